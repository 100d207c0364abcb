package com.cybetor.models.profile;

import com.cybetor.models.WorkTiming;
import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Add, update or delete of one working-hours row; the row id and staff id go in the URL. day is
 * the day's index in the days list.
 */
public class HoursRequest extends BaseRequest {
    @SerializedName("day")
    public String day;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;

    public void setWorkingTiming(WorkTiming timing) {
        day = timing.dayNumber;
        startTime = timing.startHour;
        endTime = timing.endHour;
    }
}
