/*
 * Parcelable model of one salon where the staff member works, filled by Gson from the locations
 * reply and moved between Android components as a Parcel. The Parcel constructor and writeToParcel
 * must handle the three strings in the same order.
 */
package com.cybetor.models.appointments.locations.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A salon (location) the staff member works at, with the staff id used there.
 */
public class AppointmentLocationInfo implements Parcelable {
    @SerializedName("salon_id")
    public String salonId;
    @SerializedName("staff_id")
    public String staffId;
    @SerializedName("salon_name")
    public String salonName;

    /**
     * Reads salonId, staffId, salonName in exactly the order writeToParcel writes them; reordering
     * only one side silently swaps values.
     */
    protected AppointmentLocationInfo(Parcel in) {
        salonId = in.readString();
        staffId = in.readString();
        salonName = in.readString();
    }

    public static final Creator<AppointmentLocationInfo> CREATOR = new Creator<AppointmentLocationInfo>() {
        @Override
        public AppointmentLocationInfo createFromParcel(Parcel in) {
            return new AppointmentLocationInfo(in);
        }

        @Override
        public AppointmentLocationInfo[] newArray(int size) {
            return new AppointmentLocationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salonId);
        dest.writeString(staffId);
        dest.writeString(salonName);
    }
}
