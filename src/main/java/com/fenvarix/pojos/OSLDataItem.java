/*
 * Gson reads one summit level object into these string fields. Each target keeps the reply's text
 * form, so any arithmetic needs parsing first, and one level may carry only some of the eight
 * targets.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One summit level with the targets it asks for. A target the level does not use is absent, so
 * its getter returns null.
 */
public class OSLDataItem {

    /**
     * The only field that is not a target; every field below holds one of the level's goals.
     */
    @Expose
    @SerializedName("level_name")
    private String levelName;
    @Expose
    @SerializedName("referrals")
    private String referrals;
    @Expose
    @SerializedName("repeats")
    private String repeats;
    @Expose
    @SerializedName("prebook")
    private String prebook;
    @Expose
    @SerializedName("chemicals")
    private String chemicals;
    @Expose
    @SerializedName("additional")
    private String additional;
    @Expose
    @SerializedName("service_sales")
    private String serviceSales;
    @Expose
    @SerializedName("retail_guest")
    private String retailGuest;
    @Expose
    @SerializedName("commission")
    private String commission;

    public String getLevelName() {
        return levelName;
    }

    /**
     * Null-check before parsing, because Integer.parseInt and Double.parseDouble throw on null as
     * well as on non-numeric text.
     */
    public String getReferrals() {
        return referrals;
    }

    public String getRepeats() {
        return repeats;
    }

    public String getPrebook() {
        return prebook;
    }

    public String getChemicals() {
        return chemicals;
    }

    public String getAdditional() {
        return additional;
    }

    public String getServiceSales() {
        return serviceSales;
    }

    public String getRetailGuest() {
        return retailGuest;
    }

    public String getCommission() {
        return commission;
    }
}
