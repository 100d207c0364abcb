/*
 * Builds the endpoint URLs for the app's web services by joining a base address with fixed path
 * segments and any ids the caller passes in. Most methods start from baseUrl(), which prefers a
 * base URL held by UserManager and otherwise uses the current salon's integration constants.
 * Report endpoints start from baseReportsUrl(), which falls back to a fixed reports host, and
 * booking endpoints start from the constant online-booking host. A few prefixes come from stored
 * preferences read through Globals.loadPreferences. Bases are resolved again on every call, so
 * each URL reflects whatever UserManager and the preferences hold at that moment.
 */
package com.cybetor.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.ui.managers.UserManager;

/**
 * Every member is static and no instance state is kept, so callers use the class directly.
 * BASE_URL is a non-final static field that any code can reassign, but none of the methods here
 * read it.
 */
public class Config {

    /**
     * Host for every urlBooking* method and for urlNewClentSignUp. These append to this constant
     * rather than to baseUrl(), so changing the user's stored base URL does not move them. The
     * appended paths have no leading slash, so this host keeps its trailing one.
     */
    public static final String BASE_URL_ONLINE_BOOKING = "https://booking-api.example/";

    public static String BASE_URL = "https://main-api.example/";

    /**
     * Final String constant. Code that reads it gets this exact symbol; no formatting or locale
     * lookup happens here.
     */
    public static final String currency = "$";

    /**
     * Compile-time constant flags. Java inlines static final booleans into the classes that read
     * them, so changing a value means recompiling those callers.
     */
    public static final boolean GROUP_CHAT = false;

    public static final boolean STAFF_CAN_REWARD_BADGE = true;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one sends the call to the
     * salon's integration constants. For example, getBaseUrl() returning "" yields
     * getMySalon().getIntegrationTypeConstants().getBaseUrl(). That fallback calls a method on
     * getMySalon(), so a salon must be available whenever no base URL is stored.
     */
    public static String baseUrl() {
        if (TextUtils.isEmpty(UserManager.getBaseUrl())) {
            return UserManager.getMySalon().getIntegrationTypeConstants().getBaseUrl();
        } else {
            return UserManager.getBaseUrl();
        }
    }

    /**
     * Works the same way as baseUrl(), but with a fixed plain-http reports host as the fallback.
     * Every report method below builds on this result, and the Mikal graph methods are the
     * exception.
     */
    public static String baseReportsUrl() {
        if (TextUtils.isEmpty(UserManager.getBaseReportsUrl())) {
            return "http://reports-api.example/";
        } else {
            return UserManager.getBaseReportsUrl();
        }
    }

    //Client
    public static String urlSalonEvents(String salon_id) {
        // Ids are joined exactly as given, with no encoding, and this path also ends with a slash.
        // Salon id "42" gives base + "wsprovider/staff_events_list/42/".
        return baseUrl() + "wsprovider/staff_events_list/" + salon_id + "/";
    }

    public static String urlSalonModules(String salon_id) {
        return baseUrl() + "wssaloninfo/get_salon_modules/" + salon_id + "/";
    }

    public static String urlSalonDocuments(String salon_id) {
        return baseUrl() + "wsprovider/salon_documents/" + salon_id + "/";
    }

    public static String urlStaffClients(String staff_id, String owner_id) {
        // The staff id comes before the owner id, and there is no trailing slash. Swapping the
        // arguments requests a different record.
        return baseUrl() + "wssaloninfo/clients_based_on_staff/" + staff_id + "/" + owner_id;
    }

    public static String urlSalonTrainingVideo() {
        return baseUrl() + "wsprovider/staff_videos/";
    }

    public static String urlAllClientsForOwner(String salon_id) {
        return baseUrl() + "wsowner/allClientsForOwner/" + salon_id;
    }

    public static String urlSendMessage(String client_id) {
        // The client id sits between the fixed message path and a trailing "email/" segment, so
        // the id is not the last segment.
        return baseUrl() + "wssaloninfo/send_staff_message_to_client/" + client_id + "/email/";
    }

    public static String urlGetNotes(String staff_id, String client_id) {
        // Same argument order as urlAddNote: staff id first, then client id.
        return baseUrl() + "wsprovider/list_staff_note/" + staff_id + "/" + client_id;
    }

    public static String urlDeleteNote(String client_id) {
        return baseUrl() + "wsprovider/staff_note_delete/" + client_id;
    }

    public static String urlUpdateNote(String client_id) {

        return baseUrl() + "wsprovider/update_staff_note/" + client_id;

    }

    public static String urlAddNote(String staff_id, String client_id) {
        return baseUrl() + "wsprovider/add_staff_note/" + staff_id + "/" + client_id;
    }

    /**
     * Returns the stored "server_url" preference unchanged. The method is package-private and adds
     * no fallback, unlike getNewOrOldReportsPrefixUrl.
     */
    static String getOldReportsPrefixUrl(Context ctx) {
        String url = Globals.loadPreferences(ctx, "server_url");
        return url;
    }

    public static String urlCommissionBasedRetailPerServiceReports() {
        // Both retail-per-service endpoints end in a fixed "Monthly" segment, so callers cannot
        // choose the period through these URLs.
        return baseReportsUrl() + "wsserviceandretailreportstest/retailPerServiceReportsNewWS/Monthly";
    }

    public static String urlTeamBasedRetailPerServiceReports() {
        return baseReportsUrl() + "wsserviceandretailreportstest/retailServiceReportsBasedOnSkillSetNewWs/Monthly";
    }

    public static String urlCommissionBasedPrebookData(Activity ctx) {
        // The prefix comes from getNewOrOldReportsPrefixUrl, and the method path is chosen by
        // integration type. With dynamic integration it is the staff-internal method URL from the
        // reports web-service config held by the UserManager instance, so that config must already
        // be loaded. Otherwise it is the salon constants' getSigMethodUrl(). For example, prefix
        // "p/" with a method URL "m" gives "p/m".
        return getNewOrOldReportsPrefixUrl(ctx) + (UserManager.getMySalon().isDynamicIntegration() ? UserManager.getInstance().getGetReportsWsConfigVo().getData().getStaffInternal().getMethodUrl() : UserManager.getMySalon().getIntegrationTypeConstants().getSigMethodUrl());
    }

    public static String urlCommissionBasedRpctData() {
        // Returns a relative path only, with no host in front. Whoever uses it must add a prefix.
        return "wsserviceandretailreports/wsAvgRpctServiceTicketPerStylist/";
    }

    //Owner Dashboard

    public static String urlBizReports() {
        // The business-report endpoints all share the reports base and end with a slash. The owner
        // variants below append owner_id with no trailing slash.
        return baseReportsUrl() + "wsSalonbizReports/salonBizFullReports/";
    }

    public static String urlBizReportsRebook() {
        return baseReportsUrl() + "wsSalonbizReports/wsRebookHistoryReports/";
    }

    public static String urlBizReportsRpct() {
        return baseReportsUrl() + "wsSalonbizReports/wsRpctHistoryReports/";
    }

    public static String urlBizReportsColor() {
        return baseReportsUrl() + "wsSalonbizReports/wsColorHistoryReports/";
    }

    public static String urlBizReportsBooked() {
        return baseReportsUrl() + "wsSalonbizReports/wsPercentBookedHistoryReports/";
    }

    public static String urlBizServiceAndRetail() {
        return baseReportsUrl() + "wsSalonbizReports/wsRetailServiceHistoryReports/";
    }

    public static String urlDashboardReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/salonbizOwnerFullReports/" + owner_id;
    }

    public static String urlDashboardRetailGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsRetailHistoryReports/" + owner_id;
    }

    public static String urlDashboardServiceGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsServiceHistoryReports/" + owner_id;
    }

    public static String urlDashboardGiftCardGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsGiftcardsHistoryReports/" + owner_id;
    }

    public static String urlDashboardNewGuestGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsNewCustomersHistoryReports/" + owner_id;
    }

    public static String urlDashboardRepeatedGuestGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsExistingCustomersHistoryReports/" + owner_id;
    }

    public static String urlDashboardRpctGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsRpctHistoryReports/" + owner_id;
    }

    public static String urlDashboardBookedGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsPercentBookedHistoryReports/" + owner_id;
    }

    public static String urlDashboardBookedGraphReportMill(String owner_id) {
        // This "...Mill" variant and the "...Mil" methods use a different path family on the same
        // reports base.
        return baseReportsUrl() + "wsserviceandretailreportstest/getPercentBookedForOwner/" + owner_id;
    }

    public static String urlDashboardRebookGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsRebookHistoryReports/" + owner_id;
    }

    public static String urlDashboardColorGraphReport(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsColorHistoryReports/" + owner_id;
    }

    public static String urlDashboardReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/ownerReportsCron/" + owner_id;
    }

    public static String urlDashboardRetailGraphReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsRetailSalesDataByRangeForOwner/" + owner_id;
    }

    public static String urlDashboardRetailGraphReportMikal(String owner_id) {
        // The Mikal graph methods use baseUrl() rather than baseReportsUrl(), so they follow the
        // user's main base URL and ignore any reports base.
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getRetailSaleGraphWs/" + owner_id;
    }

    public static String urlDashboardServiceGraphMikal(String owner_id) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getServiceSaleGraphWs/" + owner_id;
    }

    public static String urlDashboardGiftCardGraphMikal(String owner_id) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getGiftSaleGraphWs/" + owner_id;
    }

    public static String urlDashboardRpctCardGraphMikal(String owner_id) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getRPCTGraphWs/" + owner_id;
    }

    public static String urlDashboardColorCardGraphMikal(String owner_id) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getColorPercentageGraphWs/" + owner_id;
    }

    public static String urlDashboardTotalCardGraphMikal(String owner_id) {
        return baseUrl() + "mikal-reports/MikalOwnerGraphsWs/getTotalSalesGraphWs/" + owner_id;
    }

    public static String urlDashboardServiceGraphReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsServiceSalesDataByRangeForOwner/" + owner_id;
    }

    public static String urlDashboardGiftCardGraphReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsGCDataByRangeForOwner/" + owner_id;
    }

    public static String urlDashboardNewGuestGraphReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsNewGuestDataByRangeForOwner/" + owner_id;
    }

    public static String urlDashboardRepeatedGuestGraphReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsRepeatedGuestDataByRangeForOwner/" + owner_id;
    }

    public static String urlDashboardRpctGraphReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsRpctDataByRangeForOwner/" + owner_id;
    }

    public static String urlDashboardPrebookGraphReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsPrebookDataByRangeForOwner/" + owner_id;
    }

    public static String urlDashboardColorGraphReportMil(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/wsColorPercentageDataByRangeForOwner/" + owner_id;
    }

    public static String urlDashboardTotalReports(String owner_id) {
        return baseReportsUrl() + "wsSalonbizOwnerReports/wsTableWiseTotalReports/" + owner_id;
    }

    public static String urlDashboardTotalReportsMill(String owner_id) {
        return baseReportsUrl() + "wsserviceandretailreportstest/getTotalSalesForOwner/" + owner_id;
    }

    //Owner Add Special
    public static String urlOwnerAddSpecial() {
        // None of the special-offer endpoints put an id in the path; they differ only by the final
        // segment.
        return baseUrl() + "wsowner/specialsAdd";
    }

    //Owner Update Special
    public static String urlOwnerUpdateSpecial() {
        return baseUrl() + "wsowner/specialsUpdate";
    }

    //Owner Delete Special

    public static String urlOwnerDeleteSpecial() {
        return baseUrl() + "wsowner/specialsDelete";
    }

    //Owner Specials list
    public static String urlOwnerSpecialsList() {
        return baseUrl() + "wsowner/specialsList";
    }

    //Owner App Reviews

    public static String urlOwnerAppReviewsList(String salon_id, int page) {
        // The path is salon id, then a fixed "10" segment, then the page. The int page is turned
        // into text by string concatenation, so salon "7" and page 2 give
        // ".../reviewsList/7/10/2".
        return baseUrl() + "wsowner/reviewsList/" + salon_id + "/" + "10" + "/" + page;
    }

    //Owner Update Review

    public static String urlOwnerAppReviewUpdateDelete() {
        return baseUrl() + "wsowner/reviewUpdateDelete";
    }

    public static String urlOwnerAlerts() {
        return baseUrl() + "wsowner/alertsHistory";
    }

    public static String urlSendStaffAlert() {
        // Staff and client alerts share the sendAlerts path. Only the last segment, "Staff" or
        // "Customer", picks the recipients.
        return baseUrl() + "wsowner/sendAlerts/Staff";
    }

    public static String urlSendClientAlert() {
        return baseUrl() + "wsowner/sendAlerts/Customer";
    }

    public static String urlRecentChats() {
        return baseUrl() + "wsowner/myConversationsWithLastOneMessage";
    }

    public static String urlChatOtherStaff() {
        return baseUrl() + "wsowner/otherStaffs/";
    }

    public static String urlChatConversationHistory(int user_id) {
        // A fixed "10" segment comes before the numeric user id, which concatenation turns into
        // its decimal text.
        return baseUrl() + "wsowner/readConversation/10/" + user_id;
    }


    public static String urlChatSendMessage() {
        return baseUrl() + "wsowner/insertMessage";
    }

    public static String urlRecentChatsUnreadCount() {
        return baseUrl() + "wsowner/unreadCounts";
    }

    /**
     * Like logout() and urlLogin(), this resolves through baseUrl(), so the stored base URL or
     * salon constants must be set before switching.
     */
    public static String switchLoging() {
        return baseUrl() + "wsprovider/switchLogin";
    }

    public static String urlAppointmentsTodayOnwardsFuture(String staff_id) {
        return baseUrl() + "wsprovider/future_appointments_for_salon_mbs/" + staff_id;
    }

    public static String urlBookingServiceTypes(String salon_id) {
        // The booking paths are joined to the constant booking host with no slash in between,
        // which depends on that host's trailing slash.
        return BASE_URL_ONLINE_BOOKING + "API/servicetypes/" + salon_id;
    }

    public static String urlBookingServices(String salon_id) {
        return BASE_URL_ONLINE_BOOKING + "API/services/" + salon_id;
    }

    public static String urlBookingServiceProviders(String salon_id) {
        return BASE_URL_ONLINE_BOOKING + "API/serviceproviders/" + salon_id;
    }

    public static String urlBookingOpenings(String salon_id) {
        return BASE_URL_ONLINE_BOOKING + "API/client_scanforopening/" + salon_id;
    }

    public static String urlBookingOpeningsReschdule(String booking_id) {
        // Builds the same path as urlBookingOpenings. Only the id passed in differs: a booking id
        // here, a salon id there.
        return BASE_URL_ONLINE_BOOKING + "API/client_scanforopening/" + booking_id;
    }

    public static String urlBookingAppointment(String booking_id) {
        return BASE_URL_ONLINE_BOOKING + "API/bookingconfirmation/" + booking_id;
    }

    public static String urlNewClentSignUp(String salon_id) {
        return BASE_URL_ONLINE_BOOKING + "online_booking_api/userregister/" + salon_id;
    }

    public static String urlBadges() {
        return baseUrl() + "wsbadges/badgesList/";
    }

    public static String urlRewardBadge() {
        return baseUrl() + "wsbadges/rewardBadge/";
    }

    public static String urlLogin() {
        return baseUrl() + "wsprovider/staff_client_login";
    }

    public static String urlLocationBasedStaff() {
        return baseUrl() + "wsprovider/multiSalonsStaffInfo";
    }

    public static String logout() {
        return baseUrl() + "wsprovider/staff_logout";
    }

    public static String urlGroupList() {
        return baseUrl() + "wsowner/groupsList";
    }

    public static String urlSendGroupMessage() {
        return baseUrl() + "wsowner/sendGroupMessage";
    }

    public static String urlReadGroupConversation(String group_id, int message_index) {
        // The group id comes before the int message index. The index is written as decimal text,
        // and a negative value would appear with its minus sign.
        return baseUrl() + "wsowner/readGroupConversation/" + group_id + "/" + message_index;
    }

    public static String urlLastGroupMessage() {
        return baseUrl() + "wsowner/myGroupConversationsWithLastOneMessage";
    }

    public static String urlDeleteProduct(String salon_id, String product_id) {
        // The product id goes into a "product" query parameter rather than a path segment. It is
        // added without encoding, so values containing "&" or "#" would change the query.
        return baseUrl() + "wsprovider/staff_product_delete/" + salon_id + "?product=" + product_id;
    }

    public static String urlEditProfile(String staff_id) {
        return baseUrl() + "wsprovider/staff_edit/" + staff_id;
    }

    public static String urlAddEvent(String salon_id, String owner_id) {
        // The salon id comes before the owner id. urlUpdateEvent adds the event id in front of
        // both.
        return baseUrl() + "wsowner/staff2_events_add/" + salon_id + "/" + owner_id;
    }

    public static String urlUpdateEvent(String event_id, String salon_id, String owner_id) {
        return baseUrl() + "wsowner/staff2_events_edit/" + event_id + "/" + salon_id + "/" + owner_id;
    }

    public static String urlFormulas() {
        // The path depends on the salon type: isSalonbiz() true uses the client-notes path,
        // otherwise the client-formulas path. Both are joined to the same baseUrl().
        String str;
        if (UserManager.getMySalon().isSalonbiz()) {
            str = "wssalonbiz_notes/client_notes";
        } else {
            str = "wsprovider/WsGetClientFormulas";
        }
        return baseUrl() + str;
    }

    public static String urlDeleteHours(String salon_id) {
        // Each hours path is sent exactly as spelled. The three differ in spelling, and editing a
        // spelling changes the route that is requested.
        return baseUrl() + "wsprovider/staff_timimg_delete/" + salon_id;
    }

    public static String urlUpdateHours(String salon_id) {
        return baseUrl() + "wsprovider/staff_timing_edit/" + salon_id;
    }

    public static String urlAddHours(String salon_id) {
        return baseUrl() + "wsprovider/staff_timimng_add/" + salon_id;
    }

    public static String urlSMU() {
        return baseUrl() + "wssocial_media_upload/upload_social_media";
    }

    public static String postPushUrl() {
        return baseUrl() + "wsowner/sendPushNotificationToReceivers";
    }


    public static String urlDashboardMikel(String owner_id) {
        return baseUrl() + "mikal-reports/MikalOwnerDashboardWs/getOwnerDashboardWs/" + owner_id;
    }


    public static String notificationsUrl() {
        return baseUrl() + "wsprovider/wsstaff2_notifications";
    }

    public static String urlAllConversations() {
        return baseUrl() + "wsowner/readAllMyConversations";
    }

    /**
     * Calls isEmpty() directly on the loaded value, so it needs loadPreferences to return a string
     * rather than null.
     */
    public static boolean isNewReportsUrlEmpty(Context context) {
        return Globals.loadPreferences(context, "new_reports_url").isEmpty();
    }

    /**
     * Prefers the stored "new_reports_url" and falls back to "server_url" only when that value is
     * empty. For example, new "" and server "s/" return "s/". The value is logged both before and
     * after the fallback.
     */
    public static String getNewOrOldReportsPrefixUrl(Context context) {
        String prefixUrl = Globals.loadPreferences(context, "new_reports_url");
        Utils.log(null, "prefixUrl : " + prefixUrl);
        // isEmpty() is called without a null check, so this path also needs loadPreferences to
        // return a non-null string.
        if (prefixUrl.isEmpty()) {
            // Fall back to the server URL when no new reports URL is stored
            prefixUrl = Globals.loadPreferences(context, "server_url");
        }
        Utils.log(null, "prefixUrl : " + prefixUrl);
        return prefixUrl;
    }


    /**
     * Unlike getNewOrOldReportsPrefixUrl, this never falls back to "server_url". A null preference
     * becomes "", so callers get an empty prefix instead of null.
     */
    public static String getNewReportsPrefixUrl(Context context) {
        String reportsUrl = Globals.loadPreferences(context, "new_reports_url");
        if (reportsUrl == null) {
            reportsUrl = "";
        }
        return reportsUrl;
    }

    /**
     * Returns the same integration constants that baseUrl() falls back on, and it needs the same
     * precondition: getMySalon() must return a salon.
     */
    public static IntegrationTypeConstants getItConstants() {
        return UserManager.getMySalon().getIntegrationTypeConstants();
    }


    public static String trainingVideosListUrl() {
        return baseUrl() + "training_videos_ws/getTrainingVideosList";
    }

    public static String staffTasksListUrl() {
        return baseUrl() + "ws_staff_tasks/staff_tasks_list";
    }

    public static String taskListForAllUrl() {
        return baseUrl() + "ws_staff_tasks/task_list_for_all";
    }

    public static String changeTaskStatusUrl() {
        return baseUrl() + "ws_staff_tasks/change_task_status";
    }

    public static String deleteStaffTaskUrl() {
        return baseUrl() + "ws_staff_tasks/delete_staff_task";
    }

    public static String operationalListUrl() {
        return baseUrl() + "ws_staff_tasks/operational_list";
    }

    public static String addTaskStaffListUrl() {
        return baseUrl() + "ws_staff_tasks/staff_list";
    }

    public static String addStaffTaskUrl() {
        return baseUrl() + "ws_staff_tasks/add_staff_task";
    }

    public static String updateStaffTaskUrl() {
        return baseUrl() + "ws_staff_tasks/update_staff_task";
    }

    public static String staffDocumentsListUrl() {
        return baseUrl() + "ws_documents/getMenuDocuments";
    }

    public static String updateStaffWatchedVideo() {
        return baseUrl() + "training_videos_ws/updateStaffWatchedVideo";
    }

    public static String trainingQuestionsListUrl() {
        return baseUrl() + "training_videos_ws/getQuestionsList";
    }

    public static String trainingStaffResultsUrl() {
        return baseUrl() + "training_videos_ws/staffResults";
    }

    public static String getBeveragesListUrl(String salonId, String clientId) {
        // Each %s is filled in order with the base, the salon id and the client id. Base "b/",
        // salon "3" and client "9" give "b/wsbeverages/beverages_list/3/9".
        return String.format("%swsbeverages/beverages_list/%s/%s", baseUrl(), salonId, clientId);
    }

    public static String staffServiceGoalCurrentWeekUrl() {
        // Resolved against the reports base, not baseUrl(), although the beverage endpoints around
        // it use the main base.
        return baseReportsUrl() + "wsSalonbizReports/staffServiceGoalCurrentWeek";
    }

    public static String beveragesOrderUrl() {
        return baseUrl() + "wsbeverages/beverages_order";
    }

    public static String getSalonInformationUrl(String salonId) {
        return baseUrl() + "wsplus/information/" + salonId;
    }

    public static String updateAppointmentUrl() {
        return baseUrl() + "ws_hand_and_stone_salon_for_put/updateAppointment";
    }


    public static String getReportsWsConfigSuffixUrl() {
        // Returns only a suffix, with no host. The caller combines it with a prefix, such as one
        // from getNewOrOldReportsPrefixUrl.
        return "ReportsWsConfig/getReportsWsConfig";
    }
}
