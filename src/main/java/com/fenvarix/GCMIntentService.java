/*
 * Receives Google Cloud Messaging callbacks for the app. On registration it saves the registration
 * id under the "push_token" preference, and on an incoming message it logs the message and type
 * extras. The deleted-message, error and unregister callbacks do no more than log or defer to the
 * base class. showAlert is a static helper that shows a cancelable OK dialog on an activity's UI
 * thread.
 */
package com.fenvarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "Corwen";

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String token = "";

	public static final String EXTRA_MESSAGE = "message";
	public static final String DISPLAY_MESSAGE_ACTION = "com.fenvarix.salon.StaffLogin";
	AsyncTask<Void, Void, Void> mRegisterTask;

	public GCMIntentService() {
		// Hands the base service the sender id it registers with.
		super(SENDER_ID);
		try {
			// preloads the AsyncTask class
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {

		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
        Utils.log(this, "intent : " + intent);
        Utils.log(this, "intent.toString() : " + intent.toString());
        // Both values are only logged, and a missing key gives null, which is printed as null.
        String message = intent.getExtras().getString("message");
        String type = intent.getExtras().getString("type");
        Utils.log(this, "message : " + message);
        Utils.log(this, "type : " + type);
    }

	@Override
	protected void onDeletedMessages(Context context, int total) {
	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);

	}

	@Override
	protected void onRegistered(Context context, String registrationId) {

		Globals.Log("Device registered: regId = " + registrationId);
		token = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The registration id is what is stored under push_token, through Globals.
		Globals.savePreferences(this, "push_token", registrationId);

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");

	}

	/**
	 * Returns false without showing anything when the activity is finishing. Otherwise it posts
	 * the dialog to the UI thread and returns true at once, before the dialog appears.
	 */
	public static boolean showAlert(final Activity activity, final String message) {
		if (activity.isFinishing()) {
			return false;
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
									activity);
					builder.setMessage(message);
					builder.setPositiveButton(activity.getResources().getString(R.string.ok),
									null);
					builder.setCancelable(true);
					AlertDialog alert = builder.show();
					// Being cancelable with cancel-on-touch-outside lets back or a tap outside
					// dismiss it, and the OK button has no listener, so it only closes the dialog.
					alert.setCanceledOnTouchOutside(true);
				}
			});
		}
		return true;
	}

}
