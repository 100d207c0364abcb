package com.cybetor.models.chat.group;

import com.cybetor.models.chat.Message;
import com.google.gson.annotations.SerializedName;

/**
 * A message of a group conversation: a Message plus its salon and group.
 */
public class GroupMessage extends Message {
    @SerializedName("salon_id")
    public String salonId;
    @SerializedName("group_id")
    public String groupId;
}
