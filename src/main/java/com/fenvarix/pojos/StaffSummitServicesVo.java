package com.fenvarix.pojos;

import com.cybetor.pojos.NormalResponseVo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A stylist's summit services or retail sales of one month, one entry per line sold.
 */
public class StaffSummitServicesVo extends NormalResponseVo {

    @Expose
    @SerializedName("data")
    private List<StaffServiceSale> staffServiceSales;

    public List<StaffServiceSale> getStaffServiceSales() {
        return staffServiceSales;
    }
}
