/*
 * Request body for a group message. Mind the constructor order: the text comes before groupId, so
 * swapping the arguments sends the text as the group id.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class GroupMessageSentRequest extends BaseRequest {
    @SerializedName("message")
    public String message;
    @SerializedName("group_id")
    public String groupId;

    public GroupMessageSentRequest(String salonId, String staffId, String message, String groupId) {
        super(salonId, staffId);
        this.message = message;
        this.groupId = groupId;
    }
}
