/*
 * Response envelope whose data key is parsed as weekly report data, alongside whatever
 * BaseResponse carries.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicWeeklyReportResponse extends BaseResponse
{
    @SerializedName("data")
    @Expose
    public DynamicWeeklyReportData dynamicDashboardData;


}
