/*
 * Groups a comment text field, a confirm button and a list view, so the three can be passed around
 * together through plain getters and setters.
 */
package com.fenvovan.app;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

public class Model {
	EditText cmt;
	Button ok;
	ListView lv;

	public Model(EditText cmt, Button ok, ListView lv) {
		this.cmt = cmt;
		this.ok = ok;
		this.lv = lv;
	}

	public EditText getCmt() {
		return cmt;
	}

	public void setCmt(EditText cmt) {
		this.cmt = cmt;
	}

	public Button getOk() {
		return ok;
	}

	public void setOk(Button ok) {
		this.ok = ok;
	}

	public ListView getLv() {
		return lv;
	}

	public void setLv(ListView lv) {
		this.lv = lv;
	}

}
