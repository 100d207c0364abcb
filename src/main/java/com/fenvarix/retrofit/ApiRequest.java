/*
 * Declares Retrofit calls for the app's server. Every method takes its full address as an @Url
 * argument, so each call sets its own endpoint and does not rely on a base URL. The customer and
 * account calls are form-encoded POSTs that also carry Signature and Timestamp headers and return
 * the raw ResponseBody. The amenity and robe calls carry no such headers and return a Gson
 * JsonObject, which needs a Gson converter on the Retrofit instance.
 */
package com.fenvarix.retrofit;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiRequest {

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> doLoginRequest(@Url String url, @Header("Signature") String Signature, @Header("Timestamp") String Timestamp, @Field("email") String mEmail, @Field("password") String mPassword);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> doSignUpRequest(@Url String url, @Header("Signature") String Signature, @Header("Timestamp") String Timestamp, @Field("salon_id") String salonId, @Field("firstname") String firstName, @Field("lastname") String lastName, @Field("telephone") String phone, @Field("email") String mEmail, @Field("password") String mPassword, @Field("address_1") String address, @Field("city") String city, @Field("postcode") String postCode, @Field("newsletter") String newsletter, @Field("zone_id") String state);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> doForgotPasswordRequest(@Url String url, @Header("Signature") String Signature, @Header("Timestamp") String Timestamp, @Field("email") String mEmail);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> getWishListRequest(@Url String url, @Header("Signature") String Signature, @Header("Timestamp") String Timestamp, @Field("customer_id") String mCustomerId);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> addAddressRequest(@Url String url, @Header("Signature") String Signature, @Header("Timestamp") String Timestamp, @Field("customer_id") String cusId, @Field("firstname") String firstName, @Field("lastname") String lastName, @Field("address_1") String address1, @Field("city") String city, @Field("postcode") String postcode, @Field("zone_id") String zone_id, @Field("default") String isDefault);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> editAddressRequest(@Url String url, @Header("Signature") String Signature, @Header("Timestamp") String Timestamp, @Field("customer_id") String cusId, @Field("address_id") String addId, @Field("firstname") String firstName, @Field("lastname") String lastName, @Field("address_1") String address1, @Field("city") String city, @Field("postcode") String postcode, @Field("zone_id") String zone_id, @Field("default") String isDefault);

    /**
     * A GET with no query parameters, so anything the request needs must already be in url.
     */
    @GET
    Call<JsonObject> getRobeListAPIRequest(@Url String url);

    /**
     * The form field name is spelled amenties_id and amenties_size, and the server receives those
     * exact keys.
     */
    @FormUrlEncoded
    @POST()
    Call<JsonObject> insertIntoAmenitiesAPIRequest(@Url String url, @Field("salon_id") String salon_id, @Field("amenties_id") String amenties_id, @Field("client_id") String client_id, @Field("slc_id") String slc_id, @Field("amenties_size") String amenties_size);

    @POST()
    Call<JsonObject> insertIntoAmenitiesAPIRequest(@Url String url, @Body JsonObject input);
}
