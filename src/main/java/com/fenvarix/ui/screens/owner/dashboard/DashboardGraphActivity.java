/*
 * Hosts tabbed graph reports for one salon, one tab per time interval. onCreate reads the salon,
 * staff, service type, report tile and score-card flag from the intent, picks the title, and
 * builds the tabs either from the reports configuration (dynamic integration) or as fixed month,
 * three-month and year tabs. It then loads the first tab after a short delay. Each tab change
 * loads the new tab's report, carrying over the child position chosen in the tab left behind.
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
import com.cybetor.pojos.Tab;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicDashboardGraphFragment;

import java.util.ArrayList;

public class DashboardGraphActivity extends BaseTabsActivity {
    public String salonId;
    /**
     * Never null after onCreate: a missing StaffId extra becomes an empty string.
     */
    public String staffId = "";
    /**
     * Set to true only by the delayed first load in onCreate; read through isFirstTime.
     */
    private boolean firstTime;
    /**
     * Index of the tab shown before the latest change; starts at 0, the first tab.
     */
    int lastPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.log(this, "onCreate() - " + getClass().getSimpleName());
        setContentView(R.layout.activity_dashboard_graph);
        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports);
        setOffscreenPageLimit(2);

        Intent intent = getIntent();
        salonId = intent.getStringExtra("salonId");
        staffId = intent.getStringExtra("StaffId");
        if (staffId == null) {
            staffId = "";

        }
        Utils.log(this, "salonId : " + salonId);
        Utils.log(this, "staffId : " + staffId);
        String serviceType = getIntent().getStringExtra(ServiceType.class.getSimpleName());
        Utils.log(this, "serviceType : " + serviceType);
        ReportTile tile = intent.getParcelableExtra(ReportTile.class.getSimpleName());
        Utils.log(this, "tile : " + tile);


        if (tile != null) {
            // A tile replaces the intent's service type with its title text, which then feeds the
            // title and every tab's fragment.
            serviceType = tile.titleText;
        }

        if (getIntent().getBooleanExtra("fromScoreCard", false)) {
            setTitle(getIntent().getStringExtra("activityTitle"));
        } else {
            setTitle(serviceType);
        }
        showBackArrow();

        final ArrayList<TabHolder> tabHolders = new ArrayList<>();
        IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();

        if (UserManager.getMySalon().isDynamicIntegration()) {
            for (Tab item : UserManager.getInstance().getGetReportsWsConfigVo().getData().getOwnerInternal().getTabs()) {
                // The 90-day tab is not offered when opened from the score card
                if ((getIntent().getBooleanExtra("fromScoreCard", false) && (item.getTimeType().equals(integrationTypeConstants.getOigttLast90Days())))) {
                } else {
                    // Each configured tab gets a fragment for its own time type and is labelled
                    // with the configured title.
                    tabHolders.add(new TabHolder(newInstance(tile, serviceType, item.getTimeType()), item.getTitle()));
                }
            }
        } else {
            // Fixed tabs are month, three months and year; the three-month tab is skipped from the
            // score card, as in the dynamic case, leaving two tabs.
            tabHolders.add(new TabHolder(newInstance(tile, serviceType, integrationTypeConstants.getOigttMonthly()), getString(R.string.month)));
            if (!getIntent().getBooleanExtra("fromScoreCard", false)) {
                tabHolders.add(new TabHolder(newInstance(tile, serviceType, integrationTypeConstants.getOigttLast90Days()), getString(R.string.months, 3)));
            }
            tabHolders.add(new TabHolder(newInstance(tile, serviceType, integrationTypeConstants.getOigttYearly()), getString(R.string.year)));
        }

        setAdapter(tabHolders);
        // The Handler is bound to the main thread here; after 500 ms the first-time flag is set
        // and tab 0 loads through the same path as a tab change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstTime(true);
                onTabChanged(0);
            }
        }, 500);
    }

    private Fragment newInstance(ReportTile tile, String serviceType, String timeInterval) {
        Utils.log(this, "newInstance() - " + getClass().getSimpleName() + " tile : " + tile);
        // A tile takes priority over the score-card flag; only when neither applies is the plain
        // DashboardGraphFragment used, keyed by service type.
        if (tile != null) {
            return DynamicDashboardGraphFragment.newInstance(tile, timeInterval);
        } else if (getIntent().getBooleanExtra("fromScoreCard", false)) {
            return DynamicDashboardGraphFragment.newInstance(getIntent().getStringExtra(ServiceType.class.getSimpleName()), timeInterval);
        } else {
            return DashboardGraphFragment.newInstance(serviceType, timeInterval);
        }

    }

    @Override
    protected void onTabChanged(int position) {
        // Read before lastPage is updated, so this is the fragment of the tab being left; on the
        // first load both indexes are 0 and the tab reuses its own position.
        DashboardGraphFragment lastFragment = (DashboardGraphFragment) adapter.getItem(lastPage);
        lastPage = position;
        // Both fragments are cast to DashboardGraphFragment, so every tab fragment must be one.
        // Example: moving from tab 0 to tab 2 loads tab 2 with tab 0's child position.
        DashboardGraphFragment fragment = (DashboardGraphFragment) getFragment(position);
        Utils.log(this, "???????? - salonId : " + salonId);
        fragment.loadGraphReport(salonId, lastFragment.getCurrentChildPosition());
    }

    /**
     * Plain launch with no tile and no score-card flag: the tabs use DashboardGraphFragment and
     * the title is the service type.
     */
    public static void navigate(Activity activity, String salonId, @ServiceType String serviceType) {
        Intent intent = new Intent(activity, DashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        activity.startActivity(intent);
    }

    public static void navigate(Activity activity, String salonId, ReportTile tile) {
        Intent intent = new Intent(activity, DashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra("StaffId", "");
        intent.putExtra(ReportTile.class.getSimpleName(), tile);
        activity.startActivity(intent);
    }


    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    public static void navigate(Context activity, String salonId, String serviceType, String title, boolean fromScoreCard) {
        Utils.log(null, "##### - salonId : " + salonId);
        Intent intent = new Intent(activity, DashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra("activityTitle", title);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra("fromScoreCard", fromScoreCard);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context keeps the current task.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
