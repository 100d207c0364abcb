/*
 * Loads and lists summit levels for the current salon. onCreate picks the owner or staff method
 * from the current user's role, appends it to the reports prefix URL, and posts the salon id, plus
 * the staff id for non-owners. populateData parses the reply as OwnerSLResponseVo in both cases
 * and hands its data to the adapter.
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
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.SummitLevelsRvAdapter;
import com.fenvarix.pojos.OwnerSLResponseVo;

import java.util.HashMap;

public class SummitLevelsActivity extends BaseActivity {

    RecyclerView rvSummitLevels;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_summit_levels;
    }

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, SummitLevelsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getString(R.string.summit_levels));
        rvSummitLevels = findViewById(R.id.rv_summit_levels);
        // Owners and stylist-owners get the owner method; every other user gets the staff method.
        String method = UserManager.getCurrentUser().isOwnerOrStylistOwner()
                ? Config.getItConstants().getOwnerSLMethodUrl()
                : Config.getItConstants().getStaffSLMethodUrl();
        String url = Config.getNewReportsPrefixUrl(this) + method;

        HashMap<String, String> map = new HashMap<>();
        map.put("salon_id", UserManager.getMySalon().salonId);
        // staff_id is added only for non-owner users, which matches the staff method chosen above.
        if (!UserManager.getCurrentUser().isOwnerOrStylistOwner()) {
            map.put("staff_id", UserManager.getCurrentUser().staffId);
        }
        // The response arrives through a callback, so the list stays empty until populateData
        // runs.
        new RequestManager(this).makeServiceCallWithHashMap(url, map, response -> populateData(response));
    }

    private void populateData(String response) {
        Utils.log(this, "response : " + response);
        OwnerSLResponseVo ownerServiceLevels = ParseManager.parse(response, OwnerSLResponseVo.class);
        // The layout manager is attached only when data arrives, together with the adapter.
        rvSummitLevels.setLayoutManager(new LinearLayoutManager(this));
        rvSummitLevels.setAdapter(new SummitLevelsRvAdapter(this, ownerServiceLevels.getData()));
    }
}
