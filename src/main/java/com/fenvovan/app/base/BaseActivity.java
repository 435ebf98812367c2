package com.fenvovan.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends Activity {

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

}
