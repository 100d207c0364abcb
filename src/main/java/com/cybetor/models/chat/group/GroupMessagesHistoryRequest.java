/*
 * Request for a group's history: only the salon goes to BaseRequest, with no staff id, and the
 * group is sent as group_id.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class GroupMessagesHistoryRequest extends BaseRequest {
    @SerializedName("group_id")
    public String groupId;

    public GroupMessagesHistoryRequest(String salonId, String groupId) {
        super(salonId);
        this.groupId = groupId;
    }
}
