/*
 * A BaseResponse carrying the owner's Special entries, which Gson reads from the "specials" key.
 */
package com.cybetor.models.specials;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpecialsResponse extends BaseResponse {
    @SerializedName("specials")
    public List<Special> specials = new ArrayList<>();
}
