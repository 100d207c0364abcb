/*
 * Drives the staff login screen through Robolectric to the screens it links to. Each test builds
 * StaffLogin, clicks a link, takes the Intent the login started from its shadow and builds the
 * next activity from that Intent, so the new screen gets exactly the extras the login put in. The
 * reset, sign-up and Facebook tests compare the string alertAfter returns after a click with the
 * server's expected wording. page reads the HTML a WebviewLoad screen hands to its WebView. The
 * Facebook path is entered by calling StaffLogin's non-public updateUI through reflection.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybetor.ui.managers.UserManager;
import com.facebook.Profile;
import com.fenvarix.webview.WebviewLoad;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The login screen's other jobs: forgot password, help and salon pages, sign-up, the Facebook callback. */
public class LoginLinksTest extends AppTest {

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        login.findViewById(R.id.forgot).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, intent).setup().get();

        reset.findViewById(R.id.resetpwd).performClick();
        // The first click is made with the email field still empty and is expected to end in a
        // toast, not an alert.
        assertEquals("Please enter your email address.", ShadowToast.getTextOfLatestToast());

        ((TextView) reset.findViewById(R.id.email)).setText("nobody@maplelane.example");
        assertEquals("No account found for nobody@maplelane.example", alertAfter(reset.findViewById(R.id.resetpwd)::performClick));
        ((TextView) reset.findViewById(R.id.email)).setText("sofia@maplelane.example");
        String known = alertAfter(reset.findViewById(R.id.resetpwd)::performClick);
        // For a known address only the end of the message is fixed; the text itself is the
        // assertion message, so a failure shows what came back.
        assertTrue(known, known.endsWith("sent to sofia@maplelane.example"));
        // an accented address reaches the server as typed
        ((TextView) reset.findViewById(R.id.email)).setText("zoë@maplelane.example");
        assertEquals("No account found for zoë@maplelane.example", alertAfter(reset.findViewById(R.id.resetpwd)::performClick));
    }

    @Test
    public void helpAndSalonLinksShowTheServedPages() {
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        login.findViewById(R.id.help).performClick();
        assertTrue(page(shadowOf(login).getNextStartedActivity()).contains("Stylist app help"));
        login.findViewById(R.id.saloncloud).performClick();
        assertTrue(page(shadowOf(login).getNextStartedActivity()).contains("Maple Lane Salon"));
    }

    private static String page(Intent intent) {
        // The Intent must name WebviewLoad, otherwise building a WebviewLoad from it would check a
        // screen the link never opened.
        assertEquals(WebviewLoad.class.getName(), intent.getComponent().getClassName());
        WebviewLoad screen = Robolectric.buildActivity(WebviewLoad.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webview));
        // The page is handed to the WebView after setup returns, so the test waits until the
        // shadow has recorded a loadDataWithBaseURL call; reading it earlier gives null and a
        // NullPointerException.
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void signUpRegistersAClientOnce() {
        loginAsStylist();
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        login.findViewById(R.id.Signup).performClick();
        Signup signup = Robolectric.buildActivity(Signup.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // values and ids are paired by index: first name, last name, email, mobile, password.
        String[] values = {"Nina", "Park", "nina.park@example.com", "5550107788", "secret1"};
        int[] ids = {R.id.et_fname, R.id.et_lname, R.id.et_email, R.id.et_mobile_no, R.id.et_pwd};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) signup.findViewById(ids[i])).setText(values[i]);
        }
        assertEquals("Client Nina registered", alertAfter(signup.findViewById(R.id.submit_btn)::performClick));
        // Submitting the same five values a second time must be refused; only the word "already"
        // is checked.
        String again = alertAfter(signup.findViewById(R.id.submit_btn)::performClick);
        assertTrue(again, again.contains("already"));
    }

    @Test
    public void facebookCallbackRegistersThenLogsIn() throws Exception {
        // Sets the Facebook profile that a completed Facebook sign-in would leave as the current
        // one.
        Profile.setCurrentProfile(new Profile("fb-4242", "Theo", null, "Grant", "Theo Grant", null));
        StaffLogin first = Robolectric.buildActivity(StaffLogin.class).setup().get();
        // First pass, with email, password and salon code typed: the callback is expected to
        // register the account, finish the login screen and open NewHomeActivity.
        StaffLoginTest.type(first, "theo@maplelane.example", "stylist452", "MAPLE");
        facebookSignedIn(first);
        waitUntil(first::isFinishing);
        assertEquals(NewHomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserManager.getLoginResponse().isLogin);

        StaffLogin second = Robolectric.buildActivity(StaffLogin.class).setup().get();
        // Second pass with only the email: the account made by the first pass is expected to be
        // found, so the screen finishes without a password or code.
        StaffLoginTest.type(second, "theo@maplelane.example", "", "");
        facebookSignedIn(second);
        waitUntil(second::isFinishing);

        StaffLogin stranger = Robolectric.buildActivity(StaffLogin.class).setup().get();
        StaffLoginTest.type(stranger, "sofia@maplelane.example", "", "");
        // An address with no password or code that the first pass did not register is refused with
        // the registration alert instead of a login.
        assertEquals("Please enter all valid details for facebook registration", alertAfter(() -> facebookSignedIn(stranger)));
    }

    /** What Facebook's login callback does once its own sign-in has succeeded (that sign-in can't be reached here). */
    private static void facebookSignedIn(StaffLogin login) {
        try {
            // getDeclaredMethod finds updateUI only if StaffLogin itself declares it with no
            // parameters, and setAccessible is needed because it is not public. Any exception from
            // updateUI arrives wrapped in InvocationTargetException, a
            // ReflectiveOperationException, so it also fails the test as an AssertionError.
            java.lang.reflect.Method updateUI = StaffLogin.class.getDeclaredMethod("updateUI");
            updateUI.setAccessible(true);
            updateUI.invoke(login);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
