/*
 * Robolectric tests of the salon section: its menu list, events, documents, staff documents,
 * training videos and notifications. Each screen is built by open, which clears activities started
 * by earlier steps, creates the screen, builds its options menu at once and then runs it up to
 * visible. List contents are read by building each row from the adapter rather than from laid-out
 * children. loadedList and search wait until a reply or a search has produced an adapter with the
 * expected rows. Taps then start screens whose intents the tests read back from the shadow.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.ui.screens.salon.SalonActivity;
import com.fenvarix.ui.screens.salon.clients.ClientsActivity;
import com.fenvarix.ui.screens.salon.documents.DocumentsActivity;
import com.fenvarix.ui.screens.salon.documents.StaffDocumentsActivity;
import com.fenvarix.ui.screens.salon.events.EventsActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.fenvarix.ui.screens.salon.trainings.TrainingVideosActivity;
import com.fenvarix.webview.WebviewLoad;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The salon section: its menu, events, documents, staff documents, training videos and notifications. */
public class SalonTest extends AppTest {

    /**
     * Opens a screen as the hub's drawer or the salon menu does. A device draws the first frame, which builds the options
     * menu, long before a reply can arrive; here the replies come at once, so that frame's menu is built right after onCreate.
     */
    static <T extends AppCompatActivity> T open(Class<T> screen, Intent intent) {
        // Drains the application's queue of started activities; the loop body is empty because
        // each call removes one entry.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before this one (the login's check-in screen) are not this screen's
        }
        // Only create runs here, so the menu step below happens between create and start.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).create();
        try {
            ActionBar bar = controller.get().getSupportActionBar();
            // mMenuInvalidator is a private field of the appcompat action bar that holds the
            // runnable the toolbar would post to build the menu. Removing it from the toolbar and
            // running it now builds the menu once, right after onCreate.
            Field invalidator = bar.getClass().getDeclaredField("mMenuInvalidator");
            invalidator.setAccessible(true);
            controller.get().findViewById(R.id.toolbar).removeCallbacks((Runnable) invalidator.get(bar));
            ((Runnable) invalidator.get(bar)).run();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of silently skipping the menu
            // step.
            throw new AssertionError(e);
        }
        // Then the usual lifecycle up to a visible screen.
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** The first text of each row the list shows. */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // A null adapter gives an empty list. Each row is built fresh with getView and no recycled
        // view, so every row counts, laid out or not.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(firstText(list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return texts;
    }

    static TextView firstText(View view) {
        // A TextView is returned as it is, even if hidden. Inside a group, the first visible
        // TextView in depth-first order wins, and null means there is none.
        if (view instanceof TextView) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView t = firstText(((ViewGroup) view).getChildAt(i));
            if (t != null && t.getVisibility() == View.VISIBLE) return t;
        }
        return null;
    }

    static void tap(ListView list, int position) {
        // The fresh row view stands in for the clicked one, and position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static MenuItem menuItem(Activity activity, int id) {
        // Items are looked up on the toolbar's menu, which open builds.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void salonMenuShowsThisSalonsRowsAndOpensEach() {
        loginAsStylist();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalonActivity.class).putExtra("activityTitle", "My Salon");
        SalonActivity salon = open(SalonActivity.class, intent);
        assertEquals("My Salon", salon.getTitle().toString());
        ListView list = salon.findViewById(R.id.listSalonServices);
        // The six rows appear in this order.
        assertEquals(Arrays.asList("Events", "Salon Documents", "Training Videos", "Salon Notifications", "My Clients", "Staff Documents"), rows(list));
        // Each class is the screen its row starts, matched by index.
        Class<?>[] opens = {EventsActivity.class, DocumentsActivity.class, TrainingVideosActivity.class, NotificationsActivity.class,
                ClientsActivity.class, StaffDocumentsActivity.class};
        for (int i = 0; i < opens.length; i++) {
            tap(list, i);
            Intent next = shadowOf(salon).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
        }
        tap(list, 1);
        // The row's title travels to the started screen as the "activityTitle" extra.
        assertEquals("Salon Documents", shadowOf(salon).getNextStartedActivity().getStringExtra("activityTitle"));
    }

    static RecyclerView.ViewHolder eventRow(EventsActivity events, int position) {
        RecyclerView list = events.findViewById(R.id.rv_events);
        // Builds a holder of view type 0 and binds it directly, so any position can be read
        // whatever the scroll state.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return row;
    }

    static List<String> eventNames(EventsActivity events) {
        List<String> names = new ArrayList<>();
        RecyclerView list = events.findViewById(R.id.rv_events);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each event row's item view is a TextView holding the event name.
            names.add(((TextView) eventRow(events, i).itemView).getText().toString());
        }
        return names;
    }

    /** Fills the event form and saves it. */
    static void saveEvent(AlertDialog form, String name, String date) {
        ((TextView) form.findViewById(R.id.et_event_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_event_date)).setText(date);
        // The positive button saves. A failed check keeps the dialog open, so the same form can be
        // reused.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void eventsAreListedAddedAndUpdated() {
        loginAsOwner();
        EventsActivity events = open(EventsActivity.class, null);
        // The screen starts with two events.
        waitUntil(() -> eventNames(events).size() == 2);
        assertEquals(Arrays.asList("Team dinner", "Spring colour workshop"), eventNames(events));

        ((Toolbar) events.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        // Add on the toolbar opens an empty event form dialog.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        saveEvent(form, "", "2031-05-02");
        // An empty name is flagged on the name field itself.
        assertEquals("Please enter the event name.", ((TextView) form.findViewById(R.id.et_event_name)).getError().toString());
        saveEvent(form, "Summer party", "May 2");
        // A date not written as digits in year-month-day form is flagged on the date field.
        assertEquals("Please enter the date as YYYY-MM-DD.", ((TextView) form.findViewById(R.id.et_event_date)).getError().toString());
        // A date in the right form but not on the calendar gets past the field check and is
        // refused by an alert.
        assertEquals("Event date must be YYYY-MM-DD", alertAfter(() -> saveEvent(form, "Summer party", "2031-02-30")));
        saveEvent(form, "Summer party", "2031-05-02");
        // The valid save adds a third event and confirms it with a toast.
        waitUntil(() -> eventNames(events).size() == 3);
        assertEquals("Event added: Summer party", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Team dinner", "Spring colour workshop", "Summer party"), eventNames(events));

        // Tapping an event opens the same form, filled with that event.
        eventRow(events, 0).itemView.performClick();
        assertEquals("Team dinner", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_event_name)).getText().toString());
        saveEvent((AlertDialog) ShadowDialog.getLatestDialog(), "Team dinner and awards", "2031-06-01");
        // After the update, the renamed event is listed third rather than first.
        waitUntil(() -> eventNames(events).get(2).equals("Team dinner and awards"));
        assertEquals("Event updated: Team dinner and awards", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffWithoutEventAccessOnlyReadEvents() {
        loginAsStylist();
        EventsActivity events = open(EventsActivity.class, null);
        waitUntil(() -> eventNames(events).size() >= 2);
        // Without event access, the add item is hidden.
        assertFalse(menuItem(events, R.id.action_add).isVisible());
        eventRow(events, eventNames(events).indexOf("Spring colour workshop")).itemView.performClick();
        // Tapping shows a read-only message: the date, a blank line, then the description.
        assertEquals("2031-04-14\n\nHands-on balayage session with the product rep.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    static ListView loadedList(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // Waits for an adapter with at least one row.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Types into the screen's search view and waits for the results it publishes (a new adapter). */
    static void search(Activity activity, String text, ListView list, int rows) {
        // Keeps the current adapter to compare against. The query is set without submitting, so
        // the screen filters as the text changes.
        Object before = list.getAdapter();
        ((SearchView) menuItem(activity, R.id.actionSearch).getActionView()).setQuery(text, false);
        // The screen publishes results as a new adapter, so a change of adapter plus the expected
        // count marks the search as done.
        waitUntil(() -> list.getAdapter() != before && list.getAdapter().getCount() == rows);
    }

    @Test
    public void documentsAreListedSearchedAndOpenedByType() throws Exception {
        loginAsStylist();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentsActivity.class).putExtra("activityTitle", "Salon Documents");
        DocumentsActivity docs = open(DocumentsActivity.class, intent);
        ListView list = loadedList(docs);
        // Three documents, listed by title.
        assertEquals(Arrays.asList("Holiday rota", "Salon floor plan", "Staff handbook"), rows(list));
        // Row dates read as month abbreviation, day and year.
        assertEquals("Mar 5, 2031", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textDescription)).getText().toString());

        // Matching ignores case, so "PLAN" finds one document.
        search(docs, "PLAN", list, 1);
        tap(list, 0);
        // An image document opens in the in-app web view with its file address.
        Intent image = shadowOf(docs).getNextStartedActivity();
        assertEquals(WebviewLoad.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("url").endsWith("/files/documents/floor-plan.png"));

        // Clearing the query brings back all three.
        search(docs, "", list, 3);
        tap(list, 2);
        String page = shadowOf(docs).getNextStartedActivity().getStringExtra("url");
        // A PDF goes through the Google Docs viewer, with its own address URL-encoded into the url
        // parameter.
        assertTrue(page, page.matches("http://docs\\.google\\.com/gview\\?embedded=true&url=https%3A%2F%2F.*%2Ffiles%2Fdocuments%2Fstaff-handbook\\.pdf"));

        // A spreadsheet is copied into external storage and handed to another app with
        // ACTION_VIEW.
        tap(list, 0);
        Intent viewer = waitForNextActivity(docs);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The file is shared through the app's FileProvider authority, with read permission
        // granted.
        assertEquals("com.fenvarix.checkinapp.provider", viewer.getData().getAuthority());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File copy = new File(Environment.getExternalStorageDirectory(), "Salon_Staff/Documents/holiday-rota.ods");
        // The copy on disk holds the document's content.
        assertTrue(new String(Files.readAllBytes(copy.toPath())).contains("Holiday rota"));

        // With activity checks on, Robolectric refuses intents that no installed activity can
        // handle, as when no viewer app exists, and the screen reports this with an alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(alertAfter(() -> tap(list, 0)).startsWith("You don't have any apps that can open this type of file."));
    }

    @Test
    public void staffDocumentTreeOpensSubLevelsAndFiles() throws Exception {
        loginAsStylist();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffDocumentsActivity.class).putExtra("title", "Staff Documents");
        StaffDocumentsActivity root = open(StaffDocumentsActivity.class, intent);
        ListView list = loadedList(root);
        assertEquals(Arrays.asList("Policies", "Price list"), rows(list));
        // A folder row carries its sub-folders in a nested list.
        ListView children = list.getAdapter().getView(0, null, list).findViewById(R.id.childlist);
        assertEquals(Arrays.asList("Dress code", "Health and safety"), rows(children));
        // Laid out in the folder's row, the nested list shows both sub-folders.
        waitUntil(() -> list.getChildCount() > 0);
        // Once laid out, the nested list shows both children, not only the first.
        assertEquals(2, ((ListView) list.getChildAt(0).findViewById(R.id.childlist)).getChildCount());

        // Tapping a sub-folder starts another level of the same screen.
        children.getAdapter().getView(1, null, children).performClick();
        // The started intent builds the next level, titled with the sub-folder's name.
        StaffDocumentsActivity level = open(StaffDocumentsActivity.class, shadowOf(root).getNextStartedActivity());
        assertEquals("Health and safety", level.getTitle().toString());
        ListView files = loadedList(level);
        assertEquals(Arrays.asList("Chemical handling"), rows(files));
        files.getAdapter().getView(0, null, files).performClick();
        String page = shadowOf(level).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, page.startsWith("http://docs.google.com/gview?embedded=true&url=https%3A%2F%2F"));
        // Decoding the viewer address shows that the embedded file address ends with the
        // document's path.
        assertTrue(page, URLDecoder.decode(page, "UTF-8").endsWith("/files/documents/chemical-handling.docx"));
    }

    @Test
    public void trainingVideosListOnlyActiveOnesSearchAndOpen() {
        loginAsStylist();
        TrainingVideosActivity videos = open(TrainingVideosActivity.class, null);
        ListView list = loadedList(videos);
        // Only the two active videos are listed.
        assertEquals(Arrays.asList("Colour consultation basics", "Front desk welcome"), rows(list));
        // Searching narrows the list to one video, and tapping it opens the video outside the app.
        search(videos, "checking", list, 1);
        tap(list, 0);
        Intent browser = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().matches("https://.*/files/training-402\\.mp4"));
    }

    static boolean bold(ListView list, int position) {
        Typeface typeface = ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getTypeface();
        // A null typeface counts as not bold, and so does bold italic.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    @Test
    public void notificationsShowUnreadAndStayReadOnceOpened() {
        loginAsStylist();
        NotificationsActivity screen = open(NotificationsActivity.class, null);
        assertEquals("Salon Notifications", screen.getTitle().toString());
        ListView list = loadedList(screen);
        assertEquals(Arrays.asList("Product delivery", "New opening hours"), rows(list));
        // Both notifications start unread, shown in bold.
        assertTrue(bold(list, 0) && bold(list, 1));

        tap(list, 0);
        assertEquals("The colour order arrives Thursday; please help unpack.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Opening a notification marks it read, and its row stops being bold once that takes
        // effect.
        waitUntil(() -> !bold(list, 0));

        // A freshly opened screen keeps the opened notification read and the other one unread.
        ListView again = loadedList(open(NotificationsActivity.class, null));
        assertFalse(bold(again, 0));
        assertTrue(bold(again, 1));
    }
}
