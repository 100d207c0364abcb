/*
 * Holds one add-on service entry read from JSON, an iid and a service name, together with a
 * selected flag that callers toggle through isSelected and setSelected. The flag carries no
 * @Expose or @SerializedName, so a default Gson maps it under its field name while a Gson
 * requiring @Expose neither reads nor writes it, leaving it false after parsing.
 */
package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetAddonServicesMappedWithServicesVoData {

    @Expose
    @SerializedName("iid")
    private String iid;
    @Expose
    @SerializedName("ob_service_name")
    private String obServiceName;

    /**
     * Package-private and absent from toString, so its state never shows in logged output.
     */
    boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean select) {
        this.selected = select;
    }
    /**
     * @return The iid
     */
    public String getIid() {
        return iid;
    }

    /**
     * @param iid The iid
     */
    public void setIid(String iid) {
        this.iid = iid;
    }

    /**
     * @return The obServiceName
     */
    public String getObServiceName() {
        return obServiceName;
    }

    /**
     * @param obServiceName The ob_service_name
     */
    public void setObServiceName(String obServiceName) {
        this.obServiceName = obServiceName;
    }

    @Override
    public String toString() {
        // Uses the default ToStringBuilder style: class name, identity hash, then iid and
        // obServiceName as name=value pairs, with null shown as <null>.
        return new ToStringBuilder(this)
                .append("iid", iid)
                .append("obServiceName", obServiceName)
                .toString();
    }

}
