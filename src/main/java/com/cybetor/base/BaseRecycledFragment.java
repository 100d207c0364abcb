package com.cybetor.base;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment twin of BaseRecycledActivity: a RecyclerView of T filled through adapter A. The
 * adapter is made (newAdapter) each time a list is set, so flags set before that reach it.
 */
public abstract class BaseRecycledFragment<T, A> extends BaseFragment implements BaseRecycledAdapter.OnItemClickListener<T> {

    protected List<T> items = new ArrayList<>();
    protected BaseRecycledAdapter adapter;
    protected RecyclerView recyclerView;
    private boolean enableSwipe;

    @Override
    public void onItemClick(T item) {
    }

    public void setHorizontalAdapter(List<T> items) {
        setAdapter(items, new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    /**
     * The first call finds the RecyclerView and keeps layoutManager; later calls replace the adapter.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(List<T> items, LinearLayoutManager layoutManager) {
        this.items = items;
        if (recyclerView == null) {
            recyclerView = view.findViewById(getRecyclerViewId());
            recyclerView.setLayoutManager(layoutManager);
            if (enableSwipe) {
                new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START | ItemTouchHelper.END) {
                    @Override
                    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                        onItemDismiss(holder.getAdapterPosition());
                    }
                }).attachToRecyclerView(recyclerView);
            }
        }
        adapter = (BaseRecycledAdapter) newAdapter();
        adapter.setItems(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    /**
     * Position of the first item shown, 0 before any list is set.
     */
    public int getCurrentChildPosition() {
        if (recyclerView == null) {
            return 0;
        }
        return Math.max(0, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /**
     * A swiped item (swipe enabled). Does nothing by default.
     */
    protected void onItemDismiss(int adapterPosition) {
    }

    protected abstract A newAdapter();

    protected abstract int getRecyclerViewId();
}
