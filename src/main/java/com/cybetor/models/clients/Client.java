/*
 * Salon client read by Gson from client lists and passed between screens as a Parcel. All five
 * JSON strings and the selection flag go through the Parcel in one fixed order, so a picked
 * recipient stays picked across screens. hasEmail tells whether the client can be reached by
 * email.
 */
package com.cybetor.models.clients;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A salon client. isSelected is list state for picking recipients.
 */
public class Client implements Parcelable {
    @SerializedName("slc_id")
    public String slcId;
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;

    /**
     * Not annotated, so Gson reads it under the key isSelected if present; it is parcelled as
     * well.
     */
    public boolean isSelected = false;

    public Client() {
    }

    public Client(String slcId, String clientId, String name) {
        this.slcId = slcId;
        this.clientId = clientId;
        this.name = name;
    }

    /**
     * Reads slcId, clientId, name, email, phone, then the flag, in the order writeToParcel writes
     * them.
     */
    protected Client(Parcel in) {
        slcId = in.readString();
        clientId = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        // The boolean travels as an int: 1 means selected, and any other value reads as false.
        isSelected = in.readInt() == 1;
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    /**
     * False for both a null and an empty email.
     */
    public boolean hasEmail() {
        return !TextUtils.isEmpty(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slcId);
        dest.writeString(clientId);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeInt(isSelected ? 1 : 0);
    }
}
