/*
 * Gson target for group history; each GroupMessage keeps Message's id ordering and id equality.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupMessagesHistoryResponse extends BaseResponse {
    @SerializedName("messages")
    public List<GroupMessage> messages = new ArrayList<>();
}
