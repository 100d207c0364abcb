package com.fenvarix.ui.screens.reports.dynamic;

import android.os.Bundle;

import com.cybetor.models.dashboard.dynamic.DynamicWeeklyReportData;
import com.cybetor.models.dashboard.dynamic.DynamicWeeklyReportResponse;
import com.cybetor.models.dashboard.dynamic.RequestStaffReport;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicWeeklyDashboardFragment;

/**
 * The staff member's summit report of one time type (RM getDynamicSummitStaffReportData), laid out as the weekly
 * and summit dashboards are.
 */
public class DynamicStaffSummitReportsFragment extends DynamicWeeklyDashboardFragment {

    @Override
    protected void loadReport() {
        load(timeType);
    }

    /** The report of the period: this tab's time type, or "Lastmonth" for the Yearly toggle (as the weekly ones do). */
    private void load(String period) {
        new RequestManager(activity).getDynamicSummitStaffReportData(new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId), period, response -> {
            DynamicWeeklyReportResponse report = new DynamicWeeklyReportResponse();
            report.dynamicDashboardData = new DynamicWeeklyReportData();
            report.dynamicDashboardData.dashboardLocationArray = response.dynamicDashboardData == null ? null : response.dynamicDashboardData.dashboardLocationArray;
            setUpDashboard(report);
        });
    }

    @Override
    protected void monthlyClick() {
        load(timeType);
    }

    @Override
    protected void yearlyClick() {
        load("Lastmonth");
    }

    public static DynamicStaffSummitReportsFragment newInstance(@TimeType String timeType) {
        DynamicStaffSummitReportsFragment fragment = new DynamicStaffSummitReportsFragment();
        Bundle args = new Bundle();
        args.putString(TimeType.class.getSimpleName(), timeType);
        fragment.setArguments(args);
        return fragment;
    }
}
