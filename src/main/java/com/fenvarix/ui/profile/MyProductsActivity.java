/*
 * Shows the current user's products in a two-column grid and opens screens to add or view them.
 * The grid is rebuilt from the current user on every resume, so changes made in the add and view
 * screens appear on return. The add action stays visible only while fewer than four products are
 * listed. Request codes 200 (add) and 300 (view) tell onActivityResult which success message to
 * show.
 */
package com.fenvarix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.CommonRecyclerView;
import com.cybetor.models.User;
import com.cybetor.models.profile.Product;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.List;

public class MyProductsActivity extends BaseActivity {
    CommonRecyclerView mProducts;
    /**
     * Null until the menu is created. handleAddVisibility runs from both onResume and
     * onCreateOptionsMenu because either may happen first.
     */
    MenuItem itemAdd;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_products);
        setTitle(R.string.products);
        showBackArrow();

        mProducts = findViewById(R.id.recycler_view_products);
        mProducts.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<Product>() {
            @Override public void onItemClick(Product item) {
                // The product is sent with enableDelete set; ProfileActivity opens the same screen
                // without setting it.
                item.enableDelete = true;
                Intent intent = new Intent(MyProductsActivity.this, ViewProductActivity.class);
                intent.putExtra(Product.class.getSimpleName(), item);
                startActivityForResult(intent, 300, null);
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        User user = UserManager.getCurrentUser();
        mProducts.setGridAdapter(new ProductsAdapter(), user.products, 2);
        handleAddVisibility();
    }

    private void handleAddVisibility() {
        if (itemAdd != null) {
            // With 3 products the add action shows; with 4 it hides.
            itemAdd.setVisible(mProducts.getItems().size() < 4);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon_add, menu);
        itemAdd = menu.findItem(R.id.action_add);
        handleAddVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            Utils.log(this, "Action Add Clicked.");
            // get(0) needs missingProducts to hold at least one product.
            List<Product> products = UserManager.getCurrentUser().missingProducts();
            Product firstProduct = products.get(0);
            Intent intent = new Intent(this, AddProductActivity.class);
            intent.putExtra(Product.class.getSimpleName(), firstProduct);
            startActivityForResult(intent, 200, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.log(this, "requestCode : " + requestCode);
        Utils.log(this, "resultCode : " + resultCode);
        Utils.log(this, "data : " + data);
        if (data != null) {
            Utils.log(this, "data.toString() : " + data.toString());
        }
        // A message shows only for RESULT_OK from the matching request; a cancelled result shows
        // nothing.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            showSnackBar(R.string.your_profile_has_been_updated_successfully);
        }
        if (requestCode == 300 && resultCode == RESULT_OK) {
            showSnackBar(R.string.product_has_been_deleted_successfully);
        }
    }
}
