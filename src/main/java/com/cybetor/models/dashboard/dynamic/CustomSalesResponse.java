/*
 * Response envelope whose data key is parsed as a single SalonLocation, alongside whatever
 * BaseResponse carries.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomSalesResponse extends BaseResponse
{
    @SerializedName("data")
    @Expose
    public SalonLocation salonLocation;
}
