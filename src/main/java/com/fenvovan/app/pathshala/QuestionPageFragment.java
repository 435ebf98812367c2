/*
 * Shows the current question, the answer to the previous question and the answers already posted,
 * and lets the user share the question or post an answer. On each resume the fragment wires the
 * share and answer buttons, which it finds through the activity's view tree, and starts
 * GetQuestion. GetQuestion fetches the question list on a worker thread and keeps its last entry.
 * It then fetches the answers for that question id into userAnswersArrayList, and onPostExecute
 * draws them through setQuestion and getAnswerView. InsertAnswer sends the typed text with the
 * stored questionId and the id of the user held by PathShalaHomeActivity. So it relies on an
 * earlier GetQuestion run and on that activity being the host.
 */
package com.fenvovan.app.pathshala;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvovan.app.ImageLoader;
import com.fenvovan.app.R;
import com.fenvovan.app.WebServiceCall;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

@SuppressLint("InflateParams")
public class QuestionPageFragment extends Fragment {

	/**
	 * These stay "" until GetQuestion fills them. Sharing before the load finishes sends " : ".
	 */
	private String questionId = "";
	private String questionTitle = "";
	private String questionDescription = "";
	private ArrayList<UserAnswers> userAnswersArrayList;
	private ImageLoader imageLoader ; 
	private EditText insertAnswer;
	private Button shareBtn;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the view to the container
		// itself. The container only supplies layout params.
		return inflater.inflate(R.layout.question, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		// This runs on every resume, so each return to the foreground creates a new ImageLoader,
		// new listeners and a new GetQuestion.
		imageLoader = new ImageLoader(getActivity());
		// The lookup goes through the activity, so it works only once this fragment's view is
		// attached, which holds by onResume.
		shareBtn = (Button) getActivity().findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// For example, title "Q1" and description "Why?" give "Q1 : Why?".
				String shareBody = questionTitle+" : "+questionDescription;
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Omkar Tirth");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
				
			}
		});
		
		new GetQuestion().execute();
		
		insertAnswer = (EditText) getActivity().findViewById(R.id.answerEdtText);
		getActivity().findViewById(R.id.answerbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty text sends nothing. Text made only of spaces is not trimmed, so it is
				// sent.
				if(!insertAnswer.getText().toString().isEmpty())
					new InsertAnswer().execute();
					
			}
		});
		
		super.onResume();
	}

	private void setQuestion(String questionTitle,String questionDescription,String lastQuestionAnswer ) {
		TextView questionTxtView = (TextView) getActivity().findViewById(R.id.previousQuestionTxtView);
		questionTxtView.setText("Previous answer is : "+lastQuestionAnswer);
		
		questionTxtView = (TextView) getActivity().findViewById(R.id.todaysQuestionTxtView);
		questionTxtView.setText(questionTitle+" : "+questionDescription);
		
		LinearLayout answerLayout = (LinearLayout) getActivity().findViewById(
				R.id.answerLayout);
		// Clearing first stops a reload on a later resume from stacking a second copy of every
		// answer row.
		answerLayout.removeAllViews();
		for (int index = 0; index < userAnswersArrayList.size(); index++) {
			View answerView = getAnswerView(index);
			answerLayout.addView(answerView);
		}
	}

	private View getAnswerView(int position) {
		// This reuses the scoreboard row layout. It is inflated without a parent, so addView in
		// setQuestion gives it default layout params.
		View row = getActivity().getLayoutInflater().inflate(R.layout.scoreboardrow,
				null, false);
		RecordHolder holder = new RecordHolder();
		holder.userName = (TextView) row.findViewById(R.id.cmt_username);
		holder.txtDate = (TextView) row.findViewById(R.id.cmt_date);
		holder.answerTxt = (TextView) row.findViewById(R.id.cmt_comment);
		holder.userImage = (ImageView) row.findViewById(R.id.userImg);
		

		row.setTag(holder);
		UserAnswers userAnswers = userAnswersArrayList.get(position);
		holder.userName.setText(userAnswers.getUserName());
		holder.answerTxt.setText(userAnswers.getAnswer());
		holder.txtDate.setText(userAnswers.getAnswerDate());
		// An image is requested only for a non-null, non-empty URL. Otherwise the layout's own
		// image stays.
		if(userAnswers.getUserImgURL()!= null && !userAnswers.getUserImgURL().equalsIgnoreCase("")){
			imageLoader.DisplayImage(userAnswers.getUserImgURL() , holder.userImage);
		}
		return row;
	}

	/**
	 * Runs both requests one after another on a worker thread. The question fields and the answer
	 * list it writes are read on the UI thread only in onPostExecute.
	 */
	class GetQuestion extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;
		String response;
		String lastQuestionAnswer = "";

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
				// The list is created before any request, so setQuestion always gets a non-null
				// list. If the first request throws, the list is empty.
				userAnswersArrayList = new ArrayList<UserAnswers>();
				JSONArray jArray = wc
						.getJSONFromUrl("http://app-backend.example/fenvovanApp//pathshala_question.php");
				// The last entry of the list is the current question.
				for (int i = 0; i < jArray.length(); i++) {
					// When the array is empty the fields keep their earlier values, so questionId
					// stays "" or the id from the previous load.
					questionId = jArray.getJSONObject(i).getString("qid");
					questionTitle = jArray.getJSONObject(i).getString("q_title");
					questionDescription = jArray.getJSONObject(i).getString("q_desc");
					lastQuestionAnswer = jArray.getJSONObject(i).getString("last_q_answer");
				}
				
				// Answers are fetched only for the question id left by the loop above.
				jArray = wc.getJSONFromUrl("http://app-backend.example/fenvovanApp//pathshala_answer.php?qid="+questionId);
				
				for (int i = 0; i < jArray.length(); i++) {
					String userId = jArray.getJSONObject(i).getString(
							"userid");
					String userName = jArray.getJSONObject(i)
							.getString("username");
					String userImgURL = jArray.getJSONObject(i).getString(
							"userimage");
					String answer = jArray.getJSONObject(i)
							.getString("answer");
					String answerDate = jArray.getJSONObject(i)
							.getString("date");
					
					UserAnswers userAnswers = new UserAnswers(userId, userName,answer, userImgURL,answerDate);
					userAnswersArrayList.add(userAnswers);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// The dialog is dismissed before the attach check, so it closes even when nothing is
			// drawn.
			dialog.dismiss();
			// Nothing to show once the fragment has been replaced while this loaded.
			if(getActivity() != null)
				setQuestion(questionTitle,questionDescription,lastQuestionAnswer);
		}
	}
	
	/**
	 * Posts the typed answer for the stored questionId and reports the outcome in a toast.
	 */
	class InsertAnswer extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;
		String response;
		String userId;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle("Loading please wait ...");
			dialog.show();
			// Read here, while the fragment is still attached.
			userId = ((PathShalaHomeActivity)getActivity()).getLoggedInUser().getId();
		}

		@Override
		protected Void doInBackground(String... params) {
			WebServiceCall wc = new WebServiceCall();
			try {
				// The answer is encoded as UTF-8 for the query string. For example, "a b&c"
				// becomes "a+b%26c", so a space or & cannot break the parameters.
				String answerStr = URLEncoder.encode(insertAnswer.getText().toString(),"UTF-8");
				// response stays null when the call throws, and onPostExecute then shows the error
				// toast.
				response = wc
						.getResponceFromUrl("http://app-backend.example/fenvovanApp//pathshala_insert_answer.php?qid="+questionId+"&userid="+userId+"&answer="+answerStr);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			dialog.dismiss();
			// The fragment may have been replaced while the answer was sent.
			if(getActivity() == null)
				return;
			// Success is decided only by "True" appearing anywhere in the response. On failure the
			// typed text is kept so the user can send it again.
			if(response != null && response.contains("True")){
				Toast.makeText(getActivity(),
						"Answer Submitted Successfully", Toast.LENGTH_LONG)
						.show();
				insertAnswer.setText("");
			}
			else{
				Toast.makeText(getActivity(),
						"Severe Error! Please try again later.", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
	

	/**
	 * Holds the four views of one answer row while getAnswerView fills them.
	 */
	static class RecordHolder {
		TextView userName;
		TextView txtDate;
		ImageView userImage;
		TextView answerTxt;
	}
}
