package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client's formula notes as stored for Booker salons; AddEditFormulas writes the same key.
 */
public class GetFormulaNotesVoData {

    @Expose
    @SerializedName("formula_notes")
    private String formulaNotes;

    public String getFormulaNotes() {
        return formulaNotes;
    }
}
