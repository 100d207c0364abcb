/*
 * A fragment that loads a salon's dynamic dashboard report and shows it as a three-column grid of
 * tiles, section headers, progress circles and leader views. The time type comes from the fragment
 * arguments. On view creation the report is requested only for the "today" time types, and the
 * request's callback, setUpDashboard, flattens the response into one list of items. That list
 * drives getItemViewType, the span lookup, itemView and bind, which all key on the same integer
 * item types. A monthly/yearly toggle row swaps its colours and calls hook methods that do nothing
 * in this class.
 */
package com.fenvarix.ui.screens.owner.dashboard.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cybetor.base.BaseFragment;
import com.cybetor.base.SmartRecyclerView;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.DashboardLocationArray;
import com.cybetor.models.dashboard.dynamic.DynamicReportResponse;
import com.cybetor.models.dashboard.dynamic.DynamicSummitReportData;
import com.cybetor.models.dashboard.dynamic.DynamicSummitReportResponse;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.models.dashboard.dynamic.Line;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.SalonLocation;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.dashboard.DashboardTextItem;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.customviews.SummitDashboardCircleProgress;
import com.fenvarix.ui.screens.owner.dashboard.SummitDashboardGraphActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own binder: itemView builds a view for an item type and bind fills it, and
 * both use the numbers returned by each Item's getItemType.
 */
public class DynamicSummitDashboardFragment extends BaseFragment implements SmartRecyclerView.SmartMultipleViewBinder<Item>  {

    /**
     * This value is sent with the report request and compared with the salon's integration
     * constants to decide whether to load at once.
     */
    @TimeType
    public  String timeType;

    /**
     * loadReport(String) sets this before the request, and tile clicks pass it on to the graph
     * screen.
     */
    public String salonId = "";
    public String staffId = "";

    /**
     * loadReport sends a request only while this is null, and reloadReport clears it to force a
     * new request.
     */
    protected DynamicReportResponse response;

    protected SmartRecyclerView<Item> mDynamicDashboard;

    /**
     * This flat list backs the grid and is read by getItemViewType and the span lookup, so it must
     * be the same list last given to setUpAdapter.
     */
    protected List<Item> items;

    TextView goalsMnth,goalsYear;

    protected TableRow goalslayout;



    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_dynamic_summit_dashboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The key must match the one newInstance writes, and getArguments() is non-null only when
        // the fragment was built with arguments.
        timeType = getArguments().getString(TimeType.class.getSimpleName());

        mDynamicDashboard = (SmartRecyclerView<Item>) view.findViewById(R.id.recycler_view_dashboard);

        goalsMnth = (TextView) view.findViewById(R.id.monthley);
        goalsYear = (TextView) view.findViewById(R.id.yearly);
        goalslayout = (TableRow) view.findViewById(R.id.goalslayout);

        // Monthly starts as the selected tab, shown black on white, while yearly is shown
        // inverted.
        goalsMnth.setTextColor(getResources().getColor(R.color.black));
        goalsMnth.setBackgroundColor(getResources().getColor(R.color.white));

        goalsYear.setTextColor(getResources().getColor(R.color.white));
        goalsYear.setBackgroundColor(getResources().getColor(R.color.black));

        // Each tab swaps the two colour schemes so the tapped one looks selected, then calls a
        // hook that is empty here and can be overridden by subclasses.
        goalsMnth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goalsMnth.setTextColor(getResources().getColor(R.color.black));
                goalsMnth.setBackgroundColor(getResources().getColor(R.color.white));

                goalsYear.setTextColor(getResources().getColor(R.color.white));
                goalsYear.setBackgroundColor(getResources().getColor(R.color.black));


                monthlyClick();
            }
        });
        goalsYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goalsYear.setTextColor(getResources().getColor(R.color.black));
                goalsYear.setBackgroundColor(getResources().getColor(R.color.white));

                goalsMnth.setTextColor(getResources().getColor(R.color.white));
                goalsMnth.setBackgroundColor(getResources().getColor(R.color.black));

                yearlyClick();
            }
        });

        // The listener hands over an untyped object, which onItemClicked(Object) casts to Item
        // before dispatching.
        mDynamicDashboard.setOnItemClickListener(object -> onItemClicked((Object) object));


        Utils.log(this, "timeType : " + timeType);
        Utils.log(this, "TimeType.OD_TODAY : " + TimeType.OD_TODAY);



        IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();

            // The report loads here only for the OdToday or SdToday values of the salon's
            // constants. Any other time type waits for an explicit loadReport or reloadReport
            // call, and a null time type never loads here.
            if (timeType != null && (timeType.equals(integrationTypeConstants.getOdToday()) || timeType.equals(integrationTypeConstants.getSdToday()))) {
                loadReport(UserManager.getMySalon().getSalonId());
            }

    }

    protected  void monthlyClick(){

    }

    protected  void yearlyClick(){

    }

    private void onItemClicked(Object object) {

        Utils.log(this, "Total Revenue Clicked. - DynamicDashboardFragment");

        // A failed cast is swallowed, so clicks on non-Item objects do nothing.
        try {
            onItemClicked((Item)object);
        }catch (Exception ignored){

        }
    }

    protected void onItemClicked(Item item){

        Utils.log(item, "item.toString() : " + item.toString());

        if (item.getItemType() != 13 || item.getItemType() != 12) {

            // Only ReportTile items open the graph screen, and they use the salonId from the last
            // loadReport.
            if (item instanceof ReportTile) {
                SummitDashboardGraphActivity.navigate(activity,salonId,(ReportTile)item);
            }
        }
    }


    /**
     * Clearing the cached response first makes loadReport send the request even after an earlier
     * load.
     */
    public void reloadReport(String salonId) {
        response = null;
        loadReport(salonId);
    }

    /**
     * Storing the id lets the no-argument loadReport and later tile clicks use it.
     */
    public void loadReport(String salonId){
        this.salonId = salonId;
        loadReport();
    }

    protected void loadReport(){

        if (response == null) {
            // The result arrives in setUpDashboard through the method reference.
            new RequestManager(activity).getDynamicSummitDashboardData(new BaseRequest(salonId), timeType, this::setUpDashboard);
        }
    }

    protected void setUpDashboard(DynamicSummitReportResponse response){

        // The grid is first bound to a new empty list, so old items disappear even when data or
        // locations is null and nothing is added.
        items = new ArrayList<>();
        setUpAdapter(items);
        DynamicSummitReportData data = response.dynamicDashboardData;

        if (data != null) {

            DashboardLocationArray locations = data.dashboardLocationArray;

            if (locations != null) {

                try {

                    // Sections are added in a fixed order: location name, date range, then a
                    // header line plus its items for tiles, services and results, each only when
                    // Utils.isValid accepts the list. With tiles and results but no services, for
                    // example, the list is name, range, "clientele", the tiles, "Results", then
                    // the results.
                    SalonLocation salonLocations = locations.location;
                    items.add(new Line(locations.name));
                    items.add(new Line(locations.dateRange));

                    if(Utils.isValid(salonLocations.tiles)) {
                        items.add(new Line("clientele"));
                        items.addAll(salonLocations.tiles);
                    }

                    if(Utils.isValid(salonLocations.services)) {
                        items.add(new Line("Services"));
                        items.addAll(salonLocations.services);
                    }

                    if(Utils.isValid(salonLocations.results)) {
                        items.add(new Line("Results"));
                        items.addAll(salonLocations.results);
                    }
                    Log.d("VRV5","items22222222222   size         "+items.size());
                    setUpAdapter(items);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The input is expected to be "start to end" with yyyy-MM-dd dates, and the result is
     * "MM-dd-yyyy - MM-dd-yyyy". A string without "to" splits into one part, so sdate[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private String SplitDate(String date) {
        String[] sdate = date.split("to");

        String datetime =
                TimeUtils.formatDateStr(sdate[0],"yyyy-MM-dd","MM-dd-yyyy")+" - " +
                TimeUtils.formatDateStr(sdate[1],"yyyy-MM-dd","MM-dd-yyyy");

        return (String.valueOf(datetime));
    }

    protected void setUpAdapter(@NonNull List<Item> items) {
        // The grid has three columns. The span lookup closes over the items parameter, so it must
        // be the list the adapter shows.
        mDynamicDashboard.smartBinder(this).grid(items,3,new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // these item types take the full row of the three-column grid
                switch (items.get(position).getItemType()) {
                    // Types 10, 13 and 18 span the full row while every other type takes one
                    // column, so three one-column tiles share a row.
                    case 10:

                        return 3;

                    case 13:

                        return 3;

                    case 18:

                        return 3;
                    default:
                        return 1;
                }
            }
        });
    }

    @Override
    public void bind(View v, Item item) {

        // The casts assume each item type matches its class. For types 9 and 10 a failed cast is
        // caught and printed, for 11 to 13 it throws, and types with no case leave the view
        // unbound.
        switch (item.getItemType()) {
            case 9:
            case 10:
                try {
                    ReportTile reportTile = (ReportTile) item;
                    DashboardTextItem textItem = (DashboardTextItem) v;
                    textItem.setData(reportTile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                ReportTile reportTile = (ReportTile) item;
                SummitDashboardCircleProgress progressBar = (SummitDashboardCircleProgress) v;
                Log.d("VRV55","Progress tile       "+reportTile.goal);
                progressBar.setData(reportTile);
                break;

            case 12:
                Leader leader_tile = (Leader) item;
                LeaderView leaderView = (LeaderView) v;
                leaderView.setData(leader_tile);
                break;

            case 13:
                Line titleLine = (Line) item;
                TextLine titleTextLine = (TextLine) v;
                titleTextLine.setText(titleLine.text);
                break;
        }
    }

    @Override
    public View itemView(Context context, int itemType) {

        View v;

        // Types 9 and 10 both use DashboardTextItem, with style 1 and the state icon hidden for 9
        // and style 2 for 10. Unknown types return null.
        switch (itemType) {

            case 9:
                v = new DashboardTextItem(context).setStyle(1).setStateIconVisibility(View.GONE);
                return v;
            case 10:
                v = new DashboardTextItem(context).setStyle(2);
                return v;
            case 11:
                v = new SummitDashboardCircleProgress(context);
                return v;
            case 12:
                v = new LeaderView(context);
                return v;
            case 13:
                v = new TextLine(context);
                return v;
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself and is the same value later passed to itemView and
        // bind.
        return items.get(position).getItemType();
    }

    /**
     * The time type is stored under the same key that onViewCreated reads back.
     */
    public static DynamicSummitDashboardFragment newInstance(@TimeType String timeType){
        DynamicSummitDashboardFragment fragment = new DynamicSummitDashboardFragment();
        Bundle args  = new Bundle();
        args.putString(TimeType.class.getSimpleName(), timeType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These show or remove the monthly/yearly toggle row, and nothing in this class calls them.
     */
    protected void goalsVisibility(){
        goalslayout.setVisibility(View.VISIBLE);
    }
    protected void goalshide(){
        goalslayout.setVisibility(View.GONE);
    }
}
