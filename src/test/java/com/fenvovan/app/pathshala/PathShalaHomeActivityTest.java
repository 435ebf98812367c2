package com.fenvovan.app.pathshala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvovan.app.R;
import com.fenvovan.app.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PathShalaHomeActivityTest extends ScreenTestBase {

	@Test
	public void showsTodaysQuestionTakesAnAnswerSharesAndShowsScores() {
		Activity pathshala = openFromHome(0);
		View root = pathshala.getWindow().getDecorView();
		assertEquals("Question 2 : Who was the first Tirthankara?", text(root, R.id.todaysQuestionTxtView));
		assertEquals("Previous answer is : 24", text(root, R.id.previousQuestionTxtView));
		LinearLayout answers = (LinearLayout) pathshala.findViewById(R.id.answerLayout);
		assertEquals("meena", text(answers.getChildAt(0), R.id.cmt_username));

		type(pathshala, R.id.answerEdtText, "Rishabhanatha");
		click(pathshala, R.id.answerbtn);
		assertEquals("Answer Submitted Successfully", ShadowToast.getTextOfLatestToast());

		click(pathshala, R.id.shareBtn);
		Intent share = shadowOf(pathshala).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Question 2 : Who was the first Tirthankara?", share.getStringExtra(Intent.EXTRA_TEXT));

		click(pathshala, R.id.scoreboardBtn);
		LinearLayout scores = (LinearLayout) pathshala.findViewById(R.id.scoreboardLayout);
		assertEquals("ravi", text(scores.getChildAt(0), R.id.cmt_username));
		assertEquals("2", text(scores.getChildAt(0), R.id.rankTxtView));
		assertTrue(scores.getChildCount() >= 2);
	}

	@Test
	public void switchingTabsWhileALoadOrAnAnswerIsUnderwayKeepsTheScreenAndTheAnswer() {
		Activity pathshala = openFromHome(0);
		type(pathshala, R.id.answerEdtText, "Mahavira");
		pathshala.findViewById(R.id.answerbtn).performClick();
		for (int tab : new int[] { R.id.scoreboardBtn, R.id.questionBtn, R.id.scoreboardBtn }) {
			pathshala.findViewById(tab).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		settle();
		LinearLayout scores = (LinearLayout) pathshala.findViewById(R.id.scoreboardLayout);
		assertEquals("ravi", text(scores.getChildAt(0), R.id.cmt_username));

		click(pathshala, R.id.questionBtn);
		LinearLayout answers = (LinearLayout) pathshala.findViewById(R.id.answerLayout);
		View last = answers.getChildAt(answers.getChildCount() - 1);
		assertEquals("Mahavira", text(last, R.id.cmt_comment));
		assertEquals("ravi", text(last, R.id.cmt_username));
	}
}
