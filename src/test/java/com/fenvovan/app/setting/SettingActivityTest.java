package com.fenvovan.app.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.R;
import com.fenvovan.app.ScreenTestBase;

import org.junit.Test;

public class SettingActivityTest extends ScreenTestBase {

	private static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void chosenBackgroundIsPaintedNowOnHomeAndAfterANewLaunch() {
		Activity setting = openFromHome(5);
		GridView grid = (GridView) setting.findViewById(R.id.settingGridView);
		assertEquals(8, grid.getAdapter().getCount());
		grid.performItemClick(null, 5, 5);
		assertEquals(R.drawable.bg5, background(setting, R.id.parentLayout));
		assertEquals(R.drawable.bg5, prefs().getInt("bgImg", 0));

		click(setting, R.id.logoutBtn);
		assertEquals(R.drawable.bg5, background(follow(setting), R.id.activity_main_parent_layout));
		ApplicationConstant.bgImg = R.drawable.bg;
		assertEquals(R.drawable.bg5, background(launch(), R.id.activity_main_parent_layout));
	}
}
