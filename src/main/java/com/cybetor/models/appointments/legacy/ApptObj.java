/*
 * Plain holder for one appointment row. Every field is a public String except the boolean
 * selectedDate. Each getter and setter only reads or assigns its own field, with no checks or
 * conversion. Being Serializable, the whole object, screen state included, is copied into the
 * intent, so every field type must stay serializable.
 */
package com.cybetor.models.appointments.legacy;

import java.io.Serializable;

/**
 * Appointment row of the older screens (Serializable, passed in intents). Same data as
 * reports.Appointment under the older names; selectedDate and emailYes_No are screen state.
 */
public class ApptObj implements Serializable {
    /**
     * Values are kept as the strings received, so ids and appointmentdate are neither parsed nor
     * checked here.
     */
    public String id;
    public String name;
    public String appointmentdate;
    public String appt_status;
    public String clientid;
    public String service;
    public String slcid;
    public String reply_status;
    public String empname;
    public String colorCode;
    public String apd_id;
    public String appt_id;
    public String login_email;
    public String ap_id;
    public String emp;
    public String emp_id;
    public String service_id;
    public String staff_id;
    /**
     * emailYes_No is a String, not a boolean, and this class puts no limit on its values.
     */
    public String emailYes_No;
    /**
     * A new object starts with false.
     */
    public boolean selectedDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppointmentdate() {
        return appointmentdate;
    }

    public void setAppointmentdate(String appointmentdate) {
        this.appointmentdate = appointmentdate;
    }

    /**
     * appt_status has a setter but no getter, as do reply_status, colorCode, appt_id and emp.
     * Those values are read through their public fields.
     */
    public void setAppt_status(String appt_status) {
        this.appt_status = appt_status;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSlcid() {
        return slcid;
    }

    public void setSlcid(String slcid) {
        this.slcid = slcid;
    }

    public void setReply_status(String reply_status) {
        this.reply_status = reply_status;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getApd_id() {
        return apd_id;
    }

    public void setApd_id(String apd_id) {
        this.apd_id = apd_id;
    }

    public void setAppt_id(String appt_id) {
        this.appt_id = appt_id;
    }

    public String getLogin_email() {
        return login_email;
    }

    public void setLogin_email(String login_email) {
        this.login_email = login_email;
    }

    public String getAp_id() {
        return ap_id;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public void setEmp(String emp) {
        this.emp = emp;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getEmailYes_No() {
        return emailYes_No;
    }

    public void setEmailYes_No(String emailYes_No) {
        this.emailYes_No = emailYes_No;
    }

    /**
     * The boolean getter uses the get prefix rather than is, so code or tools that expect
     * isSelectedDate will not find it.
     */
    public boolean getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(boolean selectedDate) {
        this.selectedDate = selectedDate;
    }
}
