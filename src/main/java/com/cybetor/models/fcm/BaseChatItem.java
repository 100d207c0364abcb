/*
 * Base for chat list entries that sorts them newest first by last message, with entries lacking a
 * message placed after those that have one.
 */
package com.cybetor.models.fcm;

import androidx.annotation.NonNull;

import com.cybetor.models.chat.ChatItem;

public abstract class BaseChatItem implements ChatItem, Comparable<BaseChatItem> {
    public int unreadCount = 0;
    public ChatMessage lastMessage;

    @Override
    public int compareTo(@NonNull BaseChatItem o) {
        if(lastMessage != null && o.lastMessage != null) {
            // The arguments are swapped so that the later message sorts first.
            return o.lastMessage.compareTo(lastMessage);
        }
        if(lastMessage == null && o.lastMessage == null) {
            return 0;
        }
        return lastMessage == null ? 1 : -1;
    }
}
