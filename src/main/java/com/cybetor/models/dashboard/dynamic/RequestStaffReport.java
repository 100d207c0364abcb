/*
 * Staff report request built from salon and staff ids; getSalon_Id returns BaseRequest's salon_id.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.requests.BaseRequest;

public class RequestStaffReport extends BaseRequest {

    public RequestStaffReport(String salonId, String staffId) {
        super(salonId, staffId);
    }

    public String getSalon_Id() {
        return salon_id;
    }
}
