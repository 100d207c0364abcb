package com.cybetor.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create their holder H (a RecyclerView
 * ViewHolder) in onCreateViewHolder; a BaseRecycledHolder is bound with bind(item), and a tap on
 * a row reports its item to the OnItemClickListener. Items are matched with equals.
 */
public abstract class BaseRecycledAdapter<T, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();
    protected OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    protected View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final T item = items.get(position);
        if (holder instanceof BaseRecycledHolder) {
            ((BaseRecycledHolder<T>) holder).bind(item);
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shows this list itself (not a copy); null shows nothing.
     */
    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends without notifying; call notifyDataSetChanged afterwards.
     */
    public void addAll(List<T> items) {
        this.items.addAll(items);
    }

    public void addAndNotify(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Replaces the equal item in place, or appends item when there is none.
     */
    public void addOrUpdateAndNotify(T item) {
        if (!updateAndNotify(item)) {
            addAndNotify(item);
        }
    }

    /**
     * @return false when no equal item is in the list
     */
    public boolean updateAndNotify(T item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        items.set(index, item);
        notifyItemChanged(index);
        return true;
    }

    /**
     * @return false when no equal item is in the list
     */
    public boolean deleteAndNotify(T item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        items.remove(index);
        notifyItemRemoved(index);
        return true;
    }
}
