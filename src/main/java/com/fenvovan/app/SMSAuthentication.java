/*
 * Runs the SMS code confirmation screen, where the user enters an email and a code and either
 * submits the code or asks for it to be sent again. Each button builds a GET URL with encoded
 * query parameters and starts a Progress task to fetch JSON in the background. The shared status
 * field tells the task's result handler which button started the request. On an "auth" value of
 * true it shows an alert that closes the screen; otherwise it toasts the server's message.
 */
package com.fenvovan.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvovan.app.base.BaseActivity;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SMSAuthentication extends BaseActivity {
	private EditText emailAddressEdtTxt;
	private EditText smsAuthCodeEdtTxt;
	private Button submitBtn,resendBtn;
	/**
	 * Holds "submit" or "resend", set just before a task starts; it stays empty until a button is
	 * clicked.
	 */
	private String status = "";
	private String authCodeURL,resendURL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sms_authentication);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
		initilize();
		
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.sms_suth_parent_layout);
	    setBG(parent,ApplicationConstant.bgImg );
	}
	
	private void initilize(){
		ImageView logout = (ImageView) findViewById(R.id.logoutBtn);
		logout.setVisibility(View.INVISIBLE);
		
		emailAddressEdtTxt = (EditText) findViewById(R.id.emailAddrssEdtTxt);
		smsAuthCodeEdtTxt = (EditText) findViewById(R.id.smsAuthenticationTxt);
			
		submitBtn = (Button)findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String emailAddress = emailAddressEdtTxt.getText().toString();
				String code = smsAuthCodeEdtTxt.getText().toString();
				// An empty email sends nothing, but an empty code is still sent.
				if(!emailAddress.equalsIgnoreCase("")){
					status = "submit";
					callCodeAuthService(emailAddress,code);
				}
			}
		});
		
		resendBtn =(Button)findViewById(R.id.resendBtn);
		
		resendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String emailAddress = emailAddressEdtTxt.getText().toString();
				if(!emailAddress.equalsIgnoreCase("")){
					status = "resend";
					resendService(emailAddress);
				}
			}
		});
	}
	
	// Encodes a value for use as a URL query parameter.
	private static String encode(String value){
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this fallback to the raw
			// value is not expected to run.
			return value;
		}
	}
	
	private void callCodeAuthService(String emailAddress,String code){
		authCodeURL = "https://app-server.example/mobileApp//login_active.php?email="+encode(emailAddress)+"&code="+encode(code);
		new Progress().execute(authCodeURL);
	}
	
	private void resendService(String emailAddress){
		resendURL = "https://app-server.example/mobileApp//tryagain.php?email="+encode(emailAddress);
		new Progress().execute(resendURL);
	}
	
	public class Progress extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		JSONObject jobj; 
		/**
		 * Starts empty, so a failed fetch leaves it unequal to "true" and sends onPostExecute to
		 * the error branch.
		 */
		String response="";
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(SMSAuthentication.this);
	        dialog.setTitle("Loading please wait ...");
	        dialog.show();
		}

		@Override
		protected Void doInBackground(String... param) {
			WebServiceCall wc = new WebServiceCall();
			
			try {
				// Runs off the UI thread. Any failure, including a missing "auth" key, is only
				// logged and leaves response empty.
				jobj = wc.getJSONObjFromUrl(param[0]);
				response = jobj.getString("auth");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog.dismiss();
			
			// The match ignores case, so "TRUE" also counts as success.
			if(response.equalsIgnoreCase("true")){
				String msg="";
				if(status.equalsIgnoreCase("submit")){
					msg = "Code Authentication Successful!";
				}
				else{
					msg = "Code Resend!";
				}	
				AlertDialog alertDialog = new AlertDialog.Builder(SMSAuthentication.this).create();
				alertDialog.setMessage(msg);
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closes the activity after either a successful submit or a resend.
						finish();
					}
				});
				alertDialog.show();
			}
			else{
				try {
					// If the fetch failed, jobj is null or has no "message" key, so this throws
					// and the catch shows "Server Error".
					response = jobj.getString("message");
					Toast.makeText(SMSAuthentication.this, response, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(SMSAuthentication.this, "Server Error", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	}
}
