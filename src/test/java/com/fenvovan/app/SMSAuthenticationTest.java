/*
 * Covers the code screen. A wrong code toasts, resend issues a fresh code that is read from the
 * backend log, and the right code shows a success dialog whose neutral button closes the screen.
 * Forgot-password, reached from Login, shows the returned status in an alert titled Forgot
 * Password.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SMSAuthenticationTest extends ScreenTestBase {

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void resendThenSubmitTheNewCode() throws Exception {
		Activity sms = Robolectric.buildActivity(SMSAuthentication.class).setup().get();
		type(sms, R.id.emailAddrssEdtTxt, "dev@example.com");
		// This contains a letter, so it can never equal a code that smsCode extracts, since those
		// are digits only.
		type(sms, R.id.smsAuthenticationTxt, "0000x");
		click(sms, R.id.submitBtn);
		assertEquals("Invalid code.", ShadowToast.getTextOfLatestToast());
		click(sms, R.id.resendBtn);
		assertEquals("Code Resend!", dialogMessage());
		// smsCode keeps the last matching log line, so it returns the code from the resend just
		// issued.
		type(sms, R.id.smsAuthenticationTxt, smsCode("dev@example.com"));
		click(sms, R.id.submitBtn);
		assertEquals("Code Authentication Successful!", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
		// Settling runs whatever the neutral button posted before the finishing check.
		settle();
		assertTrue(sms.isFinishing());
	}

	@Test
	public void forgotPasswordShowsTheReturnedStatus() {
		Login login = (Login) launch();
		login.findViewById(R.id.forgetPasswordBtn).performClick();
		Activity forgot = follow(login);
		type(forgot, R.id.emailAddrssEdtTxt, "meena@example.com");
		click(forgot, R.id.submitBtn);
		assertEquals("Forgot Password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Your password has been sent to your email address.", dialogMessage());
		type(forgot, R.id.emailAddrssEdtTxt, "nobody@example.com");
		click(forgot, R.id.submitBtn);
		assertEquals("This email address is not registered.", dialogMessage());
	}
}
