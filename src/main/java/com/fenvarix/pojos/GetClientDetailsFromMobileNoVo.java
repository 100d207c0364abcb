package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lookup by mobile number when it matches a single client: that client's appointments. Several
 * matching clients come as a list of lists instead, which NewHomeActivity reads itself.
 */
public class GetClientDetailsFromMobileNoVo {

    @Expose
    @SerializedName("Appointments")
    private List<Appointment> appointments;

    public List<Appointment> getAppointments() {
        return appointments;
    }
}
