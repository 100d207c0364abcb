/*
 * Hosts a tabbed report-graph screen for one salon, optionally scoped to a staff member. The
 * navigate variants put the salon id, staff id, service type, a ReportTile, or a score-card flag
 * and title into the intent. onCreate reads these, chooses the title, and builds a single yearly
 * tab whose fragment class depends on which extras arrived. A delayed onTabChanged(0) starts the
 * first load, and each later tab change loads the new tab's graph, carrying over the previous
 * tab's child position tracked in lastPage.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.cybetor.base.BaseTabsActivity;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicSummitDashboardGraphFragment;

import java.util.ArrayList;

public class SummitDashboardGraphActivity extends BaseTabsActivity {

    /**
     * Never null after onCreate, which replaces a missing extra with an empty string.
     */
    public String staffId = "";
    /**
     * Set to true by the delayed first-load runnable and exposed through isFirstTime.
     */
    private boolean firstTime;
    public String salonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.log(this, "onCreate() - " + getClass().getSimpleName());
        setContentView(R.layout.activity_dashboard_graph);
        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports, true);
        setOffscreenPageLimit(2);

        Intent intent = getIntent();
        this.salonId = intent.getStringExtra("salonId");
        staffId = intent.getStringExtra("StaffId");
        if (staffId == null) {
            staffId = "";
        }
        Utils.log(this, "salonId : " + salonId);
        Utils.log(this, "staffId : " + staffId);

        String serviceType = intent.getStringExtra(ServiceType.class.getSimpleName());
        Utils.log(this, "serviceType : " + serviceType);

        // When a tile is present, its titleText overrides the service type, both for the title and
        // for the fragment built below.
        ReportTile tile = intent.getParcelableExtra(ReportTile.class.getSimpleName());
        Utils.log(this, "tile : " + tile);
        if (tile != null) {
            serviceType = tile.titleText;
        }

        boolean fromScoreCard = getIntent().getBooleanExtra("fromScoreCard", false);

        // A score-card launch shows its own passed title instead of the service type.
        if(fromScoreCard){
            String serviceTitle = getIntent().getStringExtra("activityTitle");
            setTitle(serviceTitle);
        }else{
            setTitle(serviceType);
        }
        showBackArrow();

        ArrayList<TabHolder> tabHolders = new ArrayList<>();

        IntegrationTypeConstants constants = UserManager.getMySalon().getIntegrationTypeConstants();
        Utils.log("DashboardGraphActivity");
        Utils.log("getClass().getCanonicalName() : " + this.getClass().getCanonicalName());
        // Only one tab is built, the yearly one; its type string comes from the salon's
        // integration constants.
        tabHolders.add(new TabHolder(newInstance(tile, serviceType, constants.getOigttYearly()), getString(R.string.year)));
        setAdapter(tabHolders);

        // The first load runs 500 ms after onCreate, posted to the Handler of the creating (main)
        // thread. It sets firstTime and then loads tab 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstTime(true);
                onTabChanged(0);
            }
        }, 500);
    }

    /**
     * A tile takes precedence, then the score-card flag, and otherwise a plain
     * DashboardGraphFragment is built from the report title. The score-card branch reads the raw
     * service-type extra, not the tile-overridden value.
     */
    private Fragment newInstance(ReportTile tile, String reportTitle, String type) {
        Utils.log(this, "newInstance() - " + getClass().getSimpleName() + " tile : " + tile);
        if (tile != null) {
            return DynamicSummitDashboardGraphFragment.newInstance(tile, type);
        } else if (getIntent().getBooleanExtra("fromScoreCard", false)) {
            return DynamicSummitDashboardGraphFragment.newInstance(getIntent().getStringExtra(ServiceType.class.getSimpleName()), type);
        }
        return DashboardGraphFragment.newInstance(reportTitle, type);
    }

    /**
     * Starts at 0, so the first call from the delayed runnable carries tab 0's child position into
     * tab 0 itself.
     */
    int lastPage = 0;

    @Override
    protected void onTabChanged(int newPosition) {
        //Reloading other tabs when switching to that.
        DashboardGraphFragment dashboardGraphFragment = (DashboardGraphFragment) adapter.getItem(lastPage);
        // The previous tab's fragment is taken before lastPage moves, so its current child
        // position can be handed to the newly shown tab.
        lastPage = newPosition;
        DashboardGraphFragment dashboardNewFragment = (DashboardGraphFragment) getFragment(newPosition);
        Utils.log(this, "???????? - salonId : " + salonId);
        dashboardNewFragment.loadGraphReport(salonId, dashboardGraphFragment.getCurrentChildPosition());
    }

    public static void navigate(Activity activity, String salonId, @ServiceType String serviceType) {
        Intent intent = new Intent(activity, SummitDashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        activity.startActivity(intent);
    }

    /**
     * This variant sets an empty staff id explicitly, while navigatewithStaffid passes a real one.
     */
    public static void navigate(Activity activity, String salonId, ReportTile tile) {
        Intent intent = new Intent(activity, SummitDashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra("StaffId", "");
        intent.putExtra(ReportTile.class.getSimpleName(), tile);
        activity.startActivity(intent);
    }

    public static void navigatewithStaffid(Activity activity, String salonId, ReportTile tile, String staffId) {
        Intent intent = new Intent(activity, SummitDashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra("StaffId", staffId);
        intent.putExtra(ReportTile.class.getSimpleName(), tile);
        activity.startActivity(intent);
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }


    /**
     * The score-card entry point sets fromScoreCard and the title, which onCreate and newInstance
     * both check.
     */
    public static void navigate(Context context, String salonId, String serviceType, String title, boolean isFromScorecardItem) {
        Utils.log(null, "##### - salonId : " + salonId);
        Intent intent = new Intent(context, SummitDashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra("activityTitle", title);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra("fromScoreCard", isFromScorecardItem);

        context.startActivity(intent);
    }
}
