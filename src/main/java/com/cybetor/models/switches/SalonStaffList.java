/*
 * Adds a staff list to the Salon fields, so that one JSON object gives both the salon and its
 * people.
 */
package com.cybetor.models.switches;

import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A salon with the staff working there.
 */
public class SalonStaffList extends Salon {
    /**
     * Read from "stylists_list", and declared with an empty list as its starting value.
     */
    @SerializedName("stylists_list")
    public List<User> stylistsList = new ArrayList<>();
}
