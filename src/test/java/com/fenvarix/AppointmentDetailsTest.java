/*
 * Robolectric tests that drive the appointment details screen after logging in through the AppTest
 * helpers. The helpers fetch a staff member's coming appointments through RequestManager, open
 * ApptDesc with the intent that navigate starts, and find the history list and the newest androidx
 * alert. The first test walks through history, notes, formulas, traveller details and rebook in
 * that order, waiting for each list to load after its segment is switched. The second test
 * reschedules, cancels, then cancels again to get the not-found message. Expected names, ids and
 * counts come from the backend's seeded data for the salon code used.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.models.Formula;
import com.cybetor.models.appointments.AppointmentRequest;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.clients.Client;
import com.cybetor.models.notes.Note;
import com.cybetor.models.reports.Appointment;
import com.cybetor.network.RequestManager;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.appt.ShowTravellerDetailsActivity;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.appointments.FormulaAdapter;
import com.fenvarix.ui.screens.booking.ReschduleSelectDateActivity;
import com.fenvarix.ui.screens.notes.AddEditFormulas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** An appointment's details: history, notes, formulas, traveller details, rebook, reschedule and cancel. */
public class AppointmentDetailsTest extends AppTest {

    /** The staff member's coming appointments, as the calendar receives them. */
    static List<Appointment> coming(Activity caller, String staffId) {
        // A one-element array, because the lambda may only capture effectively final locals;
        // waitUntil runs the main looper until the callback has stored the list.
        Object[] got = new Object[1];
        new RequestManager(caller).getTodayOnwardFutureAppointments(staffId, new AppointmentRequest("451", ""), (List<Appointment> list) -> got[0] = list);
        waitUntil(() -> got[0] != null);
        @SuppressWarnings("unchecked") List<Appointment> list = (List<Appointment>) got[0];
        return list;
    }

    /** Opens the details the way the calendar does. */
    static ApptDesc details(Activity caller, Appointment appointment) {
        // Clears earlier starts so that getNextStartedActivity returns the intent navigate has
        // just started.
        shadowOf(caller).clearNextStartedActivities();
        ApptDesc.navigate(caller, appointment);
        return Robolectric.buildActivity(ApptDesc.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    static ListView list(ApptDesc d) {
        return d.findViewById(R.id.historylist);
    }

    /**
     * Scans from the newest dialog back and returns the first androidx AlertDialog, skipping any
     * other kind of dialog shown after it.
     */
    static AlertDialog lastAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
    }

    @Test
    public void historyNotesFormulasTravellerAndRebook() {
        loginAsStylist();
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first coming appointment of staff "1003".
        ApptDesc d = details(hub, coming(hub, "1003").get(0));
        assertEquals("Emma Stone", ((TextView) d.findViewById(R.id.name)).getText().toString());
        assertEquals("10:30 AM", ((TextView) d.findViewById(R.id.time)).getText().toString());
        // Newest first: earlier today (when the time has passed), 10 days and 45 days ago.
        waitUntil(() -> list(d).getAdapter() != null && list(d).getCount() >= 2);
        int last = list(d).getCount() - 1;
        assertEquals("Women's Haircut", ((ApptObj) list(d).getItemAtPosition(last)).getService());
        assertEquals("Balayage", ((ApptObj) list(d).getItemAtPosition(last - 1)).getService());
        // Tapping a history row must start nothing.
        list(d).performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(d).getNextStartedActivity());

        ((RadioButton) d.findViewById(R.id.seg_notes_f)).setChecked(true);
        // The notes segment loads exactly one note before it is tapped.
        waitUntil(() -> list(d).getCount() == 1);
        list(d).getAdapter().getView(0, null, list(d)).performClick();
        Note note = shadowOf(d).getNextStartedActivityForResult().intent.getParcelableExtra("Note");
        assertEquals("Colour preference", note.noteName);
        assertEquals("9001", note.slcId);
        // A static text view from BaseActivity; tapping it must start an activity for result that
        // carries the client "5001".
        BaseActivity.getTextView().performClick();
        assertEquals("5001", ((Client) shadowOf(d).getNextStartedActivityForResult().intent.getParcelableExtra("Client")).clientId);

        ((RadioButton) d.findViewById(R.id.seg_formulas)).setChecked(true);
        // Also waits for the adapter to become a FormulaAdapter, because the notes adapter still
        // in place would already pass a count check.
        waitUntil(() -> list(d).getAdapter() instanceof FormulaAdapter && list(d).getCount() >= 1);
        list(d).performItemClick(null, list(d).getCount() - 1, 0);
        Intent formula = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(AddEditFormulas.class.getName(), formula.getComponent().getClassName());
        assertEquals("Permanent Colour", ((Formula) formula.getSerializableExtra(Formula.class.getCanonicalName())).formulaType);

        d.showTraveller(null);
        Intent[] traveller = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents without the traveller
        // extra are skipped until the one carrying the response appears.
        waitUntil(() -> (traveller[0] = shadowOf(d).getNextStartedActivity()) != null && traveller[0].hasExtra("showTravellerResponse"));
        RecyclerView rows = Robolectric.buildActivity(ShowTravellerDetailsActivity.class, traveller[0]).setup().get().findViewById(R.id.list);
        assertTrue(rows.getAdapter().getItemCount() >= 5);

        // Rebook asks first; the positive button finishes the screen with RESULT_OK and the client
        // in the result intent.
        d.findViewById(R.id.text_rebook).performClick();
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals("Emma Stone", ((Client) shadowOf(d).getResultIntent().getParcelableExtra("Client")).name);
    }

    @Test
    public void rescheduleHandsOverAndCancelRemovesTheAppointment() {
        // A second stylist's account; appointment "7304" belongs to staff "1004" and is cancelled
        // in this test.
        login("theo@maplelane.example", "stylist452", "MAPLE");
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Appointment liam = null;
        for (Appointment a : coming(hub, "1004")) if ("7304".equals(a.ap_id)) liam = a;
        ApptDesc d = details(hub, liam);
        TextView cancel = d.findViewById(R.id.cancel_appointment);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("Cancel/Reschedule", cancel.getText().toString());

        cancel.performClick();
        // The cancel menu lists three options: item 0 starts the reschedule date picker and item 1
        // cancels.
        assertEquals(3, lastAlert().getListView().getCount());
        lastAlert().getListView().performItemClick(null, 0, 0);
        assertEquals(ReschduleSelectDateActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        cancel.performClick();
        // alertAfter counts the alerts beforehand, so the message it returns is the alert the
        // cancel brought up.
        String done = alertAfter(() -> lastAlert().getListView().performItemClick(null, 1, 1));
        assertTrue(done, done.startsWith("The appointment of Liam Carter on ") && done.endsWith(" 03:00 PM is cancelled"));
        // A fresh fetch no longer contains the cancelled appointment.
        for (Appointment a : coming(hub, "1004")) assertFalse("7304".equals(a.ap_id));

        cancel.performClick();
        // The same details screen tries to cancel again, and the server's message is shown in a
        // new alert.
        assertEquals("Appointment not found", alertAfter(() -> lastAlert().getListView().performItemClick(null, 1, 1)));
    }
}
