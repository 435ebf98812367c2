/*
 * Checks the News list. Online it loads from the news path, shows the expected titles and mirrors
 * them in ApplicationConstant.news. Offline, with the static list cleared, it shows the same
 * titles again from what was saved. It also checks LeftAndRightActivity's marquee text and list.
 */
package com.fenvovan.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.LeftAndRightActivity;
import com.fenvovan.app.R;
import com.fenvovan.app.ScreenTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsListTest extends ScreenTestBase {

	/**
	 * Reads each row's title by asking the adapter for a fresh view per position, so rows off
	 * screen are counted too. NewsDetailTest uses this to find row positions.
	 */
	static List<String> titles(Activity newsList) {
		ListView list = (ListView) newsList.findViewById(R.id.listView1);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(text(list.getAdapter().getView(i, null, list), R.id.newsTitleTxtView));
		}
		return titles;
	}

	@Test
	public void onlineListIsSavedAndShownAgainOffline() throws Exception {
		Activity online = openFromHome(1);
		assertTrue(backendLog().contains("https /app//news.php"));
		List<String> titles = titles(online);
		assertTrue(titles.containsAll(List.of("Temple festival", "Aarti video", "Morning bhajan", "Office hours")));
		assertEquals(titles.size(), ApplicationConstant.news.size());

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Clearing the in-memory list forces the offline screen to rebuild it instead of reusing
		// it.
		ApplicationConstant.news = null;
		Activity offline = openFromHome(1);
		assertTrue(titles(offline).containsAll(titles));
		assertEquals(titles.size(), ApplicationConstant.news.size());
	}

	@Test
	public void leftAndRightNewsShowsTheMarqueeAndTheList() {
		// Seeds the saved login first, then builds the activity directly.
		launchLoggedIn();
		Activity news = Robolectric.buildActivity(LeftAndRightActivity.class).setup().get();
		settle();
		assertEquals("Welcome", text(news.getWindow().getDecorView(), R.id.textView1));
		assertTrue(titles(news).contains("Temple festival"));
	}
}
