package com.cybetor.models.reports;

import com.google.gson.annotations.SerializedName;

/**
 * One service sold by the staff member. price is text and may hold thousands separators.
 */
public class ServiceSale {
    @SerializedName("service_date")
    String serviceDate;
    @SerializedName("quantity")
    int quantity;
    @SerializedName("price")
    String price;

    public String getServiceDate() {
        return serviceDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
