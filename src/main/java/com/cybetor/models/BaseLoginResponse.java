package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the login-style replies. status arrives as "true"/"false" (or a JSON boolean), and
 * the failure text under "msg".
 */
public class BaseLoginResponse {
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName(value = "msg", alternate = {"message"})
    public String error;

    public boolean isSuccess() {
        return "true".equalsIgnoreCase(status) || "1".equals(status);
    }

    public String getError() {
        return error;
    }
}
