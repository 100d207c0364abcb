/*
 * Supplies one fixed set of web-service settings through the IntegrationTypeConstants interface: a
 * base URL, relative method paths, and the short string codes for date ranges and graph types used
 * with them. A single instance is created on demand by getInstance and kept in a static field, and
 * the private constructor forces callers through that method. Apart from getInstance, every getter
 * only returns a stored field or a literal, so the calls need no particular order.
 * getAddFormulaNotesUrl is the only getter that joins the base URL onto a path; the others return
 * the path alone.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class BookerConstants implements IntegrationTypeConstants {

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BookerConstants getInstance() {
        if (instance == null)
            instance = new BookerConstants();
        return instance;
    }

    private static BookerConstants instance;

    /**
     * Private, so getInstance is the only way to obtain an instance from outside the class.
     */
    private BookerConstants() {
    }

    @Override
    public String getAddFormulaNotesUrl() {
        // Built on each call from getBaseUrl(). The base ends in a slash and this path does not
        // start with one, so the join has exactly one separator, giving the base followed by
        // WsBookerFormulaNotes/addFormulaNotes.
        return getBaseUrl() + "WsBookerFormulaNotes/addFormulaNotes";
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

    @Override
    public String getStaffAvgRetailTktTileTitleText() {
        return staffAvgRetailTktTileTitleText;
    }

    @Override
    public String getOdCustomizedReportsDataMethodUrl() {
        // Unlike most method paths here, this one has no trailing slash and no base URL prefix.
        return "SalonBizCustomReports/getCustomizedReportsData";
    }

    /**
     * Ends with a slash so that relative paths such as odMethodUrl can be appended directly.
     */
    private final String baseUrl = "https://service.example/";
    //OD
    private final String odMethodUrl = "BookerOwnerDashboardWs/getOwnerDashboardWs/";
    /**
     * Owner-dashboard range codes start with a capital letter, while the staff codes from sdToday
     * onward are lower case except sdMonthly. For example, odToday is "Today" but sdToday is
     * "today", so the two sets are not interchangeable.
     */
    private final String odToday = "Today";
    private final String odLastWeek = "Lastweek";
    private final String odMonthly = "Monthly";
    private final String odLastMonth = "Lastmonth";
    private final String odLast90Days = "Last90days";
    private final String odYearly = "Yearly";

    //OIG
    private final String oigMethodUrl = "BookerOwnerGraphsWs/getInernalGraph/";
    /**
     * These hold the same text as odMonthly, odLast90Days and odYearly but are separate fields, so
     * editing one set does not change the other.
     */
    private final String oigttMonthly = "Monthly";
    private final String oigttLast90Days = "Last90days";
    private final String oigttYearly = "Yearly";
    /**
     * Graph type codes mix capitalised words, spaces, symbols and lower-case words, and each
     * getter returns them exactly as written.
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

    //OSR
    private final String osrMethodUrl = "";
    private final String osrdrDay = "";
    private final String osrdrLastWeeks = "";
    private final String osrdrLastMonth = "";
    private final String osrdrCurrentMonth = "";

    //SD
    private final String sdMethodUrl = "BookerStaffDashboardWs/getStaffDashboardWs/";
    private final String sdToday = "today";
    private final String sdLastWeek = "lastweek";
    private final String sdMonthly = "Monthly";
    private final String sdLastMonth = "lastmonth";
    private final String sdLast90Days = "last90days";

    //SIG
    private final String sigMethodUrl = "BookerStaffGraphsWs/getInernalGraph/";
    private final String sigttMonthly = "Monthly";
    private final String sigttLast90Days = "Last90days";
    private final String sigttYearly = "Yearly";
    /**
     * Holds the same text as staffPrebookTileTitleText, and siggtAvgServiceTicket and
     * siggtAvgRetailTicket likewise match the staff tile texts below.
     */
    private final String siggtPreBook = "Prebook%";
    private final String siggtRpct = "RPCT";
    private final String siggtColor = "Color";


    private final String siggtReBook = "";
    /**
     * Uses an underscore form, unlike the owner-side "percentbooked" in oiggtPercentbooked.
     */
    private final String siggtBooked = "percentage_booked";
    private final String siggtRetail = "";
    private final String siggtAvgServiceTicket = "Avg Servic Tkt";
    private final String siggtAvgRetailTicket = "AVG Retail";
    private final String siggtService = "";
    private final String siggtRpst = "";
    private final String siggtRuct = "";
    private final String siggtServiceandretail = "";

    //SSR
    private final String ssrMethodUrl = "BookerStaffServiceAndRetailreportsWs/getServiceAndRetailreports";
    /**
     * The staff report range codes are all lower case, and two of them separate words with an
     * underscore.
     */
    private final String ssrdrDay = "day";
    private final String ssrdrLastWeeks = "lastweeks";
    private final String ssrdrLastMonth = "last_month";
    private final String ssrdrCurrentMonth = "current_month";


    /**
     * Not final, unlike the fields above, although nothing in this class reassigns them. Three of
     * them repeat siggt values, so keeping the two sets matching has to be done by hand in both
     * places.
     */
    private String staffPrebookTileTitleText = "Prebook%";
    private String staffRetailTileTitleText = "Retail";
    private String staffAvgServiceTktTileTitleText = "Avg Servic Tkt";
    private String staffAvgRetailTktTileTitleText = "AVG Retail";

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getWeeklyOdMethodUrl() {
        return null;
    }

    @Override
    public String getWeeklySdMethodUrl() {
        return null;
    }

    @Override
    public String getOdMethodUrl() {
        return odMethodUrl;
    }

    @Override
    public String getOdToday() {
        return odToday;
    }

    @Override
    public String getOdLastWeek() {
        return odLastWeek;
    }

    @Override
    public String getOdWeek1() {
        return null;
    }

    @Override
    public String getOdWeek2() {
        return null;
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

    @Override
    public String getOdLast180Days() {
        // Returned as a literal rather than a field, following the capitalised owner-dashboard
        // style, for example "Last90days".
        return "Last180days";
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

    @Override
    public String getSdLastWeek() {
        return sdLastWeek;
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

    @Override
    public String getSdYearly() {
        // Lower case, unlike getOdYearly, which returns "Yearly".
        return "yearly";
    }

    @Override
    public String getSdLast180Days() {
        // The staff counterpart of getOdLast180Days, differing only in the capital letter.
        return "last180days";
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
    public String getOdCustomSales() {
        // The custom-sales codes that follow are capitalised, and getOscToday returns the same
        // text as odToday.
        return "CustomSales";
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
    public String getOscLast90Days() {
        return "Last90days";
    }

    @Override
    public String getOscYear() {
        return "Year";
    }

    @Override
    public String getOscToday() {
        return "Today";
    }




    //OWNER
    @Override
    public String getSummitOdMethodUrl() {
        // The owner summit paths each end with a slash, the same as the dashboard paths.
        return "OwnerSummitDashboardWs/getOwnerSummitDashboardWs/";
    }
    @Override
    public String getOwnerSummitServicesMethodUrl() {
        // Shares the SummitServicesWs/ prefix with the retail path below and with the two staff
        // paths, and they differ only in the final segment.
        return "SummitServicesWs/getSummitOwnerServices/";
    }
    @Override
    public String getOwnerSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerRetail/";
    }
    @Override
    public String getOwnerSRMethodUrl(){
        return "OwnerSummitReportsWs/getOwnerSummitReportsWs/";
    }
    @Override
    public String getOwnerSLMethodUrl() {
        return "SummitLevelsWs/getSummitLevelWs/";
    }
    @Override
    public String getOwnerScigMethodUrl() {
        return "ScoreCardInternalGrpahsOwnerWs/getScoreCardInternalGrpahs/";
    }
    @Override
    public String getSummitOigMethodUrl() {
        return "OwnerGraphsSummitWs/getInernalGraph/";
    }

    //STAFF
    @Override
    public String getSummitSdMethodUrl() {
        // Each staff summit path mirrors an owner summit path, with a staff-specific service name
        // in place of the owner one.
        return "StaffSummitDashboardWs/getStaffSummitDashboardWs/";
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
    public String getStaffSummitServicesMethodUrl() {
        // Pairs with getOwnerSummitServicesMethodUrl under the same service prefix.
        return "SummitServicesWs/getSummitServices/";
        }
    @Override
    public String getStaffSummitRetailSalesMethodUrl() { return "SummitServicesWs/getSummitRetailSales/";
        }
    @Override
    public String getStaffSRMethodUrl(){
        // Matches getOwnerSRMethodUrl in form, with Staff in place of Owner in both segments.
        return "StaffSummitReportsWs/getStaffSummitReportsWs/";
    }
    @Override
    public String getSummitSigMethodUrl() {
       // Follows the same graph path pattern as sigMethodUrl, under a summit-specific service
       // name.
       return  "StaffGraphsSummitWs/getInernalGraph/";
    }


}
