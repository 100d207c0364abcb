/*
 * Holds one one-to-one conversation summary that Gson fills from JSON keys such as chat_id and
 * unReadCount; its name comes from the opponent and getChatType reports INDIVIDUAL.
 */
package com.cybetor.models.chat;

import com.google.gson.annotations.SerializedName;

public class Chat implements ChatItem {

    @SerializedName("chat_id")
    Integer id = 0;

    @SerializedName("senderId")
    public String senderId;

    @SerializedName("image")
    public String image;

    @SerializedName("name")
    public String opponentName = "";

    @SerializedName("sentOn")
    public String sendOn = "";

    @SerializedName("message")
    public String lastMessage = "";

    @SerializedName("unReadCount")
    public String unreadCount = "0";

    /**
     * Equal only to another Chat whose senderId is non-null and matches this one's, so two chats
     * that both lack a senderId are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Chat && ((Chat) obj).senderId != null) {
            return ((Chat) obj).senderId.equals(senderId);
        }
        return false;
    }

    public String getName() {
        return opponentName;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.INDIVIDUAL;
    }
}
