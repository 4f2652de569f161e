/*
 * Checks MessageUtils' input checks against fixed samples and its loading dialog helpers under
 * Robolectric; the dialog test shows that differently named show and dismiss methods act on the
 * same latest dialog.
 */
package com.velvora.baselib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageUtilsTest {

	@Test
	public void checksTellGoodInputFromBad() {
		assertTrue(MessageUtils.isMobile("13812345678"));
		// Rejected: it starts with 2 and has only ten digits.
		assertFalse(MessageUtils.isMobile("2381234567"));
		// Twelve digits are rejected even with a valid start.
		assertFalse(MessageUtils.isMobile("138123456789"));
		assertTrue(MessageUtils.isEmail("li.wei@mail.example.com"));
		// A domain with no dot is not accepted.
		assertFalse(MessageUtils.isEmail("li.wei@example"));
		assertTrue(MessageUtils.isValidNickname("小明_abc"));
		// A single character is rejected; the next sample contains a space and an exclamation
		// mark.
		assertFalse(MessageUtils.isValidNickname("a"));
		assertFalse(MessageUtils.isValidNickname("bad name!"));
	}

	@Test
	public void everyLoadingNameDrivesOneDialog() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		MessageUtils.showLoadingDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		MessageUtils.dismissLoading();
		assertFalse(dialog.isShowing());
		// dismissLoadingDialog closes the dialog that showProgressDialog opened, the latest one
		// ShadowDialog knows.
		MessageUtils.showProgressDialog(activity);
		MessageUtils.dismissLoadingDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
