/*
 * Sets up the app process: it starts crash reporting, initializes the user, preference, parse and
 * display helpers, and installs a default uncaught-exception handler that reports to Crashlytics
 * and exits. It also receives every activity's lifecycle callbacks, keeping the latest activity
 * and a count of live activities. Each time a HomeActivity resumes while the stored login response
 * says logged in, it posts the device's push token and staff details to the server.
 */
package com.fenvarix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.cybetor.application.BaseApplication;
import com.cybetor.constants.Constants;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.cybetor.utils.DisplayMetricsUtils;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.crashlytics.android.Crashlytics;
import com.fenvarix.interfaces.ServiceResponseListener;
import com.fenvarix.ui.screens.HomeActivity;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class WacApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    String TAG = "SKP_SKP";
    Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Both Exception and NoClassDefFoundError are caught, so a failure to start crash
            // reporting only prints a trace and the rest of onCreate still runs.
            Fabric.with(this, new Crashlytics());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

        Context context = getApplicationContext();
        // These helpers are initialized before the callbacks are registered, so onActivityResumed
        // can read UserManager from the first resume.
        UserManager.initialize(context);
        UserPreferences.initialize(context);
        ParseManager.initialize();
        DisplayMetricsUtils.initialize(context);
        registerActivityLifecycleCallbacks(this);
        // Replaces the default handler: any uncaught throwable is printed, reported to
        // Crashlytics, and the process then ends with exit status 0.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            Crashlytics.logException(e);
            System.exit(0);
        });
        Utils.log(this, "getPackageName() : " + getPackageName());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so classes from secondary dex
        // files can load by the time onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Goes up once per created activity and down once per destroyed one, so it counts the
     * activities currently alive.
     */
    int activityCount = 0;

    private void log(int count) {
        Log.d("App", "count is " + count);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activity = activity;
        activityCount++;
        log(activityCount);
        Log.d(TAG, "onActivityCreated: ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.activity = activity;
        log(activityCount);
        Log.d(TAG, "onActivityStarted: ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
        log(activityCount);
        Log.d(TAG, "onActivityResumed: ");

        // The null check comes first so isLogin is never read from a missing login response.
        if (UserManager.getLoginResponse() != null && UserManager.getLoginResponse().isLogin) {
            sendUpdatedPushTokenToServer(activity);
        }
    }

    private void sendUpdatedPushTokenToServer(Activity activity) {
        Utils.log(this, "activity.getClass().getCanonicalName() : " + activity.getClass().getCanonicalName());
        boolean isHomeActivity = activity instanceof HomeActivity;
        Utils.log(this, "(activity instanceof HomeActivity) : " + isHomeActivity);

        if (isHomeActivity) {

            Utils.log(this, "Calling... " + Globals.UPDATE_PUSH_TOKEN);
            HashMap<String, String> mapObj = new HashMap<>();
            mapObj.put("salon_id", Globals.loadPreferences(activity, "salon_id"));
            mapObj.put("staff_id", UserManager.getLoginResponse().staffId);
            mapObj.put("push_token", Globals.loadPreferences(activity, "push_token"));
            mapObj.put("device_type", "Android");
            // Sends "1" only when this build's package name equals the MASTER salon's package
            // name, otherwise "0".
            mapObj.put("is_login_master_staff_app", getPackageName().equals(Constants.Salons.MASTER.getSalonPackageName()) ? "1" : "0");

            // The server's response is only logged; nothing else is done with it.
            ServerMethod.makeServiceCallWithPostParams(activity, Globals.UPDATE_PUSH_TOKEN, mapObj, new ServiceResponseListener() {
                @Override
                public void onServiceResponse(String response) {
                    Utils.log(this, response);
                }
            }, false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activityCount);
        Log.d(TAG, "onActivityPaused: ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activityCount);
        Log.d(TAG, "onActivityStopped: ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        log(activityCount);
        Log.d(TAG, "onActivitySaveInstanceState :: " + activity.getClass().getCanonicalName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only if the destroyed activity is the tracked one, so a newer
        // activity that has already replaced it stays referenced.
        if (this.activity == activity) this.activity = null;
        activityCount--;
        // Clamps at zero, so an extra destroy callback cannot drive the count negative.
        if (activityCount < 0) activityCount = 0;
        log(activityCount);
        Log.d(TAG, "onActivityDestroyed: ");
    }
}
