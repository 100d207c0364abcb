/*
 * Shows a read-only list of staff sale records, one row per StaffServiceSale, with five labelled
 * fields. Each field is built by filling a string resource format with the record's value, so the
 * labels and layout come from resources while the values come from the record. Row views are
 * looked up once in MyViewHolder and reused on every bind.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.R;
import com.fenvarix.pojos.StaffServiceSale;

import java.util.List;
import java.util.Map;

public class StaffServiceOrRetailSalesRvAdapter extends
        RecyclerView.Adapter<StaffServiceOrRetailSalesRvAdapter.MyViewHolder> {

    private final Context context;
    private final List<StaffServiceSale> staffServiceSaleList;
    /**
     * Stored only through setOnItemClickListener and starts as null.
     */
    private OnItemClickListener onItemClickListener;

    public StaffServiceOrRetailSalesRvAdapter(Context context,
                       List<StaffServiceSale> staffServiceSaleList) {
        this.context = context;
        this.staffServiceSaleList = staffServiceSaleList;
    }

    public interface OnItemClickListener {
        void onItemClick(Map.Entry<String, String> item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staff_sors_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The row at position maps to the list element at the same index, so the list must not
        // change size without notifying the adapter.
        StaffServiceSale staffServiceSale = staffServiceSaleList.get(position);
        holder.tvName.setText(context.getString(R.string.client_name_col,
                staffServiceSale.getClientName()));
        holder.tvDescription.setText(context.getString(R.string.description_col,
                staffServiceSale.getDescription()));
        holder.tvServiceDate.setText(context.getString(R.string.service_date_col,
                staffServiceSale.getServiceDate()));
        // The dollar string resource is joined in front of the price before the whole text fills
        // the price_col format. With a price of 25, the text "<dollar>25" is what gets inserted.
        holder.tvPrice.setText(context.getString(R.string.price_col,
                context.getString(R.string._dollar)+staffServiceSale.getPrice()));
        // The quantity is turned into text with String.valueOf before it fills the quantity_col
        // format.
        holder.tvQty.setText(context.getString(R.string.quantity_col,
                String.valueOf(staffServiceSale.getQuantity())));

    }

    @Override
    public int getItemCount() {
        return staffServiceSaleList.size();
    }

    /**
     * Holds the five TextViews found once when the row is inflated, so binding does no view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvDescription;
        private final TextView tvServiceDate;
        private final TextView tvPrice;
        private final TextView tvQty;

        public MyViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvDescription = view.findViewById(R.id.tv_description);
            tvServiceDate = view.findViewById(R.id.tv_service_date);
            tvPrice = view.findViewById(R.id.tv_price);
            tvQty = view.findViewById(R.id.tv_qty);
        }
    }
}
