/*
 * RecyclerView adapter that shows each Amenty as a row with its name and image and lets the user
 * pick at most one row by tapping it. The pick state lives in two places: the string tag on each
 * row's itemLyt, which the click handler reads to decide whether to select or deselect, and
 * selectedHolder, which remembers the last row turned on so it can be cleared when another row is
 * picked. Each change is reported through RobeSandalItemClickListener together with the isRobeList
 * flag given at construction.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fenvarix.R;
import com.fenvarix.pojos.robe_list_response.Amenty;

import java.util.ArrayList;
import java.util.List;

public class RobesAdapter extends RecyclerView.Adapter<RobesAdapter.ItemViewHolder> {

    private Context context;
    /**
     * The empty list is replaced by whatever the constructor receives.
     */
    private List<Amenty> robesList = new ArrayList<>();
    private boolean isRobeList;
    private RobeSandalItemClickListener robeSandalItemClickListener;
    /**
     * Set only when a click selects a row; a click that deselects a row leaves it pointing at that
     * row.
     */
    private ItemViewHolder selectedHolder;

    public RobesAdapter(Context context, List<Amenty> robesList, boolean isRobeList, RobeSandalItemClickListener robeSandalItemClickListener) {
        this.context = context;
        this.robesList = robesList;
        this.isRobeList = isRobeList;
        this.robeSandalItemClickListener = robeSandalItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.robe_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageView;
        public LinearLayout itemLyt;

        public ItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textView);
            imageView = view.findViewById(R.id.imageView);
            itemLyt = view.findViewById(R.id.itemLyt);
        }
    }

    /**
     * Puts a newline before each character whose index is a positive multiple of 20. For a
     * 45-character name, breaks go before indexes 20 and 40, giving lines of 20, 20 and 5
     * characters. An empty string gives an empty result.
     */
    public String getTwentyCharPerLineString(String str) {
        String newString = "";
        for (int i = 0; i < str.length(); i++) {
            if (i > 0 && i % 20 == 0) {
                newString += "\n";
            }
            newString += str.toCharArray()[i];
        }
        return newString;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        holder.title.setText(robesList.get(position).getAmentiesName());
        holder.title.setText(getTwentyCharPerLineString(robesList.get(position).getAmentiesName()));
        Picasso.with(context).load(robesList.get(position).getImage()).placeholder(R.drawable.loading_icon).into(holder.imageView);
        // A list with one item shows that item as selected on bind, without calling the listener.
        // Its tag is "selected", so the first tap on it deselects it.
        if (robesList.size() == 1) {
            holder.itemLyt.setBackground(context.getResources().getDrawable(R.drawable.robe_item_bg_selected));
            holder.title.setBackgroundColor(context.getResources().getColor(R.color.blue_coastal_massage));
            holder.itemLyt.setTag("selected");
        } else {
            // Holders are recycled, so every bind resets the look and the tag. This stops a row
            // from keeping the selected style of an earlier item.
            holder.itemLyt.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.title.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.itemLyt.setTag("un selected");
        }
        // Toggle selection state on click and report it to the listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBindViewHolder always sets the tag before this listener can fire, so the tag
                // is never null here.
                String tag = (String) holder.itemLyt.getTag();
                if (tag.equalsIgnoreCase("selected")) {
                    holder.itemLyt.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.title.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.itemLyt.setTag("un selected");
                    if (isRobeList) {
                        // On deselection the listener gets null instead of an item.
                        robeSandalItemClickListener.onRobeSandalItemClicked(null, true);
                    } else {
                        robeSandalItemClickListener.onRobeSandalItemClicked(null, false);
                    }
                } else {
                    // One row is selected at a time: the row selected before goes back to unselected.
                    if (selectedHolder != null && selectedHolder != holder) {
                        selectedHolder.itemLyt.setBackgroundColor(context.getResources().getColor(R.color.white));
                        selectedHolder.title.setBackgroundColor(context.getResources().getColor(R.color.white));
                        selectedHolder.itemLyt.setTag("un selected");
                    }
                    selectedHolder = holder;
                    holder.itemLyt.setBackground(context.getResources().getDrawable(R.drawable.robe_item_bg_selected));
                    holder.title.setBackgroundColor(context.getResources().getColor(R.color.blue_coastal_massage));
                    holder.itemLyt.setTag("selected");
                    if (isRobeList) {
                        // position is the value captured at bind time, so the item reported is the
                        // one bound to this holder then.
                        robeSandalItemClickListener.onRobeSandalItemClicked(robesList.get(position), true);
                    } else {
                        robeSandalItemClickListener.onRobeSandalItemClicked(robesList.get(position), false);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return robesList.size();
    }

    /**
     * A null robeSandal means the row was deselected. isRobe repeats the adapter's isRobeList
     * flag.
     */
    public interface RobeSandalItemClickListener {
        void onRobeSandalItemClicked(Amenty robeSandal, boolean isRobe);
    }
}
