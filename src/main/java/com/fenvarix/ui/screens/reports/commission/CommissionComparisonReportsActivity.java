/*
 * Shows a tabbed commission comparison report in which every tab is a
 * CommissionComparisonReportsFragment for one time range, built from the intent's service type,
 * goal, title text and salon id. The static navigate overloads pack those extras, and onCreate
 * unpacks them to build the tabs. Tab selection and the average service/retail toggle both push
 * the shared serviceType field into the fragment on screen and ask it to reload for salonId. The
 * first load runs half a second after creation, and serviceType decides which toggle, if any,
 * starts selected.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetor.base.BaseTabsActivity;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.pojos.Tab;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class CommissionComparisonReportsActivity extends BaseTabsActivity implements View.OnClickListener {

    /**
     * Intent extra keys read back in onCreate; the salon id and service type keys are written
     * inline instead.
     */
    public static final String TITLETEXT = "titleText";
    public static final String GOAL = "goal";
    private String salonId;
    public boolean isAvgServiceTkt = false;
    TextView textAvgRetl, textAvgServiceTkt;
    /**
     * Starts as the intent's service type or the tile's title, and is overwritten by either toggle
     * so that later tab switches keep the chosen average report.
     */
    private String serviceType;

    /**
     * Sends no salon id, so onCreate reads null and passes that to every fragment.
     */
    public static void navigate(final AppCompatActivity activity, @ServiceType final String serviceType,
                                final Goal goal) {
        final Intent intent = new Intent(activity, CommissionComparisonReportsActivity.class);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra(GOAL, goal);
        activity.startActivity(intent);
    }

    public static void navigate(final AppCompatActivity activity, @ServiceType final String serviceType,
                                final Goal goal, String salonId) {
        final Intent intent = new Intent(activity, CommissionComparisonReportsActivity.class);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra(GOAL, goal);
        intent.putExtra("salonId", salonId);
        activity.startActivity(intent);
    }

    /**
     * Carries a tile instead of a service type, so onCreate leaves the title unchanged and takes
     * the service type from the tile's titleText.
     */
    public static void navigate(final AppCompatActivity activity, final ReportTile reportTile,
                                final Goal goal) {
        final Intent intent = new Intent(activity, CommissionComparisonReportsActivity.class);
        intent.putExtra(ReportTile.class.getSimpleName(), reportTile);
        intent.putExtra(GOAL, goal);
        activity.startActivity(intent);
    }

    /**
     * The only overload that carries title text, which each fragment then receives.
     */
    public static void navigate(final AppCompatActivity activity, @ServiceType final String serviceType,
                                final Goal goal, String titleText, String salonId) {
        final Intent intent = new Intent(activity, CommissionComparisonReportsActivity.class);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra(GOAL, goal);
        intent.putExtra(TITLETEXT, titleText);
        intent.putExtra("salonId", salonId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the two toggle labels register this listener, so other ids fall through untouched.
        switch (view.getId()) {
            case R.id.textAvgRetl:
                onAvgRetailSelected();
                break;
            case R.id.textAvgServiceTkt:
                onAvgServiceSelected();

                break;
        }
    }

    /**
     * Highlights the chosen toggle with a white background and black text; unSelectView applies
     * the inverse.
     */
    private void selectView(TextView textView) {
        textView.setBackgroundResource(R.color.white);
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    private void unSelectView(TextView textView) {
        textView.setBackgroundResource(R.color.black);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Reloads only the fragment on the current page; the other tabs receive the new type when the
     * tab listener fires for them.
     */
    private void onAvgServiceSelected() {
        setTitle(R.string.avg_service_tkt);
        selectView(textAvgServiceTkt);
        unSelectView(textAvgRetl);
        final CommissionComparisonReportsFragment fragment = (CommissionComparisonReportsFragment)
                getFragment(viewPager.getCurrentItem());
        // Written to the field before the fragment is told, so the tab listener reuses it later.
        serviceType = ServiceType.STAFF_AVG_SERVIC_TKT;
        fragment.setServiceType(serviceType);
        fragment.getReportThenPopulateData(salonId);
    }

    private void onAvgRetailSelected() {
        setTitle(R.string.avg_retail);
        selectView(textAvgRetl);
        unSelectView(textAvgServiceTkt);
        final CommissionComparisonReportsFragment fragment = (CommissionComparisonReportsFragment)
                getFragment(viewPager.getCurrentItem());
        serviceType = ServiceType.STAFF_AVG_RETAIL;
        fragment.setServiceType(serviceType);
        fragment.getReportThenPopulateData(salonId);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail_time_wise);
        textAvgRetl = bindText(R.id.textAvgRetl);
        textAvgServiceTkt = bindText(R.id.textAvgServiceTkt);

        textAvgRetl.setOnClickListener(this);
        textAvgServiceTkt.setOnClickListener(this);

        // Hands the toolbar, tab and pager ids to the base class before any tabs are added or the
        // tab layout is used.
        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports);

        final Intent intent = getIntent();
        final String titleText = intent.getStringExtra(TITLETEXT);
        Utils.log(this, "? - titleText : " + titleText);
        final List<TabHolder> tabsList = new ArrayList<>();
        salonId = intent.getStringExtra("salonId");
        serviceType = intent.getStringExtra(ServiceType.class.getSimpleName());
        Utils.log(this, "? - serviceType : " + serviceType);
        // A service type extra also becomes the screen title; otherwise the tile's title is used
        // only as the type, and the title is not changed.
        if (serviceType != null) {
            setTitle(serviceType);
        } else {
            ReportTile tile = intent.getParcelableExtra(ReportTile.class.getSimpleName());
            if (tile != null) serviceType = tile.titleText;
        }
        final Goal goal = intent.getParcelableExtra(GOAL);
        Utils.log(this, "? - goal.isServiceAndRetails : " + goal.isServiceAndRetails);
        // The service/retail toggle row appears only for goals that cover both kinds.
        if (goal.isServiceAndRetails) {
            visible(bindLinear(R.id.layoutAvgServiceAndRetails));
        } else {
            gone(bindLinear(R.id.layoutAvgServiceAndRetails));
        }

        final IntegrationTypeConstants itConstants =
                UserManager.getMySalon().getIntegrationTypeConstants();
        // With dynamic integration, one tab is made per configured tab, using its time type and
        // title, in configuration order.
        if (UserManager.getMySalon().isDynamicIntegration()) {
            final List<Tab> tabs =
                    UserManager.getInstance().getGetReportsWsConfigVo().getData().getStaffInternal().getTabs();
            for (final Tab tab : tabs) {
                tabsList.add(new TabHolder(CommissionComparisonReportsFragment
                        .newInstance(serviceType, tab.getTimeType(), goal, titleText, salonId), tab.getTitle()));
            }
        } else {
            // Without dynamic integration there are exactly three tabs, at positions 0, 1 and 2:
            // monthly, last 90 days (labelled with the number 3 through the months string) and
            // yearly.
            tabsList.add(new TabHolder(CommissionComparisonReportsFragment
                    .newInstance(serviceType, itConstants.getSigttMonthly(), goal, titleText, salonId),
                    getString(R.string.month)));
            tabsList.add(new TabHolder(CommissionComparisonReportsFragment
                    .newInstance(serviceType, itConstants.getSigttLast90Days(), goal, titleText, salonId),
                    getString(R.string.months, 3)));
            tabsList.add(new TabHolder(CommissionComparisonReportsFragment
                    .newInstance(serviceType, itConstants.getSigttYearly(), goal, titleText, salonId),
                    getString(R.string.year)));
        }
        // The adapter is set only after the whole list is built, so tab positions match list
        // order.
        setAdapter(tabsList);
        showBackArrow();
        // Selecting a tab moves the pager, then gives that page's fragment the current serviceType
        // and reloads it; reselecting or leaving a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                final CommissionComparisonReportsFragment fragment = (CommissionComparisonReportsFragment)
                        getFragment(position);
                fragment.setServiceType(serviceType);
                fragment.getReportThenPopulateData(salonId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Delay the first load so the pager's fragments exist before they are used.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Constants are fetched again because the run happens later, outside the enclosing
                // method's locals.
                final IntegrationTypeConstants itConstants =
                        UserManager.getMySalon().getIntegrationTypeConstants();
                Utils.log(this, "serviceType : " + serviceType);
                Utils.log(this, "itConstants.getSiggtAvgServiceTicket() : " + itConstants.getSiggtAvgServiceTicket());
                Utils.log(this, "itConstants.getSiggtAvgRetailTicket() : " + itConstants.getSiggtAvgRetailTicket());
                // A match on either the ticket constant or the tile title text counts, since
                // serviceType may come from either source; service is checked before retail.
                if (serviceType.equals(itConstants.getSiggtAvgServiceTicket()) || serviceType.equals(itConstants.getStaffAvgServiceTktTileTitleText())) {
                    onAvgServiceSelected();
                } else if (serviceType.equals(itConstants.getSiggtAvgRetailTicket()) || serviceType.equals(itConstants.getStaffAvgRetailTktTileTitleText())) {
                    onAvgRetailSelected();
                } else {
                    // With no toggle match, only the first tab loads, with the type it was created
                    // with and no call to setServiceType.
                    final CommissionComparisonReportsFragment fragment = (CommissionComparisonReportsFragment)
                            getFragment(0);
                    fragment.getReportThenPopulateData(salonId);
                }
            }
        }, 500l);
    }

}
