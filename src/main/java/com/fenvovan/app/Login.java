/*
 * Collects a username and password. When the device is online and both fields are non-empty, a
 * background task calls the login endpoint with both values URL-encoded. If the response's "auth"
 * value contains "True", a User is built from its "user" object. The UI-thread step then saves
 * that user's fields and "LOGIN" as "true" to the default shared preferences, sets the global
 * login flag, opens HomeActivity with the user and finishes. A message equal to "Account not
 * verified yet." opens SMS verification, and any other message is shown as a toast.
 */
package com.fenvovan.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvovan.app.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Login extends BaseActivity {

	EditText nameEdit, passEdit;

	WebServiceCall wb;
	String url;
	public static String check = "CHECK";
	Button login, sinup;
	Button forgetPasswordBtn;
	Boolean isconn;
	String highScore;
	/**
	 * Set only by doInBackground on a successful login; onPostExecute treats a non-null value as
	 * success.
	 */
	User user;
	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		// Removes the thread-policy checks, so network or disk work on the main thread is not
		// flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		ImageView logout = (ImageView) findViewById(R.id.logoutBtn);
		logout.setVisibility(View.INVISIBLE);
		wb = new WebServiceCall();
		sinup = (Button) findViewById(R.id.sinup);
		nameEdit = (EditText) findViewById(R.id.name);
		passEdit = (EditText) findViewById(R.id.pass);
		forgetPasswordBtn = (Button) findViewById(R.id.forgetPasswordBtn);

		forgetPasswordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Login.this, ForgotPassword.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});

		sinup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent i = new Intent(Login.this, SignUp.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});
		cd = new ConnectionDetector(getApplicationContext());
		// Only an initial value; the login click checks connectivity again before each attempt.
		isconn = cd.isConnectingToInternet();
		login = (Button) findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				String uname = nameEdit.getText().toString();
				String pass = passEdit.getText().toString();

				isconn = cd.isConnectingToInternet();
				if (isconn) {
					// Both fields must be non-empty; text made only of spaces still counts as
					// entered.
					if (!(uname.isEmpty() || pass.isEmpty())) {

						new Progress().execute(uname, pass);
					} else {
						Toast.makeText(getApplicationContext(),
								"Please enter your credentials",
								Toast.LENGTH_LONG).show();
					}
				} else {

					Toast.makeText(getApplicationContext(),
							" Internet is Not connected", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.login_parent_layout);

		setBG(parentLayout, ApplicationConstant.bgImg);

	}

	public String getLoginUrl(String name, String pass) {

		// For example, name "a&b" and pass "x y" produce login.php?name=a%26b&pass=x+y, because
		// URLEncoder turns '&' into %26 and a space into '+'.
		return WebServiceCall.domain + "login.php?name=" + encodeParam(name)
				+ "&pass=" + encodeParam(pass);
	}

	// URL-encodes a query parameter value so characters like & or # survive
	private static String encodeParam(String value) {
		if (value == null) {
			// A null value becomes the text "null" in the query.
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on Java, so this fallback to the raw value is not reached
			// in practice.
			return value;
		}
	}

	public class Progress extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;
		/**
		 * Starting as "" means the message comparison in onPostExecute always has a string, even
		 * when the request fails before any message is read.
		 */
		String response = "";

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Login.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The chosen URL is also kept in the activity's url field.
			url = getLoginUrl(params[0], params[1]);

			WebServiceCall wc = new WebServiceCall();
			try {
				JSONObject jobj = wc.getJSONObjFromUrl(url);
				// This is a case-sensitive substring test, so any "auth" value containing "True"
				// counts as success.
				if (jobj.getString("auth").contains("True")) {
					String id = jobj.getString("userid");
					JSONObject userobj = jobj.getJSONObject("user");
					String email = userobj.getString("email");
					String contactno = userobj.getString("contactno");
					String name = userobj.getString("name");
					String occupation = userobj.getString("occupation");
					String state = userobj.getString("state");
					String city = userobj.getString("city");

					user = new User(id, email, contactno, name, occupation,
							state, city, ApplicationConstant.bgImg);
				} else { // True has not Cotain in response
					// On a failed login the server's message is kept for onPostExecute to route or
					// display.
					response = jobj.getString("message");
				}
			} catch (Exception e) {
				// After an exception user stays null, and response stays "" unless a message was
				// already read.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// The branches run in order: success first, then the unverified-account message, then
			// any other message, which may be empty after an exception.
			if (user != null) {
				try {
					// The preferences are re-read from the application context before editing, so
					// the edit does not rely on an earlier value of the shared field.
					ApplicationConstant.preferences = PreferenceManager
							.getDefaultSharedPreferences(ApplicationConstant.applicationContext);
					ApplicationConstant.editor = ApplicationConstant.preferences
							.edit();
					ApplicationConstant.editor.putString("LOGIN", "true");

					ApplicationConstant.editor.putString("id", user.getId());
					ApplicationConstant.editor.putString("name",
							user.getName());
					ApplicationConstant.editor.putString("city",
							user.getCity());
					ApplicationConstant.editor.putString("cno",
							user.getContactno());
					ApplicationConstant.editor.putString("email",
							user.getEmail());
					ApplicationConstant.editor.putString("occup",
							user.getOccupation());
					ApplicationConstant.editor.putString("state",
							user.getState());
					// commit writes synchronously, so the values are saved before HomeActivity
					// starts.
					ApplicationConstant.editor.commit();
					ApplicationConstant.login = true;
					Intent i = new Intent(Login.this, HomeActivity.class);
					i.putExtra("user", user);

					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					// Finishing removes Login from the back stack, so back from HomeActivity does
					// not return here.
					finish();
				} catch (Exception e) {
					// If saving the session fails, the global flag is reset and the user is asked
					// to try again.
					ApplicationConstant.login = false;
					Toast.makeText(getApplicationContext(),
							"Something went wrong, Please try again!",
							Toast.LENGTH_LONG).show();

				}
			} else if (response
					.equalsIgnoreCase("Account not verified yet.")) {
				// go to SMS verification
				Intent i = new Intent(Login.this, SMSAuthentication.class);
				// No user or credentials are passed to the verification screen.
				startActivity(i);
			} else {
				// Covers a wrong password and any other server message; after an exception the
				// toast text is empty.
				ApplicationConstant.login = false;
				Toast.makeText(getApplicationContext(), response,
						Toast.LENGTH_LONG).show();
			}

		}
	}

}
