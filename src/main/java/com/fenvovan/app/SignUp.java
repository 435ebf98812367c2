/*
 * Registration screen that collects name, email, contact number, password, occupation, state, city
 * and a photo through BaseActivity's takePhoto. On submit, the first four fields must be non-empty
 * and the email must match the app's pattern. Progress then uploads the photo and calls
 * signup.php, whose JSON reply carries auth and message. If auth contains "True", the screen opens
 * SMSAuthentication and finishes; otherwise the server's message appears as a toast.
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

import org.json.JSONObject;

public class SignUp extends BaseActivity {
	EditText nameEdit, emailEdit, cnoEdit, passEdit, occupationEdit, stateEdit, cityEdit;
	ImageView userImg;
	String name, email, cno, pass, occupation, state, city;
	private AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sinup);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		((ImageView) findViewById(R.id.logoutBtn)).setVisibility(View.INVISIBLE);
		nameEdit = (EditText) findViewById(R.id.name_sinup);
		emailEdit = (EditText) findViewById(R.id.email);
		cnoEdit = (EditText) findViewById(R.id.cno);
		passEdit = (EditText) findViewById(R.id.pass_sinup);
		occupationEdit = (EditText) findViewById(R.id.occupation);
		stateEdit = (EditText) findViewById(R.id.state);
		cityEdit = (EditText) findViewById(R.id.city);
		userImg = (ImageView) findViewById(R.id.user_img);
		setBG(findViewById(R.id.signup_parent_layout), ApplicationConstant.bgImg);

		findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(userImg);
			}
		});
		findViewById(R.id.signUpBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = nameEdit.getText().toString();
				email = emailEdit.getText().toString();
				cno = cnoEdit.getText().toString();
				pass = passEdit.getText().toString();
				occupation = occupationEdit.getText().toString();
				state = stateEdit.getText().toString();
				city = cityEdit.getText().toString();
				// Occupation, state and city may be left empty.
				if (name.length() > 0 && email.length() > 0 && cno.length() > 0
						&& pass.length() > 0) {
					if (email.matches(ApplicationConstant.EMAIL_REGEX)) {
						new Progress().execute();
					} else {
						alert.showAlertDialog(SignUp.this, "Error!",
								"Please enter valid email address", false);
					}
				} else {
					alert.showAlertDialog(SignUp.this, "Error!",
							"Please enter all mandatory feilds", false);
				}
			}
		});
	}

	public class Progress extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		/**
		 * Both start empty, so a failed request leaves auth without True and shows an empty toast.
		 */
		String auth = "", message = "";

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(SignUp.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			WebServiceCall wc = new WebServiceCall();
			try {
				String image = uploadPhoto(ApplicationConstant.getUserImageName());
				// Every field is URL-encoded as UTF-8; for example, a name "A B" is sent as A+B.
				String url = WebServiceCall.domain + "signup.php?name="
						+ URLEncoder.encode(name, "UTF-8") + "&email="
						+ URLEncoder.encode(email, "UTF-8") + "&cno="
						+ URLEncoder.encode(cno, "UTF-8") + "&pass="
						+ URLEncoder.encode(pass, "UTF-8") + "&occupation="
						+ URLEncoder.encode(occupation, "UTF-8") + "&state="
						+ URLEncoder.encode(state, "UTF-8") + "&city="
						+ URLEncoder.encode(city, "UTF-8") + "&image=" + image;
				// An empty body from a failed call makes parsing throw JSONException, which the
				// catch below absorbs.
				JSONObject jobj = wc.getJSONObjFromUrl(url);
				// getString throws when auth is absent, while optString returns "" for a missing
				// message.
				auth = jobj.getString("auth");
				message = jobj.optString("message");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			if (auth.contains("True")) {
				// The new account is verified with the code sent to it.
				startActivity(new Intent(SignUp.this, SMSAuthentication.class));
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				// Finishing drops sign-up from the back stack, so back from verification does not
				// return here.
				finish();
			} else {
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
