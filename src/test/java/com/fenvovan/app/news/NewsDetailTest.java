/*
 * Opens news items from the News list by title and checks the detail screen for each kind of
 * media. Image news has likes, share, comments and a full-image screen; there is also video, audio
 * with its seek bar and timer, and items without media. Robolectric plays no real media, so each
 * audio duration is registered with ShadowMediaPlayer. Private fields are read by reflection to
 * check the handler and the players released across stop and destroy.
 */
package com.fenvovan.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.HomeActivity;
import com.fenvovan.app.ImageDetail;
import com.fenvovan.app.NewsDetailActivity;
import com.fenvovan.app.R;
import com.fenvovan.app.ScreenTestBase;
import com.fenvovan.app.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class NewsDetailTest extends ScreenTestBase {

	/** The news item titled title, opened from the News list. */
	private NewsDetail open(String title) {
		return opened(title).get();
	}

	/**
	 * Finds the title's row through NewsListTest.titles, clicks it and builds NewsDetail from the
	 * started intent. Returning the controller lets a test drive pause, stop and destroy itself. A
	 * missing title gives position -1.
	 */
	private ActivityController<NewsDetail> opened(String title) {
		Activity newsList = openFromHome(1);
		int position = NewsListTest.titles(newsList).indexOf(title);
		ListView list = (ListView) newsList.findViewById(R.id.listView1);
		list.performItemClick(null, position, position);
		ActivityController<NewsDetail> detail = Robolectric.buildActivity(NewsDetail.class,
				shadowOf(newsList).getNextStartedActivity()).setup();
		settle();
		return detail;
	}

	/** Makes the audio news item playable in Robolectric, lasting 125 s. */
	private static void audioLasts125Seconds(NewsDetail detail) {
		// The item is found by the NewsPosition extra in the shared news list. Its audio URL is
		// registered as 125000 ms long with no preparation delay.
		String audio = ApplicationConstant.news.get(detail.getIntent().getIntExtra("NewsPosition", -1)).getAudioUrl();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audio)),
				new ShadowMediaPlayer.MediaInfo(125000, 0));
	}

	private static int background(NewsDetail detail, int id) {
		// Returns the resource id that a view's background drawable was created from, so the play
		// and pause icons can be compared.
		return shadowOf(detail.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static int visibility(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void imageNewsShowsItsImageLikesSharesAndOpensComments() {
		NewsDetail detail = open("Temple festival");
		assertEquals("The annual festival starts on Sunday.", text(detail.getWindow().getDecorView(), R.id.descriptionTextView));
		assertEquals(View.VISIBLE, visibility(detail, R.id.newsimage));
		assertEquals(View.GONE, visibility(detail, R.id.videoLayout));
		assertEquals(View.GONE, visibility(detail, R.id.audioLayout));
		assertEquals("1 likes", text(detail.getWindow().getDecorView(), R.id.likeTxt));

		// The text is the count followed by likes, so one click moves 1 likes to 2 likes.
		click(detail, R.id.likeBtn);
		assertEquals("2 likes", text(detail.getWindow().getDecorView(), R.id.likeTxt));

		click(detail, R.id.shareBtn);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		// The share goes through a chooser, so the actual send intent sits in its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Temple festival\n\nThe annual festival starts on Sunday."));

		click(detail, R.id.commentBtn);
		assertEquals(NewsDetailActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void imageDetailShowsTheFullImageAndGoesBackOrHome() {
		NewsDetail detail = open("Temple festival");
		click(detail, R.id.newsimage);
		ImageDetail image = follow(detail);
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) image.findViewById(R.id.imagedetail)).getDrawable();
		assertEquals(64, shown.getBitmap().getWidth());

		click(image, R.id.logoutBtn);
		Intent home = shadowOf(image).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("1", ((User) home.getSerializableExtra("user")).getId());
		// Back finishes this screen instead of starting another.
		click(image, R.id.back);
		assertTrue(image.isFinishing());
	}

	@Test
	public void videoNewsShowsOnlyTheVideo() {
		NewsDetail detail = open("Aarti video");
		assertEquals(View.VISIBLE, visibility(detail, R.id.videoLayout));
		assertEquals(View.GONE, visibility(detail, R.id.newsimage));
		assertEquals(View.GONE, visibility(detail, R.id.audioLayout));
		VideoView video = (VideoView) detail.findViewById(R.id.newsvideo);
		// Only the file-name suffix of the video URI is checked.
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/news2.mp4"));
	}

	@Test
	public void audioNewsPlaysPausesStopsAndEachScreenSetsItsSeekBar() {
		NewsDetail first = open("Morning bhajan");
		assertEquals(View.VISIBLE, visibility(first, R.id.audioLayout));
		assertEquals(View.GONE, visibility(first, R.id.newsimage));
		assertEquals(View.GONE, visibility(first, R.id.videoLayout));
		audioLasts125Seconds(first);

		// Runs the same checks on the first screen and on a second one opened fresh, so each
		// screen has to set its own seek bar.
		for (NewsDetail detail : new NewsDetail[] { first, open("Morning bhajan") }) {
			// The player prepares without holding up the screen, behind the spinner.
			detail.findViewById(R.id.playPauseBtn).performClick();
			// Before settle runs the preparing work, only the spinner shows and the info text is
			// still empty.
			assertEquals(View.VISIBLE, visibility(detail, R.id.audioProgressBar));
			assertEquals("", text(detail.getWindow().getDecorView(), R.id.seekInfoTxtView));
			settle();
			assertEquals(View.GONE, visibility(detail, R.id.audioProgressBar));
			assertEquals(R.drawable.pause, background(detail, R.id.playPauseBtn));
			assertEquals(125000, ((SeekBar) detail.findViewById(R.id.seekBar1)).getMax());
			// 125000 ms is 120 s plus 5 s, hence 2 min, 5 sec, while position 0 gives 0 min, 0
			// sec.
			assertEquals("0 min, 0 sec / 2 min, 5 sec", text(detail.getWindow().getDecorView(), R.id.seekInfoTxtView));
		}
		first.findViewById(R.id.playPauseBtn).performClick();
		assertEquals(R.drawable.play, background(first, R.id.playPauseBtn));
		first.findViewById(R.id.stopBtn).performClick();
		assertEquals(0, ((SeekBar) first.findViewById(R.id.seekBar1)).getProgress());
	}

	@Test
	public void audioPlaysAgainAfterLeavingTheScreenAndFreesWhatItHeld() {
		ActivityController<NewsDetail> screen = opened("Morning bhajan");
		NewsDetail detail = screen.get();
		audioLasts125Seconds(detail);
		click(detail, R.id.playPauseBtn);
		// The player, handler and progress runnable are private and are read through
		// ReflectionHelpers. While playing, the handler must hold the runnable.
		MediaPlayer left = ReflectionHelpers.getField(detail, "audioPlayer");
		Handler handler = ReflectionHelpers.getField(detail, "myHandler");
		Runnable progress = ReflectionHelpers.getField(detail, "UpdateSongTime");
		assertTrue(handler.hasCallbacks(progress));

		screen.pause().stop();
		// Stopping the screen removes the pending progress updates.
		assertFalse(handler.hasCallbacks(progress));
		screen.restart().resume();
		click(detail, R.id.playPauseBtn);
		assertEquals(R.drawable.pause, background(detail, R.id.playPauseBtn));
		// The player held before leaving is in END state after release, yet playing again still
		// shows the pause icon.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());

		click(detail, R.id.stopBtn);
		// Stop also cancels the progress updates.
		assertFalse(handler.hasCallbacks(progress));
		MediaPlayer last = ReflectionHelpers.getField(detail, "audioPlayer");
		screen.pause().stop().destroy();
		// Destroy releases the current player as well.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
	}

	@Test
	public void newsWithoutMediaHidesEveryMediaBlock() {
		NewsDetail detail = open("Office hours");
		// This item has no image, video or audio, so all three blocks are gone.
		assertEquals(View.GONE, visibility(detail, R.id.newsimage));
		assertEquals(View.GONE, visibility(detail, R.id.videoLayout));
		assertEquals(View.GONE, visibility(detail, R.id.audioLayout));
	}
}
