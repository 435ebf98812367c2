/*
 * Shows a news list, a scrolling marquee text and an advertisement image. When the device is
 * online, a background task fetches one JSON document for the stored user id. That task fills the
 * list, saves each news item to the local database, and replaces the marquee text, the ad image
 * URL and the larger image URL that a tap on the ad opens. When offline, the list is built only
 * from what the database already holds, and the marquee and ad are never set. The fields marquee,
 * imgurl, bigImageURL and news are written by the background task and read by its onPostExecute on
 * the UI thread.
 */
package com.fenvovan.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LeftAndRightActivity extends Activity {

	ListView list;
	ArrayList<News> news = new ArrayList<News>();

	TextView tv;
	ImageView img;
	Boolean isconn;
	ConnectionDetector cd;

	/**
	 * Initial marquee text; it is only shown if the fetch finishes without overwriting it.
	 */
	String marquee = "This is marquee test for jain life1 , This is marquee test for jain life2 , This is marquee test for jain life3";
	String imgurl = "http://www.slider-images.example/Images/Slider Images/xfs_1024x400_s80_Slider JNR Image.jpg";
	public ImageLoader imageLoader;
	/**
	 * Stays empty until the fetch sets it, so a tap on the ad before then opens ImageDetail with
	 * an empty url.
	 */
	private String bigImageURL = "";
	private User user;
	/**
	 * Only the base here; onCreate appends the stored user id, so an id "42" gives a url ending in
	 * "news.php?id=42".
	 */
	String url = WebServiceCall.domain + "news.php?id=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.content_frame);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);

		imageLoader = new ImageLoader(this);

		user = (User) getIntent().getSerializableExtra("user");
		// Removes the thread-policy checks, so network or disk work done on the main thread is not
		// flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		ImageView logout = (ImageView) findViewById(R.id.logoutBtn);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						HomeActivity.class);
				i.putExtra("user", user);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});
		img = (ImageView) findViewById(R.id.ft_img);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LeftAndRightActivity.this,
						ImageDetail.class);
				i.putExtra("url", bigImageURL);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

			}
		});
		Animation slideAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide);
		// Overrides the animation resource's duration with 3000 ms.
		slideAnimation.setDuration(3000);

		img.setAnimation(slideAnimation);
		// If no "id" was ever stored, the literal "false" is appended as the id.
		url += ApplicationConstant.preferences.getString("id", "false");
		list = (ListView) findViewById(R.id.listView1);
		tv = (TextView) findViewById(R.id.textView1);
		cd = new ConnectionDetector(getApplicationContext());
		// Connectivity is checked once, at creation, to choose between the database and the
		// network.
		isconn = cd.isConnectingToInternet();
		if (!isconn) {
			DatabaseHandler db = new DatabaseHandler(LeftAndRightActivity.this);
			List<News> contacts = db.getAllContacts();

			for (News cn : contacts) {
				news.add(cn);
			}
			// Only the offline path can show this toast, when the database holds no news.
			if (news.isEmpty()) {
				Toast.makeText(getApplicationContext(), " No record Found",
						Toast.LENGTH_LONG).show();
			}
			CustomList adapter = new CustomList(LeftAndRightActivity.this,
					news, user);
			list.setAdapter(adapter);
		} else {
			// The network path builds the adapter later, in onPostExecute.
			new Progress().execute();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ApplicationConstant.login) {
			finish();
		}
	}

	/**
	 * Shows a progress dialog, fetches and parses the feed off the UI thread, then binds the list,
	 * marquee and ad image on the UI thread.
	 */
	public class Progress extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;
		String response;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(LeftAndRightActivity.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			WebServiceCall wc = new WebServiceCall();
			try {
				// Any failure here, such as a network error, a missing key or a bad id, jumps to
				// the catch. Items parsed before the failure stay in news and in the database.
				JSONObject json = wc.getJSONObjFromUrl(url);

				marquee = json.getString("marquee");
				imgurl = json.getString("adv");
				bigImageURL = json.getString("big_Adv");
				JSONArray jArray = json.getJSONArray("news");
				DatabaseHandler db = new DatabaseHandler(
						LeftAndRightActivity.this);

				for (int i = 0; i < jArray.length(); i++) {

					String id = jArray.getJSONObject(i).getString("id");
					String title = jArray.getJSONObject(i).getString("title");
					String description = jArray.getJSONObject(i).getString(
							"description");
					String date = jArray.getJSONObject(i).getString("date");

					String unm = jArray.getJSONObject(i).getString("username");
					String likes = jArray.getJSONObject(i).getString("likes");
					String newsImage = jArray.getJSONObject(i).getString(
							"image");
					String userImage = jArray.getJSONObject(i).getString(
							"userimage");
					String videourl = jArray.getJSONObject(i).getString("video");
					String audioUrl = jArray.getJSONObject(i).getString("audio");
					// The id must parse as an int; otherwise the NumberFormatException ends the
					// loop through the catch below.
					News newsobj = new News(Integer.parseInt(id), title, date,
							description, unm, likes, newsImage, userImage,
							videourl, audioUrl);
					news.add(newsobj);
					// Each fetched item is also written to the local database, which the offline
					// path reads on later launches.
					db.addContact(newsobj);
					if (news.isEmpty()) {
						Toast.makeText(getApplicationContext(),
								" No record Found", Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				// The failure is only printed; onPostExecute still runs and shows whatever was
				// collected.
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			// The adapter is built even after a failed fetch, so the list may be empty and the
			// marquee and ad keep their initial values.
			dialog.dismiss();

			CustomList adapter = new CustomList(LeftAndRightActivity.this,
					news, user);
			list.setAdapter(adapter);
			tv.setText(marquee);
			// A marquee TextView only scrolls while it is selected.
			tv.setSelected(true);
			imageLoader.DisplayImage(imgurl, img);
		}
	}
}
