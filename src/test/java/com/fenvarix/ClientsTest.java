/*
 * Drives the clients screens through Robolectric with helpers from SalonTest and AppTest: log in,
 * open ClientsActivity, wait for its ListView to load, then act through the toolbar menu, the
 * search view and row taps. Activities that a screen starts are caught from the caller's shadow
 * and built from the captured Intent. Their result is handed back with receiveResult under that
 * same Intent, so the list screen reacts as it would on return. The add-client test leaves a new
 * client registered, and its second half relies on that to get the duplicate refusal.
 */
package com.fenvarix;

import static com.fenvarix.SalonTest.loadedList;
import static com.fenvarix.SalonTest.menuItem;
import static com.fenvarix.SalonTest.open;
import static com.fenvarix.SalonTest.rows;
import static com.fenvarix.SalonTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.fenvarix.ui.screens.salon.clients.AddClientActivity;
import com.fenvarix.ui.screens.salon.clients.ClientsActivity;
import com.fenvarix.ui.screens.salon.messages.CreateMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The clients screen: staff and owner lists, searches, mailing selected clients, adding a client. */
public class ClientsTest extends AppTest {

    /**
     * Runs a toolbar menu item's handler by id as if it had been tapped, so the activity's options
     * handling runs without a real click.
     */
    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void staffMemberSearchesOwnClientsAndMailsTheSelectedOnes() {
        // Signs in as a staff member rather than the owner, which is why the title below is "My
        // Clients" and the list holds only that member's clients.
        login("marcus@maplelane.example", "manager451", "MAPLE");
        ClientsActivity clients = open(ClientsActivity.class, null);
        assertEquals("My Clients", clients.getTitle().toString());
        ListView list = loadedList(clients);
        assertTrue(rows(list).containsAll(Arrays.asList("Ivy Chen", "Nora Bell")));
        // A client without an email is refused with a snackbar and stays unselected, so the send
        // right after still finds no selection and shows a toast.
        tap(list, rows(list).indexOf("Nora Bell"));
        snackbar(clients, "Client does not have email.");
        menu(clients, R.id.action_send);
        assertEquals("Please select at least one client.", ShadowToast.getTextOfLatestToast());

        // The upper-case query still leaves exactly one row, so the match ignores case.
        SalonTest.search(clients, "IVY", list, 1);
        tap(list, 0);
        // Asks the adapter for a fresh view of row 0 so the check reads the selection mark the
        // adapter now holds.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.imageSelected).getVisibility());
        menu(clients, R.id.action_send);
        // The captured Intent is used twice: once to build the message screen and once to return
        // its result to ClientsActivity.
        Intent write = shadowOf(clients).getNextStartedActivity();
        CreateMessageActivity message = open(CreateMessageActivity.class, write);
        assertEquals("To: Ivy Chen <ivy.chen@mail.example>", ((TextView) message.findViewById(R.id.textRecipients)).getText().toString());
        message.findViewById(R.id.buttonSend).performClick();
        // An empty message is refused with an error on the text field itself, and the screen stays
        // open.
        assertEquals("Please enter a message.", ((TextView) message.findViewById(R.id.editMessage)).getError().toString());
        ((TextView) message.findViewById(R.id.editMessage)).setText("Your colour touch-up is due.");
        message.findViewById(R.id.buttonSend).performClick();
        // Sending finishes asynchronously, so the test polls until the screen is finishing before
        // it reads the result code.
        waitUntil(message::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());

        // Returns OK under the Intent that started the message screen, which is what makes
        // ClientsActivity show its confirmation snackbar.
        shadowOf(clients).receiveResult(write, Activity.RESULT_OK, null);
        snackbar(clients, "Email Sent");
    }

    @Test
    public void ownerSearchesAllClientsOnTheServer() {
        // The owner sees every client of the salon, hence the title "All Clients" and the larger
        // list.
        loginAsOwner();
        ClientsActivity clients = open(ClientsActivity.class, null);
        assertEquals("All Clients", clients.getTitle().toString());
        ListView list = loadedList(clients);
        assertTrue(rows(list).containsAll(Arrays.asList("Ava Nguyen", "Emma Stone", "Liam Carter", "Lucas Grey")));
        ((SearchView) menuItem(clients, R.id.actionSearch).getActionView()).setQuery("carter", false);
        // Advances the main looper 300 ms so any delay before the search runs has passed; the
        // server reply then arrives asynchronously and is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> rows(list).equals(Arrays.asList("Liam Carter")));
        // Idles again after the filtered rows appear so that a late callback replacing them would
        // show up in the assertion below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("Liam Carter"), rows(list));
    }

    /**
     * Taps the form's done action and checks the snackbar text; each validation step below calls
     * it once.
     */
    static void done(AddClientActivity add, String expected) {
        shadowOf(add).clickMenuItem(R.id.action_done);
        snackbar(add, expected);
    }

    @Test
    public void addClientChecksTheFormInOrderThenRegisters() {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        ClientsActivity clients = open(ClientsActivity.class, null);
        ListView list = clients.findViewById(R.id.listView);
        // Waiting for the adapter makes sure the screen has loaded before the add action is used.
        waitUntil(() -> list.getAdapter() != null);
        menu(clients, R.id.action_add);
        Intent form = shadowOf(clients).getNextStartedActivity();
        // Built from the captured Intent so the form receives exactly what ClientsActivity put
        // into it.
        AddClientActivity add = Robolectric.buildActivity(AddClientActivity.class, form).setup().get();
        ((TextView) add.findViewById(R.id.et_fname)).setText("");
        done(add, "Fields should not be empty");
        // ids and values are parallel arrays; index 2 is the email and index 3 the mobile number,
        // the two entries replaced with valid values later.
        int[] ids = {R.id.et_fname, R.id.et_lname, R.id.et_email, R.id.et_mobile_no, R.id.et_dob};
        String[] values = {"Mia", "Lopez", "mia.lopez@", "555010", "04/12/1992"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) add.findViewById(ids[i])).setText(values[i]);
        }
        // The email without a domain is reported even though the six-digit mobile number is also
        // invalid, so the email is checked before the number.
        done(add, "Invalid Email Address");
        ((TextView) add.findViewById(R.id.et_email)).setText("mia.lopez@mail.example");
        // Six digits are refused; the ten-digit number set next gets past this check.
        done(add, "Invalid Mobile Number");
        ((TextView) add.findViewById(R.id.et_mobile_no)).setText("5550106006");
        ((TextView) add.findViewById(R.id.et_pwd)).setText("abcd");
        // Four characters fail the minimum length, and the five set next pass.
        done(add, "Password should be minimum 5 characters");
        ((TextView) add.findViewById(R.id.et_pwd)).setText("abcde");
        // The confirmation field is still empty here, so the match check fails.
        done(add, "Confirm Password does not match");
        ((TextView) add.findViewById(R.id.et_cpwd)).setText("abcde");
        shadowOf(add).clickMenuItem(R.id.action_done);
        // Registration answers asynchronously, so the dialog is polled for; the message view is
        // null-checked because the latest dialog may not be the success alert yet.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "Successfully Created".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The OK result makes the list screen reload, and the new client appears in the same
        // ListView that was captured earlier.
        shadowOf(clients).receiveResult(form, Activity.RESULT_OK, null);
        waitUntil(() -> rows(list).contains("Mia Lopez"));

        // A second form with the same details, apart from the passwords, must be refused, which
        // shows the first registration was stored.
        AddClientActivity again = Robolectric.buildActivity(AddClientActivity.class, form).setup().get();
        for (int i = 0; i < ids.length; i++) {
            ((TextView) again.findViewById(ids[i])).setText(i == 2 ? "mia.lopez@mail.example" : i == 3 ? "5550106006" : values[i]);
        }
        // The refusal comes as an alert, and its message is also the assertion text if the check
        // fails.
        String refused = alertAfter(() -> shadowOf(again).clickMenuItem(R.id.action_done));
        assertTrue(refused, refused.contains("already registered"));
    }
}
