/*
 * Supplies one fixed set of report-service strings through the IntegrationTypeConstants contract.
 * These are a base address, relative method paths for owner and staff dashboards, graphs, summit,
 * scorecard and service/retail reports, and the period and graph-type labels that go with each
 * path. getInstance creates a single shared object on first use. Every getter returns either a
 * final field or an inline literal, so no value changes after construction. The base address ends
 * with a slash and no method path starts with one, so a base and a path join by plain
 * concatenation.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class RosyConstants implements IntegrationTypeConstants {

    /**
     * Stays null until the first getInstance call, then holds the only object this class creates.
     */
    private static RosyConstants instance = null;

    /**
     * Root address for every method path below; its trailing slash is what lets a relative path be
     * appended directly without adding a separator.
     */
    private final String baseUrl = "https://reports-service.example/";

    /**
     * Owner dashboard path and its period labels, which use a leading capital (Today, Lastweek),
     * unlike the mostly lowercase staff dashboard set; each getter hands the text out unchanged,
     * so casing and spelling must be kept exactly.
     */
    private final String odMethodUrl = "RosyOwnerDashboardWs/getOwnerDashboardWs/",
            odToday = "Today",
            odLastWeek = "Lastweek",
            odMonthly = "Monthly",
            odLastMonth = "Lastmonth",
            odLast90Days = "Last90days",
            odYearly = "Yearly";

    /**
     * Owner internal-graph path and its time-type labels; the same method segment,
     * getInernalGraph, also ends the staff graph path and both summit graph paths.
     */
    private final String oigMethodUrl = "RosyOwnerGraphsWs/getInernalGraph/",
            oigttMonthly = "Monthly",
            oigttLast90Days = "Last90days",
            oigttYearly = "Yearly";

    /**
     * Owner graph-type labels mix display text with spaces and symbols (Total Revenue, % COLOR)
     * and lowercase keys (rebook, tablewise); each is returned verbatim, spaces and percent sign
     * included.
     */
    private final String oiggtService = "Service",
                        oiggtRetail = "Retail",
                        oiggtTotalRevenue = "Total Revenue",
                        oiggtColor = "% COLOR",
                        oiggtRpct = "RPCT",
                        oiggtGiftCards = "Gift Cards",
                        oiggtRebook = "rebook",
                        oiggtPercentbooked = "percentbooked",
                        oiggtNewcustomer = "newcustomer",
                        oiggtExistingcustomer = "existingcustomer",
                        oiggtRpst = "rpst",
                        oiggtRuct = "ruct",
                        oiggtTablewise = "tablewise";

    /**
     * Owner service and retail report path and its date-range labels, read only through the osr
     * getters.
     */
    private final String osrMethodUrl = "",
                        osrdrDay = "",
                        osrdrLastWeeks = "",
                        osrdrLastMonth = "",
                        osrdrCurrentMonth = "";

    /**
     * Staff dashboard path and period labels; the 180-day and yearly labels are not fields but
     * literals inside getSdLast180Days and getSdYearly.
     */
    private final String sdMethodUrl = "RosyStaffDashboardWs/getStaffDashboardWs/",
            sdToday = "today",
            sdLastWeek = "lastweek",
            sdMonthly = "Monthly",
            sdLastMonth = "lastmonth",
            sdLast90Days = "last90days";

    /**
     * Staff graph path and time types; Last90Days here capitalizes Days, while the owner
     * counterpart oigttLast90Days is Last90days.
     */
    private final String sigMethodUrl = "RosyStaffGraphsWs/getInernalGraph/",
            sigttMonthly = "Monthly",
            sigttLast90Days = "Last90Days",
            sigttYearly = "Yearly";

    /**
     * Staff graph-type labels; the prebook, average service ticket and average retail values equal
     * the staff tile title fields below, but they are separate fields, so editing one does not
     * change the other.
     */
    private final String siggtPreBook = "Prebook%",
                        siggtRpct = "RPCT",
                        siggtColor = "Color",
                        siggtReBook = "",
                        siggtBooked = "percentage_booked",
                        siggtRetail = "",
                        siggtAvgServiceTicket = "Avg Servic Tkt",
                        siggtAvgRetailTicket = "AVG Retail",
                        siggtService = "",
                        siggtRpst = "",
                        siggtRuct = "",
                        siggtServiceandretail = ""
                        ;

    /**
     * Staff service and retail report path; unlike most method paths it has no trailing slash, and
     * its date-range labels are lowercase with underscores (last_month, current_month).
     */
    private final String ssrMethodUrl = "RosyStaffServiceAndRetailreportsWs/getServiceAndRetailreports",
                        ssrdrDay = "day",
                        ssrdrLastWeeks = "lastweeks",
                        ssrdrLastMonth = "last_month",
                        ssrdrCurrentMonth = "current_month";

    /**
     * Titles shown for the staff dashboard tiles; these are the only non-final fields, though
     * nothing in this class reassigns them after construction.
     */
    private String staffPrebookTileTitleText = "Prebook%",
                    staffRetailTileTitleText = "Retail",
                    staffAvgServiceTktTileTitleText = "Avg Servic Tkt",
                    staffAvgRetailTktTileTitleText = "AVG Retail";


    /**
     * Private so that objects can be obtained only from getInstance, which keeps the single shared
     * instance the only one.
     */
    private RosyConstants() {
    }

    /**
     * On the first call instance is null, so a new object is stored; every later call skips the
     * branch and returns that same stored object.
     */
    public static RosyConstants getInstance() {
        if (instance == null) {
            instance = new RosyConstants();
        }

        return instance;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getOdMethodUrl() {
        return odMethodUrl;
    }

    @Override
    public String getOdToday() {
        return odToday;
    }

    /**
     * Returns null, as does getOdWeek2: this class defines no week labels for the owner dashboard,
     * so a caller must check for null before using the result.
     */
    @Override
    public String getOdWeek1() {
        return null;
    }

    @Override
    public String getOdWeek2() {
        return null;
    }

    @Override
    public String getOdLastWeek() {
        return odLastWeek;
    }

    @Override
    public String getOdMonthly() {
        return odMonthly;
    }

    @Override
    public String getOdLastMonth() {
        return odLastMonth;
    }

    @Override
    public String getOdLast90Days() {
        return odLast90Days;
    }

    /**
     * Returned as a literal rather than from a field, unlike the neighbouring owner period
     * getters; the casing matches Last90days.
     */
    @Override
    public String getOdLast180Days() {
        return "Last180days";
    }

    @Override
    public String getOdYearly() {
        return odYearly;
    }

    @Override
    public String getOdCustomSales() {
        // Literal label for the owner custom sales period, with no backing field.
        return "CustomSales";
    }

    @Override
    public String getOigMethodUrl() {
        return oigMethodUrl;
    }

    @Override
    public String getOigttMonthly() {
        return oigttMonthly;
    }

    @Override
    public String getOigttLast90Days() {
        return oigttLast90Days;
    }

    @Override
    public String getOigttYearly() {
        return oigttYearly;
    }

    /**
     * From here the summit, scorecard and summit report paths are inline literals; each owner path
     * has a staff counterpart further down that differs only in its service and method names.
     */
    @Override
    public String getOwnerSLMethodUrl() {
        return "SummitLevelsWs/getSummitLevelWs/";
    }

    @Override
    public String getOscToday() {
        return "Today";
    }

    @Override
    public String getOscThisWeek() {
        return "Thisweek";
    }

    @Override
    public String getOscMonth() {
        return "Month";
    }

    @Override
    public String getOscYear() {
        return "Year";
    }

    @Override
    public String getOscLast90Days() {
        return "Last90days";
    }

    @Override
    public String getOwnerScigMethodUrl() {
        return "ScoreCardInternalGrpahsOwnerWs/getScoreCardInternalGrpahs/";
    }

    @Override
    public String getOwnerSRMethodUrl() {
        return "OwnerSummitReportsWs/getOwnerSummitReportsWs/";
    }

    /**
     * Null means no weekly owner dashboard path; concatenating it with the base address without a
     * check would yield the base followed by the text null.
     */
    @Override
    public String getWeeklyOdMethodUrl() {
        return null;
    }

    @Override
    public String getSummitOdMethodUrl() {
        return "OwnerSummitDashboardWs/getOwnerSummitDashboardWs/";
    }

    @Override
    public String getOwnerSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerRetail/";
    }

    @Override
    public String getOwnerSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerServices/";
    }

    @Override
    public String getSummitOigMethodUrl() {
        return "OwnerGraphsSummitWs/getInernalGraph/";
    }

    /**
     * The owner graph-type getters from here to getOiggtTablewise each return the matching field
     * from the oiggt group unchanged.
     */
    @Override
    public String getOiggtService() {
        return oiggtService;
    }

    @Override
    public String getOiggtRetail() {
        return oiggtRetail;
    }

    @Override
    public String getOiggtTotalRevenue() {
        return oiggtTotalRevenue;
    }

    @Override
    public String getOiggtColor() {
        return oiggtColor;
    }

    @Override
    public String getOiggtRpct() {
        return oiggtRpct;
    }

    @Override
    public String getOiggtGiftCards() {
        return oiggtGiftCards;
    }

    @Override
    public String getOiggtRebook() {
        return oiggtRebook;
    }

    @Override
    public String getOiggtPercentbooked() {
        return oiggtPercentbooked;
    }

    @Override
    public String getOiggtNewcustomer() {
        return oiggtNewcustomer;
    }

    @Override
    public String getOiggtExistingcustomer() {
        return oiggtExistingcustomer;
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
    public String getOiggtTablewise() {
        return oiggtTablewise;
    }

    /**
     * The osr getters return the owner service and retail values declared together with
     * osrMethodUrl.
     */
    @Override
    public String getOsrMethodUrl() {
        return osrMethodUrl;
    }

    @Override
    public String getOsrdrDay() {
        return osrdrDay;
    }

    @Override
    public String getOsrdrLastWeeks() {
        return osrdrLastWeeks;
    }

    @Override
    public String getOsrdrLastMonth() {
        return osrdrLastMonth;
    }

    @Override
    public String getOsrdrCurrentMonth() {
        return osrdrCurrentMonth;
    }

    @Override
    public String getSdMethodUrl() {
        return sdMethodUrl;
    }

    @Override
    public String getSdToday() {
        return sdToday;
    }

    /**
     * Returns null, as does getSdWeek2, mirroring the owner week getters; callers need the same
     * null check.
     */
    @Override
    public String getSdWeek1() {
        return null;
    }

    @Override
    public String getSdWeek2() {
        return null;
    }

    @Override
    public String getSdLastWeek() {
        return sdLastWeek;
    }

    @Override
    public String getSdMonthly() {
        return sdMonthly;
    }

    @Override
    public String getSdLastMonth() {
        return sdLastMonth;
    }

    @Override
    public String getSdLast90Days() {
        return sdLast90Days;
    }

    /**
     * Lowercase, like the other staff dashboard labels, whereas the owner 180-day getter returns
     * Last180days.
     */
    @Override
    public String getSdLast180Days() {
        return "last180days";
    }

    @Override
    public String getSdYearly() {
        return "yearly";
    }

    /**
     * Its path has no trailing slash, so anything appended after it runs straight onto the method
     * name.
     */
    @Override
    public String getSsrMethodUrl() {
        return ssrMethodUrl;
    }

    @Override
    public String getSsrdrDay() {
        return ssrdrDay;
    }

    @Override
    public String getSsrdrLastWeeks() {
        return ssrdrLastWeeks;
    }

    @Override
    public String getSsrdrLastMonth() {
        return ssrdrLastMonth;
    }

    @Override
    public String getSsrdrCurrentMonth() {
        return ssrdrCurrentMonth;
    }

    @Override
    public String getSigMethodUrl() {
        return sigMethodUrl;
    }

    @Override
    public String getSigttMonthly() {
        return sigttMonthly;
    }

    @Override
    public String getSigttLast90Days() {
        return sigttLast90Days;
    }

    @Override
    public String getSigttYearly() {
        return sigttYearly;
    }

    /**
     * The staff graph-type getters return the siggt fields as declared, with their differing
     * casing, spacing and symbols kept intact.
     */
    @Override
    public String getSiggtPreBook() {
        return siggtPreBook;
    }

    @Override
    public String getSiggtRpct() {
        return siggtRpct;
    }

    @Override
    public String getSiggtColor() {
        return siggtColor;
    }

    @Override
    public String getSiggtReBook() {
        return siggtReBook;
    }

    @Override
    public String getSiggtBooked() {
        return siggtBooked;
    }

    @Override
    public String getSiggtRetail() {
        return siggtRetail;
    }

    @Override
    public String getSiggtAvgServiceTicket() {
        return siggtAvgServiceTicket;
    }

    @Override
    public String getSiggtAvgRetailTicket() {
        return siggtAvgRetailTicket;
    }

    @Override
    public String getSiggtService() {
        return siggtService;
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
    public String getSiggtServiceandretail() {
        return siggtServiceandretail;
    }

    @Override
    public String getStaffSLMethodUrl() {
        return "SummitLevelsStaffWs/getSummitLevelStaffWs/";
    }

    @Override
    public String getStaffScigMethodUrl() {
        return "ScoreCardInternalGrpahsWs/getScoreCardInternalGrpahs/";
    }

    @Override
    public String getStaffSRMethodUrl() {
        return "StaffSummitReportsWs/getStaffSummitReportsWs/";
    }

    /**
     * Null, like the weekly owner path, so callers must check before building an address from it.
     */
    @Override
    public String getWeeklySdMethodUrl() {
        return null;
    }

    /**
     * Also null: this class supplies no formula-notes address.
     */
    @Override
    public String getAddFormulaNotesUrl(){
        return null;
    }

    /**
     * The four tile title getters return the non-final title fields; their values currently match
     * the staff graph-type labels.
     */
    @Override
    public String getStaffPrebookTileTitleText(){
        return staffPrebookTileTitleText;
    }

    @Override
    public String getStaffRetailTileTitleText(){
        return staffRetailTileTitleText;
    }

    @Override
    public String getStaffAvgServiceTktTileTitleText(){
        return staffAvgServiceTktTileTitleText;
    }

    @Override
    public String getStaffAvgRetailTktTileTitleText(){
        return staffAvgRetailTktTileTitleText;
    }

    /**
     * Staff summit dashboard and graph paths, the counterparts of getSummitOdMethodUrl and
     * getSummitOigMethodUrl for owners.
     */
    @Override
    public String getSummitSdMethodUrl() {
        return "StaffSummitDashboardWs/getStaffSummitDashboardWs/";
    }

    @Override
    public String getSummitSigMethodUrl() {
        return "StaffGraphsSummitWs/getInernalGraph/";
    }

    /**
     * Staff summit retail and services share the SummitServicesWs service with the owner versions
     * and differ only in the method name.
     */
    @Override
    public String getStaffSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitRetailSales/";
    }

    @Override
    public String getStaffSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitServices/";
    }

    /**
     * Like the staff service and retail path, this one has no trailing slash.
     */
    @Override
    public String getOdCustomizedReportsDataMethodUrl(){
        return "SalonBizCustomReports/getCustomizedReportsData";
    }
}
