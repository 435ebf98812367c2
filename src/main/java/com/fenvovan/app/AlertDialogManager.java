/*
 * Builds and shows a one-button alert whose icon marks success or failure. The OK button does
 * nothing beyond closing the dialog.
 */
package com.fenvovan.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// status must not be null, because the ternary unboxes the Boolean.
		alertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
		// An empty listener is enough, because a dialog button dismisses the dialog after its
		// click runs.
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();
	}
}
