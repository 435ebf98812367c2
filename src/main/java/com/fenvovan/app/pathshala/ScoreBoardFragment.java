/*
 * Shows each user with the number of correct answers they have. Each resume starts GetScoreboard,
 * which fetches the scorer list on a worker thread into scoreBoardArrayList. Its onPostExecute
 * shows a toast when the list is empty and then rebuilds the rows through setScoreboardSection and
 * getScoreboardRowView. Rows reuse the answer-row layout, with the date and comment views hidden
 * and the count placed in the rank view.
 */
package com.fenvovan.app.pathshala;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvovan.app.ImageLoader;
import com.fenvovan.app.R;
import com.fenvovan.app.WebServiceCall;

import java.util.ArrayList;

import org.json.JSONArray;

public class ScoreBoardFragment extends Fragment {

	private ArrayList<ScoreBoard> scoreBoardArrayList;
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no root, so its root layout params are dropped. The fragment
		// manager then attaches the view to its container.
		return inflater.inflate(R.layout.scoreboard, null);
	}

	@Override
	public void onResume() {
		imageLoader = new ImageLoader(getActivity());
		// The scoreboard is fetched again on every resume.
		new GetScoreboard().execute();
		super.onResume();
	}

	private void setScoreboardSection() {
		LinearLayout scoreboardLayout = (LinearLayout) getActivity().findViewById(
				R.id.scoreboardLayout);
		// Clearing first stops repeated resumes from stacking duplicate rows.
		scoreboardLayout.removeAllViews();
		for (int index = 0; index < scoreBoardArrayList.size(); index++) {
			View rowView = getScoreboardRowView(index);
			scoreboardLayout.addView(rowView);
		}
	}

	private View getScoreboardRowView(int position) {
		View row = getActivity().getLayoutInflater().inflate(R.layout.scoreboardrow,
				null, false);
		RecordHolder holder = new RecordHolder();
		holder.userName = (TextView) row.findViewById(R.id.cmt_username);
		holder.totalCorrectTxt = (TextView) row.findViewById(R.id.rankTxtView);
		holder.userImage = (ImageView) row.findViewById(R.id.userImg);

		row.setTag(holder);
		ScoreBoard scoreBoard = scoreBoardArrayList.get(position);
		holder.userName.setText(scoreBoard.getUserName());
		// totalCorrect is a String, so setText shows it as text. An int passed here would be read
		// as a resource id instead.
		holder.totalCorrectTxt.setText(scoreBoard.getTotalCorrect());
		// GONE rather than INVISIBLE, so the hidden views take no space in the row.
		row.findViewById(R.id.cmt_date).setVisibility(View.GONE);
		row.findViewById(R.id.cmt_comment).setVisibility(View.GONE);
		// An image is requested only for a non-null, non-empty URL. Otherwise the layout's own
		// image stays.
		if(scoreBoard.getUserImgURL()!= null && !scoreBoard.getUserImgURL().equalsIgnoreCase("")){
			imageLoader.DisplayImage(scoreBoard.getUserImgURL(), holder.userImage);
		}
		return row;
	}

	class GetScoreboard extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;
		String response;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle("Loading please wait ...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			WebServiceCall wc = new WebServiceCall();
			try {
				// The list is created before the request, so it is never null in onPostExecute. If
				// the request or parsing throws, it holds only the rows read so far, and none if
				// the request itself fails.
				scoreBoardArrayList = new ArrayList<ScoreBoard>();
				JSONArray jArray = wc
						.getJSONFromUrl("http://app-backend.example/fenvovanApp//pathshala_scorer.php");
				// Each element needs all four keys. A missing key throws and stops the loop,
				// leaving the rows already added.
				for (int i = 0; i < jArray.length(); i++) {
					String userId = jArray.getJSONObject(i).getString("userid");
					String userName = jArray.getJSONObject(i).getString("username");
					String totalCorrect = jArray.getJSONObject(i).getString(
							"total_correct");
					String userImgURL = jArray.getJSONObject(i).getString("userimage");
					ScoreBoard scoreBoard = new ScoreBoard(userId, userName,
							totalCorrect, userImgURL);
					scoreBoardArrayList.add(scoreBoard);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog.dismiss();
			// Nothing to show once the fragment has been replaced while this loaded.
			if(getActivity() == null)
				return;
			// An empty list, whether the server sent none or the request failed, gives the toast.
			// setScoreboardSection still runs and clears any old rows.
			if(scoreBoardArrayList != null && scoreBoardArrayList.isEmpty())
			{
				Toast.makeText(getActivity()," No record Found", Toast.LENGTH_LONG)
				.show();
			}
			setScoreboardSection();
		}
	}

	/**
	 * Holds the three views of one scoreboard row while getScoreboardRowView fills them.
	 */
	static class RecordHolder {
		TextView userName;
		TextView totalCorrectTxt;
		ImageView userImage;
	}
}
