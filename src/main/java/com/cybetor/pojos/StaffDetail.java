/*
 * Gson reads one assignee entry of a task. It is Serializable so that it can travel inside
 * StaffTasksListVoData, whose staff details list holds these.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One assignee of a task. task_status is "1" once they completed it, "0" otherwise.
 */
public class StaffDetail implements Serializable {

    @Expose
    @SerializedName("staff_id")
    private String staffId;
    @Expose
    @SerializedName("staff_name")
    private String staffName;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Kept as text, so a completion check compares with the string "1", not with a number.
     */
    @Expose
    @SerializedName("task_status")
    private String taskStatus;

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getImage() {
        return image;
    }

    public String getTaskStatus() {
        return taskStatus;
    }
}
