/*
 * Holds one answer to be sent. Gson writes both final values, which only the constructor sets,
 * into PcfFormSubmitRequestVo's fields_list.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answered form field, keyed by the Field id it answers.
 */
public class FieldsList {

    @Expose
    @SerializedName("form_salon_field_id")
    private final String formSalonFieldId;
    @Expose
    @SerializedName("form_salon_field_value")
    private final String formSalonFieldValue;

    /**
     * A null value is left out of the JSON unless Gson is set to serialize nulls.
     */
    public FieldsList(String formSalonFieldId, String formSalonFieldValue) {
        this.formSalonFieldId = formSalonFieldId;
        this.formSalonFieldValue = formSalonFieldValue;
    }
}
