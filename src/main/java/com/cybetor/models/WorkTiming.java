package com.cybetor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One working-hours row of the staff member. day is the day name, dayNumber its index in the days
 * list, and the hours are display times such as "09:00 AM". isSelected is screen state only.
 */
public class WorkTiming implements Parcelable {
    @Expose
    @SerializedName("timing_id")
    public String timingId;
    @Expose
    @SerializedName("day")
    public String day;
    @Expose
    @SerializedName("day_number")
    public String dayNumber;
    @Expose
    @SerializedName("start_hour")
    public String startHour;
    @Expose
    @SerializedName("end_hour")
    public String endHour;

    public boolean isSelected = false;

    public WorkTiming() {
    }

    protected WorkTiming(Parcel in) {
        timingId = in.readString();
        day = in.readString();
        dayNumber = in.readString();
        startHour = in.readString();
        endHour = in.readString();
        isSelected = in.readInt() == 1;
    }

    public static final Creator<WorkTiming> CREATOR = new Creator<WorkTiming>() {
        @Override
        public WorkTiming createFromParcel(Parcel in) {
            return new WorkTiming(in);
        }

        @Override
        public WorkTiming[] newArray(int size) {
            return new WorkTiming[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timingId);
        dest.writeString(day);
        dest.writeString(dayNumber);
        dest.writeString(startHour);
        dest.writeString(endHour);
        dest.writeInt(isSelected ? 1 : 0);
    }
}
