/*
 * Reuses StaffAdapter's staff rows and adds the badge points line to each one after the base
 * binding has run.
 */
package com.fenvarix.ui.screens.badges;

import android.view.View;

import com.cybetor.models.User;
import com.fenvarix.R;
import com.fenvarix.ui.screens.staff.StaffAdapter;

import java.util.List;

/**
 * Staff rows that also show each member's badge points.
 */
public class StaffBadgesAdapter extends StaffAdapter {

    public StaffBadgesAdapter(List<User> staff) {
        super(staff);
    }

    @Override
    protected void onBindViewHolder(StaffHolder holder, int position, User item) {
        // The base binding runs first, and then the points view is turned on and filled for this
        // row.
        super.onBindViewHolder(holder, position, item);
        holder.points.setVisibility(View.VISIBLE);
        // A null totalPoints is shown as "0", so every row shows a points value.
        holder.points.setText(context.getString(R.string.appt_badge_points, item.totalPoints == null ? "0" : item.totalPoints));
    }
}
