package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One input of a salon form: its id (sent back with the answer) and its label.
 */
public class Field {

    @Expose
    @SerializedName("form_salon_field_id")
    private String formSalonFieldId;
    @Expose
    @SerializedName("form_salon_field_label")
    private String formSalonFieldLabel;

    public String getFormSalonFieldId() {
        return formSalonFieldId;
    }

    public String getFormSalonFieldLabel() {
        return formSalonFieldLabel;
    }
}
