/*
 * Lets the signed-in user edit their profile. onCreate fills the fields from the User in the
 * "user" extra. On submit, name and email must be non-empty and the email must match the app's
 * pattern before the Progress task runs. Progress uploads the photo and calls update_profile.php.
 * If the response contains "True", it saves the new values to shared preferences and returns home
 * with a rebuilt User. onResume closes the screen whenever the app-wide login flag is off.
 */
package com.fenvovan.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvovan.app.base.BaseActivity;

import java.net.URLEncoder;

public class Profile extends BaseActivity {
	EditText nameEdit, emailEdit, numberEdit, occupationEdit, stateEdit, cityEdit;
	ImageView userImg;
	String name, email, cno, occupation, state, city;
	private User user;
	private AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.profile);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		// The screen needs a User in this extra; the setText calls below dereference it.
		user = (User) getIntent().getSerializableExtra("user");
		nameEdit = (EditText) findViewById(R.id.edit_name);
		emailEdit = (EditText) findViewById(R.id.edit_email);
		numberEdit = (EditText) findViewById(R.id.edit_number);
		occupationEdit = (EditText) findViewById(R.id.edit_occupation);
		stateEdit = (EditText) findViewById(R.id.edit_state);
		cityEdit = (EditText) findViewById(R.id.edit_city);
		userImg = (ImageView) findViewById(R.id.user_img_edit);
		nameEdit.setText(user.getName());
		emailEdit.setText(user.getEmail());
		numberEdit.setText(user.getContactno());
		occupationEdit.setText(user.getOccupation());
		stateEdit.setText(user.getState());
		cityEdit.setText(user.getCity());
		setBG(findViewById(R.id.profile_parent_layout), ApplicationConstant.bgImg);

		findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This header button goes home with the current user and clears the task; it does
				// not touch the login flag.
				openHome();
			}
		});
		findViewById(R.id.take_photo_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(userImg);
			}
		});
		findViewById(R.id.edit_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = nameEdit.getText().toString();
				email = emailEdit.getText().toString();
				cno = numberEdit.getText().toString();
				occupation = occupationEdit.getText().toString();
				state = stateEdit.getText().toString();
				city = cityEdit.getText().toString();
				// Only name and email are mandatory here; number, occupation, state and city may
				// be empty.
				if (name.length() > 0 && email.length() > 0) {
					if (email.matches(ApplicationConstant.EMAIL_REGEX)) {
						new Progress().execute();
					} else {
						alert.showAlertDialog(Profile.this, "Error!",
								"Please enter valid email address", false);
					}
				} else {
					alert.showAlertDialog(Profile.this, "Error!",
							"Please enter all mandatory feilds", false);
				}
			}
		});
	}

	private void openHome() {
		Intent i = new Intent(getApplicationContext(), HomeActivity.class);
		// NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
		// return to this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.putExtra("user", user);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The login flag is shared across screens, so once it is cleared, resuming this screen
		// closes it.
		if (!ApplicationConstant.login) {
			finish();
		}
	}

	public class Progress extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		/**
		 * Starts empty, so an exception in the background leaves no "True" and onPostExecute
		 * reports failure.
		 */
		String response = "";

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Profile.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// The photo is uploaded first so that its returned name can go into the image
				// parameter.
				String image = uploadPhoto(ApplicationConstant.getUserImageName());
				// Each text field is URL-encoded as UTF-8 so spaces or & in input keep the query
				// intact; for example, a city of "New York" is sent as New+York.
				String url = WebServiceCall.domain + "update_profile.php?id="
						+ user.getId() + "&name=" + URLEncoder.encode(name, "UTF-8")
						+ "&email=" + URLEncoder.encode(email, "UTF-8") + "&cno="
						+ URLEncoder.encode(cno, "UTF-8") + "&occupation="
						+ URLEncoder.encode(occupation, "UTF-8") + "&state="
						+ URLEncoder.encode(state, "UTF-8") + "&city="
						+ URLEncoder.encode(city, "UTF-8") + "&image=" + image;
				response = new WebServiceCall().getResponceFromUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// Success means the body contains the text True. The empty string from a failed call
			// counts as failure.
			if (response.contains("True")) {
				ApplicationConstant.editor = ApplicationConstant.preferences.edit();
				ApplicationConstant.editor.putString("name", name);
				ApplicationConstant.editor.putString("email", email);
				ApplicationConstant.editor.putString("cno", cno);
				ApplicationConstant.editor.putString("occup", occupation);
				ApplicationConstant.editor.putString("state", state);
				ApplicationConstant.editor.putString("city", city);
				// commit writes the preferences before returning, so the values are stored before
				// the screen changes.
				ApplicationConstant.editor.commit();
				// The rebuilt User keeps the old id and takes the current background choice;
				// openHome passes it on.
				user = new User(user.getId(), email, cno, name, occupation,
						state, city, ApplicationConstant.bgImg);
				Toast.makeText(getApplicationContext(), "Profile Updated",
						Toast.LENGTH_LONG).show();
				openHome();
			} else {
				Toast.makeText(getApplicationContext(), "Profile Update Fail",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
