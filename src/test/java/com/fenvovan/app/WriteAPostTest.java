/*
 * Posts news from Home's grid item 3, once with a picked file and once without. After each post it
 * opens the News list, finds the post by title in the shared news list and checks its image name.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WriteAPostTest extends ScreenTestBase {

	/**
	 * Posts, reopens the list, and returns the first item in ApplicationConstant.news with the
	 * given title, failing if none matches. A null photo skips the file picker.
	 */
	private News post(String title, File photo) {
		Activity write = openFromHome(3);
		type(write, R.id.wt_title, title);
		type(write, R.id.wt_description, "Posted from the app");
		if (photo != null) {
			click(write, R.id.photo);
			Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
			assertEquals("image/*", pick.getType());
			// The picker is answered with a file URI, and the output view is expected to show that
			// file's name.
			shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
			assertEquals(photo.getName(), text(write.getWindow().getDecorView(), R.id.output));
		}
		click(write, R.id.post);
		assertEquals("Post SuccessFull", ShadowToast.getTextOfLatestToast());
		assertTrue(follow(write) instanceof HomeActivity);
		openFromHome(1);
		for (News news : ApplicationConstant.news) {
			if (news.getTitle().equals(title)) {
				return news;
			}
		}
		throw new AssertionError(title + " is not in the News list");
	}

	@Test
	public void postsWithAPhotoAndWithoutAFileShowInTheNewsList() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		// A temporary copy of a sample image gives the picker a real file to point at.
		Files.copy(Paths.get("stubs/files/news1.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		News withPhoto = post("My photo post", photo);
		assertTrue(withPhoto.getNewsImage(), withPhoto.getNewsImage().endsWith("_post.jpg"));
		assertEquals("", post("My text post", null).getNewsImage());
	}
}
