/*
 * Shows label and value pairs as two-column rows, one row per LevelItem. SummitLevelsRvAdapter
 * builds one of these for each level, and it removes null values first, so rows built that way
 * always have a value. A tap forwards the bound item to an optional listener.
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
import com.fenvarix.pojos.LevelItem;

import java.util.List;

public class SummitLevelItemsRvAdapter extends
        RecyclerView.Adapter<SummitLevelItemsRvAdapter.MyViewHolder> {

    private final Context context;
    private final List<LevelItem> levelItems;
    private OnItemClickListener onItemClickListener;

    public SummitLevelItemsRvAdapter(Context context, List<LevelItem> levelItems) {
        this.context = context;
        this.levelItems = levelItems;
    }

    public interface OnItemClickListener {
        void onItemClick(LevelItem item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sl_level_item_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LevelItem levelItem = levelItems.get(position);
        holder.tvLevelItemName.setText(levelItem.getName());
        // When this adapter is created by SummitLevelsRvAdapter, the value is never null, because
        // null entries are removed before the list is passed in.
        holder.tvLevelItemValue.setText(levelItem.getValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes the listener optional. SummitLevelsRvAdapter sets none on
                // its nested instances, so taps on those rows do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(levelItems.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return levelItems.size();
    }

    /**
     * Caches the name and value TextViews found when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLevelItemName, tvLevelItemValue;

        public MyViewHolder(View view) {
            super(view);

            tvLevelItemName =  view.findViewById(R.id.tv_level_item_name);
            tvLevelItemValue =  view.findViewById(R.id.tv_level_item_value);
        }
    }
}
