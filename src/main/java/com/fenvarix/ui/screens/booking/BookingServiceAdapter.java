/*
 * Lists bookable services in a RecyclerView using an anonymous holder. Each row is a single
 * CheckedTextView that shows the description, the price when one exists, and a tick that mirrors
 * the item's isSelected.
 */
package com.fenvarix.ui.screens.booking;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.booking.response.BookingService;
import com.fenvarix.R;

/**
 * Rows of bookable services: description and price, ticked while the service is selected.
 */
public class BookingServiceAdapter extends BaseRecycledAdapter<BookingService, BaseRecycledHolder<BookingService>> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecycledHolder<BookingService>(inflate(parent, R.layout.booking_service_item)) {
            @Override
            public void bind(BookingService item) {
                // The root of booking_service_item must itself be a CheckedTextView, or this cast
                // fails when the row binds.
                CheckedTextView text = (CheckedTextView) itemView;
                // The price follows the description after two spaces and is left out when
                // servicefromtoprice is null.
                text.setText(item.getServiceDescription() + (item.servicefromtoprice == null ? "" : "  " + item.servicefromtoprice));
                // The tick is read from isSelected on each bind, so whoever changes that flag must
                // refresh the row.
                text.setChecked(item.isSelected);
            }
        };
    }
}
