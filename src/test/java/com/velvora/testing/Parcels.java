package com.velvora.testing;

import android.content.Intent;
import android.os.Parcel;

/** Intents as the system hands them on: every start and result crosses to it in a parcel. */
public final class Parcels {

	private Parcels() {
	}

	/** The intent written to a parcel and read back, so its extras are copies (Robolectric hands on the objects). */
	public static Intent parceled(Intent intent) {
		if (intent == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
