/*
 * Holds one posted answer. The constructor sets all five fields through private setters and only
 * the getters are public, so the values cannot change after construction.
 */
package com.fenvovan.app.pathshala;

public class UserAnswers {
	private String userName;
	private String userId;
	private String answer;
	private String userImgURL;
	private String answerDate;

	public String getAnswerDate() {
		return answerDate;
	}

	private void setAnswerDate(String answerDate) {
		this.answerDate = answerDate;
	}

	/**
	 * The parameter order is userId, userName, answer, userImgURL, answerDate, which differs from
	 * the field order. Null arguments are stored as they are.
	 */
	public UserAnswers(String userId, String userName, String answer,
			String userImgURL, String answerDate) {
		setAnswer(answer);
		setUserId(userId);
		setUserImgURL(userImgURL);
		setUserName(userName);
		setAnswerDate(answerDate);
	}

	public String getUserId() {
		return userId;
	}

	private void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	private void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAnswer() {
		return answer;
	}

	private void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getUserImgURL() {
		return userImgURL;
	}

	private void setUserImgURL(String userImgURL) {
		this.userImgURL = userImgURL;
	}
}
