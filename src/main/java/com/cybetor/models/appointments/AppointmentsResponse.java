/*
 * Reply with two appointment lists whose package-private fields are read only through null-safe
 * getters. Both getters return an empty list if the reply set the field to null. That way callers
 * can loop over the result without a null check.
 */
package com.cybetor.models.appointments;

import com.cybetor.models.BaseResponse;
import com.cybetor.models.reports.Appointment;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff member's own appointments and, separately, those of the other staff.
 */
public class AppointmentsResponse extends BaseResponse {
    @SerializedName("appointments")
    List<Appointment> appointments = new ArrayList<>();

    @SerializedName("other_appointments")
    List<Appointment> otherAppointments = new ArrayList<>();

    /**
     * When the field is null it returns a new empty list that is not stored, so adding to that
     * result does not change the response. The same holds for getOtherAppointments.
     */
    public List<Appointment> getAppointments() {
        return appointments != null ? appointments : new ArrayList<>();
    }

    public List<Appointment> getOtherAppointments() {
        return otherAppointments != null ? otherAppointments : new ArrayList<>();
    }
}
