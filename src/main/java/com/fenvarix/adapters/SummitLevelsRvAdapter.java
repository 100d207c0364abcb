/*
 * Shows one card per OSLDataItem: the level name, plus a nested list of that level's metrics. For
 * every bind it turns the item's eight metric getters into LevelItem label and value pairs, drops
 * those whose value is null, and gives the rest to a new SummitLevelItemsRvAdapter inside the row.
 * A tap on the card reports the whole OSLDataItem to an optional listener.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.R;
import com.fenvarix.pojos.LevelItem;
import com.fenvarix.pojos.OSLDataItem;

import java.util.ArrayList;
import java.util.List;

public class SummitLevelsRvAdapter extends
        RecyclerView.Adapter<SummitLevelsRvAdapter.MyViewHolder> {

    private final Context context;
    private final List<OSLDataItem> oslDataItems;
    private OnItemClickListener onItemClickListener;

    public SummitLevelsRvAdapter(Context context, List<OSLDataItem> oslDataItems) {
        this.context = context;
        this.oslDataItems = oslDataItems;
    }

    public interface OnItemClickListener {
        void onItemClick(OSLDataItem item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.sl_rv_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OSLDataItem oslDataItem = oslDataItems.get(position);
        holder.tvLevelName.setText(oslDataItem.getLevelName());

        // A recycled holder is rebound to a different item, so the nested list gets a new layout
        // manager and adapter on every bind and not just when the row is created.
        holder.rvLevelItems.setLayoutManager(new
                LinearLayoutManager(context));

        // The eight labels are fixed and appear in this order, with "Referrals" first and
        // "Commission" last, so the nested rows follow it once null values are removed.
        List<LevelItem> levelItems = new ArrayList<>();
        levelItems.add(new LevelItem("Referrals", oslDataItem.getReferrals()));
        levelItems.add(new LevelItem("Repeats", oslDataItem.getRepeats()));
        levelItems.add(new LevelItem("Prebook", oslDataItem.getPrebook()));
        levelItems.add(new LevelItem("Chemicals", oslDataItem.getChemicals()));
        levelItems.add(new LevelItem("Additional", oslDataItem.getAdditional()));
        levelItems.add(new LevelItem("Service Sales", oslDataItem.getServiceSales()));
        levelItems.add(new LevelItem("Retail Guest", oslDataItem.getRetailGuest()));
        levelItems.add(new LevelItem("Commission", oslDataItem.getCommission()));

        // Looping over a copy while removing from the original avoids the
        // ConcurrentModificationException that removing during a for-each over the same list would
        // throw. If all eight values are null, the nested list is empty.
        List<LevelItem> tempLevelItems = new ArrayList<>(levelItems);
        for (LevelItem levelItem : tempLevelItems) {
            if (levelItem.getValue() == null) levelItems.remove(levelItem);
        }

        // No listener is set on the nested adapter, so taps inside the nested list are not
        // reported.
        holder.rvLevelItems.setAdapter(new SummitLevelItemsRvAdapter(context, levelItems));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the item at the position captured at bind time, not the current
                    // adapter position.
                    onItemClickListener.onItemClick(oslDataItems.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return oslDataItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLevelName;
        public RecyclerView rvLevelItems;

        public MyViewHolder(View view) {
            super(view);

            tvLevelName =  view.findViewById(R.id.tv_level_name);
            rvLevelItems =  view.findViewById(R.id.rv_level_items);
        }
    }
}
