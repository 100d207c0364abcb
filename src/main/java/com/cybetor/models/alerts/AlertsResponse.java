package com.cybetor.models.alerts;

import com.cybetor.models.BaseResponse;

public class AlertsResponse extends BaseResponse {
}
