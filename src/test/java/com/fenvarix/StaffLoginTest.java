/*
 * Robolectric tests of the StaffLogin screen: the fields and version label shown on start, the
 * session stored by a good login, the server's refusal of a bad password, the local refusal of an
 * empty field, and the remembered login that skips the screen. Session state lives in
 * UserManager's static accessors and in Globals preferences. A later start reads these to decide
 * whether to forward straight to NewHomeActivity. type() fills the three inputs the login button
 * reads.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StaffLoginTest extends AppTest {

    @Test
    public void startShowsFieldsAndVersion() {
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        assertTrue(login.findViewById(R.id.uname).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
        assertTrue(login.findViewById(R.id.phone).isShown());
        // The version label carries a leading space before the V.
        assertEquals(" V.1.2", ((TextView) login.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void loginStoresTheSessionAndOpensCheckIn() {
        StaffLogin login = loginAsStylist();
        // The first screen started after a successful login is NewHomeActivity.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManager.getLoginResponse().isLogin);
        // The salon id is held both in memory and in preferences under salon_id, with the same
        // value.
        assertEquals("451", UserManager.getMySalon().salonId);
        assertEquals("451", Globals.loadPreferences(login, "salon_id"));
        // The logo URL is derived from the stored login and ends in .png.
        assertTrue(Utils_salonLogo(login).endsWith(".png"));
    }

    /**
     * Gives Utils.getSalonImageUrl a name local to this test.
     */
    private static String Utils_salonLogo(StaffLogin login) {
        return com.cybetor.utils.Utils.getSalonImageUrl(login);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsNoSession() {
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        type(login, "sofia@maplelane.example", "wrong", "MAPLE");
        login.findViewById(R.id.login_btn).performClick();
        // A ProgressDialog is itself an AlertDialog, so the wait skips it until the real error
        // alert appears.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert shows the server's own message text.
        assertEquals("Incorrect password", shadowOf(alert).getMessage().toString());
        // A refused login leaves no login response and starts no screen.
        assertNull(UserManager.getLoginResponse());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedWithoutRequest() {
        StaffLogin login = Robolectric.buildActivity(StaffLogin.class).setup().get();
        // The salon code is left empty. The third field, phone, holds the code.
        type(login, "sofia@maplelane.example", "stylist451", "");
        login.findViewById(R.id.login_btn).performClick();
        // The empty field is reported by a toast, and the activity does not finish.
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedLoginOpensCheckInOnTheNextStart() {
        StaffLogin first = Robolectric.buildActivity(StaffLogin.class).setup().get();
        ((android.widget.CheckBox) first.findViewById(R.id.remember_password)).setChecked(true);
        // Ticking alone remembers nothing: a start before the login still asks for it.
        assertFalse(Robolectric.buildActivity(StaffLogin.class).setup().get().isFinishing());
        type(first, "sofia@maplelane.example", "stylist451", "MAPLE");
        first.findViewById(R.id.login_btn).performClick();
        // A successful login finishes the login activity.
        waitUntil(first::isFinishing);
        // The remembered email is saved in preferences under loginMail.
        assertEquals("sofia@maplelane.example", Globals.loadPreferences(first, "loginMail"));

        StaffLogin next = Robolectric.buildActivity(StaffLogin.class).setup().get();
        // With the login remembered, a fresh start finishes itself at once and forwards to
        // NewHomeActivity.
        assertTrue(next.isFinishing());
        assertEquals(NewHomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the email, password and salon code inputs. The salon code goes in the field with id
     * phone.
     */
    static void type(StaffLogin login, String email, String password, String code) {
        ((TextView) login.findViewById(R.id.uname)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        ((TextView) login.findViewById(R.id.phone)).setText(code);
    }
}
