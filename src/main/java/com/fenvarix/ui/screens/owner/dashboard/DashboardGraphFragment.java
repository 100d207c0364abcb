/*
 * Shows a horizontally scrolling list of per-location bar graphs for one service type and time
 * period. newInstance stores both values in the arguments bundle, and onViewCreated reads them
 * back and derives the percentage and table flags. loadGraphReport fetches the report once and
 * hands it to populateData, which fills the adapter and scrolls. On the activity's first load it
 * scrolls to the selected salon; after that, calls only scroll.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cybetor.base.BaseRecycledFragment;
import com.cybetor.models.dashboard.DashboardGraph;
import com.cybetor.models.dashboard.DashboardGraphReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.List;

public class DashboardGraphFragment extends BaseRecycledFragment<DashboardGraph, DashboardGraphsAdapter> {

    @ServiceType
    String serviceType;

    @TimeType
    protected String timeType;

    protected boolean showPercentage = false, showTable = false, showDecimals, showAverage;

    DashboardGraphReport graphReport;

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_dashboard_graph;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        // The keys are the annotations' simple names, the same keys newInstance writes, so both
        // sides must stay in step.
        timeType = args.getString(TimeType.class.getSimpleName());
        serviceType = args.getString(ServiceType.class.getSimpleName());

        // A null service type leaves both flags false. Percent signs are shown for every type
        // except "Color" and "Booked". The table is hidden for any type whose name contains "%".
        if (serviceType != null) {
            showPercentage = !serviceType.equals("Color") &&
                    !serviceType.equals("Color") &&
                    !serviceType.equals("Booked");
            showTable = !serviceType.contains("%");
        }

        setEnableSwipe(false);
    }

    @Override
    protected DashboardGraphsAdapter newAdapter() {
        // The adapter gets the flag values as they are when it is built, so later changes to these
        // fields do not reach it.
        return new DashboardGraphsAdapter(showPercentage, showTable, showDecimals, showAverage);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view_graphs;
    }

    /**
     * Only the first call sends a request, using the graph type Globals maps from serviceType;
     * while serviceType is null nothing happens. Once populateData has stored a report, later
     * calls just scroll to locationPosition and ignore selectedSalonId.
     */
    public void loadGraphReport(final String selectedSalonId, final int locationPosition) {

        if (graphReport == null) {
            if (serviceType != null) {
                String graphType = Globals.getOwnerGraphType(serviceType);
                Utils.log(this, "graphType : " + graphType);

                new RequestManager(activity)
                        .getDashboardGraphReport(new
                                        BaseRequest(selectedSalonId, null, graphType),
                                timeType, new OnResponse<DashboardGraphReport>() {

                                    @Override
                                    public void onResponse(final DashboardGraphReport graphReport) {
                                        populateData(graphReport, locationPosition, selectedSalonId);
                                    }
                                }
                        );
            }
        } else move(locationPosition);
    }

    protected void populateData(final DashboardGraphReport graphReport, int locationPosition,
                                String selectedSalonId) {

        // Keeping the report makes later loadGraphReport calls skip the request.
        this.graphReport = graphReport;

        final List<DashboardGraph> dashboardGraphList = graphReport.values;

        Utils.log("dashboardGraphList.size(): " + dashboardGraphList.size());
        Utils.log("After removeIf :: dashboardGraphList.size(): " + dashboardGraphList.size());

        setHorizontalAdapter(dashboardGraphList);

        Utils.log(this, "Before :: locationPosition : " + locationPosition);

        // On first load, scroll to the graph of the selected salon
        if (getActivity() instanceof DashboardGraphActivity && ((DashboardGraphActivity) getActivity()).isFirstTime()) {
            // The loop does not stop at a match, so the last matching index wins; with no match
            // the caller's position is kept. For example, ids [A, B, C] with B selected turn
            // position 0 into 1. The activity flag is then cleared, so later calls use the
            // position passed in.
            for (int i = 0; i < dashboardGraphList.size(); i++) {
                if (dashboardGraphList.get(i).locationId.equals(selectedSalonId)) {
                    locationPosition = i;
                }
            }
            ((DashboardGraphActivity) getActivity()).setFirstTime(false);
        }

        Utils.log(this, "selectedSalonId : " + selectedSalonId);
        Utils.log(this, "After :: locationPosition : " + locationPosition);

        move(locationPosition);
    }

    /**
     * Exceptions from scrolling are printed and swallowed, so a failed scroll leaves the list
     * where it was.
     */
    private void move(final int locationPosition) {
        try {
            recyclerView.scrollToPosition(locationPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DashboardGraphFragment() {

    }

    public static DashboardGraphFragment newInstance(@ServiceType final String serviceType,
                                                     @TimeType final String timeType) {

        Utils.log(null, "DashboardGraphFragment :: newInstance().");

        DashboardGraphFragment frag = new DashboardGraphFragment();
        Bundle args = new Bundle();
        args.putString(TimeType.class.getSimpleName(), timeType);
        args.putString(ServiceType.class.getSimpleName(), serviceType);
        frag.setArguments(args);
        return frag;
    }
}
