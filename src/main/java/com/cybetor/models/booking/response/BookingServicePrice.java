/*
 * Parcelable price of a bookable service, kept as the server's "nprice" text rather than parsed
 * into a number.
 */
package com.cybetor.models.booking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "service_price" object of a bookable service.
 */
public class BookingServicePrice implements Parcelable {
    @Expose
    @SerializedName("nprice")
    public String price;

    /**
     * The single string read here mirrors the single string written in writeToParcel.
     */
    protected BookingServicePrice(Parcel in) {
        price = in.readString();
    }

    public static final Creator<BookingServicePrice> CREATOR = new Creator<BookingServicePrice>() {
        @Override
        public BookingServicePrice createFromParcel(Parcel in) {
            return new BookingServicePrice(in);
        }

        @Override
        public BookingServicePrice[] newArray(int size) {
            return new BookingServicePrice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
    }
}
