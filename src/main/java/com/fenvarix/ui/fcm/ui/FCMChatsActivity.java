/*
 * Builds the chat list from three chained reads: the web service's chat users for this salon and
 * staff member, then one read of the Firebase users node, then one read of the signed-in user's
 * user-conversations. Each staff member becomes a Conversation. Those matched to a Firebase user
 * by e-mail and holding a conversation key get one more read of their messages, which sets the
 * last message and unread count and refreshes that row. Only matched staff can be opened.
 */
package com.fenvarix.ui.fcm.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.User;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.ChatUser;
import com.cybetor.models.fcm.Conversation;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;
import com.fenvarix.ui.fcm.FireBaseManager;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Firebase chats: one row per other staff member of the salon (the web service's chat users), with the last
 * message and unread count of the conversation with them. Staff who never signed in to the chat have no Firebase
 * account yet and can't be written to. Signs in first, as FCMMessagesActivity does; reloads on every resume.
 */
public class FCMChatsActivity extends BaseRecycledActivity<Conversation, FCMChatsActivity.ConversationsAdapter> {

    /**
     * Created in onCreate and reused; initFirebaseUser refreshes its firebaseUser after a fresh
     * sign-in, and readLastMessage relies on that uid.
     */
    FireBaseManager fireBaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chats);
        setTitle(R.string.chat_title);
        showBackArrow();
        fireBaseManager = new FireBaseManager(this);
        // Starts with an empty list so the adapter exists before the asynchronous load fills it.
        setVerticalAdapter(new ArrayList<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a conversation rebuilds the whole list with
        // fresh unread counts.
        signInAndLoad();
    }

    private void signInAndLoad() {
        // isUserSignIn compares the Firebase account's e-mail with the app user's, so a Firebase
        // session left by another staff member on this device also leads to a new sign-in.
        if (fireBaseManager.isUserSignIn()) {
            load();
        } else {
            fireBaseManager.signIn(UserManager.getCurrentUser().email, task -> {
                if (task.isSuccessful()) {
                    // Called before load so that firebaseUser is set and the user's own profile is
                    // published before userConversations() reads under that uid.
                    fireBaseManager.initFirebaseUser();
                    load();
                } else {
                    // On failure nothing is loaded; Retry repeats the whole check and sign-in.
                    showSnackBar("Can't connect now!", "Retry", v -> signInAndLoad());
                }
            });
        }
    }

    private void load() {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().getSalonId(), UserManager.getCurrentUser().staffId);
        fireBaseManager.getChatUsers(request, response -> readOnce(fireBaseManager.users(), users ->
                readOnce(fireBaseManager.userConversations(), mine -> {
                    List<Conversation> conversations = new ArrayList<>();
                    // Every staff member gets a row, matched or not, in the order the web service
                    // returned them.
                    for (User staff : response.staffList) {
                        Conversation conversation = new Conversation();
                        conversation.user = new ChatUser(staff);
                        // Scans every Firebase user for each staff member; the e-mail match
                        // ignores case, and when several entries match, the last key in the
                        // snapshot wins.
                        for (DataSnapshot user : users.getChildren()) {
                            if (staff.email.equalsIgnoreCase(user.child("email").getValue(String.class))) {
                                conversation.user.userIdFcm = user.getKey();
                                conversation.user.isChatImported = true;
                            }
                        }
                        // Null when no match was found; isChatImported is tested first on the next
                        // line, so a null id never becomes a child path.
                        conversation.opponentId = conversation.user.userIdFcm;
                        if (conversation.user.isChatImported && mine.child(conversation.opponentId).exists()) {
                            // The location value is the key of the conversation under
                            // conversations; readLastMessage and the messages screen both use it.
                            conversation.locationId = mine.child(conversation.opponentId).child("location").getValue(String.class);
                            readLastMessage(conversation);
                        }
                        conversations.add(conversation);
                    }
                    // The rows appear at once with the user data; last messages and counts arrive
                    // later through updateItem.
                    setVerticalAdapter(conversations);
                })));
    }

    /** The conversation's newest message and the messages to me not read yet. */
    private void readLastMessage(Conversation conversation) {
        // Reads every message of the conversation once; the row is not kept live.
        readOnce(fireBaseManager.conversations(conversation.locationId), messages -> {
            conversation.unreadCount = 0;
            for (DataSnapshot snapshot : messages.getChildren()) {
                ChatMessage message = fireBaseManager.readChatMessage(snapshot);
                // With >= a message that compares equal to the current newest replaces it, so
                // among ties the one read later wins.
                if (conversation.lastMessage == null || message.compareTo(conversation.lastMessage) >= 0) {
                    conversation.lastMessage = message;
                }
                // Only messages addressed to the signed-in user count; unread messages this user
                // sent are not counted.
                if (!message.isRead && fireBaseManager.firebaseUser.getUid().equals(message.toId)) {
                    conversation.unreadCount++;
                }
            }
            updateItem(conversation);
        });
    }

    /**
     * Wraps a single-value read; onCancelled has no body, so a cancelled read calls nothing and
     * the chain of reads stops there.
     */
    private static void readOnce(DatabaseReference reference, OnResponse<DataSnapshot> onResponse) {
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                onResponse.onResponse(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    @Override
    public void onItemClick(Conversation conversation) {
        // Staff without a Firebase account have no uid to write to, so a toast naming them is
        // shown instead.
        if (conversation.user.isChatImported) {
            FCMMessagesActivity.navigate(this, conversation, null);
        } else {
            showToast(getString(R.string.chat_not_joined, conversation.user.name));
        }
    }

    @Override
    protected ConversationsAdapter newAdapter() {
        return new ConversationsAdapter();
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    public static class ConversationsAdapter extends BaseRecycledAdapter<Conversation, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflate(parent, R.layout.item_chat)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Conversation conversation = items.get(position);
            // Stays empty for a matched staff member with no conversation, or until that
            // conversation's messages have been read.
            String text = "";
            if (!conversation.user.isChatImported) {
                text = holder.itemView.getContext().getString(R.string.chat_not_joined, conversation.user.name);
            } else if (conversation.lastMessage != null) {
                // Photos and locations show a fixed label in place of their content; any other
                // type shows the message text.
                switch (conversation.lastMessage.messageType()) {
                    case IMAGE:
                        text = holder.itemView.getContext().getString(R.string.chat_photo);
                        break;
                    case LOCATION:
                        text = holder.itemView.getContext().getString(R.string.chat_location);
                        break;
                    default:
                        text = conversation.lastMessage.content;
                }
            }
            ChatsActivity.bindRow(holder.itemView, conversation.user.name, conversation.user.image, text, conversation.unreadCount);
            super.onBindViewHolder(holder, position);
        }
    }
}
