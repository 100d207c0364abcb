/*
 * Gson reads one set of score card metrics into plain strings, one per reply key, plus the list of
 * leaders. Location and StaffScoreCardReportsVo both hold it under data. Nothing here parses or
 * formats the values, so callers convert them.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Score card metrics of one location. The keys are the metric keys the score card cards carry.
 */
public class Data {

    @Expose
    @SerializedName("total_sales")
    private String totalSales;
    @Expose
    @SerializedName("service_sales")
    private String serviceSales;
    @Expose
    @SerializedName("retail_sales")
    private String retailSales;
    /**
     * The key is hourly_service_sales. Only the annotation links it to this differently named
     * field, so the key text, not the field name, must match the reply.
     */
    @Expose
    @SerializedName("hourly_service_sales")
    private String hourlyServicesSales;
    @Expose
    @SerializedName("booking_percentage")
    private String bookingPercentage;
    @Expose
    @SerializedName("guest_purchasing_retail")
    private String guestPurchasingRetail;
    @Expose
    @SerializedName("prebooking_percentage")
    private String prebookingPercentage;
    /**
     * The key is new_guests_returns, not a name built from the field's.
     */
    @Expose
    @SerializedName("new_guests_returns")
    private String newGuestsPercentageReturend;
    @Expose
    @SerializedName("repeat_guests_returned")
    private String repeatGuestsPercentageReturend;
    /**
     * Stays null, not an empty list, when the reply has no leaders key.
     */
    @Expose
    @SerializedName("leaders")
    private List<Leader> leaders;

    public String getTotalSales() {
        return totalSales;
    }

    public String getServiceSales() {
        return serviceSales;
    }

    public String getRetailSales() {
        return retailSales;
    }

    public String getHourlyServicesSales() {
        return hourlyServicesSales;
    }

    public String getBookingPercentage() {
        return bookingPercentage;
    }

    public String getGuestPurchasingRetail() {
        return guestPurchasingRetail;
    }

    public String getPrebookingPercentage() {
        return prebookingPercentage;
    }

    public String getNewGuestsPercentageReturend() {
        return newGuestsPercentageReturend;
    }

    public String getRepeatGuestsPercentageReturend() {
        return repeatGuestsPercentageReturend;
    }

    public List<Leader> getLeaders() {
        return leaders;
    }
}
