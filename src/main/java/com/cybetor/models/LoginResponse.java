/*
 * Holds the reply to a login request, filled from JSON by Gson through its @SerializedName keys,
 * and turns it into the app's User and Salon models. Most feature switches arrive as strings or
 * ints, and the boolean getters read them in different ways: some match "Yes" in any case, some
 * need exactly "1", and the int flags need exactly 1. addProducts gathers the four numbered
 * product slots into a list that toUser passes on. toJsonObject turns the whole object back into
 * JSON through ParseManager.
 */
package com.cybetor.models;

import com.cybetor.models.badges.Badge;
import com.cybetor.models.profile.Product;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson can use the implicit no-argument constructor, so the initializers run first and a key
 * missing from the reply keeps the default written here, such as "" or an empty list.
 */
public class LoginResponse extends BaseLoginResponse {
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("designation")
    public String designation;

    @Expose
    @SerializedName("URL")
    public String url;

    @Expose
    @SerializedName("base_url")
    public String baseUrl;

    @Expose
    @SerializedName("image")
    public String image;

    /**
     * The list fields start empty rather than null, so code reading them after a reply that omits
     * the key can loop without a null check.
     */
    @Expose
    @SerializedName("stylists_list")
    public List<User> stylists = new ArrayList<>();

    @Expose
    @SerializedName("modules")
    public List<Module> modules = new ArrayList<>();

    @Expose
    @SerializedName("hours")
    public String hours;

    @Expose
    @SerializedName("days")
    public String days;

    @Expose
    @SerializedName("show_prescription")
    public String showPrescription = "";

    @Expose
    @SerializedName("workingTimings")
    public List<WorkTiming> workTimings = new ArrayList<>();

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("staff_id")
    public String staffId;

    @SerializedName("show_notes")
    public String showNotes;

    @Expose
    @SerializedName("emp_iid")
    public String empIid;

    @Expose
    @SerializedName("show_clients")
    public String showClients;

    @Expose
    @SerializedName("owner_employee")
    public String ownerEmployee;

    @Expose
    @SerializedName("timing_id")
    public String timingId;

    @Expose
    @SerializedName("show_reports")
    public String showReports;

    @Expose
    @SerializedName("show_chat")
    public String showChat;

    @Expose
    @SerializedName("update_staff_access")
    public String updateStaffAccess = "";

    @Expose
    @SerializedName("salon_id")
    public String salonId;

    @Expose
    @SerializedName("salon_name")
    public String salonName;

    @Expose
    @SerializedName("integration_type")
    public String integrationType;

    @Expose
    @SerializedName("team_commission")
    public String teamCommission;

    @Expose
    @SerializedName("relationalSalons")
    public List<Salon> relatedSalons = new ArrayList<>();

    @SerializedName("server_url")
    public String serverUrl = "";

    @SerializedName("show_portfolio")

    public String showPortfolio;

    @SerializedName("training_videos_enabled")

    public String trainingVideosEnabled;

    @SerializedName("add_formula_notes")

    public String addFormulaNotes;

    @SerializedName("oneSignalId")
    @Expose
    public String oneSignalId;

    @SerializedName("show_badges")
    public String showBadges = "";

    @SerializedName("can_staff_award_badge")
    public String canStaffAwardBadge = "";

    @SerializedName("show_online_booking")
    public String showOnlineBooking = "";

    @SerializedName("show_reschedule_booking")
    public String showRescheduleApt = "";

    @SerializedName("show_cancel_booking")
    public String showCancelApt = "";

    /**
     * Defaults to "No", unlike the other string flags here, which default to "" or null.
     */
    @SerializedName("show_traveller")
    public String showTraveller = "No";

    @SerializedName("myBadges")
    public List<Badge> myBadges = new ArrayList<>();

    @SerializedName("switch_staff_appts")
    public String switchStaffAppoints = "";

    @SerializedName("access_to_events")
    public String accessToEvents = "";

    /**
     * An int flag that is never turned into a boolean here; toSalon passes the raw number to
     * Salon.
     */
    @SerializedName("show_mill_formula_notes")
    public int showFormulas = 0;

    /**
     * These three are private and are read only through getters that compare them with "1".
     */
    @SerializedName("show_addons")
    private String showAddons;

    @SerializedName("show_amenties")
    private String showAmenties;

    @SerializedName("show_beverages")
    private String showBeverages;

    @SerializedName("show_social_media_upload")
    public String showSocialMediaUpload = "";

    /**
     * 1 turns this on and any other number turns it off; isShowLeaderboardNumber makes that check.
     */
    @SerializedName("show_leaderboard_number")
    public int showLeaderboardNumber = 0;

    @SerializedName("show_leaderboard")
    public int showLeaderboard = 0;

    @SerializedName("badge_available_points")
    public String badgeAvailablePoints;

    @SerializedName("badge_reddem_points")
    public String badgeReddemPoints;

    @SerializedName("total_points")
    public String totalPoints;

    /**
     * Stays "1.0" when the reply has no chatVersion key.
     */
    @SerializedName("chatVersion")
    public String chatVersion = "1.0";

    @Expose
    @SerializedName("logo")
    public String logo;

    /**
     * Four name/value pairs make up the product slots; addProducts reads them in order 1 to 4.
     */
    @Expose
    @SerializedName("product1_name")
    public String product1Name;

    @Expose
    @SerializedName("product1")
    public String product1;

    @Expose
    @SerializedName("product2_name")
    public String product2Name;

    @Expose
    @SerializedName("product2")
    public String product2;

    @Expose
    @SerializedName("product3_name")
    public String product3Name;
    @Expose
    @SerializedName("product3")
    public String product3;

    @Expose
    @SerializedName("product4_name")
    public String product4Name;

    @Expose
    @SerializedName("product4")
    public String product4;

    /**
     * Private and exposed only as a boolean through getShowAllClientsToOwner.
     */
    @Expose
    @SerializedName("show_all_clients_to_owner")
    private String showAllClientsToOwner;

    @Expose
    @SerializedName("send_staff_message_to_client")
    public String sendStaffMessageToClient;

    @Expose
    @SerializedName("show_add_client_in_staff_app")
    public String showAddClientInStaffApp;

    @Expose
    @SerializedName("new_reports_url")
    public String newReportsUrl;

    /**
     * Gson fills this from either the "group" key or the "department" key; when a reply has both,
     * Gson uses whichever it reads last.
     */
    @SerializedName(alternate = "department", value = "group")
    public String group = "";

    public String getNewReportsUrl() {
        return newReportsUrl;
    }

    public void setNewReportsUrl(String newReportsUrl) {
        this.newReportsUrl = newReportsUrl;
    }

    public String getShowAddClientInStaffApp() {
        return showAddClientInStaffApp;
    }

    public void setShowAddClientInStaffApp(String showAddClientInStaffApp) {
        this.showAddClientInStaffApp = showAddClientInStaffApp;
    }

    /**
     * The null check comes first, so a missing key gives false and not a NullPointerException;
     * "YES" and "yes" both give true.
     */
    public boolean getShowAllClientsToOwner() {
        return showAllClientsToOwner != null && showAllClientsToOwner.equalsIgnoreCase("Yes");
    }

    public String getSendStaffMessageToClient() {
        return sendStaffMessageToClient;
    }

    public void setSendStaffMessageToClient(String sendStaffMessageToClient) {
        this.sendStaffMessageToClient = sendStaffMessageToClient;
    }

    /**
     * The "" default keeps this false while the reply omits the key, and a null value gives false.
     */
    public boolean getCanStaffAwardBadge() {
        return "Yes".equalsIgnoreCase(canStaffAwardBadge);
    }

    /**
     * These flags use "1" rather than "Yes". The fields have no default, so a null value gives
     * false.
     */
    public boolean getShowAddons() {
        return "1".equals(showAddons);
    }

    public void setShowAddons(String showAddons) {
        this.showAddons = showAddons;
    }

    public boolean getShowAmenties() {
        return "1".equals(showAmenties);
    }

    public void setShowAmenties(String showAmenties) {
        this.showAmenties = showAmenties;
    }

    public boolean getShowBeverages() {
        // Logs the raw value on every call before comparing it.
        Utils.log(this, "showBeverages : " + showBeverages);
        return "1".equals(showBeverages);
    }

    public void setShowBeverages(String showBeverages) {
        this.showBeverages = showBeverages;
    }

    public String getShowNotes() {
        return showNotes;
    }

    public void setShowNotes(String showNotes) {
        this.showNotes = showNotes;
    }

    public String getShowPortfolio() {
        return showPortfolio;
    }

    public void setShowPortfolio(String showPortfolio) {
        this.showPortfolio = showPortfolio;
    }

    /**
     * Only exactly 1 gives true; the default 0 and any other number give false.
     */
    public boolean isShowLeaderboardNumber() {
        return showLeaderboardNumber == 1;
    }

    public boolean isShowLeaderboard() {
        return showLeaderboard == 1;
    }

    /**
     * Same null-safe, case-insensitive "Yes" test as getShowAllClientsToOwner.
     */
    public boolean getTrainingVideosEnabled() {
        return trainingVideosEnabled != null && trainingVideosEnabled.equalsIgnoreCase("Yes");
    }

    public String getAddFormulaNotes() {
        return addFormulaNotes;
    }

    /**
     * The boolean form of addFormulaNotes; toUser still passes the raw string, not this result.
     */
    public boolean getAddFormulaNotesBoolean() {
        return getAddFormulaNotes() != null && getAddFormulaNotes().equalsIgnoreCase("Yes");
    }

    public void setAddFormulaNotes(String addFormulaNotes) {
        this.addFormulaNotes = addFormulaNotes;
    }

    public String getOneSignalId() {
        return oneSignalId;
    }

    public void setOneSignalId(String oneSignalId) {
        this.oneSignalId = oneSignalId;
    }

    /**
     * Has no annotation and starts false; nothing in this class changes it.
     */
    public boolean isLogin = false;

    /**
     * Builds a User from the staff fields here; the arguments are positional, so their order must
     * match the User constructor exactly. It passes "" in fifth place and a product list built
     * fresh by addProducts.
     */
    public User toUser() {
        return new User(staffId, name, designation, email, "", description, image, empIid, ownerEmployee, myBadges, days, hours, addProducts(), workTimings, showSocialMediaUpload, updateStaffAccess, showLeaderboard, showLeaderboardNumber, totalPoints, badgeReddemPoints, badgeAvailablePoints,sendStaffMessageToClient,addFormulaNotes);
    }

    /**
     * The result holds zero to four products in slot order. For example, if only slots 1 and 3
     * have both a valid name and a valid value, the list has two entries, slot 1 first and then
     * slot 3.
     */
    public List<Product> addProducts() {

        List<Product> products = new ArrayList<>();
        addProduct(products, product1Name, product1, "product1_name", "product1");
        addProduct(products, product2Name, product2, "product2_name", "product2");
        addProduct(products, product3Name, product3, "product3_name", "product3");
        addProduct(products, product4Name, product4, "product4_name", "product4");

        return products;
    }

    /**
     * A slot is added only when both its name and its value pass Utils.isValid, so half-filled
     * slots are dropped. The two JSON key names are passed on to Product with the values.
     */
    public static void addProduct(List<Product> list, String productName, String product, String productNameKey, String productKey) {
        if (Utils.isValid(productName) && Utils.isValid(product))
            list.add(new Product(productName, product, productNameKey, productKey));
    }

    /**
     * Builds a Salon from the salon-level flags and modules. As in toUser, the arguments are
     * positional and must follow the Salon constructor's order.
     */
    public Salon toSalon() {
        return new Salon(salonId, showClients, modules, showReports, integrationType, teamCommission, showBadges, showOnlineBooking, switchStaffAppoints, showPrescription, accessToEvents, showFormulas, showRescheduleApt, showCancelApt);
    }

    /**
     * Serializes this object to a JSON string through ParseManager and parses that string back
     * into a JSONObject. A JSONException is thrown if the string does not parse as a JSON object.
     */
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject(ParseManager.toJson(this));
    }
}
