/*
 * Shows one summit report item as a horizontal bar chart of its monthly values, with a list of its
 * entries below. navigate packs the item, a year string and an owner flag into intent extras, and
 * onCreate reads them back. Tapping a list row builds a report request for that month. The owner
 * or staff endpoint is picked from the flag and the action bar title. The response is handed to
 * populateData, which opens ServiceOrRetailSalesActivity.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.SummitReportsListRvAdapter;
import com.fenvarix.pojos.SRDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SummitReportGraphActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra keys here must match the ones written in navigate; the item is read back
        // through the Serializable overload.
        final SRDataItem srDataItem = (SRDataItem) getIntent().getSerializableExtra("key1");
        final String yearText = getIntent().getStringExtra("key2");

        Utils.log(this, "srDataItem.getTitle() : " + srDataItem.getTitle());

        setActionBarTitleText(srDataItem.getTitle());

        // A missing flag defaults to false, which selects the staff endpoints and adds staff_id to
        // the request.
        final boolean showAsOwner = getIntent().getBooleanExtra("key3", false);

        HorizontalBarChart chart = (HorizontalBarChart) findViewById(R.id.hbc_summit_reports);
        chart.setDescription("");
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // Only the right value axis is drawn, and both axes are pinned at 0, so every bar is
        // measured from zero.
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisLeft().setAxisMinValue(0f);
        chart.getAxisRight().setEnabled(true);
        chart.getAxisRight().setAxisMinValue(0f);

        // The x labels come from the map's keySet, and getDataSet numbers the bars by iterating
        // the same map's entrySet. Label and bar at each index match only if both iterations yield
        // the same order.
        BarData data = new BarData(new ArrayList<String>(srDataItem.getMonthDataHm().keySet()), getDataSet(srDataItem));
        chart.setData(data);

        // Both axes animate over 2000 ms.
        chart.animateXY(2000, 2000);

        chart.getXAxis().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getAxisRight().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getBarData().setValueTextColor(getResources().getColor(R.color.inverse_color));
        chart.getLegend().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.setGridBackgroundColor(getResources().getColor(R.color.inverse_color));
        // Forces a redraw so the colour changes made after setData take effect.
        chart.invalidate();

        final RecyclerView rvSRList = (RecyclerView) findViewById(R.id.rv_sr_list);
        rvSRList.setLayoutManager(new LinearLayoutManager(this));
        rvSRList.setAdapter(new SummitReportsListRvAdapter(this, srDataItem));
        ((SummitReportsListRvAdapter) rvSRList.getAdapter()).setOnItemClickListener(new SummitReportsListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Map.Entry<String, String> item) {

                String filteredUrl = null;

                // The endpoint is chosen by the title text. If the title contains neither phrase,
                // filteredUrl stays null and no request is sent.
                if (showAsOwner){
                    if (getActionBarTitleText().contains("Service Sales")) {
                        filteredUrl = Config.getItConstants().getOwnerSummitServicesMethodUrl();
                    } else if (getActionBarTitleText().contains("Retail Sales")){
                        filteredUrl = Config.getItConstants().getOwnerSummitRetailSalesMethodUrl();
                    }
                }else{
                    if (getActionBarTitleText().contains("Service Sales")) {
                        filteredUrl = Config.getItConstants().getStaffSummitServicesMethodUrl();
                    } else if (getActionBarTitleText().contains("Retail Sales")){
                        filteredUrl = Config.getItConstants().getStaffSummitRetailSalesMethodUrl();
                    }
                }

                if (filteredUrl == null) {
                    return;
                }

                // The full URL is the reports prefix for this context followed by the chosen
                // endpoint path.
                final String url = Config.getNewReportsPrefixUrl(SummitReportGraphActivity.this) + filteredUrl;

                HashMap<String, String> paramsMap = new HashMap<String, String>();

                // salon_id is always sent; staff_id is added only in the staff view, so owners get
                // salon-wide figures.
                paramsMap.put("salon_id", UserManager.getMySalon().salonId);

                if (!showAsOwner){
                    paramsMap.put("staff_id", UserManager.getCurrentUser().staffId);
                }

                // yearText is passed through unchanged from navigate.
                paramsMap.put("year", yearText);

                Utils.log(this, "entry.getKey().substring(0,3) : " + item.getKey().substring(0,3));

                // Only the first three characters of the row key are sent, so a key such as
                // "January" is sent as "Jan". A key shorter than three characters makes substring
                // throw.
                paramsMap.put("month", item.getKey().substring(0,3));

                // The response arrives through the callback and is passed, with the same owner
                // flag, to populateData.
                new RequestManager(SummitReportGraphActivity.this).makeServiceCallWithHashMap(url, paramsMap, responseString -> populateData(responseString, showAsOwner));
            }
        });


    }

    /**
     * Forwards the current title, the raw response text and the owner flag, so the next screen can
     * tell which report type and view it shows.
     */
    final void populateData(final String responseString, final boolean showAsOwner) {
        Utils.log(SummitReportGraphActivity.this, "Response : " + responseString);
        ServiceOrRetailSalesActivity.navigate(this, getActionBarTitleText(), responseString, showAsOwner);
    }

    /**
     * Builds a single data set labelled "Current". Each month value becomes a bar whose x index
     * counts up from 0 in map iteration order; for three months, the indexes are 0, 1 and 2.
     */
    private ArrayList<IBarDataSet> getDataSet(SRDataItem srDataItem) {

        ArrayList<BarEntry> currentEntries = new ArrayList<>();

        int i = 0;
        for (Map.Entry<String, Double> item : srDataItem.getMonthDataHm().entrySet()) {
            currentEntries.add(new BarEntry(item.getValue().floatValue(), i++));
        }

        BarDataSet currentDataSet = new BarDataSet(currentEntries, "Current");
        currentDataSet.setColor(getResources().getColor(R.color.graph_current_year));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(currentDataSet);

        return dataSets;
    }


    @Override
    protected int getLayoutResource() {
        // This layout must contain the hbc_summit_reports chart and the rv_sr_list list that
        // onCreate looks up.
        return R.layout.activity_summit_report_graph;
    }

    /**
     * Starts this screen; the year and owner flag are carried through to every month request made
     * from it.
     */
    public static void navigate(Context context, SRDataItem srDataItem, String yearText, final boolean showAsOwner) {
        Intent intent = new Intent(context, SummitReportGraphActivity.class);
        intent.putExtra("key1", srDataItem);
        intent.putExtra("key2", yearText);
        intent.putExtra("key3", showAsOwner);
        context.startActivity(intent);
    }
}
