/*
 * Supplies the fixed strings that the reporting screens need, as one lazily created shared object
 * reached through getInstance() and typed as IntegrationTypeConstants. The strings are the reports
 * server's base address, relative web-service method paths, and the period and graph labels sent
 * with owner and staff requests. Most getters return a private final field. Others return an
 * inline literal, and getAddFormulaNotesUrl joins the base address to a path. Some getters return
 * null, so callers of the week and weekly getters must check for null before building a request.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class SalonBizConstantsDynamic implements IntegrationTypeConstants
{

    /**
     * Holds the shared object. It stays null until the first getInstance() call creates it, and
     * every later call returns that same object.
     */
    private static SalonBizConstantsDynamic instance;

    /**
     * Prefix for the server address, exposed by getBaseUrl(). Among the getters, only
     * getAddFormulaNotesUrl() joins it to a path; the other method paths are returned without it.
     */
    private final String baseUrl = "http://reports-server.example/reports/index.php/";

    /*Owner Dashboard*/
    private final String odMethodUrl = "SalonBizOwnerDashboardWs/getOwnerDashboardWs/";
    /**
     * Owner dashboard period labels are capitalised ("Today", "Lastweek"), while the staff
     * dashboard labels below are mostly lowercase ("today", "lastweek"). Owner and staff period
     * getters therefore return different text for the same period and cannot stand in for each
     * other.
     */
    private final String odToday = "Today";
    private final String odLastWeek = "Lastweek";
    private final String odMonthly = "Monthly";
    private final String odLastMonth = "Lastmonth";
    private final String odLast90Days = "Last90days";
    private final String odYearly = "Yearly";

   /*Owner Internal Graphs*/
    private final String oigMethodUrl = "SalonBizOwnerGraphsWs/getInernalGraph/";

    /*Owner Internal Graphs Total Tab*/
    private final String oigttMonthly = "Monthly";
    private final String oigttLast90Days ="Last90days";
    private final String oigttYearly = "Yearly";

    /*Owner Internal Graphs GraphTab*/
    private final String oiggtService = "Service";
    private final String oiggtRetail = "Retail";
    private final String oiggtTotalRevenue = "Total Revenue";
    /**
     * Several graph-tab labels here contain spaces or a percent sign. Those characters must be
     * percent-encoded if a label is put into a URL path or query.
     */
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

    /*Owner ServiceAndRetailReports*/
    private final String osrMethodUrl ="";

    /*Owner ServiceAndRetailReports DropDown*/
    private final String osrdrDay ="";
    private final String osrdrLastWeeks ="";
    private final String osrdrLastMonth ="";
    private final String osrdrCurrentMonth ="";

    /*Staff Dashboard*/
    private final String sdMethodUrl = "SalonBizStaffDashboardWs/getStaffDashboardWs/";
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
     * Spelled with a capital "D" ("Last90Days"), whereas the owner total-tab value oigttLast90Days
     * is "Last90days". The two are distinct strings.
     */
    private final String sigttLast90Days ="Last90Days";
    private final String sigttYearly = "Yearly";

    /*Staff Internal Graphs GraphTab*/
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

    /*Staff ServiceAndRetailReports*/
    private final String ssrMethodUrl = "StxCloudStaffServiceAndRetailreportsWs/getServiceAndRetailreports";

    /*Staff ServiceAndRetailReports DropDown*/
    private final String ssrdrDay = "day";
    private final String ssrdrLastWeeks = "lastweeks";
    private final String ssrdrLastMonth = "last_month";
    private final String ssrdrCurrentMonth = "current_month";

    /**
     * Tile titles are non-final instance fields, unlike the final fields above. They are returned
     * by the four getStaff...TileTitleText getters.
     */
    private String staffPrebookTileTitleText = "Prebook%";
    private String staffRetailTileTitleText = "Retail";
    private String staffAvgServiceTktTileTitleText = "Avg Servic Tkt";
    private String staffAvgRetailTktTileTitleText = "AVG Retail";

    /**
     * Private, so getInstance() is the only way to obtain an object of this class.
     */
    private SalonBizConstantsDynamic() {
    }

    /**
     * The tile-title getters read the staffXxxTileTitleText fields, not the siggt graph-tab
     * fields, even where the two hold the same text.
     */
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
     * Lazily creates the shared object on the first call and returns the stored one on every later
     * call.
     */
    public static SalonBizConstantsDynamic getInstance() {
        if (instance == null) {
            instance = new SalonBizConstantsDynamic();
        }
        return instance;
    }

    /**
     * Builds the full address by plain concatenation. With no separator added, the result depends
     * on baseUrl ending in "/" and the path not starting with one.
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
     * This getter and the other literal-returning getters build their value inline rather than
     * from a field, so changing one means editing the method body.
     */
    @Override
    public String getOdCustomSales() {
        return "CustomSales";
    }

    @Override
    public String getOdCustomizedReportsDataMethodUrl() {
        return "SalonBizCustomReports/getCustomizedReportsData";
    }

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
     * Returns null, as getOdWeek2 does, so a caller must handle a missing value before using it in
     * a request.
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
     * The owner scorecard labels are literals. getOscLast90Days() returns the same text as
     * getOdLast90Days(), but the two come from separate sources and can drift apart if only one is
     * edited.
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
     * Owner summit and scorecard paths are literals ending in "/". The matching staff paths begin
     * at getStaffSLMethodUrl().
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
     * Lowercase, consistent with the other staff dashboard labels, whereas the owner counterpart
     * getOdLast180Days() returns "Last180days".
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

    /**
     * Returns null, as getSdWeek2 does. Callers must treat the staff weekly periods as absent.
     */
    @Override
    public String getSdWeek1() {
        return null;
    }

    @Override
    public String getSdWeek2() {
        return null;
    }

    /**
     * Returns lowercase "yearly", while the staff total-tab getter getSigttYearly() returns
     * "Yearly", so the two are not interchangeable.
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
     * Returns the path without a trailing slash, as noted at its field.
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
     * Staff summit paths mirror the owner ones above. The retail-sales and services paths share
     * the "SummitServicesWs/" prefix and differ only in the method segment, as the owner pair
     * does.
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
     * Summit dashboard and graph paths are the summit variants of odMethodUrl, oigMethodUrl,
     * sdMethodUrl and sigMethodUrl.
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
     * Returns null, as getWeeklySdMethodUrl does, so no weekly dashboard path is available from
     * this class.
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
