/*
 * One entry of a tile's values_appointments list, holding only the name read from the JSON.
 */
package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValuesAppointmentsVo {

    @Expose
    @SerializedName("name")
    public String name;
}
