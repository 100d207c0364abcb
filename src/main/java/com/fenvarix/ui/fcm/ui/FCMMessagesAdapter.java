package com.fenvarix.ui.fcm.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.fcm.ChatMessage;
import com.fenvarix.R;

/**
 * The messages of a Firebase chat, one bubble each (FCMMessageHolder); a group chat names the sender of each
 * incoming message.
 */
public class FCMMessagesAdapter extends BaseRecycledAdapter<ChatMessage, FCMMessageHolder> {

    private final boolean isGroupChat;

    public FCMMessagesAdapter(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FCMMessageHolder(inflate(parent, R.layout.item_chat_message), isGroupChat);
    }
}
