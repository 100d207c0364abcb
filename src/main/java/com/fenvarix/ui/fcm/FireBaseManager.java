package com.fenvarix.ui.fcm;

import android.app.Activity;
import android.text.TextUtils;

import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.ChatUser;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.HashMap;
import java.util.Map;

/**
 * The Firebase chat of a screen. The database holds users/UID (each signed-in staff member's profile),
 * user-conversations/UID/OPPONENT_UID/location (the key of their conversation) and conversations/KEY/MESSAGE_KEY
 * (the messages). Push notifications and the staff list go through the web service, as for any RequestManager.
 */
public class FireBaseManager extends RequestManager {

    /** Listeners of the conversations this screen shows, by conversation key. */
    private final Map<String, ChildEventListener> messageListeners = new HashMap<>();
    public FirebaseUser firebaseUser;

    public FireBaseManager(Activity activity) {
        super(activity);
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    }

    private static DatabaseReference root() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public DatabaseReference users() {
        return root().child("users");
    }

    public DatabaseReference conversations() {
        return root().child("conversations");
    }

    public DatabaseReference conversations(String locationId) {
        return conversations().child(locationId);
    }

    public DatabaseReference userConversations() {
        return userConversations(firebaseUser.getUid());
    }

    public DatabaseReference userConversations(String userId) {
        return root().child("user-conversations").child(userId);
    }

    public ChatMessage readChatMessage(DataSnapshot snapshot) {
        ChatMessage message = snapshot.getValue(ChatMessage.class);
        message.key = snapshot.getKey();
        return message;
    }

    /** A conversation not started yet (no key) has nothing to listen to. */
    public void listenToMessages(String locationId, ChildEventListener listener) {
        if (TextUtils.isEmpty(locationId)) {
            return;
        }
        stopMessageConversationsListening(locationId);
        messageListeners.put(locationId, listener);
        conversations(locationId).addChildEventListener(listener);
    }

    public void stopMessageConversationsListening(String locationId) {
        ChildEventListener listener = messageListeners.remove(locationId);
        if (listener != null) {
            conversations(locationId).removeEventListener(listener);
        }
    }

    /** A new file in the signed-in user's chat folder. */
    public StorageReference uploadFile() {
        return FirebaseStorage.getInstance().getReference().child("chat").child(firebaseUser.getUid())
                .child("image_" + System.currentTimeMillis() + ".jpg");
    }

    /** Signed in to Firebase as the staff member signed in to the app. */
    public boolean isUserSignIn() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && user.getEmail().equalsIgnoreCase(UserManager.getCurrentUser().email);
    }

    /** Signs in to the staff member's chat account, opening it on the first sign-in; the staff id makes the password. */
    public void signIn(String email, OnCompleteListener<AuthResult> listener) {
        String password = "staff-" + UserManager.getCurrentUser().staffId;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onComplete(task);
            } else {
                auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(listener);
            }
        });
    }

    /** Takes the signed-in account and publishes the staff member's profile under users/UID for the others' chat lists. */
    public void initFirebaseUser() {
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        users().child(firebaseUser.getUid()).setValue(new ChatUser(UserManager.getCurrentUser()).toFcmPropertiesData());
    }
}
