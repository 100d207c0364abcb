/*
 * Gson reply type holding salon entries, each with its own staff list, under the "staff_list" key.
 */
package com.cybetor.models.switches;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner's salons, each with its staff.
 */
public class LocationBasedStaffResponse extends BaseResponse {
    /**
     * Uses the same key as OtherStaffResponse, but each element is a SalonStaffList rather than a
     * User.
     */
    @SerializedName("staff_list")
    public List<SalonStaffList> staffList = new ArrayList<>();
}
