/*
 * Group variant of Chat: it keeps the inherited fields but names itself by groupName and compares
 * by group_id instead of senderId.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.chat.Chat;
import com.cybetor.models.chat.ChatItem;
import com.cybetor.models.chat.ChatType;
import com.google.gson.annotations.SerializedName;

public class GroupChat extends Chat implements ChatItem {

    @SerializedName("group_id")
    String groupId;

    public String getGroupId() {
        return groupId;
    }

    @SerializedName("group_name")
    public String groupName;

    public String getName() {
        return groupName;
    }

    public ChatType getChatType() {
        return ChatType.GROUP;
    }

    /**
     * Only another GroupChat with a non-null groupId can match, so a plain Chat never equals a
     * GroupChat here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupChat && ((GroupChat) obj).groupId != null)
            return ((GroupChat) obj).groupId.equals(groupId);
        return false;
    }
}
