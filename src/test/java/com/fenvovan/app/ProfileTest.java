/*
 * Checks profile editing from Home's grid item 2. A changed city shows up in Home's user extra,
 * after a later launch from saved preferences, and after a fresh login. An empty name or an
 * invalid email raises an alert and starts nothing.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ScreenTestBase {

	@Test
	public void changedFieldIsSavedAndShownAfterANewLaunch() {
		Activity profile = openFromHome(2);
		assertEquals("Vadodara", text(profile.getWindow().getDecorView(), R.id.edit_city));
		type(profile, R.id.edit_city, "Surat");
		// A photo is attached before submitting: the camera request is answered with an 8 by 8
		// bitmap in the data extra.
		click(profile, R.id.take_photo_edit);
		Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		click(profile, R.id.edit_submit);
		assertEquals("Profile Updated", ShadowToast.getTextOfLatestToast());
		Activity home = follow(profile);
		assertEquals("Surat", ((User) home.getIntent().getSerializableExtra("user")).getCity());

		// A second launch reads the saved login again, so the Profile screen is expected to show
		// the new city instead of the seeded Vadodara.
		HomeActivity again = (HomeActivity) launch();
		((GridView) again.findViewById(R.id.gridView1)).performItemClick(null, 2, 2);
		assertEquals("Surat", text(follow(again).getWindow().getDecorView(), R.id.edit_city));

		// The same check after a fresh login, so the new city must also come back with the login.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.name, "ravi");
		type(login, R.id.pass, "ravi123");
		click(login, R.id.login);
		assertEquals("Surat", ((User) follow(login).getIntent().getSerializableExtra("user")).getCity());
	}

	@Test
	public void nameAndAValidEmailAreRequired() {
		Activity profile = openFromHome(2);
		type(profile, R.id.edit_name, "");
		click(profile, R.id.edit_submit);
		assertEquals("Please enter all mandatory feilds",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		type(profile, R.id.edit_name, "ravi");
		type(profile, R.id.edit_email, "ravi.example.com");
		click(profile, R.id.edit_submit);
		assertEquals("Please enter valid email address",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(shadowOf(profile).getNextStartedActivity() == null);
	}
}
