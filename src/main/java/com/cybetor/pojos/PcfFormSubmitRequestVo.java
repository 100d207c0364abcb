/*
 * Gson writes this object out as the request body. Every field is final, is set once by the
 * constructor and has no getter.
 */
package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON body that saves a filled salon form: the answers plus the form, client, salon and
 * appointment they belong to.
 */
public class PcfFormSubmitRequestVo {

    @Expose
    @SerializedName("fields_list")
    private final List<FieldsList> fieldsList;
    @Expose
    @SerializedName("status")
    private final String status;
    @Expose
    @SerializedName("form_id")
    private final String formId;
    @Expose
    @SerializedName("client_id")
    private final String clientId;
    @Expose
    @SerializedName("salon_id")
    private final String salonId;
    @Expose
    @SerializedName("appointment_id")
    private final String appointmentId;

    /**
     * Stores each argument as given, without checks. The list is held by reference, so changes
     * made to it before serialization reach the JSON.
     */
    public PcfFormSubmitRequestVo(List<FieldsList> fieldsList, String status, String formId, String clientId, String salonId, String appointmentId) {
        this.fieldsList = fieldsList;
        this.status = status;
        this.formId = formId;
        this.clientId = clientId;
        this.salonId = salonId;
        this.appointmentId = appointmentId;
    }
}
