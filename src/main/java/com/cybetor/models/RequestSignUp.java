/*
 * Request body for a new client. The constructor copies thirteen arguments straight into the
 * fields, in key order, with staffId last and stored in the inherited staff_id. Unlike the other
 * requests it passes nothing to a BaseRequest constructor, so no salon id is set here. Nothing is
 * validated or converted: strings go out as given, including null.
 */
package com.cybetor.models;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * New client registration made by a staff member. The Yes/No choices travel as 1 or 0, and
 * staff_id ties the client to the staff member who added it.
 */
public class RequestSignUp extends BaseRequest {
    @SerializedName("birthday")
    public String birthday;
    /**
     * callMe, emailMe, specialOffers and textMessage are plain ints. The constructor stores
     * whatever it is given, so the caller must pick 1 or 0; any other number is sent as is.
     */
    @SerializedName("call_me")
    public int callMe;
    @SerializedName("email")
    public String email;
    @SerializedName("email_me")
    public int emailMe;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("gender")
    public String gender;
    @SerializedName("home_phone")
    public String homePhone;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("mobile_phone")
    public String mobilePhone;
    @SerializedName("password")
    public String password;
    @SerializedName("special_offers")
    public int specialOffers;
    @SerializedName("text_message")
    public int textMessage;

    /**
     * staffId is the last parameter even though staff_id is not a field of this class. A value
     * passed in the wrong position among the eight Strings compiles fine but fills the wrong key.
     */
    public RequestSignUp(String birthday, int callMe, String email, int emailMe, String firstName, String gender,
                         String homePhone, String lastName, String mobilePhone, String password, int specialOffers,
                         int textMessage, String staffId) {
        this.birthday = birthday;
        this.callMe = callMe;
        this.email = email;
        this.emailMe = emailMe;
        this.firstName = firstName;
        this.gender = gender;
        this.homePhone = homePhone;
        this.lastName = lastName;
        this.mobilePhone = mobilePhone;
        this.password = password;
        this.specialOffers = specialOffers;
        this.textMessage = textMessage;
        // Assigned directly instead of through super(...), because the implicit no-argument
        // BaseRequest constructor runs first.
        this.staff_id = staffId;
    }
}
