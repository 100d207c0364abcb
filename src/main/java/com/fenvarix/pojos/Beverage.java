package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One beverage a client can order after check-in. selected is the list's radio state, not part of
 * the reply.
 */
public class Beverage {

    @Expose
    @SerializedName("beverage_id")
    private String beverageId;
    @Expose
    @SerializedName("beverage_name")
    private String beverageName;
    @Expose
    @SerializedName("image")
    private String image;

    private boolean selected;

    public String getBeverageId() {
        return beverageId;
    }

    public String getBeverageName() {
        return beverageName;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
