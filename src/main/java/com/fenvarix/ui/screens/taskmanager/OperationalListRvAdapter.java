/*
 * Single-choice list of operation types. The choice lives in each item's selected flag, not in the
 * adapter. A row tap clears every flag, sets the tapped one, redraws the rows and then notifies
 * the optional listener. getSelectedItem scans for the first flagged item.
 */
package com.fenvarix.ui.screens.taskmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.pojos.OperationalListVoData;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class OperationalListRvAdapter extends RecyclerView.Adapter<OperationalListRvAdapter.MyViewHolder> {
    onItemClickListener onItemClickListener;
    private ArrayList<OperationalListVoData> operationalListVoDataArrayList = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.operational_list_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OperationalListVoData operationalListVoData = operationalListVoDataArrayList.get(position);
        Utils.log(this, "operationalListVoData : " + operationalListVoData);

        holder.operationName.setText(operationalListVoData.getName());
        // INVISIBLE keeps the tick's space, so the row text does not shift when the selection
        // moves.
        holder.ivTick.setVisibility(operationalListVoData.isSelected() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(view -> {
            // Selection is updated before the listener runs, so a listener calling getSelectedItem
            // already sees the new choice.
            updateSelection(operationalListVoData);

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(operationalListVoData);
            }
        });
    }

    private void updateSelection(OperationalListVoData operationalListVoDataSelected) {
        for (OperationalListVoData data : operationalListVoDataArrayList) {
            data.setSelected(false);
        }
        operationalListVoDataSelected.setSelected(true);
        // A full refresh is needed because both the old and the new tick rows must be redrawn.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Returns null when no item is flagged, for example when edit-mode preselection found no match
     * and nothing was tapped.
     */
    public OperationalListVoData getSelectedItem() {
        for (OperationalListVoData data : operationalListVoDataArrayList) {
            if (data.isSelected()) {
                return data;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return operationalListVoDataArrayList.size();
    }

    /**
     * Replaces the rows with the given items. The items' own selected flags decide which tick
     * shows.
     */
    public void updateItems(List<OperationalListVoData> operationalListVoData) {
        operationalListVoDataArrayList.clear();
        operationalListVoDataArrayList.addAll(operationalListVoData);
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void onItemClick(OperationalListVoData data);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView operationName;
        ImageView ivTick;

        public MyViewHolder(View itemView) {
            super(itemView);
            operationName = itemView.findViewById(R.id.operation_name);
            ivTick = itemView.findViewById(R.id.iv_tick);
        }
    }

}
