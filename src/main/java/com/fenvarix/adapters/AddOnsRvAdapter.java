/*
 * Shows add-on services as rows, each with a radio icon and a name. Tapping an icon toggles only
 * that item, so any number of items can be selected at once. updateItems replaces the list and
 * stores the salon id and context that binding reads, so it has to be called before rows are
 * bound. getSelectedItems collects the flagged items in list order, and getSelectedAddOnIds maps
 * those items to their ids.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.R;
import com.fenvarix.databinding.AddOnsRvItemBinding;
import com.fenvarix.pojos.GetAddonServicesMappedWithServicesVoData;

import java.util.ArrayList;
import java.util.List;

public class AddOnsRvAdapter extends RecyclerView.Adapter<AddOnsRvAdapter.MyViewHolder> {

    /**
     * The adapter keeps its own list, filled by updateItems. The selection flags live on the item
     * objects themselves, so any list the caller still holds sees the same flags.
     */
    private List<GetAddonServicesMappedWithServicesVoData> getAddonServicesMappedWithServicesVoDataList = new ArrayList<>();
    private Context context;
    private String salonId;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.add_ons_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GetAddonServicesMappedWithServicesVoData getAddonServicesMappedWithServicesVoData = getAddonServicesMappedWithServicesVoDataList.get(position);

        // Two fixed salon ids get a coastal-blue row background and black name text. Every other
        // id keeps the layout's defaults.
        if (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017")) {
            holder.addOnsRvItemBinding.addOnLyt.setBackgroundColor(context.getResources().getColor(R.color.blue_coastal_massage));
            holder.addOnsRvItemBinding.tvAddOnName.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The icon is recomputed from isSelected on every bind. For example, a selected item shows
        // checked_radio and an unselected one shows uncheck_radio.
        holder.addOnsRvItemBinding.ivRadioButton.setImageResource(getAddonServicesMappedWithServicesVoData.isSelected() ? R.drawable.checked_radio : R.drawable.uncheck_radio);
        holder.addOnsRvItemBinding.tvAddOnName.setText(getAddonServicesMappedWithServicesVoData.getObServiceName());

        holder.addOnsRvItemBinding.ivRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this item's flag flips. notifyDataSetChanged then rebinds every row so that
                // each icon matches its flag.
                getAddonServicesMappedWithServicesVoData.setSelected(!getAddonServicesMappedWithServicesVoData.isSelected());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return getAddonServicesMappedWithServicesVoDataList.size();
    }

    public void updateItems(List<GetAddonServicesMappedWithServicesVoData> getAddonServicesMappedWithServicesVoDataList, String salonId, Context context) {
        // salonId and context are assigned before notifyDataSetChanged, because the rebinding it
        // triggers reads both of them.
        this.getAddonServicesMappedWithServicesVoDataList.clear();
        this.salonId = salonId;
        this.context = context;
        this.getAddonServicesMappedWithServicesVoDataList.addAll(getAddonServicesMappedWithServicesVoDataList);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final AddOnsRvItemBinding addOnsRvItemBinding;

        public MyViewHolder(AddOnsRvItemBinding addOnsRvItemBinding) {
            super(addOnsRvItemBinding.getRoot());
            this.addOnsRvItemBinding = addOnsRvItemBinding;
        }
    }

    /**
     * Returns an empty list when nothing is selected. A new list is built on each call.
     */
    public ArrayList<GetAddonServicesMappedWithServicesVoData> getSelectedItems() {
        ArrayList<GetAddonServicesMappedWithServicesVoData> arrayList = new ArrayList<>();

        for (GetAddonServicesMappedWithServicesVoData getAddonServicesMappedWithServicesVoData : getAddonServicesMappedWithServicesVoDataList) {
            if (getAddonServicesMappedWithServicesVoData.isSelected()) {
                arrayList.add(getAddonServicesMappedWithServicesVoData);
            }
        }

        return arrayList;
    }

    /**
     * Uses getSelectedItems, so the ids keep list order. For example, if the first and third items
     * are selected, their two ids come back in that order.
     */
    public ArrayList<String> getSelectedAddOnIds() {
        ArrayList<String> arrayList = new ArrayList<>();

        for (GetAddonServicesMappedWithServicesVoData getAddonServicesMappedWithServicesVoData : getSelectedItems()) {
            arrayList.add(getAddonServicesMappedWithServicesVoData.getIid());
        }

        return arrayList;
    }
}
