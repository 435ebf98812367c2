/*
 * Pairs a bitmap with a title; the grid adapter reads both to fill one cell.
 */
package com.fenvovan.app;

import android.graphics.Bitmap;

public class Item {
	private Bitmap image;
	private String title;

	public Item(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
