/*
 * Checks the comments screen. Existing comments are listed once loading settles, and a posted
 * comment is added at the top with the user's name. The request goes to the comment path, and the
 * logout button starts Home with the same user.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsDetailActivityTest extends ScreenTestBase {

	@Test
	public void listsCommentsPostsOneAndReloads() throws Exception {
		launchLoggedIn();
		// The activity is built without an intent, so its user and news item come from these
		// static fields, which must be set before building it.
		NewsDetailActivity.user = new User("1", "ravi@example.com", "", "ravi", "", "", "", R.drawable.bg);
		NewsDetailActivity.nwes = new News(1, "Temple festival", "2026-12-01", "", "ravi", "1", "", "", "", "");
		Activity comments = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
		settle();
		LinearLayout rows = (LinearLayout) comments.findViewById(R.id.commet_layout);
		int before = rows.getChildCount();
		assertEquals("See you there.", text(rows.getChildAt(0), R.id.cmt_comment));

		type(comments, R.id.edit_cmt, "Jai ho & welcome");
		click(comments, R.id.ok);
		// The new row is at index 0, so the newest comment comes first.
		assertEquals(before + 1, rows.getChildCount());
		assertEquals("Jai ho & welcome", text(rows.getChildAt(0), R.id.cmt_comment));
		assertEquals("ravi: ", text(rows.getChildAt(0), R.id.cmt_username));
		assertTrue(backendLog().contains("https /newsApp//comment.php"));

		click(comments, R.id.logoutBtn);
		Intent home = shadowOf(comments).getNextStartedActivity();
		assertEquals("1", ((User) home.getSerializableExtra("user")).getId());
	}
}
