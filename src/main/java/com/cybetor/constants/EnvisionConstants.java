/*
 * Supplies the Envision-specific request values behind the IntegrationTypeConstants contract: a
 * base URL, relative web-service paths for each report family, and the period and graph-type
 * strings sent with them. Callers get the one shared object through getInstance() and read values
 * through the interface getters. Each getter returns either a private field or an inline literal.
 * Nothing changes these values after construction. Several getters return null or an empty string
 * where no value is defined, so callers must check the result before building a request.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class EnvisionConstants implements IntegrationTypeConstants {

	/**
	 * The single shared instance. It stays null until the first getInstance() call creates it.
	 */
	private static EnvisionConstants instance = null;

	/**
	 * Private, so getInstance() is the only way to obtain an object.
	 */
	private EnvisionConstants() {
	}

	/**
	 * Ends with a slash, and none of the method paths below starts with one, so baseUrl +
	 * odMethodUrl yields exactly one separator.
	 */
	private final String baseUrl = "https://api.backend.example/";

	// Envision Owner Dashboard (OD)
	private final String odMethodUrl = "EnvisionOwnerDashboardWs/getOwnerDashboardWs/";
	/**
	 * Owner dashboard periods are capitalized, unlike the lowercase staff dashboard ones. The
	 * 180-day owner value is not held here but returned as a literal by getOdLast180Days.
	 */
	private final String odToday = "Today";
	private final String odLastWeek = "Lastweek";
	private final String odMonthly = "Monthly";
	private final String odLastMonth = "Lastmonth";
	private final String odLast90Days = "Last90days";
	private final String odYearly = "Yearly";
	// Envision Owner Internal Graphs (OIG)
	private final String oigMethodUrl = "EnvisionOwnerGraphsWs/getInernalGraph/";
	/**
	 * Owner graph periods hold the same text as the od fields for the same period. They are
	 * separate fields, so either can change without affecting the other.
	 */
	private final String oigttMonthly = "Monthly";
	private final String oigttLast90Days = "Last90days";
	private final String oigttYearly = "Yearly";
	/**
	 * Owner graph types mix display-style labels containing spaces and symbols ("Total Revenue",
	 * "% COLOR") with lowercase keys ("rebook"). Each is returned unchanged by its getter.
	 */
	private final String oiggtService = "Service";
	private final String oiggtRetail = "Retail";
	private final String oiggtTotalRevenue = "Total Revenue";
	private final String oiggtColor = "% COLOR";
	private final String oiggtRpct = "RPCT";
	private final String oiggtGiftCards = "Gift Cards";
	private final String oiggtRebook = "rebook";
	private final String oiggtPercentbooked = "percentbooked";
	private final String oiggtNewcustomer = "New Guest";
	private final String oiggtExistingcustomer = "Repeat Guest";
	private final String oiggtRpst = "rpst";
	private final String oiggtRuct = "ruct";
	private final String oiggtTablewise = "tablewise";
	// Envision Owner Service and Retail Reports (OSR), not supported
	private final String osrMethodUrl = "";
	/**
	 * Every OSR getter returns one of these empty strings rather than null, so a caller that tests
	 * only for null will still go ahead with them.
	 */
	private final String osrdrDay = "";
	private final String osrdrLastWeeks = "";
	private final String osrdrLastMonth = "";
	private final String osrdrCurrentMonth = "";
	// Envision Staff Dashboard (SD)
	private final String sdMethodUrl = "EnvisionStaffDashboardWs/getStaffDashboardWs/";
	/**
	 * Staff dashboard periods are lowercase. getSdLast180Days and getSdYearly return their values
	 * as literals because no field holds them.
	 */
	private final String sdToday = "today";
	private final String sdLastWeek = "lastweek";
	private final String sdMonthly = "monthly";
	private final String sdLastMonth = "lastmonth";
	private final String sdLast90Days = "last90days";
	// Envision Staff Internal Graphs (SIG)
	private final String sigMethodUrl = "EnvisionStaffGraphsWs/getInernalGraph/";
	private final String sigttMonthly = "Monthly";
	/**
	 * Capitalizes "Days", unlike oigttLast90Days ("Last90days"), so the owner and staff values are
	 * not interchangeable.
	 */
	private final String sigttLast90Days = "Last90Days";
	private final String sigttYearly = "Yearly";
	/**
	 * Staff graph type labels. The last four are empty strings, and their getters return them
	 * as-is.
	 */
	private final String siggtPreBook = "Prebook%";
	private final String siggtRpct = "RPCT";
	private final String siggtColor = "Color";
	private final String siggtReBook = "Rebook%";
	private final String siggtBooked = "booked";
	private final String siggtRetail = "% Buying Retail";
	private final String siggtAvgServiceTicket = "Avg Servic Tkt";
	private final String siggtAvgRetailTicket = "AVG Retail";
	private final String siggtService = "";
	private final String siggtRpst = "";
	private final String siggtRuct = "";
	private final String siggtServiceandretail = "";
	// Envision Staff Service and Retail Reports (SSR) URL
	private final String ssrMethodUrl = "EnvisionStaffServiceAndRetailreportsWs/getServiceAndRetailreports";
	/**
	 * Date ranges for staff service and retail reports, mixing plain words with underscored forms
	 * such as "last_month".
	 */
	private final String ssrdrDay = "day";
	private final String ssrdrLastWeeks = "lastweeks";
	private final String ssrdrLastMonth = "last_month";
	private final String ssrdrCurrentMonth = "current_month";

	/**
	 * Tile titles are not final, but no method here changes them. Three of them repeat the
	 * matching siggt labels. The retail tile uses "Retail" rather than siggtRetail's "% Buying
	 * Retail".
	 */
	private String staffAvgRetailTktTileTitleText = "AVG Retail";
	private String staffPrebookTileTitleText = "Prebook%";
	private String staffRetailTileTitleText = "Retail";
	private String staffAvgServiceTktTileTitleText = "Avg Servic Tkt";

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
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static EnvisionConstants getInstance() {
		if (instance == null) {
			instance = new EnvisionConstants();
		}
		return instance;
	}

	/**
	 * No URL is defined here, so callers must handle a null result.
	 */
	@Override
	public String getAddFormulaNotesUrl() {
		return null;
	}

	@Override
	public String getBaseUrl() {
		return baseUrl;
	}

	@Override
	public String getOdCustomSales() {
		return "CustomSales";
	}

	@Override
	public String getOdCustomizedReportsDataMethodUrl() {
		// A literal path with no trailing slash, not backed by a field.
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
	 * The Week1 and Week2 values are null for both the owner and the staff dashboard, so a caller
	 * choosing a period must skip them.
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
	 * Osc periods exist only as literals. This one has the same text as odLast90Days but comes
	 * from a separate literal, so changing the field does not change it.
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
	 * Summit and scorecard paths are literals ending in a slash. The owner and staff variants name
	 * different services.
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
	 * A literal, because there is no sdYearly field. It stays lowercase like the other staff
	 * dashboard periods.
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
	 * The summit and weekly dashboard and graph paths all return null. Java string concatenation
	 * of baseUrl with one of them would produce a URL ending in the text "null" unless the caller
	 * checks first.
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
