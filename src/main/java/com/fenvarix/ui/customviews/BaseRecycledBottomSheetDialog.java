package com.fenvarix.ui.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet holding a list of T in a RecyclerView filled through adapter A. Tapping a row hands
 * the item to the click listener and closes the sheet.
 */
public abstract class BaseRecycledBottomSheetDialog<T, A> extends BottomSheetDialog {

    protected List<T> items = new ArrayList<>();
    protected BaseRecycledAdapter<T, ?> adapter;

    public BaseRecycledBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    protected abstract int getRecyclerViewId();

    protected abstract int onCreateViewId();

    protected abstract A newAdapter();

    /**
     * Fills the list of the sheet's content view; runs once the view is in the sheet.
     */
    @SuppressWarnings("unchecked")
    protected void setView(View view) {
        RecyclerView recyclerView = view.findViewById(getRecyclerViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = (BaseRecycledAdapter<T, ?>) newAdapter();
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * anchor: the screen's bottom_sheet placeholder; the sheet opens over the whole window.
     */
    public void show(View anchor, List<T> items) {
        show(items);
    }

    protected void show(List<T> items) {
        this.items = items;
        View view = LayoutInflater.from(getContext()).inflate(onCreateViewId(), null);
        setContentView(view);
        setView(view);
        show();
    }

    public BaseRecycledBottomSheetDialog<T, A> addOnItemClickListener(BaseRecycledAdapter.OnItemClickListener<T> listener) {
        adapter.setOnItemClickListener(item -> {
            listener.onItemClick(item);
            dismiss();
        });
        return this;
    }
}
