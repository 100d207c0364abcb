/*
 * Loads the signed-in staff member's dynamic weekly report for the salon and shows it as a
 * three-column grid. loadReport and the period overrides send a staff report request built from
 * salonId and the current user's staffId, and each response comes back to setUpDashboard.
 * setUpDashboard flattens the first location into one item list: name and date-range lines, then
 * tiles, services under a heading, and results under a "Results" heading. setUpAdapter gives each
 * item a span, itemView creates a view for each item type, and bind fills that view. The items
 * list, salonId, timeType, activity and the grid view are inherited state shared by these methods.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cybetor.models.dashboard.dynamic.DynamicWeeklyReportData;
import com.cybetor.models.dashboard.dynamic.DynamicWeeklyReportResponse;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.models.dashboard.dynamic.Line;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.RequestStaffReport;
import com.cybetor.models.dashboard.dynamic.SalonLocation;
import com.cybetor.models.dashboard.dynamic.SummitLine;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.DisplayMetricsUtils;
import com.cybetor.utils.Item;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.DashboardTexttile;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.customviews.SummitDashboardCircleProgress;
import com.fenvarix.ui.screens.owner.dashboard.SummitDashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicWeeklyDashboardFragment;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionServiceRetailReportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicStaffWeeklyReportsFragment extends DynamicWeeklyDashboardFragment {

    /**
     * Stores the time type in the arguments under the simple name of the TimeType annotation, so
     * any reader must use that same key.
     */
    public static DynamicStaffWeeklyReportsFragment newInstance(@TimeType String timeType) {
        DynamicStaffWeeklyReportsFragment f = new DynamicStaffWeeklyReportsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void loadReport() {
        goalshide();
        Log.i("VLV",
                "In side DynamicStaffReportsFragment getLoginResponse().staffId " + UserManager.getLoginResponse().staffId);
        Log.i("VLV",
                "In side DynamicStaffReportsFragment getLoginResponse().staffId " + UserManager.getCurrentUser().staffId);

        // The staff id comes from the current user, not from the login response that
        // launchReportActivity uses for icon tiles.
        new RequestManager(activity).getDynamicWeeklyStaffReportData(new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId),
                timeType,
                this::setUpDashboard);

    }

    @Override
    protected void monthlyClick() {
        // The same request is sent again with the current timeType (not the superclass's: that
        // sends the owner's weekly dashboard request).
        new RequestManager(activity).getDynamicWeeklyStaffReportData(new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId),
                timeType,
                this::setUpDashboard);


    }

    @Override
    protected void yearlyClick() {
        // Unlike loadReport and monthlyClick, this sends the fixed period "Lastmonth" instead of
        // timeType, and renders the result through the same setUpDashboard path.
        new RequestManager(activity).getDynamicWeeklyStaffReportData(new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId),
                "Lastmonth",
                this::setUpDashboard);

    }

    @Override
    protected void onItemClicked(Item item) {
    }

    /**
     * Picks a destination from the tile's flags, checked in this order: service/retail, tickets,
     * icon (normal or full width), then progress. Nothing happens unless showInternalGraph() is
     * true, and a tile that matches none of these flags is also ignored.
     */
    private void launchReportActivity(ReportTile reportTile) {
        Utils.log(this, "launchReportActivity()");
        Utils.log(this, "? - new Gson().toJson(tile) :: " + new Gson().toJson(reportTile));

        if (reportTile.showInternalGraph()) {
            Utils.log("tile.isTileServiceRetail() : " + reportTile.isTileServiceRetail());

            if (reportTile.isTileServiceRetail()) {
                activity.startActivity(CommissionServiceRetailReportActivity.class);
            } else {
                if (reportTile.isTileTickets()) {
                    String goalStr = reportTile.getValue().goal;
                    // The goal label is the R.string.goal resource formatted with the tile's raw
                    // goal string, and that raw string is kept alongside it.
                    Goal goal = new Goal(getString(R.string.goal, goalStr), goalStr);

                    // Tickets tiles mark the goal as service-and-retail; progress tiles set the
                    // same flag to false.
                    goal.setServiceAndRetails(true);
                    Utils.log(this, "? - new Gson().toJson(tile) : " + new Gson().toJson(reportTile));
                    CommissionComparisonReportsActivity.navigate(activity, reportTile.titleText, goal, reportTile.titleText, salonId);
                } else {
                    if (reportTile.isTileWithIcon() || reportTile.isTileWithIconFullWidth()) {
                        // Passes the staff id from the login response along with the whole tile to
                        // the graph screen.
                        SummitDashboardGraphActivity.navigatewithStaffid(activity, salonId, reportTile, UserManager.getLoginResponse().staffId);
                    } else if (reportTile.isTileWithProgress()) {
                        String goalStr = reportTile.getValue().goal;
                        Goal goal = new Goal(getString(R.string.goal, goalStr), goalStr);
                        goal.setServiceAndRetails(false);

                        Log.i("SKP", "goal : " + goal);

                        Utils.log(this, "tile.titleText : " + reportTile.titleText);
                        String serviceType = null;

                        // Matching ignores case but sends a fixed spelling, so a title "RPCT"
                        // becomes "Rpct", and "color" becomes "Color". Any other title is passed
                        // through exactly as written.
                        if (reportTile.titleText.equalsIgnoreCase(ServiceType.PREBOOK)) {
                            serviceType = ServiceType.PREBOOK;
                        } else if (reportTile.titleText.equalsIgnoreCase("Rpct")) {
                            serviceType = "Rpct";
                        } else if (reportTile.titleText.equalsIgnoreCase("Color")) {
                            serviceType = "Color";
                        } else if (reportTile.titleText.equalsIgnoreCase(ServiceType.RETAIL)) {
                            serviceType = ServiceType.RETAIL;
                        } else {
                            serviceType = reportTile.titleText;
                        }

                        Utils.log(this, "serviceType : " + serviceType);

                        if (serviceType != null) {
                            CommissionComparisonReportsActivity.navigate(activity, serviceType, goal, reportTile.titleText, salonId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Groups tiles by their type string and keeps each group in arrival order. For example, tiles
     * typed A, B, A and "" give {A: [first, third], B: [second]}. Tiles with a null or empty type
     * are dropped, and because this is a HashMap the order of the groups is not kept.
     */
    private HashMap<String, List<ReportTile>> filterByTypes(SalonLocation salonLocation) {
        HashMap<String, List<ReportTile>> map = new HashMap<>();

        for (ReportTile eachTile : salonLocation.tiles) {

            if (!TextUtils.isEmpty(eachTile.type)) {
                List<ReportTile> list = map.get(eachTile.type);

                // The first tile of a type creates its list; later tiles of that type are appended
                // to the list already stored in the map.
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(eachTile);
                    map.put(eachTile.type, list);
                } else {
                    list.add(eachTile);
                }
            }
        }

        return map;
    }


    @Override
    protected void setUpDashboard(DynamicWeeklyReportResponse response) {
        // The list is replaced and bound while still empty, so the previous report disappears even
        // when the response has no data or no locations.
        mDynamicDashboard.setHasFixedSize(true);
        items = new ArrayList<>();
        setUpAdapter(items);
        DynamicWeeklyReportData dynamicWeeklyReportData = response.dynamicDashboardData;
        if (dynamicWeeklyReportData != null) {
            List<SalonLocation> locations = dynamicWeeklyReportData.locations;

            if (locations != null) {
                try {
                    // Only the first location is shown. An empty locations list throws here before
                    // anything is added, and the catch below leaves the grid empty.
                    SalonLocation salonLocation = locations.get(0);

                    // The location name and date range become the first two rows, ahead of any
                    // tiles.
                    Line line1 = new Line(salonLocation.name);
                    items.add(line1);
                    Line line2 = new Line(salonLocation.dateRange);
                    items.add(line2);

                    if (Utils.isValid(salonLocation.tiles)) {
                        items.addAll(salonLocation.tiles);
                    }

                    // The services heading is added only when there are services to follow it, so
                    // an empty section never shows a bare heading.
                    if (Utils.isValid(salonLocation.services)) {
                        addServicesLineItem(items);
                        items.addAll(salonLocation.services);
                    }
                    if (Utils.isValid(salonLocation.results)) {
                        items.add(new Line("Results"));
                        items.addAll(salonLocation.results);
                    }
                    Log.d("VRV5", "items22222222222   size         " + items.size());

                    // The list is bound a second time, now filled, so the rows built above are
                    // displayed.
                    setUpAdapter(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addServicesLineItem(List<Item> items) {
        items.add(new Line(getString(R.string.item_line_service)));
    }

    @Override
    protected void setUpAdapter(@NonNull List<Item> items) {
        try {
            // Items are laid out on a three-column grid, and each position's span is looked up
            // from its item type. For example, three type-9 tiles share one row, while a type-13
            // line takes a whole row.
            mDynamicDashboard.smartBinder(this).grid(items, 3, new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // these item types take the full row of three columns
                    switch (items.get(position).getItemType()) {
                        case 10:
                        case 13:
                        case 18:
                            return 3;

                        default:
                            return 1;

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void bind(View itemView, Item item) {
        // Each case casts both the item and the view to the classes that itemView creates for the
        // same type, so the two switches must stay in step.
        switch (item.getItemType()) {
            case 9:
            // Types 9 and 10 use the same text tile view; they differ only in span, where 10 fills
            // the row. The tile's goal text takes the same visibility as the goals layout.
            case 10: {

                try {
                    ReportTile tile = (ReportTile) item;
                    ((DashboardTexttile) itemView).setData(tile).setGoalTextVisibiity(goalslayout.getVisibility());

                } catch (Exception e) {
                    // A failed cast or bind for a text tile is printed and skipped, so that one
                    // cell stays unfilled.
                    e.printStackTrace();
                }
                break;
            }

            // Progress, leader, line and summit-line cases have no catch, so a view or item of the
            // wrong class throws a ClassCastException out of bind.
            case 11: {
                ReportTile tile = (ReportTile) item;
                SummitDashboardCircleProgress summitDashboardCircleProgress = ((SummitDashboardCircleProgress) itemView);
                Log.d("VRV55", "Progress tile       " + tile.goal);

                summitDashboardCircleProgress.setData(tile);
                break;

            }
            case 12: {
                Leader leader = (Leader) item;
                LeaderView leaderView = ((LeaderView) itemView);
                leaderView.setData(leader);
                break;
            }
            case 13: {
                Line line = (Line) item;
                ((TextLine) itemView).setText(line.text);
                break;
            }

            case 18: {
                SummitLine summitline = (SummitLine) item;
                ((SummitRerportsitem) itemView).setText(summitline.text,summitline.level);
                break;

            }
        }
    }

    @Override
    public View itemView(Context context, int viewType) {

        // Creates the view class that bind expects for each type; any type not listed here returns
        // null.
        switch (viewType) {
            case 9:
                return new DashboardTexttile(context);
            case 10:
                return new DashboardTexttile(context);
            case 11:
                return new SummitDashboardCircleProgress(context);
            case 12:
                return new LeaderView(context);
            case 13:
                return new TextLine(context);
            case 18:
                return new SummitRerportsitem(context);
        }
        return null;
    }

    /**
     * Waits until just before the next draw, when the grid has set the view's layout params, and
     * then sets the width from the screen width. Size 1 gives the full width and sizes 2 and 4
     * give half; for example, 1080 px becomes 540. Size 3 leaves the width unchanged.
     */
    private void adjustGridLayoutWidth(View itemView, int size) {
        if (itemView == null) {
            return;
        }

        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                int width = DisplayMetricsUtils.getScreenWidthPx();
                // Params of any other layout manager are left unchanged, but the listener is still
                // removed below.
                if (lp instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams gridLayoutParams = ((GridLayoutManager.LayoutParams) lp);

                    switch (size) {
                        case 1:
                            gridLayoutParams.width = width;
                            break;
                        case 2:
                            gridLayoutParams.width = width / 2;
                            break;
                        case 3:
                            break;

                        case 4:
                            gridLayoutParams.width = width / 2;
                            break;

                    }

                    itemView.setLayoutParams(gridLayoutParams);

                    GridLayoutManager gridLayoutManager = ((GridLayoutManager) mDynamicDashboard.getLayoutManager());
                }
                // Removing the listener makes the resize run only once, and returning true lets
                // this frame draw.
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }


    /**
     * Staggered-grid version of the same one-shot resize. Size 1 spans all columns at full width,
     * sizes 2 and 4 use half the width, and size 3 uses a third with the view's current height
     * fixed. For example, 1080 px gives 360 px wide.
     */
    private void adjustWidth(View itemView, int size) {
        if (itemView == null) {
            return;
        }

        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                int width = DisplayMetricsUtils.getScreenWidthPx();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams = ((StaggeredGridLayoutManager.LayoutParams) lp);

                    switch (size) {
                        case 1:
                            staggeredGridLayoutParams.setFullSpan(true);
                            staggeredGridLayoutParams.width = width;
                            break;
                        case 2:
                            staggeredGridLayoutParams.setFullSpan(false);
                            staggeredGridLayoutParams.width = width / 2;
                            break;
                        case 3:
                            staggeredGridLayoutParams.setFullSpan(false);
                            staggeredGridLayoutParams.width = width / 3;
                            staggeredGridLayoutParams.height = itemView.getHeight();
                            break;

                        case 4:
                            staggeredGridLayoutParams.setFullSpan(false);
                            staggeredGridLayoutParams.width = width / 2;
                            break;

                    }

                    itemView.setLayoutParams(staggeredGridLayoutParams);

                    StaggeredGridLayoutManager staggeredGridLayoutManager = ((StaggeredGridLayoutManager) mDynamicDashboard.getLayoutManager());
                    // Makes the staggered manager recompute which span each item sits in after the
                    // widths and full-span flags change.
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Holds several report tiles as a single grid item of type 16.
     */
    class CommonTwoTile implements Item {
        List<ReportTile> tiles;

        @Override
        public String toString() {
            return "CommonTwoTile{" +
                    "tiles=" + tiles +
                    '}';
        }

        public CommonTwoTile() {
        }

        /**
         * Copies only the list reference, so both items share and modify the same list.
         */
        public CommonTwoTile(CommonTwoTile tile) {
            this.tiles = tile.tiles;
        }

        /**
         * Creates the list when the first tile is added, so a new item with no tiles has a null
         * list.
         */
        public void add(ReportTile tile) {
            if (tiles == null) {
                tiles = new ArrayList<>();
            }
            tiles.add(tile);
        }

        @Override
        public int getItemType() {
            return 16;
        }
    }

}
