/*
 * Binds one WorkTiming into a row: the day, the start and end hours joined by a dash, and a
 * highlight when the item is selected.
 */
package com.fenvarix.ui.profile;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.WorkTiming;
import com.fenvarix.R;

/**
 * One working-hours row: the day and its hours; the selected row is highlighted.
 */
public class WorkTimingHolder extends BaseRecycledHolder<WorkTiming> {
    TextView mDay, mHours;

    public WorkTimingHolder(View itemView) {
        super(itemView);
        mDay = bindText(R.id.text_timing_day);
        mHours = bindText(R.id.text_timing_hours);
    }

    @Override
    public void bind(WorkTiming item) {
        mDay.setText(item.day);
        // For example, a startHour of 9 and an endHour of 17 show as "9 - 17".
        mHours.setText(item.startHour + " - " + item.endHour);
        // 0 is fully transparent, so an unselected row clears a highlight left from a recycled
        // selected one.
        itemView.setBackgroundColor(item.isSelected ? getColor(R.color.selected_row) : 0);
    }
}
