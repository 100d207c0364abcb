/*
 * Reply carrying BaseResponse's status and message plus the formulas list, which stays empty when
 * the reply has no formulas key.
 */
package com.cybetor.models.appointments;

import com.cybetor.models.BaseResponse;
import com.cybetor.models.Formula;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FormulasResponse extends BaseResponse {
    @SerializedName("formulas")
    public ArrayList<Formula> formulas = new ArrayList<>();
}
