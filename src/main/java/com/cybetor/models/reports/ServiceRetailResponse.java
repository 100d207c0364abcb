package com.cybetor.models.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Service and retail sales of a staff member for a date range. Days are yyyy-MM-dd; weekDays
 * lists the days of the range in order.
 */
public class ServiceRetailResponse {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("first_day")
    String firstDay;
    @SerializedName("last_day")
    String lastDay;
    @SerializedName("week_days")
    List<String> weekDays = new ArrayList<>();
    @SerializedName("service_sales")
    List<ServiceSale> serviceSales = new ArrayList<>();
    @SerializedName("retail_sales")
    List<RetailSale> retailSales = new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getFirstDay() {
        return firstDay;
    }

    public String getLastDay() {
        return lastDay;
    }

    public List<String> getWeekDays() {
        return weekDays;
    }

    public List<ServiceSale> getServiceSales() {
        return serviceSales;
    }

    public List<RetailSale> getRetailSales() {
        return retailSales;
    }
}
