/*
 * Carries a goal's shown text, its raw value and a report flag between Android components as a
 * Parcelable.
 */
package com.cybetor.models.reports;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A report goal: the text shown (e.g. "Goal: 45") and the bare value drawn as the limit line.
 * isServiceAndRetails marks goals of the service-and-retail report.
 */
public class Goal implements Parcelable {
    public String displayValue;
    public String actualValue;
    public boolean isServiceAndRetails = false;

    /**
     * isServiceAndRetails starts false here; setServiceAndRetails must be called afterwards for a
     * service-and-retail goal.
     */
    public Goal(String displayValue, String actualValue) {
        this.displayValue = displayValue;
        this.actualValue = actualValue;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, and the flag comes back from an
     * int, with 1 as true.
     */
    protected Goal(Parcel in) {
        displayValue = in.readString();
        actualValue = in.readString();
        isServiceAndRetails = in.readInt() == 1;
    }

    public static final Creator<Goal> CREATOR = new Creator<Goal>() {
        @Override
        public Goal createFromParcel(Parcel in) {
            return new Goal(in);
        }

        @Override
        public Goal[] newArray(int size) {
            return new Goal[size];
        }
    };

    public void setServiceAndRetails(boolean serviceAndRetails) {
        isServiceAndRetails = serviceAndRetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, or values land in the wrong fields when
        // the goal is read back.
        dest.writeString(displayValue);
        dest.writeString(actualValue);
        dest.writeInt(isServiceAndRetails ? 1 : 0);
    }
}
