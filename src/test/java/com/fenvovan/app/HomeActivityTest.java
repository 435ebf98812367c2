/*
 * Checks Home's navigation grid: the item count and first label, which screen each position
 * starts, and that the user extra rides along. It also checks what logging out leaves behind, and
 * that screens finish at once when no login is saved.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.fenvovan.app.news.NewsList;
import com.fenvovan.app.pathshala.PathShalaHomeActivity;
import com.fenvovan.app.setting.MapViewActivity;
import com.fenvovan.app.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends ScreenTestBase {

	@Test
	public void eachGridItemOpensItsScreenWithTheUser() {
		HomeActivity home = (HomeActivity) launchLoggedIn();
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("PathShala", text(grid.getAdapter().getView(0, null, grid), R.id.item_text));
		// These are positions 0 to 7 in grid order. Position 8 is log out, tested below, and
		// position 9 starts an ACTION_VIEW intent with a fixed address, so neither is in this
		// array.
		Class<?>[] screens = { PathShalaHomeActivity.class, NewsList.class, Profile.class, WriteAPost.class,
				Feedback.class, SettingActivity.class, MapViewActivity.class, ContctUs.class };
		for (int i = 0; i < screens.length; i++) {
			// The click only records the start intent. getNextStartedActivity pops it, so each
			// iteration reads its own intent.
			grid.performItemClick(null, i, i);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals("1", ((User) next.getSerializableExtra("user")).getId());
		}
		grid.performItemClick(null, 9, 9);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.fenvovan.app&hl=en", store.getDataString());
	}

	@Test
	public void logOutClearsTheLoginAndOpensLogin() {
		Activity login = openFromHome(8);
		assertTrue(login instanceof Login);
		assertFalse(ApplicationConstant.login);
		// The flag is kept as the string false, and the next launch lands on Login.
		assertEquals("false", prefs().getString("LOGIN", ""));
		assertTrue(launch() instanceof Login);
	}

	@Test
	public void screensCloseThemselvesWhenLoggedOut() {
		// Nothing is saved in preferences here, so the launch opens Login. Each screen below is
		// then built directly with a user extra and must already be finishing after setup.
		launch();
		User user = new User("1", "ravi@example.com", "1", "ravi", "", "", "", R.drawable.bg);
		Class<?>[] screens = { HomeActivity.class, NewsList.class, Profile.class, WriteAPost.class,
				Feedback.class, SettingActivity.class, MapViewActivity.class, ContctUs.class, ImageDetail.class };
		for (Class<?> screen : screens) {
			Intent intent = new Intent().putExtra("user", user);
			Activity a = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
			assertTrue(screen.getName(), a.isFinishing());
		}
	}
}
