/*
 * Holds one badge record read from JSON by Gson field names and passes it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel move the same twelve string
 * fields in the same order, so the CREATOR can rebuild a copy from what writeToParcel wrote.
 */
package com.cybetor.models.badges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Badge implements Parcelable {

    /**
     * Filled from the JSON key "name". The Parcel constructor replaces the empty-string default
     * with whatever string was written, null included.
     */
    @Expose
    @SerializedName(value = "name")
    public String awardedBy = "";
    @Expose
    @SerializedName("badge_id")
    public String badgeId;
    @Expose
    @SerializedName("salon_id")
    public String salonId;
    @Expose
    @SerializedName("module_id")
    public String moduleId;
    @Expose
    @SerializedName("badge_type")
    public String badgeType;
    @Expose
    @SerializedName("points")
    public String points;
    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("addedOn")
    public String addedOn;

    @Expose
    @SerializedName("updatedOn")
    public String updatedOn;

    @Expose
    @SerializedName(value = "assigned_badge_id")
    public String assigned_badge_id;


    /**
     * Reads fields in exactly the order writeToParcel writes them, from badgeId first to awardedBy
     * and assigned_badge_id last. Parcel strings carry no names, so adding, removing or reordering
     * a field on one side only shifts every later value into the wrong field.
     */
    protected Badge(Parcel in) {
        badgeId = in.readString();
        salonId = in.readString();
        moduleId = in.readString();
        badgeType = in.readString();
        points = in.readString();
        description = in.readString();
        image = in.readString();
        status = in.readString();
        addedOn = in.readString();
        updatedOn = in.readString();
        awardedBy = in.readString();
        assigned_badge_id = in.readString();

    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is what the Parcel constructor depends on. awardedBy goes after updatedOn
     * here, even though it is declared first.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {

        dest.writeString(badgeId);
        dest.writeString(salonId);
        dest.writeString(moduleId);
        dest.writeString(badgeType);
        dest.writeString(points);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(status);
        dest.writeString(addedOn);
        dest.writeString(updatedOn);
        dest.writeString(awardedBy);
        dest.writeString(assigned_badge_id);
    }

    @Override
    public String toString() {
        return "Badge{" +
                "badgeId='" + badgeId + '\'' +
                ", assigned_badge_id='" + assigned_badge_id + '\'' +
                ", salonId='" + salonId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", badgeType='" + badgeType + '\'' +
                ", points='" + points + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", status='" + status + '\'' +
                ", addedOn='" + addedOn + '\'' +
                ", updatedOn='" + updatedOn + '\'' +
                ", awardedBy='" + awardedBy + '\'' +
                '}';
    }
}
