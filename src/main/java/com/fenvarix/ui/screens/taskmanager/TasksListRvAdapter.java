/*
 * Binds staff tasks to rows that show the title, the due date and a completion tick. updateItems
 * replaces the whole backing list and redraws every row. Row clicks go to the listener set with
 * setOnItemClickListener, if there is one. How completion is decided depends on the navMenuId
 * given to the constructor.
 */
package com.fenvarix.ui.screens.taskmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.pojos.StaffDetail;
import com.cybetor.pojos.StaffTasksListVoData;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class TasksListRvAdapter extends RecyclerView.Adapter<TasksListRvAdapter.MyViewHolder> {


    /**
     * Owned by the adapter: updateItems copies entries into it and doesn't keep the caller's list.
     */
    ArrayList<StaffTasksListVoData> staffTasksListVoDataArrayList = new ArrayList<>();
    onItemClickListener onItemClickListener;
    private final int navMenuId;

    public TasksListRvAdapter(int navMenuId) {
        this.navMenuId = navMenuId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_manager_fragment_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        StaffTasksListVoData staffTasksListVoData = staffTasksListVoDataArrayList.get(position);
        Utils.log(this, "staffTasksListVoData : " + staffTasksListVoData);
        holder.taskTitle.setText("Task: " + staffTasksListVoData.getTaskTitle());
        holder.taskDueDate.setText("Due Date: " + staffTasksListVoData.getTaskDueDate());

        // On the nav_task_manager screen a task counts as completed only when every staff entry
        // has a status other than "0", and the first "0" ends the loop. On other screens only the
        // current user's entry counts, and its status must be "1". With no staff entries, the tick
        // stays hidden.
        boolean isTaskCompleted = false;
        for (StaffDetail staffDetail : staffTasksListVoData.getStaffDetails()) {
            if (navMenuId == R.id.nav_task_manager) {
                if (staffDetail.getTaskStatus().equals("0")) {
                    isTaskCompleted = false;
                    break;
                } else {
                    isTaskCompleted = true;
                }
            } else {
                if (staffDetail.getStaffId().equals(UserManager.getCurrentUser().staffId)) {
                    isTaskCompleted = staffDetail.getTaskStatus().equals("1");
                }
            }
        }
        // INVISIBLE, unlike GONE, keeps the tick's space in the layout, so ticked and unticked
        // rows line up.
        holder.ivTick.setVisibility(isTaskCompleted ? View.VISIBLE : View.INVISIBLE);

        // The listener is read when the click happens, so one set after binding still gets clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(staffTasksListVoData);
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return staffTasksListVoDataArrayList.size();
    }

    public void updateItems(List<StaffTasksListVoData> staffTasksListVoDataList) {
        staffTasksListVoDataArrayList.clear();
        staffTasksListVoDataArrayList.addAll(staffTasksListVoDataList);
        // A full refresh rebinds every row, with no per-item change animations.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView taskTitle, taskDueDate;
        ImageView ivTick;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            taskTitle = itemView.findViewById(R.id.task_title);
            taskDueDate = itemView.findViewById(R.id.task_due_date);
            ivTick = itemView.findViewById(R.id.iv_tick);
        }
    }

    public interface onItemClickListener {
        void onItemClick(StaffTasksListVoData staffTasksListVoData);
    }
}
