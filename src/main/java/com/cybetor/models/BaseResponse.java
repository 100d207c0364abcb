package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common reply envelope: a boolean status and the server's message.
 */
public class BaseResponse {
    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("message")
    public String message;
}
