/*
 * Robolectric tests of online booking, driven through the app's screens. One route goes from the
 * drawer's booking entry through service choice, date and time, client choice and openings to the
 * booking confirmation. The others are booking inside the hub and rescheduling an existing
 * appointment. Screens are chained by capturing each started intent, via next or
 * clientThenOpenings, and building the next activity from it. Dialogs are found through
 * ShadowDialog.getLatestDialog, so each helper acts on whichever dialog opened last. Rescheduling
 * reads the appointment and its ids from static Utils state, which the test sets before building
 * the screen.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.utils.Utils;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.booking.OpeningsActivity;
import com.fenvarix.ui.screens.booking.ReschduleSelectDateActivity;
import com.fenvarix.ui.screens.booking.SelectClientActivity;
import com.fenvarix.ui.screens.booking.SelectDateAndTimeActivity;
import com.fenvarix.ui.screens.booking.StaffServicesActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Online booking (drawer -> services -> date and time -> client -> openings -> book), booking inside the hub, rescheduling. */
public class BookingTest extends AppTest {

    /** A stylist books a morning haircut in the weeks she picks for her client; the time booked is no longer offered. */
    @Test
    public void stylistBooksFromTheDrawer() {
        // The service is ticked on the services screen opened from the drawer, then Next leads to
        // the date and time screen.
        SelectDateAndTimeActivity when = servicesThenNext("Women's Haircut");
        // The custom range runs from 14 to 20 days after today.
        pickDates(when, 14, 20);
        when.findViewById(R.id.text_time_type).performClick();
        // Morning narrows the openings to AM times, which the row check below relies on.
        click(sheet(), "Morning");
        Intent openings = clientThenOpenings(next(when), "Ava Nguyen");
        // openings builds a fresh OpeningsActivity from the intent on each call, so the list
        // reflects the server at that moment. The last line of this test reuses it to see the
        // booked time gone.
        List<String> rows = openings(openings);
        assertFalse(rows.isEmpty());
        for (String row : rows) assertTrue(row, row.startsWith("Women's Haircut by Sofia Lane") && row.contains(" AM - $65.00"));

        OpeningsActivity screen = Robolectric.buildActivity(OpeningsActivity.class, openings).setup().get();
        waitUntil(() -> list(screen).getCount() > 0);
        shadowOf(list(screen)).performItemClick(0);
        // The confirmation message names the client, then repeats the chosen opening's row text
        // after a blank line.
        assertTrue(message().startsWith("Book for Ava Nguyen?\n\n" + rows.get(0)));
        String booked = alertAfter(() -> button(AlertDialog.BUTTON_POSITIVE));
        assertTrue(booked, booked.startsWith("Women's Haircut with Sofia Lane booked for Ava Nguyen on "));
        assertFalse(openings(openings).contains(rows.get(0)));
    }

    /** No service ticked: Next sends nothing and opens nothing. A salon without online booking gets no services. */
    @Test
    public void nothingSelectedNothingSentAndBookingOff() {
        // next returns null when no screen was started.
        assertNull(next(servicesScreen()));
        login("nina@cedarspa.example", "therapist452", "CEDAR");
        // Creating the screen is enough to bring up this alert.
        assertEquals("Online booking is off for this salon", alertAfter(() -> Robolectric.buildActivity(StaffServicesActivity.class).setup()));
    }

    /** A custom date range left unpicked is refused by the booking host; a time booked meanwhile is refused. */
    @Test
    public void refusedChoicesAndTakenTimes() {
        SelectDateAndTimeActivity when = servicesThenNext("Balayage");
        when.findViewById(R.id.text_date_type).performClick();
        click(sheet(), "Custom");
        Intent custom = clientThenOpenings(next(when), "Emma Stone");
        // Custom was picked with no dates, so creating the openings screen alone shows the
        // refusal.
        assertTrue(alertAfter(() -> Robolectric.buildActivity(OpeningsActivity.class, custom).setup()).startsWith("Please choose the dates"));

        when = servicesThenNext("Balayage");
        pickDates(when, 21, 27);
        Intent openings = clientThenOpenings(next(when), "Ava Nguyen");
        // Both screens load from the same intent before either books, so both list the same first
        // time. Booking it on the first makes the second's attempt fail.
        OpeningsActivity first = Robolectric.buildActivity(OpeningsActivity.class, openings).setup().get();
        OpeningsActivity second = Robolectric.buildActivity(OpeningsActivity.class, openings).setup().get();
        waitUntil(() -> list(first).getCount() > 0 && list(second).getCount() > 0);
        shadowOf(list(first)).performItemClick(0);
        assertTrue(alertAfter(() -> button(AlertDialog.BUTTON_POSITIVE)).contains("booked for Ava Nguyen"));
        shadowOf(list(second)).performItemClick(0);
        assertEquals("This time is no longer free", alertAfter(() -> button(AlertDialog.BUTTON_POSITIVE)));
    }

    /** Inside the hub: an owner books for an empty slot's day, picking the service type, the service and its employee. */
    @Test
    public void ownerBooksInsideTheHub() {
        loginAsOwner();
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(hub).clearNextStartedActivities();
        // This finds the first Wednesday or Friday after today. If today is Wednesday, the search
        // starts on Thursday and stops on Friday.
        LocalDate day = LocalDate.now().plusDays(1);
        while (day.getDayOfWeek() != DayOfWeek.WEDNESDAY && day.getDayOfWeek() != DayOfWeek.FRIDAY) day = day.plusDays(1);
        hub.changeFragmentAsBooking(day.toString());
        // The booking fragment starts on the Hair type with its two services. Waiting for both
        // keeps the type switch below from acting on an empty list.
        waitUntil(() -> text(hub, R.id.text_service_type).equals("Hair") && recycler(hub).getAdapter().getItemCount() == 2);
        hub.findViewById(R.id.text_service_type).performClick();
        click(sheet(), "Skin Care");
        waitUntil(() -> row(recycler(hub), "Signature Facial") != null);
        // Switching back to Hair checks that the service list reloads, not just that it loaded
        // once.
        hub.findViewById(R.id.text_service_type).performClick();
        click(sheet(), "Hair");
        waitUntil(() -> row(recycler(hub), "Women's Haircut") != null);
        row(recycler(hub), "Women's Haircut").performClick();
        // Clicking the service opens a bottom sheet of employees. The wait ends only once that
        // sheet is the latest dialog and lists Theo Brooks.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog
                && row(sheet(), "Theo Brooks") != null);
        assertEquals("Any Employee", ((TextView) sheet().getChildAt(0)).getText().toString());
        click(sheet(), "Theo Brooks");
        assertEquals("Women's Haircut - Theo Brooks", text(hub, R.id.text_selected_services));
        assertTrue(((CheckedTextView) row(recycler(hub), "Women's Haircut")).isChecked());

        Intent clients = next(hub);
        assertEquals(SelectClientActivity.class.getName(), clients.getComponent().getClassName());
        List<String> rows = openings(clientThenOpenings(clients, "Ava Nguyen"));
        assertFalse(rows.isEmpty());
        // Each opening names the service, the chosen employee, the day in ISO form and then two
        // spaces.
        for (String row : rows) assertTrue(row, row.startsWith("Women's Haircut by Theo Brooks\n" + day + "  "));
    }

    /** ApptDesc's reschedule (ids set through Utils) books the first opening and cancels the appointment it replaces. */
    @Test
    public void rescheduleMovesTheAppointment() {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        // The appointment and the client, service and employee ids go into static Utils fields,
        // which the reschedule screen reads in place of intent extras.
        ApptObj appt = new ApptObj();
        appt.setAp_id("7601");
        appt.setApd_id("M7601");
        appt.setSlcid("9003");
        appt.setName("Ava Nguyen");
        appt.setService("Women's Haircut");
        appt.setEmpname("Marcus Reed");
        // The date is six days ahead, formatted as month-day-year with a 4 PM time. The
        // cancellation message below repeats this string verbatim.
        appt.setAppointmentdate(LocalDate.now().plusDays(6).format(DateTimeFormatter.ofPattern("MM-dd-yyyy", Locale.US)) + " 04:00 PM");
        Utils.setmApptObj(appt);
        Utils.setClientId("5003");
        Utils.setServiseId("302");
        Utils.setEmp_Id("1002");
        Intent start = new Intent().putExtra(OnlineAppointment.class.getSimpleName(), new OnlineAppointment());
        ReschduleSelectDateActivity when = Robolectric.buildActivity(ReschduleSelectDateActivity.class, start).setup().get();
        // Cleared so that next returns the start caused by Next, not anything started during
        // setup.
        shadowOf(when).clearNextStartedActivities();
        Intent openings = next(when);
        assertEquals(OpeningsActivity.class.getName(), openings.getComponent().getClassName());

        OpeningsActivity screen = Robolectric.buildActivity(OpeningsActivity.class, openings).setup().get();
        waitUntil(() -> list(screen).getCount() > 0);
        assertTrue(list(screen).getAdapter().getItem(0).toString().startsWith("Women's Haircut by Marcus Reed\n"));
        shadowOf(list(screen)).performItemClick(0);
        String moved = alertAfter(() -> button(AlertDialog.BUTTON_POSITIVE));
        assertTrue(moved, moved.startsWith("Women's Haircut with Marcus Reed booked for Ava Nguyen on "));
        // A reschedule's message adds a sentence cancelling the replaced appointment, which quotes
        // its original date string.
        assertTrue(moved, moved.endsWith("The appointment of Ava Nguyen on " + appt.getAppointmentdate() + " is cancelled"));
        // The reschedule flag in Utils ends cleared.
        assertFalse(Utils.mbooleanReschdule);
    }

    // The screens ---------------------------------------------------------------------------

    private StaffServicesActivity servicesScreen() {
        loginAsStylist();
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Cleared so that the next started intent is the one from the booking entry, not starts
        // made while the hub was set up.
        shadowOf(hub).clearNextStartedActivities();
        ((NavigationView) hub.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_booking, 0);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(StaffServicesActivity.class.getName(), intent.getComponent().getClassName());
        StaffServicesActivity services = Robolectric.buildActivity(StaffServicesActivity.class, intent).setup().get();
        // The signed-in stylist's salon offers three online services. Waiting for them avoids
        // clicking rows that are not loaded.
        waitUntil(() -> services.getItems().size() == 3);
        return services;
    }

    /** Ticks the service, then Next: the date and time screen. */
    private SelectDateAndTimeActivity servicesThenNext(String service) {
        StaffServicesActivity services = servicesScreen();
        row(services.findViewById(R.id.recycler_view), service).performClick();
        assertTrue(((CheckedTextView) row(services.findViewById(R.id.recycler_view), service)).isChecked());
        return Robolectric.buildActivity(SelectDateAndTimeActivity.class, next(services)).setup().get();
    }

    /** Custom dates: from and to, days from today, picked in the date pickers. */
    private static void pickDates(SelectDateAndTimeActivity when, int from, int to) {
        when.findViewById(R.id.text_date_type).performClick();
        click(sheet(), "Custom");
        for (int field : new int[]{R.id.text_date_from, R.id.text_date_to}) {
            // from and to count days after today.
            LocalDate day = LocalDate.now().plusDays(field == R.id.text_date_from ? from : to);
            when.findViewById(field).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // updateDate takes a zero-based month, while LocalDate's month value runs from 1 to
            // 12, hence the minus one.
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The field shows the date as LocalDate.toString writes it (year-month-day), so the
            // wait compares against that.
            waitUntil(() -> text(when, field).equals(day.toString()));
        }
    }

    /** Next in the options menu: the intent of the screen it starts. */
    private static Intent next(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_next);
        // getNextStartedActivity returns null if Next started nothing, which
        // nothingSelectedNothingSentAndBookingOff relies on.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Picks the client on the client screen: the openings screen's intent. */
    private static Intent clientThenOpenings(Intent toClients, String client) {
        SelectClientActivity clients = Robolectric.buildActivity(SelectClientActivity.class, toClients).setup().get();
        ListView list = clients.findViewById(R.id.list_clients);
        // The client list fills asynchronously. Clicking before the adapter exists would find no
        // item.
        waitUntil(() -> list.getAdapter() != null);
        // The first client whose row text contains the name is picked, which starts the openings
        // screen.
        shadowOf(list).clickFirstItemContainingText(client);
        return shadowOf(clients).getNextStartedActivity();
    }

    private static List<String> openings(Intent intent) {
        OpeningsActivity screen = Robolectric.buildActivity(OpeningsActivity.class, intent).setup().get();
        waitUntil(() -> list(screen).getAdapter() != null);
        List<String> rows = new ArrayList<>();
        // Each row is taken as its adapter item's toString, the same text the assertions compare.
        for (int i = 0; i < list(screen).getCount(); i++) rows.add(list(screen).getAdapter().getItem(i).toString());
        return rows;
    }

    private static ListView list(OpeningsActivity screen) {
        return screen.findViewById(R.id.list_openings);
    }

    private static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView sheet() {
        // This assumes the latest dialog holds a list with this id, as the option sheets and the
        // employee sheet do.
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    private static void click(RecyclerView list, String text) {
        row(list, text).performClick();
    }

    /** The laid-out row whose text starts with text, or null. */
    private static View row(RecyclerView list, String text) {
        // Measuring and laying out at a fixed 480 by 2000 pixels creates the child views. Only
        // rows that fit in that height are searched, and the first row whose text starts with text
        // wins.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(text)) return list.getChildAt(i);
        }
        return null;
    }
}
