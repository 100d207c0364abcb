/*
 * Gson target for the clients reply; clients stays empty when the key is absent.
 */
package com.cybetor.models.clients;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClientsResponse extends BaseResponse {
    @SerializedName("clients")
    public List<Client> clients = new ArrayList<>();
}
