package com.cybetor.models.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Headers of a signed reports call: the HMAC signature (BaseRequest's "Signature"), the timestamp
 * it was made with and the API version. Sent as a map through toSerializedData.
 */
public class RequestHeader extends BaseRequest {
    @SerializedName("TimeStamp")
    public String timeStamp;
    @SerializedName("Version")
    public String version;

    public RequestHeader(String signature, String timeStamp, String version) {
        this.signature = signature;
        this.timeStamp = timeStamp;
        this.version = version;
    }
}
