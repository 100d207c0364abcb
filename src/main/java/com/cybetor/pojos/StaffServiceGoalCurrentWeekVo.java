/*
 * Gson reads the week's start and end plus the revenue and the goal, all as strings. Comparing
 * revenue with the goal means parsing both first.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A stylist's service revenue this week against their weekly service goal.
 */
public class StaffServiceGoalCurrentWeekVo extends NormalResponseVo {

    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("service_revenue")
    private String serviceRevenue;
    /**
     * Null if the reply leaves out the key, so guard before parsing.
     */
    @Expose
    @SerializedName("staff_service_goal")
    private String staffServiceGoal;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getServiceRevenue() {
        return serviceRevenue;
    }

    public String getStaffServiceGoal() {
        return staffServiceGoal;
    }
}
