/*
 * Takes the conversation's participants from intent extras, or from the signed-in user when no
 * location info is passed, and then fetches the newest history page on every resume. loadHistory
 * merges each reply by what was already shown: an empty list is replaced, the newest page is added
 * without duplicates, and older pages go in front. Sending posts the text and, on success, adds a
 * local Message made from the reply's id and the current time, so it shows up without a reload.
 * MessagesAdapter turns each Message into a ChatMessage and draws it with the Firebase chat's
 * FCMMessageHolder.
 */
package com.fenvarix.ui.screens.owner.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.User;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.chat.ChatType;
import com.cybetor.models.chat.Message;
import com.cybetor.models.chat.MessageSentRequest;
import com.cybetor.models.chat.MessagesHistoryRequest;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.ChatUser;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;
import com.fenvarix.ui.fcm.ui.FCMMessageHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat screen of a one-to-one conversation through the web service: history in pages of 10 (newest first, older ones
 * on "load more"), refreshed on every resume, and sending. GroupMessagesActivity swaps in the group endpoints.
 */
public class MessagesActivity extends BaseRecycledActivity<Message, MessagesActivity.MessagesAdapter> {

    /**
     * The same pattern writes sentOn for locally sent messages and parses every sentOn in the
     * adapter, so both sides must keep it.
     */
    static final String SENT_ON_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Both ids stay empty until onCreate fills them, and every request made here sends them.
     */
    public String salonId = "";
    public String currentUserId = "";
    protected EditText mMessage;
    TextView mLoadMore;
    /**
     * Made with ChatType.valueOf from the "ChatType" extra, so a missing or unknown name throws in
     * onCreate.
     */
    ChatType chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_messages);
        setTitle(getIntent().getStringExtra("Name"));
        showBackArrow();
        chatType = ChatType.valueOf(getIntent().getStringExtra("ChatType"));
        mMessage = bindEdit(R.id.edit_message);
        mLoadMore = bindText(R.id.text_load_more);
        gone(mLoadMore);
        // As in FCMMessagesActivity: location info from the caller overrides the signed-in user's salon and staff id.
        AppointmentLocationInfo locationInfo = getIntent().getParcelableExtra(AppointmentLocationInfo.class.getSimpleName());
        if (locationInfo != null) {
            salonId = locationInfo.salonId;
            currentUserId = locationInfo.staffId;
        } else {
            salonId = UserManager.getMySalon().getSalonId();
            currentUserId = UserManager.getCurrentUser().staffId;
        }
        // Starts with an empty list, so the first reply in loadHistory takes the replace branch.
        setVerticalAdapter(new ArrayList<>());
    }

    /** Loads the newest page, so messages that came while the screen was away show up. */
    @Override
    protected void onResume() {
        super.onResume();
        loadHistory(0);
    }

    public String getOpponentId() {
        return getIntent().getStringExtra("OpponentId");
    }

    /** currentSize 0 is the newest page; otherwise the page of older messages after the currentSize shown. */
    public void loadHistory(final int currentSize) {
        MessagesHistoryRequest request = new MessagesHistoryRequest(salonId, currentUserId, getOpponentId());
        RequestManager requestManager = new RequestManager(this);
        // Counted before the request, so the reply is merged according to the list as it was when
        // the request went out.
        final int itemsSize = getItems().size();
        requestManager.setShowProgress(false);
        requestManager.getChatMessagesHistory(currentSize, request, response -> {
            if (response.status) {
                // The reply is copied before sorting, using Message's own ordering, so the
                // response's list is left as it came.
                List<Message> newMessages = new ArrayList<>(response.messages);
                Collections.sort(newMessages);
                // Nothing was shown yet: the page replaces the list and the view jumps to its last
                // item.
                if (itemsSize == 0) {
                    setVerticalAdapter(newMessages);
                    scrollToBottom();
                } else if (currentSize == 0) {
                    // The newest page again, for example after a resume: only messages not shown
                    // yet are added, and the view scrolls only if at least one was added.
                    if (addAllIfNotExist(newMessages)) {
                        scrollToBottom();
                    }
                } else {
                    // An older page goes in front of the shown messages, and the view moves to the
                    // top where they appear.
                    addMoreItemsBeforeExisting(newMessages);
                    recyclerView.scrollToPosition(0);
                }
                // A full page of 10 means older messages may follow.
                if (newMessages.size() >= 10) {
                    showLoadMore();
                } else {
                    hideLoadMore();
                }
            } else {
                // A failed reply hides "load more" whatever the page size was.
                hideLoadMore();
            }
        });
    }

    public void loadMore(View view) {
        // The shown count is the offset: with 20 messages on screen, the next request asks for the
        // page after those 20.
        loadHistory(getItems().size());
    }

    public void onSendClick(View view) {
        String message = mMessage.getText().toString().trim();
        // Text that is empty after trimming is not sent.
        if (!message.isEmpty()) {
            sendMessage(message);
        }
    }

    protected void sendMessage(final String message) {
        MessageSentRequest request = new MessageSentRequest(salonId, currentUserId, getOpponentId(), message);
        new RequestManager(this).sendChatMessage(request, response -> {
            showToast(response.message);
            if (response.status) {
                // The input is cleared only when the server accepted the message, so a failed send
                // keeps the text for another try.
                mMessage.setText("");
                User me = UserManager.getCurrentUser();
                Message sent = new Message();
                sent.id = response.messageId;
                sent.staffId = currentUserId;
                sent.senderName = me.name;
                sent.image = me.image;
                sent.message = message;
                // Stamped with the device's current time in SENT_ON_FORMAT, so the adapter can
                // parse it like a server message.
                sent.sentOn = TimeUtils.formatDate(System.currentTimeMillis(), SENT_ON_FORMAT);
                onNewMessage(sent);
                scrollToBottom();
            }
        });
    }

    public void onNewMessage(Message message) {
        addOrUpdateItem(message);
    }

    protected void scrollToBottom() {
        // An empty list has no last item, so nothing scrolls.
        int last = getItems().size();
        if (last > 0) {
            recyclerView.scrollToPosition(last - 1);
        }
    }

    protected void showLoadMore() {
        visible(mLoadMore);
    }

    protected void hideLoadMore() {
        gone(mLoadMore);
    }

    @Override
    protected MessagesAdapter newAdapter() {
        return new MessagesAdapter(currentUserId, chatType == ChatType.GROUP);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    public static void navigate(Activity activity, String opponentId, String name, String image, ChatType chatType,
                                AppointmentLocationInfo salonInfo) {
        Intent intent = new Intent(activity, MessagesActivity.class);
        intent.putExtra("OpponentId", opponentId);
        intent.putExtra("Name", name);
        intent.putExtra("Image", image);
        intent.putExtra("ChatType", chatType.toString());
        intent.putExtra(AppointmentLocationInfo.class.getSimpleName(), salonInfo);
        activity.startActivity(intent);
    }

    /** The messages as the Firebase chat's bubbles: mine on the right, the sender named in a group. */
    public static class MessagesAdapter extends BaseRecycledAdapter<Message, FCMMessageHolder> {
        private final String currentUserId;
        private final boolean isGroupChat;

        MessagesAdapter(String currentUserId, boolean isGroupChat) {
            this.currentUserId = currentUserId;
            this.isGroupChat = isGroupChat;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FCMMessageHolder(inflate(parent, R.layout.item_chat_message), isGroupChat);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Message message = items.get(position);
            ChatMessage bubble = new ChatMessage();
            bubble.content = message.message;
            // sentOn is parsed with SENT_ON_FORMAT into milliseconds and divided by 1000, giving
            // the bubble its time in seconds.
            bubble.timeStamp = TimeUtils.formatDate(message.sentOn, SENT_ON_FORMAT).getTime() / 1000L;
            // A bubble is the current user's own when its staff id equals the id this screen sends
            // with.
            bubble.isCurrentUserSender = currentUserId.equals(message.staffId);
            bubble.isGroupMessage = isGroupChat;
            bubble.user = new ChatUser();
            bubble.user.name = message.senderName;
            bubble.user.image = message.image;
            ((FCMMessageHolder) holder).bind(bubble);
        }
    }
}
