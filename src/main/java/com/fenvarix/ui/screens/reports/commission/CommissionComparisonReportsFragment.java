/*
 * Shows a staff member's comparison report, with current values against the previous period, in
 * two bar charts and, for prebook reports, a text table of per-key changes. onAttach stores the
 * host activity, onCreate reads the arguments set by newInstance, and onViewCreated binds and
 * styles the views. getReportThenPopulateData must then be called once the view exists. It
 * requests the report through RequestManager, and its callback clears the shared entry lists and
 * calls populateData. populateData has fillValues refill those lists and hands them to both
 * charts. The two entry lists and xAxisYears are parallel: position i in each refers to the same
 * report key.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybetor.models.reports.AvgTicket;
import com.cybetor.models.reports.BasePreBookRpct;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reports.PreBookDetail;
import com.cybetor.models.reports.PrebookPercentage;
import com.cybetor.models.reports.RpctReportDetail;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.TextTableView;

import java.util.ArrayList;
import java.util.List;

public class CommissionComparisonReportsFragment extends Fragment {

    /**
     * Set in onAttach. bindViews, getReport and fillValues all read it, so the fragment only works
     * inside a CommissionComparisonReportsActivity.
     */
    CommissionComparisonReportsActivity activity;

    TextView textGoal, textStartEndDate;

    BarChart chartPrebook1, chartPrebook2;

    Goal goal;

    @ServiceType
    String serviceType;

    @TimeType
    String timeType;

    String titleText;

    private TextTableView mTextTableView;

    /**
     * Each BarEntry stores its loop index as its x position, matching the label at the same index
     * in xAxisYears. resetGraphValues swaps in new lists so that a new response does not append to
     * the entries of an earlier one.
     */
    ArrayList<BarEntry> barEntriesPresent = new ArrayList<>();
    ArrayList<BarEntry> barEntriesLastYear = new ArrayList<>();
    ArrayList<String> xAxisYears = new ArrayList<>();

    BasePreBookRpct basePreBookRpct;

    /**
     * The argument keys are the simple names of the annotation classes, and onCreate reads them
     * back with the same keys. With this overload titleText is absent, so onCreate leaves it null.
     */
    public static CommissionComparisonReportsFragment newInstance(@ServiceType String serviceType, @TimeType String timeType, Goal goal) {
        Bundle bundle = new Bundle();
        bundle.putString(ServiceType.class.getSimpleName(), serviceType);
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        bundle.putParcelable("goal", goal);

        CommissionComparisonReportsFragment fragment = new CommissionComparisonReportsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the shorter overload, but it also stores a title and a salon id in the arguments.
     */
    public static CommissionComparisonReportsFragment newInstance(@ServiceType String serviceType, @TimeType String timeType, Goal goal, String titleText, String salonId) {
        Bundle bundle = new Bundle();
        bundle.putString(ServiceType.class.getSimpleName(), serviceType);
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        bundle.putString("titleText", titleText);
        bundle.putString("salonId", salonId);
        bundle.putParcelable("goal", goal);

        CommissionComparisonReportsFragment fragment = new CommissionComparisonReportsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is used without a null check, so the fragment must be built through one of
        // the newInstance methods.
        Bundle args = getArguments();
        serviceType = args.getString(ServiceType.class.getSimpleName());
        timeType = args.getString(TimeType.class.getSimpleName());
        titleText = args.getString("titleText");
        // goal must be present, because both onViewCreated and bindViews dereference it.
        goal = args.getParcelable("goal");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_graphs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // bindViews has to run first, because it assigns textGoal.
        bindViews(view);

        textGoal.setText(String.valueOf(goal.displayValue));
    }

    private void bindViews(View view) {
        // The activity's bindText helper is used here, which is why onAttach must already have
        // stored the activity.
        textGoal = activity.bindText(view, R.id.textGoal1);
        textStartEndDate = activity.bindText(view, R.id.textStartEndDate1);

        mTextTableView = (TextTableView) view.findViewById(R.id.tableView);

        chartPrebook1 = (BarChart) view.findViewById(R.id.chartPrebook1);
        chartPrebook1.setDescription("");
        chartPrebook1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // The left axis is hidden and the right axis is shown. Both axes start at zero, so bars
        // are measured from a zero baseline rather than from the smallest value.
        chartPrebook1.getAxisLeft().setEnabled(false);
        chartPrebook1.getAxisLeft().setAxisMinValue(0.0f);
        chartPrebook1.getAxisRight().setEnabled(true);
        chartPrebook1.getAxisRight().setAxisMinValue(0.0f);

        chartPrebook2 = (BarChart) view.findViewById(R.id.chartPrebook2);
        chartPrebook2.setDescription("");
        chartPrebook2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chartPrebook2.getAxisLeft().setEnabled(false);
        chartPrebook2.getAxisLeft().setAxisMinValue(0.0f);
        chartPrebook2.getAxisRight().setEnabled(true);
        chartPrebook2.getAxisRight().setAxisMinValue(0.0f);

        // The goal line is placed at the parsed actualValue and labelled with displayValue, and
        // only chartPrebook1 gets it.
        float goalValue = Utils.parseFloat(goal.actualValue);
        LimitLine limitLine = new LimitLine(goalValue, goal.displayValue);
        chartPrebook1.getAxisLeft().addLimitLine(limitLine);
    }

    /**
     * Uses the timeType field read from the arguments. resetGraphValues runs before populateData
     * so that fillValues starts from empty lists for this response.
     */
    public void getReportThenPopulateData(String salonId) {
        Utils.log(this, "xAxisYears.size() : " + xAxisYears.size());
        Utils.log(this, "goal.isServiceAndRetails : " + goal.isServiceAndRetails);

        Utils.log(this, "????? - salonId : " + salonId);
        Utils.log(this, "????? - timeType : " + timeType);

            getReport(salonId, timeType, new OnResponse<BasePreBookRpct>() {
                @Override
                public void onResponse(BasePreBookRpct basePreBookRpct) {
                    Utils.log("basePreBookRpct : " + basePreBookRpct);
                    resetGraphValues();
                    populateData(basePreBookRpct);
                }
            });
    }

    /**
     * The request carries the salon id, the current user's staffId, and a graph type that Globals
     * derives from serviceType. The timeType parameter shadows the field and is the value passed
     * on to RequestManager.
     */
    public void getReport(String salonId, String timeType, OnResponse<BasePreBookRpct> onResponse) {
        String staffId = UserManager.getCurrentUser().staffId;

        Utils.log(this, "getReport()");
        Utils.log(this, "titleText : " + titleText);
        Utils.log(this, "getClass().getCanonicalName() : " + getClass().getCanonicalName());
        Utils.log(this, "titleText : " + titleText);
        Utils.log(this, "serviceType : " + serviceType);
        String graphType = Globals.getStaffGraphType(serviceType);
        Utils.log(this, "graphType : " + graphType);

        BaseRequest baseRequest = new BaseRequest(salonId, staffId, graphType);

        RequestManager requestManager = new RequestManager(activity);
        requestManager.getComparisonReports(baseRequest, onResponse, serviceType, timeType);
    }

    /**
     * Joins month, day and year, separated by spaces, in that order.
     */
    private String displayDate(TimeUtils.FormattedDate formattedDate) {
        String displayDate = formattedDate.month + " " + formattedDate.day + " " + formattedDate.year;
        return displayDate;
    }

    /**
     * The report is kept in a field because the no-argument populateData reads it from there.
     */
    public void populateData(BasePreBookRpct basePreBookRpct) {
        this.basePreBookRpct = basePreBookRpct;

        if (basePreBookRpct instanceof PreBookDetail) {
            PreBookDetail preBookDetail = (PreBookDetail) basePreBookRpct;
            Utils.log(this, "preBookDetail.getPrebookPercentage().size() : " + preBookDetail.getPrebookPercentage().size());
        }
        populateData();
    }

    void resetGraphValues() {
        barEntriesPresent = new ArrayList<>();
        barEntriesLastYear = new ArrayList<>();
        xAxisYears = new ArrayList<>();
    }

    /**
     * If a start or end date fails to parse, the exception is caught and only printed. The date
     * text then stays as it was, and the charts are still rebuilt.
     */
    private void populateData() {
        try {
            TimeUtils.FormattedDate start = TimeUtils.parseDate(basePreBookRpct.getStartDate(), "yyyy-MM-dd");
            TimeUtils.FormattedDate end = TimeUtils.parseDate(basePreBookRpct.getEndDate(), "yyyy-MM-dd");
            textStartEndDate.setText(displayDate(start) + " - " + displayDate(end));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.log(this, "basePreBookRpct.toString() : " + basePreBookRpct.toString());
        // This must run before any BarData is built, because it is what fills the entry lists and
        // x labels that both charts use.
        fillValues(basePreBookRpct);

        BarDataSet barDataSet1 = new BarDataSet(barEntriesPresent, "Current");

        // The data holds the x labels and the current-period series alone. The formatter shows
        // each bar value to two decimals, so 12.5 is drawn as "12.50".
        BarData data1 = new BarData(xAxisYears, barDataSet1);
        data1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f", value);
            }
        });
        setData(chartPrebook1, data1);

        // The second chart uses the same x labels with both series, previous and current, side by
        // side for each key.
        BarData data2 = new BarData(xAxisYears, comparisonDataSet(barEntriesPresent, barEntriesLastYear));
        data2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f", value);
            }
        });
        setData(chartPrebook2, data2);
    }

    private void setData(BarChart barChart, BarData barData) {
        Utils.log(this, "barData : " + barData);
        Utils.log(this, "barData.getXValCount() : " + barData.getXValCount());
        // With no x labels (no keys, or a report type that fillValues does not handle), the chart
        // keeps whatever data it had before. The styling below is applied either way.
        if (barData.getXValCount() != 0) {
            barChart.setData(barData);
        }

        // set description text
        barChart.setDescription("");

        // chart animation
        barChart.animateXY(2000, 2000);

        // Axis, value, legend and grid colours all use the same inverse_color resource.
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.inverse_color));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.inverse_color));
        barChart.getAxisRight().setTextColor(getResources().getColor(R.color.inverse_color));
        // getBarData can be null when setData was skipped and the chart never received data, which
        // is why the value colour is guarded.
        if (barChart.getBarData() != null) {
            barChart.getBarData().setValueTextColor(getResources().getColor(R.color.inverse_color));
        }
        barChart.getLegend().setTextColor(getResources().getColor(R.color.inverse_color));

        barChart.setDescription("");

        // set grid background color
        barChart.setGridBackgroundColor(getResources().getColor(R.color.inverse_color));

        // invalidate forces a redraw so the new data and colours appear.
        barChart.invalidate();
    }

    /**
     * Previous is added before Current. That order decides which bar comes first within each key's
     * group, and the order of the legend entries.
     */
    private ArrayList<IBarDataSet> comparisonDataSet(ArrayList<BarEntry> barEntriesPresent, ArrayList<BarEntry> barEntriesLastYear) {
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        BarDataSet barDataSet1 = new BarDataSet(barEntriesLastYear, "Previous");
        barDataSet1.setColor(getResources().getColor(R.color.graph_last_year));

        BarDataSet barDataSet2 = new BarDataSet(barEntriesPresent, "Current");
        barDataSet2.setColor(getResources().getColor(R.color.graph_current_year));

        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        return dataSets;
    }

    /**
     * Only PreBookDetail and RpctReportDetail are handled. Any other report type leaves the lists
     * empty, so setData skips giving the charts new data.
     */
    private void fillValues(BasePreBookRpct basePreBookRpct) {
        Log.i("SKP", "basePreBookRpct.toString() : " + basePreBookRpct.toString());
        boolean instanceof1 = basePreBookRpct instanceof PreBookDetail;
        Log.i("SKP", "basePreBookRpct instanceof PreBookDetail : " + instanceof1);

        if (basePreBookRpct instanceof PreBookDetail) {
            PreBookDetail preBookDetail = (PreBookDetail) basePreBookRpct;
            Utils.log(this, "preBookDetail.toString() : " + preBookDetail.toString());

            // The table is cleared before it is rebuilt, so rows from an earlier report do not
            // remain.
            mTextTableView.reset();

            List<TextTableView.Row> rows = new ArrayList<>();

            // The header has four columns: key, previous, current and change. Each data row and
            // the total row add cells in that same order.
            TextTableView.Row headRow = new TextTableView.Row();
            headRow.add(new TextTableView.Cell(""));
            headRow.add(new TextTableView.Cell("Previous"));
            headRow.add(new TextTableView.Cell("Current"));
            headRow.add(new TextTableView.Cell("↑↓"));
            rows.add(headRow);

            ArrayList<PrebookPercentage> prebookPercentages = preBookDetail.getPrebookPercentage();
            double totalLastYear = 0.0;
            double totalCurrent = 0.0;
            Utils.log(this, "prebookPercentages.size() : " + prebookPercentages.size());
            for (int i = 0; i < prebookPercentages.size(); i++) {
                PrebookPercentage prebookPercentage = prebookPercentages.get(i);

                Utils.log(this, "Utils.parseFloat(percentage.getPrebookValue() : " + Utils.parseFloat(prebookPercentage.getPrebookValue()));
                // The charts parse values with Utils.parseFloat, but the table below uses
                // Double.parseDouble, so every value string must be numeric for the table to be
                // built.
                float value = Utils.parseFloat(prebookPercentage.getPrebookValue());
                barEntriesPresent.add(new BarEntry(value, i));

                float lastYearValue = Utils.parseFloat(prebookPercentage.getLastYearPrebookValue());
                barEntriesLastYear.add(new BarEntry(lastYearValue, i));

                xAxisYears.add(prebookPercentage.getKey());

                TextTableView.Row row = new TextTableView.Row();
                String key = prebookPercentage.getKey();
                row.add(new TextTableView.Cell(key));
                double lastYearPrebookValue = Double.parseDouble(prebookPercentage.getLastYearPrebookValue());
                double prebookValue = Double.parseDouble(prebookPercentage.getPrebookValue());
                totalLastYear = totalLastYear + lastYearPrebookValue;
                totalCurrent = totalCurrent + prebookValue;
                String previous = Utils.formatWithCurrency(lastYearPrebookValue, false);
                row.add(new TextTableView.Cell(previous));
                String current = Utils.formatWithCurrency(prebookValue, false);
                row.add(new TextTableView.Cell(current));
                // Green is used only when current is strictly greater than previous. Equal values
                // are shown in red.
                int color = prebookValue > lastYearPrebookValue ? getResources().getColor(R.color.graph_green) : getResources().getColor(R.color.graph_red);
                // For example, previous 200 and current 250 give (250 - 200) / 200 * 100 = 25.
                // After Utils.correctValue, that value is shown with a "%" appended.
                String inclDec = String.valueOf(calculatePercentage(prebookValue, lastYearPrebookValue)) + "%";
                row.add(new TextTableView.Cell(inclDec, color));

                rows.add(row);
            }

            TextTableView.Row row = new TextTableView.Row();
            // When showAverage is true, both totals are divided by the number of keys. For
            // example, previous values of 100 and 300 give a total of 400 and an average of 200.
            // With no keys, that division is 0.0 / 0, which gives NaN.
            String string = preBookDetail.showAverage() ? "Total Average" : "Total";
            row.add(new TextTableView.Cell(string));
            String previous = preBookDetail.showAverage() ? Utils.formatWithCurrency(totalLastYear / prebookPercentages.size(), false) : Utils.formatWithCurrency(totalLastYear, false);
            row.add(new TextTableView.Cell(previous));
            String current = preBookDetail.showAverage() ? Utils.formatWithCurrency(totalCurrent / prebookPercentages.size(), false) : Utils.formatWithCurrency(totalCurrent, false);
            row.add(new TextTableView.Cell(current));
            int color = totalCurrent > totalLastYear ? getResources().getColor(R.color.graph_green) : getResources().getColor(R.color.graph_red);
            // The change is computed from the two sums. Averaging would divide both by the same
            // count, so the percentage would be the same.
            String inclDec = String.valueOf(calculatePercentage(totalCurrent, totalLastYear)) + "%";
            row.add(new TextTableView.Cell(inclDec, color));

            rows.add(row);

            Utils.log(this, "rows.size() : " + rows.size());
            mTextTableView.fillTable(rows);
        } else if (basePreBookRpct instanceof RpctReportDetail) {
            RpctReportDetail rpctReportDetail = (RpctReportDetail) basePreBookRpct;

            ArrayList<AvgTicket> avgTicket = rpctReportDetail.getAvgTicket();

            // The activity's isAvgServiceTkt flag selects the service-ticket averages; otherwise
            // the average RPCT values are used. In this branch the table is neither reset nor
            // filled.
            if (activity.isAvgServiceTkt) {
                for (int i = 0; i < avgTicket.size(); i++) {
                    AvgTicket ticket = avgTicket.get(i);

                    float thisYearAvgSerTicketValue = Utils.parseFloat(ticket.getAvgSerTicketValue());
                    barEntriesPresent.add(new BarEntry(thisYearAvgSerTicketValue, i));

                    float lastYearAvgSerTicketValue = Utils.parseFloat(ticket.getLastYearAvgSerTicketValue());
                    barEntriesLastYear.add(new BarEntry(lastYearAvgSerTicketValue, i));

                    xAxisYears.add(ticket.getKey());
                }
            } else {
                for (int i = 0; i < avgTicket.size(); i++) {
                    AvgTicket ticket = avgTicket.get(i);

                    float thisYearAvgRpct = Utils.parseFloat(ticket.getAvgRpct());
                    barEntriesPresent.add(new BarEntry(thisYearAvgRpct, i));

                    float lastYearAvgRpct = Utils.parseFloat(ticket.getLastYearAvgRpct());
                    barEntriesLastYear.add(new BarEntry(lastYearAvgRpct, i));

                    xAxisYears.add(ticket.getKey());
                }
            }
        }

    }

    // Change from previous to current in percent; 100 when there is no positive previous value
    private double calculatePercentage(double current, double previous) {
        double incDecPercent;

        // If both values are zero, the change is 0. A positive previous value gives the relative
        // change: previous 80 and current 60 give -25. Any other case gives 100; for example,
        // previous 0 and current 50 give 100.
        if (current == 0 && previous == 0) {
            incDecPercent = 0;
        } else if (previous > 0) {
            incDecPercent = ((current - previous) / previous) * 100;
        } else {
            incDecPercent = 100;
        }

        return Utils.correctValue(incDecPercent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (CommissionComparisonReportsActivity) context;
    }

    /**
     * The title is set to the same service type string. The new serviceType changes the graph type
     * and the service type used on the next getReport call.
     */
    public void setServiceType(@ServiceType String serviceType) {
        this.serviceType = serviceType;
        this.titleText = serviceType;
    }
}
