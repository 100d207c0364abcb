/*
 * Gson model of one enabled feature module, with an id, a name and a type string. Each predicate
 * tests the type string against one fixed type, ignoring case. For example, "specials" still
 * counts as Specials.
 */
package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Module {
    /**
     * Defaults to "" so every predicate returns false, rather than failing, when the
     * constructor-built object gets no type.
     */
    @SerializedName("module_type")
    @Expose
    public String moduleType = "";

    @SerializedName("module_id")
    @Expose
    public String moduleId;

    @SerializedName("module_name")
    @Expose
    public String moduleName;

    public boolean isSpecials(){
        return moduleType.equalsIgnoreCase("Specials");
    }

    public boolean isBeverages(){
        return moduleType.equalsIgnoreCase("Beverages");
    }

    public boolean isSocialMedia(){
        return moduleType.equalsIgnoreCase("Social_Media_Upload");
    }

    /**
     * Matches only the exact type "Staff2", so a "Staff2_Events" module does not pass this check.
     */
    public boolean isStaff2() {
        return moduleType.equalsIgnoreCase("Staff2");
    }

    public boolean isTrainingVideos() {
        return moduleType.equalsIgnoreCase("Training_Videos");
    }

    public boolean isDocuments() {
        return moduleType.equalsIgnoreCase("Documents");
    }
}
