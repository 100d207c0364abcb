/*
 * Shows a summary list of SRDataItem reports, one row each, with a title, a year figure and a
 * month figure. Each row binds three text fields taken straight from the item. A tap hands the
 * whole SRDataItem to an optional listener, which can then open its monthly breakdown, for example
 * in SummitReportsListRvAdapter.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.R;
import com.fenvarix.pojos.SRDataItem;

import java.util.ArrayList;

public class SummitReportsRvAdapter extends
        RecyclerView.Adapter<SummitReportsRvAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<SRDataItem> srDataItems;
    private OnItemClickListener onItemClickListener;

    public SummitReportsRvAdapter(Context context, ArrayList<SRDataItem> srDataItems) {
        this.context = context;
        this.srDataItems = srDataItems;
    }

    public interface OnItemClickListener {
        void onItemClick(SRDataItem item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.sr_rv_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Rows map one to one onto the list by index, so the list must not change without
        // notifying the adapter.
        SRDataItem srDataItem = srDataItems.get(position);
        holder.tvTitle.setText(srDataItem.getTitle());
        holder.tvYearData.setText(srDataItem.getYearData());
        holder.tvMonthData.setText(srDataItem.getMonthData());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Looks the item up again by the position captured when the row was bound. The
                    // null check lets the adapter work with no listener.
                    onItemClickListener.onItemClick(srDataItems.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return srDataItems.size();
    }

    /**
     * Caches the three TextViews found once when the row is inflated and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvYearData, tvMonthData;

        public MyViewHolder(View view) {
            super(view);

            tvTitle =  view.findViewById(R.id.tv_title);
            tvYearData =  view.findViewById(R.id.tv_year_data);
            tvMonthData =  view.findViewById(R.id.tv_month_data);
        }
    }
}
