/*
 * Holds an Intent passed at construction; the no-argument constructor leaves it null.
 */
package com.velvora.abroad.tracking;

import android.content.Intent;

public class IntentHolder {
	private Intent intent;

	public IntentHolder() {
	}

	public IntentHolder(Intent intent) {
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}
}
