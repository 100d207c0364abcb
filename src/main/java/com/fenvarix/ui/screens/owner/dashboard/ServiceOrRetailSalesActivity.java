/*
 * Shows a list of service or retail sales built from a JSON string passed in the launching intent;
 * this screen makes no request of its own. navigate stores the title, response and a flag under
 * key1, key2 and key3, and onCreate reads them back. The flag decides whether the JSON is parsed
 * as owner or staff data and which adapter renders it.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.ui.managers.ParseManager;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.OwnerServiceOrRetailSalesRvAdapter;
import com.fenvarix.adapters.StaffServiceOrRetailSalesRvAdapter;
import com.fenvarix.pojos.OwnerSummitServicesVo;
import com.fenvarix.pojos.StaffSummitServicesVo;

public class ServiceOrRetailSalesActivity extends BaseActivity {

    public static void navigate(Context context, String title, String response, boolean isSpecialDashboard) {
        Intent intent = new Intent(context, ServiceOrRetailSalesActivity.class);
        intent.putExtra("key1", title);
        intent.putExtra("key2", response);
        intent.putExtra("key3", isSpecialDashboard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the text before the first newline becomes the action bar title; a title with no
        // newline is used whole.
        setActionBarTitleText(getIntent().getStringExtra("key1").split("\n")[0]);
        String response = getIntent().getStringExtra("key2");
        Utils.log(this, "response : " + response);
        // A missing extra gives false, which leads to the staff branch below.
        boolean isOwner = getIntent().getBooleanExtra("key3", false);

        RecyclerView rvServiceOrRetailSales = bindRecyclerView(R.id.rv_srs);
        rvServiceOrRetailSales.setLayoutManager(new LinearLayoutManager(this));
        // Both branches share the one RecyclerView and layout manager; only the parsed model type
        // and adapter differ.
        if (isOwner) {
            OwnerSummitServicesVo osSSVO = ParseManager.parse(response, OwnerSummitServicesVo.class);
            rvServiceOrRetailSales.setAdapter(new OwnerServiceOrRetailSalesRvAdapter(this, osSSVO.getOwnerServiceSales()));
        } else {
            StaffSummitServicesVo ssSSVO = ParseManager.parse(response, StaffSummitServicesVo.class);
            rvServiceOrRetailSales.setAdapter(new StaffServiceOrRetailSalesRvAdapter(this, ssSSVO.getStaffServiceSales()));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_service_or_retailsales;
    }
}
