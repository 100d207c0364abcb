/*
 * Shows each string of a list as one row of the platform's one-line list layout, and hands a
 * tapped row's text and position to the listener given at construction. The list is held as
 * passed, not copied, so later changes to it show only after the adapter is notified.
 */
package com.cybetor.utils.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of an options dialog: one text each; a tap hands the text and its position to the listener.
 */
public class DialogItemsRvAdapter extends RecyclerView.Adapter<DialogItemsRvAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(String text, int position);
    }

    private final List<String> items;
    private final OnItemClickListener listener;

    public DialogItemsRvAdapter(List<String> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.text.setText(items.get(position));
        // The position is read when the row is tapped, not when it is bound, so a reused holder or
        // a shifted row still reports the row it shows now.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(View itemView) {
            super(itemView);
            // text1 is the TextView inside android.R.layout.simple_list_item_1, the layout
            // inflated in onCreateViewHolder.
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
