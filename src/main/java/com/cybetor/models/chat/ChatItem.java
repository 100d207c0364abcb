package com.cybetor.models.chat;

/**
 * An entry of a chat list: one-to-one or group.
 */
public interface ChatItem {
    ChatType getChatType();
}
