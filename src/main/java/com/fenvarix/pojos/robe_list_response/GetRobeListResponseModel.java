package com.fenvarix.pojos.robe_list_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Robe or sandal list of a salon; both lists come in this shape. AmenitiesActivity reads status and
 * message from the raw JSON itself.
 */
public class GetRobeListResponseModel {

    @Expose
    @SerializedName("amenties")
    private List<Amenty> amenties;

    public List<Amenty> getAmenties() {
        return amenties;
    }
}
