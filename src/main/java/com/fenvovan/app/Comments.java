/*
 * Holds one comment on a news item as fixed strings. The text, date, unm and image URL can be
 * read; newsid and userid are stored but have no getters here.
 */
package com.fenvovan.app;

public class Comments {
	private String newsid;
	private String comment;
	private String userid;
	private String date;
	private String unm;
	private String userImgURL;

	public Comments(String newsid, String comment, String userid, String date,
			String unm, String userImgURL) {
		this.newsid = newsid;
		this.comment = comment;
		this.userid = userid;
		this.date = date;
		this.unm = unm;
		this.userImgURL = userImgURL;
	}

	public String getComment() {
		return comment;
	}

	public String getDate() {
		return date;
	}

	public String getUnm() {
		return unm;
	}

	public String getUserImageURL() {
		return userImgURL;
	}
}
