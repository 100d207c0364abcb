/*
 * Exercises the formula screen at three salons that differ in how a formula type is picked: a
 * spinner with three entries, a spinner with two entries whose first is a placeholder that counts
 * as no type, and no type row at all. Each test logs in, fetches the staff member's first coming
 * appointment with RequestManager, opens AddEditFormulas through navigateForResult from a
 * HomeActivity, and adds a formula through the confirmation dialog. It then reads the stored
 * formula back through a separate request, so the check covers what the server saved and not only
 * what the screen showed. Callbacks write into one-element arrays that waitUntil polls, because
 * every request answers asynchronously.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybetor.models.Formula;
import com.cybetor.models.appointments.AppointmentRequest;
import com.cybetor.models.appointments.FormulasResponse;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.GetFormulaNotesVo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.notes.AddEditFormulas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;

/** A formula added and viewed through AddEditFormulas, started as the appointment details screen starts it. */
public class FormulasTest extends AppTest {

    /** The signed-in staff member's first coming appointment, as the calendar hands it to the details screen. */
    static ApptObj firstAppointment(Activity caller) {
        // The one-element array lets the lambda store its result; only list.get(0) is kept, so the
        // account needs at least one coming appointment or the callback throws.
        Object[] got = new Object[1];
        new RequestManager(caller).getTodayOnwardFutureAppointments(UserManager.getCurrentUser().staffId,
                new AppointmentRequest(UserManager.getMySalon().salonId, ""), (List<Appointment> list) -> got[0] = list.get(0));
        waitUntil(() -> got[0] != null);
        // Converts the report model into the ApptObj form that the formula screen's navigation
        // takes.
        return ((Appointment) got[0]).toApptObj();
    }

    /** Opens the formula screen the way ApptDesc does (request 346) from the hub. */
    static AddEditFormulas open(ApptObj appt, Formula formula, boolean viewOnly) {
        // navigateForResult needs an Activity to start from; the Intent it starts is read back
        // from that caller's shadow instead of being launched.
        HomeActivity caller = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AddEditFormulas.navigateForResult(caller, 346, appt, formula, viewOnly);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Building the screen from that Intent hands it the appointment, the formula and the
        // view-only flag exactly as navigateForResult packed them.
        return Robolectric.buildActivity(AddEditFormulas.class, intent).setup().get();
    }

    /**
     * Loads the formulas stored for the appointment's client at the signed-in salon; the tests
     * take element 0 as the formula they just added.
     */
    static FormulasResponse listed(Activity caller, ApptObj appt) {
        FormulasResponse[] got = new FormulasResponse[1];
        new RequestManager(caller).loadFormulas(new BaseRequest(UserManager.getMySalon().salonId).setClientId(appt.clientid), r -> got[0] = r);
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    /** Taps Add, confirms, and returns the message of the reply's alert. */
    static String addAndConfirm(AddEditFormulas screen) {
        // The first tap only asks for confirmation; its text is checked before the positive button
        // sends the formula.
        String question = alertAfter(() -> screen.findViewById(R.id.add).performClick());
        assertTrue(question, question.startsWith("Do you want to add this formula"));
        // The confirmation alert is kept before clicking, because the reply's alert becomes the
        // latest one afterwards.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        return alertAfter(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    @Test
    public void millenniumFormulaIsAddedListedAndViewed() {
        loginAsStylist();
        ApptObj appt = firstAppointment(Robolectric.buildActivity(HomeActivity.class).setup().get());
        AddEditFormulas add = open(appt, null, false);
        Spinner types = add.findViewById(R.id.formulatype);
        // The type spinner fills asynchronously; three entries means the types have loaded.
        waitUntil(() -> types.getCount() == 3);
        assertEquals(appt.getName(), ((TextView) add.findViewById(R.id.clientname)).getText().toString());
        // Position 1 is the type that the stored formula reports below as "Highlights".
        types.setSelection(1);
        ((EditText) add.findViewById(R.id.formula)).setText("7G + 10 vol gloss, 20 min");
        assertEquals("Formula added for Emma Stone", addAndConfirm(add));
        // A successful add sets RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Read from the server rather than from the screen, so the saved type, text and recording
        // staff member are all checked.
        Formula saved = listed(add, appt).formulas.get(0);
        assertEquals("Highlights", saved.formulaType);
        assertEquals("7G + 10 vol gloss, 20 min", saved.formula);
        assertEquals("Sofia Lane", saved.employee);

        // Reopened with the saved formula in view-only mode: the title changes, the add button is
        // gone, the text cannot be edited and the spinner shows the stored type.
        AddEditFormulas view = open(appt, saved, true);
        Spinner shown = view.findViewById(R.id.formulatype);
        waitUntil(() -> shown.getCount() == 3);
        assertEquals("Formula", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.add).getVisibility());
        assertFalse(view.findViewById(R.id.formula).isEnabled());
        assertEquals("Highlights", shown.getSelectedItem());
    }

    @Test
    public void salonbizFormulaNeedsTypeAndText() {
        login("nora@rowanroom.example", "stylist461", "ROWAN");
        ApptObj appt = firstAppointment(Robolectric.buildActivity(HomeActivity.class).setup().get());
        AddEditFormulas add = open(appt, null, false);
        Spinner types = add.findViewById(R.id.formulatype);
        // This salon's spinner is checked as soon as it has an adapter: two entries, with the
        // placeholder selected.
        waitUntil(() -> types.getAdapter() != null);
        assertEquals(2, types.getCount());
        assertEquals("Formula Type", types.getSelectedItem());

        // Neither a type nor a text gives this refusal; the next tap shows that text alone is not
        // enough while the placeholder stays selected.
        assertEquals("Both type and formula are required.", alertAfter(() -> add.findViewById(R.id.add).performClick()));
        ((EditText) add.findViewById(R.id.formula)).setText("Perm rods 7, solution B");
        assertEquals("Both type and formula are required.", alertAfter(() -> add.findViewById(R.id.add).performClick()));

        // Selecting past the placeholder supplies a real type, so the add can go through.
        types.setSelection(1);
        assertEquals("Formula added for Chloe Martin", addAndConfirm(add));
        Formula saved = listed(add, appt).formulas.get(0);
        assertEquals("Perm", saved.formulaType);
        assertEquals("Perm rods 7, solution B", saved.formula);
    }

    @Test
    public void bookerFormulaHasNoTypeButNeedsText() {
        login("iris@aspenstudio.example", "stylist462", "ASPEN");
        ApptObj appt = firstAppointment(Robolectric.buildActivity(HomeActivity.class).setup().get());
        AddEditFormulas add = open(appt, null, false);
        // This salon's screen hides the whole type row, so only the text is required.
        assertEquals(View.GONE, add.findViewById(R.id.ll_formula_type).getVisibility());
        assertEquals("Formula required.", alertAfter(() -> add.findViewById(R.id.add).performClick()));

        ((EditText) add.findViewById(R.id.formula)).setText("Olaplex No.1 in 8 vol");
        assertEquals("Formula added for Owen Price", addAndConfirm(add));

        // ApptDesc shows a Booker salon's formula notes from this call.
        HashMap<String, String> params = new HashMap<>();
        // Builds the POST parameters the appointment details screen sends to read these notes: the
        // salon id and the appointment's client id.
        params.put("salon_id", UserManager.getMySalon().salonId);
        params.put("client_id", appt.getClientid());
        String[] reply = new String[1];
        // The reply arrives as a raw string through the callback and is parsed into
        // GetFormulaNotesVo once it is set.
        ServerMethod.makeServiceCallWithPostParams(add, "https://api.example/WsBookerFormulaNotes/getFormulaNotes", params, r -> reply[0] = r);
        waitUntil(() -> reply[0] != null);
        GetFormulaNotesVo notes = ParseManager.parse(reply[0], GetFormulaNotesVo.class);
        assertNotNull(notes.getData());
        // The first note must be the text just added through the screen.
        assertEquals("Olaplex No.1 in 8 vol", notes.getData().get(0).getFormulaNotes());
    }
}
