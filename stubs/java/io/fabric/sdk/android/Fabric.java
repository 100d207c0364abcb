// Stand-in for the Fabric SDK entry point: with() starts the given kits once, which here means logging them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Object kit : kits) {
                Log.i("Fabric", "Initializing " + kit.getClass().getName() + " for " + context.getPackageName());
            }
        }
        return singleton;
    }
}
