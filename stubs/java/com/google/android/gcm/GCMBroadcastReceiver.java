// Stand-in for the GCM client library's GCMBroadcastReceiver: passes GCM broadcasts on to the app's intent service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context)));
    }

    /**
     * Name of the GCMBaseIntentService subclass that handles the broadcasts; by default &lt;package&gt;.GCMIntentService.
     */
    protected String getGCMIntentServiceClassName(Context context) {
        return getDefaultIntentServiceClassName(context);
    }

    static String getDefaultIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
