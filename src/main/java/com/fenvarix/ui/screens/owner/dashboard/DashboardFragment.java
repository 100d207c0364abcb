/*
 * Owner dashboard for one time type: revenue tiles, circular progress views and leader views
 * filled from a single report. Setup pairs parallel arrays of view ids and service types,
 * adjusting some slots per salon integration before wiring, and records each id's type in a map. A
 * tap on a view opens the graph screen with the service type mapped to it. A loaded report is
 * cached: loadReport(String) skips fetching while one is held, and reloadReport clears it first.
 * populateData fills every view and totals the first three tiles into the total-revenue tile.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.os.Bundle;
import android.view.View;

import com.cybetor.base.BaseFragment;
import com.cybetor.constants.Constants;
import com.cybetor.models.dashboard.CurrentYearReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.LastYearReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.dashboard.DashboardTextItem;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.DashboardCircleProgress;
import com.fenvarix.ui.customviews.LeaderView;

import java.util.HashMap;

public class DashboardFragment extends BaseFragment implements View.OnClickListener {


    /**
     * mItems, itemIds and itemServiceTypes are parallel: index i of each describes the same tile,
     * and all three hold six entries.
     */
    DashboardTextItem[] mItems = new DashboardTextItem[6];
    int[] itemIds = {R.id.item_service, R.id.item_retail, R.id.item_gift_cards, R.id.item_new_guest, R.id.item_repeat_guest, R.id.text_rpct};
    String[] itemServiceTypes = {"Service", ServiceType.RETAIL, "Gift Cards", "New Guest", "Repeat Guest", "Rpct"};
    /**
     * Parallel to progressIds and progressServiceTypes; slot 1 is the rebook or prebook rate, and
     * slot 2 is color or, for one salon, RPST.
     */
    DashboardCircleProgress[] mCircleProgresses = new DashboardCircleProgress[3];
    int[] progressIds = {R.id.progress_booked, R.id.progress_prebooked, R.id.progress_color};
    String[] progressServiceTypes = {"Booked", "Rebook", "Color"};
    /**
     * Filled from leaderIds in the same order; leader views get an id but no click listener.
     */
    LeaderView[] mLeaders = new LeaderView[5];
    int[] leaderIds = {R.id.leader_booked, R.id.leader_color, R.id.leader_retail, R.id.leader_service, R.id.leader_new_guests};
    /**
     * Maps a clicked view's id to the service type passed to the graph screen; built afresh in
     * each onViewCreated.
     */
    HashMap<Integer, String> idsBasedServiceType;
    TextLine mDatePeriod;
    public TextLine mSalonAndLocation;
    @TimeType
    public String timeType;
    /**
     * Last report shown; while non-null, loadReport(String) makes no request.
     */
    DashboardReport report;
    boolean isMill = false;
    DashboardTextItem mTotalRevenue;
    /**
     * Salon of the last load request; clicks pass it to the graph screen, so it stays empty until
     * a load has run.
     */
    public String salonId = "";

    @Override
    protected int onCreateViewId() {
        // The salon type decides which of two layouts is inflated; both must contain every id
        // looked up below.
        return UserManager.getMySalon().isMikal() ? R.layout.fragment_owner_dashboard_mikel : R.layout.fragment_owner_dashboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.dashboard);
        // Set by newInstance; a fragment built without it has no arguments here.
        timeType = getArguments().getString(TimeType.class.getSimpleName());

        mSalonAndLocation = view.findViewById(R.id.line_name_location);
        mDatePeriod = view.findViewById(R.id.line_period);

        DashboardCircleProgress dashboardCircleProgressColor = view.findViewById(R.id.progress_color);
        DashboardCircleProgress dashboardCircleProgressRPST = view.findViewById(R.id.progress_rpst);

        LeaderView leaderViewColor = view.findViewById(R.id.leader_color);
        LeaderView leaderViewRPST = view.findViewById(R.id.leader_rpst);

        Utils.log("onViewCreated()");

        // These adjustments edit the id and type arrays in place and must come before the wiring
        // loops, which read them.
        if (UserManager.getMySalon().isSalonbiz()) {
            progressServiceTypes[1] = "Rebook";
            if (Constants.Salons.AVANT.isMatchesLoggedInSalon()) {
                // For this salon, progress slot 2 and leader slot 1 switch from the color views to
                // the RPST views, and the color views are hidden.
                progressServiceTypes[2] = ServiceType.RPST;
                progressIds[2] = R.id.progress_rpst;

                dashboardCircleProgressColor.setVisibility(View.GONE);
                dashboardCircleProgressRPST.setVisibility(View.VISIBLE);

                leaderIds[1] = R.id.leader_rpst;
                leaderViewColor.setVisibility(View.GONE);
                leaderViewRPST.setVisibility(View.VISIBLE);
                Utils.log("Inside - Constants.Salons.AVANT.isMatchesLoggedInSalon()");
            }
        } else if (UserManager.getMySalon().isMillennium()) {
            // Millennium salons show the prebook rate in progress slot 1.
            isMill = true;
            progressServiceTypes[1] = ServiceType.PREBOOK;
        } else {
            progressServiceTypes[1] = "Rebook";
        }


        idsBasedServiceType = new HashMap<>();
        mTotalRevenue = view.findViewById(R.id.item_total_revenue);
        mTotalRevenue.setOnClickListener(this);

        // Each tile learns its own id, which setData later switches on, and reports clicks to this
        // fragment.
        for (int i = 0; i < itemIds.length; i++) {
            mItems[i] = view.findViewById(itemIds[i]);
            mItems[i].setThisViewId(itemIds[i]);
            mItems[i].setOnClickListener(this);
            idsBasedServiceType.put(itemIds[i], itemServiceTypes[i]);
        }

        for (int i = 0; i < progressIds.length; i++) {
            mCircleProgresses[i] = view.findViewById(progressIds[i]);
            mCircleProgresses[i].setThisViewId(progressIds[i]);
            mCircleProgresses[i].setOnClickListener(this);
            idsBasedServiceType.put(progressIds[i], progressServiceTypes[i]);
        }


        // Slot 1 is told the integration type; outside Millennium its label becomes the rebooked
        // percentage.
        mCircleProgresses[1].setMill(isMill);
        if (!isMill) {
            mCircleProgresses[1].setName("%Rebooked");
        }

        for (int i = 0; i < leaderIds.length; i++) {
            mLeaders[i] = view.findViewById(leaderIds[i]);
            mLeaders[i].setThisViewId(leaderIds[i]);
        }
        // Only the today view loads at once; other time types wait for loadReport or reloadReport.
        if (timeType.equals(TimeType.OD_TODAY)) {
            loadReport(UserManager.getMySalon().getSalonId());
        }
    }

    @Override
    public void onClick(View view) {
        // Total revenue has no map entry, so it opens with a fixed title; every other clickable
        // view looks up its service type.
        switch (view.getId()) {
            case R.id.item_total_revenue:
                Utils.log(this, "Total Revenue Clicked - DashboardFragment.");
                DashboardGraphActivity.navigate(activity, salonId, "Total Revenue");
                break;
            default:
                Utils.log(this, "DEFAULT - DashboardFragment.");
                DashboardGraphActivity.navigate(activity, salonId, idsBasedServiceType.get(view.getId()));
                break;
        }
    }

    /**
     * Clearing the cache forces loadReport to fetch again.
     */
    public void reloadReport(String salonId) {
        report = null;
        loadReport(salonId);
    }

    public void loadReport(String salonId) {
        this.salonId = salonId;
        if (report == null) {
            RequestManager requestManager = new RequestManager(activity);
            requestManager.getDashboardReport(new BaseRequest(salonId), timeType, new OnResponse<DashboardReport>() {
                @Override
                public void onResponse(DashboardReport dashboardReport) {
                    populateData(dashboardReport);
                }
            });
        }
    }

    /**
     * Always fetches, ignoring the cache, using the caller's request manager.
     */
    public void loadReport(String salonId, RequestManager requestManager) {
        this.salonId = salonId;
        requestManager.getDashboardReport(new BaseRequest(salonId), timeType, new OnResponse<DashboardReport>() {
            @Override
            public void onResponse(DashboardReport dashboardReport) {
                populateData(dashboardReport);
            }
        });
    }

    private void populateData(DashboardReport dashboardReport) {
        report = dashboardReport;
        mSalonAndLocation.setText(report.salonName);
        // Both period ends are converted from yyyy-MM-dd to MM-dd-yyyy and joined with a dash.
        mDatePeriod.setText(TimeUtils.formatDateStr(report.startDate, "yyyy-MM-dd", "MM-dd-yyyy") + " - " + TimeUtils.formatDateStr(report.endDate, "yyyy-MM-dd", "MM-dd-yyyy"));

        // Total revenue sums only tiles 0 to 2 (service, retail, gift cards); for example 100, 50
        // and 25 give 175 for each year, while guest counts and rPCT are left out.
        double CYPrice = 0;
        double LYPrice = 0;

        for (int i = 0; i < mItems.length; i++) {
            DashboardTextItem item = mItems[i];
            setData(item, dashboardReport);
            if (i < 3) {
                LYPrice += item.getLastValue();
                CYPrice += item.getCurrentValue();
            }
        }
        // Current and previous year totals go to the total tile with the same flag the revenue
        // tiles use.
        mTotalRevenue.setStateAndPrice(CYPrice, LYPrice, true);

        for (DashboardCircleProgress dashboardCircleProgress : mCircleProgresses) {
            dashboardCircleProgress.setData(dashboardReport);
        }
        for (LeaderView leader : mLeaders) {
            leader.setData(dashboardReport);
        }
    }

    /**
     * Chooses the report fields by the id the tile was given in onViewCreated; the flag is true
     * for the revenue and rPCT tiles and false for the two guest counts, and an unknown id leaves
     * the tile untouched.
     */
    public void setData(DashboardTextItem textItem, DashboardReport report2) {
        CurrentYearReport CY = report2.currentYearReport;
        LastYearReport LY = report2.lastYearReport;
        switch (textItem.thisViewId) {
            case R.id.item_service:
                textItem.setData(CY.serviceRevenue, LY.serviceRevenue, true);
                break;
            case R.id.item_retail:
                textItem.setData(CY.totalRetailPrice, LY.totalRetailPrice, true);
                break;
            case R.id.item_gift_cards:
                textItem.setData(CY.giftCards, LY.giftCards, true);
                break;
            case R.id.item_new_guest:
                textItem.setData(CY.guestQtyNew, LY.guestQtyNew, false);
                break;
            case R.id.item_repeat_guest:
                textItem.setData(CY.guestQtyRepeated, LY.guestQtyRepeated, false);
                break;
            case R.id.text_rpct:
                textItem.setData(CY.rPCT, LY.rPCT, true);
                break;
        }
    }


    /**
     * The only place the time type argument read in onViewCreated is stored.
     */
    public static DashboardFragment newInstance(@TimeType String timeType) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
