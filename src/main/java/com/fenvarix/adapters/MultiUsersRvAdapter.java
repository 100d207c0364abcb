/*
 * Shows one row per group of appointments. Each inner list is represented by its first
 * appointment's client image and name. A row tap passes both the whole group and that first
 * appointment to the optional listener. The salon id is read from preferences once, at
 * construction, and it selects a recolored style for two fixed ids.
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
import com.fenvarix.databinding.MultiUsersRvItemBinding;
import com.fenvarix.pojos.Appointment;

import java.util.List;

public class MultiUsersRvAdapter extends RecyclerView.Adapter<MultiUsersRvAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Each inner list is one row, and only its first element is displayed.
     */
    private List<List<Appointment>> listArrayList;
    private Context context;
    private String salonId;

    public interface OnItemClickListener {
        void onItemClick(List<Appointment> appointments, Appointment appointment);
    }

    public MultiUsersRvAdapter(Context context, List<List<Appointment>> arrayList) {
        this.listArrayList = arrayList;
        this.context = context;
        this.salonId = Globals.loadPreferences(context, "salon_id");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.multi_users_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every inner list must hold at least one appointment, because get(0) on an empty list
        // throws IndexOutOfBoundsException.
        Appointment appointment = listArrayList.get(position).get(0);
        ImageUtils.load(holder.multiUsersRvItemBinding.getRoot().getContext(), appointment.getClientImage(),
                holder.multiUsersRvItemBinding.civClientImage, R.drawable.user_default);
        holder.multiUsersRvItemBinding.tvClientName.setText(appointment.getName());

        // The empty check guards against a null or empty salon id. Two fixed ids switch the name
        // to black and the row background to coastal blue.
        if (!TextUtils.isEmpty(salonId)) {
            if (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017")) {
                holder.multiUsersRvItemBinding.tvClientName.setTextColor(context.getResources().getColor(R.color.black));
                holder.multiUsersRvItemBinding.multiUserLyt.setBackgroundColor(context.getResources().getColor(R.color.blue_coastal_massage));

            }
        }
        // The click listener is set on the row's root view, so a tap anywhere on the row reports.
        holder.multiUsersRvItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener receives the full group for that position together with the
                    // appointment shown in the row.
                    onItemClickListener.onItemClick(listArrayList.get(position), appointment);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listArrayList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final MultiUsersRvItemBinding multiUsersRvItemBinding;

        public MyViewHolder(MultiUsersRvItemBinding multiUsersRvItemBinding) {
            super(multiUsersRvItemBinding.getRoot());
            this.multiUsersRvItemBinding = multiUsersRvItemBinding;
        }
    }
}
