/*
 * Binds one dashboard card in a recycled list. The card shows a location name, a two-series
 * horizontal bar chart comparing each key's previous and current value, and an optional table of
 * the same figures. bind first resets the shared entry lists, then walks the graph data once,
 * filling the chart lists and the table rows together so row order and bar index match, and then
 * appends a total row. Last, it calls bindComparison, which turns the filled lists into chart data
 * and hands it to setData for drawing and styling.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.dashboard.DashboardGraph;
import com.cybetor.models.dashboard.DashboardGraphData;
import com.cybetor.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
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

public class DashboardGraphHolder extends BaseRecycledHolder {

    HorizontalBarChart mBarChart;
    TextTableView mTextTableView;

    /**
     * Looks up the chart, name and table views once per holder and applies chart settings that do
     * not change between binds. Both value axes start at 0 so bars are measured from zero, and
     * only the right axis is shown.
     */
    public DashboardGraphHolder(final View v) {
        super(v);

        mBarChart = (HorizontalBarChart) v.findViewById(R.id.bar_chart_dashboard);
        mName = (TextView) v.findViewById(R.id.text_name);
        mTextTableView = (TextTableView) v.findViewById(R.id.tableView);

        mBarChart.setDescription("");
        final XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        mBarChart.getAxisLeft().setEnabled(false);
        mBarChart.getAxisLeft().setAxisMinValue(0);

        mBarChart.getAxisRight().setEnabled(true);
        mBarChart.getAxisRight().setAxisMinValue(0);
    }

    /**
     * Per-bind chart state filled by bind and read by bindComparison and bindSimple. Index i in
     * the two entry lists and in xAxisYears all describe the same graph data item.
     */
    ArrayList<BarEntry> barEntriesPresent = new ArrayList<>();
    ArrayList<BarEntry> barEntriesLastYear = new ArrayList<>();
    ArrayList<String> xAxisYears = new ArrayList<>();

    /**
     * Swaps in new lists instead of appending to the old ones, because a recycled holder binds
     * again and entries from the previous card would otherwise stay in the chart.
     */
    void resetGraphValues() {
        barEntriesPresent = new ArrayList<>();
        barEntriesLastYear = new ArrayList<>();
        xAxisYears = new ArrayList<>();
    }

    TextView mName;

    /**
     * showTable only toggles visibility, so the table rows are built whether or not the table is
     * shown. showPercentage adds a % sign to the change column, showAverage turns the total row
     * into a per-item mean, and showDecimals is passed on to the chart value labels.
     */
    public void bind(final DashboardGraph graph, boolean showPercentage, boolean showTable,
                     boolean showDecimals, boolean showAverage) {

        mName.setText(graph.locationName);

        resetGraphValues();

        mTextTableView.reset();
        Utils.log(this, "showTable : " + showTable);
        mTextTableView.setVisibility(showTable ? View.VISIBLE : View.GONE);
        final List<DashboardGraphData> graphDataList = graph.graphData;
            final List<TextTableView.Row> lstRows = new ArrayList<>();
            // Header row: an empty cell above the key column, then the previous, current and
            // change columns, matching the four cells each data row adds below.
            TextTableView.Row rowHeaders = new TextTableView.Row();
            rowHeaders.add(new TextTableView.Cell(""));
            rowHeaders.add(new TextTableView.Cell("Previous"));
            rowHeaders.add(new TextTableView.Cell("Current"));
            rowHeaders.add(new TextTableView.Cell("\u2191\u2193"));
            lstRows.add(rowHeaders);

            Utils.log(this, "??? - graphDataList.size() : " + graphDataList.size());
            // Running sums of the raw doubles for the total row, added up before any currency
            // formatting.
            double totalCurrentValue = 0, totalLastValue = 0;
            for (int i = 0; i < graphDataList.size(); i++) {
                final DashboardGraphData graphData = graphDataList.get(i);

                Utils.log(this, "Graph Data : " + graphData);
                Utils.log(this, "(float) graphData.getCurrentValue() : " + (float) graphData.getCurrentValue());

                // Chart entries take floats, so the values are narrowed here; the table cells
                // below use the double values.
                float presentValue = (float) graphData.getCurrentValue();
                // The loop index is the bar's x index, so the current and previous entries for one
                // item share a position and line up with the label added to xAxisYears in the same
                // pass.
                BarEntry presentYear = new BarEntry(presentValue, i);

                barEntriesPresent.add(presentYear);

                float lastValue = (float) graphData.getLastValue();
                BarEntry lastYear = new BarEntry(lastValue, i);

                barEntriesLastYear.add(lastYear);
                xAxisYears.add(graphData.getKey());

                TextTableView.Row row = new TextTableView.Row();
                String key = graphData.getKey();
                row.add(new TextTableView.Cell(key));

                double lastValueDouble = graphData.getLastValue();
                double currentValueDouble = graphData.getCurrentValue();

                totalCurrentValue += currentValueDouble;
                totalLastValue += lastValueDouble;

                String lastVal = Utils.formatWithCurrency(lastValueDouble, false);
                row.add(new TextTableView.Cell(lastVal));
                String currentVal = Utils.formatWithCurrency(currentValueDouble, false);
                row.add(new TextTableView.Cell(currentVal));
                int resId;
                // The comparison is strict, so equal values get the red colour; for example, 100
                // against 100 is red.
                if (currentValueDouble > lastValueDouble) {
                    resId = R.color.graph_green;
                } else {
                    resId = R.color.graph_red;
                }

                int colorId = getColor(resId);

                // Current 150 against previous 100 gives 50. The returned double is printed with
                // String.valueOf, and % is appended only when showPercentage is set.
                double per = calculatePercentage(currentValueDouble, lastValueDouble);
                String perString = String.valueOf(per);
                if (showPercentage) {
                    perString = perString + "%";
                    row.add(new TextTableView.Cell(perString, colorId));
                } else {
                    row.add(new TextTableView.Cell(perString, colorId));
                }

                lstRows.add(row);
            }
            TextTableView.Row row = new TextTableView.Row();
            row.add(new TextTableView.Cell(showAverage ? "Total Average" : "Total"));
            // With showAverage, both totals are divided by the item count; for example, previous
            // values 100 and 200 show 150 instead of 300.
            double shownLastValue = showAverage ? totalLastValue / graphDataList.size() : totalLastValue;
            String totalLastValueString = Utils.formatWithCurrency(shownLastValue, false);
            row.add(new TextTableView.Cell(totalLastValueString));
            double shownCurrentValue = showAverage ? totalCurrentValue / graphDataList.size() : totalCurrentValue;
            String totalCurrentValueString = Utils.formatWithCurrency(shownCurrentValue, false);
            row.add(new TextTableView.Cell(totalCurrentValueString));
            int resId;
            // Colour and percentage use the undivided totals. Dividing both by the same count
            // would not change their ratio, so the change shown is the same either way.
            if (totalCurrentValue > totalLastValue) {
                resId = R.color.graph_green;
            } else {
                resId = R.color.graph_red;
            }

            int colorId = getColor(resId);

            double per = calculatePercentage(totalCurrentValue, totalLastValue);
            String perString = String.valueOf(per);
            if (showPercentage) {
                perString = perString + "%";
                row.add(new TextTableView.Cell(perString, colorId));
            } else {
                row.add(new TextTableView.Cell(perString, colorId));
            }

            lstRows.add(row);
            mTextTableView.fillTable(lstRows);

        // Runs after the loop so the chart is built from the entry lists just filled.
        bindComparison(showDecimals);
    }

    /**
     * Change from lY to cY in percent. Both zero gives 0; a positive lY gives (cY - lY) / lY *
     * 100, for example 80 against 100 gives -20. Any other case keeps the default 100, for example
     * cY 20 with lY 0. The result then goes through Utils.correctValue.
     */
    private double calculatePercentage(double cY, double lY) {
        double finalVal = 100;
        if ((cY == 0) && (lY == 0)) {
            finalVal = 0;
        } else if (lY > 0) {
            finalVal = ((cY - lY) / lY) * 100;
        }
        return Utils.correctValue(finalVal);
    }

    /**
     * Single-series variant that charts only the current values against the same labels.
     */
    private void bindSimple() {
        BarDataSet dataSet = new BarDataSet(barEntriesPresent, "Current");

        BarData barData = new BarData(xAxisYears, dataSet);
        setData(mBarChart, barData);
    }

    private void bindComparison(final boolean showDecimals) {
        BarData barData = new BarData(xAxisYears, comparisonDataSet(barEntriesPresent,
                barEntriesLastYear));
        Utils.log(this, "showDecimals : " + showDecimals);
        // showDecimals picks two decimals or none for the labels drawn on the bars; for example,
        // 12.345 shows as 12.35 or as 12.
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                if (showDecimals)
                    return String.format("%.2f", value);
                else
                    return String.format("%.0f", value);
            }
        });
        setData(mBarChart, barData);
    }

    private void setData(final BarChart chart, final BarData barData) {
        Utils.log(this, "barData.getXValCount() : " + barData.getXValCount());
        // Data is set when there is at least one x value, otherwise the chart is cleared. The
        // styling below runs either way.
        if (barData.getXValCount() != 0)
            chart.setData(barData);
        else
            chart.clear();
        chart.setDescription("");
        // Animates both axes over 2000 ms on every call, so each bind replays the animation.
        chart.animateXY(2000, 2000);
        // Grid, description, axis, value and legend text all take the same inverse colour
        // resource.
        chart.setGridBackgroundColor(getColor(R.color.inverse_color));
        chart.setDescriptionColor(getColor(R.color.inverse_color));
        chart.getXAxis().setTextColor(context.getResources().getColor(R.color.inverse_color));
        chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.inverse_color));
        chart.getAxisRight().setTextColor(context.getResources().getColor(R.color.inverse_color));

        // Checked for null because after clear() the chart may hold no bar data to colour.
        if (chart.getBarData() != null)
            chart.getBarData().setValueTextColor(context.getResources().getColor(R.color.inverse_color));
        chart.getLegend().setTextColor(context.getResources().getColor(R.color.inverse_color));

        // Requests a redraw so the new data and colours appear.
        chart.invalidate();
    }

    /**
     * Previous is added before Current, so it is data set index 0 and Current is index 1. Each set
     * gets its own colour so bars and legend tell the two periods apart.
     */
    private ArrayList<IBarDataSet> comparisonDataSet(ArrayList<BarEntry> barEntriesPresent,
                                                     ArrayList<BarEntry> barEntriesLastYear) {

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

        BarDataSet dataSet = new BarDataSet(barEntriesLastYear, "Previous");
        dataSet.setColor(getColor(R.color.graph_last_year));

        BarDataSet dataSetPresent = new BarDataSet(barEntriesPresent, "Current");
        dataSetPresent.setColor(getColor(R.color.graph_current_year));
        dataSets.add(dataSet);
        dataSets.add(dataSetPresent);

        return dataSets;
    }

}
