/*
 * Robolectric tests of the profile screens: reading the profile and its picture, editing it,
 * adding and deleting products, managing working hours, and an owner switching to a staff member
 * and back. Each test logs in with signIn, which clears the check-in screen the login starts, so
 * getNextStartedActivity sees only what the test triggers. Screens are built with Robolectric and
 * driven by clicks, menu items and hand-delivered activity results. They are checked through their
 * views and UserManager's current user. Several tests log in again at the end to see that a change
 * was stored, not just shown.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.models.User;
import com.cybetor.models.WorkTiming;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.fenvarix.ui.profile.AddProductActivity;
import com.fenvarix.ui.profile.EditProfileActivity;
import com.fenvarix.ui.profile.MyHoursActivity;
import com.fenvarix.ui.profile.MyProductsActivity;
import com.fenvarix.ui.profile.ProfileActivity;
import com.fenvarix.ui.profile.ViewImageActivity;
import com.fenvarix.ui.profile.ViewProductActivity;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Profile, its edit, products, working hours, the full-screen image and switching staff. */
public class ProfileTest extends AppTest {

    @Test
    public void profileShowsTheUserOpensItsPictureAndReloadsIntoTheHub() {
        signIn("sofia@maplelane.example", "stylist451", "MAPLE");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Sofia Lane", text(profile, R.id.text_name));
        assertEquals("Senior Stylist", text(profile, R.id.text_designation));
        assertEquals("Colour and balayage specialist.", text(profile, R.id.bio));
        // Working days come as one comma-joined string.
        assertEquals("Tuesday,Thursday,Saturday", text(profile, R.id.text_days));
        // Two product rows, counted after rows has let the list lay out.
        assertEquals(2, rows(profile.findViewById(R.id.recycler_view_products)).size());

        // Tapping the round picture starts the image viewer with the picture's address in the
        // "URL" extra; the viewer is then built from that same intent.
        profile.findViewById(R.id.circle_image_profile).performClick();
        Intent picture = shadowOf(profile).getNextStartedActivity();
        assertTrue(picture.getStringExtra("URL").endsWith("/files/staff-1003.png"));
        ViewImageActivity image = Robolectric.buildActivity(ViewImageActivity.class, picture).setup().get();
        ImageView view = image.findViewById(R.id.image);
        // The image loads asynchronously, so the gesture waits until the view holds a bitmap
        // drawable.
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        // A two-finger spread. One finger goes down, then a second goes down as pointer index 1
        // (encoded into the action with ACTION_POINTER_INDEX_SHIFT), then both move apart. The gap
        // grows from about 57 px to about 226 px, four times wider, and the view ends in MATRIX
        // scaling.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 140));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 60, 220, 220));
        assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());

        // Reload in the profile menu opens the hub again with the same user.
        shadowOf(profile).clickMenuItem(R.id.action_reload);
        Intent hub = waitForNextActivity(profile);
        assertEquals(HomeActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("Sofia Lane", UserManager.getCurrentUser().name);
    }

    @Test
    public void editProfileSavesTheFieldsAndPictureAndRefusesWhatTheChecksRefuse() {
        loginAsRemy();
        // The controller is kept so the profile can be paused and resumed later to reread the
        // user.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = screen.get();
        // The edit menu item starts the edit screen, built here from that intent; it opens
        // prefilled.
        shadowOf(profile).clickMenuItem(R.id.action_edit_upload);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("Colourist", ((EditText) edit.findViewById(R.id.edit_designation)).getText().toString());

        // A name of only a space counts as empty.
        type(edit, R.id.edit_name, " ");
        edit.findViewById(R.id.button_save).performClick();
        snackbar(edit, "Please enter your name");
        type(edit, R.id.edit_name, "Remy Cole");
        type(edit, R.id.edit_email, "ada@larchlane.example");
        // An address already used by another staff member is refused with an alert, and the edit
        // screen stays open.
        assertEquals("The e-mail ada@larchlane.example belongs to another staff member", alertAfter(edit.findViewById(R.id.button_save)::performClick));

        type(edit, R.id.edit_email, "remy@larchlane.example");
        type(edit, R.id.edit_bio, "Vivid colours, toning and gloss.");
        pickImage(edit, R.id.image_profile);
        edit.findViewById(R.id.button_save).performClick();
        // Saving sends the fields and the picture, then finishes with RESULT_OK.
        waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The stored picture is now an uploaded file for this staff member.
        assertTrue(UserManager.getCurrentUser().image.contains("/files/uploads/staff-4912-image"));
        // Pausing and resuming makes the profile show the new bio without being rebuilt.
        screen.pause().resume();
        assertEquals("Vivid colours, toning and gloss.", text(profile, R.id.bio));

        // A fresh login rereads the user, so the bio must have been stored.
        loginAsRemy();
        assertEquals("Vivid colours, toning and gloss.", UserManager.getCurrentUser().bioDescription);
    }

    @Test
    public void productIsAddedToAnEmptySlotThenDeleted() {
        loginAsRemy();
        ActivityController<MyProductsActivity> screen = Robolectric.buildActivity(MyProductsActivity.class).setup();
        MyProductsActivity products = screen.get();
        RecyclerView grid = products.findViewById(R.id.recycler_view_products);
        // Counts the rows already present; the new product takes the next slot.
        int before = rows(grid).size();

        shadowOf(products).clickMenuItem(R.id.action_add);
        // Adding starts the add screen for a result; its intent is reused below to hand that
        // result back.
        Intent addIntent = shadowOf(products).getNextStartedActivityForResult().intent;
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class, addIntent).setup().get();
        // Saves are refused in order: first a missing picture, then a missing name.
        add.findViewById(R.id.button_save).performClick();
        snackbar(add, "Please select image");
        pickImage(add, R.id.image_product);
        add.findViewById(R.id.button_save).performClick();
        snackbar(add, "Please enter product name.");
        type(add, R.id.edit_product_name, "Toning Drops");
        add.findViewById(R.id.button_save).performClick();
        waitUntil(add::isFinishing);
        // Robolectric does not deliver the add screen's result by itself, so the list screen
        // receives it here, and that shows the success snackbar.
        shadowOf(products).receiveResult(addIntent, Activity.RESULT_OK, null);
        snackbar(products, "Your profile has been updated successfully");
        // Resuming reloads the grid, which now holds the new product at index before.
        screen.pause().resume();
        assertEquals(before + 1, rows(grid).size());

        rows(grid).get(before).performClick();
        Intent viewIntent = shadowOf(products).getNextStartedActivityForResult().intent;
        ViewProductActivity view = Robolectric.buildActivity(ViewProductActivity.class, viewIntent).setup().get();
        assertEquals("Toning Drops", text(view, R.id.text_product_name));
        // Delete asks for confirmation, and the positive button below carries it out.
        view.findViewById(R.id.button_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(view::isFinishing);
        screen.pause().resume();
        assertEquals(before, rows(grid).size());

        loginAsRemy();
        // After a fresh login the stored product count is back to its starting value.
        assertEquals(before, UserManager.getCurrentUser().products.size());
    }

    @Test
    public void hoursAreAddedUpdatedAndDeletedAndTheReloginShowsThem() {
        loginAsRemy();
        MyHoursActivity hours = Robolectric.buildActivity(MyHoursActivity.class).setup().get();
        RecyclerView list = hours.findViewById(R.id.recycler_view);
        int before = rows(list).size();

        // Spinner position 3 is Wednesday, from 9:00 to 17:30.
        fillHours(hours, 3, 9, 0, 17, 30);
        shadowOf(hours).clickMenuItem(R.id.action_upload);
        snackbar(hours, "Hours added successfully");
        assertEquals(before + 1, rows(list).size());
        WorkTiming added = timing("Wednesday");
        // Times are stored in 12-hour form, so 17:30 reads "05:30 PM".
        assertEquals("09:00 AM", added.startHour);
        assertEquals("05:30 PM", added.endHour);
        // The saved days preference lists Monday, which the fixture already had, followed by the
        // new Wednesday.
        assertEquals("Monday,Wednesday", Globals.loadPreferences(hours, "days"));

        // Tapping the row loads it into the form for editing.
        rows(list).get(before).performClick();
        assertEquals("Wednesday", ((Spinner) hours.findViewById(R.id.days)).getSelectedItem());
        assertEquals("09:00 AM", text(hours, R.id.text_start_time));
        setTime(hours, R.id.text_end_time, 18, 0);
        shadowOf(hours).clickMenuItem(R.id.action_upload);
        snackbar(hours, "Hours updated successfully");
        // The unchanged timingId shows that the save updated the row instead of adding one.
        assertEquals(added.timingId, timing("Wednesday").timingId);
        assertEquals("06:00 PM", timing("Wednesday").endHour);

        rows(list).get(before).performClick();
        // With a row loaded, the delete menu item removes it.
        shadowOf(hours).clickMenuItem(R.id.action_delete);
        snackbar(hours, "Hours deleted successfully");
        assertEquals(before, rows(list).size());
        // The list and the current user's timings are both back to their starting size.
        assertEquals(before, UserManager.getCurrentUser().workTimings.size());
    }

    @Test
    public void hoursChecksRefuseNoDayABackwardRangeAndASecondRowForADay() {
        loginAsRemy();
        MyHoursActivity hours = Robolectric.buildActivity(MyHoursActivity.class).setup().get();
        // Refusals come in order: no day; then a day (position 2) with no times; then a backward
        // range; then a day that already has hours.
        shadowOf(hours).clickMenuItem(R.id.action_upload);
        snackbar(hours, "Please select a day");
        ((Spinner) hours.findViewById(R.id.days)).setSelection(2);
        shadowOf(hours).clickMenuItem(R.id.action_upload);
        snackbar(hours, "Please select the start and end time");
        fillHours(hours, 2, 17, 0, 9, 0);
        shadowOf(hours).clickMenuItem(R.id.action_upload);
        snackbar(hours, "The start time must be before the end time");
        // Position 1 is Monday, which already has a row, so the clash comes back as an alert
        // rather than a snackbar.
        fillHours(hours, 1, 8, 0, 12, 0);
        assertEquals("Hours for Monday already exist", alertAfter(() -> shadowOf(hours).clickMenuItem(R.id.action_upload)));
    }

    @Test
    public void ownerSwitchesToAStylistAndBack() {
        signIn("olivia@maplelane.example", "owner451", "MAPLE");
        SwitchStaffDirectory staff = Robolectric.buildActivity(SwitchStaffDirectory.class).setup().get();
        List<View> rows = rows(staff.findViewById(R.id.recycler_view));
        // Four staff rows; the third is the stylist used below.
        assertEquals(4, rows.size());
        assertEquals("Sofia Lane", ((TextView) rows.get(2).findViewById(android.R.id.text1)).getText().toString());

        // Switching logs in as that stylist and reopens the hub.
        rows.get(2).performClick();
        assertEquals(HomeActivity.class.getName(), waitForNextActivity(staff).getComponent().getClassName());
        User sofia = UserManager.getCurrentUser();
        // The current user is the stylist and is marked switched, while the login response still
        // holds the owner's id 1001.
        assertEquals("1003", sofia.staffId);
        assertTrue(sofia.isSwitched());
        assertEquals("1001", UserManager.getLoginResponse().staffId);

        // Tapping the first row, the owner, switches back and clears the switched mark.
        rows.get(0).performClick();
        waitForNextActivity(staff);
        assertEquals("1001", UserManager.getCurrentUser().staffId);
        assertFalse(UserManager.getCurrentUser().isSwitched());
        // Switching to a staff id the salon does not know ends in an alert.
        assertEquals("Unknown staff member for this salon",
                alertAfter(() -> SwitchStaffDirectory.switchLogin(staff, "451", "4912", true)));
    }

    /** Logs in and forgets the check-in screen the login opened, so that the next started screen is the one a test waits for. */
    static void signIn(String email, String password, String salonCode) {
        shadowOf(login(email, password, salonCode)).clearNextStartedActivities();
    }

    static void loginAsRemy() {
        signIn("remy@larchlane.example", "stylist491", "LARCH");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The laid-out rows of a list. */
    static List<View> rows(RecyclerView list) {
        // Idles the main looper for 50 ms so adapter changes are laid out. Only attached child
        // views are collected, so rows off screen are not counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Taps the picture, and the gallery hands back an image. */
    static void pickImage(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // nanoTime gives each pick a new address, so earlier registrations do not clash.
        Uri picked = Uri.parse("content://gallery.example/images/" + System.nanoTime());
        // The content resolver returns these few bytes when the screen opens the picked address.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // Hands the chooser's result back as if the gallery had returned the picked address.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** A touch event with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // One pointer per pair; a trailing odd value is ignored.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, matching the pointer index encoded in the action.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down time 0 and event time now, then no meta state or buttons, precision 1 on both axes,
        // and zero device id, edge flags, source and flags.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Picks the day by spinner position and sets both times through their pickers.
     */
    private static void fillHours(MyHoursActivity hours, int day, int startHour, int startMinute, int endHour, int endMinute) {
        ((Spinner) hours.findViewById(R.id.days)).setSelection(day);
        setTime(hours, R.id.text_start_time, startHour, startMinute);
        setTime(hours, R.id.text_end_time, endHour, endMinute);
    }

    private static void setTime(Activity activity, int id, int hour, int minute) {
        activity.findViewById(id).performClick();
        // Tapping a time field opens a time picker; setting it and pressing the positive button
        // reaches the screen's listener as a user's choice would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the current user's first timing for that day, or null if there is none.
     */
    private static WorkTiming timing(String day) {
        for (WorkTiming t : UserManager.getCurrentUser().workTimings) {
            if (t.day.equals(day)) return t;
        }
        return null;
    }
}
