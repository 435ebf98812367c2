/*
 * Holds one scoreboard entry as strings: the user name, total correct and image URL can be read,
 * while the user id is stored with no getter.
 */
package com.fenvovan.app.pathshala;

public class ScoreBoard {
	private String userId;
	private String userName;
	private String totalCorrect;
	private String userImgURL;

	public ScoreBoard(String userId, String userName, String totalCorrect,
			String userImgURL) {
		this.userId = userId;
		this.userName = userName;
		this.totalCorrect = totalCorrect;
		this.userImgURL = userImgURL;
	}

	public String getUserName() {
		return userName;
	}

	public String getTotalCorrect() {
		return totalCorrect;
	}

	public String getUserImgURL() {
		return userImgURL;
	}
}
