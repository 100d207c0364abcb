/*
 * Gson maps one sold line. Price and service_date stay strings as sent, while quantity is a
 * primitive int that reads 0 when its key is missing.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service or retail line of a stylist's summit month.
 */
public class StaffServiceSale {

    @Expose
    @SerializedName("client_name")
    private String clientName;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("service_date")
    private String serviceDate;
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * Because this is an int, a missing key cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    public String getClientName() {
        return clientName;
    }

    public String getDescription() {
        return description;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
