/*
 * Runs the pathshala screen: a custom title bar, a background taken from
 * ApplicationConstant.bgImg, and one frame that switches between the question fragment and the
 * scoreboard fragment. The User passed in the launching intent's "user" extra is kept in a field
 * and handed out by getLoggedInUser; QuestionPageFragment's answer task casts its activity to this
 * class to read it. The two tab buttons follow one colour rule: the last one tapped gets the
 * active colour and the other gets the inactive colour. The question tab starts selected.
 */
package com.fenvovan.app.pathshala;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.HomeActivity;
import com.fenvovan.app.R;
import com.fenvovan.app.User;

public class PathShalaHomeActivity extends FragmentActivity {

	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws. setFeatureInt
		// then installs the header layout as the title bar once content exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pathashala);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.pathshala_parent_layout);
		setBG(parent, ApplicationConstant.bgImg);

		// This is null when the launching intent carries no "user" extra, and getLoggedInUser then
		// returns null.
		user = (User) getIntent().getSerializableExtra("user");
		
		ImageView logout = (ImageView) findViewById(R.id.logoutBtn);
		logout.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), HomeActivity.class);
				// NEW_TASK with CLEAR_TASK empties the task, so HomeActivity becomes its only
				// activity and Back cannot come back here. The same User object is passed on.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);  
				i.putExtra("user", user);
				startActivity(i);
				// The animation is applied to the transition that the startActivity call just
				// above starts.
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				finish();
			}
		});

		final Button questionBtn = (Button) findViewById(R.id.questionBtn);
		final Button scoreboardBtn = (Button) findViewById(R.id.scoreboardBtn);
		questionBtn.setBackgroundColor(getResources().getColor(R.color.buttonActiveColor));
		scoreboardBtn.setBackgroundColor(getResources().getColor(R.color.buttonInactiveColor));
		// Loads the question fragment at start, to match the active colour set just above.
		selectFrag(questionBtn);
		
		questionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectFrag(questionBtn);
				questionBtn.setBackgroundColor(getResources().getColor(R.color.buttonActiveColor));
				scoreboardBtn.setBackgroundColor(getResources().getColor(R.color.buttonInactiveColor));
			}
		});
		scoreboardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectFrag(scoreboardBtn);
				questionBtn.setBackgroundColor(getResources().getColor(R.color.buttonInactiveColor));
				scoreboardBtn.setBackgroundColor(getResources().getColor(R.color.buttonActiveColor));
			}
		});
	}

	// Shows the question page for the question button, the scoreboard otherwise.
	private void selectFrag(View view) {
		Fragment fr;
		// This compares object identity with the button looked up again by id, so any view other
		// than the question button, including the scoreboard button, goes to the else branch.
		if (view == findViewById(R.id.questionBtn)) {
			fr = new QuestionPageFragment();
		} else {
			fr = new ScoreBoardFragment();
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// replace drops whatever fragment is in the frame and adds a new instance. Every tap, even
		// on the tab already shown, makes a fresh fragment whose onResume fetches its data again.
		fragmentTransaction.replace(R.id.pathshalaFrameLayout, fr);
		fragmentTransaction.commit();
	}
	
	
	
	@SuppressWarnings("deprecation")
	private void setBG(View view,Integer bgSource) {
		// setBackgroundResource takes an int, so the Integer is unboxed and must not be null.
		view.destroyDrawingCache();
		view.setBackgroundResource(bgSource);
	}

	public User getLoggedInUser(){
		return user;
	}
}
