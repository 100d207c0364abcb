/*
 * Staff version of the dynamic dashboard: it requests the current staff member's report for the
 * salon and time range, turns the response into a flat list of items and shows them in a
 * three-column grid. setUpDashboard fills the shared items field with header lines, report tiles
 * grouped by type, multi-tile rows, forecasts and leader lists. setUpAdapter assigns column spans,
 * itemView creates a view for each item type and bind fills it. Taps on single tiles arrive
 * through onItemClicked, while tiles inside rows get their own listeners in bind; both paths open
 * report screens through launchReportActivity.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cybetor.models.dashboard.dynamic.DynamicReportData;
import com.cybetor.models.dashboard.dynamic.DynamicReportResponse;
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
import com.cybetor.ui.dashboard.dynamic.ReportCircleProgressView;
import com.cybetor.ui.dashboard.dynamic.ReportTileViewFull;
import com.cybetor.ui.dashboard.dynamic.ReportTileViewHorizontalWithIcon;
import com.cybetor.ui.dashboard.dynamic.ReportTileViewWithIcon;
import com.cybetor.ui.dashboard.dynamic.ReportTileViewWithIconVertical;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.DisplayMetricsUtils;
import com.cybetor.utils.Item;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicDashboardFragment;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionServiceRetailReportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicStaffReportsFragment extends DynamicDashboardFragment {

    /**
     * Sends the request with the salon id and the current user's staff id, and the response goes
     * to setUpDashboard. Any exception thrown while building or sending the request is caught
     * here, so no dashboard is built in that case.
     */
    @Override
    protected void loadReport() {

        try {
            new RequestManager(activity).getDynamicStaffReportData(
                    new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId),
                    timeType,
                    this::setUpDashboard);
        } catch (Exception e) {
        }
    }

    /**
     * Only single ReportTile items open a report here. A CommonTwoTile row just logs, because bind
     * wires each tile inside a row to launchReportActivity with its own click listener.
     */
    @Override
    protected void onItemClicked(Item item) {
        Log.i("SKP", "Item Clicked.");
        Log.i("SKP", "item : " + item);
        Log.i("SKP", "item.getItemType() : " + item.getItemType());

        if (item.getItemType() != 13 || item.getItemType() != 12) {
            if (item instanceof ReportTile) {
                launchReportActivity((ReportTile) item);

            } else if (item instanceof CommonTwoTile) {
                Utils.log(this, "Common Two Tile Clicked.");
            }
        }
    }

    /**
     * Nothing happens unless the tile asks for an internal graph. The checks run in a fixed order,
     * so a tile that matches several predicates takes the first branch: service/retail, then
     * tickets, then the icon variants, then progress tiles.
     */
    private void launchReportActivity(ReportTile reportTile) {
        Utils.log(this, "launchReportActivity()");
        Utils.log(this, "? - new Gson().toJson(tile) :: " + new Gson().toJson(reportTile));

        if (reportTile.showInternalGraph()) {
            Utils.log("tile.isTileServiceRetail() : " + reportTile.isTileServiceRetail());

            if (reportTile.isTileServiceRetail()) {
                activity.startActivity(CommissionServiceRetailReportActivity.class);
            } else if (reportTile.isTileTickets()) {
                // Ticket tiles are the only branch that marks the goal as covering service and
                // retail. The label is the tile's goal text formatted into the goal string
                // resource.
                String goal = reportTile.getValue().goal;
                Goal goalModel = new Goal(getString(R.string.goal, goal), goal);
                goalModel.setServiceAndRetails(true);
                Utils.log(this, "? - new Gson().toJson(tile) : " + new Gson().toJson(reportTile));
                CommissionComparisonReportsActivity.navigate(activity, reportTile.titleText, goalModel, reportTile.titleText, salonId);
            } else if (reportTile.isTileWithIcon() || reportTile.isTileWithIconFullWidth() || reportTile.isTileWithIconVertical()) {
                String goal = reportTile.getValue().goal;
                Goal goalModel = new Goal(getString(R.string.goal, goal), goal);
                goalModel.setServiceAndRetails(false);
                CommissionComparisonReportsActivity.navigate(activity, reportTile.titleText, goalModel, reportTile.titleText, salonId);
            } else if (reportTile.isTileWithProgress()) {

                String goal = reportTile.getValue().goal;
                Goal goalModel = new Goal(getString(R.string.goal, goal), goal);
                goalModel.setServiceAndRetails(false);
                Log.i("SKP", "goal : " + goalModel);

                Utils.log(this, "tile.titleText : " + reportTile.titleText);

                // A title that matches a known service type, ignoring case, is replaced by that
                // type's canonical spelling; for example "color" becomes "Color". Any other title
                // is passed through unchanged as the service type.
                String serviceType = null;

                if (reportTile.titleText.equalsIgnoreCase(ServiceType.PREBOOK)) {
                    serviceType = ServiceType.PREBOOK;
                } else if (reportTile.titleText.equalsIgnoreCase("Rpct")) {
                    serviceType = "Rpct";
                } else if (reportTile.titleText.equalsIgnoreCase("Color")) {
                    serviceType = "Color";
                }  else if (reportTile.titleText.equalsIgnoreCase(ServiceType.RETAIL)) {
                    serviceType = ServiceType.RETAIL;
                } else {
                    serviceType = reportTile.titleText;
                }

                Utils.log(this, "serviceType : " + serviceType);
                if (serviceType != null) {
                    CommissionComparisonReportsActivity.navigate(activity, serviceType, goalModel, reportTile.titleText, salonId);
                }

            }

        }
    }


    /**
     * Groups tiles by type in the order each type is first seen, because the LinkedHashMap keeps
     * insertion order despite the HashMap return type. Tiles with a null or empty type are
     * dropped. Example: types A, B, A give {A: [first, third], B: [second]}. Each list is new, so
     * callers can pad it without changing the response.
     */
    private HashMap<String, List<ReportTile>> filterByTypes(List<ReportTile> tiles) {
        HashMap<String, List<ReportTile>> hashMap = new LinkedHashMap<>();
        for (ReportTile tile : tiles) {
            if (!TextUtils.isEmpty(tile.type)) {
                List<ReportTile> cTiles = hashMap.get(tile.type);
                if (cTiles == null) {
                    cTiles = new ArrayList<>();
                    cTiles.add(tile);
                    hashMap.put(tile.type, cTiles);
                } else {
                    cTiles.add(tile);
                }
            }
        }
        return hashMap;
    }

    /**
     * Rebuilds items from scratch for every response. If dynamicDashboardData is null, the adapter
     * is not touched at all. If only the location is null, the adapter is set with an empty list.
     */
    protected void setUpDashboard(DynamicReportResponse response) {

        mDynamicDashboard.setHasFixedSize(true);
        items = new ArrayList<>();
        DynamicReportData dashboardData = response.dynamicDashboardData;
        Utils.log(this, "dashboardData : " + dashboardData);
        if (dashboardData != null) {

            SalonLocation salonLocation = dashboardData.location;
            Utils.log(this, "salonLocation : " + salonLocation);
            if (salonLocation != null) {

                // The message is shown before the content is built, and the location's data is
                // still processed afterwards.
                Utils.showErrorMessageAsSnackbar(getActivity(), salonLocation.errorMessage);

                // The location name and the date range always start the list as header lines.
                items.add(new Line(salonLocation.name));

                items.add(new Line(salonLocation.dateRange));

                if (Utils.isValid(salonLocation.tiles)) {
                    addReportTiles(salonLocation.tiles);
                }

                if (Utils.isValid(salonLocation.tilesMetrics)) {
                    // Metric tiles are not packed into rows: each type group is added as single
                    // items, after padding where it applies.
                    for (Map.Entry<String, List<ReportTile>> entry : filterByTypes(salonLocation.tilesMetrics).entrySet()) {
                        List<ReportTile> tiles = entry.getValue();
                        if (entry.getKey().equals("tileWithProgress")) {
                            // pad the progress tiles to complete rows of three
                            int size = tiles.size();
                            // Example: 4 tiles give d = 3 - 1 = 2, so two blank progress tiles
                            // make six in all. 3 tiles give d = 3, and d % 3 = 0 adds none.
                            int d = 3 - (size % 3);
                            for (int i = 0; i < d % 3; i++) {
                                ReportTile reportTile = new ReportTile();
                                reportTile.type = "tileWithProgress";
                                tiles.add(reportTile);
                            }
                        }
                        // Groups are appended in the order filterByTypes returns them, so the
                        // first type seen in tilesMetrics comes first.
                        items.addAll(tiles);
                    }
                }

                List<ReportTile> forecasts = salonLocation.forecastarray;

                // Forecast tiles go through the same grouping and row building as the main tiles,
                // under their own header.
                if (Utils.isValid(forecasts)) {
                    items.add(new Line("FORECAST"));
                    addReportTiles(forecasts);
                }

                List<Leader> leaders = salonLocation.leaders;
                // The leaders section also depends on the current user's leaderboard setting. The
                // points leaders below are shown whenever their list is valid.
                if (Utils.isValid(leaders) && UserManager.getCurrentUser().isShowLeaderboard()) {
                    items.add(new Line("LEADERS"));
                    items.addAll(leaders);
                }

                List<Leader> pointsLeaders = salonLocation.pointsLeaders;
                if (Utils.isValid(pointsLeaders)) {
                    items.add(new Line("Top 10 leaders for Points"));
                    items.addAll(pointsLeaders);
                }
            }

            setUpAdapter(items);
        }
    }

    /**
     * Adds one type group at a time. Vertical icon tiles fill rows of three, and the other row
     * types fill rows of two. Icon, ticket and vertical icon tiles are packed into CommonTwoTile
     * rows; every other type is added tile by tile.
     */
    private void addReportTiles(List<ReportTile> tiles) {
        for (Map.Entry<String, List<ReportTile>> reportTilesEntry : filterByTypes(tiles).entrySet()) {
            List<ReportTile> tileList = reportTilesEntry.getValue();
            Utils.log(this, "???????? - entry.getKey() : " + reportTilesEntry.getKey());
            Utils.log(this, "???????? - tiles : " + tileList);
            Utils.log(this, "???????? - new Gson().toJson(tiles) : " + new Gson().toJson(tileList));
            Utils.log(this, "???????? - tiles.size() : " + tileList.size());
            int maximumNumberOfTilesInaRow;
            if (reportTilesEntry.getKey().equals("tileWithIconVertical")) {
                maximumNumberOfTilesInaRow = 3;
            } else {
                maximumNumberOfTilesInaRow = 2;
            }
            if (reportTilesEntry.getKey().equals("tileWithIcon") || reportTilesEntry.getKey().equals("tileTickets") || reportTilesEntry.getKey().equals("tileWithIconVertical")) {
                // group the tiles into rows, padding the last row with empty tiles
                CommonTwoTile commonTwoTile = new CommonTwoTile();
                // A row is added as soon as it holds maximumNumberOfTilesInaRow tiles. At the last
                // tile, an unfinished row is padded with blank tiles of the same type so that it
                // is still added. Example: five tileWithIcon tiles give [1,2], [3,4], [5,blank];
                // four vertical tiles give [1,2,3], [4,blank,blank].
                for (int i = 0; i < tileList.size(); i++) {
                    commonTwoTile.add(tileList.get(i));
                    Utils.log(this, "i : " + i);
                    Utils.log(this, "tiles.size() : " + tileList.size());
                    Utils.log(this, "Before :: commonTwoTile.tiles.size() : " + commonTwoTile.tiles.size());
                    Utils.log(this, "Before :: maximumNumberOfTilesInaRow : " + maximumNumberOfTilesInaRow);
                    if (i == tileList.size() - 1 && commonTwoTile.tiles.size() != maximumNumberOfTilesInaRow) {
                        int t = maximumNumberOfTilesInaRow - commonTwoTile.tiles.size();
                        for (int j = 0; j < t; j++) {
                            ReportTile reportTile = new ReportTile();
                            reportTile.type = reportTilesEntry.getKey();
                            commonTwoTile.add(reportTile);
                            Utils.log(this, "Empty report tile added" + j);
                        }
                    }
                    Utils.log(this, "After :: commonTwoTile.tiles.size() : " + commonTwoTile.tiles.size());
                    Utils.log(this, "After :: maximumNumberOfTilesInaRow : " + maximumNumberOfTilesInaRow);
                    if (commonTwoTile.tiles.size() == maximumNumberOfTilesInaRow) {
                        items.add(commonTwoTile);
                        commonTwoTile = new CommonTwoTile();
                    }
                }
            } else {
                for (ReportTile tile : tileList) {
                    Utils.log(this, "reportTile.titleText : " + tile.titleText);
                    // Underscores become spaces only for the next-appointments comparison. Both of
                    // these tiles appear only for the today time type. The next-appointments tile
                    // also needs one of the two salon checks on UserManager.getMySalon() to pass;
                    // otherwise the tile is dropped.
                    if (tile.titleText.replace("_", " ").equalsIgnoreCase(getString(R.string.next_two_appointments)) ||
                            tile.titleText.equalsIgnoreCase(getString(R.string.checked_in_appts))) {
                        if ((tile.titleText.equalsIgnoreCase(getString(R.string.checked_in_appts))) && timeType.equals(itConstants.getSdToday())) {
                            items.add(tile);
                        } else if ((tile.titleText.replace("_", " ").equalsIgnoreCase(getString(R.string.next_two_appointments))) && (UserManager.getMySalon().isSalonbizDynamic() ||
                                UserManager.getMySalon().isBooker()) && (timeType.equalsIgnoreCase(itConstants.getSdToday()))) {
                            items.add(tile);
                        }
                        //ignore the tile
                    } else {
                        items.add(tile);
                    }
                }
            }
        }
    }

    /**
     * Lays the items out in three columns. Types 9, 10, 13, 15 and 16, which include header lines
     * and multi-tile rows, take the full width. Every other type takes one column, so three of
     * them sit side by side.
     */
    @Override
    protected void setUpAdapter(@NonNull List<Item> items) {
        mDynamicDashboard.smartBinder(this)
                .grid(items, 3, new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        Item item = items.get(position);
                        int itemType = item.getItemType();
                        switch (itemType) {
                            case 9:
                            case 10:
                            case 13:
                            case 15:
                            case 16:
                                return 3;
                            default:
                                return 1;
                        }
                    }
                });
        mDynamicDashboard.setVisibility(View.VISIBLE);
    }

    /**
     * Fills a view that itemView created for the same type. Each case casts both the item and the
     * view, so the type numbers here must match those in itemView.
     */
    @Override
    public void bind(View v, Item item) {

        switch (item.getItemType()) {
            case 9:
                ReportTile reportTile = (ReportTile) item;
                ((ReportTileViewWithIcon) v).setData(reportTile);
                break;

            case 11:
                ReportTile reportTile1 = (ReportTile) item;
                ((ReportCircleProgressView) v).setData(reportTile1);
                break;

            case 10:
                ReportTile reportTile2 = (ReportTile) item;
                ((ReportTileViewFull) v).setData(reportTile2);
                break;

            case 14:
                ReportTile reportTile4 = (ReportTile) item;
                ((ReportTileViewWithIcon) v).setData(reportTile4);
                break;

            case 13:
                Line line = (Line) item;
                ((TextLine) v).setText(line.text);
                break;

            case 12:
                Leader leader = (Leader) item;
                LeaderView leaderView = (LeaderView) v;
                leaderView.setData(leader);
                // Whether the leader's number is shown follows the current user's setting at the
                // time of binding.
                leaderView.showValue(UserManager.getCurrentUser().isShowLeaderboardNumber());
                break;

            case 15:
            case 16:
                LinearLayout linearLayout = (LinearLayout) v;
                CommonTwoTile commonTwoTile = (CommonTwoTile) item;
                Utils.log(this, "commonTwoTile : " + commonTwoTile);
                Utils.log(this, "bind() :: commonTwoTile.tiles.size()" + commonTwoTile.tiles.size());
                Utils.log(this, "new Gson().toJson(commonTwoTile) : " + new Gson().toJson(commonTwoTile));
                // A recycled row view may still hold the previous row's children, so they are
                // cleared before the new tiles are added.
                linearLayout.removeAllViews();
                // Each tile gets width 0 and weight 1, so the tiles split the row equally, for
                // example two halves or three thirds. The layout params are changed after addView
                // because the LinearLayout supplies them when the child is added. A tile that
                // matches none of the three predicates adds no view.
                for (ReportTile reportTile3 : commonTwoTile.tiles) {
                    if (reportTile3.isTileWithIcon()) {
                        ReportTileViewWithIcon reportTileViewWithIcon = new ReportTileViewWithIcon(getContext(), 1);
                        reportTileViewWithIcon.setData(reportTile3);
                        reportTileViewWithIcon.setCenterTitle();
                        Utils.log(this, "linearLayout.getChildCount() : " + linearLayout.getChildCount());
                        // The row is a single grid item, so each tile needs its own listener to
                        // open its report.
                        reportTileViewWithIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                launchReportActivity(reportTile3);
                            }
                        });
                        linearLayout.addView(reportTileViewWithIcon);
                        ((LinearLayout.LayoutParams) reportTileViewWithIcon.getLayoutParams()).width = 0;
                        ((LinearLayout.LayoutParams) reportTileViewWithIcon.getLayoutParams()).weight = 1;
                    } else if (reportTile3.isTileTickets()) {
                        ReportTileViewHorizontalWithIcon reportTileViewHorizontalWithIcon = new ReportTileViewHorizontalWithIcon(getContext());
                        reportTileViewHorizontalWithIcon.setData(reportTile3);
                        reportTileViewHorizontalWithIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                launchReportActivity(reportTile3);
                            }
                        });
                        linearLayout.addView(reportTileViewHorizontalWithIcon);
                        ((LinearLayout.LayoutParams) reportTileViewHorizontalWithIcon.getLayoutParams()).width = 0;
                        ((LinearLayout.LayoutParams) reportTileViewHorizontalWithIcon.getLayoutParams()).weight = 1;
                    } else if (reportTile3.isTileWithIconVertical()) {
                        ReportTileViewWithIconVertical reportTileViewWithIcon = new ReportTileViewWithIconVertical(getContext(), 1);
                        reportTileViewWithIcon.setData(reportTile3);
                        reportTileViewWithIcon.setCenterTitle();
                        reportTileViewWithIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                launchReportActivity(reportTile3);
                            }
                        });
                        linearLayout.addView(reportTileViewWithIcon);
                        Utils.log(this, "linearLayout.getChildCount() : " + linearLayout.getChildCount());
                        ((LinearLayout.LayoutParams) reportTileViewWithIcon.getLayoutParams()).width = 0;
                        ((LinearLayout.LayoutParams) reportTileViewWithIcon.getLayoutParams()).weight = 1;
                    }
                }
                break;
            case 18:
                SummitLine header = (SummitLine) item;
                SummitRerportsitem staff_header = (SummitRerportsitem) v;
                staff_header.setText(header.text, header.level);
                break;
            default:
                break;
        }
    }

    /**
     * Creates an empty view for each item type, which bind fills later. Types 9 and 14 use the
     * same view class with different constructor arguments. Any type not listed returns null.
     */
    @Override
    public View itemView(Context context, int type) {
        View view = null;
        switch (type) {
            case 9:
                view = new ReportTileViewWithIcon(context, 1);
                break;
            case 10:
                view = new ReportTileViewFull(context);
                break;
            case 11:
                view = new ReportCircleProgressView(context);
                break;
            case 12:
                view = new LeaderView(context);
                break;
            case 13:
                view = new TextLine(context);
                break;
            case 14:
                view = new ReportTileViewWithIcon(context, 2);
                break;
            case 15:
            case 16:
                // Row container for CommonTwoTile items: horizontal and full width, with its
                // height taken from the children that bind adds.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(linearLayoutParams);
                view = linearLayout;
                break;
            case 18:
                view = new SummitRerportsitem(context);

                break;
        }
        return view;
    }

    //Not used
    private void adjustGridLayoutWidth(final View v, final int type) {
        // Sets the view's grid width once, just before its first draw. Type 1 gets the full screen
        // width and types 2 and 4 get half, so a 1080 px screen gives 1080 or 540. The listener
        // removes itself and returns true so that drawing goes on.
        if (v == null) {
            return;
        }
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                final int screenWidthPx = DisplayMetricsUtils.getScreenWidthPx();

                if (params instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
                    switch (type) {
                        case 1:
                            lp.width = screenWidthPx;
                            break;
                        case 2:
                            lp.width = screenWidthPx / 2;
                            break;
                        case 4:
                            lp.width = screenWidthPx / 2;
                            break;
                    }
                    v.setLayoutParams(lp);
                    GridLayoutManager layoutManager = (GridLayoutManager) mDynamicDashboard.getLayoutManager();
                }
                v.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    //not used
    private void adjustWidth(final View v, final int type) {
        // Same one-shot approach for a staggered grid. Type 1 spans all columns at full width,
        // types 2 and 4 take half, and type 3 takes a third, for example 360 px on a 1080 px
        // screen, and keeps its current height. invalidateSpanAssignments makes the layout manager
        // redo span placement after the change.
        if (v == null) {
            return;
        }
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                final int screenWidthPx = DisplayMetricsUtils.getScreenWidthPx();

                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
                    switch (type) {
                        case 1:
                            lp.setFullSpan(true);
                            lp.width = screenWidthPx;
                            break;
                        case 2:
                            lp.setFullSpan(false);
                            lp.width = screenWidthPx / 2;
                            break;
                        case 3:
                            lp.setFullSpan(false);
                            lp.width = screenWidthPx / 3;
                            lp.height = v.getHeight();
                            break;
                        case 4:
                            lp.setFullSpan(false);
                            lp.width = screenWidthPx / 2;
                            break;
                    }

                    v.setLayoutParams(lp);
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mDynamicDashboard.getLayoutManager();
                    layoutManager.invalidateSpanAssignments();
                }
                v.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Item that holds the tiles of one grid row. It reports type 16, which setUpAdapter gives the
     * full width and bind draws as a horizontal row.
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
         * The copy refers to the same list object, so adding through either instance changes both.
         */
        public CommonTwoTile(CommonTwoTile commonTwoTile) {
            this.tiles = commonTwoTile.tiles;
        }

        /**
         * The list is created on the first add, so tiles is null until then.
         */
        public void add(ReportTile reportTile) {
            if (tiles == null) {
                tiles = new ArrayList<>();
            }
            tiles.add(reportTile);
        }

        @Override
        public int getItemType() {
            return 16;
        }
    }

    /**
     * Stores the time type in the fragment arguments under the simple name of TimeType.
     */
    public static DynamicStaffReportsFragment newInstance(@TimeType String timeType) {
        DynamicStaffReportsFragment fragment = new DynamicStaffReportsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
