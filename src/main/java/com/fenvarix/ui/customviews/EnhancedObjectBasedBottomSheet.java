/*
 * A bottom sheet dialog that lists objects of any type T in a recycler, with each concrete
 * subclass deciding through bindData how an item is written into a TextView. It supplies the
 * layout and recycler ids to the base dialog, makes the sheet's parent container transparent and
 * wires the cancel frame to dismiss. Its adapter is built from this sheet and the item list.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fenvarix.R;

import java.util.List;

public abstract class EnhancedObjectBasedBottomSheet<T> extends BaseRecycledBottomSheetDialog<T, EnhancedObjectBasedTextSheetAdapter> {
    public EnhancedObjectBasedBottomSheet(@NonNull Context context, List<T> strings) {
        super(context);
        // items is assigned after super(context) returns, so it is only in place once construction
        // finishes and before either show method passes it on.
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
    protected EnhancedObjectBasedTextSheetAdapter newAdapter() {
        return new EnhancedObjectBasedTextSheetAdapter<>(this, items);
    }

    public EnhancedObjectBasedBottomSheet show(View view) {
        super.show(view, items);
        return this;
    }

    public void showView() {
        super.show(items);
    }


    public abstract void bindData(TextView textView, T item);


}
