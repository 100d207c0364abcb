package com.cybetor.models.chat;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a sent message: the id the server gave it.
 */
public class MessageSentResponse extends BaseResponse {
    @SerializedName("message_id")
    public int messageId;
}
