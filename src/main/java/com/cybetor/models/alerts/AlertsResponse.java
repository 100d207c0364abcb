/*
 * Reply carrying BaseResponse's status and message plus the alerts list, which is left empty when
 * the reply has no alerts key.
 */
package com.cybetor.models.alerts;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The salon's sent alerts, newest first.
 */
public class AlertsResponse extends BaseResponse {
    @SerializedName("alerts")
    public List<Alert> alerts = new ArrayList<>();
}
