/*
 * Row adapter for plain String lists: each holder wraps a newly inflated view_bottom_sheet_item,
 * and binding writes the string straight into it.
 */
package com.fenvarix.ui.customviews;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.fenvarix.R;

/**
 * Rows of an EnhancedTextBottomSheet: one text each.
 */
public class EnhancedTextSheetAdapter extends BaseRecycledAdapter<String, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflate(parent, R.layout.view_bottom_sheet_item)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
        // This runs after setText, so the base bind sees a row that already holds its text; the
        // cast above requires the layout's root to be a TextView.
        super.onBindViewHolder(holder, position);
    }
}
