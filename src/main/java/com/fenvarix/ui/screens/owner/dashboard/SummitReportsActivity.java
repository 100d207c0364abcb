/*
 * Asks the reports server once in onCreate for the current calendar year's summit figures, using
 * the owner or the staff method URL by role. The reply's "data" object feeds two fixed rows,
 * service sales and retail sales. The year and the role go on to SummitReportGraphActivity, so the
 * graph asks for the same year and the same scope.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.SummitReportsRvAdapter;
import com.fenvarix.pojos.SRDataItem;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The summit reports of this year: service and retail sales (year total and monthly average) from
 * the month-keyed reply; a row opens its months in SummitReportGraphActivity. Owners and managers
 * see the salon, others their own figures.
 */
public class SummitReportsActivity extends BaseActivity {

    /** The same list screen as the summit levels. */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_summit_levels;
    }

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, SummitReportsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getString(R.string.hub_summit_month_reports));
        // Taken from the device calendar and used as the right title, the request's year and the
        // graph's year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        setRightTitleText(year);
        setRightSideElement(TEXT);
        boolean asOwner = UserManager.getCurrentUser().isOwner() || UserManager.getCurrentUser().isManager();
        String method = asOwner ? Config.getItConstants().getOwnerSRMethodUrl() : Config.getItConstants().getStaffSRMethodUrl();

        HashMap<String, String> map = new HashMap<>();
        map.put("salon_id", UserManager.getMySalon().salonId);
        // Staff requests carry their own staff id; owner and manager requests leave it out and
        // cover the whole salon.
        if (!asOwner) {
            map.put("staff_id", UserManager.getCurrentUser().staffId);
        }
        map.put("year", year);
        // The full URL is the configured new reports prefix followed by the role's method;
        // populateData runs with the raw reply.
        new RequestManager(this).makeServiceCallWithHashMap(Config.getNewReportsPrefixUrl(this) + method, map, response -> populateData(response, year, asOwner));
    }

    private void populateData(String response, String year, boolean asOwner) {
        // Both rows read their figures from this one "data" object, each by its own key.
        JsonObject months = ParseManager.parse(response, JsonObject.class).getAsJsonObject("data");
        // The titles are the ones SummitReportGraphActivity picks a month's request by.
        ArrayList<SRDataItem> items = new ArrayList<>();
        items.add(new SRDataItem("Service Sales", months, "service_sales", true, false, false, false, false, null, true));
        items.add(new SRDataItem("Retail Sales", months, "retail_sales", true, false, false, false, false, null, true));
        SummitReportsRvAdapter adapter = new SummitReportsRvAdapter(this, items);
        // Each row tap passes on the same year and role used for this screen's request.
        adapter.setOnItemClickListener(item -> SummitReportGraphActivity.navigate(this, item, year, asOwner));
        RecyclerView rvSummitReports = findViewById(R.id.rv_summit_levels);
        rvSummitReports.setLayoutManager(new LinearLayoutManager(this));
        rvSummitReports.setAdapter(adapter);
    }
}
