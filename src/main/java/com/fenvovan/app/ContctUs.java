/*
 * Shows the server's contact page in a JavaScript-enabled WebView under a custom header. The user
 * from the launching intent is kept so the header button can return to HomeActivity with it.
 */
package com.fenvovan.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

@SuppressLint("SetJavaScriptEnabled")
public class ContctUs extends Activity {

	WebView wb;
	String url=WebServiceCall.domain + "contact.php";
	Activity activity;
	private User user;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.contactus);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		ImageView logout=(ImageView)findViewById(R.id.logoutBtn);
		activity=this;
		user =  (User) getIntent().getSerializableExtra("user");
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent logout = new Intent(getApplicationContext(),HomeActivity.class);
				// NEW_TASK together with CLEAR_TASK discards the existing back stack, so
				// HomeActivity becomes the only screen in the task.
				logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				logout.putExtra("user",user);
				startActivity(logout);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			}
		});
		wb = (WebView) findViewById(R.id.webview1);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				activity.setTitle("Loading...");
				// WebView reports progress from 0 to 100, while Activity.setProgress expects 0 to
				// 10000, so a progress of 50 becomes 5000.
				activity.setProgress(progress * 100);
			}
		});
		wb.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every link itself instead of handing it to
				// another app.
				return false;
			}
		});
		wb.loadUrl(url);
	}
	@Override protected void onResume() {
		super.onResume();
		if(!ApplicationConstant.login)
		{
			finish();
		}
	}
}
