package com.fenvarix.ui.screens.owner.dashboard;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.dashboard.DashboardGraph;
import com.fenvarix.R;

/**
 * One page per location's graph; the flags set how every DashboardGraphHolder shows its table.
 */
public class DashboardGraphsAdapter extends BaseRecycledAdapter<DashboardGraph, DashboardGraphHolder> {

    private final boolean showPercentage, showTable, showDecimals, showAverage;

    public DashboardGraphsAdapter(boolean showPercentage, boolean showTable, boolean showDecimals, boolean showAverage) {
        this.showPercentage = showPercentage;
        this.showTable = showTable;
        this.showDecimals = showDecimals;
        this.showAverage = showAverage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DashboardGraphHolder(inflate(parent, R.layout.item_dashboard_graph));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DashboardGraphHolder) holder).bind(items.get(position), showPercentage, showTable, showDecimals, showAverage);
        super.onBindViewHolder(holder, position);
    }
}
