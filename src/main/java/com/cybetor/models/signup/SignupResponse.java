package com.cybetor.models.signup;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the client sign-up and cancel-appointment calls: a numeric status and a message.
 */
public class SignupResponse {
    @SerializedName("status")
    int status;

    @SerializedName("message")
    public String message;

    public int getStatus() {
        return status;
    }
}
