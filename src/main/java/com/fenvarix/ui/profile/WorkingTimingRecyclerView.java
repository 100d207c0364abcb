package com.fenvarix.ui.profile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cybetor.base.CommonRecyclerView;
import com.cybetor.models.WorkTiming;

import java.util.List;

/**
 * List view of WorkTiming rows, each bound by a WorkTimingAdapter.
 */
public class WorkingTimingRecyclerView extends CommonRecyclerView<WorkTimingAdapter, WorkTiming, WorkTimingHolder> {
    public WorkingTimingRecyclerView(Context context) {
        super(context);
    }

    public WorkingTimingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(List<WorkTiming> timingList) {
        setVerticalAdapter(new WorkTimingAdapter(timingList));
    }

    /**
     * The adapter is a WorkTimingAdapter only while it was set through setAdapter, or through
     * setVerticalAdapter with a WorkTimingAdapter.
     */
    public void addOrUpdateAndNotify(WorkTiming timing) {
        getAdapter().addOrUpdateAndNotify(timing);
    }
}
