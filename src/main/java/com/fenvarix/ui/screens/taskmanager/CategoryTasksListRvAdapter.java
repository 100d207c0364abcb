/*
 * Shows tasks grouped by category: each row has a category heading and a nested list of that
 * category's tasks, driven by its own TasksListRvAdapter. updateItems replaces the categories and
 * refreshes all rows. Binding a row builds a fresh inner adapter, fills it, and routes a task tap
 * to AddTaskActivity in view mode. For the task manager menu, a SwipeController on the inner list
 * reveals Edit and Delete buttons, and their taps reach the swipe options listener together with
 * the tapped task.
 */
package com.fenvarix.ui.screens.taskmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.pojos.CategoryTasksListVo;
import com.cybetor.pojos.StaffTasksListVoData;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;
import com.fenvarix.constants.TaskModes;

import java.util.ArrayList;
import java.util.List;

public class CategoryTasksListRvAdapter extends RecyclerView.Adapter<CategoryTasksListRvAdapter.MyViewHolder> {
    /**
     * Menu id the screen was opened from. It decides heading visibility and whether swiping is
     * wired, and it is passed on to the inner adapters and to AddTaskActivity.
     */
    private final int navMenuId;
    ArrayList<CategoryTasksListVo> categoryTasksListVoArrayList = new ArrayList<>();
    onItemClickListener onItemClickListener;
    /**
     * May stay null, in which case swipe button taps are ignored.
     */
    private OnSwipeOptionsClickListener onSwipeOptionsClickListener;

    public CategoryTasksListRvAdapter(int navMenuId) {
        this.navMenuId = navMenuId;
    }

    public void setOnSwipeOptionsClickListener(OnSwipeOptionsClickListener onSwipeOptionsClickListener) {
        this.onSwipeOptionsClickListener = onSwipeOptionsClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_manager_fragment_category_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int categoryTaskPosition) {
        Context context = holder.itemView.getContext();
        final CategoryTasksListVo categoryTasksListVo = categoryTasksListVoArrayList.get(categoryTaskPosition);
        Utils.log(this, "categoryTasksListVo : " + categoryTasksListVo);
        Utils.log(this, "new Gson().toJson(categoryTasksListVo) : " + new Gson().toJson(categoryTasksListVo));

        holder.categoryName.setText(categoryTasksListVo.getCategoryName());
        // GONE rather than INVISIBLE, so outside the task manager menu the heading takes no space
        // at all.
        holder.categoryName.setVisibility(navMenuId == R.id.nav_task_manager ? View.VISIBLE : View.GONE);
        Utils.setCommonRecyclerViewFunctionalities(context, holder.rvCategoryTasksList);

        // A fresh inner adapter replaces whatever a recycled row held, so tasks from a previously
        // bound category never linger. The tap listener below must therefore be set on this new
        // adapter.
        holder.rvCategoryTasksList.setAdapter(new TasksListRvAdapter(navMenuId));
        ((TasksListRvAdapter) holder.rvCategoryTasksList.getAdapter()).updateItems(categoryTasksListVo.getStaffTasksListVoDataList());

        // A controller is built on every bind but attached below only when the row view has no
        // decoration yet. For a recycled view the new one is dropped, and the first one keeps
        // serving it.
        SwipeController swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onDeleteClicked(int position) {
                if (onSwipeOptionsClickListener != null) {
                    Utils.log(this, "position : " + position);
                    // position indexes the inner task list, while the holder's current position picks
                    // the category. Both are read when the button is tapped, not when the row was
                    // bound.
                    StaffTasksListVoData staffTasksListVoData = categoryTasksListVoArrayList.get(holder.getAdapterPosition()).getStaffTasksListVoDataList().get(position);
                    Utils.log(this, "staffTasksListVoData : (position " + position + ")" + staffTasksListVoData);

                    onSwipeOptionsClickListener.onDeleteOptionClick(staffTasksListVoData);
                }
            }

            @Override
            public void onEditClicked(int position) {
                if (onSwipeOptionsClickListener != null) {
                    Utils.log(this, "position : " + position);
                    StaffTasksListVoData staffTasksListVoData = categoryTasksListVoArrayList.get(holder.getAdapterPosition()).getStaffTasksListVoDataList().get(position);
                    Utils.log(this, "new Gson().toJson(staffTasksListVoData) : (position " + position + ")" + new Gson().toJson(staffTasksListVoData));

                    onSwipeOptionsClickListener.onEditOptionClick(staffTasksListVoData);
                }
            }
        });

        // Swiping and button drawing are wired only for the task manager menu, once per row view.
        // Elsewhere rows just open on tap.
        if (navMenuId == R.id.nav_task_manager && holder.rvCategoryTasksList.getItemDecorationCount() == 0) {
            // The helper drives left swipes on the inner list. The decoration repaints the
            // controller's buttons on every frame.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
            itemTouchHelper.attachToRecyclerView(holder.rvCategoryTasksList);

            holder.rvCategoryTasksList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    // Item decorations draw beneath the task rows, so the buttons show in the gap
                    // the swiped row uncovers.
                    swipeController.onDraw(c);
                }
            });
        }

        ((TasksListRvAdapter) holder.rvCategoryTasksList.getAdapter()).setOnItemClickListener(
                data -> {
                    // Any tapped task opens in VIEW mode, with navMenuId passed along.
                    AddTaskActivity.navigate(context, data, TaskModes.VIEW, navMenuId);
                }
        );
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return categoryTasksListVoArrayList.size();
    }

    /**
     * Copies the given categories into the adapter's own list and refreshes all rows, which
     * rebuilds each bound row's inner adapter.
     */
    public void updateItems(List<CategoryTasksListVo> categoryTasksListVoArrayList) {
        this.categoryTasksListVoArrayList.clear();
        this.categoryTasksListVoArrayList.addAll(categoryTasksListVoArrayList);
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void onItemClick(StaffTasksListVoData data);
    }

    interface OnSwipeOptionsClickListener {
        void onDeleteOptionClick(StaffTasksListVoData data);

        void onEditOptionClick(StaffTasksListVoData data);
    }

    /**
     * Holds the category heading and the nested task list of one row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryName;
        private final RecyclerView rvCategoryTasksList;

        public MyViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name);
            rvCategoryTasksList = itemView.findViewById(R.id.rv_category_tasks_list);
        }
    }

}
