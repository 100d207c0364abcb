/*
 * Shows one reporting-period page of the dynamic dashboard, keyed by the time type passed in
 * through the fragment arguments. Only "today" pages, or pages whose time type is the first
 * configured owner or staff tab, load on creation; the other pages wait for a caller to invoke
 * reloadReport or loadReport. A load sends a BaseRequest through RequestManager and parses the
 * reply either as a custom-sales response or as a dynamic report, using only its first location.
 * The location is then flattened into a list of heading lines, tiles and leaders. That list is
 * shown in a three-column grid, and each row's item type picks both its view class and its column
 * span. The custom-sales period also needs from and to dates, chosen with date pickers, before it
 * can request anything.
 */
package com.fenvarix.ui.screens.owner.dashboard.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cybetor.base.BaseFragment;
import com.cybetor.base.SmartRecyclerView;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.CustomSalesResponse;
import com.cybetor.models.dashboard.dynamic.DynamicReportData;
import com.cybetor.models.dashboard.dynamic.DynamicReportResponse;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.models.dashboard.dynamic.Line;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.SalonLocation;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.GetReportsWsConfigVo;
import com.cybetor.ui.components.CustomDialog;
import com.cybetor.ui.dashboard.DashboardTextItem;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.DashboardCircleProgress;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DynamicDashboardFragment extends BaseFragment implements SmartRecyclerView.SmartMultipleViewBinder<Item> {

    /**
     * Read back from the arguments under the TimeType simple name, which is where newInstance
     * stores it.
     */
    @TimeType
    public String timeType;
    /**
     * salonId is replaced on every loadReport(String) call and is also passed to the graph screen
     * on tile clicks.
     */
    public String salonId = "", staffId = "";
    /**
     * loadReport sends a request only while this is null; reloadReport clears it.
     */
    protected DynamicReportResponse response;
    protected SmartRecyclerView<Item> mDynamicDashboard;
    protected IntegrationTypeConstants itConstants;
    protected GetReportsWsConfigVo getReportsWsConfigVo;
    private TextView tvFrom, tvTo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeType = getArguments().getString(TimeType.class.getSimpleName());

        mDynamicDashboard = view.findViewById(R.id.recycler_view_dashboard);
        mDynamicDashboard.setOnItemClickListener(obj -> onItemClicked((Object) obj));

        Utils.log(this, "timeType : " + timeType);
        Utils.log(this, "TimeType.OD_TODAY : " + TimeType.OD_TODAY);

        itConstants = UserManager.getMySalon().getIntegrationTypeConstants();
        getReportsWsConfigVo = UserManager.getInstance().getGetReportsWsConfigVo();

        // Pages for the owner or staff "today" key, or for the time type of tab 0 in the owner or
        // staff config, load right away for the logged-in salon; all other pages stay empty until
        // reloaded.
        if (timeType != null && (itConstants != null && (timeType.equals(itConstants.getOdToday()) || timeType.equals(itConstants.getSdToday())))) {
            loadReport(UserManager.getMySalon().getSalonId());
        } else if (timeType != null && getReportsWsConfigVo != null && (timeType.equals(getReportsWsConfigVo.getData().getOwnerDashboard().getTabs().get(0).getTimeType()) || timeType.equals(getReportsWsConfigVo.getData().getStaffDashboard().getTabs().get(0).getTimeType()))) {
            loadReport(UserManager.getMySalon().getSalonId());
        }

        // The date chooser row is shown only on the custom-sales page.
        view.findViewById(R.id.ll_sales_date_chooser).setVisibility(timeType.equals(itConstants.getOdCustomSales()) ? View.VISIBLE : View.GONE);

        tvFrom = view.findViewById(R.id.tv_from);
        tvTo = view.findViewById(R.id.tv_to);

        // Choosing a date triggers loadReport, which returns early until both dates have been
        // chosen.
        tvFrom.setOnClickListener(view1 -> Utils.showDatePicker(getContext(), tvFrom, () -> loadReport()));
        tvTo.setOnClickListener(view1 -> Utils.showDatePicker(getContext(), tvTo, () -> loadReport()));
    }

    /**
     * Any exception from the Item overload, including a failed cast of a non-Item object, is
     * swallowed, so the click simply does nothing.
     */
    private void onItemClicked(Object obj) {
        Utils.log(this, "Total Revenue Clicked. " + "- DynamicDashboardFragment");
        try {
            onItemClicked((Item) obj);
        } catch (Exception e) {
        }
    }

    protected void onItemClicked(Item obj) {
        // Only ReportTile items open the graph screen, which receives the current salonId together
        // with the tile.
        if ((obj.getItemType() != 13 || obj.getItemType() != 12) && obj instanceof ReportTile) {
            DashboardGraphActivity.navigate(activity, salonId, (ReportTile) obj);
        }
    }

    /**
     * Resets the page for a new salon: the response is cleared, the date labels go back to their
     * placeholders (so a custom-sales page waits for new dates), and the list is hidden until data
     * arrives.
     */
    public void reloadReport(String salonId) {
        response = null;
        tvFrom.setText(getString(R.string.From));
        tvTo.setText(getString(R.string.To));
        mDynamicDashboard.setVisibility(View.INVISIBLE);
        loadReport(salonId);
    }

    public void loadReport(String salonId) {
        this.salonId = salonId;
        loadReport();
    }

    protected void loadReport() {
        if (response == null) {
            // Custom sales needs both dates chosen before requesting
            if (timeType.equals(itConstants.getOdCustomSales())) {
                if (tvFrom.getText().toString().equals(getString(R.string.From)) || tvTo.getText().toString().equals(getString(R.string.To)))
                    return;
            }
            BaseRequest r = new BaseRequest(salonId);
            if (timeType.equals(itConstants.getOdCustomSales())) {
                r.from_date = tvFrom.getText().toString();
                r.to_date = tvTo.getText().toString();

                // Both labels are parsed as yyyy-MM-dd; a from date later than the to date shows a
                // dialog, and unparsable text just hides the list, and either way no request is
                // sent.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = sdf.parse(tvFrom.getText().toString());
                    endDate = sdf.parse(tvTo.getText().toString());
                    if (startDate.compareTo(endDate) > 0) {
                        new CustomDialog(getContext())
                                .message("From Date\nshould be less than or equal to\nTo Date.")
                                .positiveButton("OK", null)
                                .show();
                        mDynamicDashboard.setVisibility(View.INVISIBLE);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    mDynamicDashboard.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            // The lambda's response is the raw reply string and shadows the field, so the field is
            // not set here.
            new RequestManager(activity).getDynamicDashboardData(r, timeType, response -> setUpDashboard(response));
        }
    }

    protected List<Item> items;

    private void setUpDashboard(String response) {
        Utils.log(this, "setUpDashboard() :: response : " + response);
        // An empty adapter is bound first, so old rows disappear even when the reply yields no
        // location.
        items = new ArrayList<>();
        setUpAdapter(items);
        if (timeType.equals(itConstants.getOdCustomSales())) {
            CustomSalesResponse resp = ParseManager.parse(response, CustomSalesResponse.class);
            populateSalonLocationData(resp.salonLocation);
        } else {
            // Only the first location of the report is shown; a missing data block or an empty
            // location list leaves the grid empty.
            DynamicReportResponse reportResponse = ParseManager.parse(response, DynamicReportResponse.class);
            DynamicReportData dynamicDashboardData = reportResponse.dynamicDashboardData;
            if (dynamicDashboardData != null) {
                List<SalonLocation> salonLocations = dynamicDashboardData.locations;
                Utils.log(this, "setUpDashboard() :: salonLocations : " + salonLocations);
                if (salonLocations != null && salonLocations.size() > 0) {
                    populateSalonLocationData(salonLocations.get(0));
                }
            }
        }
    }

    private void populateSalonLocationData(SalonLocation locationDetails) {
        // Any error message carried by the location is shown as a snackbar before its rows are
        // added.
        Utils.showErrorMessageAsSnackbar(getActivity(), locationDetails.errorMessage);

        // Row order: location name, date range, tiles, then each leader list with its own heading;
        // a heading is added only when its list passes Utils.isValid.
        items.add(new Line(locationDetails.name));
        items.add(new Line(locationDetails.dateRange));
        if (Utils.isValid(locationDetails.tiles)) {
            items.addAll(locationDetails.tiles);
        }

        List<Leader> leaders = locationDetails.leaders;
        if (Utils.isValid(leaders)) {
            items.add(new Line("TOP LEADERS"));
            items.addAll(leaders);
        }

        List<Leader> pointsLeaders = locationDetails.pointsLeaders;
        if (Utils.isValid(pointsLeaders)) {
            items.add(new Line("Top 10 Leaders for Points"));
            items.addAll(pointsLeaders);
        }

        setUpAdapter(items);
    }

    /**
     * Splits the text at "to" and converts both halves from yyyy-MM-dd to MM-dd-yyyy, joined by "
     * - "; text without "to" has no second half and throws.
     */
    private String SplitDate(String Date){
        String[] from_Date = Date.split("to");
        String convertedFrom = TimeUtils.formatDateStr(from_Date[0], "yyyy-MM-dd", "MM-dd-yyyy");
        String convertedTo = TimeUtils.formatDateStr(from_Date[1], "yyyy-MM-dd", "MM-dd-yyyy");
        return String.valueOf(convertedFrom + " - " + convertedTo);
    }

    protected void setUpAdapter(@NonNull final List<Item> items) {
        // The grid has three columns: types 10 and 13 take the full width, and the other types
        // take one column each. For example, two heading lines followed by three type-9 tiles give
        // two full-width rows and then one row of three.
        mDynamicDashboard.smartBinder(this).grid(items, 3, new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int itemType = items.get(i).getItemType();
                int span = 1;
                switch (itemType) {
                    case 10:
                    case 13:
                        span = 3;
                        break;
                }
                return span;
            }
        });
        mDynamicDashboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(View view, Item obj) {
        // The cases here must match those in itemView: 9 and 10 are DashboardTextItem, 11 is
        // DashboardCircleProgress, 12 is LeaderView and 13 is TextLine.
        switch (obj.getItemType()) {
            case 9:
            case 10:
                // Only types 9 and 10 catch a failed cast; a mismatched object under types 11, 12
                // or 13 throws.
                try {
                    ReportTile reportTile1 = (ReportTile) obj;
                    ((DashboardTextItem) view).setData(reportTile1);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 12: {
                Leader reportTile1 = (Leader) obj;
                ((LeaderView) view).setData(reportTile1);
            }
            break;
            case 13: {
                Line reportTile1 = (Line) obj;
                ((TextLine) view).setText(reportTile1.text);
            }
            break;
            case 11: {
                ReportTile reportTile1 = (ReportTile) obj;
                ((DashboardCircleProgress) view).setData(reportTile1);
            }
            break;
        }
    }

    @Override
    public View itemView(Context context, int viewType) {
        View itemView = null;
        // A view type outside 9 to 13 gets no view, and null is returned.
        switch (viewType) {
            case 12:
                itemView = new LeaderView(context);
                break;
            case 13:
                itemView = new TextLine(context);
                break;
            case 11:
                itemView = new DashboardCircleProgress(context);
                break;
            case 9:
                itemView = new DashboardTextItem(context).setStyle(1);
                break;
            case 10:
                itemView = new DashboardTextItem(context).setStyle(2);
                break;
        }
        return itemView;
    }

    @Override
    public int getItemViewType(int i) {
        // View types are read from the items field, so it must hold the same list the adapter was
        // given.
        return items.get(i).getItemType();
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_dynamic_dashboard;
    }

    /**
     * Stores the time type under the key that onViewCreated reads back, so this factory is the way
     * to create the fragment with its arguments.
     */
    public static DynamicDashboardFragment newInstance(@TimeType String timeType) {
        DynamicDashboardFragment dynamicDashboardFragment = new DynamicDashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        dynamicDashboardFragment.setArguments(bundle);
        return dynamicDashboardFragment;
    }
}
