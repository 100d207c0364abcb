/*
 * ListView adapter base built on the view-holder pattern. When the list has no recycled row,
 * onCreateViewHolder makes a holder, the row view is taken from it, and the holder is stored as
 * the row's tag. A recycled row gets its holder back from that tag, and onBindViewHolder fills it
 * either way. items must be set before the list asks for a count, and context must be set before
 * inflate is called.
 */
package com.cybetor.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class BaseListAdapter<T, H> extends BaseAdapter {

    protected List<T> items;
    protected Context context;

    public BaseListAdapter() {
    }

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Throws if no list was given through the constructor or setItems.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    protected abstract void onBindViewHolder(H holder, int position, T item);

    protected abstract H onCreateViewHolder(int viewType);

    protected View inflate(@LayoutRes int resId) {
        // Passes a null parent, so the layout parameters of the inflated root are not applied.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        H holder;
        if (view == null) {
            holder = onCreateViewHolder(getItemViewType(position));
            // The holder must extend BaseListHolder, or this cast throws ClassCastException.
            view = ((BaseListHolder) holder).view;
            view.setTag(holder);
        } else {
            holder = (H) view.getTag();
        }
        onBindViewHolder(holder, position, getItem(position));
        return view;
    }

    /**
     * Notify Updates
     */

    public void updateAndNotify(T item) {
        // indexOf uses equals, so an item equal to an existing one replaces it; an item that is
        // not found changes nothing and sends no notification.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
            notifyDataSetChanged();
        }
    }

    /**
     * An equal item is replaced in place, and any other item is appended at the end; the list is
     * notified in both cases.
     */
    public void addOrUpdateWithNotify(T t) {
        int index = items.indexOf(t);
        if (index >= 0) {
            items.set(index, t);
        } else {
            items.add(t);
        }
        notifyDataSetChanged();
    }
}
