/*
 * Gson fills data from the reply's "data" array; getData returns null when that key is absent, so
 * check it before iterating.
 */
package com.fenvarix.pojos;

import com.cybetor.pojos.NormalResponseVo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The add-on services offered with one service.
 */
public class GetAddonServicesMappedWithServicesVo extends NormalResponseVo {

    @Expose
    @SerializedName("data")
    private List<GetAddonServicesMappedWithServicesVoData> data;

    public List<GetAddonServicesMappedWithServicesVoData> getData() {
        return data;
    }
}
