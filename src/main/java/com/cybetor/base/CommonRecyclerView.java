/*
 * Lets a screen attach an adapter of type A, a layout manager and an optional item list to a
 * RecyclerView in one call. Each public set method builds a layout manager (linear, grid,
 * staggered or SpannedGridLayoutManager) and hands it to initRecyclerView, which installs it only
 * if none is attached yet and records the adapter. When a list is given, it goes into the adapter
 * before the adapter is attached. A click listener reaches the adapter only if it was set before a
 * set method runs. The item getters read straight from the stored adapter.
 */
package com.cybetor.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cybetor.ui.components.SpannedGridLayoutManager;

import java.util.List;

/**
 * A is bound to BaseRecycledAdapter<T, H>, so any list passed to a set method must hold the same
 * item type T that the adapter holds.
 */
public class CommonRecyclerView<A extends BaseRecycledAdapter<T, H>, T, H> extends RecyclerView {
    protected A adapter;
    /**
     * Copied into the adapter only inside setAdapter(), so a listener set after the adapter is
     * attached does not reach it until the next set call.
     */
    BaseRecycledAdapter.OnItemClickListener onItemClickListener;

    public CommonRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CommonRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    public void setVerticalAdapter(A adapter) {
        setAdapter(adapter, new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    public void setVerticalAdapter(A adapter, List<T> list) {
        setAdapter(adapter, list, new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    public void setHorizontalAdapter(A adapter) {
        setAdapter(adapter, create(RecyclerView.HORIZONTAL));
    }

    public void setHorizontalAdapter(A adapter, List<T> list) {
        setAdapter(adapter, list, create(RecyclerView.HORIZONTAL));
    }
    /**
     * Uses GridLayoutManager's default orientation, which is vertical and not reversed.
     */
    public void setGridAdapter(A adapter, int spans) {
        setAdapter(adapter, new GridLayoutManager(getContext(), spans));
    }
    public void setGridAdapter(A adapter, List<T> list, int spans) {
        setAdapter(adapter, list, new GridLayoutManager(getContext(), spans));
    }
    /**
     * The lookup decides how many of the spans each position fills; for example, with spans = 3, a
     * lookup returning 3 for position 0 gives it a full row.
     */
    public void setGridAdapter(A adapter, List<T> list, int spans, GridLayoutManager.SpanSizeLookup sizeLookup ) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spans, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(sizeLookup);
        setAdapter(adapter, list, gridLayoutManager);
    }
    public void setGridAdapterH(A adapter, List<T> list, int spans, GridLayoutManager.SpanSizeLookup sizeLookup ) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spans, GridLayoutManager.HORIZONTAL, false);
        gridLayoutManager.setSpanSizeLookup(sizeLookup);
        setAdapter(adapter, list, gridLayoutManager);

    }
    public void setStaggeredGrid(A adapter, List<T> list, int spans) {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL);
        setAdapter(adapter, list, gridLayoutManager);
    }

    public void setCustomGrid(A adapter, List<T> list, int spans, SpannedGridLayoutManager.GridSpanLookup sizeLookup) {
        SpannedGridLayoutManager gridLayoutManager = new SpannedGridLayoutManager(sizeLookup, spans, 1f);
        setAdapter(adapter, list, gridLayoutManager);
    }


    private LayoutManager createReverse(int orientation) {
        return create(orientation, true);
    }

    private LayoutManager create(int orientation) {
        return create(orientation, false);
    }

    private LayoutManager create(int orientation, boolean reverse) {
        return new LinearLayoutManager(getContext(), orientation, reverse);
    }

    private void setAdapter(A adapter, List<T> list, LayoutManager linearLayoutManager) {
        initRecyclerView(adapter, linearLayoutManager);
        setItems(list);
    }

    private void setAdapter(A adapter, LayoutManager layoutManager) {
        initRecyclerView(adapter, layoutManager);
        setAdapter();
    }

    /**
     * Because an existing layout manager is kept, calling setGridAdapter after setVerticalAdapter
     * on the same view leaves the linear manager in place. The animator and fixed-size settings
     * are likewise applied only on the first call.
     */
    private void initRecyclerView(A adapter, LayoutManager linearLayoutManager) {

        // An already attached layout manager is kept
        if (getLayoutManager() == null) {
            setLayoutManager(linearLayoutManager);
            setItemAnimator(new DefaultItemAnimator());
            setHasFixedSize(true);
        }

        this.adapter = adapter;
    }

    /**
     * With a null adapter the items are skipped, but setAdapter() still runs and attaches null.
     */
    private void setItems(List<T> list) {
        if (adapter != null)
            adapter.setItems(list);
        setAdapter();
    }

    private void setAdapter() {
        // When a listener is present, the adapter must not be null here, because it is
        // dereferenced before being attached.
        if (onItemClickListener != null)
            adapter.setOnItemClickListener(onItemClickListener);
        setAdapter(adapter);
    }

    /**
     * Needs a set method to have run first; List.get throws IndexOutOfBoundsException for a
     * position outside 0 to size - 1.
     */
    public T getItem(int position) {
        return adapter.getItems().get(position);
    }

    public List<T> getItems() {
        return adapter.getItems();
    }

    public void setOnItemClickListener(BaseRecycledAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The return type is narrowed to A, so callers get the concrete adapter without a cast.
     */
    @Override
    public A getAdapter() {
        return adapter;
    }



}
