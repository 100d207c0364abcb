/*
 * Supplies one backend integration's fixed strings through the IntegrationTypeConstants interface:
 * a base URL, relative web-service method paths, and the period and graph-type tokens for owner
 * and staff screens. Callers get the single shared object from getInstance and then read each
 * value through its getter. Most values sit in private fields, but many newer getters return
 * string literals directly, so a value may live in either place. Apart from the lazily created
 * instance, nothing here changes after construction. Token spelling and letter case differ between
 * the owner and staff groups, so each string must be kept exactly as written.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class StxcloudConstants implements IntegrationTypeConstants {

	/**
	 * For singleton
	 */
	private static StxcloudConstants instance;

	/**
	 * Private constructor for singleton
	 */
	private StxcloudConstants() {

	}

	/**
	 * Base url
	 */
	private final String baseUrl = "http://backend.example/index.php/";

	// OD means Owner Dashboard

	private final String odMethodUrl = "StxCloudOwnerDashboardWs/getOwnerDashboardWs/";

	/**
	 * The owner dashboard path, like the other method paths here, has no leading slash, while the
	 * base URL ends with one.
	 */
	@Override
	public String getOdMethodUrl() {

		return odMethodUrl;
	}

	/**
	 * Owner dashboard period tokens start with a capital letter ("Today", "Lastweek"). Their staff
	 * counterparts below are lower case ("today", "lastweek"), so the two sets cannot be swapped.
	 */
	private final String odToday = "Today";

	@Override
	public String getOdToday() {

		return odToday;
	}

	private final String odLastWeek = "Lastweek";

	@Override
	public String getOdLastWeek() {

		return odLastWeek;
	}

	private final String odMonthly = "Monthly";

	@Override
	public String getOdMonthly() {

		return odMonthly;
	}

	private final String odLastMonth = "Lastmonth";

	@Override
	public String getOdLastMonth() {

		return odLastMonth;
	}

	private final String odLast90Days = "Last90days";

	@Override
	public String getOdLast90Days() {

		return odLast90Days;
	}

	private final String odYearly = "Yearly";

	@Override
	public String getOdYearly()
	{
		return odYearly;
	}

	/**
	 * Unlike its neighbours, this token has no backing field and is returned as a literal, so a
	 * change must be made here.
	 */
	@Override
	public String getOdLast180Days() {
		return "Last180days";
	}

	@Override
	public String getOdWeek1() {
		return null;
	}

	@Override
	public String getOdWeek2() {
		return null;
	}
	/**
	 * The owner graph path spells "getInernalGraph", and the staff graph path uses the same
	 * spelling. Keep it exactly as written.
	 */
	private final String oigMethodUrl = "StxCloudOwnerGraphsWs/getInernalGraph/";

	@Override
	public String getOigMethodUrl() {

		return oigMethodUrl;
	}

	/**
	 * The owner graph period tokens share their text with the owner dashboard tokens of the same
	 * name but are separate fields, so editing one set leaves the other unchanged.
	 */
	private final String oigttMonthly = "Monthly";

	@Override
	public String getOigttMonthly() {

		return oigttMonthly;
	}

	private final String oigttLast90Days = "Last90days";

	@Override
	public String getOigttLast90Days() {

		return oigttLast90Days;
	}

	private final String oigttYearly = "Yearly";

	@Override
	public String getOigttYearly() {

		return oigttYearly;
	}

	/**
	 * Owner graph type labels mix cases and styles: "Service" and "Total Revenue" are capitalized
	 * with spaces, while "rebook" and "percentbooked" are lower case. Each string is returned as
	 * written.
	 */
	private final String oiggtService = "Service";
	@Override
	public String getOiggtService() {
		return oiggtService;
	}
	private final String oiggtRetail = "Retail";
	@Override
	public String getOiggtRetail() {
		return oiggtRetail;
	}
	private final String oiggtTotalRevenue = "Total Revenue";
	@Override
	public String getOiggtTotalRevenue() {
		return oiggtTotalRevenue;
	}
	/**
	 * The label holds a percent sign followed by a space, so it must stay verbatim wherever it is
	 * matched.
	 */
	private final String oiggtColor = "% COLOR";
	@Override
	public String getOiggtColor() {
		return oiggtColor;
	}
	private final String oiggtRpct = "RPCT";
	@Override
	public String getOiggtRpct() {
		return oiggtRpct;
	}
	private final String oiggtGiftCards = "Gift Cards";
	@Override
	public String getOiggtGiftCards() {
		return oiggtGiftCards;
	}
	private final String oiggtRebook = "rebook";
	@Override
	public String getOiggtRebook() {
		return oiggtRebook;
	}
	private final String oiggtPercentbooked = "percentbooked";
	@Override
	public String getOiggtPercentbooked() {
		return oiggtPercentbooked;
	}
	private final String oiggtNewcustomer = "newcustomer";
	@Override
	public String getOiggtNewcustomer() {
		return oiggtNewcustomer;
	}
	private final String oiggtExistingcustomer = "existingcustomer";
	@Override
	public String getOiggtExistingcustomer() {
		return oiggtExistingcustomer;
	}
	private final String oiggtRpst = "rpst";
	@Override
	public String getOiggtRpst() {
		return oiggtRpst;
	}
	private final String oiggtRuct = "ruct";
	@Override
	public String getOiggtRuct() {
		return oiggtRuct;
	}
	private final String oiggtTablewise = "tablewise";
	@Override
	public String getOiggtTablewise() {
		return oiggtTablewise;
	}

	private final String osrMethodUrl = "";
	@Override
	public String getOsrMethodUrl() {
		return osrMethodUrl;
	}
	private final String osrdrDay = "";
	@Override
	public String getOsrdrDay() {
		return osrdrDay;
	}
	private final String osrdrLastWeeks = "";
	@Override
	public String getOsrdrLastWeeks()
	{
		return osrdrLastWeeks;
	}
	private final String osrdrLastMonth = "";
	@Override
	public String getOsrdrLastMonth()
	{
		return osrdrLastMonth;
	}
	private final String osrdrCurrentMonth = "";
	@Override
	public String getOsrdrCurrentMonth()
	{
		return osrdrCurrentMonth;
	}

	/**
	 * Unlike most method paths here, this one has no trailing slash.
	 */
	@Override
	public String getOdCustomizedReportsDataMethodUrl() {
		return "SalonBizCustomReports/getCustomizedReportsData";
	}

	/**
	 * The first call creates the instance and stores it in the static field, and every later call
	 * returns that same object. Because the constructor is private, this method is the only way to
	 * obtain an instance.
	 */
	public static StxcloudConstants getInstance() {
		if (instance == null) {
			instance = new StxcloudConstants();
		}
		return instance;
	}

	/**
	 * The returned base URL already ends with a slash.
	 */
	@Override
	public String getBaseUrl() {
		return baseUrl;
	}
	

	// ----------------------------------------Staff
	// Dashboard------------------------------------------



	private final String sdMethodUrl = "StxCloudStaffDashboardWs/getStaffDashboardWs/";

	/**
	 * Staff dashboard path, parallel to the owner dashboard path but pointing at a different
	 * service name.
	 */
	@Override
	public String getSdMethodUrl() {

		return sdMethodUrl;
	}


	private final String sdToday = "today";

	@Override
	public String getSdToday() {

		return sdToday;
	}

	private final String sdLastWeek = "lastweek";

	@Override
	public String getSdLastWeek() {

		return sdLastWeek;
	}

	/**
	 * Of the staff dashboard tokens, only this one is capitalized ("Monthly"). The others, such as
	 * "today" and "last90days", are all lower case.
	 */
	private final String sdMonthly = "Monthly";

	@Override
	public String getSdMonthly() {

		return sdMonthly;
	}

	private final String sdLastMonth = "lastmonth";

	@Override
	public String getSdLastMonth() {

		return sdLastMonth;
	}

	private final String sdLast90Days = "last90days";

	@Override
	public String getSdLast90Days() {

		return sdLast90Days;
	}

	/**
	 * Returned as a literal in lower case, matching the other staff dashboard tokens rather than
	 * the owner's "Last180days".
	 */
	@Override
	public String getSdLast180Days() {
		return "last180days";
	}

	private final String sigMethodUrl = "StxCloudStaffGraphsWs/getInernalGraph/";
	@Override
	public String getSigMethodUrl() {

		return sigMethodUrl;
	}

	/**
	 * Staff graph period tokens use the same capitalized text as the owner graph tokens, not the
	 * lower-case staff dashboard tokens.
	 */
	private final String sigttMonthly = "Monthly";

	@Override
	public String getSigttMonthly() {

		return sigttMonthly;
	}

	private final String sigttLast90Days = "Last90days";

	@Override
	public String getSigttLast90Days() {

		return sigttLast90Days;
	}

	private final String sigttYearly = "Yearly";

	@Override
	public String getSigttYearly() {

		return sigttYearly;
	}

	/**
	 * The percent sign is part of the label text. The same string also appears in
	 * staffPrebookTileTitleText.
	 */
	private final String siggtPreBook = "Prebook%";

	@Override
	public String getSiggtPreBook() {
		return siggtPreBook;
	}

	private final String siggtRpct = "RPCT";
	@Override
	public String getSiggtRpct() {
		return siggtRpct;
	}

	private final String siggtColor = "Color";
	@Override
	public String getSiggtColor() {
		return siggtColor;
	}

	private final String siggtReBook = "";
	@Override
	public String getSiggtReBook() {
		return siggtReBook;
	}

	/**
	 * This uses an underscore form, while the owner equivalent is "percentbooked".
	 */
	private final String siggtBooked = "percentage_booked";
	@Override
	public String getSiggtBooked() {
		return siggtBooked;
	}

	private final String siggtRetail = "";
	@Override
	public String getSiggtRetail() {
		return siggtRetail;
	}

	/**
	 * This text matches staffAvgServiceTktTileTitleText character for character, including
	 * "Servic". The two fields are independent, so a change to one must be copied to the other if
	 * they are meant to agree.
	 */
	private final String siggtAvgServiceTicket = "Avg Servic Tkt";
	@Override
	public String getSiggtAvgServiceTicket() {
		return siggtAvgServiceTicket;
	}

	private final String siggtAvgRetailTicket = "AVG Retail";
	@Override
	public String getSiggtAvgRetailTicket() {
		return siggtAvgRetailTicket;
	}

	private final String siggtService = "";
	@Override
	public String getSiggtService() {
		return siggtService;
	}

	private final String siggtRpst = "";
	@Override
	public String getSiggtRpst() {
		return siggtRpst;
	}

	private final String siggtRuct = "";
	@Override
	public String getSiggtRuct() {
		return siggtRuct;
	}

	private final String siggtServiceandretail = "";
	@Override
	public String getSiggtServiceandretail() {
		return siggtServiceandretail;
	}

	/**
	 * The staff service-and-retail path has no trailing slash.
	 */
	private final String ssrMethodUrl = "StxCloudStaffServiceAndRetailreportsWs/getServiceAndRetailreports";
	@Override
	public String getSsrMethodUrl() {
		return ssrMethodUrl;
	}

	/**
	 * The staff service-and-retail period tokens mix styles: "day" and "lastweeks" are single
	 * words, while "last_month" and "current_month" use underscores.
	 */
	private final String ssrdrDay = "day";
	@Override
	public String getSsrdrDay() {
		return ssrdrDay;
	}

	private final String ssrdrLastWeeks = "lastweeks";
	@Override
	public String getSsrdrLastWeeks()
	{
		return ssrdrLastWeeks;
	}

	private final String ssrdrLastMonth = "last_month";
	@Override
	public String getSsrdrLastMonth()
	{
		return ssrdrLastMonth;
	}

	private final String ssrdrCurrentMonth = "current_month";
	@Override
	public String getSsrdrCurrentMonth()
	{
		return ssrdrCurrentMonth;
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
	 * Lower-case literal, in line with the other staff dashboard period tokens.
	 */
	@Override
	public String getSdYearly() {
		return "yearly";
	}

	@Override
	public String getWeeklyOdMethodUrl() {
		return null;
	}

	@Override
	public String getWeeklySdMethodUrl() {
		return null;
	}

	/**
	 * Staff summit paths are returned as literals with a trailing slash, and the owner summit
	 * paths further down follow the same form.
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
	public String getStaffSLMethodUrl() {
		return "SummitLevelsStaffWs/getSummitLevelStaffWs/";
	}

	@Override
	public String getStaffSRMethodUrl() {

		return "StaffSummitReportsWs/getStaffSummitReportsWs/";
	}

	/**
	 * Unlike the final fields above, the tile title fields are not final. Nothing in this class
	 * reassigns them.
	 */
	private String staffPrebookTileTitleText = "Prebook%";

	@Override
	public String getStaffPrebookTileTitleText() {
		return staffPrebookTileTitleText;
	}

	private String staffRetailTileTitleText = "Retail";

	@Override
	public String getStaffRetailTileTitleText() {
		return staffRetailTileTitleText;
	}

	private String staffAvgServiceTktTileTitleText = "Avg Servic Tkt";

	@Override
	public String getStaffAvgServiceTktTileTitleText() {
		return staffAvgServiceTktTileTitleText;
	}

	private String staffAvgRetailTktTileTitleText = "AVG Retail";

	@Override
	public String getStaffAvgRetailTktTileTitleText() {
		return staffAvgRetailTktTileTitleText;
	}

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

	@Override
	public String getOwnerSummitServicesMethodUrl() {
		return "SummitServicesWs/getSummitOwnerServices/";
	}

	@Override
	public String getOwnerSummitRetailSalesMethodUrl() {
		return "SummitServicesWs/getSummitOwnerRetail/";
	}

	@Override
	public String getOwnerSLMethodUrl() {

		return "SummitLevelsWs/getSummitLevelWs/";
	}

	@Override
	public String getOwnerSRMethodUrl() {

		return "OwnerSummitReportsWs/getOwnerSummitReportsWs/";
	}

	/**
	 * Both scorecard paths spell "Grpahs", and the owner and staff variants differ only by "Owner"
	 * in the service name.
	 */
	@Override
	public String getOwnerScigMethodUrl() {
		return "ScoreCardInternalGrpahsOwnerWs/getScoreCardInternalGrpahs/";
	}

	@Override
	public String getStaffScigMethodUrl() {
		return "ScoreCardInternalGrpahsWs/getScoreCardInternalGrpahs/";
	}

	@Override
	public String getAddFormulaNotesUrl() {
		return null;
	}
	/**
	 * Scorecard period tokens are returned as literals. Their spelling differs from the dashboard
	 * tokens, for example "Thisweek" and "Month" instead of "Lastweek" and "Monthly".
	 */
	@Override
	public String getOscMonth()
	{
		return "Month";
	}
	@Override
	public String getOscToday()
	{
		return "Today";
	}
	@Override
	public String getOscThisWeek()
	{
		return "Thisweek";
	}
	@Override
	public String getOscYear()
	{
		return "Year";
	}
	@Override
	public String getOscLast90Days()
	{
		return "Last90days";
	}

	/**
	 * Returns a fixed, capitalized token with no backing field.
	 */
	@Override
	public String getOdCustomSales()
	{
		return "CustomSales";
	}

}
