/*
 * Holds the fixed strings an IntegrationTypeConstants consumer reads for this integration: an
 * absolute base, relative paths for the dashboards, graphs, staff service-and-retail reports,
 * summit and score card screens, and the period, tab and graph keys those requests use.
 * getInstance creates one object on first use. Every other method returns a field or a literal,
 * except getAddFormulaNotesUrl, which joins the base with a notes path to give a full address. The
 * week keys and weekly paths are null, and the owner service-and-retail group is empty.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

/**
 * Salonbiz values used while no new reports URL is stored (Salon picks SalonBizConstantsDynamic
 * once one is). Same keys, paths and base as the dynamic table; the service and retail path
 * carries the SalonBiz prefix like the other SalonBiz paths.
 */
public final class SalonBizConstants implements IntegrationTypeConstants
{

    /**
     * Remains null until the first getInstance call creates and stores the object.
     */
    private static SalonBizConstants instance;

    /**
     * Ends with a slash so that getAddFormulaNotesUrl can append a path that has no leading slash.
     * The method paths below are relative and also start without one.
     */
    private final String baseUrl = "http://reports-server.example/reports/index.php/";

    /*Owner Dashboard*/
    private final String odMethodUrl = "SalonBizOwnerDashboardWs/getOwnerDashboardWs/";
    /**
     * Owner keys are capitalised, while the staff keys below are mostly lower case. The two groups
     * are separate values.
     */
    private final String odToday = "Today";
    private final String odLastWeek = "Lastweek";
    private final String odMonthly = "Monthly";
    private final String odLastMonth = "Lastmonth";
    /**
     * Same text as oigttLast90Days and the getOscLast90Days literal, yet held separately; changing
     * one does not change the others.
     */
    private final String odLast90Days = "Last90days";
    private final String odYearly = "Yearly";

    /*Owner Internal Graphs*/
    private final String oigMethodUrl = "SalonBizOwnerGraphsWs/getInernalGraph/";

    /*Owner Internal Graphs Total Tab*/
    private final String oigttMonthly = "Monthly";
    /**
     * The owner tab key uses "days"; the staff tab key sigttLast90Days in this class is
     * "Last90Days".
     */
    private final String oigttLast90Days ="Last90days";
    private final String oigttYearly = "Yearly";

    /*Owner Internal Graphs GraphTab*/
    private final String oiggtService = "Service";
    private final String oiggtRetail = "Retail";
    /**
     * These keys contain spaces, and "% COLOR" has a percent sign. The getters return them
     * verbatim without encoding.
     */
    private final String oiggtTotalRevenue = "Total Revenue";
    private final String oiggtColor = "% COLOR";
    private final String oiggtRpct = "RPCT";
    private final String oiggtGiftCards = "Gift Cards";
    /**
     * The owner keys switch here to lower-case identifiers.
     */
    private final String oiggtRebook = "rebook";
    private final String oiggtPercentbooked = "percentbooked";
    private final String oiggtNewcustomer = "newcustomer";
    private final String oiggtExistingcustomer = "existingcustomer";
    private final String oiggtRpst = "rpst";
    private final String oiggtRuct = "ruct";
    private final String oiggtTablewise = "tablewise";

    /*Owner ServiceAndRetailReports*/
    private final String osrMethodUrl ="";

    /*Owner ServiceAndRetailReports DropDown*/
    private final String osrdrDay ="";
    /**
     * The owner service-and-retail path and all four drop-down keys are empty strings, not null.
     */
    private final String osrdrLastWeeks ="";
    private final String osrdrLastMonth ="";
    private final String osrdrCurrentMonth ="";

    /*Staff Dashboard*/
    private final String sdMethodUrl = "SalonBizStaffDashboardWs/getStaffDashboardWs/";
    /**
     * Lower-case staff keys except sdMonthly ("Monthly"). The 180-day and yearly staff keys are
     * literals in their getters.
     */
    private final String sdToday = "today";
    private final String sdLastWeek = "lastweek";
    private final String sdMonthly = "Monthly";
    private final String sdLastMonth = "lastmonth";
    private final String sdLast90Days = "last90days";

    /*Staff Internal Graphs*/
    private final String sigMethodUrl = "SalonBizStaffGraphsWs/getInernalGraph/";

    /*Staff Internal Graphs Total Tab*/
    private final String sigttMonthly = "Monthly";
    /**
     * Capital D, as in MikalConstants; IrisConstants uses the lower-case form.
     */
    private final String sigttLast90Days ="Last90Days";
    private final String sigttYearly = "Yearly";

    /*Staff Internal Graphs GraphTab*/
    private final String siggtPreBook = "Prebook%";
    private final String siggtRpct = "RPCT";
    private final String siggtColor = "Color";
    /**
     * Six of the twelve staff graph keys are empty (ReBook, Retail, Service, Rpst, Ruct,
     * Serviceandretail); the remaining six hold text.
     */
    private final String siggtReBook = "";
    private final String siggtBooked = "percentage_booked";
    private final String siggtRetail = "";
    /**
     * Matches staffAvgServiceTktTileTitleText, and the next key matches
     * staffAvgRetailTktTileTitleText.
     */
    private final String siggtAvgServiceTicket = "Avg Servic Tkt";
    private final String siggtAvgRetailTicket = "AVG Retail";
    private final String siggtService = "";
    private final String siggtRpst = "";
    private final String siggtRuct = "";
    private final String siggtServiceandretail = "";

    /*Staff ServiceAndRetailReports*/
    private final String ssrMethodUrl = "SalonBizStaffServiceAndRetailreportsWs/getServiceAndRetailreports";

    /*Staff ServiceAndRetailReports DropDown*/
    private final String ssrdrDay = "day";
    /**
     * Staff drop-down keys are filled with lower-case, underscore-separated words, while the owner
     * drop-down keys are empty.
     */
    private final String ssrdrLastWeeks = "lastweeks";
    private final String ssrdrLastMonth = "last_month";
    private final String ssrdrCurrentMonth = "current_month";

    /**
     * Non-final, but never reassigned anywhere in this class, so each getter returns the value set
     * here. Prebook and the two ticket titles equal siggt keys; the retail title does not, because
     * siggtRetail is empty.
     */
    private String staffPrebookTileTitleText = "Prebook%";
    private String staffRetailTileTitleText = "Retail";
    private String staffAvgServiceTktTileTitleText = "Avg Servic Tkt";
    private String staffAvgRetailTktTileTitleText = "AVG Retail";

    /**
     * Private, so objects are created only inside getInstance.
     */
    private SalonBizConstants() {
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
     * The first call sees null, constructs the object and stores it; every later call returns that
     * stored object.
     */
    public static SalonBizConstants getInstance() {
        if (instance == null) {
            instance = new SalonBizConstants();
        }
        return instance;
    }

    /**
     * The only getter besides getBaseUrl that returns a full address. The class is final, so
     * getBaseUrl cannot be overridden and always yields the baseUrl field. The base ends in "/"
     * and the notes path has none at its start, so exactly one slash joins them. IrisConstants and
     * MikalConstants return null here.
     */
    @Override
    public String getAddFormulaNotesUrl() {
        return getBaseUrl() + "wssalonbiz_notes/put_to_salonbiz_notes";
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Literals without fields. The custom-sales key and the custom-reports path are identical in
     * all three tables.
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
     * Capitalised, whereas getSdLast180Days returns "last180days".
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
     * Null, like getOdWeek2 and the two staff week getters.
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
     * Score card keys are literals. "Month" and "Year" are different strings from the dashboard's
     * "Monthly" and "Yearly".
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
     * Returns the empty osrMethodUrl, and the drop-down getters after it return their empty keys.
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
     * The summit and score card paths carry no integration prefix and match the other two tables.
     */
    @Override
    public String getOwnerSLMethodUrl() {
        return "SummitLevelsWs/getSummitLevelWs/";
    }

    @Override
    public String getOwnerSRMethodUrl() {
        return "OwnerSummitReportsWs/getOwnerSummitReportsWs/";
    }

    /**
     * The owner score card service contains "Owner"; getStaffScigMethodUrl returns the staff
     * service with the same method name.
     */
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
        return null;
    }

    @Override
    public String getSdWeek2() {
        return null;
    }

    /**
     * Lower-case literal, while getOdYearly returns the capitalised odYearly.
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
     * Returns an empty key. The Retail, Rpst, Ruct, Service and Serviceandretail getters do the
     * same.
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
     * The staff service-and-retail path carries the SalonBiz prefix, while the owner path from
     * getOsrMethodUrl is empty.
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
     * The summit dashboard and graph paths are unprefixed and shared; the plain dashboard and
     * graph paths use the SalonBiz service names.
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
     * Both weekly getters return null here, so callers must check for null; MikalConstants returns
     * paths instead.
     */
    @Override
    public String getWeeklyOdMethodUrl() {
        return null;
    }

    @Override
    public String getWeeklySdMethodUrl() {
        return null;
    }
}
