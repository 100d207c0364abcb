/*
 * A base activity that owns one RecyclerView list: subclasses supply the view id and an adapter,
 * then call a set*Adapter helper, which sets up the view, optional endless scrolling and optional
 * swipe handling. The enableSwipe, enableEndlessScroll and enableAnimations flags take effect only
 * when setAdapter runs, so they must be set before it. Item changes go through the adapter's add,
 * update and delete calls, and getItems prefers the adapter's list. A START swipe calls
 * onItemDismiss, any other swipe calls onItemEdit, and a colored band with an icon is drawn under
 * the row while it is dragged.
 */
package com.cybetor.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cybetor.utils.DynamicPermissionsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A is whatever newAdapter returns; setAdapter casts it to BaseRecycledAdapter, so it must be that
 * adapter type for the cast to succeed.
 */
public abstract class BaseRecycledActivity<T, A> extends DynamicPermissionsActivity implements BaseRecycledAdapter.OnItemClickListener<T> {

    protected List<T> items;

    protected BaseRecycledAdapter adapter;
    protected RecyclerView recyclerView;

    boolean enableSwipe, enableEndlessScroll, enableAnimations;
    private int totalItemCount, lastVisibleItem;
    private RecyclerView.OnScrollListener endlessScrollListener;
    /**
     * More items are requested once the last visible position is this close to the end; with 20
     * items and last visible position 17, 20 <= 17 + 3 holds and onLoadMore(20) fires.
     */
    private int visibleThreshold = 3;

    public BaseRecycledActivity() {
        items = new ArrayList<>();
        enableSwipe = false;
        enableEndlessScroll = false;
        enableAnimations = true;
    }

    @Override
    public void onItemClick(T item) {

    }

    /**
     * Adapter and List Setup
     */

    public void setVerticalAdapter(List<T> items) {
        setAdapter(items, new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
    }

    public void setHorizontalAdapter(List<T> items) {
        setAdapter(items, new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
    }

    /**
     * GridLayoutManager is a subclass of LinearLayoutManager, so it fits setAdapter's parameter
     * and the cast in enableEndlessScroll.
     */
    public void setGridAdapter(List<T> items, int span) {
        setAdapter(items, new GridLayoutManager(getApplicationContext(), span));
    }

    public void setAdapter(List<T> items, LinearLayoutManager layoutManager) {
        this.items = items;

        // Only the first call finds the view and installs the layout manager and animator; later
        // calls keep that first layout manager and only replace the adapter.
        if (recyclerView == null) {
            recyclerView = findViewById(getRecyclerViewId());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            setAnimation(enableAnimations);
            recyclerView.setHasFixedSize(true);
        }

        // Runs on every setAdapter call. When enabled it replaces its own earlier scroll listener.
        // When disabled it removes all scroll listeners.
        enableEndlessScroll(enableEndlessScroll);

        // A new adapter is made on every call, and this activity becomes its click listener so
        // onItemClick receives taps.
        adapter = (BaseRecycledAdapter) newAdapter();
        adapter.setItems(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        /**
         * Setting touch manager
         */
        if (enableSwipe) {
            // The callback routes swipes back to this activity's onItemEdit and onItemDismiss.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(this);
            ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    public void disableAnimations() {
        this.enableAnimations = false;
    }

    public void enableAnimations() {
        this.enableAnimations = true;
    }

    public void setAnimation(boolean enable) {
        if (recyclerView != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(enable);            // Setting to disable fade out animation when here is update of any view.
            // A zero change duration makes row updates redraw at once instead of cross-fading.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
    }

    public void updateItems(List<T> items) {
        for (T item : items) {
            addOrUpdateItem(item);
        }
    }

    /**
     * Presence is tested with contains on the items field; true means at least one item went to
     * the adapter's addAndNotify.
     */
    public boolean addAllIfNotExist(List<T> items) {
        boolean newItemAdded = false;
        for (T item : items) {
            if (!this.items.contains(item)) {
                adapter.addAndNotify(item);
                newItemAdded = true;
            }
        }
        return newItemAdded;
    }

    /**
     * Adding and Updating Items
     */

    public void addOrUpdateItem(T item) {
        adapter.addOrUpdateAndNotify(item);
    }

    public void addMoreItems(List<T> items) {
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list as the new items followed by the old ones; old [C, D] plus new [A, B]
     * gives [A, B, C, D]. The copy is required because both lists are cleared before re-adding.
     */
    public void addMoreItemsBeforeExisting(List<T> items) {
        List<T> oldList = new ArrayList<>();
        oldList.addAll(getItems());
        this.items.clear();
        adapter.getItems().clear();
        adapter.addAll(items);
        adapter.addAll(oldList);
        this.items = adapter.getItems();
        adapter.notifyDataSetChanged();
    }


    public boolean removeItem(T item) {
        return adapter.deleteAndNotify(item);
    }

    public boolean updateItem(T item) {
        return adapter.updateAndNotify(item);
    }

    /**
     * Setter - Getters-----------------------------------------------
     */

    public List<T> getItems() {
        // Before any setAdapter call there is no adapter, so the field list is returned.
        if (adapter != null) {
            return adapter.getItems();
        } else {
            return items;
        }
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    public void setEnableEndlessScroll(boolean enableEndlessScroll) {
        this.enableEndlessScroll = enableEndlessScroll;
    }


    private void enableEndlessScroll(boolean enableEndlessScroll) {
        if (enableEndlessScroll) {
            // The cast holds for the linear and grid managers created by the helpers above, and
            // findLastVisibleItemPosition needs it.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (endlessScrollListener != null) {
                recyclerView.removeOnScrollListener(endlessScrollListener);
            }
            endlessScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Evaluated on every scroll event, so onLoadMore may fire repeatedly while the
                    // end stays within the threshold.
                    totalItemCount = adapter.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        onLoadMore(totalItemCount);
                    }
                }
            };
            recyclerView.addOnScrollListener(endlessScrollListener);
        } else {
            recyclerView.clearOnScrollListeners();
        }
    }

    protected abstract A newAdapter();

    protected abstract int getRecyclerViewId();

    /**
     * Endless-scroll hook; receives the adapter's item count at the moment the threshold was
     * reached.
     */
    protected void onLoadMore(int totalItemCount) {
    }

    /**
     * The default edit action only notifies the adapter that the row at this position changed.
     */
    protected void onItemEdit(int adapterPosition) {
        adapter.notifyItemChanged(adapterPosition);
    }

    /**
     * Called for START swipes; empty by default.
     */
    protected void onItemDismiss(int adapterPosition) {
    }

    /**
     * Inner class: it uses the enclosing activity's getResources for the icons and calls back
     * through the activity passed in.
     */
    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private Paint paint;
        BaseRecycledActivity activity;

        public SimpleItemTouchHelperCallback(BaseRecycledActivity activity) {
            paint = new Paint();
            this.activity = activity;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag flags are declared, but long-press drag is off and onMove accepts any move
            // without reordering data.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

            // START maps to dismiss; every other direction maps to edit.
            if (swipeDir != ItemTouchHelper.START) {
                activity.onItemEdit(viewHolder.getAdapterPosition());
            } else {
                activity.onItemDismiss(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            Bitmap icon;

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                View itemView = viewHolder.itemView;
                // The icon is a square one third of the row height, inset one third from the edge;
                // a 90 px row gives a 30 px icon 30 px from the top and side.
                float height = (float) itemView.getBottom() - (float) itemView.getTop();
                float width = height / 3;

                if (dX > 0) {
                    paint.setColor(Color.parseColor("#388E3C"));
                    // A rightward swipe fills green from the row's left edge to x = dX.
                    RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                    c.drawRect(background, paint);
                    // The bitmap is decoded from platform resources on each draw call while
                    // swiping.
                    icon = BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_edit);
                    RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                    c.drawBitmap(icon, null, icon_dest, paint);
                } else if (dX < 0) {
                    paint.setColor(Color.parseColor("#D32F2F"));
                    // A leftward swipe fills red over the last |dX| pixels at the row's right
                    // edge.
                    RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                    c.drawRect(background, paint);
                    icon = BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_delete);
                    RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                    c.drawBitmap(icon, null, icon_dest, paint);
                }
            }
            // The default draw runs after the band, so the translated row is painted over it.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
