package com.fenvarix.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.User;
import com.cybetor.models.profile.Product;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

import java.util.Iterator;

/**
 * Shows one product (name and image; the image opens full screen). With enableDelete the product
 * can be removed from the current user's profile; RESULT_OK then.
 */
public class ViewProductActivity extends BaseActivity {
    Product product;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_product);
        showBackArrow();
        product = getIntent().getParcelableExtra(Product.class.getSimpleName());
        setTitle(product.name);
        bindText(R.id.text_product_name).setText(product.name);
        ImageView image = bindImage(R.id.image_product);
        ImageUtils.load(this, product.url, image, R.drawable.round_pic_man);
        image.setOnClickListener(v -> ViewImageActivity.navigateWithUrl(this, product.url));
        View delete = findViewById(R.id.button_delete);
        delete.setVisibility(product.enableDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> showConfirmationAlert(product.name, getString(R.string.delete_product_confirm),
                getString(R.string.delete), getString(android.R.string.cancel), (dialog, which) -> delete()));
    }

    /**
     * The product slot belongs to the staff member, so the staff id goes in the path and the
     * slot key ("product2") as the product.
     */
    private void delete() {
        final User user = UserManager.getCurrentUser();
        new RequestManager(this).deleteProduct(user.staffId, product.urlKey, response -> {
            for (Iterator<Product> it = user.products.iterator(); it.hasNext(); ) {
                if (it.next().urlKey.equals(product.urlKey)) {
                    it.remove();
                }
            }
            UserManager.setCurrentUser(user);
            ProfileActivity.updateInPref(this, product);
            setResult(RESULT_OK);
            finish();
        });
    }
}
