package com.cybetor.models.fcm;

import android.text.TextUtils;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Push notification for a chat message. Sent with toSerializedData, so the sender goes out as both
 * staff_id and staffSenderId; the receivers are comma-joined staff ids.
 */
public class PushMessageRequest extends BaseRequest {
    @SerializedName("staffReceiverIds")
    public String receiverIds;
    @SerializedName("message")
    public String message;
    @SerializedName("senderName")
    public String senderName;

    public PushMessageRequest(String salonId, String staffId, List<String> receiverIds, String message, String senderName) {
        super(salonId, staffId);
        this.receiverIds = TextUtils.join(",", receiverIds);
        this.message = message;
        this.senderName = senderName;
    }
}
