/*
 * Shows the news item held in the static nwes field together with its comments, and lets the user
 * in the static user field post a new comment. GetComment fills the shared comment list on a
 * background thread and then rebuilds the comment layout on the UI thread. SetComment sends the
 * URL built in the OK handler and, on success, clears the input and reloads the list. Both static
 * fields must be set before this activity starts, because onCreate reads them without checks.
 */
package com.fenvovan.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvovan.app.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class NewsDetailActivity extends BaseActivity {

	public static News nwes;
	TextView txtTitle;
	TextView txtDate;
	TextView txtUName;
	ImageView userImage;
	public ImageLoader imageLoader;
	EditText edit_cmt;
	ListView cmtlist;
	Button ok;
	/**
	 * Built again on each OK press and read by SetComment on its background thread.
	 */
	String cmntSubmitUrl = "";
	String cmntGetUrl = "";
	public static User user;
	/**
	 * Shared state: GetComment clears and refills it off the UI thread, and setCommentSection
	 * reads it after the task finishes.
	 */
	private final ArrayList<Comments> comment = new ArrayList<Comments>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.news_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);

		imageLoader = new ImageLoader(NewsDetailActivity.this);
		txtTitle = (TextView) findViewById(R.id.title);
		txtDate = (TextView) findViewById(R.id.date);
		txtUName = (TextView) findViewById(R.id.uname);
		userImage = (ImageView) findViewById(R.id.userimage);
		edit_cmt = (EditText) findViewById(R.id.edit_cmt);
		ok = (Button) findViewById(R.id.ok);
		cmtlist = (ListView) findViewById(R.id.commet_list);
		txtTitle.setText(nwes.getTitle());
		txtDate.setText(nwes.getDate());
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.news_details_parent_layout);
		setBG(parent, ApplicationConstant.bgImg);

		edit_cmt.setText("");
		ImageView logout = (ImageView) findViewById(R.id.logoutBtn);
		// Opens HomeActivity with the current user; the global login flag is left unchanged.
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
		// Requests up to ten comments for this news id; for example, id 42 gives the query
		// newsid=42&topcount=10.
		cmntGetUrl = "http://server.example/newsApp//viewcomment.php?newsid="
				+ nwes.getId() + "&topcount=10";
		new GetComment().execute();

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String cmt = edit_cmt.getText().toString();
				// Empty input sends nothing; the text is URL-encoded so spaces and symbols survive
				// in the query string, and if encoding throws, the raw text is used.
				if (!cmt.isEmpty()) {
					try {
						cmt = URLEncoder.encode(cmt, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					cmntSubmitUrl = "https://server.example/newsApp//comment.php?userid="
							+ user.getId() + "&newsid=" + nwes.getId()
							+ "&comment=" + cmt;
					new SetComment().execute();
				}
			}
		});
	}

	/**
	 * Rebuilds the comment layout from the list, one inflated row per entry; clearing it first
	 * keeps repeated loads from stacking duplicate rows.
	 */
	private void setCommentSection() {
		LinearLayout commentLayout = (LinearLayout) findViewById(R.id.commet_layout);
		commentLayout.removeAllViews(); // Remove all views for the layout.
		// Display Comments
		for (int index = 0; index < this.comment.size(); index++) {
			View commentView = getCommentView(index);
			commentLayout.addView(commentView);
		}
	}

	/**
	 * Fills a new commentrow from the comment at position; the avatar is loaded only when its URL
	 * is non-null and non-empty, otherwise the layout's default image stays.
	 */
	private View getCommentView(int position) {
		LayoutInflater inflater = getLayoutInflater();
		View row = inflater.inflate(R.layout.commentrow, null, false);
		RecordHolder holder = new RecordHolder();
		holder.userName = (TextView) row.findViewById(R.id.cmt_username);
		holder.txtDate = (TextView) row.findViewById(R.id.cmt_date);
		holder.cmt_text = (TextView) row.findViewById(R.id.cmt_comment);
		holder.userImage = (ImageView) row.findViewById(R.id.userImg);
		row.setTag(holder);

		Comments cmt = comment.get(position);
		holder.userName.setText(cmt.getUnm() + ": ");
		holder.txtDate.setText(cmt.getDate());
		holder.cmt_text.setText(cmt.getComment());
		if ((cmt.getUserImageURL() != null)
				&& (!cmt.getUserImageURL().equalsIgnoreCase(""))) {
			imageLoader.DisplayImage(cmt.getUserImageURL(), holder.userImage);
		}
		return row;
	}

	/**
	 * Holds one row's views and is stored as that row's tag.
	 */
	static class RecordHolder {
		TextView userName;
		TextView txtDate;
		TextView cmt_text;
		ImageView userImage;
	}

	public class GetComment extends AsyncTask<String, Void, Void> {
		String response;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {
			WebServiceCall wc = new WebServiceCall();
			// Clearing before the request means a failed fetch leaves the list empty, so no
			// comments are shown.
			comment.clear();
			try {
				JSONArray jArray = wc.getJSONFromUrl(cmntGetUrl);
				// Each JSON object must carry all six keys; a missing key throws, the catch below
				// logs it, and the comments parsed so far are kept.
				for (int i = 0; i < jArray.length(); i++) {
					String newsid = jArray.getJSONObject(i).getString("newsid");
					String userid = jArray.getJSONObject(i).getString("userid");
					String comnt = jArray.getJSONObject(i).getString("comment");
					String date = jArray.getJSONObject(i).getString("date");
					String unm = jArray.getJSONObject(i).getString("username");
					String userImgURL = jArray.getJSONObject(i).getString(
							"userimage");
					Comments coment = new Comments(newsid, comnt, userid, date,
							unm, userImgURL);
					comment.add(coment);
				}
				if (comment.isEmpty()) {
					// Toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(NewsDetailActivity.this, " No record Found",
									Toast.LENGTH_LONG).show();
						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, even after a caught exception, so the
			// layout matches the current list.
			setCommentSection();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes this screen when the user returns to it after the global login flag has become
		// false.
		if (!ApplicationConstant.login) {
			finish();
		}
	}

	public class SetComment extends AsyncTask<String, Void, Void> {
		String response = "";
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// Shown while the submit request runs and dismissed in onPostExecute.
			dialog = new ProgressDialog(NewsDetailActivity.this);
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			WebServiceCall wc = new WebServiceCall();
			try {
				// If the request throws, response keeps its empty-string value, which the check
				// below treats as failure.
				response = wc.getResponceFromUrl(cmntSubmitUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// Any reply containing "True" (case-sensitive) counts as success; the comments are
			// then fetched again so the new one appears.
			if (response.contains("True")) {
				Toast.makeText(NewsDetailActivity.this, "Success",
						Toast.LENGTH_LONG).show();
				edit_cmt.setText("");
				new GetComment().execute();
			} else {
				Toast.makeText(NewsDetailActivity.this, "Severe Error",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
