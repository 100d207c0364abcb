/*
 * Gson target for a one-to-one history page; the Message entries can be sorted and deduplicated by
 * id.
 */
package com.cybetor.models.chat;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessagesHistoryResponse extends BaseResponse {
    @SerializedName("messages")
    public List<Message> messages = new ArrayList<>();
}
