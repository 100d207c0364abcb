/*
 * Lists staff rows for the task screen, each with an image, a name and a tick showing whether the
 * row is selected. Selection is stored on the AddTaskStaffListVoData items themselves. Row taps go
 * to the listener set by the screen, which calls updateSelection, and
 * getSelectedStaffIdsCommaSeparatedString later collects the ids of ticked items. updateItems
 * replaces the whole list and the mode together; in VIEW mode rows also show status and
 * operational name.
 */
package com.fenvarix.ui.screens.taskmanager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.pojos.AddTaskStaffListVoData;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.constants.TaskModes;

import java.util.ArrayList;
import java.util.List;

public class AddTaskStaffListRvAdapter extends RecyclerView.Adapter<AddTaskStaffListRvAdapter.MyViewHolder> {
    /**
     * Holds the same item objects passed to updateItems, so toggling selection here changes those
     * caller-side objects too.
     */
    private ArrayList<AddTaskStaffListVoData> addTaskStaffListVoDataArrayList = new ArrayList<>();

    /**
     * When null, row taps do nothing, as in VIEW mode.
     */
    onItemClickListener onItemClickListener;

    /**
     * Null until the first updateItems call; only VIEW changes how rows bind.
     */
    private TaskModes taskMode;

    public interface onItemClickListener {
        void onItemClick(AddTaskStaffListVoData item);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_task_staff_list_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AddTaskStaffListVoData addTaskStaffListVoData = addTaskStaffListVoDataArrayList.get(position);

        Utils.log(this, "addTaskStaffListVoData : " + addTaskStaffListVoData);

        Utils.loadImage(holder.itemView.getContext(), holder.rivStaffImage, addTaskStaffListVoData.getImage());
        holder.tvStaffName.setText(addTaskStaffListVoData.getName());

        if (this.taskMode == TaskModes.VIEW) {
            // Status "1" reads Completed; any other value reads Pending.
            holder.tvTaskStatus.setText(new StringBuilder().append("Status: ").append(addTaskStaffListVoData.getTaskStatus().equals("1") ? "Completed" : "Pending").toString());
            holder.tvOperationalName.setText(addTaskStaffListVoData.getTaskOperationalName());
            holder.tvTaskStatus.setVisibility(View.VISIBLE);
            holder.tvOperationalName.setVisibility(View.VISIBLE);
        } else {
            holder.tvTaskStatus.setVisibility(View.GONE);
            holder.tvOperationalName.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the tick's space in the layout while it is hidden.
        holder.ivTick.setVisibility(addTaskStaffListVoData.isSelected() ? View.VISIBLE : View.INVISIBLE);

        // The listener captures this position's item, so each rebind after a data change installs
        // a fresh listener for the current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(addTaskStaffListVoData);
                }
            }
        });

    }

    /**
     * Flips one item's flag and redraws every row, since the caller passes only the item and not
     * its position.
     */
    void updateSelection(AddTaskStaffListVoData item) {
        item.setSelected(!item.isSelected());
        notifyDataSetChanged();
    }

    public void updateSelectionAll(boolean selectAll) {
        for (AddTaskStaffListVoData addTaskStaffListVoData : addTaskStaffListVoDataArrayList) {
            addTaskStaffListVoData.setSelected(selectAll);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AddTaskStaffListRvAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Joins the ids of ticked items in list order, so ticked ids a and c give "a,c". With nothing
     * ticked it returns an empty string, which the screen treats as a missing selection.
     */
    public String getSelectedStaffIdsCommaSeparatedString() {
        List<String> selectedStaffIdsList = new ArrayList<>();
        for (AddTaskStaffListVoData addTaskStaffListVoData : addTaskStaffListVoDataArrayList) {
            if (addTaskStaffListVoData.isSelected()) {
                selectedStaffIdsList.add(addTaskStaffListVoData.getStaffId());
            }
        }
        String selectedStaffIdsCommaSeparatedString = TextUtils.join(",", selectedStaffIdsList);
        Utils.log(this, "selectedStaffIdsCommaSeparatedString : " + selectedStaffIdsCommaSeparatedString);
        return selectedStaffIdsCommaSeparatedString;
    }

    @Override
    public int getItemCount() {
        return addTaskStaffListVoDataArrayList.size();
    }

    /**
     * Clears and refills the adapter's own list rather than adopting newItems, then redraws all
     * rows under the new mode.
     */
    public void updateItems(List<AddTaskStaffListVoData> newItems, TaskModes taskMode) {
        this.taskMode = taskMode;
        addTaskStaffListVoDataArrayList.clear();
        addTaskStaffListVoDataArrayList.addAll(newItems);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView rivStaffImage;
        TextView tvStaffName;
        ImageView ivTick;
        private final TextView tvTaskStatus;
        private final TextView tvOperationalName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rivStaffImage = itemView.findViewById(R.id.civ_staff_image);
            tvStaffName = itemView.findViewById(R.id.tv_staff_name);
            ivTick = itemView.findViewById(R.id.iv_tick);
            tvTaskStatus = itemView.findViewById(R.id.tv_task_status);
            tvOperationalName = itemView.findViewById(R.id.tv_operational_name);
        }
    }
}
