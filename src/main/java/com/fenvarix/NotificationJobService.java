/*
 * Turns a received push intent into either an in-app alert dialog or a system notification.
 * enqueueWork queues the intent under one fixed job id, and JobIntentService then calls
 * onHandleWork on a worker thread, which hands it to generateNotification. generateNotification
 * reads the "message" and "type" extras and picks the activity a tap should open: StaffLogin by
 * default, or a chat screen for a chat push when the user is logged in. If the app is in the
 * foreground, it posts to the main thread a non-cancelable dialog that replaces the shared
 * Utils.pushAlert. Otherwise it posts a high-importance notification on channel "my_channel_01".
 */
package com.fenvarix;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.cybetor.models.LoginResponse;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;

/**
 * Work handed to enqueueWork (a received push) goes through JobIntentService to
 * generateNotification.
 */
public class NotificationJobService extends JobIntentService {


    /**
     * Every enqueueWork call passes this same id, and JobIntentService expects one id per service
     * class.
     */
    static final int JOB_ID = 1000 ;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, NotificationJobService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        generateNotification(this, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Yields true only when a stored login response exists and its isLogin flag is set, so a
     * missing response counts as logged out.
     */
    private static boolean isLogin() {
        LoginResponse loginResponse = UserManager.getLoginResponse();
        return loginResponse != null && loginResponse.isLogin;
    }

    public void generateNotification(Context context, Intent intent) {
        if (intent != null) {
            Utils.log(this, "intent.toString() : " + intent.toString());
        }
        String message = intent.getExtras().getString("message");
        String type = intent.getExtras().getString("type");
        Log.d("Push Type", "type is " + type);
        // StaffLogin stays the tap target unless the chat branch below replaces it.
        Intent approuteIntent = new Intent(context, StaffLogin.class);

        // type "14" is a chat push
        if (type != null && type.equalsIgnoreCase("14") && isLogin()) {
            approuteIntent = new Intent(context, ChatsActivity.class);
            LoginResponse loginResponse = UserManager.getLoginResponse();
            // With chat version "2.0", the push is dropped by the early return while the user is
            // already chatting, so no dialog or notification appears. Otherwise it opens
            // HomeActivity with the isFcmChatPush flag. Other chat versions keep ChatsActivity.
            if (loginResponse != null && loginResponse.chatVersion.equalsIgnoreCase("2.0")) {

                boolean isUserChatting = UserManager.isUserChatting();
                if (isUserChatting)
                    return;

                approuteIntent = new Intent(context, HomeActivity.class);
                approuteIntent.putExtra("isFcmChatPush", true);
            }
        }
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager;

        // The cast holds only if the manifest's application class is WacApplication, whose
        // activity field is the screen the foreground dialog attaches to.
        final WacApplication application = (WacApplication) context.getApplicationContext();
        Utils.log(this, "application.activity : " + application.activity);
        if (application.activity != null) {
            Utils.log("application.activity.getClass().getCanonicalName() : " + application.activity.getClass().getCanonicalName());
        }
        Utils.log("message : " + message);
        Utils.log(this, "Utils.isAppOnForeground(this) : " + Utils.isAppOnForeground(this));
        if (Utils.isAppOnForeground(this)) {
            // This method runs on the job's worker thread, so the dialog is built on the main
            // looper. application.activity is checked again inside run because it can change or
            // finish between posting and running.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (application.activity != null && !application.activity.isFinishing()) {
                        Utils.log(this, "Utils.pushAlert : " + Utils.pushAlert);
                        // Utils.pushAlert is static and shared, so dismissing it first leaves only
                        // the newest push's dialog on screen. A dismiss that fails, for example on
                        // a window already gone, is logged and does not stop the new dialog.
                        if (Utils.pushAlert != null) {
                            try {
                                Utils.pushAlert.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.log(this, "e.getMessage() : " + e.getMessage());
                            }
                        }
                        AlertDialog.Builder pushAlertDialogBuilder = new AlertDialog.Builder(application.activity);
                        pushAlertDialogBuilder.setMessage(message);
                        pushAlertDialogBuilder.setPositiveButton("OK", null);
                        // Back and outside taps do not close it, so only the OK button does.
                        pushAlertDialogBuilder.setCancelable(false);
                        Utils.pushAlert = pushAlertDialogBuilder.create();
                        try {
                            Utils.pushAlert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.log(this, "e.getMessage() : " + e.getMessage());
                        }
                    }
                }
            });
        } else {
            int icon = Utils.isLollipop() ? R.drawable.logo : R.drawable.icon;
            String olderNotificationTitle = getString(R.string.app_name);

            mNotificationManager =
                    (NotificationManager) getSystemService(ns);
            // Notification channels exist only from Android O on. Creating the same channel id on
            // every push does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", olderNotificationTitle, importance);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "my_channel_01")
                    .setSmallIcon(icon)
                    .setLargeIcon((BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)))
                    .setContentTitle(Globals.appName())
                    .setContentText(message)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setChannelId("my_channel_01")
                    .setAutoCancel(true);
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity forward
            // instead of stacking a new copy.
            approuteIntent.putExtra("message", message);
            approuteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The notification id is also the request code, so each notification keeps its own
            // PendingIntent and its own "message" extra.
            int notificationId = (int) System.currentTimeMillis();
            PendingIntent pendingApprouteIntent = PendingIntent.getActivity(context, notificationId, approuteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingApprouteIntent);
            // The id is the low 32 bits of the current time in milliseconds, so two pushes in the
            // same millisecond share an id and the second replaces the first.
            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    }
}
