/*
 * Gson model of one retail sale row, with the date and price as text and the quantity as an int.
 */
package com.cybetor.models.reports;

import com.google.gson.annotations.SerializedName;

/**
 * One retail item sold by the staff member.
 */
public class RetailSale {
    @SerializedName("purchase_date")
    String purchaseDate;
    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("quantity")
    int quantity;
    @SerializedName("price")
    String price;

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
