package com.cybetor.models.chat;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * History of the conversation between staff_id and opponentId; the page goes in the URL.
 */
public class MessagesHistoryRequest extends BaseRequest {
    @SerializedName("receiverId")
    public String opponentId;

    public MessagesHistoryRequest(String salonId, String staffId, String opponentId) {
        super(salonId, staffId);
        this.opponentId = opponentId;
    }
}
