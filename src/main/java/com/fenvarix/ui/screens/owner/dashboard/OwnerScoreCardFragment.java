/*
 * Shows the owner score card for one time period. newInstance stores the period in the arguments,
 * and onViewCreated reads it back, sets up a vertical list and requests the report right away only
 * on the today page. loadReport sends the request for a salon, and the response is parsed
 * according to the current user's role. For owners and managers, populateData builds one company
 * card followed by one card per location and puts them into the list through a new adapter. Other
 * pages load when loadReport or reloadReport is called from outside.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseFragment;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.Data;
import com.cybetor.pojos.Leader;
import com.cybetor.pojos.Location;
import com.cybetor.pojos.LocationsTotal;
import com.cybetor.pojos.OwnerScoreCardReportsVo;
import com.cybetor.pojos.StaffScoreCardReportsVo;
import com.cybetor.ui.dashboard.DashboardTextItem;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.pojos.Metric;
import com.fenvarix.pojos.ScoreCardVo;
import com.fenvarix.ui.customviews.DashboardCircleProgress;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.screens.owner.adapters.ScParentRvAdapterSc;

import java.util.ArrayList;
import java.util.HashMap;

public class OwnerScoreCardFragment extends BaseFragment implements View.OnClickListener {

    HashMap<Integer, String> idsBasedServiceType;
    DashboardTextItem mTotalRevenue;
    /**
     * mItems, itemIds and itemServiceTypes are parallel arrays: index i of each refers to the same
     * item, six in all.
     */
    DashboardTextItem[] mItems = new DashboardTextItem[6];
    int[] itemIds = {R.id.item_service, R.id.item_retail, R.id.item_gift_cards, R.id.item_new_guest,
            R.id.item_repeat_guest, R.id.text_rpct};
    String[] itemServiceTypes = {"Service", ServiceType.RETAIL, "Gift Cards", "New Guest", "Repeat Guest", "Rpct"};
    /**
     * Same pairing for the three circle progress views, their ids and their types.
     */
    DashboardCircleProgress[] mCircleProgresses = new DashboardCircleProgress[3];
    int[] progressIds = {R.id.progress_booked, R.id.progress_prebooked, R.id.progress_color};
    String[] progressServiceTypes = {"Booked", "Rebook", "Color"};
    /**
     * Five leader views, one per id in leaderIds.
     */
    LeaderView[] mLeaders = new LeaderView[5];
    int[] leaderIds = {R.id.leader_booked, R.id.leader_color, R.id.leader_retail, R.id.leader_service,
            R.id.leader_new_guests};
    /**
     * Cached report; loadReport(String) sends no request while this is non-null.
     */
    DashboardReport report;

    private TextLine tlDate;
    private RecyclerView rvScParent;
    /**
     * Read from the arguments in onViewCreated and sent with every report request.
     */
    @TimeType
    public String timeType;
    boolean isMill = false;
    /**
     * Salon of the most recent load call.
     */
    public String salonId = "";

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_owner_dashboard_sc;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.score_card);

        Bundle bundle = getArguments();

        // The key is the simple name of TimeType, the same key newInstance writes, so the value is
        // only present when the fragment was created through newInstance.
        timeType = bundle.getString(TimeType.class.getSimpleName());

        tlDate = (TextLine) view.findViewById(R.id.tl_date);

        rvScParent = (RecyclerView) view.findViewById(R.id.rv_sc_parent);
        // Fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        rvScParent.setHasFixedSize(true);
        rvScParent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        IntegrationTypeConstants itConstants = UserManager.getMySalon().getIntegrationTypeConstants();
        Utils.log(this, "timeType : " + timeType);
        Utils.log(this, "itConstants.getOscToday() : " + itConstants.getOscToday());

        // Only the "today" page loads its report right away
        if (timeType != null && timeType.equals(itConstants.getOscToday())) {
            // Here the salon comes from the signed-in user's salon; later calls can pass another
            // salon id.
            loadReport(UserManager.getMySalon().getSalonId());
        }
    }

    /**
     * Clears the cached report first so the guard in loadReport lets the request through.
     */
    public void reloadReport(String salonId) {

        report = null;
        loadReport(salonId);
    }

    /**
     * Records the salon and builds a RequestManager from the host activity, but only sends a
     * request when no report is cached.
     */
    public void loadReport(String salonId) {

        this.salonId = salonId;
        if (report == null) {
            loadReport(salonId, new RequestManager(activity));
        }
    }

    /**
     * Takes the RequestManager as a parameter so a caller can supply its own. The request carries
     * the reports URL prefix, the salon id with the current user's staff id, and the time type.
     */
    public void loadReport(String salonId, RequestManager requestManager) {
        this.salonId = salonId;
        requestManager.getOwnerScoreCardData(Config.getNewReportsPrefixUrl(getContext()), new BaseRequest(salonId,
                        UserManager.getCurrentUser().staffId), timeType,
                new OnResponse<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // A report that arrives after the user left the screen has nowhere to show.
                        if (!isAdded()) {
                            return;
                        }
                        Utils.log(this, "UserManager.getCurrentUser()" +
                                ".ownerEmployee : " + UserManager.getCurrentUser().ownerEmployee);
                        // Owner and manager roles are checked first, so a user who also matches
                        // the employee or front desk check gets the owner report. A user matching
                        // neither check has the response ignored.
                        if (UserManager.getCurrentUser().isOwnerOrManagerOrStylistOwnerOrManagerStylist()) {
                            OwnerScoreCardReportsVo ownerScoreCardReportsVo = ParseManager.parse(response,
                                    OwnerScoreCardReportsVo.class);
                            populateData(ownerScoreCardReportsVo);
                        } else if (UserManager.getCurrentUser().isEmployee() || UserManager.getCurrentUser().isFrontDesk()) {
                            StaffScoreCardReportsVo staffScoreCardReportsVo = ParseManager.parse(response,
                                    StaffScoreCardReportsVo.class);
                            populateData(staffScoreCardReportsVo);
                        }
                    }
                }
        );
    }

    /**
     * Staff reports are only logged; no view is updated for them.
     */
    private void populateData(final StaffScoreCardReportsVo staffScoreCardReportsVo) {
        Utils.log(this, "staffScoreCardReportsVo : " + staffScoreCardReportsVo);
    }

    private void populateData(final OwnerScoreCardReportsVo ownerScoreCardReportsVo) {
        Utils.log(this, "ownerScoreCardReportsVo : " + ownerScoreCardReportsVo);

        // Shows the period as "start to end" in yellow and makes the date line visible.
        String dateRange = ownerScoreCardReportsVo.getStartDate() + " to " + ownerScoreCardReportsVo.getEndDate();
        tlDate.setText(dateRange, getResources().getColor(R.color.yellow));
        tlDate.setVisibility(View.VISIBLE);

        // Cards in display order: the company total first, then one card per location in the order
        // the response lists them.
        final ArrayList<ScoreCardVo> scoreCardVoArrayList = new ArrayList<>();

        ArrayList<Metric> metricsCompany = new ArrayList<>();

        LocationsTotal locationsTotal = ownerScoreCardReportsVo.getLocationsTotal();

        // The company card holds only the three sales figures. The totals are turned into strings
        // with toString before being formatted as currency.
        metricsCompany.add(new Metric(801, R.drawable.doll_icon,
                Utils.formatWithCurrency(locationsTotal.getTotalSales().toString()), "Total Sales",
                "total_sales"));
        metricsCompany.add(new Metric(801, R.drawable.money_bag,
                Utils.formatWithCurrency(locationsTotal.getServiceSales().toString()),
                "Total\nService Sales", "service_sales"));
        metricsCompany.add(new Metric(801, R.drawable.shopping_bag,
                Utils.formatWithCurrency(locationsTotal.getRetailSales().toString()),
                "Total\nRetail Sales", "retail_sales"));

        ArrayList<Leader> leadersCompany = new ArrayList<>();
        // Leaders are copied into a new list for the company card rather than passing the
        // response's list.
        leadersCompany.addAll(ownerScoreCardReportsVo.getLocationsTotal().getLeaders());

        // The company card has no location id, so null is passed.
        scoreCardVoArrayList.add(new ScoreCardVo("Total Company",
                null, metricsCompany, leadersCompany));

        ArrayList<Metric> metricsLocation = new ArrayList<>();
        ArrayList<Leader> leadersLocation = new ArrayList<>();

        Data dataLocation;

        for (Location location : ownerScoreCardReportsVo.getLocations()) {

            dataLocation = location.getData();

            // Fresh lists on every pass; reusing one list would append each location's metrics and
            // leaders to the previous location's.
            metricsLocation = new ArrayList<>();
            leadersLocation = new ArrayList<>();

            // Each location card starts with the same three sales metrics, coded 801, as the
            // company card. It then adds six more coded 802: the hourly figure as currency and the
            // rest as percentages, nine in all.
            metricsLocation.add(new Metric(801, R.drawable.doll_icon,
                    Utils.formatWithCurrency(dataLocation.getTotalSales()),
                    "Total Sales", "total_sales"));
            metricsLocation.add(new Metric(801, R.drawable.money_bag,
                    Utils.formatWithCurrency(dataLocation.getServiceSales()),
                    "Total\nService Sales", "service_sales"));
            metricsLocation.add(new Metric(801, R.drawable.shopping_bag,
                    Utils.formatWithCurrency(dataLocation.getRetailSales()),
                    "Total\nRetail Sales", "retail_sales"));
            metricsLocation.add(new Metric(802, R.drawable.stats_profit,
                    Utils.formatWithCurrency(dataLocation.getHourlyServicesSales()), "Hourly Service" +
                    "\nSales", "hourly_service_sales"));
            metricsLocation.add(new Metric(802, R.drawable.stats_profit,
                    Utils.formatWithPercentage(dataLocation.getBookingPercentage()), "Booking %" +
                    "\n(Actual)", "booking_percentage"));
            metricsLocation.add(new Metric(802, R.drawable.stats_profit,
                    Utils.formatWithPercentage(dataLocation.getGuestPurchasingRetail()), "Guest " +
                    "Purchase\nRetail", "guest_purchasing_retail"));
            metricsLocation.add(new Metric(802, R.drawable.stats_profit,
                    Utils.formatWithPercentage(dataLocation.getPrebookingPercentage()), "Pre-Booking %" +
                    "\n(Actual)", "prebooking_percentage"));
            metricsLocation.add(new Metric(802, R.drawable.stats_profit,
                    Utils.formatWithPercentage(dataLocation.getNewGuestsPercentageReturend()),
                    "New Guest" +
                            "\n%Returned", "new_guests_returns"));
            metricsLocation.add(new Metric(802, R.drawable.stats_profit,
                    Utils.formatWithPercentage(dataLocation.getRepeatGuestsPercentageReturend()),
                    "Repeat Guest" +
                            "\n%Returned", "repeat_guests_returned"));

            // Location leaders are copied the same way as the company leaders.
            leadersLocation.addAll(dataLocation.getLeaders());

            scoreCardVoArrayList.add(new ScoreCardVo(location.getLocationName(),
                    location.getLocationId(), metricsLocation, leadersLocation));
        }
        Utils.log(this, "scoreCardVoArrayList.size() : " + scoreCardVoArrayList.size());
        // A new adapter replaces whatever the list showed before, so a reload redraws every card.
        ScParentRvAdapterSc parentRvAdapterSc = new ScParentRvAdapterSc(getContext(), scoreCardVoArrayList);
        rvScParent.setAdapter(parentRvAdapterSc);
    }

    /**
     * Writes the period into the arguments under the key onViewCreated reads, so the fragment
     * should be created here.
     */
    public static OwnerScoreCardFragment newInstance(@TimeType final String timeType) {

        OwnerScoreCardFragment frag = new OwnerScoreCardFragment();
        Bundle args = new Bundle();
        args.putString(TimeType.class.getSimpleName(), timeType);
        frag.setArguments(args);
        return frag;
    }
}
