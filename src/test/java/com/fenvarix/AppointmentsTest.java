/*
 * Robolectric tests of the appointments calendar and the staff picker, run once as a stylist and
 * once as an owner. The helpers reach the calendar fragment in its frame, collect week view events
 * by calling the view's month-change listener for this month and the next, wait for progress
 * dialogs to close, pick popup menu entries from the newest window, and find views by type. The
 * tests call the week view's listeners directly in place of touches and hand results back with
 * receiveResult, because Robolectric does not run the activities the screen starts. Expected
 * labels and counts come from the backend's seeded data.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alamkanak.weekview.WeekViewEvent;
import com.cybetor.models.User;
import com.cybetor.models.clients.Client;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.ui.screens.appointments.AppointmentsActivity;
import com.fenvarix.ui.screens.appointments.AppointmentsFragment;
import com.fenvarix.ui.screens.booking.AppointmentServicesFragment;
import com.fenvarix.ui.screens.booking.StaffServicesActivity;
import com.fenvarix.ui.screens.staff.StaffListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The appointments calendar (week view and list) with its date, staff and location choices and its routes to details and booking. */
public class AppointmentsTest extends AppTest {

    /**
     * Returns null while another fragment, such as the booking one, fills the frame; the owner
     * test waits on that.
     */
    static AppointmentsFragment calendar(AppointmentsActivity screen) {
        Object shown = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayoutAppointments);
        return shown instanceof AppointmentsFragment ? (AppointmentsFragment) shown : null;
    }

    /** The week view's events of this month and the next, by label, in the order the view is given them. */
    static Map<String, WeekViewEvent> events(AppointmentsFragment f) {
        // LinkedHashMap keeps first-seen order, and putIfAbsent keeps only the first event for a
        // label, so an event returned for both months, or two events sharing a label, count once.
        Map<String, WeekViewEvent> out = new LinkedHashMap<>();
        Calendar month = Calendar.getInstance();
        // Calendar.MONTH is zero-based while the listener takes 1-based months, hence the +1;
        // adding a month to December moves YEAR on as well.
        for (int i = 0; i < 2; i++, month.add(Calendar.MONTH, 1)) {
            for (WeekViewEvent e : f.mWeekView.getMonthChangeListener().onMonthChange(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)) {
                out.putIfAbsent(e.getName(), e);
            }
        }
        return out;
    }

    static List<String> labels(AppointmentsFragment f) {
        return new ArrayList<>(events(f).keySet());
    }

    /** Opens the calendar from the hub's drawer. */
    static AppointmentsActivity open() {
        AppointmentsActivity screen = OlderScreensTest.next(OlderScreensTest.hubEntry(R.id.nav_appointments), AppointmentsActivity.class);
        // Waits until the fragment is shown and has built its week view.
        waitUntil(() -> calendar(screen) != null && calendar(screen).mWeekView != null);
        return screen;
    }

    /** Runs the action and waits for the request it sends (the progress dialog it shows) to finish. */
    static void andWait(Runnable action) {
        action.run();
        // The progress dialog must be showing by the time action.run() returns; the wait then ends
        // when that dialog closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    /** Taps the entry with the given title in the popup menu the screen shows. */
    static void pickFromPopup(Activity screen, String title) {
        // The popup is added as its own window, so the most recently added view is searched for
        // its list.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // contentEquals compares with the CharSequence title without converting it to a String
            // first.
            if (title.contentEquals(((MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    /**
     * Depth-first: returns the view itself when it matches, otherwise the first match in child
     * order, or null when none matches.
     */
    static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, fromToday);
        // Formatted with Locale.US so the digits match the "FromDate" extras, which are compared
        // as text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    @Test
    public void stylistSeesTheWeekAndListOpensDetailsAndBooks() {
        shadowOf(loginAsStylist()).clearNextStartedActivities();
        AppointmentsActivity screen = open();
        AppointmentsFragment f = calendar(screen);
        // At least the three appointments checked below plus the blocked lunch break.
        waitUntil(() -> events(f).size() >= 4);
        List<String> labels = labels(f);
        assertEquals(Arrays.asList("Emma Stone - Signature Facial", "Mia Kim - Balayage", "Ava Nguyen - Women's Haircut"), labels.subList(0, 3));
        assertTrue(labels.contains("Lunch break"));
        WeekViewEvent emma = events(f).get("Emma Stone - Signature Facial");
        assertEquals(10, emma.getStartTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(11, emma.getEndTime().get(Calendar.HOUR_OF_DAY));
        assertTrue(StaffReportsTest.find(screen.findViewById(R.id.toolbar), screen.getString(R.string.appointments)).getWidth() > 0);

        // action_list toggles the list view; the second click below switches back to the week view
        // before the event clicks.
        shadowOf(screen).clickMenuItem(R.id.action_list);
        waitUntil(() -> f.appointmentsAdapter != null && f.appointmentsAdapter.getItemCount() >= 4);
        assertEquals("Emma Stone", f.appointmentsAdapter.getItems().get(0).getName());
        shadowOf(screen).clickMenuItem(R.id.action_list);

        // A blocked time opens nothing; an appointment opens its details, whose rebook books for the client.
        f.mWeekView.getEventClickListener().onEventClick(events(f).get("Lunch break"), new RectF());
        assertNull(shadowOf(screen).getNextStartedActivity());
        f.mWeekView.getEventClickListener().onEventClick(emma, new RectF());
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApptDesc.class.getName(), details.getComponent().getClassName());
        // Plays back the details screen's OK result carrying a client, and the calendar answers by
        // starting the service booking for that client.
        shadowOf(screen).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra("Client", new Client("9001", "5001", "Emma Stone")));
        Intent rebook = shadowOf(screen).getNextStartedActivity();
        assertEquals(StaffServicesActivity.class.getName(), rebook.getComponent().getClassName());
        assertEquals("Emma Stone", ((Client) rebook.getParcelableExtra("Client")).name);

        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.DAY_OF_YEAR, 3);
        // For this stylist, an empty slot three days ahead starts a new activity with that day as
        // "FromDate".
        f.mWeekView.getEmptyViewClickListener().onEmptyViewClicked(slot);
        assertEquals(day(3), shadowOf(screen).getNextStartedActivity().getStringExtra("FromDate"));

        // A picked date loads from that day on; the staff picker stays greyed for this stylist.
        screen.findViewById(R.id.action_week_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar in2 = Calendar.getInstance();
        in2.add(Calendar.DAY_OF_YEAR, 2);
        // DatePickerDialog also takes zero-based months, so Calendar.MONTH is passed through
        // unchanged.
        picker.updateDate(in2.get(Calendar.YEAR), in2.get(Calendar.MONTH), in2.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The earlier appointment is gone and something else is listed only once the reload from
        // the picked date has finished.
        waitUntil(() -> !labels(f).contains("Emma Stone - Signature Facial") && !labels(f).isEmpty());
        assertEquals("Ava Nguyen - Women's Haircut", labels(f).get(0));
        screen.findViewById(R.id.action_pick_staff).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ownerPicksStaffSwitchesLocationAndBooksInside() {
        shadowOf(loginAsOwner()).clearNextStartedActivities();
        AppointmentsActivity screen = open();
        AppointmentsFragment f = calendar(screen);
        // The owner's staff picker is a separate activity; it is built from the started intent
        // with the calendar as its caller, so it returns a result.
        screen.findViewById(R.id.action_pick_staff).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ActivityController<StaffListActivity> controller = Robolectric.buildActivity(StaffListActivity.class, pick);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(screen, AppointmentsActivity.class));
        StaffListActivity staffList = controller.setup().get();
        ListView staff = staffList.findViewById(R.id.list_staff);
        // The owner's current location has three staff members.
        waitUntil(() -> staff.getAdapter() != null && staff.getCount() == 3);
        int theo = 0;
        while (!"Theo Brooks".equals(((User) staff.getItemAtPosition(theo)).name)) theo++;
        staff.performItemClick(null, theo, theo);
        assertTrue(staffList.isFinishing());
        // Hands the picker's result back to the calendar, which then loads that staff member's
        // appointments.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(staffList).getResultIntent());
        waitUntil(() -> labels(f).contains("Noah Kim - Women's Haircut"));
        assertTrue(labels(f).containsAll(Arrays.asList("Emma Stone - Women's Haircut", "Liam Carter - Women's Haircut")));
        assertEquals("Appointments of", screen.getTitle().toString());
        assertEquals("Theo Brooks", screen.getSupportActionBar().getSubtitle().toString());

        // Another of the owner's salons; a refresh stays there.
        MenuItem locations = shadowOf(screen).getOptionsMenu().findItem(R.id.action_location);
        assertTrue(locations.isVisible());
        shadowOf(screen).clickMenuItem(R.id.action_location);
        // Switching location sends a request behind a progress dialog, so the labels are read only
        // after it closes.
        andWait(() -> pickFromPopup(screen, "Maple Lane Willow"));
        assertEquals(Arrays.asList("Lena Ortiz - Express Blow-dry"), labels(f));
        assertEquals("of Maple Lane Willow", screen.getSupportActionBar().getSubtitle().toString());
        // A refresh reloads the chosen location, so the labels stay the same.
        andWait(() -> screen.findViewById(R.id.action_refresh).performClick());
        assertEquals(Arrays.asList("Lena Ortiz - Express Blow-dry"), labels(f));

        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.DAY_OF_YEAR, 4);
        // For the owner, an empty slot puts the booking fragment into the same frame instead of
        // starting an activity, which makes calendar() return null.
        f.mWeekView.getEmptyViewClickListener().onEmptyViewClicked(slot);
        waitUntil(() -> calendar(screen) == null);
        AppointmentServicesFragment booking = (AppointmentServicesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frameLayoutAppointments);
        assertEquals(day(4), booking.getArguments().getString("FromDate"));
        // The booking happens inside the calendar's activity, so that activity stays open.
        assertFalse(screen.isFinishing());
    }

    /** The staff picker of an owner: another location's staff, then a search among them. */
    @Test
    public void ownerSearchesTheStaffOfAnotherLocation() {
        loginAsOwner();
        // Built without an intent; naming the calendar as caller makes the picker act as it does
        // when the calendar opens it.
        ActivityController<StaffListActivity> controller = Robolectric.buildActivity(StaffListActivity.class);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(controller.get(), AppointmentsActivity.class));
        StaffListActivity staffList = controller.setup().get();
        ListView staff = staffList.findViewById(R.id.list_staff);
        waitUntil(() -> staff.getAdapter() != null && staff.getCount() == 3);

        shadowOf(staffList).clickMenuItem(R.id.action_location);
        RecyclerView salons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Measured and laid out by hand so the RecyclerView creates its row views; without that,
        // getChildCount would be 0.
        salons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        salons.layout(0, 0, 480, 2000);
        for (int i = 0; i < salons.getChildCount(); i++) {
            if (((TextView) salons.getChildAt(i)).getText().toString().equals("Maple Lane Willow")) salons.getChildAt(i).performClick();
        }
        assertEquals("Maple Lane Willow", ((TextView) staffList.findViewById(R.id.text_salon_location)).getText().toString());
        assertEquals("June Alvarez", ((User) staff.getItemAtPosition(0)).name);

        SearchView search = (SearchView) shadowOf(staffList).getOptionsMenu().findItem(R.id.actionSearch).getActionView();
        // Submits the query; "x" matches no staff at that location, while "jun" matches one name,
        // so the search ignores case.
        search.setQuery("x", true);
        waitUntil(() -> staff.getCount() == 0);
        search.setQuery("jun", true);
        waitUntil(() -> staff.getCount() == 1);
        assertEquals("June Alvarez", ((User) staff.getItemAtPosition(0)).name);
    }
}
