/*
 * Lists news items and opens NewsDetail for the tapped row. On each start it reads the user from
 * the intent and then either fetches the feed with the Progress task, when a connection is found,
 * or loads the items stored earlier through DatabaseHandler. Either way, the list shown becomes
 * ApplicationConstant.news. NewsDetail indexes that list by the tapped row's position, so the
 * adapter and the shared list must hold the same items in the same order. The task also stores
 * each fetched item in the database and fills the ad URLs passed on to detail screens. onResume
 * closes the screen once ApplicationConstant.login is false.
 */
package com.fenvovan.app.news;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.ConnectionDetector;
import com.fenvovan.app.CustomList;
import com.fenvovan.app.DatabaseHandler;
import com.fenvovan.app.HomeActivity;
import com.fenvovan.app.ImageDetail;
import com.fenvovan.app.ImageLoader;
import com.fenvovan.app.News;
import com.fenvovan.app.R;
import com.fenvovan.app.User;
import com.fenvovan.app.WebServiceCall;
import com.fenvovan.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsList extends BaseActivity{
	
	private ListView newsList;
	private User user;
	/**
	 * Set on the Progress task's worker thread from the feed. Offline they stay "", so detail
	 * screens then receive empty ad URLs.
	 */
	private String bigImageURL = "",adImageURL = "";
	private ImageView adImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.content_frame);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
		
		//set background
		RelativeLayout parent = (RelativeLayout)findViewById(R.id.content_frame_parent_layout);
		setBG(parent,ApplicationConstant.bgImg);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Read on each start, because the list is rebuilt on every start.
		user = (User)getIntent().getSerializableExtra("user");
		
		//initialize all objects
		initializeObjects();
		
		//get connection cd and check connection
		ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
		if(connectionDetector.isConnectingToInternet()){
			new Progress().execute();
		}else{
			DatabaseHandler db = new DatabaseHandler(this);
			// Offline path: the news items saved by earlier fetches, copied into a new list.
			List<News> contacts = db.getAllContacts();
			ArrayList<News> news = new ArrayList<News>();
			for (News cn : contacts) {
				news.add(cn);
			}
			if(news.isEmpty()){
				Toast.makeText(getApplicationContext()," No record Found",Toast.LENGTH_LONG).show();
			}
			CustomList adapter = new CustomList(this, news, user);
			newsList.setAdapter(adapter);
			// The shared list is the same object the adapter shows, so row positions index it
			// directly.
			ApplicationConstant.news = null;
			ApplicationConstant.news = news;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes this screen once the shared login flag is cleared, for example after a logout
		// elsewhere.
		if(!ApplicationConstant.login){
			finish();
		}
	}
	
	private void initializeObjects() {
		
		//list and click listener
		newsList = (ListView)findViewById(R.id.listView1);
		newsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(NewsList.this, NewsDetail.class);
				i.putExtra("user", user);
				i.putExtra("adURL", adImageURL);
				i.putExtra("adBigURL", bigImageURL);
				// The position indexes ApplicationConstant.news, which holds the list the adapter
				// was built from.
				i.putExtra("NewsPosition", position);
				startActivity(i);
			}
		});
		
		ImageView logout = (ImageView)findViewById(R.id.logoutBtn);
		logout.setOnClickListener(new OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),HomeActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the task, so Back from HomeActivity
				// cannot return to this list.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("user", user);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			}
		});

		//ads
		adImageView = (ImageView)findViewById(R.id.ft_img);
		adImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),ImageDetail.class);
				i.putExtra("url", bigImageURL);
				i.putExtra("user", user);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		Animation slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
		slideAnimation.setDuration(3000);
		// Like the detail screen, the ad slides in over 3 seconds, but its image is loaded only
		// after a fetch has set adImageURL.
		adImageView.setAnimation(slideAnimation);
	}
	
	//BUSINESS LOGIC
	public class Progress extends AsyncTask<String, Void, Void>{

		ProgressDialog dialog;
		String response;
		String marqueeStr = "";
		/**
		 * Filled on the worker thread and handed to the UI in onPostExecute. If parsing fails
		 * partway, it keeps the items added so far.
		 */
		ArrayList<News> news = new ArrayList<News>();
		
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(NewsList.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			WebServiceCall wc = new WebServiceCall();
			try {
				// The stored "id" preference is sent with the request, and "false" is sent when
				// none is stored.
				JSONObject json = wc.getJSONObjFromUrl("https://news-service.example/app//news.php?id="+ApplicationConstant.preferences.getString("id", "false"));
				marqueeStr = json.getString("marquee");
				adImageURL = json.getString("adv");
				bigImageURL = json.getString("big_Adv");
				JSONArray jArray = json.getJSONArray("news");
				// Each item is saved as soon as it is parsed, which lets the offline path show it
				// later.
				DatabaseHandler db = new DatabaseHandler(NewsList.this);
				for (int i = 0; i < jArray.length(); i++) {
					String id = jArray.getJSONObject(i).getString("id");
					String title = jArray.getJSONObject(i).getString("title");
					String description = jArray.getJSONObject(i).getString("description");
					String date = jArray.getJSONObject(i).getString("date");
					String unm = jArray.getJSONObject(i).getString("username");
					String likes = jArray.getJSONObject(i).getString("likes");
					String newsImage = jArray.getJSONObject(i).getString("image");
					String userImage = jArray.getJSONObject(i).getString("userimage");
					String videoUrl = jArray.getJSONObject(i).getString("video");
					String audioUrl = jArray.getJSONObject(i).getString("audio");
					// A non-numeric id makes parseInt throw, which ends the loop with only the
					// earlier items kept.
					News newsobj = new News(Integer.parseInt(id),title,date,description,unm,likes,newsImage,userImage,videoUrl,audioUrl);
					news.add(newsobj);
					db.addContact(newsobj);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			ApplicationConstant.news = null;
			// Replaces the shared list even when the fetch failed and news is empty.
			ApplicationConstant.news = news;
			if(news.isEmpty()){
				Toast.makeText(getApplicationContext()," No record Found",Toast.LENGTH_LONG).show();
			}
			CustomList adapter = new CustomList(NewsList.this, ApplicationConstant.news, user);
			newsList.setAdapter(adapter);
			// The ad image loads here because adImageURL is only known once the feed has been
			// read.
			new ImageLoader(NewsList.this).DisplayImage(adImageURL, adImageView);
		}
		
	} 

}
