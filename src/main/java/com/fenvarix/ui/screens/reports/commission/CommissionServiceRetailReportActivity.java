/*
 * Hosts three report pages in a tabbed pager: one for the recent weeks, one for the current month
 * and one for last month. The menu can switch the pages between list and graph display. A page
 * loads only when its tab is selected: onTabChanged asks that page to fetch its data, and the
 * first tab is loaded by a call posted after setup. isGraph is public state that the menu toggles,
 * and after each toggle the visible page is asked to load again.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseTabsActivity;
import com.cybetor.models.requests.DateRange;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff member's service and retail sales: one CommissionServiceRetailReport page per date range, shown as a
 * list or as a graph (isGraph, switched from the menu).
 */
public class CommissionServiceRetailReportActivity extends BaseTabsActivity {
    /**
     * Starts false, so pages first open as lists and the menu item first reads "graph".
     */
    public boolean isGraph = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_graph);
        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports);
        setTitle(R.string.service_and_retail);
        List<TabHolder> tabs = new ArrayList<>();
        tabs.add(new TabHolder(CommissionServiceRetailReport.newInstance(DateRange.LAST_WEEKS), getString(R.string.weeks)));
        tabs.add(new TabHolder(CommissionServiceRetailReport.newInstance(DateRange.CURRENT_MONTH), getString(R.string.this_month)));
        tabs.add(new TabHolder(CommissionServiceRetailReport.newInstance(DateRange.LAST_MONTH), getString(R.string.last_month)));
        setAdapter(tabs);
        showBackArrow();
        // Posted to the pager's queue so that it runs after onCreate has finished and the first
        // page has been set up.
        viewPager.post(() -> onTabChanged(0));
    }

    @Override
    protected void onTabChanged(int position) {
        ((CommissionServiceRetailReport) getFragment(position)).getReportsData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_graph, Menu.NONE, R.string.graph).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_graph) return super.onOptionsItemSelected(item);
        isGraph = !isGraph;
        // The title names the mode the next tap switches to, so in graph mode it reads "list".
        // Only the visible page reloads now; the other pages load again when their tab is next
        // selected.
        item.setTitle(isGraph ? R.string.list : R.string.graph);
        onTabChanged(viewPager.getCurrentItem());
        return true;
    }
}
