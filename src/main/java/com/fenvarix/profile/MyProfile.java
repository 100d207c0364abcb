package com.fenvarix.profile;

import android.content.Context;

import com.cybetor.utils.Globals;

import org.json.JSONObject;

import java.io.File;

/**
 * The staff member's profile as the older screens keep it: the saved login preferences and the
 * product images picked in AddProduct.
 */
public class MyProfile {
    public static File mProd1Path, mProd2Path, mProd3Path, mProd4Path;
    public static String prodname1, prodname2, prodname3, prodname4;

    private static final String[] PROFILE_KEYS = {"salon_id", "staff_id", "name", "designation", "image", "description",
            "show_clients", "product1_name", "product1", "product2_name", "product2", "product3_name", "product3",
            "product4_name", "product4", "email", "timing_id", "days", "hours", "new_reports_url", "server_url"};

    /**
     * Saves the profile keys of a fresh login reply to the preferences the older screens read, as
     * StaffLogin does at login; keys the reply lacks keep their saved value.
     */
    public static void handleLoginResponse(Context context, JSONObject response) {
        for (String key : PROFILE_KEYS) {
            if (response.has(key)) {
                Globals.savePreferences(context, key, response.optString(key));
            }
        }
        if (response.has("stylists_list")) {
            Globals.savePreferences(context, "stylistdata", response.optJSONArray("stylists_list").toString());
        }
        if (response.has("update_staff_access")) {
            Globals.savePreferences(context, "staff_edit", response.optString("update_staff_access"));
        }
    }
}
