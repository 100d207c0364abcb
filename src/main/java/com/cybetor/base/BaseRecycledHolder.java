/*
 * Keeps the row view's Context and gives subclasses typed view lookups scoped to the row, so their
 * bind override can fill it without casts.
 */
package com.cybetor.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView row holder. BaseRecycledAdapter calls bind(item) for each row it shows.
 */
public class BaseRecycledHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseRecycledHolder(View itemView) {
        super(itemView);
        // Taken from the row view once; getColor depends on it.
        context = itemView.getContext();
    }

    /**
     * Fills the row with item. Does nothing by default.
     */
    public void bind(T item) {
    }

    /**
     * Searches only this row's view tree, so an id repeated in every row finds this row's own
     * view; null when absent.
     */
    protected TextView bindText(int id) {
        return itemView.findViewById(id);
    }

    protected ImageView bindImage(int id) {
        return itemView.findViewById(id);
    }

    protected LinearLayout bindLinear(int id) {
        return itemView.findViewById(id);
    }

    protected RelativeLayout bindRelative(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Returns the resolved colour value, not the resource id.
     */
    protected int getColor(int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
