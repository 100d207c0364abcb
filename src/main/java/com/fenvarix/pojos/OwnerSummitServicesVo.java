package com.fenvarix.pojos;

import com.cybetor.pojos.NormalResponseVo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Owner's summit services or retail sales of one month, one entry per employee.
 */
public class OwnerSummitServicesVo extends NormalResponseVo {

    @Expose
    @SerializedName("data")
    private List<OwnerServiceSale> ownerServiceSales;

    public List<OwnerServiceSale> getOwnerServiceSales() {
        return ownerServiceSales;
    }
}
