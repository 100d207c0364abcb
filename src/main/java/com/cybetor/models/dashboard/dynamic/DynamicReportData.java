/*
 * Report payload naming a report type and carrying either a list of locations or a single
 * location; both stay null when their key is absent from the JSON.
 */
package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class DynamicReportData
{
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("locations")
    public List<SalonLocation> locations = null;
    @Expose
    @SerializedName("location")
    public SalonLocation location = null;

    /**
     * Prints the three fields by name for logging; nested lists and locations render through their
     * own toString.
     */
    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("type", type)
                .append("locations", locations)
                .append("location", location)
                .toString();
    }


}
