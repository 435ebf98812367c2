/*
 * Holds one news post: an integer id, text fields, the likes count kept as a string, and the
 * image, video and audio references, all stored as given. Only likes can change after
 * construction. DatabaseHandler writes and reads these fields, and toString builds the text that
 * is shared.
 */
package com.fenvovan.app;

public class News {
	private int id;
	private String title;
	private String date;
	private String description;
	private String unm;
	private String likes;
	private String newsImage;
	private String userImage;
	private String videoUrl;
	private String audioUrl;

	public News(int id, String title, String date, String description,
			String unm, String likes, String newsImage, String userImage,
			String videoUrl, String audioUrl) {
		this.id = id;
		this.title = title;
		this.date = date;
		this.description = description;
		this.unm = unm;
		this.likes = likes;
		this.newsImage = newsImage;
		this.userImage = userImage;
		this.videoUrl = videoUrl;
		this.audioUrl = audioUrl;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public String getUnm() {
		return unm;
	}

	/**
	 * getLike and setLike read and write the likes field, which stays text throughout.
	 */
	public String getLike() {
		return likes;
	}

	public void setLike(String likes) {
		this.likes = likes;
	}

	public String getNewsImage() {
		return newsImage;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	// The text that a share sends.
	@Override
	public String toString() {
		// A null title or description shows up as the word null, following Java string
		// concatenation.
		return title + "\n\n" + description;
	}
}
