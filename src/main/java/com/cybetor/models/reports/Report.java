/*
 * Parses a staff report reply from an org.json object in a single constructor pass and exposes
 * each field through a getter. Figures are kept as the server's text, read with optString so that
 * a missing key gives "", and only total service sales is parsed to a double. Checked-in
 * appointments are built into a list that starts empty, one Appointment per object element of the
 * array. Nothing is validated or computed here, so any formatting or arithmetic is left to the
 * caller.
 */
package com.cybetor.models.reports;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Staff report figures read with optString, so missing keys give "" (total service sales gives 0).
 * Values are kept as text, as the server formats them.
 */
public class Report {
    boolean status;
    String message;
    String startDate;
    String endDate;
    /**
     * Starts empty and stays empty when the array key is missing or holds no objects, so the
     * getter never returns null.
     */
    ArrayList<Appointment> checkedInAppointments = new ArrayList<>();
    String retailPerServiceValue;
    String rpct;
    String skillSetAvgRpct;
    String rpst;
    String skillSetAvgRpst;
    String newGuestQty;
    String repeatedGuestQty;
    /**
     * Only numeric field; every other figure stays a string.
     */
    double totalServiceSales;
    String totalRetailPrice;
    String avgServiceTicket;
    String avgRetailTicket;
    String skillSetColor;
    String skillSetProductivity;
    String highestPrebookSoldEmployee;
    String highestPrebookSoldEmployeeImage;
    String highestPrebookValue;
    String highestAvgRpctEmployee;
    String highestAvgRpctEmployeeImage;
    String highestAvgRpctValue;
    String highestAvgServiceTicketEmployee;
    String highestAvgServiceTicketEmployeeImage;
    String highestAvgServiceTicketValue;

    public Report(JSONObject jsonObject) {
        status = jsonObject.optBoolean("status");
        message = jsonObject.optString("message");
        startDate = jsonObject.optString("start_date");
        endDate = jsonObject.optString("end_date");
        // optJSONArray returns null for a missing or non-array value, and the loop tests for null
        // before calling length, so a missing array just skips the loop.
        JSONArray appointments = jsonObject.optJSONArray("checked_in_appointments");
        for (int i = 0; appointments != null && i < appointments.length(); i++) {
            // An element that is not an object gives null and is skipped, so the list can be
            // shorter than the array: [{...}, 5] yields one appointment.
            JSONObject appointment = appointments.optJSONObject(i);
            if (appointment != null)
                checkedInAppointments.add(new Appointment(appointment));
        }
        retailPerServiceValue = jsonObject.optString("retail_per_service");
        // These two keys are upper case ("RPCT", "RPST"), unlike the snake_case keys around them.
        rpct = jsonObject.optString("RPCT");
        skillSetAvgRpct = jsonObject.optString("skill_set_avg_rpct");
        rpst = jsonObject.optString("RPST");
        skillSetAvgRpst = jsonObject.optString("skill_set_avg_rpst");
        newGuestQty = jsonObject.optString("new_guest_qty");
        repeatedGuestQty = jsonObject.optString("repeated_guest_qty");
        // The fallback of 0 makes a missing or non-numeric total read as 0 rather than optDouble's
        // default of NaN.
        totalServiceSales = jsonObject.optDouble("total_service_sales", 0);
        totalRetailPrice = jsonObject.optString("total_retail_price");
        avgServiceTicket = jsonObject.optString("avg_service_ticket");
        avgRetailTicket = jsonObject.optString("avg_retail_ticket");
        skillSetColor = jsonObject.optString("skill_set_color");
        skillSetProductivity = jsonObject.optString("skill_set_productivity");
        highestPrebookSoldEmployee = jsonObject.optString("highest_prebook_sold_employee");
        highestPrebookSoldEmployeeImage = jsonObject.optString("highest_prebook_sold_employee_image");
        highestPrebookValue = jsonObject.optString("highest_prebook_value");
        highestAvgRpctEmployee = jsonObject.optString("highest_avg_rpct_employee");
        highestAvgRpctEmployeeImage = jsonObject.optString("highest_avg_rpct_employee_image");
        highestAvgRpctValue = jsonObject.optString("highest_avg_rpct_value");
        highestAvgServiceTicketEmployee = jsonObject.optString("highest_avg_service_ticket_employee");
        highestAvgServiceTicketEmployeeImage = jsonObject.optString("highest_avg_service_ticket_employee_image");
        highestAvgServiceTicketValue = jsonObject.optString("highest_avg_service_ticket_value");
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in this report.
     */
    public ArrayList<Appointment> getCheckedInAppointments() {
        return checkedInAppointments;
    }

    public String getRetailPerServiceValue() {
        return retailPerServiceValue;
    }

    public String getRPCT() {
        return rpct;
    }

    public String getSkillSetAvgRpct() {
        return skillSetAvgRpct;
    }

    public String getRPST() {
        return rpst;
    }

    public String getSkillSetAvgRpst() {
        return skillSetAvgRpst;
    }

    public String getNewGuestQty() {
        return newGuestQty;
    }

    public String getRepeatedGuestQty() {
        return repeatedGuestQty;
    }

    /**
     * Only getter that returns a number; the others give text that must be parsed before any
     * arithmetic.
     */
    public double getTotalServiceSales() {
        return totalServiceSales;
    }

    public String getTotalRetailPrice() {
        return totalRetailPrice;
    }

    public String getAvgServiceTicket() {
        return avgServiceTicket;
    }

    public String getAvgRetailTicket() {
        return avgRetailTicket;
    }

    public String getSkillSetColor() {
        return skillSetColor;
    }

    public String getSkillSetProductivity() {
        return skillSetProductivity;
    }

    public String getHighestPrebookSoldEmployee() {
        return highestPrebookSoldEmployee;
    }

    public String getHighestPrebookSoldEmployeeImage() {
        return highestPrebookSoldEmployeeImage;
    }

    public String getHighestPrebookValue() {
        return highestPrebookValue;
    }

    public String getHighestAvgRpctEmployee() {
        return highestAvgRpctEmployee;
    }

    public String getHighestAvgRpctEmployeeImage() {
        return highestAvgRpctEmployeeImage;
    }

    public String getHighestAvgRpctValue() {
        return highestAvgRpctValue;
    }

    public String getHighestAvgServiceTicketEmployee() {
        return highestAvgServiceTicketEmployee;
    }

    public String getHighestAvgServiceTicketEmployeeImage() {
        return highestAvgServiceTicketEmployeeImage;
    }

    public String getHighestAvgServiceTicketValue() {
        return highestAvgServiceTicketValue;
    }
}
