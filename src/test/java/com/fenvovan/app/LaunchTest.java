/*
 * Checks where the splash leads: to Login when nothing is saved, and to Home when a login is
 * stored. Home then carries the saved user and shows the saved background resource.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class LaunchTest extends ScreenTestBase {

	@Test
	public void withoutLoginOpensLogin() {
		assertTrue(launch() instanceof Login);
	}

	@Test
	public void savedLoginOpensHomeWithUserAndSavedBackground() {
		// This is saved before launching, so the home layout's background is expected to come from
		// bg3.
		prefs().edit().putInt("bgImg", R.drawable.bg3).commit();
		Activity home = launchLoggedIn();
		assertTrue(home instanceof HomeActivity);
		User user = (User) home.getIntent().getSerializableExtra("user");
		assertEquals("ravi", user.getName());
		assertEquals(R.drawable.bg3, shadowOf(home.findViewById(R.id.activity_main_parent_layout)
				.getBackground()).getCreatedFromResId());
	}
}
