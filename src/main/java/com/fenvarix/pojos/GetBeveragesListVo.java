/*
 * Beverage list reply: Gson fills beverages from the "beverages" array and leaves it null when
 * that key is missing.
 */
package com.fenvarix.pojos;

import com.cybetor.pojos.NormalResponseVo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBeveragesListVo extends NormalResponseVo {

    @Expose
    @SerializedName("beverages")
    private List<Beverage> beverages;

    public List<Beverage> getBeverages() {
        return beverages;
    }
}
