/*
 * Supplies a single fixed set of integration values behind IntegrationTypeConstants: a base URL,
 * relative web-service paths for staff and owner dashboards and summit and score-card screens, and
 * the text keys that name graph types, report ranges and tile titles. Callers reach it through
 * getInstance, which builds the object on first use and returns the same object afterwards. Values
 * come from three places: fields set once in the private constructor, literals returned directly
 * by getters, and getters that return null. Several fields hold empty strings, so callers have to
 * handle both null and empty results.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class DynamicIntegrationConstants implements IntegrationTypeConstants {

    /**
     * Null until the first getInstance call, which assigns it.
     */
    private static DynamicIntegrationConstants instance;
    private final String baseUrl;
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
    private final String ssrdrDay;
    private final String ssrdrLastWeeks;
    private final String ssrdrLastMonth;
    private final String ssrdrCurrentMonth;

    /**
     * The prebook, avg service and avg retail captions hold the same text as siggtPreBook,
     * siggtAvgServiceTicket and siggtAvgRetailTicket. The retail caption matches oiggtRetail, not
     * the empty siggtRetail.
     */
    private String staffPrebookTileTitleText;
    private String staffRetailTileTitleText;
    private String staffAvgServiceTktTileTitleText;
    private String staffAvgRetailTktTileTitleText;

    /**
     * Every value is a fixed literal, so all instances would be identical. The private constructor
     * keeps creation inside getInstance.
     */
    private DynamicIntegrationConstants() {
        this.baseUrl = "https://salon-api.example/";
        // The first five owner graph labels are display text with spaces, capitals or "%". The
        // labels from oiggtGiftCards on are lowercase keys without spaces.
        this.oiggtService = "Service";
        this.oiggtRetail = "Retail";
        this.oiggtTotalRevenue = "Total Revenue";
        this.oiggtColor = "% COLOR";
        this.oiggtRpct = "RPCT";

        this.oiggtGiftCards = "Gift Cards";
        this.oiggtRebook = "rebook";
        this.oiggtPercentbooked = "percentbooked";
        this.oiggtNewcustomer = "newcustomer";
        this.oiggtExistingcustomer = "existingcustomer";
        this.oiggtRpst = "rpst";
        this.oiggtRuct = "ruct";
        this.oiggtTablewise = "tablewise";

        // The owner sales-report path and range keys are all empty strings, unlike the staff range
        // keys set below.
        this.osrMethodUrl = "";
        this.osrdrDay = "";
        this.osrdrLastWeeks = "";
        this.osrdrLastMonth = "";
        this.osrdrCurrentMonth = "";

        // Staff labels can differ from owner labels for the same measure: colour is "Color" here
        // but "% COLOR" for owners, while RPCT is identical in both.
        this.siggtPreBook = "Prebook%";
        this.siggtRpct = "RPCT";
        this.siggtColor = "Color";
        this.siggtReBook = "";
        this.siggtBooked = "percentage_booked";
        this.siggtRetail = "";
        this.siggtAvgServiceTicket = "Avg Servic Tkt";
        this.siggtAvgRetailTicket = "AVG Retail";
        this.siggtService = "";
        this.siggtRpst = "";
        this.siggtRuct = "";
        this.siggtServiceandretail = "";

        // Staff sales-report range keys are lowercase, with underscores in the month ranges, e.g.
        // last_month.
        this.ssrdrDay = "day";
        this.ssrdrLastWeeks = "lastweeks";
        this.ssrdrLastMonth = "last_month";
        this.ssrdrCurrentMonth = "current_month";

        this.staffPrebookTileTitleText = "Prebook%";
        this.staffRetailTileTitleText = "Retail";
        this.staffAvgServiceTktTileTitleText = "Avg Servic Tkt";
        this.staffAvgRetailTktTileTitleText = "AVG Retail";
    }

    /**
     * The first call constructs the object; every later call returns that same object.
     */
    public static DynamicIntegrationConstants getInstance() {
        if (instance == null)
            instance = new DynamicIntegrationConstants();
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getWeeklySdMethodUrl() {
        // Method paths are relative, with no scheme or host, and end in "/". getBaseUrl, by
        // contrast, is absolute and itself ends in "/".
        return "StaffWeeklyReportsWs/getStaffWeeklyReportsWs/";
    }

    @Override
    public String getWeeklyOdMethodUrl() {
        return "OwnerWeeklyReportsWs/getOwnerWeeklyReportsWs/";
    }

    @Override
    public String getSummitSigMethodUrl() {
        // The staff and owner internal-graph paths differ only in their first segment and share
        // the same method segment.
        return "StaffGraphsSummitWs/getInernalGraph/";
    }

    @Override
    public String getSummitSdMethodUrl() {
        return "StaffSummitDashboardWs/getStaffSummitDashboardWs/";
    }

    @Override
    public String getSummitOigMethodUrl() {
        return "OwnerGraphsSummitWs/getInernalGraph/";
    }

    @Override
    public String getSummitOdMethodUrl() {
        return "OwnerSummitDashboardWs/getOwnerSummitDashboardWs/";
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

    /**
     * Of the owner graph time keys, only the 90-day key is supplied; monthly and yearly return
     * null.
     */
    @Override
    public String getOigttMonthly() {
        return null;
    }

    @Override
    public String getOigttYearly() {
        return null;
    }

    @Override
    public String getOigttLast90Days() {
        return "Last90days";
    }

    /**
     * All three staff graph time keys return null.
     */
    @Override
    public String getSigttMonthly() {
        return null;
    }

    @Override
    public String getSigttYearly() {
        return null;
    }

    @Override
    public String getSigttLast90Days() {
        return null;
    }

    /**
     * Staff and owner dashboard range values
     **/
    @Override
    public String getSdToday() {
        return null;
    }

    /**
     * Staff and owner dashboards both supply Week1 and Week2 with identical text, so the same key
     * value serves either.
     */
    @Override
    public String getSdWeek1() {
        return "Week1";
    }

    @Override
    public String getSdWeek2() {
        return "Week2";
    }

    @Override
    public String getSdMonthly() {
        return null;
    }

    /**
     * The staff yearly key is lowercase "yearly", while getOdYearly returns null, so only the
     * staff dashboard has a yearly range.
     */
    @Override
    public String getSdYearly() {
        return "yearly";
    }

    @Override
    public String getSdLastWeek() {
        return null;
    }

    @Override
    public String getSdLast90Days() {
        return null;
    }

    /**
     * "last180days" starts in lowercase, while getOdLast180Days returns "Last180days", so the
     * staff and owner 180-day keys compare unequal.
     */
    @Override
    public String getSdLast180Days() {
        return "last180days";
    }

    @Override
    public String getSdLastMonth() {
        return null;
    }

    /**
     * Returns null, as do getOdMethodUrl, getSigMethodUrl, getOigMethodUrl and getSsrMethodUrl.
     * The dashboard paths this class does supply are the weekly and summit ones.
     */
    @Override
    public String getSdMethodUrl() {
        return null;
    }

    @Override
    public String getOdToday() {
        return null;
    }

    @Override
    public String getOdWeek1() {
        return "Week1";
    }

    @Override
    public String getOdWeek2() {
        return "Week2";
    }

    @Override
    public String getOdMonthly() {
        return null;
    }

    @Override
    public String getOdYearly() {
        return null;
    }

    @Override
    public String getOdLastWeek() {
        return null;
    }

    @Override
    public String getOdLast90Days() {
        return null;
    }

    @Override
    public String getOdLast180Days() {
        return "Last180days";
    }

    /**
     * CustomSales is an owner range key with no staff counterpart in this class.
     */
    @Override
    public String getOdCustomSales() {
        return "CustomSales";
    }

    /**
     * Unlike the other method paths, this one has no trailing "/", so anything appended to it must
     * add its own separator.
     */
    @Override
    public String getOdCustomizedReportsDataMethodUrl() {
        return "SalonBizCustomReports/getCustomizedReportsData";
    }

    @Override
    public String getOdLastMonth() {
        return null;
    }

    @Override
    public String getOdMethodUrl() {
        return null;
    }

    /**
     * Getting values from SALON Value Constants
     **/
    @Override
    public String getAddFormulaNotesUrl() {
        return null;
    }

    @Override
    public String getSigMethodUrl() {
        return null;
    }

    /**
     * These are owner sales-card range keys; the 90-day key has the same text as
     * getOigttLast90Days.
     */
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
    public String getSsrMethodUrl() {
        return null;
    }

    /**
     * Salon Summit Urls
     **/
    @Override
    public String getOwnerSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerServices/";
    }

    @Override
    public String getOwnerSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerRetail/";
    }

    /**
     * Owner reports, levels and score-card graphs each use a different service segment from their
     * staff counterparts, not just a different method name.
     */
    @Override
    public String getOwnerSRMethodUrl() {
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

    /**
     * Staff services and retail paths use the same SummitServicesWs service as the owner ones and
     * differ only in the method name.
     */
    @Override
    public String getStaffSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitServices/";
    }

    @Override
    public String getStaffSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitRetailSales/";
    }

    @Override
    public String getStaffSRMethodUrl() {
        return "StaffSummitReportsWs/getStaffSummitReportsWs/";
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
    public String getOigMethodUrl() {
        return null;
    }

    /**
     * Staff tile captions come from fields set in the constructor, not from literals in the
     * getters.
     */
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
}
