// Stand-in for the GCM client library's GCMRegistrar: hands out and keeps a registration id and delivers pushes as broadcasts.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
        }
    }

    /**
     * Fails unless the app declares a receiver for both GCM actions.
     */
    public static void checkManifest(Context context) {
        for (String action : new String[]{ACTION_REGISTRATION, ACTION_RECEIVE}) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
                throw new IllegalStateException("No receiver allowed to receive " + action);
            }
        }
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    /**
     * Issues a new registration id, keeps it, and hands it to the app's intent service (onRegistered).
     */
    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String registrationId = UUID.randomUUID().toString().replace("-", "");
        preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).putBoolean(PROPERTY_ON_SERVER, false).apply();
        context.startService(new Intent(ACTION_REGISTRATION)
                .setClassName(context, GCMBroadcastReceiver.getDefaultIntentServiceClassName(context))
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /**
     * The GCM service's side of a push: the data arrives as the c2dm RECEIVE broadcast to the app's receivers.
     */
    public static void deliverMessage(Context context, Bundle data) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtras(data));
    }

    /**
     * Releases what the registrar holds for the given context; this stand-in holds nothing.
     */
    public static void onDestroy(Context context) {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
