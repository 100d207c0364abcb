/*
 * Request body for one chat message: the constructor hands salonId and staffId to BaseRequest and
 * sets the recipient and text under the keys receiverId and message.
 */
package com.cybetor.models.chat;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * A one-to-one message from staff_id to receiverId.
 */
public class MessageSentRequest extends BaseRequest {
    @SerializedName("receiverId")
    public String receiverId;
    @SerializedName("message")
    public String message;

    public MessageSentRequest(String salonId, String staffId, String receiverId, String message) {
        super(salonId, staffId);
        this.receiverId = receiverId;
        this.message = message;
    }
}
