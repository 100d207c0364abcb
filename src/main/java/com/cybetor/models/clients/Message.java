/*
 * Outgoing message payload: one text plus a list of recipients, serialised under the keys message
 * and messages.
 */
package com.cybetor.models.clients;

import com.cybetor.ui.managers.ParseManager;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {

    @SerializedName("message")
    String message;
    @SerializedName("messages")
    List<To> tos;

    public Message(List<To> tos, String message) {
        this.tos = tos;
        this.message = message;
    }

    /**
     * Serialises through ParseManager and reparses the text into a JSONObject; returns null when
     * that parse throws, so callers must check.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(ParseManager.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
