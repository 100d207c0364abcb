/*
 * Singleton that implements IntegrationTypeConstants by returning fixed strings: a base URL,
 * relative method paths, period labels and graph-type labels. Callers get the one shared object
 * through getInstance(), because the constructor is private. Every getter takes no argument and
 * returns a field or a literal as it is. Three kinds of result come back: a real value, an empty
 * string, or null. Callers therefore have to check for both null and empty before using a result.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class MindBodyConstants implements IntegrationTypeConstants {
    /**
     * Starts as null and is set on the first getInstance() call; later calls return the same
     * object.
     */
    private static MindBodyConstants instance;

    /**
     * Returned as-is by getBaseUrl(). The method-path fields below hold relative paths, and some
     * of them end with a slash while others do not.
     */
    private final String baseUrl = "http://api.backend.example/index.php/";

    //OWNER DASHBOARD
    private final String odMethodUrl = "OwnerDashboardWs/getOwnerDashboardWs/";
    /**
     * The owner period labels mix capitalisation ("Lastweek", "Lastmonth") and differ from the
     * staff labels below ("lastweek", "lastmonth"), so the two sets cannot be swapped for each
     * other.
     */
    private final String odToday = "Today";
    private final String odLastWeek = "Lastweek";
    /**
     * odMonthly and odYearly hold empty strings, so getOdMonthly() and getOdYearly() return ""
     * rather than null.
     */
    private final String odMonthly = "";
    private final String odLastMonth = "Lastmonth";
    private final String odLast90Days = "Last90days";
    private final String odYearly = "";


    /**
     * Ends with a slash, like odMethodUrl, sdMethodUrl and sigMethodUrl, but unlike ssrMethodUrl.
     */
    private final String oigMethodUrl = "OwnerGraphsWs/getInernalGraph/";
    private final String oigttMonthly = "Monthly";
    private final String oigttLast90Days = "Last90days";
    private final String oigttYearly = "Yearly";

    /**
     * The graph-type labels are returned exactly as written, including spaces ("Total Revenue",
     * "Gift Cards"), a percent sign ("% COLOR") and mixed case, so any caller that compares them
     * must match them exactly.
     */
    private final String oiggtService = "Service";
    private final String oiggtRetail = "Retail";
    private final String oiggtTotalRevenue = "Total Revenue";
    private final String oiggtColor = "% COLOR";
    private final String oiggtRpct = "RPCT";
    private final String oiggtGiftCards = "Gift Cards";
    private final String oiggtRebook = "rebook";
    private final String oiggtPercentbooked = "percentbooked";
    private final String oiggtNewcustomer = "newcustomer";
    private final String oiggtExistingcustomer = "existingcustomer";
    private final String oiggtRpst = "rpst";
    private final String oiggtRuct = "ruct";
    private final String oiggtTablewise = "tablewise";

    /**
     * The osr path and all four osrdr labels are empty strings, and their getters pass the ""
     * straight through.
     */
    private final String osrMethodUrl = "";

    private final String osrdrDay = "";
    private final String osrdrLastWeeks = "";
    private final String osrdrLastMonth = "";
    private final String osrdrCurrentMonth = "";

    //STAFF DASHBOARD
    private final String sdMethodUrl = "StaffDashboardWs/getStaffDashboardWs/";

    /**
     * Unlike the owner set, these labels are mostly lower-case; only "Today" and "Monthly" start
     * with a capital.
     */
    private final String sdToday = "Today";
    private final String sdLastWeek = "lastweek";
    private final String sdMonthly = "Monthly";
    private final String sdLastMonth = "lastmonth";
    private final String sdLast90Days = "last90days";

    private final String sigMethodUrl = "StaffGraphsWs/getInernalGraph/";

    private final String sigttMonthly = "Monthly";
    private final String sigttLast90Days = "Last90days";
    private final String sigttYearly = "Yearly";

    /**
     * siggtPreBook, siggtAvgServiceTicket and siggtAvgRetailTicket hold the same text as the
     * matching staff tile titles below. siggtBooked has the same value as
     * ResponseKeys.PERCENTAGE_BOOKED. siggtReBook, siggtRetail, siggtService, siggtRpst, siggtRuct
     * and siggtServiceandretail are empty.
     */
    private final String siggtPreBook = "Prebook%";
    private final String siggtRpct = "RPCT";
    private final String siggtColor = "Color";
    private final String siggtReBook = "";
    private final String siggtBooked = "percentage_booked";
    private final String siggtRetail = "";
    private final String siggtAvgServiceTicket = "Avg Servic Tkt";
    private final String siggtAvgRetailTicket = "AVG Retail";
    private final String siggtService = "";
    private final String siggtRpst = "";
    private final String siggtRuct = "";
    private final String siggtServiceandretail = "";

    /**
     * Has no trailing slash, unlike the other non-empty method paths, so code that joins these
     * paths cannot assume one is there. Its date-range labels use underscores for months
     * ("last_month", "current_month").
     */
    private final String ssrMethodUrl = "ServiceAndRetailreportsWs/getServiceAndRetailreports";
    private final String ssrdrDay = "day";
    private final String ssrdrLastWeeks = "lastweeks";
    private final String ssrdrLastMonth = "last_month";
    private final String ssrdrCurrentMonth = "current_month";


    /**
     * These four tile titles are the only fields that are not final. They are private and have no
     * setters here, so only this class could change them.
     */
    private String staffPrebookTileTitleText = "Prebook%";
    private String staffRetailTileTitleText = "Retail";
    private String staffAvgServiceTktTileTitleText = "Avg Servic Tkt";
    private String staffAvgRetailTktTileTitleText = "AVG Retail";

    /**
     * Private so that the only instance is the one that getInstance() creates.
     */
    private MindBodyConstants() {
    }

    @Override
    public String getStaffAvgRetailTktTileTitleText() {
        return staffAvgRetailTktTileTitleText;
    }

    @Override
    public String getStaffPrebookTileTitleText() {
        return staffPrebookTileTitleText;
    }

    @Override
    public String getStaffRetailTileTitleText() {
        return staffRetailTileTitleText;
    }

    @Override
    public String getStaffAvgServiceTktTileTitleText() {
        return staffAvgServiceTktTileTitleText;
    }

    /**
     * Checks the static field and builds the object only when the field is still null; for
     * example, the first call creates it and the second call returns that same reference.
     */
    public static MindBodyConstants getInstance() {
        if (instance == null) {
            instance = new MindBodyConstants();
        }
        return instance;
    }

    @Override
    public String getAddFormulaNotesUrl() {
        // Returns null, so callers must check for null before building a request from this value.
        return null;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getOdCustomSales() {
        // Returns a literal directly instead of a field, unlike most getters here.
        return "CustomSales";
    }

    @Override
    public String getOdCustomizedReportsDataMethodUrl() {
        // Returned as a literal; like ssrMethodUrl, it has no trailing slash.
        return "SalonBizCustomReports/getCustomizedReportsData";
    }

    @Override
    public String getOdLast180Days() {
        // Returns null, while getOdLast90Days() and getOdLastMonth() return real labels.
        return null;
    }

    @Override
    public String getOdLast90Days() {
        return odLast90Days;
    }

    @Override
    public String getOdLastMonth() {
        return odLastMonth;
    }

    @Override
    public String getOdLastWeek() {
        return odLastWeek;
    }

    @Override
    public String getOdMethodUrl() {
        return odMethodUrl;
    }

    @Override
    public String getOdMonthly() {
        // Returns the empty odMonthly field, so a null check alone does not catch it.
        return odMonthly;
    }

    @Override
    public String getOdToday() {
        return odToday;
    }

    @Override
    public String getOdWeek1() {
        // getOdWeek1() and getOdWeek2() both return null.
        return null;
    }

    @Override
    public String getOdWeek2() {
        return null;
    }

    @Override
    public String getOdYearly() {
        return odYearly;
    }

    @Override
    public String getOigMethodUrl() {
        return oigMethodUrl;
    }

    @Override
    public String getOiggtColor() {
        return oiggtColor;
    }

    @Override
    public String getOiggtExistingcustomer() {
        return oiggtExistingcustomer;
    }

    @Override
    public String getOiggtGiftCards() {
        return oiggtGiftCards;
    }

    @Override
    public String getOiggtNewcustomer() {
        return oiggtNewcustomer;
    }

    @Override
    public String getOiggtPercentbooked() {
        return oiggtPercentbooked;
    }

    @Override
    public String getOiggtRebook() {
        return oiggtRebook;
    }

    @Override
    public String getOiggtRetail() {
        return oiggtRetail;
    }

    @Override
    public String getOiggtRpct() {
        return oiggtRpct;
    }

    @Override
    public String getOiggtRpst() {
        return oiggtRpst;
    }

    @Override
    public String getOiggtRuct() {
        return oiggtRuct;
    }

    @Override
    public String getOiggtService() {
        return oiggtService;
    }

    @Override
    public String getOiggtTablewise() {
        return oiggtTablewise;
    }

    @Override
    public String getOiggtTotalRevenue() {
        return oiggtTotalRevenue;
    }

    @Override
    public String getOigttLast90Days() {
        return oigttLast90Days;
    }

    @Override
    public String getOigttMonthly() {
        return oigttMonthly;
    }

    @Override
    public String getOigttYearly() {
        return oigttYearly;
    }

    /**
     * All five osc getters return null.
     */
    @Override
    public String getOscLast90Days() {
        return null;
    }

    @Override
    public String getOscMonth() {
        return null;
    }

    @Override
    public String getOscThisWeek() {
        return null;
    }

    @Override
    public String getOscToday() {
        return null;
    }

    @Override
    public String getOscYear() {
        return null;
    }

    @Override
    public String getOsrMethodUrl() {
        // Returns the empty osrMethodUrl field; the four osrdr getters below also return "".
        return osrMethodUrl;
    }

    @Override
    public String getOsrdrCurrentMonth() {
        return osrdrCurrentMonth;
    }

    @Override
    public String getOsrdrDay() {
        return osrdrDay;
    }

    @Override
    public String getOsrdrLastMonth() {
        return osrdrLastMonth;
    }

    @Override
    public String getOsrdrLastWeeks() {
        return osrdrLastWeeks;
    }

    /**
     * This owner method-URL getter and the four after it all return null.
     */
    @Override
    public String getOwnerSLMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSRMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerScigMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSummitRetailSalesMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSummitServicesMethodUrl() {
        return null;
    }

    /**
     * Returns null, like the owner 180-day getter.
     */
    @Override
    public String getSdLast180Days() {
        return null;
    }

    @Override
    public String getSdLast90Days() {
        return sdLast90Days;
    }

    @Override
    public String getSdLastMonth() {
        return sdLastMonth;
    }

    @Override
    public String getSdLastWeek() {
        return sdLastWeek;
    }

    @Override
    public String getSdMethodUrl() {
        return sdMethodUrl;
    }

    @Override
    public String getSdMonthly() {
        return sdMonthly;
    }

    @Override
    public String getSdToday() {
        return sdToday;
    }

    @Override
    public String getSdWeek1() {
        return null;
    }

    @Override
    public String getSdWeek2() {
        return null;
    }

    @Override
    public String getSdYearly() {
        // No sdYearly field exists; this returns an empty literal, just as getOdYearly() returns
        // its empty field.
        return "";
    }

    @Override
    public String getSigMethodUrl() {
        return sigMethodUrl;
    }

    @Override
    public String getSiggtAvgRetailTicket() {
        return siggtAvgRetailTicket;
    }

    @Override
    public String getSiggtAvgServiceTicket() {
        return siggtAvgServiceTicket;
    }

    @Override
    public String getSiggtBooked() {
        return siggtBooked;
    }

    @Override
    public String getSiggtColor() {
        return siggtColor;
    }

    @Override
    public String getSiggtPreBook() {
        return siggtPreBook;
    }

    /**
     * Returns the empty siggtReBook field. getSiggtRetail, getSiggtRpst, getSiggtRuct,
     * getSiggtService and getSiggtServiceandretail return empty fields as well.
     */
    @Override
    public String getSiggtReBook() {
        return siggtReBook;
    }

    @Override
    public String getSiggtRetail() {
        return siggtRetail;
    }

    @Override
    public String getSiggtRpct() {
        return siggtRpct;
    }

    @Override
    public String getSiggtRpst() {
        return siggtRpst;
    }

    @Override
    public String getSiggtRuct() {
        return siggtRuct;
    }

    @Override
    public String getSiggtService() {
        return siggtService;
    }

    @Override
    public String getSiggtServiceandretail() {
        return siggtServiceandretail;
    }

    @Override
    public String getSigttLast90Days() {
        return sigttLast90Days;
    }

    @Override
    public String getSigttMonthly() {
        return sigttMonthly;
    }

    @Override
    public String getSigttYearly() {
        return sigttYearly;
    }

    @Override
    public String getSsrMethodUrl() {
        return ssrMethodUrl;
    }

    /**
     * The ssrdr getters return non-empty labels, unlike their osrdr counterparts.
     */
    @Override
    public String getSsrdrCurrentMonth() {
        return ssrdrCurrentMonth;
    }

    @Override
    public String getSsrdrDay() {
        return ssrdrDay;
    }

    @Override
    public String getSsrdrLastMonth() {
        return ssrdrLastMonth;
    }

    @Override
    public String getSsrdrLastWeeks() {
        return ssrdrLastWeeks;
    }

    /**
     * This staff method-URL getter and the four after it all return null.
     */
    @Override
    public String getStaffSLMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSRMethodUrl() {
        return null;
    }

    @Override
    public String getStaffScigMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSummitRetailSalesMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSummitServicesMethodUrl() {
        return null;
    }

    /**
     * Every remaining getter, the Summit and Weekly method URLs, returns null.
     */
    @Override
    public String getSummitOdMethodUrl() {
        return null;
    }

    @Override
    public String getSummitOigMethodUrl() {
        return null;
    }

    @Override
    public String getSummitSdMethodUrl() {
        return null;
    }

    @Override
    public String getSummitSigMethodUrl() {
        return null;
    }

    @Override
    public String getWeeklyOdMethodUrl() {
        return null;
    }

    @Override
    public String getWeeklySdMethodUrl() {
        return null;
    }
}
