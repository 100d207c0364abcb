/*
 * Covers the hub's drawer, push handling, the staff directory and password changes in MySettings,
 * checking results against the back end the tests log in to. Push tests replay the whole path by
 * hand: runRegistration runs the registration service the registrar started, and push delivers a
 * message, runs the queued notification work directly and returns whatever NotificationManager
 * gained. serverLogin and changePassword query the back end to confirm what the screens changed.
 * The password tests put each old password back, so later logins with those accounts still
 * succeed. All the instance tests share the application Context held in app.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;
import com.fenvarix.ui.profile.MyHoursActivity;
import com.fenvarix.ui.profile.MyProductsActivity;
import com.fenvarix.ui.profile.ProfileActivity;
import com.fenvarix.ui.screens.badges.BadgesActivity;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionFragment;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The hub HomeActivity, push notifications, the staff directory and the change-password screen. */
public class HubTest extends AppTest {

    /**
     * The Robolectric application, used for stored preferences and for the service the registrar
     * starts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void hubDrawerListsAndOpensTheSections() {
        loginAsOwner();
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops the activities started while the hub set itself up, so the next read returns the
        // one a drawer tap starts.
        shadowOf(hub).clearNextStartedActivities();
        Menu menu = ((NavigationView) hub.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Staff Directory", menu.findItem(R.id.nav_directory).getTitle().toString());

        // performIdentifierAction runs the drawer item's handler as if it had been selected.
        menu.performIdentifierAction(R.id.nav_directory, 0);
        assertEquals(Directory.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Opening a section also records its title as the current drawer value.
        assertEquals("Staff Directory", Utils.getLeftDrawerValue());
        // Each pair holds a drawer item id and the activity it must start; the loop casts both
        // back because the array is typed Object.
        Object[][] sections = {{R.id.nav_settings, MySettings.class}, {R.id.nav_profile, ProfileActivity.class},
                {R.id.nav_products, MyProductsActivity.class}, {R.id.nav_hours, MyHoursActivity.class},
                {R.id.nav_badges, BadgesActivity.class}, {R.id.nav_switch_staff, SwitchStaffDirectory.class},
                {R.id.nav_fullscreen, com.fenvarix.ui.screens.FullscreenActivity.class},
                {R.id.nav_my_salon, com.fenvarix.ui.screens.salon.SalonActivity.class}};
        for (Object[] section : sections) {
            assertTrue(menu.findItem((Integer) section[0]).isVisible());
            menu.performIdentifierAction((Integer) section[0], 0);
            assertEquals(((Class<?>) section[1]).getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }

        // The dashboard swaps a fragment in place instead of starting an activity, so the main
        // looper is idled to commit the transaction before the check.
        menu.performIdentifierAction(R.id.nav_dashboard, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OwnerSectionFragment);
        assertEquals("Dashboard", Utils.getLeftDrawerValue());

        // Logging out starts the login screen and clears the stored login flag.
        menu.performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(StaffLogin.class.getName(), waitForNextActivity(hub).getComponent().getClassName());
        assertFalse(UserManager.getLoginResponse().isLogin);
    }

    /** From the start: registration stores the token, a chat push becomes a notification whose tap opens the chats. */
    @Test
    public void pushFromLoginToNotificationToChats() throws Exception {
        // Setting up the login screen starts the push registration service, which runRegistration
        // then runs.
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        runRegistration();
        // The token the registrar holds must be the one saved under push_token.
        assertEquals(GCMRegistrar.getRegistrationId(app), Globals.loadPreferences(app, "push_token"));
        StaffLoginTest.type(login, "olivia@maplelane.example", "owner451", "MAPLE");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);

        // With the app not in the foreground, the push posts a notification, which push returns.
        Notification n = push("Sofia sent you a message", "14", false);
        assertEquals("Sofia sent you a message", n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Chat", Robolectric.buildActivity(ChatsActivity.class, tap).setup().get().getTitle().toString());

        // A later push leaves the earlier notification its own message.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        push("Theo sent you a message", "14", false);
        // The first notification's PendingIntent still carries its own message, so the second push
        // did not overwrite that notification's extras.
        assertEquals("Sofia sent you a message", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("message"));
    }

    @Test
    public void pushBranches() throws Exception {
        // not a chat push: the tap opens the login screen
        Notification n = push("Staff meeting at 9", "3", false);
        // A type other than the chat one leads the tap to the login screen.
        assertEquals(StaffLogin.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // app in the foreground: a dialog over the current screen instead of a notification
        StaffLogin screen = Robolectric.buildActivity(StaffLogin.class).setup().get();
        // In the foreground nothing is added to the notifications, so push returns null and the
        // message goes to the alert held in Utils.pushAlert.
        assertNull(push("Welcome back", "3", true));
        assertEquals("Welcome back", shadowOf(Utils.pushAlert).getMessage().toString());
        // The alert opens over the login screen without finishing it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void hubResumeSendsThePushToken() throws Exception {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        runRegistration();
        String token = Globals.loadPreferences(app, "push_token");
        // serverLogin sends no token, so its reply shows what the server holds; it must not
        // already be the new token.
        assertFalse(token.equals(serverLogin("theo@maplelane.example", "stylist452").getString("oneSignalId")));
        // Only setting up the hub happens next; the test then polls the server until its login
        // reply carries the stored token.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> token.equals(serverLogin("theo@maplelane.example", "stylist452").optString("oneSignalId")));
    }

    @Test
    public void directoryListsStylistsWithEmailAndCall() {
        loginAsOwner();
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(hub).clearNextStartedActivities();
        ((NavigationView) hub.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_directory, 0);
        Directory directory = Robolectric.buildActivity(Directory.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ListView list = directory.findViewById(R.id.directory_list);
        // populateItems lays out the rows so getChildAt returns real row views.
        shadowOf(list).populateItems();
        // The signed-in salon's directory has four staff rows.
        assertEquals(4, list.getChildCount());
        View row = list.getChildAt(2);
        assertEquals("Sofia Lane", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Senior Stylist", ((TextView) row.findViewById(R.id.desg)).getText().toString());

        row.findViewById(R.id.email).performClick();
        // The email tap starts a chooser, and the send Intent sits inside it under EXTRA_INTENT.
        Intent mail = shadowOf(directory).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("sofia@maplelane.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        row.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(directory).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone tap starts a dial Intent with the number as a tel: URI, so the call is not
        // placed without the user.
        assertEquals("tel:(555) 010-1003", dial.getData().toString());
        android.widget.ImageView pic = row.findViewById(R.id.stylistpic);
        // The picture loads asynchronously; the wait ends once a bitmap drawable is set.
        waitUntil(() -> pic.getDrawable() instanceof BitmapDrawable);
        // decoded from the stand-in's 64 x 64 picture by ImageLoader
        assertEquals(64, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void directoryRefusesAStylistWithoutTheList() {
        loginAsStylist();
        // A stylist without directory access gets an alert as soon as the screen is set up.
        Directory directory = Robolectric.buildActivity(Directory.class).setup().get();
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You don't have access to view directory list", shadowOf(alert).getMessage().toString());
        // The neutral button closes the screen; idling the looper lets the finish run.
        alert.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(directory.isFinishing());
    }

    @Test
    public void changePasswordNeedsTheNewOneAtTheNextLogin() throws Exception {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        // The finally block restores the original password even when an assertion fails, since
        // other tests log in with it.
        try {
            assertEquals("Your password has been changed", changePassword("manager451", "Maple-2024", "Maple-2024"));
            // Right after the change the old password is refused by the server.
            assertEquals("Incorrect password", serverLogin("marcus@maplelane.example", "manager451").getString("msg"));
            assertTrue(serverLogin("marcus@maplelane.example", "Maple-2024").getBoolean("status"));
        } finally {
            changePassword("Maple-2024", "manager451", "manager451");
        }
        // Confirms the restore went through before the second salon is tried.
        assertTrue(serverLogin("marcus@maplelane.example", "manager451").getBoolean("status"));
        // At a second salon the change goes to that salon's settings too.
        login("leo@birchstudio.example", "stylist453", "BIRCH");
        assertEquals("Your password has been changed", changePassword("stylist453", "Birch-2024", "Birch-2024"));
        // Restores this account's password as well.
        changePassword("Birch-2024", "stylist453", "stylist453");
    }

    @Test
    public void changePasswordRefusals() {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        MySettings settings = Robolectric.buildActivity(MySettings.class).setup().get();
        // Each call checks one field; the error returned is the one shown on the field named by
        // the last argument.
        assertEquals("Please enter current password", submit(settings, "", "a", "a", R.id.current_pwd));
        assertEquals("Please enter new password", submit(settings, "manager451", "", "a", R.id.new_pwd));
        // A confirmation of one space counts as empty.
        assertEquals("Please enter confirm password", submit(settings, "manager451", "a", " ", R.id.confirm_pwd));
        // The upper-case form of the current password is refused, so the comparison of old and new
        // ignores case.
        assertEquals("Previous password and current password should not be same", submit(settings, "manager451", "MANAGER451", "MANAGER451", R.id.new_pwd));
        // A mismatch is reported with a toast rather than a field error, so 0 is passed and the
        // toast is read.
        submit(settings, "manager451", "new-one", "new-two", 0);
        assertEquals("Mismatch between new password and confirm password", ShadowToast.getTextOfLatestToast());
        // A wrong current password gets past the local checks and is refused by the server in an
        // alert.
        assertEquals("Current password is incorrect", changePassword("guess", "new-one", "new-one"));
    }

    /** Types into MySettings and submits; returns the error shown on field errorField (0: none). */
    private static String submit(MySettings settings, String current, String next, String confirm, int errorField) {
        ((EditText) settings.findViewById(R.id.current_pwd)).setText(current);
        ((EditText) settings.findViewById(R.id.new_pwd)).setText(next);
        ((EditText) settings.findViewById(R.id.confirm_pwd)).setText(confirm);
        settings.findViewById(R.id.submit_btn).performClick();
        // String.valueOf turns a missing error into "null" instead of throwing.
        return errorField == 0 ? null : String.valueOf(((EditText) settings.findViewById(errorField)).getError());
    }

    /** Changes the password on the screen as the logged-in user; returns the server's message shown. */
    private static String changePassword(String current, String next, String confirm) {
        // A new screen for each change, so text and errors from an earlier call do not carry over.
        MySettings settings = Robolectric.buildActivity(MySettings.class).setup().get();
        submit(settings, current, next, confirm, 0);
        // Polls until the progress dialog has been replaced by the alert with the server's reply.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Plays the host: runs the registration GCMRegistrar handed to GCMIntentService and waits for the stored token. */
    private void runRegistration() {
        // The registration started a service on the application; its Intent must target
        // GCMIntentService.
        Intent registration = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        // Creates the service and delivers the Intent once, as the system would.
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        // The stored token stays empty until the service has saved it.
        waitUntil(() -> !Globals.loadPreferences(app, "push_token").isEmpty());
    }

    /**
     * Delivers a push through the GCM stand-in with the app in the foreground or not, plays the job scheduler for the
     * work the receiver enqueued, and returns the notification posted (null if none).
     */
    static Notification push(String message, String type, boolean foreground) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a new process: JobIntentService keeps the job scheduler it enqueued into last in a static map
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        // Sets the importance the app sees for its own process: foreground, or cached for a
        // background app.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        Bundle data = new Bundle();
        data.putString("message", message);
        data.putString("type", type);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The count before delivery lets a push that posts nothing return null.
        int before = shadowOf(notifications).size();
        GCMRegistrar.deliverMessage(app, data);
        // Waits until the receiver has scheduled the job, then runs the work by hand with the last
        // broadcast Intent instead of letting the scheduler run it.
        waitUntil(() -> app.getSystemService(JobScheduler.class).getPendingJob(NotificationJobService.JOB_ID) != null);
        List<Intent> sent = shadowOf((android.app.Application) app).getBroadcastIntents();
        Robolectric.buildService(NotificationJobService.class).create().get().onHandleWork(sent.get(sent.size() - 1));
        // Cancelling the job makes the next push wait for a newly scheduled one rather than see
        // this one.
        app.getSystemService(JobScheduler.class).cancel(NotificationJobService.JOB_ID);
        // Lets notifications and dialogs posted to the main thread appear before they are read.
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Returns the last posted notification, but only if the count grew.
        return posted.size() == before ? null : posted.get(posted.size() - 1);
    }

    /** The stand-in's answer to a login that sends no push token. */
    static JSONObject serverLogin(String email, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        // The salon code is fixed, so only accounts of that one salon can be checked this way.
        params.put("salon_code", "MAPLE");
        try {
            // A malformed reply becomes an AssertionError, so callers need no checked exception.
            return new JSONObject(ServerMethod.postParams(Globals.STAFF_LOGIN, params));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
