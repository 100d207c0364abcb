/*
 * Carries one appointment's identifiers and its add-on services in a request body written by Gson;
 * UpdateAppointmentRequestVo holds a list of these. The add-ons can travel as a single string
 * under addon_serivces, as a list of AppointmentsWelcomeActivity.ServiceAddOn under
 * service_add_on, or both, and a default Gson omits whichever is left null.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvarix.AppointmentsWelcomeActivity;

import java.util.ArrayList;

public class AppointmentRequestVo {

    @Expose
    @SerializedName("appointment_iid")
    private String appointmentIid;
    @Expose
    @SerializedName("appointment_id")
    private String appointmentId;
    /**
     * The key is matched exactly as spelled, so it must stay as written for the server to receive
     * the value.
     */
    @Expose
    @SerializedName("addon_serivces")
    private String addonSerivces;

    @Expose
    @SerializedName("service_add_on")
    private ArrayList<AppointmentsWelcomeActivity.ServiceAddOn> serviceAddOn;

    public ArrayList<AppointmentsWelcomeActivity.ServiceAddOn> getServiceAddOn() {
        return serviceAddOn;
    }

    public void setServiceAddOn(ArrayList<AppointmentsWelcomeActivity.ServiceAddOn> serviceAddOn) {
        this.serviceAddOn = serviceAddOn;
    }

    public String getAddonSerivces() {
        return addonSerivces;
    }

    public void setAddonSerivces(String addonSerivces) {
        this.addonSerivces = addonSerivces;
    }

    public String getAppointmentIid() {
        return appointmentIid;
    }

    public void setAppointmentIid(String appointmentIid) {
        this.appointmentIid = appointmentIid;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    @Override
    public String toString() {
        // The label addonSerivces here prints the serviceAddOn list, and the addonSerivces string
        // itself does not appear in the output.
        return "AppointmentRequestVo{" +
                "addonSerivces='" + serviceAddOn + '\'' +
                ", appointmentIid='" + appointmentIid + '\'' +
                ", appointmentId='" + appointmentId + '\'' +
                '}';
    }
}
