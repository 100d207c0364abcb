/*
 * Represents one appointment or blocked time slot in a report list. It is filled either by Gson
 * through the @SerializedName names, which uses the empty constructor, or by the JSONObject
 * constructor, which reads only some of those keys. The blockId value decides whether the entry is
 * a block, and that choice changes what getService returns. toApptObj copies the data into the
 * legacy ApptObj type, and getItemType tags the entry for code that handles Item.
 */
package com.cybetor.models.reports;

import android.text.TextUtils;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.utils.Item;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONObject;

public class Appointment implements Item {

    @SerializedName("appointmentdate")
    private String appointmentdate;
    @SerializedName("salon_id")
    private String salonId;
    @SerializedName("appt_status")
    private String apptStatus;
    @SerializedName("name")
    private String name;
    @SerializedName("clientid")
    private String clientid;
    @SerializedName("service")
    private String service;
    @SerializedName("slc_id")
    private String slcId;
    /**
     * Starts as "" so that an appointment built by Gson without this key still has a non-null end
     * date.
     */
    @SerializedName("appointmentEndDate")
    private String appointmentEndDate = "";
    @SerializedName("reply_status")
    private String replyStatus;
    @SerializedName("iempname")
    private String iempname;
    @SerializedName("colorCode")
    private String colorCode;
    @SerializedName("isCheckedIn")
    private String isCheckedIn;

    @SerializedName("appt_id")
    public String appt_id;
    @SerializedName("apd_id")
    public String apd_id;
    @SerializedName("ap_id")
    public String ap_id;
    @SerializedName("emp")
    public String emp;
    @SerializedName("login_email")
    public String login_email;
    @SerializedName("service_id")
    public String service_id;
    @SerializedName("emp_id")
    public String emp_id;
    @SerializedName("staff_id")
    public String staff_id;
    /**
     * Defaults to 0; the JSONObject constructor never reads "id", so appointments built that way
     * keep 0 and toApptObj passes "0".
     */
    @SerializedName("id")
    private int id = 0;
    /**
     * Defaults to "0", which isBlockTiming treats as not a block.
     */
    @SerializedName("block_id")
    private String blockId = "0";
    @SerializedName("block_description")
    private String blocKDescription;

    public Appointment() {

    }

    /**
     * optString returns "" for missing keys, so every field read here is non-null afterwards.
     * emp_id, id, block_id and block_description are not read and keep their defaults: emp_id and
     * the description stay null, id stays 0 and blockId stays "0", so an appointment built this
     * way is never a block.
     */
    public Appointment(JSONObject object) {
        slcId = object.optString("slc_id");
        appointmentdate = object.optString("appointmentdate");
        apptStatus = object.optString("appt_status");
        service = object.optString("service");
        salonId = object.optString("salon_id");
        isCheckedIn = object.optString("isCheckedIn");
        clientid = object.optString("clientid");
        iempname = object.optString("iempname");
        replyStatus = object.optString("reply_status");
        name = object.optString("name");
        colorCode = object.optString("colorCode");
        appt_id = object.optString("appt_id");
        apd_id = object.optString("apd_id");
        ap_id = object.optString("ap_id");
        emp = object.optString("emp");
        login_email = object.optString("login_email");
        service_id = object.optString("service_id");
        staff_id = object.optString("staff_id");
        appointmentEndDate = object.optString("appointmentEndDate");



    }

    public String getSlcId() {
        return slcId;
    }

    public void setSlcId(String slcId) {
        this.slcId = slcId;
    }

    public String getAppointmentdate() {
        return appointmentdate;
    }

    public void setAppointmentdate(String appointmentdate) {
        this.appointmentdate = appointmentdate;
    }

    public String getApptStatus() {
        return apptStatus;
    }

    public void setApptStatus(String apptStatus) {
        this.apptStatus = apptStatus;
    }

    /**
     * For a blocked slot, the block description is returned in place of the service name.
     */
    public String getService() {
        if (isBlockTiming())
            return blocKDescription;
        else
            return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSalonId() {
        return salonId;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public String getIsCheckedIn() {
        return isCheckedIn;
    }

    public void setIsCheckedIn(String isCheckedIn) {
        this.isCheckedIn = isCheckedIn;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getIempname() {
        return iempname;
    }

    public void setIempname(String iempname) {
        this.iempname = iempname;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The match ignores letter case, so "Coming" and "COMING" both count, while "Not Coming" does
     * not match here.
     */
    public boolean isComing() {
        return replyStatus.equalsIgnoreCase("coming");
    }

    /**
     * Needs the full text "Not Coming", in any letter case.
     */
    public boolean isNotComing() {
        return replyStatus.equalsIgnoreCase("Not Coming");
    }

    public String getAppointmentEndDate() {
        return appointmentEndDate;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Copies the raw service field, not getService(), so a block's description is not carried
     * over. salonId, isCheckedIn, appointmentEndDate and the block fields are not copied either.
     */
    public ApptObj toApptObj() {
        ApptObj apptObj = new ApptObj();
        apptObj.setName(name);
        apptObj.setAppointmentdate(appointmentdate);
        apptObj.setAppt_status(apptStatus);
        apptObj.setClientid(clientid);
        apptObj.setService(service);
        apptObj.setSlcid(slcId);
        apptObj.setReply_status(replyStatus);
        apptObj.setEmpname(iempname);
        apptObj.setColorCode(colorCode);
        apptObj.setApd_id(apd_id);
        apptObj.setAppt_id(appt_id);
        apptObj.setLogin_email(login_email);
        apptObj.setAp_id(ap_id);
        apptObj.setEmp(emp);
        apptObj.setEmp_id(emp_id);
        apptObj.setService_id(service_id);
        apptObj.setStaff_id(staff_id);
        // ApptObj takes the id as text, so 0 becomes "0".
        apptObj.setId(String.valueOf(id));
        return apptObj;
    }

    public int getId() {
        return id;
    }

    /**
     * A null or empty blockId, or "0", means a normal appointment; any other value, such as "12",
     * marks a block.
     */
    public boolean isBlockTiming() {
        if (!TextUtils.isEmpty(blockId))
            return !blockId.equals("0");
        else {
            return false;
        }
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("salonId", salonId)
                .append("appointmentdate", appointmentdate)
                .append("appointmentEndDate", appointmentEndDate)
                .append("iempname", iempname)
                .append("name", name)
                .append("clientid", clientid)
                .append("slcId", slcId)
                .append("service", service)
                .append("replyStatus", replyStatus)
                .append("apptStatus", apptStatus)
                .append("isCheckedIn", isCheckedIn)
                .append("colorCode", colorCode)
                .append("blockId", blockId)
                .append("blocKDescription", blocKDescription)
                .append("appt_id", appt_id)
                .append("apd_id", apd_id)
                .append("ap_id", ap_id)
                .append("emp", emp)
                .append("login_email", login_email)
                .append("service_id", service_id)
                .append("emp_id", emp_id)
                .append("staff_id", staff_id)
                .toString();
    }

    /**
     * Every Appointment reports the same item type, whether or not it is a block.
     */
    @Override
    public int getItemType() {
        return 5;
    }
}
