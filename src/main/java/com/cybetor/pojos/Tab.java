package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One report tab of the reports config: the title shown and the time type sent for it.
 */
public class Tab {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("time_type")
    private String timeType;

    public String getTitle() {
        return title;
    }

    public String getTimeType() {
        return timeType;
    }
}
