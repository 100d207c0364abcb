/*
 * Shows the WorkTiming list handed to the constructor, one item_work_timing row per entry, each
 * bound by a WorkTimingHolder.
 */
package com.fenvarix.ui.profile;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.WorkTiming;
import com.fenvarix.R;

import java.util.List;

/**
 * Rows of the staff member's working hours, one WorkTimingHolder each.
 */
public class WorkTimingAdapter extends BaseRecycledAdapter<WorkTiming, WorkTimingHolder> {

    public WorkTimingAdapter(List<WorkTiming> timings) {
        // The rows are set in the constructor, so the adapter has its items before it is attached.
        setItems(timings);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkTimingHolder(inflate(parent, R.layout.item_work_timing));
    }
}
