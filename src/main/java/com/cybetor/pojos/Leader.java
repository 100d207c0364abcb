/*
 * Gson reads one leader entry of a score card. Title, name, image and value all stay text and have
 * only getters.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top staff member for one score card metric.
 */
public class Leader {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Left as the reply's string, so any number parsing or formatting is up to the caller.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getValue() {
        return value;
    }
}
