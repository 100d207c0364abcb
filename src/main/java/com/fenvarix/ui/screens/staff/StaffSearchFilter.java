/*
 * Filters staff by the search text with the base isContains, testing the name and then the
 * designation. getFilter returns the object itself, and subclasses complete the abstract base.
 */
package com.fenvarix.ui.screens.staff;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.User;

import java.util.List;

/**
 * Keeps the staff whose name or designation contains the search text.
 */
public abstract class StaffSearchFilter extends BaseFilter<User> {

    public StaffSearchFilter(List<User> staff) {
        super(staff);
    }

    @Override
    public Filter getFilter() {
        return this;
    }

    @Override
    protected void performFiltering() {
        for (User user : originalValues) {
            // A user with both fields null never matches, and a user whose two fields both match
            // is added only once.
            if ((user.name != null && isContains(user.name)) || (user.designation != null && isContains(user.designation))) {
                filteredValues.add(user);
            }
        }
    }
}
