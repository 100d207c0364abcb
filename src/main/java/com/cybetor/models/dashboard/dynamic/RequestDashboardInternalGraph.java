package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.requests.BaseRequest;

/**
 * Graph behind a dashboard tile: the tile title travels as graph_type, the staff id only for
 * staff graphs.
 */
public class RequestDashboardInternalGraph extends BaseRequest {

    public RequestDashboardInternalGraph(String salonId, String graphType) {
        super(salonId, null, graphType);
    }

    public RequestDashboardInternalGraph(String salonId, String graphType, String staffId) {
        super(salonId, staffId, graphType);
    }
}
