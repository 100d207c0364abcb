/*
 * Row adapter that inflates view_bottom_sheet_item for each holder and hands the text of every row
 * to its owning sheet, so the sheet alone decides how a T is shown.
 */
package com.fenvarix.ui.customviews;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.fenvarix.R;

import java.util.List;

/**
 * Rows of an EnhancedObjectBasedBottomSheet: one text per item, written by the sheet's bindData.
 */
public class EnhancedObjectBasedTextSheetAdapter<T> extends BaseRecycledAdapter<T, RecyclerView.ViewHolder> {

    private final EnhancedObjectBasedBottomSheet<T> sheet;

    public EnhancedObjectBasedTextSheetAdapter(EnhancedObjectBasedBottomSheet<T> sheet, List<T> items) {
        this.sheet = sheet;
        setItems(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflate(parent, R.layout.view_bottom_sheet_item)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // itemView is cast to TextView, so the root of view_bottom_sheet_item must be one; the
        // base bind runs after the text is written.
        sheet.bindData((TextView) holder.itemView, items.get(position));
        super.onBindViewHolder(holder, position);
    }
}
