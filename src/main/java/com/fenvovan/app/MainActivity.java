/*
 * Shows a splash layout, loads the login flag and the background image id from the default shared
 * preferences into ApplicationConstant, then after a delay opens either HomeActivity with a User
 * rebuilt from stored profile fields or the Login screen. It finishes itself afterwards, so the
 * back button does not return to the splash.
 */
package com.fenvovan.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

	// Splash screen timer
	private static int SPLASH_TIME_OUT = 4000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_activity);
		// Publishes this activity and the preferences through static fields, so the delayed task
		// and other code can read them later.
		ApplicationConstant.applicationContext = this;
		ApplicationConstant.preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Only the stored string "true", in any letter case, counts as logged in; a missing key
		// falls back to "false".
		if (ApplicationConstant.preferences != null
				&& ApplicationConstant.preferences.getString("LOGIN", "false")
						.equalsIgnoreCase("true")) {
			ApplicationConstant.login = true;
		} else {
			ApplicationConstant.login = false;
		}
		// Falls back to the bundled bg drawable when no background id was saved.
		ApplicationConstant.bgImg = ApplicationConstant.preferences.getInt(
				"bgImg", R.drawable.bg);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// This method will be executed once the timer is over
				if (ApplicationConstant.login) {
					ApplicationConstant.login = true;
					// Each missing profile key yields the string "false" instead of null, so the
					// User is always built from non-null strings.
					String id = ApplicationConstant.preferences.getString("id",
							"false");
					String name = ApplicationConstant.preferences.getString(
							"name", "false");
					String cno = ApplicationConstant.preferences.getString(
							"cno", "false");
					String city = ApplicationConstant.preferences.getString(
							"city", "false");
					String email = ApplicationConstant.preferences.getString(
							"email", "false");
					String occup = ApplicationConstant.preferences.getString(
							"occup", "false");
					String state = ApplicationConstant.preferences.getString(
							"state", "false");
					// Arguments follow the User constructor order (id, email, cno, name, occup,
					// state, city, background), not the order the values were read in.
					User user = new User(id, email, cno, name, occup, state,
							city, ApplicationConstant.bgImg);
					Intent i = new Intent(MainActivity.this, HomeActivity.class);
					i.putExtra("user", user);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				} else {
					ApplicationConstant.login = false;
					Intent i = new Intent(MainActivity.this, Login.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);
	}
}
