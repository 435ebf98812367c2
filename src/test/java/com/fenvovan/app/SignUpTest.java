/*
 * Runs sign-up end to end. It fills the form, attaches a camera photo and submits, then enters the
 * code the backend logged for the new email on the SMS screen. Finally it logs in from a fresh
 * launch and reaches Home.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignUpTest extends ScreenTestBase {

	@Test
	public void newAccountIsVerifiedByItsSmsCodeAndLogsIn() throws Exception {
		Login login = (Login) launch();
		login.findViewById(R.id.sinup).performClick();
		SignUp signUp = follow(login);
		type(signUp, R.id.name_sinup, "asha");
		type(signUp, R.id.email, "asha@example.com");
		type(signUp, R.id.cno, "9000000001");
		type(signUp, R.id.pass_sinup, "asha123");
		type(signUp, R.id.city, "Vadodara");
		click(signUp, R.id.take_photo);
		// The photo button starts an image-capture request for a result; answering it with an 8 by
		// 8 bitmap in the data extra simulates the shot.
		Intent camera = shadowOf(signUp).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(signUp).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		click(signUp, R.id.signUpBtn);
		SMSAuthentication sms = follow(signUp);
		type(sms, R.id.emailAddrssEdtTxt, "asha@example.com");
		type(sms, R.id.smsAuthenticationTxt, smsCode("asha@example.com"));
		click(sms, R.id.submitBtn);
		assertEquals("Code Authentication Successful!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A fresh launch with nothing saved returns to Login, and the new credentials must now
		// lead to Home.
		Login again = (Login) launch();
		type(again, R.id.name, "asha");
		type(again, R.id.pass, "asha123");
		click(again, R.id.login);
		assertTrue(follow(again) instanceof HomeActivity);
	}
}
