/*
 * Feedback form that checks the name, email and message fields, then sends all four fields, mobile
 * number included, to the server's feedback.php from a background task. A response containing
 * "True" returns the user to HomeActivity; any other response leaves the form open and shows a
 * failure toast. The user object from the launching intent is carried forward on each navigation.
 */
package com.fenvovan.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class Feedback extends BaseActivity {
	EditText fd_name, fd_email, fd_mno, fd_msg;
	private User user;
	/**
	 * Filled from the inputs on each submit click. Progress later overwrites them with their
	 * URL-encoded forms and reads them on the background thread.
	 */
	String name, email, mno, msg;
	Button submit;
	private AlertDialogManager alert = new AlertDialogManager();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.feedback);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		user =  (User) getIntent().getSerializableExtra("user");
		fd_name = (EditText) findViewById(R.id.fd_name);
		fd_email = (EditText) findViewById(R.id.fd_email);
		fd_mno = (EditText) findViewById(R.id.fd_mno);
		fd_msg = (EditText) findViewById(R.id.fd_massage);
		
		LinearLayout parent = (LinearLayout) findViewById(R.id.feedback_parent_layout);
        setBG(parent,ApplicationConstant.bgImg);
		
		
		
		submit = (Button) findViewById(R.id.fd_submit);
		ImageView logout=(ImageView)findViewById(R.id.logoutBtn);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent news = new Intent(getApplicationContext(),HomeActivity.class);
				news.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				news.putExtra("user",user);
				startActivity(news);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				name = fd_name.getText().toString();
				email = fd_email.getText().toString();
				mno = fd_mno.getText().toString();
				msg = fd_msg.getText().toString();
				// The mobile number is optional. Only name, email and message must be non-empty,
				// and the whole email must match EMAIL_REGEX before the request starts.
				if (name != null && name.length() > 0 && email != null
						&& email.length() > 0 && msg != null
						&& msg.length() > 0) {
					if (email.matches(ApplicationConstant.EMAIL_REGEX)) {
						new Progress().execute();
					} else {
						alert.showAlertDialog(Feedback.this, "Error!",
								"Please enter valid email address", false);
					}
				} else {
					alert.showAlertDialog(Feedback.this, "Error!",
							"Please enter all mandatory feilds", false);
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the form whenever the shared login flag is false, including on first display.
		if(!ApplicationConstant.login)
		{
			finish();
		}
	}
	/**
	 * onPreExecute shows a dialog on the UI thread, doInBackground makes the blocking request, and
	 * onPostExecute dismisses the dialog and acts on the stored response.
	 */
	public class Progress extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		String response;

		protected void onPreExecute() {
			dialog = new ProgressDialog(Feedback.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();

		}

		@Override
		protected Void doInBackground(String... arg0) {
			WebServiceCall wc = new WebServiceCall();
			try {
				// Encoding stops spaces, & and = in user text from breaking the query string; for
				// example "a b&c" becomes "a+b%26c".
				name = URLEncoder.encode(name, "UTF-8");
				email = URLEncoder.encode(email, "UTF-8");
				mno = URLEncoder.encode(mno, "UTF-8");
				msg = URLEncoder.encode(msg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String url = WebServiceCall.domain
					+ "feedback.php?name=" + name + "&email=" + email + "&cno="
					+ mno + "&messages=" + msg;
			response = wc.getResponceFromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// Success is judged by substring, so any response text that contains "True" counts.
			if (response.contains("True")) {
				Toast.makeText(getApplicationContext(), "Post SuccessFull", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Feedback.this, HomeActivity.class);
				intent.putExtra("user", user);
				intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "Post Fail", Toast.LENGTH_LONG).show();
			}

		}
	}
}
