/*
 * Binds Product items to item_product tiles, each through a ProductHolder that sets the name and
 * loads the image from the product's url.
 */
package com.fenvarix.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.profile.Product;
import com.cybetor.network.ImageUtils;
import com.fenvarix.R;

/**
 * Product tiles of a profile: the product's image with its name under it.
 */
public class ProductsAdapter extends BaseRecycledAdapter<Product, ProductsAdapter.ProductHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(inflate(parent, R.layout.item_product));
    }

    /**
     * Views are looked up once per holder and reused by bind each time the tile is recycled for
     * another product.
     */
    static class ProductHolder extends BaseRecycledHolder<Product> {
        ImageView mImage;
        TextView mName;

        ProductHolder(View itemView) {
            super(itemView);
            mImage = bindImage(R.id.image_product);
            mName = bindText(R.id.text_product_name);
        }

        @Override
        public void bind(Product item) {
            mName.setText(item.name);
            // Loaded from url, with round_pic_man passed as the drawable argument to
            // ImageUtils.load.
            ImageUtils.load(context, item.url, mImage, R.drawable.round_pic_man);
        }
    }
}
