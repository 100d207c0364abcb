package com.fenvarix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in is up, and background work is waited for on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void backend() {
        BackendStandIn.ensureRunning();
    }

    /** A real process starts with empty managers: drop the session singletons the last test's application made. */
    @After
    public void endProcess() throws Exception {
        // A snack bar still shown stays the current one into the next test, whose first one would queue behind it: let it time out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        for (String field : new String[]{"context", "userManager", "loginResponse"}) {
            java.lang.reflect.Field f = com.cybetor.ui.managers.UserManager.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        java.lang.reflect.Field f = com.cybetor.ui.managers.UserPreferences.class.getDeclaredField("userPreferences");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds (background requests post their results to it). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static List<Dialog> alerts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)
                && (d instanceof android.app.AlertDialog || d instanceof androidx.appcompat.app.AlertDialog)).collect(Collectors.toList());
    }

    /** Runs the action, waits for the alert it brings up and returns the alert's message. */
    public static String alertAfter(Runnable action) {
        int before = alerts().size();
        action.run();
        waitUntil(() -> alerts().size() > before);
        List<Dialog> shown = alerts();
        TextView message = shown.get(shown.size() - 1).findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * Waits until a snack bar on the screen shows the text, then lets it time out: a snack bar queued behind another is
     * only weakly held and can be lost to garbage collection, so each one here is shown alone.
     */
    public static void snackbar(Activity activity, String text) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ViewGroup content = activity.findViewById(android.R.id.content);
            for (int i = content.getChildCount() - 1; i >= 0; i--) {
                TextView shown = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
                if (shown != null) return text.equals(shown.getText().toString());
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent waitForNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in through the login screen as a user does; returns the screen, whose next activity has been started. */
    public static StaffLogin login(String email, String password, String salonCode) {
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.uname)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((EditText) login.findViewById(R.id.phone)).setText(salonCode);
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        return login;
    }

    /** Logs in as the salon's stylist Sofia. */
    public static StaffLogin loginAsStylist() {
        return login("sofia@maplelane.example", "stylist451", "MAPLE");
    }

    /** Logs in as the salon's owner Olivia. */
    public static StaffLogin loginAsOwner() {
        return login("olivia@maplelane.example", "owner451", "MAPLE");
    }
}
