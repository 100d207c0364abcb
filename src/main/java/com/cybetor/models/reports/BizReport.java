/*
 * Extends Report with skill-set, color revenue, booking and rebook figures, read from the same
 * JSON object after Report's constructor has processed it. Every value is kept as the string found
 * in the response, except the rebook percentage.
 */
package com.cybetor.models.reports;

import org.json.JSONObject;

public class BizReport extends Report {
    String skillSetRebook;
    String skillsetpercentagebooked;
    String skillSetColor;
    String skillSetProductivity;
    String todayColorRevenue;
    String todayColorPercentage;
    String currentMonthColorRevenue;
    String currentMonthColorPercentage;
    String percentBooked;
    /**
     * The constructor always replaces this 0: optDouble yields NaN when rebook_percentage is
     * missing or not numeric, so callers may see NaN rather than 0.
     */
    double rebookPercentage = 0;

    public BizReport(JSONObject jsonObject) {
        super(jsonObject);
        // optString gives "" for any absent key. The JSON names mix letter case, such as
        // todaycolorRevenue, and must match the response exactly.
        skillSetRebook = jsonObject.optString("skill_set_rebook");
        skillsetpercentagebooked = jsonObject.optString("skill_set_percentage_booked");
        skillSetColor = jsonObject.optString("skill_set_color");
        skillSetProductivity = jsonObject.optString("skill_set_productivity");
        todayColorRevenue = jsonObject.optString("todaycolorRevenue");
        todayColorPercentage = jsonObject.optString("todaycolorPercentage");
        currentMonthColorRevenue = jsonObject.optString("currentMonthcolorRevenue");
        currentMonthColorPercentage = jsonObject.optString("currentMonthcolorPercentage");
        percentBooked = jsonObject.optString("percent_booked");
        rebookPercentage = jsonObject.optDouble("rebook_percentage");
    }

    public String getSkillsetpercentagebooked() {
        return skillsetpercentagebooked;
    }

    public String getSkillSetRebook() {
        return skillSetRebook;
    }

    /**
     * Overrides Report's getter to return the value parsed here.
     */
    @Override
    public String getSkillSetColor() {
        return skillSetColor;
    }

    @Override
    public String getSkillSetProductivity() {
        return skillSetProductivity;
    }

    public String getTodayColorRevenue() {
        return todayColorRevenue;
    }

    public String getTodayColorPercentage() {
        return todayColorPercentage;
    }

    public String getCurrentMonthColorRevenue() {
        return currentMonthColorRevenue;
    }

    public String getCurrentMonthColorPercentage() {
        return currentMonthColorPercentage;
    }

    public String getPercentBooked() {
        return percentBooked;
    }

    public double getRebookPercentage() {
        return rebookPercentage;
    }
}
