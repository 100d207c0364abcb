/*
 * Gson fills one row of the add-task staff list from the keyed reply fields. The setters let code
 * fill a row by hand, and a local flag records whether the row is ticked.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A staff member a task can be assigned to. In the task view the rows are built from StaffDetail
 * and also carry the task's status and operation name.
 */
public class AddTaskStaffListVoData {

    /**
     * The id has no setter, so a row filled by hand through the setters keeps it null.
     */
    @Expose
    @SerializedName("staff_id")
    private String staffId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("task_status")
    private String taskStatus;
    @Expose
    @SerializedName("task_operational_name")
    private String taskOperationalName;

    private boolean selected;

    public String getStaffId() {
        return staffId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskOperationalName() {
        return taskOperationalName;
    }

    public void setTaskOperationalName(String taskOperationalName) {
        this.taskOperationalName = taskOperationalName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
