/*
 * Gson target whose "data" object becomes dynamicDashboardData.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicReportResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    public DynamicReportData dynamicDashboardData;
}
