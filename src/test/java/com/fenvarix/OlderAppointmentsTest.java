/*
 * Tests the older Appointments fragment and its week grid, and the Reservation request form. names
 * flattens a list's appointments into one "name;" string, so a single assertEquals checks both the
 * rows and their order. fill and pickDateTime put the form into a state where only the signed-in
 * staff and the picture vary between tests. The request test attaches a picture picked from the
 * gallery and passed through a crop activity registered on the shadow package manager. The last
 * test builds the form with nobody signed in and expects the server's refusal while the form stays
 * open.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.fenvarix.appt.Appointments;
import com.fenvarix.appt.Reservation;
import com.fenvarix.pickerwidget.DateTimePicker;
import com.fenvarix.ui.screens.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The older appointments fragment with its week grid, and the appointment request form. */
public class OlderAppointmentsTest extends AppTest {

    static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        // Each name is followed by a semicolon, for example three rows give "Emma Stone;Mia
        // Kim;Ava Nguyen;" and an empty list gives "".
        for (int i = 0; i < list.getCount(); i++) b.append(((ApptObj) list.getItemAtPosition(i)).getName()).append(';');
        return b.toString();
    }

    @Test
    public void weekGridShowsTheWeekThenThePickedDay() {
        loginAsStylist();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.changeFragment(R.id.content_frame, new Appointments(), false);
        // The list view exists only once the fragment's view has been created, so the wait checks
        // that the view is present before asking for its adapter.
        waitUntil(() -> home.findViewById(R.id.list) != null && ((ListView) home.findViewById(R.id.list)).getAdapter() != null);
        ListView list = home.findViewById(R.id.list);
        assertEquals("Emma Stone;Mia Kim;Ava Nguyen;", names(list));
        assertTrue(Appointments.appDateLayout.isShown());

        GridView days = home.findViewById(R.id.grid_week_days);
        // Position and id are both passed as 2; that grid day is expected to hold a single
        // appointment, and position 3 to hold none.
        days.performItemClick(null, 2, 2);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("Ava Nguyen;", names(list));
        assertEquals("Women's Haircut", ((ApptObj) list.getItemAtPosition(0)).getService());

        days.performItemClick(null, 3, 3);
        waitUntil(() -> list.getCount() == 0);
        // The empty-list message names the date three days from today, so the expected text is
        // built from the current date in the same MM-dd-yyyy form, and the test passes on any day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 3);
        TextView empty = home.findViewById(R.id.text_empty);
        assertEquals("No Appointments Found on " + new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(day.getTime()), empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    static void fill(Reservation form) {
        ((EditText) form.findViewById(R.id.name)).setText("Lena Ortiz");
        ((EditText) form.findViewById(R.id.email)).setText("lena.ortiz@mail.example");
        ((EditText) form.findViewById(R.id.phone)).setText("5550109999");
        ((EditText) form.findViewById(R.id.request)).setText("Balayage");
    }

    /** Picks the date and time in the form's date-time dialog. */
    static void pickDateTime(Reservation form, Calendar when) {
        form.findViewById(R.id.dateTime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DateTimePicker) dialog.findViewById(R.id.DateTimePicker)).updateDateTime(when);
        dialog.findViewById(R.id.SetDateTime).performClick();
    }

    @Test
    public void requestWithPictureAndDateIsSent() {
        loginAsStylist();
        Reservation form = OlderScreensTest.next(OlderScreensTest.hubEntry(R.id.nav_reservation), Reservation.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing()); // the salon's appointment module id, which the request names
        fill(form);
        Calendar when = Calendar.getInstance();
        // MARCH is a zero-based constant, yet the button shows month 3; 15:05 appears as "3:5 PM",
        // with the minute unpadded.
        when.set(2031, Calendar.MARCH, 14, 15, 5);
        pickDateTime(form, when);
        assertEquals("3/14/2031 3:5 PM", ((Button) form.findViewById(R.id.dateTime)).getText().toString());

        // Gallery, then the crop screen the device offers.
        Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.example.crop";
        cropper.activityInfo.name = "com.example.crop.CropActivity";
        // One activity is registered to answer the CROP intent with an image type, so the form's
        // lookup for a crop screen finds it; the Intent started after the pick must name that
        // class.
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(crop, cropper);
        form.findViewById(R.id.reservation_pic).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser is expected to be the gallery, which the ACTION_PICK check
        // confirms.
        shadowOf(chooser).clickOnItem(1);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/images/5")));
        Intent cropping = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.example.crop.CropActivity", cropping.getComponent().getClassName());
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap under "data", and the form must show that very Bitmap
        // object.
        shadowOf(form).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) ((ImageView) form.findViewById(R.id.reservation_pic)).getDrawable()).getBitmap());

        assertEquals("We will reach you on our next available business day", alertAfter(() -> form.findViewById(R.id.send).performClick()));
        // The negative button dismisses the success alert, after which the form is expected to
        // finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(form::isFinishing);
    }

    @Test
    public void missingFieldsAreRefusedAndNoStaffIsReported() {
        // Nobody has signed in, so no staff id goes with the request.
        Reservation form = Robolectric.buildActivity(Reservation.class).setup().get();
        fill(form);
        form.findViewById(R.id.send).performClick();
        // The date is still unset, so the send is refused with a toast even though the other four
        // fields are filled.
        assertEquals("Please enter the name, email, phone, date and requested service fields to continue", ShadowToast.getTextOfLatestToast());

        pickDateTime(form, Calendar.getInstance());
        assertEquals("No Post Staff Parameter", alertAfter(() -> form.findViewById(R.id.send).performClick()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the button posted, so a queued finish would already
        // show; the form must stay open and keep the typed name.
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());
        assertEquals("Lena Ortiz", ((EditText) form.findViewById(R.id.name)).getText().toString());
    }
}
