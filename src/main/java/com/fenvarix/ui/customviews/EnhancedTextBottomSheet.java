/*
 * A bottom sheet dialog that lists plain strings in a recycler, with a transparent parent
 * container and a cancel frame that dismisses it. It can be shown anchored to a view, or with a
 * null view through showDialog or the static showBottomDialog helper.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cybetor.base.BaseRecycledAdapter;
import com.fenvarix.R;

import java.util.List;

public class EnhancedTextBottomSheet extends BaseRecycledBottomSheetDialog<String, EnhancedTextSheetAdapter> {
    public EnhancedTextBottomSheet(Context context, List<String> strings) {
        super(context);
        this.items = strings;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.view_bottom_sheet_list;
    }

    @Override
    protected void setView(View view) {
        super.setView(view);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        ((View) view.getParent()).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        findViewById(R.id.frame_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected EnhancedTextSheetAdapter newAdapter() {
        // The adapter is created without arguments; the list reaches the base dialog through the
        // show calls below, which pass items.
        return new EnhancedTextSheetAdapter();
    }

    public EnhancedTextBottomSheet show(View view) {
        super.show(view, items);
        return this;
    }

    public EnhancedTextBottomSheet showDialog() {
        super.show(null, items);
        return this;
    }


    public static void showBottomDialog(Context context, List<String> items, BaseRecycledAdapter.OnItemClickListener<String> listener) {
        // showDialog returns this sheet, so the item click listener is attached right after the
        // sheet is shown.
        new EnhancedTextBottomSheet(context, items).showDialog().addOnItemClickListener(listener);
    }
}
