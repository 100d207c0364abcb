package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tile's figures as text: current and previous value, the unit around them ("$", "%") and the
 * goal ("" when none).
 */
public class TileValue {
    @Expose
    @SerializedName("prefix")
    public String prefix = "";
    @Expose
    @SerializedName("postfix")
    public String postfix = "";
    @Expose
    @SerializedName("current")
    public String current = "";
    @Expose
    @SerializedName("previous")
    public String previous;
    @Expose
    @SerializedName("goal")
    public String goal = "";
}
