/*
 * Tells the GCM library's receiver to hand incoming messages to GCMIntentService by returning that
 * class's name.
 */
package com.fenvarix;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class WacDefaultGcmBroadcastReceiver extends GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return GCMIntentService.class.getName();
	}
}
