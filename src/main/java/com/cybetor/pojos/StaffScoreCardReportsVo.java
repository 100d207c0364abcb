package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Employee or front-desk score card for one period: the same metrics as one location.
 */
public class StaffScoreCardReportsVo extends NormalResponseVo {

    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("data")
    private Data data;
}
