/*
 * Shows the main menu as a grid of ten icon-and-label items. Each item's grid position decides
 * what a tap does: open a feature screen, open the app's store page, or log out. The user object
 * arrives as a serializable intent extra and is passed on under the same "user" key to every child
 * screen except Login. Logout clears the shared ApplicationConstant login flag and the stored
 * "LOGIN" preference. Because onResume finishes this screen whenever that flag is false, a logout
 * done on another screen also closes this one when it comes back to the front.
 */
package com.fenvovan.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvovan.app.base.BaseActivity;
import com.fenvovan.app.news.NewsList;
import com.fenvovan.app.pathshala.PathShalaHomeActivity;
import com.fenvovan.app.setting.MapViewActivity;
import com.fenvovan.app.setting.SettingActivity;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {

	GridView gridView;
	/**
	 * The insertion order below is the contract with the switch in onItemClick: each item's index
	 * is its case number, so adding or reordering an item means renumbering the cases to match.
	 */
	ArrayList<Item> gridArray = new ArrayList<Item>();
	CustomGridViewAdapter customGridAdapter;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the header
		// layout can only be attached after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);

		// On a new instance the field is always null, so the user comes from the "user" extra that
		// Login puts on the intent.
		if (user == null)
			user = (User) getIntent().getSerializableExtra("user");

		ImageView logout = (ImageView) findViewById(R.id.logoutBtn);
		// The header's logout icon is hidden here because logout is offered as grid item 8
		// instead.
		logout.setVisibility(View.INVISIBLE);

		// Every icon is decoded to a full Bitmap up front and kept in its Item for the adapter.
		Bitmap home = BitmapFactory.decodeResource(getResources(),
				R.drawable.news);
		Bitmap write_a_post = BitmapFactory.decodeResource(getResources(),
				R.drawable.write_a_post);
		Bitmap profile = BitmapFactory.decodeResource(getResources(),
				R.drawable.profile);
		Bitmap updateApp = BitmapFactory.decodeResource(getResources(),
				R.drawable.update);
		Bitmap feedback = BitmapFactory.decodeResource(getResources(),
				R.drawable.feedback);
		Bitmap notification = BitmapFactory.decodeResource(getResources(),
				R.drawable.setting);
		Bitmap location = BitmapFactory.decodeResource(getResources(),
				R.drawable.place_map);
		Bitmap pthshl = BitmapFactory.decodeResource(getResources(),
				R.drawable.pathshala);
		Bitmap contactus = BitmapFactory.decodeResource(getResources(),
				R.drawable.contact_us);
		Bitmap logoutr = BitmapFactory.decodeResource(getResources(),
				R.drawable.logout);

		// Only this first label is read from a string resource; the other nine are literal text.
		gridArray.add(new Item(pthshl, getResources().getString(
				R.string.pathshala)));// 0
		gridArray.add(new Item(home, "News"));// 1
		gridArray.add(new Item(profile, "Profile"));// 2
		gridArray.add(new Item(write_a_post, "Write A Post"));// 3
		gridArray.add(new Item(feedback, "Feedback"));// 4
		gridArray.add(new Item(notification, "Setting"));// 5
		gridArray.add(new Item(location, "Location"));// 6
		gridArray.add(new Item(contactus, "Contact US"));// 7
		gridArray.add(new Item(logoutr, "Log Out"));// 8
		gridArray.add(new Item(updateApp, "Upadate App"));// 9
		gridView = (GridView) findViewById(R.id.gridView1);
		customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid,
				gridArray);
		gridView.setAdapter(customGridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is the index into gridArray, so case 0 is the first item added
				// above.
				switch (position) {
				case 0:// PathShaala clicked
					Intent i = new Intent(getApplicationContext(),
							PathShalaHomeActivity.class);
					i.putExtra("user", user);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 1: // News Clicked

					Intent newLst = new Intent(getApplicationContext(),
							NewsList.class);
					newLst.putExtra("user", user);
					startActivity(newLst);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 2: // Profile Clicked
					Intent profile = new Intent(getApplicationContext(),
							Profile.class);
					profile.putExtra("user", user);
					startActivity(profile);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 3: // Write a Post Clicked
					Intent i7 = new Intent(getApplicationContext(),
							WriteAPost.class);
					i7.putExtra("user", user);
					startActivity(i7);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 4: // Feedback Clicked
					Intent i2 = new Intent(getApplicationContext(),
							Feedback.class);
					i2.putExtra("user", user);
					startActivity(i2);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 5: // Setting Clicked
					Intent i5 = new Intent(getApplicationContext(),
							SettingActivity.class);
					i5.putExtra("user", user);
					startActivity(i5);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 6: // Location Clicked
					Intent i6 = new Intent(getApplicationContext(),
							MapViewActivity.class);
					i6.putExtra("user", user);
					startActivity(i6);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 7: // Contact Us Clicked
					Intent i4 = new Intent(getApplicationContext(),
							ContctUs.class);
					i4.putExtra("user", user);
					startActivity(i4);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 8: // Logout Clicked
					// Logout drops the in-memory user, clears the global flag that every screen's
					// onResume checks, and writes "LOGIN" as "false" with a synchronous commit.
					user = null;
					ApplicationConstant.login = false;
					ApplicationConstant.editor = ApplicationConstant.preferences
							.edit();
					ApplicationConstant.editor.putString("LOGIN", "false");
					ApplicationConstant.editor.commit();
					Intent i3 = new Intent(getApplicationContext(),
							Login.class);
					// With CLEAR_TOP, if a Login instance is already in the task, the activities
					// above it are closed instead of a second Login being stacked on them.
					i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i3);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 9: // Update App clicked

					// The store page opens through ACTION_VIEW in whichever app handles the URI;
					// no user extra is sent.
					String url = "https://play.google.com/store/apps/details?id=com.fenvovan.app&hl=en";
					Intent dint = new Intent(Intent.ACTION_VIEW);
					dint.setData(Uri.parse(url));
					startActivity(dint);
					break;
				default:
					break;
				}
			}
		});

		RelativeLayout mainParentLayout = (RelativeLayout) findViewById(R.id.activity_main_parent_layout);

		// Applies the shared background image kept in ApplicationConstant to the root layout.
		setBG(mainParentLayout, ApplicationConstant.bgImg);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Finishes this screen once the global login flag is false, for example after a logout
		// done elsewhere.
		if (!ApplicationConstant.login) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always finishes this activity rather than running the default back handling.
		finish();
	}

}
