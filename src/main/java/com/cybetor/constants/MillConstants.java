/*
 * Supplies the fixed text a client uses to call a set of web services: one base URL, endpoint
 * paths relative to it, and keyword values for periods and graph types in the owner, staff, summit
 * and weekly groups. One shared instance is created lazily by getInstance, and its private
 * constructor fills every field once. The getters either return those fields unchanged or return
 * string literals directly, so each call gives the same text. Endpoint paths carry no host, so
 * callers join them to getBaseUrl; getAddFormulaNotesUrl is the only method here that does that
 * joining itself.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class MillConstants implements IntegrationTypeConstants {

    /**
     * Stays null until the first getInstance call. After that it holds the one object, and nothing
     * in this class ever resets it.
     */
    private static MillConstants instance = null;
    private final String baseUrl;
    /**
     * The od, oig, osr, sd, sig and ssr prefixes group values by endpoint. Each xxMethodUrl is a
     * path, and the fields after it are keyword values that go with that path.
     */
    private final String odMethodUrl;
    private final String odToday;
    private final String odLastWeek;
    private final String odMonthly;
    private final String odLastMonth;
    private final String odLast90Days;
    private final String odYearly;
    private final String oigMethodUrl;
    private final String oigttMonthly;
    private final String oigttLast90Days;
    private final String oigttYearly;
    private final String oiggtService;
    private final String oiggtRetail;
    private final String oiggtTotalRevenue;
    private final String oiggtColor;
    private final String oiggtRpct;
    private final String oiggtGiftCards;
    private final String oiggtRebook;
    private final String oiggtPercentbooked;
    private final String oiggtNewcustomer;
    private final String oiggtExistingcustomer;
    private final String oiggtRpst;
    private final String oiggtRuct;
    private final String oiggtTablewise;
    private final String osrMethodUrl;
    private final String osrdrDay;
    private final String osrdrLastWeeks;
    private final String osrdrLastMonth;
    private final String osrdrCurrentMonth;
    private final String sdMethodUrl;
    private final String sdToday;
    private final String sdLastWeek;
    private final String sdMonthly;
    private final String sdLastMonth;
    private final String sdLast90Days;
    private final String sigMethodUrl;
    private final String sigttMonthly;
    private final String sigttLast90Days;
    private final String sigttYearly;
    private final String siggtPreBook;
    private final String siggtRpct;
    private final String siggtColor;
    private final String siggtReBook;
    private final String siggtBooked;
    private final String siggtRetail;
    private final String siggtAvgServiceTicket;
    private final String siggtAvgRetailTicket;
    private final String siggtService;
    private final String siggtRpst;
    private final String siggtRuct;
    private final String siggtServiceandretail;
    private final String ssrMethodUrl;
    private final String ssrdrDay;
    private final String ssrdrLastWeeks;
    private final String ssrdrLastMonth;
    private final String ssrdrCurrentMonth;
    /**
     * Unlike the fields above, these four are not final. Still, nothing in this class assigns them
     * after the constructor, and each one copies another field.
     */
    private String staffPrebookTileTitleText;
    private String staffRetailTileTitleText;
    private String staffAvgServiceTktTileTitleText;
    private String staffAvgRetailTktTileTitleText;

    /**
     * Java requires every final field to be assigned exactly once here. A new final field
     * therefore needs its assignment in this constructor, or the class will not compile.
     */
    private MillConstants() {
        // The base ends with a slash and none of the paths start with one, so plain concatenation
        // puts exactly one separator between them.
        baseUrl = "https://backend.example/";
        odMethodUrl = "OwnerDashboardWs/getOwnerDashboardWs/";
        // The od period keywords are capitalised ("Today", "Lastweek"), while most sd ones below
        // are lowercase ("today", "lastweek"). The two sets are not interchangeable when exact
        // text matters.
        odToday = "Today";
        odLastWeek = "Lastweek";
        odMonthly = "Monthly";
        odLastMonth = "Lastmonth";
        odLast90Days = "Last90days";
        odYearly = "Yearly";
        oigMethodUrl = "OwnerGraphsWs/getInernalGraph/";
        oigttMonthly = "Monthly";
        oigttLast90Days = "Last90days";
        oigttYearly = "Yearly";
        // Several of these values hold spaces or symbols ("Total Revenue", "% COLOR"), and others
        // are lowercase keys ("rebook"). Casing and spacing are part of each value, so editing one
        // changes the exact text every caller receives.
        oiggtService = "Service";
        oiggtRetail = "Retail";
        oiggtTotalRevenue = "Total Revenue";
        oiggtColor = "% COLOR";
        oiggtRpct = "RPCT";
        oiggtGiftCards = "Gift Cards";
        oiggtRebook = "rebook";
        oiggtPercentbooked = "percentbooked";
        oiggtNewcustomer = "newcustomer";
        oiggtExistingcustomer = "existingcustomer";
        oiggtRpst = "rpst";
        oiggtRuct = "ruct";
        oiggtTablewise = "tablewise";
        osrMethodUrl = "";
        osrdrDay = "";
        osrdrLastWeeks = "";
        osrdrLastMonth = "";
        osrdrCurrentMonth = "";
        sdMethodUrl = "StaffDashboardWs/getStaffDashboardWs/";
        // sdMonthly is the only sd period value here that is capitalised, matching odMonthly.
        sdToday = "today";
        sdLastWeek = "lastweek";
        sdMonthly = "Monthly";
        sdLastMonth = "lastmonth";
        sdLast90Days = "last90days";
        sigMethodUrl = "StaffGraphsWs/getInernalGraph/";
        sigttMonthly = "Monthly";
        // This is "Last90Days" with a capital D, whereas oigttLast90Days and odLast90Days use
        // "Last90days". Code comparing these values must keep them distinct.
        sigttLast90Days = "Last90Days";
        sigttYearly = "Yearly";
        // The value contains a literal %, which is the escape character in URL encoding, so it
        // needs encoding if placed in a URL.
        siggtPreBook = "Prebook%";
        siggtRpct = "RPCT";
        siggtColor = "Color";
        siggtReBook = "";
        siggtBooked = "percentage_booked";
        siggtRetail = "";
        siggtAvgServiceTicket = "Avg Servic Tkt";
        siggtAvgRetailTicket = "AVG Retail";
        siggtService = "";
        siggtRpst = "";
        siggtRuct = "";
        siggtServiceandretail = "";
        // Unlike the other method paths, this one has no trailing slash.
        ssrMethodUrl = "ServiceAndRetailreportsWs/getServiceAndRetailreports";
        // The ssr range keywords use underscores ("last_month", "current_month"), unlike the
        // camel-free single words of the od set.
        ssrdrDay = "day";
        ssrdrLastWeeks = "lastweeks";
        ssrdrLastMonth = "last_month";
        ssrdrCurrentMonth = "current_month";
        // The tile titles copy graph-type values. For example, staffPrebookTileTitleText becomes
        // "Prebook%" and staffAvgServiceTktTileTitleText becomes "Avg Servic Tkt". The retail tile
        // takes oiggtRetail ("Retail") rather than siggtRetail.
        staffPrebookTileTitleText = siggtPreBook;
        staffRetailTileTitleText = oiggtRetail;
        staffAvgServiceTktTileTitleText = siggtAvgServiceTicket;
        staffAvgRetailTktTileTitleText = siggtAvgRetailTicket;
    }

    /**
     * Returns the copy set in the constructor, which is equal to siggtAvgRetailTicket ("AVG
     * Retail").
     */
    @Override
    public String getStaffAvgRetailTktTileTitleText() {
        return staffAvgRetailTktTileTitleText;
    }

    /**
     * Builds the full address on every call by appending a fixed path to getBaseUrl. Calling
     * getBaseUrl rather than reading the field keeps a single source for the base.
     */
    @Override
    public String getAddFormulaNotesUrl() {
        return getBaseUrl() + "wsClientFormulaForMill/addFormulaNotes";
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
     * The first call constructs the object and stores it in instance. Every later call returns
     * that same object, so all callers see the same values.
     */
    public static MillConstants getInstance() {
        if (instance == null) {
            instance = new MillConstants();
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * From here on, several getters return a literal with no backing field. The result is still
     * the same text on every call, just like the field-backed getters.
     */
    @Override
    public String getOdCustomSales() {
        return "CustomSales";
    }

    @Override
    public String getOdCustomizedReportsDataMethodUrl() {
        return "SalonBizCustomReports/getCustomizedReportsData";
    }

    /**
     * "Last180days" follows the od capitalisation. getSdLast180Days returns the lowercase
     * "last180days".
     */
    @Override
    public String getOdLast180Days() {
        return "Last180days";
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
        return odMonthly;
    }

    @Override
    public String getOdToday() {
        return odToday;
    }

    /**
     * getSdWeek1 and getSdWeek2 return the same "Week1" and "Week2" literals, so these two
     * keywords match across the od and sd groups.
     */
    @Override
    public String getOdWeek1() {
        return "Week1";
    }

    @Override
    public String getOdWeek2() {
        return "Week2";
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
     * The osc keywords are literals only. "Last90days" here equals odLast90Days, but "Thisweek",
     * "Month" and "Year" have no od counterpart.
     */
    @Override
    public String getOscLast90Days() {
        return "Last90days";
    }

    @Override
    public String getOscMonth() {
        return "Month";
    }

    @Override
    public String getOscThisWeek() {
        return "Thisweek";
    }

    @Override
    public String getOscToday() {
        return "Today";
    }

    @Override
    public String getOscYear() {
        return "Year";
    }

    /**
     * These four getters simply return the osr fields assigned in the constructor.
     */
    @Override
    public String getOsrMethodUrl() {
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
     * Each of the five owner paths from here to getOwnerSummitServicesMethodUrl has a staff
     * counterpart further down (getStaffSLMethodUrl and so on). A change on one side usually needs
     * checking on the other.
     */
    @Override
    public String getOwnerSLMethodUrl() {
        return "SummitLevelsWs/getSummitLevelWs/";
    }

    @Override
    public String getOwnerSRMethodUrl() {
        return "OwnerSummitReportsWs/getOwnerSummitReportsWs/";
    }

    @Override
    public String getOwnerScigMethodUrl() {
        return "ScoreCardInternalGrpahsOwnerWs/getScoreCardInternalGrpahs/";
    }

    @Override
    public String getOwnerSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerRetail/";
    }

    @Override
    public String getOwnerSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerServices/";
    }

    /**
     * Lowercase, unlike getOdLast180Days, matching the lowercase sd period keywords.
     */
    @Override
    public String getSdLast180Days() {
        return "last180days";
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
        return "Week1";
    }

    @Override
    public String getSdWeek2() {
        return "Week2";
    }

    /**
     * Returns "yearly" in lowercase, while sigttYearly and odYearly hold "Yearly".
     */
    @Override
    public String getSdYearly() {
        return "yearly";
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
     * Returns siggtReBook as assigned in the constructor, which is a different value from
     * oiggtRebook ("rebook").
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

    /**
     * Callers joining this path to the base get no trailing slash, unlike with sdMethodUrl or
     * sigMethodUrl.
     */
    @Override
    public String getSsrMethodUrl() {
        return ssrMethodUrl;
    }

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
     * These are the staff counterparts of the owner SL, SR, Scig, summit retail and summit
     * services paths. The Scig pair differs only by "Owner" in the service name.
     */
    @Override
    public String getStaffSLMethodUrl() {
        return "SummitLevelsStaffWs/getSummitLevelStaffWs/";
    }

    @Override
    public String getStaffSRMethodUrl() {
        return "StaffSummitReportsWs/getStaffSummitReportsWs/";
    }

    @Override
    public String getStaffScigMethodUrl() {
        return "ScoreCardInternalGrpahsWs/getScoreCardInternalGrpahs/";
    }

    @Override
    public String getStaffSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitRetailSales/";
    }

    @Override
    public String getStaffSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitServices/";
    }

    /**
     * The four summit paths parallel odMethodUrl, oigMethodUrl, sdMethodUrl and sigMethodUrl, each
     * with a summit-specific service name and the same trailing slash.
     */
    @Override
    public String getSummitOdMethodUrl() {
        return "OwnerSummitDashboardWs/getOwnerSummitDashboardWs/";
    }

    @Override
    public String getSummitOigMethodUrl() {
        return "OwnerGraphsSummitWs/getInernalGraph/";
    }

    @Override
    public String getSummitSdMethodUrl() {
        return "StaffSummitDashboardWs/getStaffSummitDashboardWs/";
    }

    @Override
    public String getSummitSigMethodUrl() {
        return "StaffGraphsSummitWs/getInernalGraph/";
    }

    /**
     * The weekly paths are the owner/staff pair for weekly reports, again relative to getBaseUrl
     * and ending in a slash.
     */
    @Override
    public String getWeeklyOdMethodUrl() {
        return "OwnerWeeklyReportsWs/getOwnerWeeklyReportsWs/";
    }

    @Override
    public String getWeeklySdMethodUrl() {
        return "StaffWeeklyReportsWs/getStaffWeeklyReportsWs/";
    }
}
