/*
 * Shows one news item, picked by its position in the shared ApplicationConstant.news list, and
 * plays whatever media it carries. An image wins over a video, a video over an audio file, and
 * with none of them all three media areas are hidden. onStart reads the intent extras and calls
 * initializeObject, which fills the text views and wires the media, like, share, comment and ad
 * handlers. Audio runs on two flags: stopStatus means a player exists and is prepared or
 * preparing, and playStatus means it is running while UpdateSongTime refreshes the time text every
 * 100 ms. onStop halts playback and onDestroy releases the player.
 */
package com.fenvovan.app.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.ConnectionDetector;
import com.fenvovan.app.HomeActivity;
import com.fenvovan.app.ImageDetail;
import com.fenvovan.app.ImageLoader;
import com.fenvovan.app.News;
import com.fenvovan.app.NewsDetailActivity;
import com.fenvovan.app.R;
import com.fenvovan.app.User;
import com.fenvovan.app.WebServiceCall;
import com.fenvovan.app.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NewsDetail extends BaseActivity {

	private TextView titleTxt,dateTxt,descriptionTxt,likeTxt;
	private ImageView newsImageView,adImageView;
	private VideoView vidView;
	private News newstemp;
	private RelativeLayout videoLayout, audioLayout;
	/**
	 * likes carries the count from the Progress task's worker step to onPostExecute. adURL is
	 * loaded into the ad view, and adBigURL is opened full size when the ad is tapped.
	 */
	private String likes = "",adURL="",adBigURL="";
	private User user;
	
	//audio player
	private TextView startTimeField,endTimeField;
	/**
	 * Built on the first play press, and built again on any play press made while stopStatus is
	 * false.
	 */
	private MediaPlayer audioPlayer;
	private Handler myHandler = new Handler();
	private SeekBar seekBar;
	/**
	 * Player positions in milliseconds, used for the "min, sec" text and the seek bar.
	 */
	private double startTime = 0;
	private double finalTime = 0;
	/**
	 * A play press with stopStatus true resumes the existing player instead of building a new one.
	 * Stop, completion and onStop clear both flags.
	 */
	private boolean playStatus = false,stopStatus = false;
	/**
	 * 0 until this screen's first audio start has set the seek bar maximum.
	 */
	private int oneTimeOnly = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, to
		// install the header layout as the title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.news);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
		ImageView logout = (ImageView)findViewById(R.id.logoutBtn);
		logout.setVisibility(View.VISIBLE);
		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens HomeActivity with the current user but leaves this screen on the back
				// stack.
				Intent i = new Intent(getApplicationContext(),HomeActivity.class);
				i.putExtra("user", user);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		//set background
		RelativeLayout parent = (RelativeLayout)findViewById(R.id.news_parent_layout);
		setBG(parent,ApplicationConstant.bgImg);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Read on every start, not once in onCreate, so the whole screen is rebuilt each time it
		// becomes visible again. With no extra the position defaults to 0.
		user = (User)getIntent().getSerializableExtra("user");
		int position = getIntent().getIntExtra("NewsPosition", 0);
		newstemp = ApplicationConstant.news.get(position);
		
		initializeObject();
	}
	
	private void initializeObject() {
		adURL = getIntent().getStringExtra("adURL");
		adBigURL = getIntent().getStringExtra("adBigURL");
		
		//get objects
		titleTxt = (TextView)findViewById(R.id.title);
		dateTxt = (TextView)findViewById(R.id.date);
		descriptionTxt = (TextView)findViewById(R.id.descriptionTextView);
		likeTxt = (TextView)findViewById(R.id.likeTxt);
		newsImageView = (ImageView)findViewById(R.id.newsimage);
		vidView = (VideoView)findViewById(R.id.newsvideo);
		audioLayout = (RelativeLayout)findViewById(R.id.audioLayout);
		videoLayout = (RelativeLayout)findViewById(R.id.videoLayout);
		
		//set news details
		titleTxt.setText(newstemp.getTitle());
		dateTxt.setText(newstemp.getDate());
		descriptionTxt.setText(newstemp.getDescription());
		likeTxt.setText(newstemp.getLike()+" likes");
		
		//news image
		if(newstemp.getNewsImage()!=null && !newstemp.getNewsImage().equals("")){
			//hide video,audio layout
			videoLayout.setVisibility(View.GONE);
			audioLayout.setVisibility(View.GONE);
			
			//show and load news image
			newsImageView.setVisibility(View.VISIBLE);
			ImageLoader imgLoader=new ImageLoader(this);
			// Tapping the image opens it in ImageDetail, passing the same URL.
			imgLoader.DisplayImage(newstemp.getNewsImage(), newsImageView);
			newsImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(NewsDetail.this,ImageDetail.class);
					i.putExtra("url", newstemp.getNewsImage());
					i.putExtra("user", user);
					startActivity(i);
				}
			});
		}else if(newstemp.getVideoUrl()!=null && !newstemp.getVideoUrl().equals("")){
			final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
			try{
				Uri vidUri = Uri.parse(newstemp.getVideoUrl());
				MediaController vidControl = new MediaController(this);
				vidControl.setAnchorView(vidView);
				vidView.setMediaController(vidControl);
				newsImageView.setVisibility(View.GONE);
				audioLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				// The spinner stays visible until the video reports it is prepared.
				progressBar.setVisibility(View.VISIBLE);
				vidView.setVideoURI(vidUri);
				vidView.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						progressBar.setVisibility(View.GONE);
						vidView.seekTo(0);
						vidView.start();
					}
				});
			}catch(Exception e1){
				// Hides the spinner, because onPrepared will never run to hide it.
				progressBar.setVisibility(View.GONE);
			}
		}else if(newstemp.getAudioUrl()!=null && !newstemp.getAudioUrl().equals("")){
			try{
				String audioAddress = newstemp.getAudioUrl();
				//show audio layout
				audioLayout.setVisibility(View.VISIBLE);
				
				//find objects by Id
				final Button playPause = (Button) findViewById(R.id.playPauseBtn); //button
				final ProgressBar audioProgressBar = (ProgressBar)findViewById(R.id.audioProgressBar);
		        final Button stop = (Button) findViewById(R.id.stopBtn);
		        startTimeField = (TextView)findViewById(R.id.seekInfoTxtView); //TextView
		        endTimeField = (TextView)findViewById(R.id.textView2); //TextView
		        seekBar = (SeekBar) findViewById(R.id.seekBar1); //seekbar

		        //song path
		        final Uri audioUri = Uri.parse(audioAddress);
		        
		        //toggle play/pause
		        playPause.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!playStatus){
					    	try {
					    		// First press: stopStatus is false, so a new player is built,
					    		// prepareAsync is called, stopStatus becomes true and the handler
					    		// returns. When the player is prepared, onPrepared sees stopStatus
					    		// true and calls performClick. That re-enters this handler, which
					    		// now skips this block and reaches start().
					    		if(!stopStatus){
					    			audioProgressBar.setVisibility(View.VISIBLE);
					    			// The player prepares off the UI thread and is started once it
					    			// is prepared. An address that setDataSource refuses throws,
					    			// which the catch below reports as "Invalid File!".
					    			if(audioPlayer!=null){
					    				// Frees the previous player before it is replaced.
					    				audioPlayer.release();
					    			}
					    			audioPlayer = new MediaPlayer();
					    			audioPlayer.setDataSource(NewsDetail.this, audioUri);
					    			audioPlayer.setOnCompletionListener(new OnCompletionListener() {
					    				@Override
					    				public void onCompletion(MediaPlayer mp) {
					    					playPause.setBackgroundResource(R.drawable.play);
					    					playStatus = false;stopStatus = false;
					    					myHandler.removeCallbacks(UpdateSongTime);
					    				}
					    			});
					    			audioPlayer.setOnPreparedListener(new OnPreparedListener() {
										@Override
										public void onPrepared(MediaPlayer mp) {
											audioProgressBar.setVisibility(View.GONE);
											// Starts it, unless onStop has cleared stopStatus meanwhile.
											if(stopStatus){
												playPause.performClick();
											}
										}
									});
					    			// A file that can't be played is reported here; onCompletion
					    			// then resets the flags.
					    			audioPlayer.setOnErrorListener(new OnErrorListener() {
										@Override
										public boolean onError(MediaPlayer mp, int what, int extra) {
											audioProgressBar.setVisibility(View.GONE);
											Toast.makeText(NewsDetail.this, "Invalid File!", Toast.LENGTH_LONG).show();
											return false;
										}
									});
					    			audioPlayer.prepareAsync();
					    			// prepareAsync reports back later on the main thread, so
					    			// onPrepared always sees this value unless onStop clears it
					    			// first.
					    			stopStatus = true;
					    			return;
					    		}
					    		// Reached when the player is already prepared: through
					    		// onPrepared's performClick, or by a press after pause.
					    		audioPlayer.start();
					    		finalTime = audioPlayer.getDuration();
								startTime = audioPlayer.getCurrentPosition();
								// The seek bar maximum is set only once per screen instance, so
								// any later player on this screen keeps the first duration as its
								// maximum.
								if (oneTimeOnly == 0) {
									seekBar.setMax((int) finalTime);
									oneTimeOnly = 1; // set to once only
								}
								//set start time
								endTimeField.setText("");
								// For example, startTime 65000 and finalTime 185000 give 1 min and
								// 65 − 60 = 5 sec, then 3 min and 185 − 180 = 5 sec, shown as "1
								// min, 5 sec / 3 min, 5 sec".
								startTimeField.setText(
										String.format("%d min, %d sec", 
											TimeUnit.MILLISECONDS.toMinutes((long) startTime),
											TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
											TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
										)
									+" / "+String.format("%d min, %d sec", 
										TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
										TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
										TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))
									));
								seekBar.setProgress((int) startTime); //set seekbar position
								// Starts the UpdateSongTime loop, which keeps reposting itself
								// until it is removed.
								myHandler.postDelayed(UpdateSongTime, 100); //repeat runnable process
					    		
					    		playPause.setBackgroundResource(R.drawable.pause);
					    		playStatus = true;
					    	}catch (Exception e) {
					    		Toast.makeText(NewsDetail.this, "Invalid File!", Toast.LENGTH_LONG).show();
							}
						}else{
							try{
								// Pause keeps stopStatus true, so the next press resumes this
								// player at the same position.
								audioPlayer.pause();
								myHandler.removeCallbacks(UpdateSongTime);
								playPause.setBackgroundResource(R.drawable.play);
					    		playStatus = false;
							}catch (Exception e) {
								Toast.makeText(NewsDetail.this, "Invalid File!", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
		      
		        //set stop
		        stop.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							playPause.setBackgroundResource(R.drawable.play);
							// Clearing stopStatus below makes the next play press build and
							// prepare a fresh player rather than call start() on this stopped one.
							audioPlayer.stop();
							myHandler.removeCallbacks(UpdateSongTime);
			        		seekBar.setProgress(0);
							playStatus = false;
							stopStatus = false;
						}catch (Exception e) {
							Toast.makeText(NewsDetail.this, "Invalid File!", Toast.LENGTH_LONG).show();
						}
					}
				});
		        
		        //set visibility
		        newsImageView.setVisibility(View.GONE);
		        videoLayout.setVisibility(View.GONE);
		        
	        }catch(Exception ex){
				// Reached when setting up the audio controls throws, before any button is pressed.
				Toast.makeText(this, "Invalid File!", Toast.LENGTH_LONG).show();
				System.out.println(ex.toString());
			}
		}else{
			//hide image,video,audio layout
			newsImageView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			audioLayout.setVisibility(View.GONE);
		}

		//like,share,comment buttons
		ImageView like = (ImageView)findViewById(R.id.likeBtn);
		ImageView share = (ImageView)findViewById(R.id.shareBtn);
		ImageView comment = (ImageView)findViewById(R.id.commentBtn);
		//set click functionality
		like.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request carries the user id and the news id. The server's reply holds the
				// new count under "likes".
				String url = WebServiceCall.domain+"likes.php?id="+user.getId()+"&news="+newstemp.getId();
				ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
				if(connectionDetector.isConnectingToInternet()){
					// The like request runs only when a connection is found; otherwise just a
					// toast is shown.
					new Progress().execute(url);
				}else{
					Toast.makeText(NewsDetail.this,"No Connection Found",Toast.LENGTH_LONG).show();
				}
			}
		});
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The shared text is the news item's toString followed by a download line.
				String shareBody = newstemp.toString()+"\n\n"+"Download Omkar Tirth News : https://play.google.com/store/apps/details?id=com.fenvovan.app&hl=en"+"\n\n";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Omkar Tirth");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
		comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(NewsDetail.this,NewsDetailActivity.class);
				// The comment screen gets the news item and the user through its static fields,
				// not through intent extras.
				NewsDetailActivity.nwes = newstemp;
				NewsDetailActivity.user = user;
				startActivity(i);
			}
		});
		
		//ads
		adImageView = (ImageView)findViewById(R.id.ft_img);
		adImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),ImageDetail.class);
				// The tap opens the large ad image, while the small one from adURL is what the
				// view shows.
				i.putExtra("url", adBigURL);
				i.putExtra("user", user);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		// The ad view slides in over 3 seconds.
		Animation slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
		slideAnimation.setDuration(3000);
		adImageView.setAnimation(slideAnimation);
		new ImageLoader(this).DisplayImage(adURL, adImageView);
	}

	@Override
	protected void onStop() {
		// Stops any audio and video when the screen leaves view, so the next play starts a fresh
		// player. Failures are swallowed, so onStop always reaches super.onStop().
		try{
			if(audioPlayer!=null){
				myHandler.removeCallbacks(UpdateSongTime);
				playStatus = false;
				stopStatus = false;
				audioPlayer.stop();
			}
			// Runs whether or not a video was set, which is why failures here are caught.
			vidView.stopPlayback();
		}catch(Exception ex){}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if(audioPlayer!=null){
			// Release happens only here, so the player stays usable across onStop and a later
			// restart.
			audioPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Each run reads audioPlayer and posts itself again after 100 ms, until pause, stop,
	 * completion or onStop removes it.
	 */
	private Runnable UpdateSongTime = new Runnable() {
		@Override
		public void run() {
			startTime = audioPlayer.getCurrentPosition();
			startTimeField.setText(
				String.format("%d min, %d sec", 
					TimeUnit.MILLISECONDS.toMinutes((long) startTime),
					TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
				)
			+" / "+String.format("%d min, %d sec", 
				TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
				TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))
			));          
			seekBar.setProgress((int) startTime);
			// Reposting itself on myHandler turns this into a loop on the main thread; only
			// removeCallbacks ends it.
			myHandler.postDelayed(this, 100);
		}
	};
	
	/**
	 * Sends a like request off the UI thread and shows the returned count, with a progress dialog
	 * open while it runs.
	 */
	private class Progress extends AsyncTask<String, Void, Void>{

		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(NewsDetail.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... url) {
			
			WebServiceCall wc = new WebServiceCall();
			// Starts from the count already held, so a failed request shows it unchanged.
			likes = newstemp.getLike();
			try {
				// url[0] is the like URL built in the like button's handler.
				JSONObject jobj = wc.getJSONObjFromUrl(url[0]);
				// Written on the worker thread and read in onPostExecute after it. If the request
				// or parse fails, the count shown so far is kept.
				likes = jobj.getString("likes");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// The new count is written into the shared News object, so it is still there when this
			// screen is rebuilt on its next start.
			newstemp.setLike(likes);
			likeTxt.setText(likes+" likes");
		}
		
		
	}
}
