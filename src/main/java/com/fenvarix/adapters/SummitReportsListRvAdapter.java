/*
 * Shows the per-month entries of one SRDataItem, and colours each row against the item's goal when
 * a goal is present. The constructor copies the item's two maps into parallel lists, one of
 * display strings for the text and one of doubles for the comparison. Both lists are read by the
 * same position, so the two maps must iterate in matching order and hold the same keys. A tap
 * forwards the string entry only when a listener is set and the item marks its months as
 * clickable.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.R;
import com.fenvarix.pojos.SRDataItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class SummitReportsListRvAdapter extends
        RecyclerView.Adapter<SummitReportsListRvAdapter.MyViewHolder> {

    private final Context context;
    private final SRDataItem srDataItem;
    /**
     * Supplies the key and value text for each row, and its size is the row count.
     */
    private final ArrayList<Map.Entry<String, String>> entryArrayList;
    /**
     * Read at the same index as entryArrayList, only to compare that month's number against the
     * goal.
     */
    private final ArrayList<Map.Entry<String, Double>> monthDataDoubleArrayList;
    private OnItemClickListener onItemClickListener;

    public SummitReportsListRvAdapter(Context context, SRDataItem srDataItem) {
        this.context = context;
        this.srDataItem = srDataItem;

        Set<Map.Entry<String, String>> hmEntries = srDataItem.getMonthDataStringHm().entrySet();
        entryArrayList = new ArrayList<>(hmEntries);

        Set<Map.Entry<String, Double>> hmDoubleEntries = srDataItem.getMonthDataHm().entrySet();
        monthDataDoubleArrayList = new ArrayList<>(hmDoubleEntries);
    }

    public interface OnItemClickListener {
        void onItemClick(Map.Entry<String, String> item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.sr_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Used as is when there is no goal, in which case the row background is not touched.
        int textColor = context.getResources().getColor(R.color.inverse_color);
        if (srDataItem.getGoal() != null) {
            int bgColor;
            Double yearData = monthDataDoubleArrayList.get(position).getValue();
            Double goal = Double.valueOf(srDataItem.getGoal());
            // With a goal of 100, a month of 120 gets the light background and green text, 80 gets
            // the pink background and black text, and exactly 100 gets the yellow background and
            // black text.
            if (yearData > goal) {
                bgColor = context.getResources().getColor(R.color._deffff);
                textColor = context.getResources().getColor(R.color._007f25); //over goal
            } else if (yearData < goal) {
                bgColor = context.getResources().getColor(R.color._ffb6c1);
                textColor = context.getResources().getColor(R.color.black);
            } else {
                bgColor = context.getResources().getColor(R.color._f0e597);
                textColor = context.getResources().getColor(R.color.black);
            }
            holder.llSrItem.setBackgroundColor(bgColor);
        }
        Map.Entry<String, String> entry = entryArrayList.get(position);
        holder.tvLevelItemName.setText(entry.getKey());
        holder.tvLevelItemName.setTextColor(textColor);
        holder.tvLevelItemValue.setText(entry.getValue());
        holder.tvLevelItemValue.setTextColor(textColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions must hold. With no listener, or when isMonthItemClickable is
                // false, a tap does nothing.
                if (onItemClickListener!=null && srDataItem.isMonthItemClickable()) {
                    onItemClickListener.onItemClick(entry);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the string entries, which is why the double list must be at least
        // as long.
        return entryArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLevelItemName, tvLevelItemValue;
        public LinearLayout llSrItem;

        public MyViewHolder(View view) {
            super(view);

            llSrItem =  view.findViewById(R.id.ll_sr_item);
            tvLevelItemName =  view.findViewById(R.id.tv_level_item_name);
            tvLevelItemValue =  view.findViewById(R.id.tv_level_item_value);
        }
    }
}
