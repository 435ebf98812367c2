/*
 * Password recovery screen. A non-empty email from the text field is URL-encoded into a query for
 * the forgot-password endpoint, and a background task fetches a JSON reply. Its "status" string is
 * then shown in a dialog whose OK button closes the screen. The header's logout image is hidden
 * here.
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

import com.fenvovan.app.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ForgotPassword extends BaseActivity {

	private Button submitBtn;
	private EditText emailAddressEdtTxt;
	private String forgotPasswordURL;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.forgotpassword);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		initilize();
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.forgot_password_parent_layout);
        setBG(parent,ApplicationConstant.bgImg);
	}
	private void initilize()
	{
		((ImageView) findViewById(R.id.logoutBtn)).setVisibility(View.INVISIBLE);
		emailAddressEdtTxt=((EditText)findViewById(R.id.emailAddrssEdtTxt));
		submitBtn=(Button)findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String emailAddress=emailAddressEdtTxt.getText().toString();
				// An empty field does nothing: no message is shown and no request is sent.
				if( ! emailAddress.equalsIgnoreCase(""))
					callForgotPasswordService(emailAddress);
			}
		});
	}
	private void callForgotPasswordService(String emailAddress)
	{
		try {
			emailAddress = URLEncoder.encode(emailAddress, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The URL is kept in a field because Progress reads it in doInBackground rather than
		// receiving it as an execute argument.
		forgotPasswordURL="http://app-server.example/fenvovanApp/"+ApplicationConstant.FORGOT_PASSWORD_URL+"?email="+emailAddress;
		new Progress().execute();
	}

	public class Progress extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		String response;
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(ForgotPassword.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			WebServiceCall wc=new WebServiceCall();

			try {
				// Any failure, from the network call or from a missing "status" key, is caught
				// here and leaves response unassigned.
				response=wc.getJSONObjFromUrl(forgotPasswordURL).getString("status");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			AlertDialog alertDialog = new AlertDialog.Builder(ForgotPassword.this).create();
			alertDialog.setTitle(getResources().getText(R.string.forgotPasswordBtnTxt));
			// The server's status text is shown word for word as the dialog message.
			alertDialog.setMessage(response);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Pressing OK always finishes the screen, whether the request succeeded or
					// not.
					finish();
				}
			});

			alertDialog.show();
		}
	}
}
