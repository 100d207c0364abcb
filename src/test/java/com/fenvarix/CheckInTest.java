/*
 * Tests the client check-in flow that follows staff login: phone look-up, client choice, amenities
 * with sizes, appointments with add-ons, beverages and logout. Each test builds the next screen
 * from the intent the previous one started, using the static helpers at the end, which ChatTest
 * also imports. Look-up results are read both from the intent's serialized appointment list and
 * from stored preferences. alert() and row() poll with waitUntil, and alert() dismisses each
 * dialog so the next call finds a new one.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.fenvarix.pojos.Appointment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Check-in from the screen login opens: phone look-up, amenities, appointments with add-ons, beverages, logout. */
public class CheckInTest extends AppTest {
    /**
     * EMMA is in formatted form and the others are digits only, so the tests expect the look-up to
     * accept both forms.
     */
    static final String EMMA = "(555) 010-5001", KIMS = "5550106000", GRACE = "5550205101", HENRY = "5550205102";

    @Test
    public void phoneLookUpStoresTheClientAndOpensAmenities() {
        // checkIn builds NewHomeActivity from the intent the login screen started.
        NewHomeActivity home = checkIn(loginAsStylist());
        Intent next = lookUp(home, EMMA);
        assertEquals(AmenitiesActivity.class.getName(), next.getComponent().getClassName());
        List<Appointment> appts = appointments(next);
        assertEquals(2, appts.size());
        assertEquals("Emma Stone", appts.get(0).getName());
        assertEquals("Signature Facial", appts.get(0).getService());
        // The look-up stores the client and slc ids in preferences and then clears the phone
        // field.
        assertEquals("5001", Globals.loadPreferences(home, "client_id"));
        assertEquals("9001", Globals.loadPreferences(home, "slc_id"));
        assertEquals("", text(home, R.id.phone));
    }

    @Test
    public void severalClientsOnOneNumberArePickedInADialog() {
        NewHomeActivity home = checkIn(loginAsStylist());
        type(home, KIMS);
        // Both a dialog and its rv_multi_users list must exist before the picker rows can be read.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_multi_users) != null);
        RecyclerView clients = ShadowDialog.getLatestDialog().findViewById(R.id.rv_multi_users);
        assertEquals("Noah Kim", ((TextView) row(clients, 0).findViewById(R.id.tv_client_name)).getText().toString());
        View mia = row(clients, 1);
        assertEquals("Mia Kim", ((TextView) mia.findViewById(R.id.tv_client_name)).getText().toString());
        mia.performClick();
        Intent next = waitForNextActivity(home);
        assertEquals("Balayage", appointments(next).get(0).getService());
        assertEquals("5005", Globals.loadPreferences(home, "client_id"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyUnknownAndUnbookedNumbersAreRefused() {
        NewHomeActivity home = checkIn(loginAsStylist());
        // An empty number gives an alert before any look-up. An unknown number gives a snackbar
        // naming it, and a known client with no appointment today gives another; none of them
        // starts an activity.
        type(home, "");
        assertEquals("Please enter phone number to continue.", alert());
        type(home, "5550000000");
        snackbar(home, "No client found with the mobile number 5550000000");
        type(home, "5550105002");
        snackbar(home, "No appointments today for this mobile number");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void amenitiesArePickedWithSizesThenTheAppointmentsFollow() {
        AmenitiesActivity amenities = open(AmenitiesActivity.class, lookUp(checkIn(loginAsStylist()), EMMA));
        View waffle = row(amenities.findViewById(R.id.robeListRv), 1);
        assertEquals("Waffle Robe", ((TextView) waffle.findViewById(R.id.textView)).getText().toString());
        assertEquals("Spa Sandals", ((TextView) row(amenities.findViewById(R.id.sandalListRv), 0).findViewById(R.id.textView)).getText().toString());
        amenities.findViewById(R.id.nextTv).performClick();
        // Pressing next with no robe chosen is refused first.
        assertEquals("Please select one robe.", alert());
        // Picking a second robe unpicks the first, so tapping the first again picks it, not nothing.
        View plush = row(amenities.findViewById(R.id.robeListRv), 0);
        plush.performClick();
        waffle.performClick();
        plush.performClick();
        // The selection state is kept as a string tag on itemLyt; after plush is picked again,
        // waffle carries the unselected tag.
        assertEquals("un selected", waffle.findViewById(R.id.itemLyt).getTag());
        amenities.findViewById(R.id.nextTv).performClick();
        assertEquals("Please select robe size.", alert());
        // Waffle is picked again before sizes are chosen, so the final robe is waffle.
        waffle.performClick();
        size(amenities, R.id.robeListSizeRadioGroup, 1);
        // The alert that follows names XL for child 3 of the sandal group; child 2 is then
        // accepted.
        size(amenities, R.id.sandalListSizeRadioGroup, 3);
        amenities.findViewById(R.id.nextTv).performClick();
        assertEquals("Spa Sandals is not available in size XL", alert());
        size(amenities, R.id.sandalListSizeRadioGroup, 2);
        amenities.findViewById(R.id.nextTv).performClick();
        Intent next = waitForNextActivity(amenities);
        assertEquals(AppointmentsWelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, appointments(next).size());
    }

    @Test
    public void withoutAmenitiesEachAppointmentIsShownAndCheckedInWithItsAddOns() {
        // For this login the look-up goes straight to AppointmentsWelcomeActivity, with no
        // amenities step.
        Intent next = lookUp(checkIn(login("nina@cedarspa.example", "therapist452", "CEDAR")), GRACE);
        assertEquals(AppointmentsWelcomeActivity.class.getName(), next.getComponent().getClassName());
        AppointmentsWelcomeActivity welcome = open(AppointmentsWelcomeActivity.class, next);
        assertEquals("WELCOME\nGrace Hill", text(welcome, R.id.tv_client_name));
        assertEquals("TODAY AT 11:00 AM", text(welcome, R.id.tv_appt_time));
        assertEquals("Swedish Massage", text(welcome, R.id.tv_service_name));
        RecyclerView addOns = welcome.findViewById(R.id.rv_add_ons);
        View hotStones = row(addOns, 0);
        assertEquals("Hot Stones", ((TextView) hotStones.findViewById(R.id.tv_add_on_name)).getText().toString());
        // Ticking the add-on's radio and pressing next checks in the first appointment and shows
        // the second, which has no add-ons, so the list empties.
        hotStones.findViewById(R.id.iv_radio_button).performClick();
        welcome.findViewById(R.id.nextBtnTv).performClick();
        assertEquals("Express Facial", text(welcome, R.id.tv_service_name));
        waitUntil(() -> addOns.getAdapter().getItemCount() == 0);
        // After the last appointment, next opens beverages and passes the client and slc ids as
        // extras.
        welcome.findViewById(R.id.nextBtnTv).performClick();
        Intent beverages = waitForNextActivity(welcome);
        assertEquals(BeveragesActivity.class.getName(), beverages.getComponent().getClassName());
        assertEquals("5101", beverages.getStringExtra("client_id"));
        assertEquals("9101", beverages.getStringExtra("slc_id"));
    }

    @Test
    public void aClientAlreadyCheckedInIsSentToTheFrontDesk() {
        NewHomeActivity home = checkIn(login("nina@cedarspa.example", "therapist452", "CEDAR"));
        AppointmentsWelcomeActivity first = open(AppointmentsWelcomeActivity.class, lookUp(home, HENRY));
        first.findViewById(R.id.nextBtnTv).performClick();
        waitForNextActivity(first);
        // The same client is looked up again after checking in; this time next is refused with an
        // alert and starts nothing.
        AppointmentsWelcomeActivity again = open(AppointmentsWelcomeActivity.class, lookUp(home, HENRY));
        again.findViewById(R.id.nextBtnTv).performClick();
        assertEquals("Looks like you have already Checked In. If you have any question please see the front desk.", alert());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aBeverageIsOrderedThenDoneReturnsToCheckIn() {
        StaffLogin login = loginAsStylist();
        // The beverage screen is built directly with the two extras instead of through the flow.
        BeveragesActivity drinks = open(BeveragesActivity.class, new Intent(login, BeveragesActivity.class)
                .putExtra("client_id", "5001").putExtra("slc_id", "9001"));
        assertEquals("Would you like a beverage?", text(drinks, R.id.tv_would_you_like));
        drinks.findViewById(R.id.tv_yes).performClick();
        assertTrue(drinks.findViewById(R.id.rv_beverages).isShown());
        RecyclerView list = drinks.findViewById(R.id.rv_beverages);
        View cappuccino = row(list, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        drinks.findViewById(R.id.select_tv).performClick();
        assertEquals("Please Select Beverage", alert());
        cappuccino.findViewById(R.id.iv_radio_button).performClick();
        drinks.findViewById(R.id.select_tv).performClick();
        // The thank-you text names the client and the drink, and it arrives asynchronously, so the
        // test waits for it.
        waitUntil(() -> text(drinks, R.id.tv_would_you_like).equals("Thank you Emma, your Cappuccino is on its way."));
        assertTrue(drinks.findViewById(R.id.tv_done).isShown());
        drinks.findViewById(R.id.tv_done).performClick();
        assertEquals(NewHomeActivity.class.getName(), shadowOf(drinks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        NewHomeActivity home = checkIn(loginAsStylist());
        home.findViewById(R.id.logoutTv).performClick();
        assertEquals(StaffLogin.class.getName(), waitForNextActivity(home).getComponent().getClassName());
        assertFalse(UserManager.getLoginResponse().isLogin);
        // Logout stores the remember-me preference as the string "false" and finishes the home
        // screen.
        assertEquals("false", Globals.loadPreferences(home, "checkbox_checked"));
        assertTrue(home.isFinishing());
    }

    static NewHomeActivity checkIn(StaffLogin login) {
        // getNextStartedActivity consumes the login's recorded intent, so a second call on the
        // same login finds none.
        return open(NewHomeActivity.class, shadowOf(login).getNextStartedActivity());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and makes the window visible, so views
        // are ready to be tapped.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(NewHomeActivity home, String phone) {
        ((TextView) home.findViewById(R.id.phone)).setText(phone);
        home.findViewById(R.id.login_btn).performClick();
    }

    static Intent lookUp(NewHomeActivity home, String phone) {
        type(home, phone);
        return waitForNextActivity(home);
    }

    @SuppressWarnings("unchecked")
    static List<Appointment> appointments(Intent next) {
        // The extra's key is the canonical names of ArrayList and Appointment joined together.
        return (List<Appointment>) next.getSerializableExtra(ArrayList.class.getCanonicalName() + Appointment.class.getCanonicalName());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void size(Activity screen, int group, int index) {
        ((RadioGroup) screen.findViewById(group)).getChildAt(index).performClick();
    }

    /** Waits for a message dialog (progress dialogs aside), closes it and returns its message. */
    static String alert() {
        // A one-element array lets the lambda hand back the dialog it found, because lambdas can
        // only capture effectively final locals.
        AlertDialog[] shown = new AlertDialog[1];
        // ProgressDialog extends AlertDialog, so it is excluded to keep a loading spinner from
        // being taken for the message.
        waitUntil(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0].isShowing() && !(shown[0] instanceof ProgressDialog));
        AlertDialog dialog = shown[0];
        // Dismissing first means that a later alert() sees this dialog as not showing and waits
        // for a new one.
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    /** The row at position once the list has it, laid out so it can be read and tapped. */
    static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create view
        // holders. Without this, or for a position that does not fit on that screen,
        // findViewHolderForAdapterPosition returns null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean shows(View view, String text) {
        // This is a depth-first search that matches only a shown TextView with exactly the given
        // text.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
