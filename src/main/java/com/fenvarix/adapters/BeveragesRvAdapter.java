/*
 * Shows beverages as rows with an image, a radio icon and a name, and lets at most one beverage be
 * selected. Tapping an unselected row's icon selects it and clears all the others. Tapping the
 * selected one clears every selection. updateItems copies the list and reads the salon id from
 * preferences, and getSelectedItem returns the first flagged beverage or null.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.network.ImageUtils;
import com.cybetor.utils.Globals;
import com.fenvarix.R;
import com.fenvarix.databinding.BeveragesRvItemBinding;
import com.fenvarix.pojos.Beverage;

import java.util.ArrayList;
import java.util.List;

public class BeveragesRvAdapter extends RecyclerView.Adapter<BeveragesRvAdapter.MyViewHolder> {

    private List<Beverage> beverageArrayList = new ArrayList<>();
    private Context context;
    private String salonId;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.beverages_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Beverage beverageItem = beverageArrayList.get(position);

        // The empty check guards against a null or empty salon id before the comparisons. Matching
        // ids recolor the row background and the name text.
        if (!TextUtils.isEmpty(salonId)) {
            if (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017")) {
                holder.beveragesRvItemBinding.beveragesLyt.setBackgroundColor(context.getResources().getColor(R.color.blue_coastal_massage));
                holder.beveragesRvItemBinding.tvAddOnName.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        // The beverage image loads with user_default as its fallback drawable.
        ImageUtils.load(holder.beveragesRvItemBinding.getRoot().getContext(), beverageItem.getImage(), holder.beveragesRvItemBinding.ivBeveragePic, R.drawable.user_default);
        holder.beveragesRvItemBinding.ivRadioButton.setImageResource(beverageItem.isSelected() ? R.drawable.checked_radio : R.drawable.uncheck_radio);
        holder.beveragesRvItemBinding.tvAddOnName.setText(beverageItem.getBeverageName());

        holder.beveragesRvItemBinding.ivRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old state is read before every flag is cleared. If the tapped item was
                // selected, it ends up false and nothing is selected. If it was unselected, it
                // ends up as the only selected item.
                boolean beverageItemSelected = beverageItem.isSelected();
                for (Beverage beverage : beverageArrayList) {
                    beverage.setSelected(false);
                }
                beverageItem.setSelected(!beverageItemSelected);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beverageArrayList.size();
    }

    public void updateItems(List<Beverage> beverageArrayList, Context context) {
        this.context = context;
        this.beverageArrayList.clear();
        // The salon id is reloaded from preferences on each update, so the row colors follow the
        // salon saved at that moment.
        this.salonId = Globals.loadPreferences(context, "salon_id");
        this.beverageArrayList.addAll(beverageArrayList);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final BeveragesRvItemBinding beveragesRvItemBinding;

        public MyViewHolder(BeveragesRvItemBinding beveragesRvItemBinding) {
            super(beveragesRvItemBinding.getRoot());
            this.beveragesRvItemBinding = beveragesRvItemBinding;
        }
    }

    /**
     * Returns null when no beverage is selected, so callers must handle that case.
     */
    public Beverage getSelectedItem() {
        for (Beverage beverageObj : beverageArrayList) {
            if (beverageObj.isSelected()) {
                return beverageObj;
            }
        }

        return null;
    }
}
