/*
 * Holds one appointment record read from JSON by Gson, pairing each field with its wire key
 * through @SerializedName so that Java names and keys can differ. Gson sets the fields directly by
 * reflection and does not call the setters, which serve code that builds or edits a record by
 * hand. Each getter returns whatever Gson or a setter stored last, or null when the key was
 * absent. Dates, ids and statuses stay as the raw strings from the payload and are never parsed
 * here, while three counters are boxed Integers.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field starts as
 * null until Gson or a setter assigns it; since all field types are String or Integer, the whole
 * object can be written with Java serialization.
 */
public class Appointment implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * appointment_iid and appointment_id are separate keys held in separate fields; a payload that
     * sends only one of them leaves the other null.
     */
    @Expose
    @SerializedName("appointment_iid")
    private String appointmentIid;
    @Expose
    @SerializedName("appointment_id")
    private String appointmentId;
    @Expose
    @SerializedName("salon_id")
    private String salonId;
    /**
     * The date is kept exactly as sent and never parsed, so any code that compares, sorts or
     * displays it has to parse the format itself.
     */
    @Expose
    @SerializedName("appointmentdate")
    private String appointmentdate;
    @Expose
    @SerializedName("iempname")
    private String iempname;
    @Expose
    @SerializedName("iempid")
    private String iempid;
    /**
     * Stored as text rather than a boolean; UpdateAppointmentRequestVo sends the same checked_in
     * key with a default of "1".
     */
    @Expose
    @SerializedName("checked_in")
    private String checkedIn;
    /**
     * Holds whatever string the payload gives for the image; nothing here loads, checks or
     * resolves it.
     */
    @Expose
    @SerializedName("emp_image")
    private String empImage;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * Gson matches this key character for character, so changing its spelling here would leave the
     * field null for the existing payload.
     */
    @Expose
    @SerializedName("clientFirstVistedDate")
    private String clientFirstVistedDate;
    @Expose
    @SerializedName("clientLastVistedDate")
    private String clientLastVistedDate;
    @Expose
    @SerializedName("client_image")
    private String clientImage;
    /**
     * This payload uses the key clientid, while UpdateAppointmentRequestVo sends the client as
     * client_id, so the two classes map the same value under different keys.
     */
    @Expose
    @SerializedName("clientid")
    private String clientid;
    @Expose
    @SerializedName("slc_id")
    private String slcId;
    @Expose
    @SerializedName("service")
    private String service;
    @Expose
    @SerializedName("service_id")
    private String serviceId;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("reply_status")
    private String replyStatus;
    @Expose
    @SerializedName("appt_status")
    private String apptStatus;
    /**
     * The three numeric fields are boxed, so a missing or null key leaves null instead of 0, and
     * unboxing it, as in int b = getGcBalance(), throws NullPointerException; a value with a
     * fractional part such as 12.5 cannot be read into an Integer and makes Gson fail the whole
     * parse, while 12.0 reads as 12.
     */
    @Expose
    @SerializedName("gc_balance")
    private Integer gcBalance;
    @Expose
    @SerializedName("cust_points")
    private Integer custPoints;
    @Expose
    @SerializedName("last_receipt_amount")
    private Integer lastReceiptAmount;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The appointmentIid
     */
    public String getAppointmentIid() {
        return appointmentIid;
    }

    /**
     * @param appointmentIid The appointment_iid
     */
    public void setAppointmentIid(String appointmentIid) {
        this.appointmentIid = appointmentIid;
    }

    /**
     * @return The appointmentId
     */
    public String getAppointmentId() {
        return appointmentId;
    }

    /**
     * @param appointmentId The appointment_id
     */
    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    /**
     * @return The salonId
     */
    public String getSalonId() {
        return salonId;
    }

    /**
     * @param salonId The salon_id
     */
    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    /**
     * @return The appointmentdate
     */
    public String getAppointmentdate() {
        return appointmentdate;
    }

    /**
     * @param appointmentdate The appointmentdate
     */
    public void setAppointmentdate(String appointmentdate) {
        this.appointmentdate = appointmentdate;
    }

    /**
     * @return The iempname
     */
    public String getIempname() {
        return iempname;
    }

    /**
     * @param iempname The iempname
     */
    public void setIempname(String iempname) {
        this.iempname = iempname;
    }

    /**
     * @return The iempid
     */
    public String getIempid() {
        return iempid;
    }

    /**
     * @param iempid The iempid
     */
    public void setIempid(String iempid) {
        this.iempid = iempid;
    }

    /**
     * @return The checkedIn
     */
    public String getCheckedIn() {
        return checkedIn;
    }

    /**
     * @param checkedIn The checked_in
     */
    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
    }

    /**
     * @return The empImage
     */
    public String getEmpImage() {
        return empImage;
    }

    /**
     * @param empImage The emp_image
     */
    public void setEmpImage(String empImage) {
        this.empImage = empImage;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return The clientFirstVistedDate
     */
    public String getClientFirstVistedDate() {
        return clientFirstVistedDate;
    }

    /**
     * @param clientFirstVistedDate The clientFirstVistedDate
     */
    public void setClientFirstVistedDate(String clientFirstVistedDate) {
        this.clientFirstVistedDate = clientFirstVistedDate;
    }

    /**
     * @return The clientLastVistedDate
     */
    public String getClientLastVistedDate() {
        return clientLastVistedDate;
    }

    /**
     * @param clientLastVistedDate The clientLastVistedDate
     */
    public void setClientLastVistedDate(String clientLastVistedDate) {
        this.clientLastVistedDate = clientLastVistedDate;
    }

    /**
     * @return The clientImage
     */
    public String getClientImage() {
        return clientImage;
    }

    /**
     * @param clientImage The client_image
     */
    public void setClientImage(String clientImage) {
        this.clientImage = clientImage;
    }

    /**
     * @return The clientid
     */
    public String getClientid() {
        return clientid;
    }

    /**
     * @param clientid The clientid
     */
    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    /**
     * @return The slcId
     */
    public String getSlcId() {
        return slcId;
    }

    /**
     * @param slcId The slc_id
     */
    public void setSlcId(String slcId) {
        this.slcId = slcId;
    }

    /**
     * @return The service
     */
    public String getService() {
        return service;
    }

    /**
     * @param service The service
     */
    public void setService(String service) {
        this.service = service;
    }

    /**
     * @return The serviceId
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * @param serviceId The service_id
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @return The note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note The note
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return The replyStatus
     */
    public String getReplyStatus() {
        return replyStatus;
    }

    /**
     * @param replyStatus The reply_status
     */
    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    /**
     * @return The apptStatus
     */
    public String getApptStatus() {
        return apptStatus;
    }

    /**
     * @param apptStatus The appt_status
     */
    public void setApptStatus(String apptStatus) {
        this.apptStatus = apptStatus;
    }

    /**
     * @return The gcBalance
     */
    public Integer getGcBalance() {
        // Can return null as described for the field, so callers should check before doing
        // arithmetic.
        return gcBalance;
    }

    /**
     * @param gcBalance The gc_balance
     */
    public void setGcBalance(Integer gcBalance) {
        this.gcBalance = gcBalance;
    }

    /**
     * @return The custPoints
     */
    public Integer getCustPoints() {
        return custPoints;
    }

    /**
     * @param custPoints The cust_points
     */
    public void setCustPoints(Integer custPoints) {
        this.custPoints = custPoints;
    }

    /**
     * @return The lastReceiptAmount
     */
    public Integer getLastReceiptAmount() {
        return lastReceiptAmount;
    }

    /**
     * @param lastReceiptAmount The last_receipt_amount
     */
    public void setLastReceiptAmount(Integer lastReceiptAmount) {
        this.lastReceiptAmount = lastReceiptAmount;
    }

    /**
     * Lists all 25 fields in declaration order, including the contact fields name, email and
     * phone.
     */
    @Override
    public String toString() {
        // ToStringBuilder's default style prints the class name and identity hash followed by
        // name=value pairs in brackets, and shows null fields as <null>.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("appointmentIid", appointmentIid)
                .append("appointmentId", appointmentId)
                .append("salonId", salonId)
                .append("appointmentdate", appointmentdate)
                .append("iempname", iempname)
                .append("iempid", iempid)
                .append("checkedIn", checkedIn)
                .append("empImage", empImage)
                .append("name", name)
                .append("email", email)
                .append("phone", phone)
                .append("clientFirstVistedDate", clientFirstVistedDate)
                .append("clientLastVistedDate", clientLastVistedDate)
                .append("clientImage", clientImage)
                .append("clientid", clientid)
                .append("slcId", slcId)
                .append("service", service)
                .append("serviceId", serviceId)
                .append("note", note)
                .append("replyStatus", replyStatus)
                .append("apptStatus", apptStatus)
                .append("gcBalance", gcBalance)
                .append("custPoints", custPoints)
                .append("lastReceiptAmount", lastReceiptAmount)
                .toString();
    }

}
