/*
 * Holds one staff member's profile and carries the Gson keys of a reply. It can also be built by
 * the long constructor, or rebuilt from a Parcel when passed between Android components. The
 * Parcel constructor and writeToParcel move the same 25 values in the same order. Every role check
 * goes through hasRole's normalised comparison of ownerEmployee. isSwitched compares staffId with
 * the login response held by UserManager. equals and hashCode use staffId alone, so two copies of
 * the same staff member count as one in lists and sets.
 */
package com.cybetor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybetor.models.badges.Badge;
import com.cybetor.models.profile.Product;
import com.cybetor.ui.managers.UserManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A staff member: the signed-in user (LoginResponse.toUser) or an entry of a staff list, which
 * uses the same keys. Two users are equal when their staffId is.
 */
public class User implements Parcelable {
    /**
     * staffId is the identity used by equals, hashCode and isSwitched. A null value makes the user
     * equal to no other User.
     */
    @Expose
    @SerializedName("staff_id")
    public String staffId;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("designation")
    public String designation;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("description")
    public String bioDescription;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("emp_iid")
    public String empIid;
    /**
     * The role: Owner, Manager, Employee, Front Desk, Stylist Owner or Manager Stylist. Case,
     * spaces and underscores are ignored when comparing.
     */
    @Expose
    @SerializedName("owner_employee")
    public String ownerEmployee;
    /**
     * The list fields start empty, but the long constructor stores whatever list it is given, null
     * included, so readers other than missingProducts should not assume non-null.
     */
    @Expose
    @SerializedName("myBadges")
    public List<Badge> myBadges = new ArrayList<>();
    @Expose
    @SerializedName("days")
    public String days;
    @Expose
    @SerializedName("hours")
    public String hours;
    @Expose
    @SerializedName("products")
    public List<Product> products = new ArrayList<>();
    @Expose
    @SerializedName("workingTimings")
    public List<WorkTiming> workTimings = new ArrayList<>();
    @Expose
    @SerializedName("show_social_media_upload")
    public String showSocialMediaUpload;
    @Expose
    @SerializedName("update_staff_access")
    public String updateStaffAccess;
    /**
     * The two leaderboard flags are ints where only 1 means on; see isShowLeaderboard.
     */
    @Expose
    @SerializedName("show_leaderboard")
    public int showLeaderboard = 0;
    @Expose
    @SerializedName("show_leaderboard_number")
    public int showLeaderboardNumber = 0;
    @Expose
    @SerializedName("total_points")
    public String totalPoints;
    @Expose
    @SerializedName("badge_reddem_points")
    public String badgeReddemPoints;
    @Expose
    @SerializedName("badge_available_points")
    public String badgeAvailablePoints;
    /**
     * Defaults to "" and the long constructor turns null into "". A Gson reply with an explicit
     * null or a Parcel read can still leave it null.
     */
    @Expose
    @SerializedName("send_staff_message_to_client")
    public String sendStaffMessageToClient = "";
    @Expose
    @SerializedName("add_formula_notes")
    public String addFormulaNotes;
    /**
     * oneSignalId is not a parameter of the long constructor, so a User built that way has it null
     * until set. Parcels do carry it.
     */
    @Expose
    @SerializedName("oneSignalId")
    public String oneSignalId;
    /**
     * Set from updateStaffAccess ("Yes" or "1") by the long constructor.
     */
    @Expose
    @SerializedName("can_edit_profile")
    public boolean canEditProfile = false;

    /**
     * Keeps the field defaults: empty lists, zero leaderboard flags, "" for
     * sendStaffMessageToClient and false for canEditProfile.
     */
    public User() {
    }

    /**
     * Positional, in the order LoginResponse.toUser passes them.
     */
    public User(String staffId, String name, String designation, String email, String phone, String bioDescription,
                String image, String empIid, String ownerEmployee, List<Badge> myBadges, String days, String hours,
                List<Product> products, List<WorkTiming> workTimings, String showSocialMediaUpload,
                String updateStaffAccess, int showLeaderboard, int showLeaderboardNumber, String totalPoints,
                String badgeReddemPoints, String badgeAvailablePoints, String sendStaffMessageToClient,
                String addFormulaNotes) {
        this.staffId = staffId;
        this.name = name;
        this.designation = designation;
        this.email = email;
        this.phone = phone;
        this.bioDescription = bioDescription;
        this.image = image;
        this.empIid = empIid;
        this.ownerEmployee = ownerEmployee;
        this.myBadges = myBadges;
        this.days = days;
        this.hours = hours;
        this.products = products;
        this.workTimings = workTimings;
        this.showSocialMediaUpload = showSocialMediaUpload;
        this.updateStaffAccess = updateStaffAccess;
        this.showLeaderboard = showLeaderboard;
        this.showLeaderboardNumber = showLeaderboardNumber;
        this.totalPoints = totalPoints;
        this.badgeReddemPoints = badgeReddemPoints;
        this.badgeAvailablePoints = badgeAvailablePoints;
        this.sendStaffMessageToClient = sendStaffMessageToClient != null ? sendStaffMessageToClient : "";
        this.addFormulaNotes = addFormulaNotes;
        // Derived once here. "yes" and "1" give true; "No", "0" or null give false. The Parcel
        // constructor restores the stored bit instead of recomputing it.
        this.canEditProfile = "Yes".equalsIgnoreCase(updateStaffAccess) || "1".equals(updateStaffAccess);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order and with the same read type
     * per slot. Swapping two lines or reading a list where a string was written misaligns every
     * value after it.
     */
    protected User(Parcel in) {
        staffId = in.readString();
        name = in.readString();
        designation = in.readString();
        email = in.readString();
        phone = in.readString();
        bioDescription = in.readString();
        image = in.readString();
        empIid = in.readString();
        ownerEmployee = in.readString();
        // Each list needs the element type's CREATOR. A list written as null comes back null
        // rather than empty.
        myBadges = in.createTypedArrayList(Badge.CREATOR);
        days = in.readString();
        hours = in.readString();
        products = in.createTypedArrayList(Product.CREATOR);
        workTimings = in.createTypedArrayList(WorkTiming.CREATOR);
        showSocialMediaUpload = in.readString();
        updateStaffAccess = in.readString();
        showLeaderboard = in.readInt();
        showLeaderboardNumber = in.readInt();
        totalPoints = in.readString();
        badgeReddemPoints = in.readString();
        badgeAvailablePoints = in.readString();
        sendStaffMessageToClient = in.readString();
        addFormulaNotes = in.readString();
        oneSignalId = in.readString();
        // canEditProfile travels as an int because it is written with writeInt(canEditProfile ? 1
        // : 0).
        canEditProfile = in.readInt() == 1;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a User from a
     * Parcel or to size an array of them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Keep in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(staffId);
        dest.writeString(name);
        dest.writeString(designation);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(bioDescription);
        dest.writeString(image);
        dest.writeString(empIid);
        dest.writeString(ownerEmployee);
        // Writes the three lists with writeTypedList, matched by createTypedArrayList on the read
        // side.
        dest.writeTypedList(myBadges);
        dest.writeString(days);
        dest.writeString(hours);
        dest.writeTypedList(products);
        dest.writeTypedList(workTimings);
        dest.writeString(showSocialMediaUpload);
        dest.writeString(updateStaffAccess);
        dest.writeInt(showLeaderboard);
        dest.writeInt(showLeaderboardNumber);
        dest.writeString(totalPoints);
        dest.writeString(badgeReddemPoints);
        dest.writeString(badgeAvailablePoints);
        dest.writeString(sendStaffMessageToClient);
        dest.writeString(addFormulaNotes);
        // oneSignalId and canEditProfile come last, after the long-constructor fields.
        dest.writeString(oneSignalId);
        dest.writeInt(canEditProfile ? 1 : 0);
    }

    /**
     * Removes whitespace and underscores, then compares ignoring case. "Front Desk", "front_desk"
     * and "FRONTDESK" all match "FrontDesk". Other characters such as hyphens are kept, and a null
     * role matches nothing.
     */
    private boolean hasRole(String role) {
        return ownerEmployee != null && ownerEmployee.replaceAll("[\\s_]", "").equalsIgnoreCase(role);
    }

    /**
     * This is an exact match after normalising, so a "Stylist Owner" is not an owner here; use
     * isOwnerOrStylistOwner to accept both.
     */
    public boolean isOwner() {
        return hasRole("Owner");
    }

    public boolean isManager() {
        return hasRole("Manager");
    }

    public boolean isEmployee() {
        return hasRole("Employee");
    }

    public boolean isFrontDesk() {
        return hasRole("FrontDesk");
    }

    public boolean isStylistOwner() {
        return hasRole("StylistOwner");
    }

    public boolean isOwnerOrStylistOwner() {
        return isOwner() || isStylistOwner();
    }

    /**
     * "ManagerStylist" has no dedicated method and is checked inline. Employee and FrontDesk
     * return false.
     */
    public boolean isOwnerOrManagerOrStylistOwnerOrManagerStylist() {
        return isOwner() || isManager() || isStylistOwner() || hasRole("ManagerStylist");
    }

    /**
     * True when this user is not the one who logged in, i.e. an owner switched to another staff
     * member: the stored login response keeps the login's own staff id.
     */
    public boolean isSwitched() {
        LoginResponse login = UserManager.getLoginResponse();
        // False when no login response is stored or this user has no staffId, so a user missing
        // either never counts as switched.
        return login != null && staffId != null && !staffId.equals(login.staffId);
    }

    public boolean isShowLeaderboard() {
        // Only exactly 1 is true; 0, 2 or any other value is false.
        return showLeaderboard == 1;
    }

    public boolean isShowLeaderboardNumber() {
        return showLeaderboardNumber == 1;
    }

    public boolean getAddFormulaNotesBoolean() {
        // Only "Yes" in any case is true. Unlike canEditProfile, "1" gives false here.
        return addFormulaNotes != null && addFormulaNotes.equalsIgnoreCase("Yes");
    }

    /**
     * The empty product slots (product1..product4 not among products), in slot order. Each comes
     * with its reply keys and an empty name and url.
     */
    public List<Product> missingProducts() {
        // For each slot 1 to 4 it builds the key "productN" and looks for a product with that
        // urlKey. With products keyed product1 and product3, the result holds slot 2 then slot 4,
        // built as ("", "", "product2_name", "product2") and ("", "", "product4_name",
        // "product4"). A null products list returns all four slots.
        List<Product> missing = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            String urlKey = "product" + i;
            boolean used = false;
            if (products != null) {
                for (Product product : products) {
                    // The |= keeps scanning the whole list. Duplicates change nothing, and a
                    // product with a null urlKey simply never matches.
                    used |= urlKey.equals(product.urlKey);
                }
            }
            if (!used) {
                missing.add(new Product("", "", urlKey + "_name", urlKey));
            }
        }
        return missing;
    }

    @Override
    public boolean equals(Object obj) {
        // Only staffId counts: users with the same staffId but different names are equal. A null
        // staffId compares unequal to every User.
        return obj instanceof User && staffId != null && staffId.equals(((User) obj).staffId);
    }

    @Override
    public int hashCode() {
        // Follows equals: equal staffIds give equal hashes, and a null staffId hashes to 0.
        return staffId != null ? staffId.hashCode() : 0;
    }
}
