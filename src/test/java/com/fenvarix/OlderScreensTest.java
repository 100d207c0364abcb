/*
 * Tests the older screens reached from HomeActivity's navigation drawer, mainly HomeScreen and the
 * activities its menu rows open. The helpers chain screens together: hubEntry builds HomeActivity
 * and fires one drawer item, and next waits for the started Intent, checks its class and builds
 * that activity from it. classicHome grants storage permissions before opening HomeScreen. Tests
 * then check server state through get or HubTest.serverLogin, and local state through
 * Globals.loadPreferences. Logging in changes the static Globals.SALON_ID, so the @After method
 * sets it back to "451" and rebuilds the URLs before the next test.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.appt.Appointments;
import com.fenvarix.cache.TouchImageView;
import com.fenvarix.gallery.ImageGridActivity;
import com.fenvarix.mysalon.MyClients;
import com.fenvarix.mysalon.MySalon;
import com.fenvarix.notes.NotesList;
import com.fenvarix.prescription.Prescription;
import com.fenvarix.prescription.PrescriptionNote;
import com.fenvarix.prescription.Products;
import com.fenvarix.profile.AddProduct;
import com.fenvarix.profile.MyProfile;
import com.fenvarix.profile.StaffHours;
import com.fenvarix.profile.StaffProfile;
import com.fenvarix.reports.ReportsHome;
import com.fenvarix.ui.screens.HomeActivity;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older hub HomeScreen, prescriptions, the gallery, profile, salon and clients, the older AddProduct, StaffProfile/StaffHours and ReportsHome. */
public class OlderScreensTest extends AppTest {

    /** HomeScreen sets the salon in a static; a new process starts from the class-load value. */
    @After
    public void salonOfANewProcess() {
        Globals.SALON_ID = "451";
        // refreshUrls must follow the assignment because the static URLs carry the salon id; after
        // a CEDAR login, for example, CLIENT_LIST ends in /clients_based_on_staff/452/.
        Globals.refreshUrls();
    }

    /** Waits for the screen from to open next, checks it is cls and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The Intent comes from waitForNextActivity instead of a single read, and a wrong class
        // fails here before any activity setup runs.
        Intent intent = waitForNextActivity(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Activity hubEntry(int id) {
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops any Intents HomeActivity started during its own setup, so the next one taken is
        // the one the drawer item started.
        shadowOf(hub).clearNextStartedActivities();
        ((NavigationView) hub.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return hub;
    }

    /** The user has let the app use the storage, so HomeScreen asks for nothing. */
    static HomeScreen classicHome() {
        // Both storage permissions are granted on the application's shadow before HomeScreen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return next(hubEntry(R.id.nav_classic_home), HomeScreen.class);
    }

    /** Taps a row of HomeScreen's drawer menu. */
    static void menu(HomeScreen home, int row) {
        ListView menu = home.findViewById(R.id.menuListView);
        // Builds the row view from the adapter and clicks that view; this only reaches HomeScreen
        // if each row view carries its own click listener, because a click on a view without one
        // does nothing.
        menu.getAdapter().getView(row, null, menu).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void waitForAlert(String message) {
        // String.valueOf turns a missing message into "null", so a dialog without a message never
        // matches instead of throwing.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    static ListView loaded(Activity a, int id, int rows) {
        ListView list = a.findViewById(id);
        // Waiting for the exact row count, not just an adapter, keeps a list that is still filling
        // from being read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    static JSONObject get(String url) throws Exception {
        // Reads the body at url through ServerMethod.getSourceCode and parses it as one JSON
        // object, letting tests compare server state before and after an action.
        return new JSONObject(ServerMethod.getSourceCode(url));
    }

    @Test
    public void classicHomeOpensItsScreensAndSharesTheProfile() throws Exception {
        loginAsStylist();
        HomeScreen home = classicHome();
        assertEquals("Appointments", text(home, R.id.contentText));
        ListView appointments = home.findViewById(R.id.list);
        waitUntil(() -> appointments.getAdapter() != null && appointments.getAdapter().getCount() > 0);
        assertTrue(Appointments.appDateLayout.isShown());
        home.findViewById(R.id.apptShow).performClick();
        // The apptShow button hides the date bar that the appointments list showed when it loaded.
        assertEquals(View.GONE, Appointments.appDateLayout.getVisibility());

        // rows and opens pair by index, for example menu row 0 opens MyProfile and row 9
        // MySettings; rows 7 and 10 are checked after the loop.
        int[] rows = {0, 3, 4, 5, 6, 8, 9};
        Class<?>[] opens = {MyProfile.class, NotesList.class, MySalon.class, Prescription.class, ImageGridActivity.class, Directory.class, MySettings.class};
        for (int i = 0; i < rows.length; i++) {
            menu(home, rows[i]);
            // getNextStartedActivity removes each Intent it returns, so every pass reads only the
            // one its own row started.
            assertEquals(opens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        menu(home, 7);
        // Row 7 starts a chooser whose EXTRA_INTENT holds the ACTION_SEND Intent; the shared text
        // links the profile page of staff 1003.
        Intent share = waitForNextActivity(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Hi,\n\nPlease Check out my profile page \n\nhttps://appbackend.example/profile/1003"));
        menu(home, 10);
        // Row 10 closes HomeScreen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void classicHomeTakesTheSalonOfTheLogin() {
        login("nina@cedarspa.example", "therapist452", "CEDAR");
        HomeScreen home = classicHome();
        // The CEDAR login moves the static salon id to 452 and the URLs follow it; the
        // prescription list then holds that salon's three clients.
        assertEquals("452", Globals.SALON_ID);
        assertTrue(Globals.CLIENT_LIST.endsWith("/clients_based_on_staff/452/"));
        menu(home, 5);
        Prescription prescription = next(home, Prescription.class);
        ListView list = loaded(prescription, R.id.list, 3);
        assertEquals("Grace Hill", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_name)).getText().toString());
    }

    /** O1: Theo picks Emma's appointment, recommends two products with a note and sends it. */
    @Test
    public void prescriptionIsSentWithRecommendedProducts() throws Exception {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        HomeScreen home = classicHome();
        menu(home, 5);
        Prescription prescription = next(home, Prescription.class);
        // Theo's login lists five rows; Emma Stone's appointment is row 0 and Lucas Grey's is row
        // 3.
        ListView list = loaded(prescription, R.id.list, 5);
        // The count of prescriptions already stored for client 5001 is read first, so nothing
        // depends on a fixed number: the note shows it as "Sent : n" and the send must raise it to
        // n + 1.
        int before = get(Globals.CLIENT_PRESCRIPTIONS + "5001").getJSONArray("prescriptions").length();
        shadowOf(list).performItemClick(0);
        PrescriptionNote note = next(prescription, PrescriptionNote.class);
        // Runs of whitespace are collapsed because the details text is laid out with line breaks
        // and padding.
        assertEquals("GUEST: Emma Stone STYLIST: Theo Brooks SERVICE: Women's Haircut", text(note, R.id.presc_details).replaceAll("\\s+", " ").trim());
        assertEquals("Sent : " + before + "   ", text(note, R.id.sent_count));
        assertEquals("|   Open : 1", text(note, R.id.open_count));

        note.findViewById(R.id.rec_prodlayout).performClick();
        Intent pick = shadowOf(note).getNextStartedActivityForResult().intent;
        Products products = Robolectric.buildActivity(Products.class, pick).setup().get();
        ListView productList = loaded(products, R.id.recomend_productslist, 5);
        // Rows 0 and 2 are ticked on freshly built row views, so the selection has to be held by
        // the adapter's data rather than by the views.
        for (int row : new int[]{0, 2}) {
            productList.getAdapter().getView(row, null, productList).findViewById(R.id.checkbox).performClick();
        }
        products.findViewById(R.id.right_title).performClick();
        // The Products result is delivered to the note under the same request Intent the note
        // started.
        shadowOf(note).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        ViewGroup chosen = note.findViewById(R.id.rec_prodlayout);
        // Two picked products give two child rows; the second is Heat Shield Spray, the product
        // from list row 2.
        assertEquals(2, chosen.getChildCount());
        assertEquals("Heat Shield Spray", ((TextView) chosen.getChildAt(1).findViewById(R.id.name)).getText().toString());

        ((EditText) note.findViewById(R.id.presc_note)).setText("Oil on damp ends, shield before drying.");
        note.findViewById(R.id.send_note).performClick();
        waitForAlert("Your prescription note has been successfully sent to your guest.");
        JSONArray sent = get(Globals.CLIENT_PRESCRIPTIONS + "5001").getJSONArray("prescriptions");
        JSONObject last = sent.getJSONObject(sent.length() - 1);
        assertEquals(before + 1, sent.length());
        assertEquals("Oil on damp ends, shield before drying.", last.getString("note"));
        // With two products the third slot is expected empty, so the joined text ends in a bar:
        // "Argan Repair Oil|Heat Shield Spray|".
        assertEquals("Argan Repair Oil|Heat Shield Spray|", last.getString("product_rec1") + "|" + last.getString("product_rec2") + "|" + last.getString("product_rec3"));
        assertEquals("Theo Brooks", last.getString("stylist"));
    }

    /** A note needs a product, at most four are picked, a client without e-mail gets one first. */
    @Test
    public void prescriptionChecksAndTheMissingEmail() throws Exception {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        HomeScreen home = classicHome();
        menu(home, 5);
        Prescription prescription = next(home, Prescription.class);
        ListView list = loaded(prescription, R.id.list, 5);
        shadowOf(list).performItemClick(0);
        PrescriptionNote note = next(prescription, PrescriptionNote.class);
        // Sending before any product is picked is refused with a toast.
        note.findViewById(R.id.send_note).performClick();
        assertEquals("Please Select Recommended Products", ShadowToast.getTextOfLatestToast());
        note.findViewById(R.id.rec_prodlayout).performClick();
        Products products = Robolectric.buildActivity(Products.class, shadowOf(note).getNextStartedActivityForResult().intent).setup().get();
        ListView productList = loaded(products, R.id.recomend_productslist, 5);
        // All five rows are ticked in order; the fifth is refused with the limit alert, so rows 0
        // to 3 stay ticked and row 4 does not.
        for (int row = 0; row < 5; row++) {
            productList.getAdapter().getView(row, null, productList).findViewById(R.id.checkbox).performClick();
        }
        assertEquals("Maximum selection upto 4 products only", alertMessage());
        assertTrue(((CheckBox) productList.getAdapter().getView(3, null, productList).findViewById(R.id.checkbox)).isChecked());
        assertTrue(!((CheckBox) productList.getAdapter().getView(4, null, productList).findViewById(R.id.checkbox)).isChecked());

        // Lucas Grey (tomorrow 4:00 PM) has no e-mail on file
        assertEquals("Fill Valid Email", addEmail(list, "lucas.grey"));
        // The attempts run in order: a string without @ is refused, then another client's address,
        // then an address padded with spaces is accepted.
        assertEquals("The e-mail emma.stone@mail.example belongs to another client", addEmail(list, "emma.stone@mail.example"));
        assertEquals("E-mail saved for Lucas Grey", addEmail(list, " lucas.grey@mail.example "));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, row 3's email flag in the static productList must turn to "Yes"
        // before the row opens the note directly.
        waitUntil(() -> "Yes".equals(Prescription.productList.get(3).getEmailYes_No()));
        shadowOf(prescription).clearNextStartedActivities(); // the products screen started for a result above
        shadowOf(list).performItemClick(3);
        next(prescription, PrescriptionNote.class);
        // The note screen keeps the client's name in the static clientname.
        assertEquals("Lucas Grey", PrescriptionNote.clientname);
    }

    /** Taps Lucas's row, accepts to add an e-mail, types it and returns the answer shown. */
    private static String addEmail(ListView list, String email) {
        // Every attempt starts again from the row tap, so the question alert must reappear after a
        // refused address.
        shadowOf(list).performItemClick(3);
        assertEquals("No Email on file. Would you like to add one?", alertMessage());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a new alert to replace the question; that alert's view is the EditText for the
        // address.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(email);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A progress dialog may be the latest alert while the address is checked, so the wait
        // skips it as well as the input dialog and stops at the alert that holds the answer.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != input && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return alertMessage();
    }

    /** O2: Sofia's portfolio: three images, one opened full size and zoomable, one deleted. */
    @Test
    public void portfolioShowsOpensAndDeletesImages() {
        loginAsStylist();
        HomeScreen home = classicHome();
        menu(home, 6);
        ImageGridActivity gallery = next(home, ImageGridActivity.class);
        android.widget.GridView grid = gallery.findViewById(R.id.grid);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Item 1 opens full size in a dialog whose content's first child is a TouchImageView; its
        // drawable becomes a BitmapDrawable once the image has loaded.
        grid.performItemClick(null, 1, 1);
        TouchImageView full = (TouchImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> full.getDrawable() instanceof BitmapDrawable);
        ShadowDialog.getLatestDialog().dismiss();

        AdapterView.OnItemLongClickListener longClick = grid.getOnItemLongClickListener();
        // The long-click listener is called directly for position 0 with no view.
        longClick.onItemLongClick(grid, null, 0, 0);
        assertEquals("Delete this image?", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
        // After position 0 is deleted the former second image moves up to position 0.
        assertTrue(grid.getAdapter().getItem(0).toString().endsWith("/files/gallery-802.png"));
    }

    /** O3 and AddProduct: Theo adds a product in slot 2 and rewrites his bio. */
    @Test
    public void myProfileSavesAProductPickedInAddProduct() throws Exception {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        HomeScreen home = classicHome();
        menu(home, 0);
        MyProfile profile = next(home, MyProfile.class);
        assertEquals("Stylist", text(profile, R.id.profile_designation));
        assertEquals("Matte Clay", text(profile, R.id.prod_name1));
        profile.findViewById(R.id.prod_image2).performClick();
        Intent slot = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Tapping the second product image starts AddProduct for a result with whichprod set to 2.
        assertEquals(2, slot.getIntExtra("whichprod", 0));
        AddProduct add = Robolectric.buildActivity(AddProduct.class, slot).setup().get();
        add.findViewById(R.id.product_image).performClick();
        // product_image also acts as the save button; with no picture chosen it is refused with a
        // toast.
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());

        // the host has a crop app; the picture comes from the gallery and goes through it
        ResolveInfo crop = new ResolveInfo();
        crop.activityInfo = new ActivityInfo();
        crop.activityInfo.packageName = "com.android.gallery";
        crop.activityInfo.name = "com.android.gallery.CropImage";
        // A crop handler is registered for the image CROP intent, so the gallery pick is followed
        // by the crop Intent checked below.
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
        add.findViewById(R.id.upload_prodimage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/balm.jpg")));
        Intent cropping = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("com.android.gallery.CropImage", cropping.getComponent().getClassName());
        // The crop result carries a 200 by 200 bitmap under "data", which gives AddProduct its
        // picture.
        shadowOf(add).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        add.findViewById(R.id.product_image).performClick();
        // With a picture but no name the save is still refused; once the name is typed the same
        // click finishes AddProduct.
        assertEquals("Please enter product name.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.product_name)).setText("Beard Balm");
        add.findViewById(R.id.product_image).performClick();
        assertTrue(add.isFinishing());
        // Delivering AddProduct's result to the profile fills product slot 2 with the new name.
        shadowOf(profile).receiveResult(slot, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("Beard Balm", text(profile, R.id.prod_name2));

        ((EditText) profile.findViewById(R.id.profile_description)).setText("Fades and beard trims.");
        profile.findViewById(R.id.right_title).performClick();
        waitForAlert("Your profile has been updated");
        assertEquals("Fades and beard trims.", Globals.loadPreferences(profile, "description"));
        assertEquals("Beard Balm", Globals.loadPreferences(profile, "product2_name"));
        // The saved picture is stored under an uploads path named after staff 1004 and slot 2.
        assertTrue(Globals.loadPreferences(profile, "product2").contains("/files/uploads/staff-1004-product2-"));
        JSONObject server = HubTest.serverLogin("theo@maplelane.example", "stylist452");
        assertEquals("Fades and beard trims.|Beard Balm", server.getString("description") + "|" + server.getString("product2_name"));
    }

    @Test
    public void myProfileShowsTheServersRefusal() {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        HomeScreen home = classicHome();
        menu(home, 0);
        MyProfile profile = next(home, MyProfile.class);
        ((EditText) profile.findViewById(R.id.profile_email)).setText("theo@");
        profile.findViewById(R.id.right_title).performClick();
        // The server refuses the malformed address, and the email preference keeps the old value.
        waitForAlert("Invalid e-mail address theo@");
        assertEquals("theo@maplelane.example", Globals.loadPreferences(profile, "email"));
    }

    @Test
    public void myProfileWithoutAPictureIsSaved() throws Exception {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        HomeScreen home = classicHome();
        // An empty image preference makes the profile save with no picture; the server's image is
        // still expected to end with /files/staff-1004.png.
        Globals.savePreferences(home, "image", "");
        menu(home, 0);
        MyProfile profile = next(home, MyProfile.class);
        profile.findViewById(R.id.right_title).performClick();
        waitForAlert("Your profile has been updated");
        assertTrue(HubTest.serverLogin("theo@maplelane.example", "stylist452").getString("image").endsWith("/files/staff-1004.png"));
    }

    /** O3: the salon's details and the stylist's own clients. */
    @Test
    public void mySalonShowsTheSalonAndMyClients() {
        loginAsStylist();
        HomeScreen home = classicHome();
        menu(home, 4);
        MySalon salon = next(home, MySalon.class);
        waitUntil(() -> text(salon, R.id.salon_name).equals("Maple Lane Salon"));
        // The address, phone and email are joined with line breaks in one text view.
        assertEquals("12 Maple Lane, Springfield\n(555) 010-4510\nhello@maplelane.example", text(salon, R.id.salon_details));
        salon.findViewById(R.id.my_clients).performClick();
        MyClients clients = next(salon, MyClients.class);
        ListView list = loaded(clients, R.id.list, 3);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Ava Nguyen", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("ava.nguyen@mail.example  5550105003", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());
        // The static client_list holds the clients in the same order as the list rows.
        assertEquals("Ava Nguyen", MyClients.client_list.get(0).getName());
    }

    /** The older profile's tabs, then hours added, updated and deleted through StaffHours. */
    @Test
    public void staffProfileShowsTheTabsAndStaffHoursChangesTheHours() throws Exception {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        StaffProfile profile = next(hubEntry(R.id.nav_classic_profile), StaffProfile.class);
        assertEquals("Theo Brooks", text(profile, R.id.staff_name));
        ((RadioButton) profile.findViewById(R.id.seg_hours)).setChecked(true);
        // The hours tab joins days and their hours with commas, in the same order.
        assertEquals("Wednesday,Friday", text(profile, R.id.details));
        assertEquals("11:00 AM - 07:00 PM,11:00 AM - 07:00 PM", text(profile, R.id.staff_hours));
        ((RadioButton) profile.findViewById(R.id.seg_product)).setChecked(true);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.products_layout).getVisibility());

        profile.findViewById(R.id.rightImage).performClick();
        StaffHours hours = next(profile, StaffHours.class);
        Spinner days = hours.findViewById(R.id.spinnervalues);
        // In add mode position 0 is Monday, which ends up appended to the stored days after
        // Wednesday and Friday.
        pick(days, 0);
        setTime(hours, R.id.start_btn, 9, 0);
        setTime(hours, R.id.end_btn, 17, 0);
        submit(hours, "Added Hours successfully.");
        assertEquals("Wednesday\nFriday\nMonday\n", Globals.loadPreferences(hours, "days"));
        // timing_id holds one comma-separated id per stored day, three after the add.
        assertEquals(3, Globals.loadPreferences(hours, "timing_id").split(",").length);

        ((RadioButton) hours.findViewById(R.id.seg_update)).setChecked(true);
        // In update mode the spinner lists the stored hours; Monday's entry, at position 2, shows
        // the 9:00 and 17:00 picks in 12-hour form.
        assertEquals("Monday 9:00 AM - 5:00 PM", days.getAdapter().getItem(2));
        pick(days, 2);
        assertEquals("9:00 AM", text(hours, R.id.start_btn));
        setTime(hours, R.id.end_btn, 18, 30);
        submit(hours, "Updated Monday Hours successfully.");
        // Changing the end to 18:30 turns the third server entry into "9:00 AM - 6:30 PM".
        assertEquals("11:00 AM - 07:00 PM,11:00 AM - 07:00 PM,9:00 AM - 6:30 PM", HubTest.serverLogin("theo@maplelane.example", "stylist452").getString("hours"));

        ((RadioButton) hours.findViewById(R.id.seg_delete)).setChecked(true);
        pick(days, 2);
        submit(hours, "Deleted Monday Hours successfully.");
        // The delete removes Monday both from the server's days and from the local preference.
        assertEquals("Wednesday,Friday", HubTest.serverLogin("theo@maplelane.example", "stylist452").getString("days"));
        assertEquals("Wednesday\nFriday\n", Globals.loadPreferences(hours, "days"));
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling runs whatever setSelection posted; the listener is then also called directly with
        // the same position, so the screen's handler runs for it at least once.
        ShadowLooper.idleMainLooper();
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static void setTime(StaffHours hours, int button, int hour, int minute) {
        hours.findViewById(button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes 24-hour values; the positive button confirms them, and idling lets the
        // set listener update the button text.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void submit(StaffHours hours, String toast) {
        hours.findViewById(R.id.hours_submit).performClick();
        // Waits for the exact toast text, since the add, update and delete are each confirmed only
        // after the server answers.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sofia's sales of the last 30 days, then of today; retail and service totals. */
    @Test
    public void reportsHomeTotalsTheStaffSalesOfTheRange() {
        loginAsStylist();
        ReportsHome reports = next(hubEntry(R.id.nav_classic_reports), ReportsHome.class);
        assertEquals("Reports", BaseActivity.getActionBarTitleText());
        ListView list = loaded(reports, R.id.list, 2);
        // Two retail rows total a quantity of "2.0" and an amount of "$58".
        assertEquals("2.0|$58", text(reports, R.id.totalquan) + "|" + text(reports, R.id.totalamount));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Conditioner|Emma Stone|7004", ((TextView) row.findViewById(R.id.tv3)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv1)).getText() + "|" + ((TextView) row.findViewById(R.id.tv2)).getText());
        // rightb switches to services, and the totals relabel to "Total Service:" with 2.0 and
        // $270.
        reports.findViewById(R.id.rightb).performClick();
        assertEquals("Total Service: |2.0|$270", text(reports, R.id.totalname) + "|" + text(reports, R.id.totalquan) + "|" + text(reports, R.id.totalamount));
        // rb1 narrows the range to today; the wait ends once the amount shows $120.
        reports.findViewById(R.id.rb1).performClick();
        waitUntil(() -> text(reports, R.id.totalamount).equals("$120"));
        assertEquals("Color & cut", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv3)).getText().toString());
    }

    /** A stylist of the other salon gets her own (empty) report, not the refusal for the default salon 451. */
    @Test
    public void reportsHomeAsksForTheSalonOfTheLogin() {
        login("nina@cedarspa.example", "therapist452", "CEDAR");
        ReportsHome reports = next(hubEntry(R.id.nav_classic_reports), ReportsHome.class);
        // Nina's salon has no sales, so the totals show $0 and 0.0, and at most a progress dialog
        // may be showing.
        waitUntil(() -> text(reports, R.id.totalamount).equals("$0"));
        assertEquals("0.0", text(reports, R.id.totalquan));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
    }
}
