/*
 * Gson fills data with one OSLDataItem per summit level from the reply's "data" array; it stays
 * null when the key is missing.
 */
package com.fenvarix.pojos;

import com.cybetor.pojos.NormalResponseVo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Summit levels reply, for owners and staff alike.
 */
public class OwnerSLResponseVo extends NormalResponseVo {

    @Expose
    @SerializedName("data")
    private List<OSLDataItem> data;

    public List<OSLDataItem> getData() {
        return data;
    }
}
