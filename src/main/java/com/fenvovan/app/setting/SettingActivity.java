/*
 * Shows the eight background drawables in a grid. Tapping one stores its resource id in
 * ApplicationConstant.bgImg and in shared preferences under "bgImg", then repaints this screen at
 * once through setBG. The other screens here read ApplicationConstant.bgImg in onCreate, so they
 * pick up the choice the next time they are created. The header button returns home with the user
 * from the intent. onResume closes the screen whenever the login flag is off.
 */
package com.fenvovan.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.HomeActivity;
import com.fenvovan.app.R;
import com.fenvovan.app.User;
import com.fenvovan.app.base.BaseActivity;

// Chooses the background image that every screen paints.
public class SettingActivity extends BaseActivity {

	/**
	 * The grid position indexes this array directly, so the order here is both the display order
	 * and what gets stored.
	 */
	private static final Integer[] BACKGROUNDS = { R.drawable.bg, R.drawable.bg1,
			R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
			R.drawable.bg6, R.drawable.bg7 };
	private User user;
	private View parentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		user = (User) getIntent().getSerializableExtra("user");
		parentLayout = findViewById(R.id.parentLayout);
		// Paints the current choice first, so the screen opens with the background already in use.
		setBG(parentLayout, ApplicationConstant.bgImg);

		findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), HomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("user", user);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			}
		});

		GridView gridView = (GridView) findViewById(R.id.settingGridView);
		// getView is overridden to show each drawable instead of the adapter's default text
		// rendering of the Integer.
		gridView.setAdapter(new ArrayAdapter<Integer>(this, R.layout.setting_row_grid, BACKGROUNDS) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when one is given; the root of setting_row_grid must be
				// an ImageView for this cast.
				ImageView image = (ImageView) (convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.setting_row_grid, parent, false));
				image.setImageResource(BACKGROUNDS[position]);
				return image;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, tapping the third cell (position 2) selects R.drawable.bg2.
				ApplicationConstant.bgImg = BACKGROUNDS[position];
				ApplicationConstant.editor = ApplicationConstant.preferences.edit();
				ApplicationConstant.editor.putInt("bgImg", ApplicationConstant.bgImg);
				// commit writes synchronously, so the choice is saved before the repaint below.
				ApplicationConstant.editor.commit();
				setBG(parentLayout, ApplicationConstant.bgImg);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ApplicationConstant.login) {
			finish();
		}
	}
}
