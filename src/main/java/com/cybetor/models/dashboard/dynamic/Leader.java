package com.cybetor.models.dashboard.dynamic;

import com.cybetor.utils.Item;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A leaderboard entry: who leads, in what, with which value. List item type 12.
 */
public class Leader implements Item {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("value")
    public String value;

    @Override
    public int getItemType() {
        return 12;
    }
}
