/*
 * Turns a JSON object keyed by English month names into display strings for one metric. The
 * constructor sums the value under jsonKey for every month present, averages it over those months,
 * and formats both figures, while filling monthDataHm with the numbers and monthDataStringHm with
 * their formatted strings. Formatting runs in a fixed order: two decimals or rounding, then
 * currency text from Utils.formatWithCurrency replacing that result, then a percent sign, and
 * finally a "-" placeholder for a hidden figure. All display options are final, so a different
 * format needs a new instance.
 */
package com.fenvarix.pojos;

import android.text.TextUtils;

import com.cybetor.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class SRDataItem implements Serializable {

    /**
     * These exact names serve both as the JSON keys looked up and as keys of the two maps, and
     * their order sets the order in which months are processed.
     */
    final String[] monthLabels = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Insertion-ordered, so iterating gives months in calendar order; the getters return these
     * same map objects, so changes made by a caller show through here.
     */
    final LinkedHashMap<String, Double> monthDataHm = new LinkedHashMap<>();
    final LinkedHashMap<String, String> monthDataStringHm = new LinkedHashMap<>();
    String title;
    String yearData;
    String monthData;
    private final String goal;
    private final boolean showDollor;
    private final boolean showPercentage;
    private final boolean showTwoDecimals;
    private final boolean hideYearData;
    private final boolean hideMonthData;

    private boolean monthItemClickable;

    public String getGoal() {
        return goal;
    }

    public boolean isShowDollor() {
        return showDollor;
    }

    public boolean isShowPercentage() {
        return showPercentage;
    }

    public boolean isShowTwoDecimals() {
        return showTwoDecimals;
    }

    public boolean isHideYearData() {
        return hideYearData;
    }

    /**
     * Uses all defaults: plain rounded figures, nothing hidden, no goal and months not clickable.
     */
    public SRDataItem(String title, JsonObject jsonObject, String jsonKey) {
        this(title, jsonObject, jsonKey, false, false, false, false, false, null, false);
    }

    public SRDataItem(String title, JsonObject jsonObject, String jsonKey, boolean showDollor, boolean showPercentage, boolean showTwoDecimals, boolean hideYearData) {
        this(title, jsonObject, jsonKey, showDollor, showPercentage, showTwoDecimals, hideYearData, false, null, false);
    }

    public SRDataItem(String title, JsonObject jsonObject, String jsonKey, boolean showDollor, boolean showPercentage, boolean showTwoDecimals, boolean hideYearData, boolean hideMonthData, String goal, boolean monthItemClickable) {

        // With title "Sales" and goal "500" the title becomes "Sales", a line break, then "Goal :
        // 500"; a null goal leaves the title unchanged.
        this.title = goal != null ? title + "\nGoal : " + goal : title;
        this.goal = goal;
        this.showDollor = showDollor;
        this.showPercentage = showPercentage;
        this.showTwoDecimals = showTwoDecimals;
        this.hideYearData = hideYearData;
        this.hideMonthData = hideMonthData;
        this.monthItemClickable = monthItemClickable;
        // Must run after the option fields are assigned, because each month's string is built by
        // addToMonthDataStringHm, which reads showTwoDecimals, showDollor and showPercentage.
        CalculatedData calculatedData = getYearMonthData(jsonObject, jsonKey);
        double yearVal = calculatedData.getYearVal();
        double monthVal = calculatedData.getMonthVal();

        if (showTwoDecimals) {
            // %.2f follows the default locale, so the decimal separator can be a comma on some
            // devices.
            yearData = String.format("%.2f", yearVal);
            monthData = String.format("%.2f", monthVal);
        } else {
            // The rounded value is stored back so the currency formatter below receives it, e.g.
            // 1234.6 becomes 1235.0 before formatting.
            yearVal = Math.round(yearVal);
            monthVal = Math.round(monthVal);
            yearData = "" + Math.round(yearVal);
            monthData = "" + Math.round(monthVal);
        }

        if (showDollor) {
            // Replaces the text built above rather than adding to it; only the value and the
            // showTwoDecimals flag carry over into the currency text.
            yearData = Utils.formatWithCurrency(yearVal, true, showTwoDecimals);
            monthData = Utils.formatWithCurrency(monthVal, true, showTwoDecimals);
        }

        if (showPercentage) {
            // Appended after currency formatting, so with both flags set the text is the currency
            // amount followed by %.
            yearData = yearData + "%";
            monthData = monthData + "%";
        }

        // Hiding runs last and overrides every other format, but the month maps have already been
        // filled and are unaffected.
        if (hideYearData)
            yearData = "-";

        if (hideMonthData)
            monthData = "-";
    }

    public String getTitle() {
        return title;
    }

    public String getYearData() {
        return yearData;
    }

    public String getMonthData() {
        return monthData;
    }

    public String[] getMonthLabels() {
        return monthLabels;
    }

    public LinkedHashMap<String, Double> getMonthDataHm() {
        return monthDataHm;
    }

    public LinkedHashMap<String, String> getMonthDataStringHm() {
        return monthDataStringHm;
    }

    /**
     * Example: January 10 and March 20 with all other months absent give yearVal 30 and monthVal
     * 15, because the average divides by the months present rather than by 12.
     */
    private CalculatedData getYearMonthData(JsonObject jsonObject, String jsonKey) {
        double yearVal = 0;
        int numberOfMonths = 0;
        double aDouble;
        double monthVal = 0;

        for (int i = 0; i < monthLabels.length; i++) {
            // Only months present as keys are counted; a present month whose object lacks jsonKey
            // or holds an empty string still counts as 0 and lowers the average.
            if (jsonObject.has(monthLabels[i])) {

                Utils.log(this, "jsonKey : " + jsonKey);
                // getAsJsonObject expects each present month to map to a JSON object and throws
                // ClassCastException for any other JSON type.
                JsonElement jsonElement = jsonObject.getAsJsonObject(monthLabels[i]).get(jsonKey);

                String value = jsonElement != null ? jsonElement.getAsString() : "0";

                if (TextUtils.isEmpty(value))
                    value = "0";

                // Text that is not a number, such as "N/A", makes parseDouble throw
                // NumberFormatException, which propagates out of the constructor.
                aDouble = Double.parseDouble(value);

                Utils.log(this, "aDouble : " + aDouble);
                monthDataHm.put(monthLabels[i], aDouble);

                addToMonthDataStringHm(monthLabels[i], aDouble);

                yearVal += aDouble;

                numberOfMonths++;
            }
        }

        Utils.log(this, "yearSum : " + yearVal);

        Utils.log(this, "numberOfMonths : " + numberOfMonths);

        // With no months present both figures stay 0 and the division by zero is skipped.
        if (numberOfMonths != 0)
            monthVal = yearVal / (double) numberOfMonths;

        return new CalculatedData(yearVal, monthVal);
    }

    /**
     * Applies the constructor's decimal, currency and percent formatting to one month, but never
     * the hide flags, so per-month strings stay visible even when the year or month figure shows
     * "-".
     */
    private void addToMonthDataStringHm(String monthLabel, double monthVal) {
        String aString = null;
        if (showTwoDecimals) {
            aString = String.format("%.2f", monthVal);
        } else {
            aString = "" + Math.round(monthVal);
        }

        if (showDollor) {
            aString = Utils.formatWithCurrency(monthVal, true, showTwoDecimals);
        }

        if (showPercentage) {
            aString = aString + "%";
        }

        monthDataStringHm.put(monthLabel, aString);
    }

    public boolean isMonthItemClickable() {
        return monthItemClickable;
    }
}
