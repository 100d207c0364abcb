/*
 * Reply that adds a list of formula note entries under data to the shared status and message.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFormulaNotesVo extends NormalResponseVo {

    @Expose
    @SerializedName("data")
    private List<GetFormulaNotesVoData> data;

    public List<GetFormulaNotesVoData> getData() {
        return data;
    }
}
