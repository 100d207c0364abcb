package com.cybetor.models.appointments.locations.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A client's appointments with other staff plus their previous services and retail purchases.
 * Serializable because it is handed to the details screen in an intent.
 */
public class ShowTravellerResponse implements Serializable {
    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("appointments")
    List<Entry> appointments = new ArrayList<>();
    @SerializedName("previous_services")
    List<Entry> previousServices = new ArrayList<>();
    @SerializedName("previous_retails")
    List<Entry> previousRetails = new ArrayList<>();

    /**
     * One row of any of the three lists: what (service or product), when, by whom and the price.
     */
    public static class Entry implements Serializable {
        @SerializedName(value = "service", alternate = {"product"})
        public String name;
        @SerializedName(value = "appointmentdate", alternate = {"date"})
        public String date;
        @SerializedName("iempname")
        public String staffName;
        @SerializedName("price")
        public String price;
    }

    public List<Entry> getAppointments() {
        return appointments != null ? appointments : new ArrayList<>();
    }

    public List<Entry> getPreviousServices() {
        return previousServices != null ? previousServices : new ArrayList<>();
    }

    public List<Entry> getPreviousRetails() {
        return previousRetails != null ? previousRetails : new ArrayList<>();
    }
}
