/*
 * Owner dashboard figures, kept as the server's formatted strings so they display without parsing.
 * LastYearReport extends this class and reads the same keys for the comparison period.
 */
package com.cybetor.models.dashboard;

import com.google.gson.annotations.SerializedName;

/**
 * Owner dashboard figures of the current period, as the server formats them.
 */
public class CurrentYearReport {
    @SerializedName("service_revenue")
    public String serviceRevenue;
    @SerializedName("total_retail_price")
    public String totalRetailPrice;
    @SerializedName("gift_cards")
    public String giftCards;
    @SerializedName("guest_qty_new")
    public String guestQtyNew;
    @SerializedName("guest_qty_repeated")
    public String guestQtyRepeated;
    /**
     * The JSON keys are upper case; the field names keep those letters in lower camel case.
     */
    @SerializedName("RPCT")
    public String rPCT;
    @SerializedName("RPST")
    public String rPST;
    @SerializedName("percent_booked")
    public String percentBooked;
    @SerializedName("color_percentage")
    public String colorPercentage;
    @SerializedName("prebook_percentage")
    public String prebookPercentage;
    @SerializedName("rebook_percentage")
    public String rebookPercentage;
}
