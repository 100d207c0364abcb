/*
 * Gson maps one robe or sandal entry from the list reply; all three fields are strings, and any
 * key missing from the entry leaves its field null.
 */
package com.fenvarix.pojos.robe_list_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One robe or sandal choice. The keys keep the service's "amenties" spelling.
 */
public class Amenty {

    @Expose
    @SerializedName("amenties_id")
    private String amentiesId;
    @Expose
    @SerializedName("amenties_name")
    private String amentiesName;
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * The getter names follow the keys' spelling too.
     */
    public String getAmentiesId() {
        return amentiesId;
    }

    public String getAmentiesName() {
        return amentiesName;
    }

    public String getImage() {
        return image;
    }
}
