/*
 * Shows the signed-in staff member's service and retail sales totals for one salon, per day,
 * either as a list of date and total rows or as a bar chart of one sale type. A request sent with
 * the fragment's date range returns dates and sales. filterData groups the sales by day into
 * period lists (one per week for the weeks range, one per fetched month for the month ranges), and
 * the list or chart then renders one chosen period. Previous/next clicks move the period index,
 * and month mode fetches the previous month the first time it is asked for. Clicking a day row
 * hands that day's sales to ServiceDetails through two static fields.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reports.RetailSale;
import com.cybetor.models.reports.ServiceRetailResponse;
import com.cybetor.models.reports.ServiceSale;
import com.cybetor.models.requests.DateRange;
import com.cybetor.models.requests.RequestServiceAndRetailReports;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.fenvarix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class CommissionServiceRetailReport extends Fragment implements View.OnClickListener {

    /**
     * Selects which per-day sum the bar chart plots: the service total or the retail total of each
     * DayTotal.
     */
    enum GraphType {SERVICE, RETAIL}

    /**
     * Host activity, set in onAttach. It supplies isGraph and bindText and serves as the request
     * context.
     */
    CommissionServiceRetailReportActivity activity;

    protected RecyclerView recyclerServiceAndRetail;

    protected TextView textDatePeriod;
    protected TextView textPrevious;
    protected TextView textNext;
    protected TextView textPreviousMonthGraph;
    protected TextView textNextMonthGraph;
    protected TextView textServiceGraph;
    protected TextView textRetailGraph;

    /**
     * Date strings in "yyyy-MM-dd" form from the latest response, kept for the week-range label in
     * changeViews.
     */
    List<String> weekDays;

    /**
     * Bounds of the latest response, parsed in filterData. On a parse failure the affected field
     * keeps its earlier value.
     */
    TimeUtils.FormattedDate firstDay;
    TimeUtils.FormattedDate lastDay;

    /**
     * Month names for the two month buttons, set only on the first month load, while listOfItems
     * is still empty.
     */
    String currentMonth;
    String previousMonth="";

    /**
     * Start and end dates per period, appended in the same order as the period lists, so the
     * navigation handlers read both with the same index.
     */
    List<Dates> listOfDates;

    /**
     * Index into listOfItems for the weeks range. filterData leaves it on the last complete week.
     */
    int currentWeekPosition = 0;
    /**
     * Index of the shown month: 0 for the first month fetched, 1 for the previous month after it
     * has loaded.
     */
    int currentMonthPosition = 0;

    /**
     * Starts as RETAIL and is changed only by the service/retail graph tabs. The navigation
     * handlers reuse it when they redraw the chart.
     */
    GraphType graphType = GraphType.RETAIL;

    /**
     * Overwritten in onCreate from the arguments. handlePreviousClick switches it to LAST_MONTH
     * when it fetches the previous month.
     */
    String dateRange = DateRange.DAY;

    /**
     * One inner list per period. Each inner list alternates a FormattedDate and the DayTotal for
     * that date, sorted by date, which is the row order the adapter expects. Null until the first
     * response.
     */
    List<List<Item>> listOfItems;

    LinearLayout linearPreviousNext;
    LinearLayout linearMonths;
    LinearLayout linearServiceAndRetailList;
    LinearLayout linearServiceAndRetailGraph;

    BarChart chartServiceAndRetail;

    protected TextView textServiceTotal;
    protected TextView textRetailTotal;
    protected TextView textTotal;

    /**
     * Stores the range in the arguments under the simple name of the DateRange class. onCreate
     * reads it back under the same key, so creating the fragment any other way leaves
     * getArguments() null.
     */
    public static CommissionServiceRetailReport newInstance(@DateRange String dateRage) {
        CommissionServiceRetailReport fragment = new CommissionServiceRetailReport();
        Bundle args = new Bundle();
        args.putString(DateRange.class.getSimpleName(), dateRage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dateRange = getArguments().getString(DateRange.class.getSimpleName());
    }

    /**
     * Switches to the list panel and renders the current period. The weeks range picks it by
     * currentWeekPosition, every other range by currentMonthPosition. With nothing loaded yet it
     * starts a fetch instead, and the fetch result fills the list later.
     */
    public void showList() {

        linearServiceAndRetailList.setVisibility(View.VISIBLE);
        linearServiceAndRetailGraph.setVisibility(View.GONE);

        if (Utils.isValid(listOfItems)) {


            List<Item> items;

            if (dateRange.equals(DateRange.LAST_WEEKS)) {
                items = listOfItems.get(currentWeekPosition);
            } else {
                items = listOfItems.get(currentMonthPosition);
            }
            setAdapterAndTotals(items);
        } else {
            getReportsData();
        }

    }

    /**
     * Same selection as showList, but it shows the chart panel and highlights the current graph
     * type tab first. The service/retail tab clicks call it to redraw the same period with the
     * other sum.
     */
    public void showGraph() {

        linearServiceAndRetailList.setVisibility(View.GONE);
        linearServiceAndRetailGraph.setVisibility(View.VISIBLE);

        handleShowHideGraphType(graphType);

        if (Utils.isValid(listOfItems)) {
            List<Item> items;
            if (dateRange.equals(DateRange.LAST_WEEKS)) {
                items = listOfItems.get(currentWeekPosition);
            } else {
                items = listOfItems.get(currentMonthPosition);
            }

            populateGraphData(graphType, items);
        } else {
            getReportsData();
        }
    }

    /**
     * Builds one bar per DayTotal and one x-axis label per date. Example: items [Mar 3, total
     * (retail 40), Mar 5, total (retail 15)] with RETAIL give labels ["Mar 3", "Mar 5"] and bars
     * 40 at index 0 and 15 at index 1. It also refreshes the three totals. A list without any
     * DayTotal leaves the data set label empty.
     */
    private void populateGraphData(GraphType graphType, List<Item> items) {
        handleShowHideGraphType(graphType);
        if (Utils.isValid(items)) {
            setTotals(items);
            int xAxis = 0;
            String label = "";

            ArrayList<BarEntry> vals1 = new ArrayList<BarEntry>();
            ArrayList<String> xVals = new ArrayList<>();

            for (Item object : items) {
                if (object instanceof TimeUtils.FormattedDate) {
                    TimeUtils.FormattedDate date = (TimeUtils.FormattedDate) object;

                    xVals.add(date.month+" "+date.day);
                } else if (object instanceof DayTotal) {
                    DayTotal dayTotal = (DayTotal) object;
                    float saleTotal;
                    if (graphType.equals(GraphType.RETAIL)) {
                        saleTotal = dayTotal.retailSaleTotal;
                        label = getString(R.string.retail);
                    } else {
                        saleTotal = dayTotal.serviceSaleTotal;
                        label = getString(R.string.service);
                    }
                    // The value comes first, then the x index, which is counted only over DayTotal
                    // items, so the bars line up with the labels collected from the alternating
                    // dates.
                    vals1.add(new BarEntry(saleTotal, xAxis));
                    xAxis++;
                }
            }

            BarDataSet dataSet = new BarDataSet(vals1, label);

            BarData data = new BarData(xVals, dataSet);
            setData(chartServiceAndRetail, data);
        }
    }

    /**
     * Applies the data and one text colour to the axes, values and legend, then invalidates to
     * trigger a redraw.
     */
    private void setData(BarChart chart, BarData data) {
        chart.setData(data);
        chart.setDescription("");
        // Animates both axes over 2000 ms each time data is set, so every period change or tab
        // switch replays the animation.
        chart.animateXY(2000, 2000);
        chart.getXAxis().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getAxisRight().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getBarData().setValueTextColor(getResources().getColor(R.color.inverse_color));
        chart.getLegend().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.invalidate();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_retail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // The previous/next row stays hidden until changeViews shows it for the weeks or month
        // ranges. The day range never shows it.
        linearPreviousNext.setVisibility(View.GONE);

    }

    /**
     * Uses activity.bindText, which is safe here because onAttach runs before onViewCreated in the
     * fragment lifecycle. The list and graph navigation buttons share this fragment's onClick.
     */
    protected void bindViews(View v) {
        linearMonths =v.findViewById(R.id.linearMonths);
        textPreviousMonthGraph = activity.bindText(v, R.id.textPreviousMonthGraph);
        textNextMonthGraph = activity.bindText(v, R.id.textNextMonthGraph);
        textServiceGraph = activity.bindText(v, R.id.textServiceGraph);
        textRetailGraph = activity.bindText(v, R.id.textRetailGraph);
        textPreviousMonthGraph.setOnClickListener(this);
        textNextMonthGraph.setOnClickListener(this);
        textServiceGraph.setOnClickListener(this);
        textRetailGraph.setOnClickListener(this);

        linearServiceAndRetailList = (LinearLayout) v.findViewById(R.id.linearServiceAndRetailList);
        linearServiceAndRetailGraph = (LinearLayout) v.findViewById(R.id.linearServiceAndRetailGraph);
        chartServiceAndRetail = (BarChart) v.findViewById(R.id.chartServiceAndRetail);
        chartServiceAndRetail.setDescription("");
        chartServiceAndRetail.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only the right axis is drawn. Both axes start at 0 so bars always grow from zero, even
        // when every value in a period is large.
        chartServiceAndRetail.getAxisLeft().setEnabled(false);
        chartServiceAndRetail.getAxisLeft().setAxisMinValue(0f);
        chartServiceAndRetail.getAxisRight().setEnabled(true);
        chartServiceAndRetail.getAxisRight().setAxisMinValue(0f);

        textDatePeriod = activity.bindText(v, R.id.textDatePeriod);
        textPrevious = activity.bindText(v, R.id.textPrevious);
        textNext = activity.bindText(v, R.id.textNext);

        textServiceTotal = activity.bindText(v, R.id.textServiceTotal);
        textRetailTotal = activity.bindText(v, R.id.textRetailTotal);
        textTotal = activity.bindText(v, R.id.textTotal);


        recyclerServiceAndRetail = (RecyclerView) v.findViewById(R.id.recyclerServiceAndRetail);

        linearPreviousNext = (LinearLayout) v.findViewById(R.id.linearPreviousNext);
        textNext.setOnClickListener(this);
        textPrevious.setOnClickListener(this);
    }

    /**
     * The cast requires the host to be a CommissionServiceRetailReportActivity. Any other host
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CommissionServiceRetailReportActivity) context;
    }



    /**
     * Renders cached data in the mode the activity asks for, or fetches when nothing is cached.
     * Any exception thrown while building or sending the request is caught here and ignored, which
     * leaves the screen unchanged.
     */
    public void getReportsData() {
        if (Utils.isValid(listOfItems)) {
            if (activity.isGraph) {
                showGraph();
            } else {
                showList();
            }
        } else {
            try {
                getReportsData(dateRange,activity.isGraph);
            }catch (Exception ex){ }
        }
    }

    private boolean isAdapterDataValid() {
        return recyclerServiceAndRetail != null && recyclerServiceAndRetail.getAdapter() != null && recyclerServiceAndRetail.getAdapter().getItemCount() != 0;
    }

    /**
     * Sends the report request for the current staff member and salon, then renders the response.
     * The isGraph value is captured when the request is made, not when the response arrives.
     */
    private void getReportsData(final @DateRange String dateRange, final boolean isGraph) {
        final String currentStaffId = UserManager.getCurrentUser().staffId;
        final String salonId = UserManager.getMySalon().salonId;

        Utils.log(this, "dateRange : " + dateRange);

        RequestServiceAndRetailReports requestServiceAndRetailReports;
        // Only for the literal values "lastweeks" and "lastweek" is "4" passed as the last request
        // argument. Every other range passes an empty string.
        if (dateRange.equals("lastweeks") || dateRange.equals("lastweek")) {
            requestServiceAndRetailReports = new RequestServiceAndRetailReports(salonId, currentStaffId, dateRange, "4");
        } else {
            requestServiceAndRetailReports = new RequestServiceAndRetailReports(salonId, currentStaffId, dateRange, "");
        }

        RequestManager requestManager = new RequestManager(activity);
        requestManager.getServiceRetailReports("", requestServiceAndRetailReports, dateRange, new OnResponse<ServiceRetailResponse>() {
            @Override
            public void onResponse(final ServiceRetailResponse response) {
                Utils.log(this, "onResponse :: showing progress.");
                ((BaseActivity) getActivity()).showProgress(R.layout.progressdialog);
                // Shows the progress dialog, waits 3000 ms, then updates the UI and dismisses the
                // dialog.
                new Handler().postDelayed(new Runnable() {// This method will be executed once the timer is over
                    @Override
                    public void run() {
                        // If the fragment has lost its activity during the wait, it returns before
                        // touching views or the dialog.
                        if (getActivity() == null) {
                            return;
                        }
                        updateServiceRetailUI(response, isGraph);
                        ((BaseActivity) getActivity()).dismissProgress();
                    }
                }, 3000);

            }
        });
    }

    /**
     * Groups the response into period lists, then shows the last list. That is the newest week for
     * the weeks range, or the month just fetched for the month ranges. Nothing is shown when there
     * are no lists or when Utils.isValid rejects the last one.
     */
    void updateServiceRetailUI(ServiceRetailResponse response, boolean isGraph) {

        filterData(response);
        int listOfItemsSize = listOfItems.size();
        Utils.log(this, "size :" + listOfItemsSize);
        Utils.log(this, "new Gson().toJson(listOfItems) :" + new Gson().toJson(listOfItems));
        if (listOfItemsSize > 0) {
            List<Item> items = listOfItems.get(listOfItemsSize - 1);
            // For the month ranges the new month was appended, so the position becomes its index.
            // Example: after the previous-month fetch the size is 2, so the position is 1.
            if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
                currentMonthPosition = listOfItemsSize - 1;
            }
            Utils.log("new Gson().toJson(items) ::::: " + new Gson().toJson(items));
            if (Utils.isValid(items)) {

                if (isGraph) {
                    linearServiceAndRetailList.setVisibility(View.GONE);
                    linearServiceAndRetailGraph.setVisibility(View.VISIBLE);
                    handleShowHideGraphType(graphType);
                    populateGraphData(graphType, items);
                } else {
                    linearServiceAndRetailList.setVisibility(View.VISIBLE);
                    linearServiceAndRetailGraph.setVisibility(View.GONE);
                    setAdapterAndTotals(items);
                }
            }
        }
    }

    /**
     * Month-style unselected look: transparent background, white text. handleShowHideGraphType
     * also uses this pair for the service/retail tabs.
     */
    private void unSelectForMonth(TextView v) {
        v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        v.setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Month-style selected look: filled rounded background, black text.
     */
    private void selectForMonth(TextView v) {
        v.setBackgroundResource(R.drawable.shape_rounded_rect_filled);
        v.setTextColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Week buttons mark state by text colour only: white when the move is possible, gray at the
     * end of the range.
     */
    private void selectForWeeks(TextView v) {
        v.setTextColor(getResources().getColor(android.R.color.white));
    }

    private void unSelectForWeeks(TextView v) {
        v.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * In the weeks range it moves one week forward if possible. In the month ranges it jumps to
     * index 0, the month fetched first. The list and the chart buttons are restyled together, so
     * both panels agree whichever one was clicked.
     */
    private void handleNextClick(boolean isForGraph) {
        if (dateRange.equals(DateRange.LAST_WEEKS)) {
            int size = listOfItems.size();
            Utils.log("size : " + size);
            // The move happens only before the last week. Example: with 4 weeks at position 2 it
            // moves to 3, and a further click changes nothing.
            if (currentWeekPosition < (size - 1)) {
                List<Item> items = listOfItems.get(++currentWeekPosition);

                if (isForGraph)
                    populateGraphData(graphType, items);
                else {
                    setAdapterAndTotals(items);
                }
                setDatePeriod(listOfDates.get(currentWeekPosition).firstDay, listOfDates.get(currentWeekPosition).lastDay);
            }

            // Checked after the move so the restyling also happens when the click advanced onto
            // the last week.
            if (currentWeekPosition == (size - 1)) {
                unSelectForWeeks(textNext);
                selectForWeeks(textPrevious);

                unSelectForWeeks(textNextMonthGraph);
                selectForWeeks(textPreviousMonthGraph);
            }

        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            // Index 0 is read without a range check, so this branch assumes at least one month
            // list has been loaded.
            List<Item> items = listOfItems.get(0);
            Utils.log(this, "items : " + items);
            Utils.log(this, "Utils.isValid(items) : " + Utils.isValid(items));
            if (items != null) {
                if (isForGraph)
                    populateGraphData(graphType, items);
                else {
                    setAdapterAndTotals(items);
                }
                selectForMonth(textNextMonthGraph);
                unSelectForMonth(textPreviousMonthGraph);

                selectForMonth(textNext);
                unSelectForMonth(textPrevious);
                currentMonthPosition = 0;
                setDatePeriod(listOfDates.get(0).firstDay, listOfDates.get(0).lastDay);
            }
        }
    }

    /**
     * Mirror of handleNextClick: one week back in the weeks range, or index 1 in the month ranges.
     */
    private void handlePreviousClick(boolean isForGraph) {
        if (dateRange.equals(DateRange.LAST_WEEKS)) {

            // The upper bound guards an index left past the end. Example: at position 1 of 4 it
            // moves to 0, and at 0 nothing moves.
            if ((currentWeekPosition > 0) && (currentWeekPosition < listOfItems.size())) {
                List<Item> items = listOfItems.get(--currentWeekPosition);
                if (isForGraph)
                    populateGraphData(graphType, items);
                else {
                    setAdapterAndTotals(items);
                }
                setDatePeriod(listOfDates.get(currentWeekPosition).firstDay, listOfDates.get(currentWeekPosition).lastDay);
            }
            // Checked after the move so reaching the first week dims "previous" and highlights
            // "next" on both panels.
            if (currentWeekPosition == 0) {
                unSelectForWeeks(textPrevious);
                selectForWeeks(textNext);

                unSelectForWeeks(textPreviousMonthGraph);
                selectForWeeks(textNextMonthGraph);
            }
        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {

            // Index 1 is the previous month. If it has not been fetched yet, get throws. The catch
            // below then switches the range to LAST_MONTH and requests it. The response is
            // appended at index 1 and shown, and currentMonthPosition becomes 1 when it is shown.
            try {
                List<Item> items = listOfItems.get(1);
                currentMonthPosition = 1;
                if (items != null) {
                    if (isForGraph)
                        populateGraphData(graphType, items);
                    else {
                        setAdapterAndTotals(items);
                    }
                    selectForMonth(textPrevious);
                    unSelectForMonth(textNext);

                    selectForMonth(textPreviousMonthGraph);
                    unSelectForMonth(textNextMonthGraph);
                    setDatePeriod(listOfDates.get(currentMonthPosition).firstDay, listOfDates.get(currentMonthPosition).lastDay);
                }
            }catch (Exception ex){
                // previous month not loaded yet: fetch it
                dateRange=DateRange.LAST_MONTH;
                // Starts the fetch for LAST_MONTH. The data appears only after the response and
                // the 3000 ms delay, while the button styles below change at once.
                getReportsData(dateRange,isForGraph);
                selectForMonth(textPrevious);
                unSelectForMonth(textNext);
                selectForMonth(textPreviousMonthGraph);
                unSelectForMonth(textNextMonthGraph);

            }


        }
    }

    /**
     * Routes the list buttons and the graph buttons to the same handlers, with a flag that picks
     * whether the chart or the list is redrawn.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textNext: {
                handleNextClick(false);
                break;
            }
            case R.id.textPrevious: {
                handlePreviousClick(false);
                break;
            }
            case R.id.textNextMonthGraph: {
                handleNextClick(true);
                break;
            }
            case R.id.textPreviousMonthGraph: {
                handlePreviousClick(true);
                break;
            }
            // Switching the graph type redraws the current period through showGraph, so the chosen
            // period does not change.
            case R.id.textServiceGraph: {

                graphType = GraphType.SERVICE;
                showGraph();
                break;
            }
            case R.id.textRetailGraph: {
                graphType = GraphType.RETAIL;
                showGraph();
                break;
            }
        }
    }

    /**
     * Highlights the tab for the given type and clears the other, using the month-style look.
     */
    private void handleShowHideGraphType(GraphType graphType) {
        switch (graphType) {
            case RETAIL:
                selectForMonth(textRetailGraph);
                unSelectForMonth(textServiceGraph);
                break;
            case SERVICE:
                selectForMonth(textServiceGraph);
                unSelectForMonth(textRetailGraph);


                break;
        }
    }


    /**
     * Label form used for the chart axis and the date period: the month field, a space, then the
     * day.
     */
    private String display(TimeUtils.FormattedDate date) {
        return date.month + " " + date.day;
    }

    /**
     * Sets the period label and the navigation controls for the current range. filterData calls it
     * after updating the dates and before building the new period lists, so the month branch still
     * sees the old list count.
     */
    private void changeViews() {
        if (dateRange.equals(DateRange.DAY)) {
            linearPreviousNext.setVisibility(View.GONE);
            linearMonths.setVisibility(View.GONE);
            textDatePeriod.setText(String.valueOf(display(firstDay)));
        } else if (dateRange.equals(DateRange.LAST_WEEKS)) {
            linearPreviousNext.setVisibility(View.VISIBLE);
            linearMonths.setVisibility(View.VISIBLE);
            Log.d("VRV", "last!!!!!!!!!!!!!1 " + display(lastDay));
            Log.d("VRV", "weekdays@@@@@@@@@@@@ " + weekDays.toString());
            Log.d("VRV", "weekDays.size()!!!!!!!!!!!!!!! " + weekDays.get(weekDays.size() - 1));
            Log.d("VRV", "weekDays666666666666666 " + weekDays.get(Math.max(0, (weekDays.size()-1) - 7)));
            // The weeks label covers the last 7 entries of weekDays. Example: with 28 entries it
            // spans indices 21 to 27, and with fewer than 7 the start index is clamped to 0.
            String date = weekDays.get((weekDays.size()) - 1);
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output = new SimpleDateFormat("MMM dd");
            Date oneWayTripDate = null;
            try {
               oneWayTripDate = input.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String f = output.format(oneWayTripDate);
            Log.d("VRV", "formatted       " + f);

            String date1 = weekDays.get(Math.max(0, (weekDays.size()) - 7));
            SimpleDateFormat input11 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output11 = new SimpleDateFormat("MMM dd");
            Date oneWayTripDate1 = null;
            try {
                oneWayTripDate1 = input11.parse(date1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String f1 = output11.format(oneWayTripDate1);
            Log.d("VRV", "formatted       " + f1);

            // Both ends are reformatted from "yyyy-MM-dd" to "MMM dd" and joined with the
            // localized "to".
            textDatePeriod.setText(f1+" "+getString(R.string.to)+" "+f);
            textNext.setText(getString(R.string.next));
            textPrevious.setText(getString(R.string.prev));

            textNextMonthGraph.setText(getString(R.string.next));
            textPreviousMonthGraph.setText(getString(R.string.prev));
        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            linearPreviousNext.setVisibility(View.VISIBLE);
            linearMonths.setVisibility(View.VISIBLE);
            // The month ranges label the period with the response's first and last day.
            setDatePeriod(firstDay, lastDay);
            int s = listOfItems.size();
            // Only the first month load sets the button texts to the current and previous month
            // names and selects the current month. The later previous-month load keeps them.
            if (s == 0) {
                currentMonth = lastDay.month;
                previousMonth = lastDay.lastMonthName();
                textNext.setText(currentMonth);
                textPrevious.setText(previousMonth);
                selectForMonth(textNext);

                textNextMonthGraph.setText(currentMonth);
                textPreviousMonthGraph.setText(previousMonth);
                selectForMonth(textNextMonthGraph);
            }


        }

    }

    /**
     * Writes "first to last" into the period label using display and the localized "to".
     */
    private void setDatePeriod(TimeUtils.FormattedDate firstDay, TimeUtils.FormattedDate lastDay) {
        String firstDayString = display(firstDay);
        String lastDayString = display(lastDay);

        textDatePeriod.setText(String.valueOf(firstDayString + " " + getString(R.string.to) + " " + lastDayString));
    }


    /**
     * Turns one response into period lists. Each weekDays date is matched against every service
     * and retail sale, which builds a date-to-DayTotal map. The weeks range closes a list after
     * every 7 parsed days, and every other range makes one list from all the dates.
     */
    private void filterData(ServiceRetailResponse response) {

        try {
            firstDay = TimeUtils.parseDate(response.getFirstDay(), "yyyy-MM-dd");
            lastDay = TimeUtils.parseDate(response.getLastDay(), "yyyy-MM-dd");
        } catch (ParseException e) {
        }


        // The month ranges keep the existing period lists so the previous month is appended after
        // the current one. The day and weeks ranges start a fresh list of periods.
        if (listOfDates == null) {
            listOfDates = new ArrayList<>();
        }
        HashMap<TimeUtils.FormattedDate, DayTotal> totalHashMap = new HashMap<>();
        weekDays = response.getWeekDays();

        if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            if (listOfItems == null) {
                listOfItems = new ArrayList<>();
            }
            listOfDates.add(new Dates(firstDay, lastDay));

        } else if (dateRange.equals(DateRange.DAY)) {
            listOfItems = new ArrayList<>();

            listOfDates.add(new Dates(firstDay, lastDay));
        } else {
            listOfItems = new ArrayList<>();
        }


        changeViews();

        int weekDaySize = weekDays.size();
        Utils.log(this, "new Gson().toJson(weekDays) : " + new Gson().toJson(weekDays));
        Utils.log(this, "weekDaySize : " + weekDaySize);

        int daysCounter = 0;
        int firstDayPosition = 0;
        // A date string that fails to parse is skipped. In the weeks range it also does not
        // advance daysCounter.
        for (int i = 0; i < weekDaySize; i++) {
            try {
                String dayString = weekDays.get(i);
                TimeUtils.FormattedDate date = TimeUtils.parseDate(dayString, "yyyy-MM-dd");

                if (dateRange.equals(DateRange.LAST_WEEKS)) {
                    daysCounter++;

                    filterServiceAndRetailSales(totalHashMap, date, response);

                    // With 7 or more days, only complete 7-day chunks become lists. Days after the
                    // last full chunk are matched but never turned into a list.
                    if ((weekDaySize >= 7)) {
                        // close a week after every 7 days
                        switch (daysCounter) {
                            case 7:
                                // Here daysCounter is 7, so the chunk start is 0, 7, 14, 21 for
                                // successive weeks. The chunk end is the current day i.
                                int position = firstDayPosition * daysCounter;
                                String fDay = weekDays.get(position);
                                TimeUtils.FormattedDate afirstDay = TimeUtils.parseDate(fDay, "yyyy-MM-dd");

                                String lDay = weekDays.get(i);
                                TimeUtils.FormattedDate alastDay = TimeUtils.parseDate(lDay, "yyyy-MM-dd");
                                listOfDates.add(new Dates(afirstDay, alastDay));
                                firstDayPosition++;

                                makeItems(totalHashMap);

                                // A fresh map per week keeps each week's DayTotals separate.
                                // Resetting the counter starts the next chunk.
                                totalHashMap = new HashMap<>();
                                currentWeekPosition = listOfItems.size() - 1;
                                daysCounter = 0;
                                break;

                            default:
                                break;
                        }
                    } else {
                        // With fewer than 7 days, all of them form a single chunk. Example: 5 days
                        // close at i = 4 with start index 0.
                        if (daysCounter == weekDays.size()) {
                            int defaultFirstDayPosition = firstDayPosition * daysCounter;
                            String fDay2 = weekDays.get(defaultFirstDayPosition);
                            TimeUtils.FormattedDate afirstDay2 = TimeUtils.parseDate(fDay2, "yyyy-MM-dd");

                            String lDay2 = weekDays.get(i);
                            TimeUtils.FormattedDate alastDay2 = TimeUtils.parseDate(lDay2, "yyyy-MM-dd");
                            listOfDates.add(new Dates(afirstDay2, alastDay2));
                            firstDayPosition++;

                            makeItems(totalHashMap);

                            totalHashMap = new HashMap<>();
                            currentWeekPosition = listOfItems.size() - 1;
                            daysCounter = 0;
                        }
                    }


                } else {
                    filterServiceAndRetailSales(totalHashMap, date, response);


                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The weeks range has already made its lists inside the loop. Every other range makes one
        // list here from the whole map.
        if (!dateRange.equals(DateRange.LAST_WEEKS)){
            makeItems(totalHashMap);
        }
    }

    /**
     * Flattens the map into [date, total, date, total, ...] in date order and appends it as one
     * period. Dates without any sale never enter the map, so they get no rows or bars.
     */
    private void makeItems(HashMap<TimeUtils.FormattedDate, DayTotal> totalHashMap) {
        Utils.log(this, "totalHashMap : " + totalHashMap);
        List<Item> items = new ArrayList<>();
        Set<Map.Entry<TimeUtils.FormattedDate, DayTotal>> set = totalHashMap.entrySet();
        List<Map.Entry<TimeUtils.FormattedDate, DayTotal>> list =new ArrayList<>(set);

        // A HashMap has no order, so the entries are sorted by each key's date field before
        // flattening.
        Collections.sort(list, new Comparator<Map.Entry<TimeUtils.FormattedDate, DayTotal>>()
        {
            public int compare(Map.Entry<TimeUtils.FormattedDate, DayTotal> o1,
                               Map.Entry<TimeUtils.FormattedDate, DayTotal> o2)
            {
                return (o1.getKey().date).compareTo(o2.getKey().date);
            }
        });
        for (Map.Entry<TimeUtils.FormattedDate, DayTotal> entry :list) {
            TimeUtils.FormattedDate key = entry.getKey();
            DayTotal value = entry.getValue();

            items.add(key);
            items.add(value);
        }
        listOfItems.add(items);
    }

    /**
     * Refreshes the totals and replaces the adapter with a new one for this period's items.
     */
    private void setAdapterAndTotals(List<Item> items) {
        setTotals(items);
        recyclerServiceAndRetail.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        Utils.log("items.toString() : " + items.toString());
        recyclerServiceAndRetail.setAdapter(new ServiceRetailAdapter(getActivity(), (items)));
    }

    /**
     * Sums both sale types over the period's DayTotals. Example: days with service 30 and 20 and
     * retail 10 and 0 show service 50, retail 10 and total 60. Dates add nothing.
     */
    private void setTotals(List<Item> items) {
        int size = items.size();
        float totalService = 0, totalRetail = 0;
        for (Item object : items) {
            if (object instanceof DayTotal) {
                DayTotal dayTotal = (DayTotal) object;
                totalService += dayTotal.serviceSaleTotal;
                totalRetail += dayTotal.retailSaleTotal;
            } else if (object instanceof TimeUtils.FormattedDate) {
                TimeUtils.FormattedDate date = (TimeUtils.FormattedDate) object;
            }
        }

        textServiceTotal.setText("$ " + Utils.formatValue(totalService));
        textRetailTotal.setText("$ " + Utils.formatValue(totalRetail));
        textTotal.setText("$ " + Utils.formatValue(totalService + totalRetail));
    }

    /**
     * Adds every sale dated on the given day to that day's DayTotal, creating it with empty lists
     * on the first match. A day with no sales gets no entry.
     */
    private void filterServiceAndRetailSales(HashMap<TimeUtils.FormattedDate, DayTotal> totalHashMap, TimeUtils.FormattedDate dateTobeFiltered, ServiceRetailResponse response) {

        for (ServiceSale serviceSale : response.getServiceSales()) {

            try {
                TimeUtils.FormattedDate serviceDate = TimeUtils.parseDate(serviceSale.getServiceDate(), "yyyy-MM-dd");
                if (serviceDate.equals(dateTobeFiltered)) {
                    DayTotal dayTotal = totalHashMap.get(serviceDate);
                    if (dayTotal == null) {
                        dayTotal = new DayTotal();
                        dayTotal.setDayDate(dateTobeFiltered);
                        dayTotal.setRetailSales(new ArrayList<RetailSale>());
                        dayTotal.setServiceSales(new ArrayList<ServiceSale>());
                        dayTotal.getServiceSales().add(serviceSale);
                    } else {
                        dayTotal.getServiceSales().add(serviceSale);
                    }
                    // Adds quantity times price. Commas are removed from the service price before
                    // Utils.parseFloat, so "1,250" is passed as "1250".
                    dayTotal.serviceSaleTotal += (serviceSale.getQuantity()) * Utils.parseFloat(serviceSale.getPrice().replace(",",""));
                    totalHashMap.put(dateTobeFiltered, dayTotal);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        for (RetailSale retailSale : response.getRetailSales()) {
            try {
                TimeUtils.FormattedDate purchaseDate = TimeUtils.parseDate(retailSale.getPurchaseDate(), "yyyy-MM-dd");
                if (purchaseDate.equals(dateTobeFiltered)) {
                    DayTotal dayTotal = totalHashMap.get(purchaseDate);
                    if (dayTotal == null) {
                        dayTotal = new DayTotal();
                        dayTotal.setDayDate(dateTobeFiltered);
                        dayTotal.setRetailSales(new ArrayList<RetailSale>());
                        dayTotal.setServiceSales(new ArrayList<ServiceSale>());
                        dayTotal.getRetailSales().add(retailSale);
                    } else {
                        dayTotal.getRetailSales().add(retailSale);
                    }
                    // The retail price string is passed to Utils.parseFloat without changes.
                    dayTotal.retailSaleTotal += (retailSale.getQuantity()) * Utils.parseFloat(retailSale.getPrice());
                    totalHashMap.put(dateTobeFiltered, dayTotal);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Renders a period list: each FormattedDate becomes a date row and each DayTotal a totals row
     * that opens the sale details when clicked.
     */
    static class ServiceRetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Item> items;
        Context context;
        public ServiceRetailAdapter(Context context, List<Item> items) {
            this.items = items;
            this.context = context;
            Utils.log("items.toString() : " + items.toString());
            Utils.log("new Gson().toJson(items) : " + new Gson().toJson(items));
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemType();
        }

        /**
         * Type 0 inflates the date row and type 2, the value DayTotal returns, inflates the totals
         * row. Any other type returns null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0: {
                    View view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.fragment_service_retail_item_day, parent, false);

                    return new DateHolder(view);
                }
                case 2: {
                    View view1 = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.fragment_service_retail_content, parent, false);

                    return new ServiceRetailHolder(view1);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final Item object = items.get(position);
            int viewType = getItemViewType(position);

            switch (viewType) {
                case 0: {
                    DateHolder dateHolder = (DateHolder) viewHolder;
                    TimeUtils.FormattedDate dateObject = (TimeUtils.FormattedDate) object;
                    // Evaluation runs left to right, so for an int monthNum the addition is
                    // numeric before the first "-" is joined. Example: monthNum 2 and day 5 start
                    // the text with "3-5-".
                    String date = String.valueOf(dateObject.monthNum + 1 + "-" + dateObject.day + "-" + dateObject.yearNum);
                    dateHolder.textDayMonthDate.setText(date);
                    break;
                }
                case 2: {
                    final ServiceRetailHolder dayTotalHolder = (ServiceRetailHolder) viewHolder;
                    final DayTotal dayTotalObject = (DayTotal) object;

                    dayTotalHolder.textRetailTotal.setText("$ " + Utils.formatValue(dayTotalObject.retailSaleTotal));
                    dayTotalHolder.textServiceTotal.setText("$ " + Utils.formatValue(dayTotalObject.serviceSaleTotal));

                    dayTotalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The day's sale lists are placed in the public static fields before
                            // ServiceDetails starts. The Intent carries no extras.
                            servicelist = dayTotalObject.serviceSales;
                            retaillist = dayTotalObject.retailSales;
                            Intent i = new Intent(context, ServiceDetails.class);
                            Log.d("VRV","service size!!!!!!!!!!!!!!!!!"+servicelist.size());
                            Log.d("VRV","retail size!!!!!!!!!!!!!!!!!"+retaillist.size());
                            context.startActivity(i);
                        }
                    });
                    break;
                }
            }
        }


        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    static class DateHolder extends RecyclerView.ViewHolder {
        TextView textDayMonthDate;

        public DateHolder(View itemView) {
            super(itemView);
            textDayMonthDate = (TextView) itemView.findViewById(R.id.textDayMonthDate);
        }
    }

    static class ServiceRetailHolder extends RecyclerView.ViewHolder {
        TextView textServiceTotal;
        TextView textRetailTotal;
        /**
         * This field hides the inherited itemView and is set to the same view in the constructor.
         */
        View itemView;

        public ServiceRetailHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textRetailTotal = (TextView) itemView.findViewById(R.id.textRetailTotal);
            textServiceTotal = (TextView) itemView.findViewById(R.id.textServiceTotal);
        }
    }

    /**
     * Start and end date of one period, used for the period label when navigating.
     */
    static class Dates {
        TimeUtils.FormattedDate firstDay;
        TimeUtils.FormattedDate lastDay;

        public Dates(TimeUtils.FormattedDate firstDay, TimeUtils.FormattedDate lastDay) {
            this.firstDay = firstDay;
            this.lastDay = lastDay;
        }
    }

     /**
      * Set by a totals-row click just before ServiceDetails starts. They hold that day's lists,
      * not copies.
      */
     public static List<ServiceSale> servicelist;
     public static List<RetailSale> retaillist;

    /**
     * One day's sales: the matched sale lists plus running totals of quantity times price for each
     * type, filled by filterServiceAndRetailSales.
     */
    static class DayTotal implements Item {
        TimeUtils.FormattedDate dayDate;
        List<ServiceSale> serviceSales;
        List<RetailSale> retailSales;

        public float serviceSaleTotal = 0;
        public float retailSaleTotal = 0;


        public void setServiceSales(List<ServiceSale> serviceSales) {
            this.serviceSales = serviceSales;
        }

        public List<ServiceSale> getServiceSales() {
            return serviceSales;
        }

        public List<RetailSale> getRetailSales() {
            return retailSales;
        }

        public void setRetailSales(List<RetailSale> retailSales) {
            this.retailSales = retailSales;
        }

        public void setDayDate(TimeUtils.FormattedDate dayDate) {
            this.dayDate = dayDate;
        }

        public TimeUtils.FormattedDate getDayDate() {
            return dayDate;
        }

        /**
         * Uses only the day number, so days with the same number in different months share a hash
         * code. equals still tells them apart.
         */
        @Override
        public int hashCode() {
            return this.dayDate.day;
        }

        /**
         * Two DayTotals are equal when their dates are equal. Any other object falls back to
         * identity equality.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DayTotal) {
                DayTotal dayTotal = (DayTotal) obj;
                return dayTotal.dayDate.equals(this.dayDate);
            }
            return super.equals(obj);
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .append("dayDate", dayDate)
                    .append("serviceSales", serviceSales)
                    .append("retailSales", retailSales)
                    .append("serviceSaleTotal", serviceSaleTotal)
                    .append("retailSaleTotal", retailSaleTotal)
                    .toString();
        }

        /**
         * Type 2 selects the totals row layout in ServiceRetailAdapter.
         */
        @Override
        public int getItemType() {
            return 2;
        }
    }


}
