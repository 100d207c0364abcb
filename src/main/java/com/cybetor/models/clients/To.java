/*
 * Recipient entry of a staff message to clients. It copies only the client's id, slc id and email
 * from a Client; name and phone are not sent.
 */
package com.cybetor.models.clients;

import com.google.gson.annotations.SerializedName;

/**
 * One recipient of a staff message to clients.
 */
public class To {
    @SerializedName("client_id")
    String clientId;
    @SerializedName("slc_id")
    String slcId;
    @SerializedName("email")
    String email;

    public To(Client client) {
        clientId = client.clientId;
        slcId = client.slcId;
        email = client.email;
    }
}
