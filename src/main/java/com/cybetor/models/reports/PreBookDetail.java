/*
 * Builds a list of PrebookPercentage entries from a report JSON object. The key it reads depends
 * on the caller's service type and, in the context-taking constructor, on the salon integration
 * reported by UserManager.getMySalon(). Both parsing constructors first let BasePreBookRpct read
 * its own fields from the same object. They then look for an array under the chosen key and wrap
 * each object element, falling back to a single object when no array is found. Non-object array
 * elements are skipped, so the list may be shorter than the array or empty.
 */
package com.cybetor.models.reports;

import android.content.Context;
import android.util.Log;

import com.cybetor.models.requests.ServiceType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pre-book details parsed from a report response. Holds one or more PrebookPercentage
 * values for a staff, depending on which array the response provides.
 */
public class PreBookDetail extends BasePreBookRpct {

    /**
     * Non-null after either parsing constructor; stays null after the no-argument constructor
     * until setPrebookPercentage is called.
     */
    private ArrayList<PrebookPercentage> prebookPercentage;

    @Override
    public String toString() {
        return "PreBookDetail{" +
                "prebookPercentage=" + prebookPercentage +
                '}';
    }

    public PreBookDetail(Context context, JSONObject jsonObject, @ServiceType String serviceType) throws JSONException {
        super(jsonObject);
        prebookPercentage = new ArrayList<>();
        JSONArray arrayPrebookPercentage = null;

        // Non-dynamic Salonbiz salons get one key per service type; a service type matching none
        // of these branches leaves the array null.
        if (UserManager.getMySalon().isSalonbiz() && !UserManager.getMySalon().isSalonbizDynamic()) {
            if (serviceType.equals(ServiceType.PREBOOK) || serviceType.equals("Rebook")) {
                arrayPrebookPercentage = jsonObject.optJSONArray("prebook_percentage");
            } else if (serviceType.equals("Rpct") || serviceType.equals(ServiceType.STAFF_AVG_SERVIC_TKT)
                    || serviceType.equals(ServiceType.STAFF_AVG_RETAIL)) {
                arrayPrebookPercentage = jsonObject.optJSONArray("avgTicket");

            } else if (serviceType.equals("Color")) {
                arrayPrebookPercentage = jsonObject.optJSONArray("color");

            } else if (serviceType.equals("Booked")) {
                arrayPrebookPercentage = jsonObject.optJSONArray("percent_booked");

            } else if (serviceType.equals(ServiceType.RPST)) {
                arrayPrebookPercentage = jsonObject.optJSONArray("rpst_percentage");
            }
        } else if (UserManager.getMySalon().isMillennium() || UserManager.getMySalon().isMikal()
                || UserManager.getMySalon().isSalonIris() || UserManager.getMySalon().isEnvision()
                || UserManager.getMySalon().isRosy() || UserManager.getMySalon().isStxcloud()
                || UserManager.getMySalon().isSalonbizDynamic() || UserManager.getMySalon().isBooker()
                || UserManager.getMySalon().isDynamicIntegration()) {
            Utils.log("Config.isNewReportsUrlEmpty(context) : " + Config.isNewReportsUrlEmpty(context));
           // With no new reports URL configured, the response is read from the flat
           // prebook_percentage array; otherwise the data sits under values[0].graph_data.
           if (Config.isNewReportsUrlEmpty(context)) {
            arrayPrebookPercentage = jsonObject.optJSONArray("prebook_percentage");

            } else {
               // getJSONArray throws JSONException when values is missing, and get(0) throws on an
               // empty array; both leave the constructor through its throws clause.
               JSONArray valuesArray = jsonObject.getJSONArray("values");
               JSONObject jsonObjectFirstItem=(JSONObject) valuesArray.get(0);
               arrayPrebookPercentage = jsonObjectFirstItem.optJSONArray("graph_data");

            }
        }
        Log.i("SKP", "arrayPrebookPercentage : " + arrayPrebookPercentage);
        if (arrayPrebookPercentage != null)
            Log.i("SKP", "arrayPrebookPercentage.length() : " + arrayPrebookPercentage.length());
        // A salon matching neither integration group also reaches this point with a null array.
        if (arrayPrebookPercentage != null) {
            for (int i = 0, length = arrayPrebookPercentage.length(); i < length; i++) {
                JSONObject jsonObjectPreBookPercentage = arrayPrebookPercentage.optJSONObject(i);
                if (jsonObjectPreBookPercentage != null)
                    prebookPercentage.add(new PrebookPercentage(jsonObjectPreBookPercentage, serviceType));
            }
        } else {
            // Fallback for responses that carry graph_data as one object rather than an array; if
            // that is absent too, the list stays empty.
            JSONObject jsonObjectPreBookPercentage = jsonObject.optJSONObject("graph_data");
            if (jsonObjectPreBookPercentage != null)
                prebookPercentage.add(new PrebookPercentage(jsonObjectPreBookPercentage, serviceType));
        }
    }


    /**
     * Parses without salon checks, so it does not depend on UserManager, and raises no
     * JSONException because only opt lookups are used.
     */
    public PreBookDetail(JSONObject jsonObject, @ServiceType String serviceType)  {
        super(jsonObject);
        // Any service type other than "Color" reads percent_booked.
        String jsonKey = "percent_booked";
        if (serviceType.equals("Booked")) {
            jsonKey = "percent_booked";
        } else if (serviceType.equals("Color")) {
            jsonKey = "color";
        }
        prebookPercentage = new ArrayList<>();
        JSONArray arrayPrebookPercentage = jsonObject.optJSONArray(jsonKey);
        if (arrayPrebookPercentage != null) {
            for (int i = 0, length = arrayPrebookPercentage.length(); i < length; i++) {
                JSONObject jsonObjectPreBookPercentage = arrayPrebookPercentage.optJSONObject(i);
                if (jsonObjectPreBookPercentage != null)
                    prebookPercentage.add(new PrebookPercentage(jsonObjectPreBookPercentage, serviceType));
            }
        } else {
            // Same key as the array lookup, read as a single object when its value is not an
            // array.
            JSONObject jsonObjectPreBookPercentage = jsonObject.optJSONObject(jsonKey);
            if (jsonObjectPreBookPercentage != null)
                prebookPercentage.add(new PrebookPercentage(jsonObjectPreBookPercentage, serviceType));
        }
    }


    /**
     * Leaves prebookPercentage null, so callers of getPrebookPercentage must set a list first or
     * handle null.
     */
    public PreBookDetail() {
    }

    public ArrayList<PrebookPercentage> getPrebookPercentage() {
        return prebookPercentage;
    }

    /**
     * Stores the given list reference as is, replacing any parsed entries.
     */
    public void setPrebookPercentage(ArrayList<PrebookPercentage> prebookPercentage) {
        this.prebookPercentage = prebookPercentage;
    }
}
