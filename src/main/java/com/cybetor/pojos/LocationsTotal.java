package com.cybetor.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Company-wide score card sums. The sales are numbers here, while each Location's data keeps them
 * as text.
 */
public class LocationsTotal {

    @Expose
    @SerializedName("total_sales")
    private Double totalSales;
    @Expose
    @SerializedName("service_sales")
    private Double serviceSales;
    @Expose
    @SerializedName("retail_sales")
    private Double retailSales;
    @Expose
    @SerializedName("leaders")
    private List<Leader> leaders;

    public Double getTotalSales() {
        return totalSales;
    }

    public Double getServiceSales() {
        return serviceSales;
    }

    public Double getRetailSales() {
        return retailSales;
    }

    public List<Leader> getLeaders() {
        return leaders;
    }
}
