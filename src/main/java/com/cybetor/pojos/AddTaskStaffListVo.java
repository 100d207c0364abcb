/*
 * Reply that adds a list of assignable staff rows under data to the shared status and message.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddTaskStaffListVo extends NormalResponseVo {

    @Expose
    @SerializedName("data")
    private List<AddTaskStaffListVoData> data;

    public List<AddTaskStaffListVoData> getData() {
        return data;
    }
}
