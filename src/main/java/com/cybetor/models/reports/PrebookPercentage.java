/*
 * Picks which JSON keys hold the current and last-year values. The choice depends on the salon's
 * integration type from UserManager.getMySalon() and, for SalonBiz without the dynamic flag, on
 * serviceType as well. PreBookDetail creates one of these per graph point, passing the same
 * serviceType it used to choose the array.
 */
package com.cybetor.models.reports;

import com.cybetor.models.requests.ServiceType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;

import org.json.JSONObject;

/**
 * Current and last-year value for one interval (key) of a report graph.
 */
public class PrebookPercentage {

    private String prebookValue;


    private String key;

    private String lastYearPrebookValue;

    /**
     * Sets empty strings, unlike the JSON constructor, which leaves all three fields null when the
     * salon matches neither integration branch.
     */
    public PrebookPercentage() {
        prebookValue = "";
        key = "";
        lastYearPrebookValue = "";
    }

    public PrebookPercentage(JSONObject jsonObject, @ServiceType String serviceType) {
        if (UserManager.getMySalon().isSalonbiz() && !UserManager.getMySalon().isSalonbizDynamic()) {
            // Each service type maps to its own key pair; "Booked", for example, reads
            // percentBooked_value and last_year_percentBooked_value. An unlisted type leaves both
            // keys null.
            String currentMonthKey = null;
            String lastYearMonthKey = null;
            if (serviceType.equals(ServiceType.PREBOOK) || serviceType.equals("Rebook")) {
                currentMonthKey = "prebook_value";
                lastYearMonthKey = "last_year_prebook_value";
            } else if (serviceType.equals("Rpct")) {
                currentMonthKey = "RPCT";
                lastYearMonthKey = "last_year_RPCT";
            } else if (serviceType.equals(ServiceType.RPST)) {
                currentMonthKey = "rpst_value";
                lastYearMonthKey = "last_year_rpst_value";
            } else if (serviceType.equals("Color")) {
                currentMonthKey = "color_percentage";
                lastYearMonthKey = "last_year_color_percentage";
            } else if (serviceType.equals("Booked")) {
                currentMonthKey = "percentBooked_value";
                lastYearMonthKey = "last_year_percentBooked_value";
            } else if (serviceType.equals(ServiceType.STAFF_AVG_SERVIC_TKT)) {
                currentMonthKey = "avg_ser_ticket_value";
                lastYearMonthKey = "last_year_avg_ser_ticket_value";
            } else if (serviceType.equals(ServiceType.STAFF_AVG_RETAIL)) {
                currentMonthKey = "avg_rpct";
                lastYearMonthKey = "last_year_avg_rpct";
            }
            Utils.log(this, "currentValueKey :" + currentMonthKey);
            Utils.log(this, "lastYearValueKey :" + lastYearMonthKey);
            prebookValue = jsonObject.optString(currentMonthKey);
            // The interval label uses the same "key" name in both branches.
            key = jsonObject.optString("key");
            lastYearPrebookValue = jsonObject.optString(lastYearMonthKey);
            Utils.log(this, "key : " + key);
            Utils.log(this, "prebookValue : " + prebookValue);
            Utils.log(this, "lastYearPrebookValue : " + lastYearPrebookValue);


        } else if (UserManager.getMySalon().isMillennium() || UserManager.getMySalon().isMikal()
                || UserManager.getMySalon().isSalonIris() || UserManager.getMySalon().isEnvision()
                || UserManager.getMySalon().isRosy() || UserManager.getMySalon().isStxcloud()
                || UserManager.getMySalon().isSalonbizDynamic() || UserManager.getMySalon().isBooker()
                || UserManager.getMySalon().isDynamicIntegration()) {
            // These integrations share generic key names, whatever the serviceType.
            prebookValue = jsonObject.optString("current_value");
            key = jsonObject.optString("key");
            lastYearPrebookValue = jsonObject.optString("last_year_value");
        }
    }


    public String getPrebookValue() {
        return prebookValue;
    }

    public void setPrebookValue(String prebookValue) {
        this.prebookValue = prebookValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLastYearPrebookValue() {
        return lastYearPrebookValue;
    }

    public void setLastYearPrebookValue(String lastYearPrebookValue) {
        this.lastYearPrebookValue = lastYearPrebookValue;
    }

    @Override
    public String toString() {
        return "PrebookPercentage{" +
                "prebookValue='" + prebookValue + '\'' +
                ", key='" + key + '\'' +
                ", lastYearPrebookValue='" + lastYearPrebookValue + '\'' +
                '}';
    }
}
