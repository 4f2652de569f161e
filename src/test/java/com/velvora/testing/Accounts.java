package com.velvora.testing;

import android.widget.TextView;

import com.velvora.login.LoginActivity;
import com.velvora.login.R;

import org.robolectric.Robolectric;

/** Logs an account in through the login screen, as the Me tab has it done. */
public final class Accounts {

	private Accounts() {
	}

	public static void logIn(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.email)).setText(account);
		((TextView) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.submit_btn).performClick();
		LoopbackServer.idleUntil(login::isFinishing);
	}
}
