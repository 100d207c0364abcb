/*
 * Shows owner service or retail sales, one row per OwnerServiceSale, with its image, the employee
 * name and the sales amount. The list and context come from the constructor and are kept by
 * reference. The setter stores a click listener that receives map entries.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvarix.R;
import com.fenvarix.pojos.OwnerServiceSale;

import java.util.List;
import java.util.Map;

public class OwnerServiceOrRetailSalesRvAdapter extends RecyclerView.Adapter<OwnerServiceOrRetailSalesRvAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private final Context context;
    private final List<OwnerServiceSale> ownerSorsList;

    public interface OnItemClickListener {
        void onItemClick(Map.Entry<String, String> obServiceCatList);
    }

    public OwnerServiceOrRetailSalesRvAdapter(Context context, List<OwnerServiceSale> ownerSorsList) {
        this.context = context;
        this.ownerSorsList = ownerSorsList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final TextView tvName, tvPrice;

        public MyViewHolder(View view) {
            super(view);
            // The row layout must provide iv_image, tv_name and tv_price, because binding writes
            // to all three.
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            tvPrice = view.findViewById(R.id.tv_price);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.owner_sors_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OwnerServiceSale ownerSors = ownerSorsList.get(position);

        // Glide loads the image URL from the item into the row's image view using the adapter's
        // context.
        Glide.with(context).load(ownerSors.getImage()).into(holder.ivImage);

        holder.tvName.setText(ownerSors.getEmpName());
        // The text is the _dollar string resource followed by getServiceSales() as returned. For
        // example, if the resource is "$" and the sales value is "120", the row shows "$120".
        holder.tvPrice.setText(context.getString(R.string._dollar) + ownerSors.getServiceSales());
    }

    @Override
    public int getItemCount() {
        return ownerSorsList.size();
    }
}
