/*
 * Reply that adds a list of operation types under data to the shared status and message.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationalListVo extends NormalResponseVo {

    @Expose
    @SerializedName("data")
    private List<OperationalListVoData> data;

    public List<OperationalListVoData> getData() {
        return data;
    }
}
