/*
 * Shows one time type's weekly report as a three-column grid, with the fragment serving as its own
 * view binder, so views are created and filled by item type. The time type comes from the
 * arguments set by newInstance. Each request goes through RequestManager with the stored salonId,
 * and every response passes through setUpDashboard, which rebuilds items and hands them to
 * setUpAdapter. Only a today time type loads by itself in onViewCreated; other tabs stay empty
 * until reloadReport is called. Subclasses swap the request by overriding loadReport, monthlyClick
 * and yearlyClick, and can react to taps in onItemClicked.
 */
package com.fenvarix.ui.screens.owner.dashboard.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cybetor.base.BaseFragment;
import com.cybetor.base.SmartRecyclerView;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.DashboardLocationArray;
import com.cybetor.models.dashboard.dynamic.DynamicWeeklyReportResponse;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.models.dashboard.dynamic.Line;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.dashboard.DashboardTextItem;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Item;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.customviews.SummitDashboardCircleProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekly owner dashboard of one time type: the summit dashboard's grid (name, dates, clientele
 * tiles, services, results) filled from RM getDynamicWeeklyDashboardData, again on a Monthly or
 * Yearly tap. A tapped tile is a hook for subclasses.
 */
public class DynamicWeeklyDashboardFragment extends BaseFragment implements SmartRecyclerView.SmartMultipleViewBinder<Item> {

    /**
     * Read from the arguments under the TimeType class's simple name; it is null when that key is
     * absent, which also stops the automatic load below.
     */
    @TimeType
    public String timeType;
    /**
     * Empty until reloadReport stores an id, so a Monthly or Yearly tap made before that sends a
     * BaseRequest built from the empty string.
     */
    public String salonId = "";
    protected SmartRecyclerView<Item> mDynamicDashboard;
    /**
     * Replaced by a new list on every response; getItemViewType and the span lookup both index
     * this same list, so they always agree on positions.
     */
    protected List<Item> items = new ArrayList<>();
    /**
     * The row that holds the two toggles; goalshide removes it from the layout.
     */
    protected TableRow goalslayout;
    private TextView goalsMonth, goalsYear;

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_dynamic_summit_dashboard;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, which newInstance guarantees; a fragment built any
        // other way throws here.
        timeType = getArguments().getString(TimeType.class.getSimpleName());
        mDynamicDashboard = view.findViewById(R.id.recycler_view_dashboard);
        goalsMonth = view.findViewById(R.id.monthley);
        goalsYear = view.findViewById(R.id.yearly);
        goalslayout = view.findViewById(R.id.goalslayout);
        // Monthly starts highlighted, matching the first load, which uses this tab's own time type
        // just as monthlyClick does.
        select(goalsMonth, goalsYear);
        goalsMonth.setOnClickListener(v -> {
            select(goalsMonth, goalsYear);
            monthlyClick();
        });
        goalsYear.setOnClickListener(v -> {
            select(goalsYear, goalsMonth);
            yearlyClick();
        });
        mDynamicDashboard.setOnItemClickListener(this::onItemClicked);
        // Only the today tab loads by itself; the others wait for reloadReport from the section.
        IntegrationTypeConstants constants = UserManager.getMySalon().getIntegrationTypeConstants();
        // The automatic load takes its salon id from UserManager's current salon, not from the
        // salonId field, and then stores that id for later toggle taps.
        if (timeType != null && (timeType.equals(constants.getOdToday()) || timeType.equals(constants.getSdToday()))) {
            reloadReport(UserManager.getMySalon().getSalonId());
        }
    }

    /**
     * Swaps the two colour schemes: the chosen toggle becomes black on white and the other white
     * on black.
     */
    private void select(TextView on, TextView off) {
        on.setTextColor(getResources().getColor(R.color.black));
        on.setBackgroundColor(getResources().getColor(R.color.white));
        off.setTextColor(getResources().getColor(R.color.white));
        off.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * The toggles send the report request again, as the staff weekly report does: Monthly for this tab's time type,
     * Yearly for "Lastmonth".
     */
    protected void monthlyClick() {
        new RequestManager(activity).getDynamicWeeklyDashboardData(new BaseRequest(salonId), timeType, this::setUpDashboard);
    }

    protected void yearlyClick() {
        // The period is the fixed "Lastmonth" whatever this tab's time type is.
        new RequestManager(activity).getDynamicWeeklyDashboardData(new BaseRequest(salonId), "Lastmonth", this::setUpDashboard);
    }

    /**
     * Tiles open nothing here: the graph screens load for the dashboard and summit entries only.
     */
    protected void onItemClicked(Item item) {
    }

    /**
     * Stores the id before loading, so later Monthly and Yearly taps reuse the same salon.
     */
    public void reloadReport(String salonId) {
        this.salonId = salonId;
        loadReport();
    }

    protected void loadReport() {
        new RequestManager(activity).getDynamicWeeklyDashboardData(new BaseRequest(salonId), timeType, this::setUpDashboard);
    }

    /**
     * Rows: location name, date range, then "clientele", "Services" and "Results" over their tiles.
     */
    protected void setUpDashboard(DynamicWeeklyReportResponse response) {
        // A new list, so a second response replaces the first one's rows instead of being appended
        // to them.
        items = new ArrayList<>();
        // When any link in the chain is null, items stays empty and setUpAdapter still runs, which
        // clears the grid.
        DashboardLocationArray locations = response.dynamicDashboardData == null ? null : response.dynamicDashboardData.dashboardLocationArray;
        if (locations != null && locations.location != null) {
            // Example: a location with 3 tiles, no services and 2 results gives the name, the date
            // range, "clientele", the 3 tiles, "Results" and the 2 tiles, which is 9 items.
            items.add(new Line(locations.name));
            items.add(new Line(locations.dateRange));
            add("clientele", locations.location.tiles);
            add("Services", locations.location.services);
            add("Results", locations.location.results);
        }
        setUpAdapter(items);
    }

    private void add(String title, List<ReportTile> tiles) {
        // When Utils.isValid rejects the list, the header is left out together with its tiles.
        if (Utils.isValid(tiles)) {
            items.add(new Line(title));
            items.addAll(tiles);
        }
    }

    /**
     * Three columns; full-width tiles, lines and summit lines take a whole row.
     */
    protected void setUpAdapter(@NonNull List<Item> items) {
        mDynamicDashboard.smartBinder(this).grid(items, 3, new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a type 13 line returns 3 and fills its row alone; type 9 tiles return
                // 1, so three of them share a row.
                int type = items.get(position).getItemType();
                return type == 10 || type == 13 || type == 18 ? 3 : 1;
            }
        });
    }

    /**
     * For subclasses that show no Monthly or Yearly toggles.
     */
    protected void goalshide() {
        goalslayout.setVisibility(View.GONE);
    }

    @Override
    public void bind(View view, Item item) {
        // Types 9 and 10 both bind a ReportTile to a DashboardTextItem; they differ only in the
        // style itemView gives them.
        switch (item.getItemType()) {
            case 9:
            case 10:
                ((DashboardTextItem) view).setData((ReportTile) item);
                break;
            case 11:
                ((SummitDashboardCircleProgress) view).setData((ReportTile) item);
                break;
            case 12:
                ((LeaderView) view).setData((Leader) item);
                break;
            case 13:
                ((TextLine) view).setText(((Line) item).text);
                break;
        }
    }

    @Override
    public View itemView(Context context, int viewType) {
        // Builds the view for each item type; a type not listed here returns null.
        switch (viewType) {
            case 9:
                return new DashboardTextItem(context).setStyle(1).setStateIconVisibility(View.GONE);
            case 10:
                return new DashboardTextItem(context).setStyle(2);
            case 11:
                return new SummitDashboardCircleProgress(context);
            case 12:
                return new LeaderView(context);
            case 13:
                return new TextLine(context);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * Stores the time type under the same key that onViewCreated reads back.
     */
    public static DynamicWeeklyDashboardFragment newInstance(@TimeType String timeType) {
        DynamicWeeklyDashboardFragment fragment = new DynamicWeeklyDashboardFragment();
        Bundle args = new Bundle();
        args.putString(TimeType.class.getSimpleName(), timeType);
        fragment.setArguments(args);
        return fragment;
    }
}
