/*
 * Screen for writing a post with a title, a description and at most one attached image, video or
 * audio file. Each of three buttons opens a content picker for its kind. onActivityResult keeps
 * the latest pick in pickedUri and pickedKind and previews images in newsImg. On post, Progress
 * uploads the picked file under a name from ApplicationConstant, then calls writepost.php with the
 * user id, the encoded text and that name, and goes home if the response contains "True". onResume
 * closes the screen whenever the login flag is off.
 */
package com.fenvovan.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvovan.app.base.BaseActivity;

import java.io.InputStream;
import java.net.URLEncoder;

public class WriteAPost extends BaseActivity {
	// The kinds of file a post may carry, each the parameter writepost.php takes; picker i asks
	// with request code PICK_REQUEST + i.
	private static final String[] KINDS = { "image", "video", "audio" };
	private static final int PICK_REQUEST = 10;
	EditText titleEdit, descriptionEdit;
	ImageView newsImg;
	TextView output;
	String title, description;
	/**
	 * Only the last pick is kept; choosing another file, of any kind, replaces the earlier one.
	 */
	private Uri pickedUri;
	private String pickedKind;
	private User user;
	private AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.writeapost);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		user = (User) getIntent().getSerializableExtra("user");
		titleEdit = (EditText) findViewById(R.id.wt_title);
		descriptionEdit = (EditText) findViewById(R.id.wt_description);
		newsImg = (ImageView) findViewById(R.id.news_img);
		output = (TextView) findViewById(R.id.output);
		setBG(findViewById(R.id.write_post_parent_layout), ApplicationConstant.bgImg);

		findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHome(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
		});
		int[] buttons = { R.id.photo, R.id.video, R.id.audio };
		for (int i = 0; i < buttons.length; i++) {
			// A final copy of the loop index is needed so the listener can capture it.
			final int kind = i;
			findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
					pick.setType(KINDS[kind] + "/*");
					startActivityForResult(pick, PICK_REQUEST + kind);
				}
			});
		}
		findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title = titleEdit.getText().toString();
				description = descriptionEdit.getText().toString();
				// Title and description are both required; an attachment is not.
				if (title.length() > 0 && description.length() > 0) {
					new Progress().execute();
				} else {
					alert.showAlertDialog(WriteAPost.this, "Error!",
							"Please enter all mandatory feilds", false);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Undoes the request-code offset; for example, a video pick returns 11, and 11 - 10 = 1
		// selects "video".
		int kind = requestCode - PICK_REQUEST;
		// The bounds check ignores other request codes, and a cancelled or empty pick leaves the
		// previous choice untouched.
		if (kind >= 0 && kind < KINDS.length && resultCode == RESULT_OK && data != null) {
			pickedUri = data.getData();
			pickedKind = KINDS[kind];
			// Cleared first so that a video or audio pick leaves no stale image in the preview.
			newsImg.setImageDrawable(null);
			if (kind == 0) {
				try {
					InputStream in = getContentResolver().openInputStream(pickedUri);
					// decodeStream gives null for data it cannot decode, which leaves the preview
					// empty.
					newsImg.setImageBitmap(BitmapFactory.decodeStream(in));
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Shows the last segment of the picked URI as the file label.
			output.setText(pickedUri.getLastPathSegment());
		}
	}

	private void openHome(int flags) {
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		// addFlags keeps any flags already set. Logout passes the task-clearing flags; a
		// successful post passes only FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY.
		intent.addFlags(flags);
		intent.putExtra("user", user);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ApplicationConstant.login) {
			finish();
		}
	}

	public class Progress extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		/**
		 * Starts empty, so any exception in the background ends as "Post Fail".
		 */
		String response = "";

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(WriteAPost.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			WebServiceCall wc = new WebServiceCall();
			try {
				String url = WebServiceCall.domain + "writepost.php?id=" + user.getId()
						+ "&title=" + URLEncoder.encode(title, "UTF-8")
						+ "&description=" + URLEncoder.encode(description, "UTF-8");
				// With no pick, the post is sent as text only.
				if (pickedUri != null) {
					// The generated name serves both as the upload name and as the value of the
					// kind's parameter.
					String fileName = pickedKind.equals("image") ? ApplicationConstant.getPostImageName()
							: pickedKind.equals("video") ? ApplicationConstant.getPostVideoName()
									: ApplicationConstant.getPostAudiooName();
					InputStream in = getContentResolver().openInputStream(pickedUri);
					// readAll loads the whole file into memory before the POST is sent.
					wc.uploadFile(fileName, WebServiceCall.readAll(in));
					in.close();
					// For example, a picked audio file adds &audio= followed by its generated name
					// to the query.
					url += "&" + pickedKind + "=" + fileName;
				}
				response = wc.getResponceFromUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			if (response.contains("True")) {
				Toast.makeText(getApplicationContext(), "Post SuccessFull", Toast.LENGTH_LONG).show();
				openHome(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			} else {
				Toast.makeText(getApplicationContext(), "Post Fail", Toast.LENGTH_LONG).show();
			}
		}
	}
}
