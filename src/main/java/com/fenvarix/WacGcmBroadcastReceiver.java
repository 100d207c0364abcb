/*
 * Forwards each received broadcast to background work. The intent is retargeted at
 * GCMIntentService by component name and then queued through NotificationJobService.enqueueWork.
 */
package com.fenvarix;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class WacGcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that GCMIntentService will handle the intent.
		intent.setComponent(new ComponentName(context.getPackageName(),
				GCMIntentService.class.getName()));

		NotificationJobService.enqueueWork(context,intent);
	}
}
