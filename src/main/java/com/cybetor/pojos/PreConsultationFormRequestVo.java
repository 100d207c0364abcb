package com.cybetor.pojos;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the fields of one salon form. toData() sends salon_id, form_type and client_id.
 */
public class PreConsultationFormRequestVo extends BaseRequest {

    @SerializedName("form_type")
    public String formType;

    public PreConsultationFormRequestVo(String salonId, String formType, String clientId) {
        super(salonId);
        this.formType = formType;
        this.clientId = clientId;
    }
}
