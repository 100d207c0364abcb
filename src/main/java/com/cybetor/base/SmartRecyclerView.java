package com.cybetor.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView of mixed rows without an adapter class: a SmartMultipleViewBinder makes the view of
 * each row type and fills it. smartBinder(binder).grid(items, span, lookup) shows the items.
 */
public class SmartRecyclerView<T> extends RecyclerView {

    private BaseRecycledAdapter.OnItemClickListener<T> onItemClickListener;
    private SmartMultipleViewBinder<T> binder;

    /**
     * Makes and fills the rows: itemView gives a new view for a row type, bind fills it with an item.
     */
    public interface SmartMultipleViewBinder<T> {
        void bind(View view, T item);

        View itemView(Context context, int viewType);

        int getItemViewType(int position);
    }

    public SmartRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SmartRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(BaseRecycledAdapter.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SmartRecyclerView<T> smartBinder(SmartMultipleViewBinder<T> binder) {
        this.binder = binder;
        return this;
    }

    /**
     * Shows items on a grid of span columns; lookup gives each row's column span.
     */
    public void grid(List<T> items, int span, GridLayoutManager.SpanSizeLookup lookup) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), span);
        layoutManager.setSpanSizeLookup(lookup);
        setLayoutManager(layoutManager);
        SmartAdapter adapter = new SmartAdapter();
        adapter.setItems(items);
        adapter.setOnItemClickListener(onItemClickListener);
        setAdapter(adapter);
    }

    private class SmartAdapter extends BaseRecycledAdapter<T, ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return binder.getItemViewType(position);
        }

        /**
         * A type the binder makes no view for gets an empty row.
         */
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = binder.itemView(parent.getContext(), viewType);
            if (view == null) {
                view = new View(parent.getContext());
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            binder.bind(holder.itemView, items.get(position));
            super.onBindViewHolder(holder, position);
        }
    }
}
