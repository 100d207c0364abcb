package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee's sales for the month in the owner's summit services or retail list.
 */
public class OwnerServiceSale {

    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("emp_name")
    private String empName;
    @Expose
    @SerializedName("service_sales")
    private String serviceSales;

    public String getImage() {
        return image;
    }

    public String getEmpName() {
        return empName;
    }

    public String getServiceSales() {
        return serviceSales;
    }
}
