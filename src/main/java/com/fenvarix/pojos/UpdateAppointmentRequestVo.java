/*
 * Builds the JSON body for an appointment update: a status flag, a salon id, a checked_in value, a
 * client id and a list of AppointmentRequestVo entries, each mapped to its key by @SerializedName.
 * Field initializers run at construction, so the salon id is copied from UserManager.getMySalon()
 * then, and a null result there makes the constructor throw NullPointerException. checked_in
 * starts as "1" until setCheckedIn changes it.
 */
package com.fenvarix.pojos;

import com.cybetor.ui.managers.UserManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateAppointmentRequestVo {
    /**
     * A primitive boolean is always written, as false unless setStatus changed it, and toString
     * leaves it out.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("salon_id")
    private String salonId = UserManager.getMySalon().salonId;
    @Expose
    @SerializedName("checked_in")
    private String checkedIn = "1";
    /**
     * The key is client_id, unlike the clientid key read by Appointment.
     */
    @Expose
    @SerializedName("client_id")

    private String clientId;
    /**
     * Null until setAppointments is called, and a default Gson then omits the key entirely rather
     * than sending an empty list.
     */
    @Expose
    @SerializedName("appointments")
    private ArrayList<AppointmentRequestVo> appointments;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getSalonId() {
        return salonId;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public String getCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public ArrayList<AppointmentRequestVo> getAppointments() {
        return appointments;
    }

    public void setAppointments(ArrayList<AppointmentRequestVo> appointments) {
        this.appointments = appointments;
    }

    @Override
    public String toString() {
        return "UpdateAppointmentRequestVo{" +
                "salonId='" + salonId + '\'' +
                ", checkedIn='" + checkedIn + '\'' +
                ", clientId='" + clientId + '\'' +
                ", appointments=" + appointments +
                '}';
    }
}
