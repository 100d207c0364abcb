/*
 * Drives the chat screens end to end under Robolectric, chaining screens by hand: each test logs
 * in, builds an activity, taps a row or menu item, then takes the recorded next intent and builds
 * the following screen from it. Loads that finish later are awaited with waitUntil on the screen's
 * items, and RecyclerView rows are read through CheckInTest.row, which lays the list out first.
 * The web-service tests cover the chat list, paging, sending and a refused send. The Firebase
 * tests switch logins between two users within one test to check delivery, read state, attachments
 * and a push routed through the hub. After each test, reflection clears the static Firebase
 * singletons.
 */
package com.fenvarix;

import static com.fenvarix.CheckInTest.row;
import static com.fenvarix.CheckInTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.models.chat.Message;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.MessageType;
import com.fenvarix.ui.fcm.ui.FCMChatsActivity;
import com.fenvarix.ui.fcm.ui.FCMMessagesActivity;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;
import com.fenvarix.ui.screens.owner.chat.MessagesActivity;
import com.fenvarix.ui.screens.owner.chat.group.GroupMessagesActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Chat from the hub: the web-service chats and groups (chat version 1.0) and the Firebase chat (2.0, salon BIRCH). */
public class ChatTest extends AppTest {

    /** The Firebase stand-ins live in the app's process: a new process starts without them. */
    @After
    public void endFirebase() throws Exception {
        // A static field named "instance" is nulled on both classes; if either class lacks such a
        // field, getDeclaredField throws NoSuchFieldException and the teardown fails. Field.set
        // ignores its first argument for a static field, so null is passed there.
        for (Class<?> c : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void conversationFromTheHubPagesBackReadsAndSends() {
        loginAsStylist();
        // The intent the drawer produced is reused to build ChatsActivity, so its extras reach the
        // screen; the component it names is not checked here.
        ActivityController<ChatsActivity> chats = Robolectric.buildActivity(ChatsActivity.class, drawerChat()).setup();
        RecyclerView list = chats.get().findViewById(R.id.recycler_view);
        // row(list, 3) waits until the adapter holds at least four items, so this line also waits
        // for the chat list to load.
        View olivia = row(list, 3);
        assertEquals("Front desk", text(row(list, 0), R.id.text_name));
        assertEquals("Colour team", text(row(list, 1), R.id.text_name));
        assertEquals("Staff meeting moved to Friday", text(row(list, 2), R.id.text_message));
        assertEquals("Olivia Hart", text(olivia, R.id.text_name));
        assertEquals("Got it, thanks Olivia", text(olivia, R.id.text_message));
        // text_count shows the unread count as text, so one unread message is expected in this
        // conversation.
        assertEquals("1", text(olivia, R.id.text_count));

        // The tap only records the started activity; getNextStartedActivity pops that intent so
        // the messages screen can be built from it.
        olivia.performClick();
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, shadowOf(chats.get()).getNextStartedActivity()).setup().get();
        assertEquals("Olivia Hart", messages.getTitle().toString());
        // The first page holds ten messages. Load more then grows the list from 10 to 12, and
        // index 0 is read again, so the older messages are expected at the front.
        waitUntil(() -> messages.getItems().size() == 10);
        assertEquals(3, messages.getItems().get(0).id);
        messages.findViewById(R.id.text_load_more).performClick();
        waitUntil(() -> messages.getItems().size() == 12);
        assertEquals("Morning Sofia, are you in today?", messages.getItems().get(0).message);

        ((EditText) messages.findViewById(R.id.edit_message)).setText("See you at 3");
        messages.findViewById(R.id.image_send).performClick();
        // Sending appends one item (12 to 13), and position 12, the last row, must show the new
        // text.
        waitUntil(() -> messages.getItems().size() == 13);
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(messages.getWindow().getDecorView(), R.id.edit_message));
        assertTrue(shows(row(messages.findViewById(R.id.recycler_view), 12), "See you at 3"));

        // Cycling the list through pause, stop, restart and resume runs its resume path. The test
        // expects row 3 to refresh there, showing the sent text and hiding the unread badge.
        chats.pause().stop().restart().start().resume();
        waitUntil(() -> "See you at 3".equals(text(row(list, 3), R.id.text_message)));
        // isShown is false when the view or any ancestor is not VISIBLE, so both GONE and
        // INVISIBLE pass.
        assertFalse(row(list, 3).findViewById(R.id.text_count).isShown());
    }

    @Test
    public void groupFromTheChatsListPagesBackAndSends() {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        // No intent is given here, so the chats screen opens directly rather than through the
        // drawer.
        ChatsActivity chats = Robolectric.buildActivity(ChatsActivity.class).setup().get();
        RecyclerView list = chats.findViewById(R.id.recycler_view);
        row(list, 0).performClick();
        Intent next = shadowOf(chats).getNextStartedActivity();
        // Row 0 must open GroupMessagesActivity rather than MessagesActivity, so the list chooses
        // the screen per row.
        assertEquals(GroupMessagesActivity.class.getName(), next.getComponent().getClassName());
        GroupMessagesActivity group = Robolectric.buildActivity(GroupMessagesActivity.class, next).setup().get();
        assertEquals("Front desk", group.getTitle().toString());
        waitUntil(() -> group.getItems().size() == 10);
        group.findViewById(R.id.text_load_more).performClick();
        waitUntil(() -> group.getItems().size() == 12);
        assertEquals("Welcome to the front desk group", group.getItems().get(0).message);

        ((EditText) group.findViewById(R.id.edit_message)).setText("Heading in now");
        group.findViewById(R.id.image_send).performClick();
        waitUntil(() -> group.getItems().size() == 13);
        assertEquals("Message sent to Front desk", ShadowToast.getTextOfLatestToast());
        // The sent message lands at index 12, after the twelve loaded ones.
        assertEquals("Heading in now", group.getItems().get(12).message);
    }

    @Test
    public void newConversationAndAllMessagesFromTheMenu() {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        ChatsActivity chats = Robolectric.buildActivity(ChatsActivity.class).setup().get();
        // clickMenuItem dispatches the options item as if it were tapped; list(3) then waits for
        // an AlertDialog whose list has three entries.
        shadowOf(chats).clickMenuItem(R.id.action_all_messages);
        ListView lines = list(3);
        assertEquals("Theo Brooks: Yes, I can open (2025-03-11 09:05:00)", lines.getAdapter().getItem(2).toString());

        shadowOf(chats).clickMenuItem(R.id.action_new_chat);
        ListView staff = list(3);
        assertEquals("Olivia Hart", staff.getAdapter().getItem(0).toString());
        // performItemClick needs a row view; getView with a null convertView makes a fresh one
        // from the adapter, which is enough for the click listener.
        staff.performItemClick(staff.getAdapter().getView(0, null, staff), 0, 0);
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        assertEquals("Olivia Hart", messages.getTitle().toString());
        ((EditText) messages.findViewById(R.id.edit_message)).setText("Olivia, the till is short");
        messages.findViewById(R.id.image_send).performClick();
        // A new conversation starts empty, so the first send yields exactly one item, and load
        // more stays hidden.
        waitUntil(() -> messages.getItems().size() == 1);
        Message sent = messages.getItems().get(0);
        assertEquals("1002", sent.staffId);
        assertFalse(messages.findViewById(R.id.text_load_more).isShown());
    }

    @Test
    public void aMessageTheServerRefusesStaysInTheField() {
        loginAsStylist();
        // The intent is built by hand instead of coming from a tap on the list. Its opponent id is
        // one the server refuses for this salon.
        Intent toOtherSalon = new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)
                .putExtra("OpponentId", "1101").putExtra("Name", "Nina Park").putExtra("ChatType", "INDIVIDUAL");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, toOtherSalon).setup().get();
        ((EditText) messages.findViewById(R.id.edit_message)).setText("Hi Nina");
        messages.findViewById(R.id.image_send).performClick();
        // The latest toast stays null until some reply arrives, so this waits for any answer; the
        // next lines check that it is the refusal, that the field keeps its text and that no item
        // was added.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown staff member for this salon", ShadowToast.getTextOfLatestToast());
        assertEquals("Hi Nina", text(messages.getWindow().getDecorView(), R.id.edit_message));
        assertEquals(0, messages.getItems().size());
    }

    @Test
    public void firebaseChatBetweenTwoStylists() {
        login("ana@birchstudio.example", "stylist454", "BIRCH");
        FCMChatsActivity anasChats = Robolectric.buildActivity(FCMChatsActivity.class, drawerChat()).setup().get();
        RecyclerView anasList = anasChats.findViewById(R.id.recycler_view);
        // Two rows are expected. Tapping row 1, a user who has not joined, only shows a toast with
        // the same text and opens no conversation.
        waitUntil(() -> anasChats.getItems().size() == 2);
        assertEquals("Leo Grant has not joined the chat yet", text(row(anasList, 1), R.id.text_message));
        row(anasList, 1).performClick();
        assertEquals("Leo Grant has not joined the chat yet", ShadowToast.getTextOfLatestToast());

        // conversation logs in as the other user within the same test, so data written by both
        // users stays in the Firebase singletons until the teardown clears them.
        FCMMessagesActivity toAna = conversation("leo@birchstudio.example", "stylist453", 1);
        assertEquals("Ana Silva", toAna.getTitle().toString());
        ((EditText) toAna.findViewById(R.id.edit_message)).setText("Hello Ana");
        toAna.findViewById(R.id.image_send).performClick();
        // The single item must also be flagged isCurrentUserSender, so this is the sender's side
        // of the conversation.
        waitUntil(() -> toAna.getItems().size() == 1 && toAna.getItems().get(0).isCurrentUserSender);
        assertEquals("", text(toAna.getWindow().getDecorView(), R.id.edit_message));

        // Logging back in as the first user: the list should show one unread message and the other
        // user's text as the last message.
        login("ana@birchstudio.example", "stylist454", "BIRCH");
        FCMChatsActivity chats = Robolectric.buildActivity(FCMChatsActivity.class).setup().get();
        RecyclerView list = chats.findViewById(R.id.recycler_view);
        waitUntil(() -> "1".equals(text(row(list, 1), R.id.text_count)));
        assertEquals("Hello Ana", text(row(list, 1), R.id.text_message));
        row(list, 1).performClick();
        FCMMessagesActivity fromLeo = Robolectric.buildActivity(FCMMessagesActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        // Opening the conversation is expected to mark the message read. The wait holds until
        // isRead is true, and the item must not count as sent by the current user.
        waitUntil(() -> fromLeo.getItems().size() == 1 && fromLeo.getItems().get(0).isRead);
        assertFalse(fromLeo.getItems().get(0).isCurrentUserSender);
        FCMChatsActivity again = Robolectric.buildActivity(FCMChatsActivity.class).setup().get();
        // Waiting for lastMessage to be non-null first ensures the unreadCount of 0 comes from
        // loaded data, not from a row that has not loaded yet.
        waitUntil(() -> again.getItems().size() == 2 && again.getItems().get(1).lastMessage != null);
        assertEquals(0, again.getItems().get(1).unreadCount);
    }

    @Test
    public void firebaseChatSendsAPhotoAndTheLocation() throws Exception {
        login("ana@birchstudio.example", "stylist454", "BIRCH");
        Robolectric.buildActivity(FCMChatsActivity.class).setup();
        FCMMessagesActivity chat = conversation("leo@birchstudio.example", "stylist453", 1);

        File photo = new File(chat.getCacheDir(), "salon.png");
        // A few bytes in the cache directory serve as the photo. They are later compared byte for
        // byte, so they need not form a full image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        option(chat, "Send photo");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the picker's result, a file Uri, back to the activity as if the user
        // had chosen it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> chat.getItems().size() == 1);
        ChatMessage image = chat.getItems().get(0);
        assertEquals(MessageType.IMAGE, image.messageType());
        // image.content must be a URL that java.net.URL can open. Reading it back and comparing it
        // with the file proves that the stored bytes equal the picked ones.
        try (InputStream in = new URL(image.content).openStream()) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()), in.readAllBytes()));
        }

        // The fine-location permission and an enabled GPS provider let the location request start;
        // simulateLocation then delivers the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = chat.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        option(chat, "Send location");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.1);
        shadowOf(locations).simulateLocation(here);
        waitUntil(() -> chat.getItems().size() == 2);
        // Content joins latitude and longitude with a colon: 12.5 and 77.1 give "12.5:77.1".
        assertEquals("12.5:77.1", chat.getItems().get(1).content);
        chat.onItemClick(chat.getItems().get(1));
        // The tap opens a geo: URI whose q parameter repeats the point with the comma
        // percent-encoded as %2C, followed by empty parentheses.
        assertEquals("geo:12.5,77.1?q=12.5%2C77.1()", shadowOf(chat).getNextStartedActivity().getData().toString());

        // no location provider: the wait gives up after 10 s
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        option(chat, "Send location");
        // idleFor advances the main looper's clock by ten seconds, running the timeout; no item is
        // added.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        snackbar(chat, "Location request timeout! Please try again");
        assertEquals(2, chat.getItems().size());
    }

    @Test
    public void firebaseChatPushOpensTheFirebaseChatsThroughTheHub() throws Exception {
        login("leo@birchstudio.example", "stylist453", "BIRCH");
        // contentIntent is a PendingIntent; its saved intent is what a tap on the notification
        // would deliver to HomeActivity.
        Notification n = HubTest.push("Ana Silva: Hello Leo", "14", false);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("isFcmChatPush", false));
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        assertEquals(FCMChatsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens Chat in the hub's drawer; returns the screen it starts. */
    private static Intent drawerChat() {
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Anything the hub started during setup is dropped, so the next started activity is the
        // one from the drawer item.
        shadowOf(hub).clearNextStartedActivities();
        ((NavigationView) hub.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chat, 0);
        // performIdentifierAction above runs the nav_chat item as if it were tapped in the drawer.
        return shadowOf(hub).getNextStartedActivity();
    }

    /** Logs in, opens the Firebase chats and the conversation in row position. */
    private static FCMMessagesActivity conversation(String email, String password, int position) {
        login(email, password, "BIRCH");
        FCMChatsActivity chats = Robolectric.buildActivity(FCMChatsActivity.class).setup().get();
        RecyclerView list = chats.findViewById(R.id.recycler_view);
        // Waiting for isChatImported on the target row makes the tap open a conversation rather
        // than the "not joined" toast.
        waitUntil(() -> chats.getItems().size() == 2 && chats.getItems().get(position).user.isChatImported);
        row(list, position).performClick();
        return Robolectric.buildActivity(FCMMessagesActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
    }

    /** Picks an option of the chat's attach sheet. */
    private static void option(FCMMessagesActivity chat, String label) {
        chat.findViewById(R.id.image_camera).performClick();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Only the first three positions are scanned, and row() waits until each exists, so the
        // sheet must hold at least three options. A label at a later position is never tapped, and
        // the helper still returns normally.
        for (int i = 0; i < 3; i++) {
            if (shows(row(options, i), label)) row(options, i).performClick();
        }
        // Idling the main looper runs any work the click posted before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /** The list of the alert shown last, once it holds count items. */
    private static ListView list(int count) {
        // Only androidx AlertDialogs match here, and the wait also needs the list to exist and to
        // hold exactly count entries.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == count);
        return ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static String text(View parent, int id) {
        // The cast throws if the view is not a TextView, and findViewById returning null throws
        // NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
