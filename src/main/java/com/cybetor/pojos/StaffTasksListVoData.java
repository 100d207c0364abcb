/*
 * Gson reads one task of the staff task list, and CategoryTasksListVo groups these under a
 * category name. Every field has only a getter.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One task with its assignees. Serializable because the task screens pass it in an Intent.
 */
public class StaffTasksListVoData implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("task_title")
    private String taskTitle;
    @Expose
    @SerializedName("task_description")
    private String taskDescription;
    /**
     * The due date stays the reply's text; nothing here parses it.
     */
    @Expose
    @SerializedName("task_due_date")
    private String taskDueDate;
    @Expose
    @SerializedName("task_staff_menu_type_id")
    private String taskStaffMenuTypeId;
    @Expose
    @SerializedName("task_operational_name")
    private String taskOperationalName;
    /**
     * Java serialization of the task includes this list, so every element must be Serializable, as
     * StaffDetail is; otherwise writing the task throws.
     */
    @Expose
    @SerializedName("staff_details")
    private List<StaffDetail> staffDetails;

    public String getId() {
        return id;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public String getTaskDueDate() {
        return taskDueDate;
    }

    public String getTaskStaffMenuTypeId() {
        return taskStaffMenuTypeId;
    }

    public String getTaskOperationalName() {
        return taskOperationalName;
    }

    public List<StaffDetail> getStaffDetails() {
        return staffDetails;
    }
}
