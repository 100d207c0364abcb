/*
 * One location's section of a dashboard report: Gson fills its name, date range and several tile
 * and leader lists, and it appears in lists as item type 8.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.utils.Item;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class SalonLocation implements Item
{

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("dateRange")
    public String dateRange;
    /**
     * Gson accepts either tiles or clientele for this list; if a payload holds both, the one read
     * last wins.
     */
    @Expose
    @SerializedName(value = "tiles", alternate = "clientele")
    public List<ReportTile> tiles = null;
    /**
     * Every list defaults to null, so a key missing from the JSON leaves it null rather than empty
     * and readers need a null check.
     */
    @Expose
    @SerializedName("tiles_metrics")
    public List<ReportTile> tilesMetrics = null;
    @Expose
    @SerializedName("leaders")
    public List<Leader> leaders = null;
    @Expose
    @SerializedName("points_leaders")
    public List<Leader> pointsLeaders = null;
    @Expose
    @SerializedName("forecastarray")
    public List<ReportTile> forecastarray = null;
    @Expose
    @SerializedName("services")
    public List<ReportTile> services = null;
    @Expose
    @SerializedName("results")
    public List<ReportTile> results = null;

    @Expose
    @SerializedName("error_message")
    public String errorMessage;

    /**
     * pointsLeaders and errorMessage are left out of this output.
     */
    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("name", name)
                .append("dateRange", dateRange)
                .append("tiles", tiles)
                .append("tilesMetrics", tilesMetrics)
                .append("leaders", leaders)
                .append("forecastarray", forecastarray)
                .append("services", services)
                .append("results", results)
                .toString();
    }

    /**
     * 8 sets a location apart from tile items, whose types run from 9 to 15.
     */
    @Override
    public int getItemType()
    {
        return 8;
    }
}
