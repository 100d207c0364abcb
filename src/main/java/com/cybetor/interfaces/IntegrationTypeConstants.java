/*
 * Contract for one integration type. It holds fixed names for the supported integrations, and each
 * implementation supplies a base URL, many method-URL strings, tile title texts and keyed values.
 * Callers use only these getters, so swapping the implementation switches every URL and label in
 * one place. Implementations must supply a value for every getter.
 */
package com.cybetor.interfaces;

public interface IntegrationTypeConstants {

    /**
     * The values are display names and are not uniform, so code comparing against them must use
     * the exact strings: IRIS holds "Salon Iris" with a space, and others such as Stxcloud are
     * capitalised only at the start. As interface fields they are implicitly public static final.
     */
    String MINDBODY = "Mindbody";
    String BOOKER = "Booker";
    String ZENOTI = "Zenoti";
    String IRIS = "Salon Iris";
    String ENVISION = "Envision";
    String MILLENNIUM = "Millennium";
    String STXCLOUD = "Stxcloud";
    String MIKAL = "Mikal";
    String ROSY = "Rosy";
    String SALONBIZ = "Salonbiz";

    /**
     * Declared separately from the method-URL getters below.
     */
    String getBaseUrl();

    String getOdMethodUrl();

    String getWeeklyOdMethodUrl();

    String getSigMethodUrl();

    String getSdMethodUrl();

    String getWeeklySdMethodUrl();

    String getOigMethodUrl();

    String getOwnerSLMethodUrl();

    String getOsrMethodUrl();

    String getStaffSLMethodUrl();

    String getSsrMethodUrl();

    String getOwnerScigMethodUrl();

    String getOwnerSRMethodUrl();

    String getOwnerSummitServicesMethodUrl();

    String getOwnerSummitRetailSalesMethodUrl();

    String getStaffScigMethodUrl();

    String getStaffSRMethodUrl();

    String getStaffSummitServicesMethodUrl();

    String getStaffSummitRetailSalesMethodUrl();

    String getAddFormulaNotesUrl();

    /**
     * These four getters return tile title text rather than URLs, so each implementation can label
     * the same staff tiles in its own way.
     */
    String getStaffPrebookTileTitleText();

    String getStaffAvgServiceTktTileTitleText();

    String getStaffAvgRetailTktTileTitleText();

    String getStaffRetailTileTitleText();

    /**
     * Od values cover ranges from today through yearly plus custom sales, and a matching Sd set
     * follows. Implementations must return a value for every range.
     */
    String getOdToday();

    String getOdWeek1();

    String getOdWeek2();

    String getOdLastWeek();

    String getOdMonthly();

    String getOdLastMonth();

    String getOdLast90Days();

    String getOdLast180Days();

    String getOdYearly();

    String getOdCustomSales();

    String getOdCustomizedReportsDataMethodUrl();

    String getSdToday();

    String getSdWeek1();

    String getSdWeek2();

    String getSdLastWeek();

    String getSdMonthly();

    String getSdLastMonth();

    String getSdLast90Days();

    String getSdLast180Days();

    String getSdYearly();

    /**
     * Sigtt and Oigtt each offer only yearly, monthly and last-90-days variants, fewer than the Od
     * and Sd groups.
     */
    String getSigttYearly();

    String getSigttMonthly();

    String getSigttLast90Days();

    String getOigttYearly();

    String getOigttMonthly();

    String getOigttLast90Days();

    String getSsrdrDay();

    String getSsrdrCurrentMonth();

    String getSsrdrLastWeeks();

    String getSsrdrLastMonth();

    String getOsrdrDay();

    String getOsrdrCurrentMonth();

    String getOsrdrLastWeeks();

    String getOsrdrLastMonth();

    String getSummitSdMethodUrl();

    String getSummitOigMethodUrl();

    String getSummitOdMethodUrl();

    String getSummitSigMethodUrl();

    String getOscToday();

    String getOscThisWeek();

    String getOscMonth();

    String getOscYear();

    String getOscLast90Days();

    /**
     * The Siggt and Oiggt groups below hold per-metric values, and each group begins with its own
     * color getter.
     */
    String getSiggtColor();

    String getSiggtPreBook();

    String getSiggtServiceandretail();

    String getSiggtReBook();

    String getSiggtBooked();

    String getSiggtService();

    String getSiggtAvgServiceTicket();

    String getSiggtRetail();

    String getSiggtAvgRetailTicket();

    String getSiggtRpct();

    String getSiggtRuct();

    String getSiggtRpst();

    String getOiggtColor();

    String getOiggtNewcustomer();

    String getOiggtPercentbooked();

    String getOiggtRpst();

    String getOiggtRetail();

    String getOiggtRuct();

    String getOiggtRpct();

    String getOiggtService();

    String getOiggtExistingcustomer();

    String getOiggtRebook();

    String getOiggtTotalRevenue();

    String getOiggtGiftCards();

    String getOiggtTablewise();

}
