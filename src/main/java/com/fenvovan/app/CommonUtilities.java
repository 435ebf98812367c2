package com.fenvovan.app;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	// give your server registration url here
	static final String SERVER_URL = "http://app-server.example/fenvovanApp/notification/gcm_server_php/register.php";

	// Google project id
	static final String SENDER_ID = "YOUR_SENDER_ID"; /*
													 * Place here your Google
													 * project id
													 */

	static final String DISPLAY_MESSAGE_ACTION = "com.androidhive.pushnotifications.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	// Tag used on log messages.
	static final String TAG = "AndroidHive GCM";

	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
