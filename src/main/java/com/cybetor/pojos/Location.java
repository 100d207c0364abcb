/*
 * Gson reads one location of the owner score card: its name, its id and, under data, its metrics
 * as a Data object.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @Expose
    @SerializedName("location_name")
    private String locationName;
    @Expose
    @SerializedName("location_id")
    private String locationId;
    /**
     * Null if the entry has no data key.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public String getLocationName() {
        return locationName;
    }

    public String getLocationId() {
        return locationId;
    }

    public Data getData() {
        return data;
    }
}
