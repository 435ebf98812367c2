/*
 * Displays one image, loaded by ImageLoader from the "url" intent extra. The header icon opens
 * HomeActivity, passing on whatever "user" extra this screen received. A back button behaves like
 * the system back key. The screen closes itself on resume when the global login flag is false.
 */
package com.fenvovan.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvovan.app.base.BaseActivity;

public class ImageDetail extends BaseActivity {
	ImageView imag;
	String Url = "";
	public ImageLoader imageLoader;
	Button btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.imagedetail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);

		imageLoader = new ImageLoader(this);
		imag = (ImageView) findViewById(R.id.imagedetail);
		Url = getIntent().getStringExtra("url");
		imageLoader.DisplayImage(Url, imag);

		LinearLayout parent = (LinearLayout) findViewById(R.id.image_details_parent_layout);

		setBG(parent, ApplicationConstant.bgImg);

		ImageView logout = (ImageView) findViewById(R.id.logoutBtn);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), HomeActivity.class);
				// Forwards the received "user" extra unchanged, even if it is absent.
				i.putExtra("user", getIntent().getSerializableExtra("user"));
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});
		btn = (Button) findViewById(R.id.back);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Routing through onBackPressed gives this button the same behaviour as the system
				// back key.
				onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Leaves the screen once the global login flag has been cleared.
		if (!ApplicationConstant.login) {
			finish();
		}
	}

}
