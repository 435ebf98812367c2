package com.fenvovan.app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.fenvovan.app.WebServiceCall;

import java.io.ByteArrayOutputStream;

public class BaseActivity extends Activity {

	protected static final int CAMERA_REQUEST = 1;
	// The picture the camera returned; null until one is taken.
	protected Bitmap photo;
	private ImageView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	/**
	 * Clears the view's cached drawing before swapping in the given background resource.
	 */
	protected void setBG(View l,Integer bgSource){
        l.destroyDrawingCache();
		l.setBackgroundResource(bgSource);
	}

	// Opens the camera; the picture it returns shows in view.
	protected void takePhoto(ImageView view) {
		photoView = view;
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			photo = (Bitmap) data.getExtras().get("data");
			photoView.setImageBitmap(photo);
		}
	}

	// Uploads the picture, if one was taken, under name; returns name, or "" with no picture.
	protected String uploadPhoto(String name) {
		if (photo == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		new WebServiceCall().uploadFile(name, out.toByteArray());
		return name;
	}

}
