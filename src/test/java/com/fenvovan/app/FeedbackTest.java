/*
 * Drives the feedback form opened from Home's grid item 4. On success it checks the toast and that
 * Home opens next; when input is refused it checks the alert and that no screen is started.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends ScreenTestBase {

	/**
	 * Fills all four fields, with a fixed contact number, then clicks submit, which also settles
	 * the background work. It returns the form so the test can read what it started.
	 */
	private Activity send(String name, String email, String message) {
		Activity feedback = openFromHome(4);
		type(feedback, R.id.fd_name, name);
		type(feedback, R.id.fd_email, email);
		type(feedback, R.id.fd_mno, "9876543210");
		type(feedback, R.id.fd_massage, message);
		click(feedback, R.id.fd_submit);
		return feedback;
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void feedbackIsSentAndHomeOpens() {
		Activity feedback = send("Ravi", "ravi@example.com", "Great app & news");
		assertEquals("Post SuccessFull", ShadowToast.getTextOfLatestToast());
		assertTrue(follow(feedback) instanceof HomeActivity);
	}

	@Test
	public void missingFieldsAndABadEmailAreRefused() {
		send("Ravi", "ravi@example.com", "");
		assertEquals("Please enter all mandatory feilds", alert());
		// Every field is filled here, yet an address with no domain suffix is expected to be
		// refused as invalid.
		Activity feedback = send("Ravi", "ravi@example", "Hello");
		assertEquals("Please enter valid email address", alert());
		assertEquals(null, shadowOf(feedback).getNextStartedActivity());
	}
}
