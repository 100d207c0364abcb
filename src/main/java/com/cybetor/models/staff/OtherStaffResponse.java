/*
 * A BaseResponse carrying a list of User entries, which Gson reads from the "staff_list" key.
 */
package com.cybetor.models.staff;

import com.cybetor.models.BaseResponse;
import com.cybetor.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OtherStaffResponse extends BaseResponse {
    @SerializedName("staff_list")
    public List<User> staffList = new ArrayList<>();
}
