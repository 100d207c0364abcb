/*
 * Binds SalonService items to rows inflated from activity_salon_item. Each row gets the item's
 * name in the holder's text view and its icon resource in the image view.
 */
package com.fenvarix.ui.screens.salon;

import com.cybetor.base.BaseListAdapter;
import com.fenvarix.R;

import java.util.List;

/**
 * Rows of the salon menu: icon and title.
 */
public class SalonServicesAdapter extends BaseListAdapter<SalonService, SalonServiceHolder> {

    public SalonServicesAdapter(List<SalonService> items) {
        super(items);
    }

    @Override
    protected SalonServiceHolder onCreateViewHolder(int viewType) {
        return new SalonServiceHolder(inflate(R.layout.activity_salon_item));
    }

    @Override
    protected void onBindViewHolder(SalonServiceHolder holder, int position, SalonService item) {
        holder.text.setText(item.getName());
        // The icon id is a drawable resource id, set directly on the image view.
        holder.image.setImageResource(item.getIconId());
    }
}
