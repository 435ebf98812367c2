/*
 * Exercises the login form. A good login stores the session in default preferences and opens Home,
 * and a wrong password shows a toast and stays put. An unverified account goes to SMS
 * authentication, and empty input or no network is refused.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ScreenTestBase {

	/**
	 * Launches with no saved login, so the splash leads to Login. It then fills both fields and
	 * submits, settling the request.
	 */
	private Activity login(String name, String pass) {
		Login login = (Login) launch();
		type(login, R.id.name, name);
		type(login, R.id.pass, pass);
		click(login, R.id.login);
		return login;
	}

	@Test
	public void loginSavesTheUserAndOpensHome() {
		Activity home = follow(login("ravi", "ravi123"));
		assertTrue(home instanceof HomeActivity);
		assertEquals("ravi@example.com", ((User) home.getIntent().getSerializableExtra("user")).getEmail());
		assertEquals("true", prefs().getString("LOGIN", ""));
		// The stored id and number match the values that launchLoggedIn seeds for the same user.
		assertEquals("1", prefs().getString("id", ""));
		assertEquals("9876543210", prefs().getString("cno", ""));
	}

	@Test
	public void wrongPasswordToastsTheServerMessage() {
		Activity login = login("ravi", "wrong");
		assertEquals("Invalid user name or password.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void unverifiedAccountOpensSmsAuthentication() {
		assertTrue(follow(login("kiran", "kiran123")) instanceof SMSAuthentication);
	}

	@Test
	public void emptyFieldsAndNoConnectionAreToasted() {
		login("ravi", "");
		assertEquals("Please enter your credentials", ShadowToast.getTextOfLatestToast());
		// Clearing the active network makes the same valid credentials give the no-connection
		// toast instead.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login("ravi", "ravi123");
		assertEquals(" Internet is Not connected", ShadowToast.getTextOfLatestToast());
	}
}
