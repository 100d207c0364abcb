/*
 * Gson data holder for one formula record. Its four string fields are bound to the JSON keys named
 * in their annotations. The date stays the raw string that was received and is not parsed.
 * toString uses Apache Commons Lang's ToStringBuilder to print the fields under their Java names.
 */
package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Formula implements Serializable {
    @SerializedName("cemployee")
    @Expose
    public String employee;
    @SerializedName("cformulatype")
    @Expose
    public String formulaType;
    @SerializedName("mformula")
    @Expose
    public String formula;
    @SerializedName("dformdate")
    @Expose
    public String date;

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("employee", employee)
                .append("formulaType", formulaType)
                .append("formula", formula)
                .append("date", date)
                .toString();
    }
}
