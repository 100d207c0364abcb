/*
 * Reply to a form request: the form id that a submit sends back, plus the fields to show, each
 * read into a Field.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreConsultationFormResponseVo extends NormalResponseVo {

    @Expose
    @SerializedName("form_id")
    private String formId;
    @Expose
    @SerializedName("fields")
    private List<Field> fields;

    public String getFormId() {
        return formId;
    }

    public List<Field> getFields() {
        return fields;
    }
}
