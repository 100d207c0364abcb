/*
 * Displays the current user's profile: name, designation, bio, working days and hours, photo and a
 * product grid. inflateData fills every view from a User and runs on each resume and after a
 * reload, so the screen shows UserManager's current user as of that moment. Section headers are
 * hidden while their data is empty, and the edit action appears only when the user may edit the
 * profile. Reload runs a switch login for the same salon and staff before filling the form again.
 * updateInPref is a static helper that blanks the stored preference values named by a product's
 * keys.
 */
package com.fenvarix.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.CommonRecyclerView;
import com.cybetor.constants.Constants;
import com.cybetor.models.User;
import com.cybetor.models.profile.Product;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

/**
 * Shows Profile Details
 */
public class ProfileActivity extends BaseActivity {
    TextView mName, mDesignation;
    TextView mBio, mHours, mDays, mProductHeader, mHoursHeader, mBioHeader;
    CircleImageView mProfileIcon;
    CommonRecyclerView mProducts;
    MenuItem mEditUpload;
    /**
     * The User last shown, kept so that the edit action opens the editor with the data on screen.
     */
    User user;
    private LinearLayout llBio;
    private LinearLayout llProducts;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        showBackArrow();
        setTitle(R.string.profile);
        bindViews();
    }

    private void bindViews() {
        mHoursHeader = bindText(R.id.text_hours_header);
        mBioHeader = bindText(R.id.text_bio_header);
        mProductHeader = bindText(R.id.text_products_header);
        mDays = bindText(R.id.text_days);
        mHours = bindText(R.id.text_hours);
        mBio = bindText(R.id.bio);
        mName = bindText(R.id.text_name);
        mDesignation = bindText(R.id.text_designation);
        mProfileIcon = findViewById(R.id.circle_image_profile);
        mProducts = findViewById(R.id.recycler_view_products);
        llBio = bindLinear(R.id.ll_bio);
        llProducts = bindLinear(R.id.ll_products);
    }

    @Override protected void onResume() {
        super.onResume();
        Utils.log(this, "onResume().");
        // Read again on every resume so that edits made in other screens show on return.
        final User user = UserManager.getCurrentUser();
        inflateData(user);
    }

    // Fill Form
    private void inflateData(final User user) {
        Utils.log(this, "inflateData() :: user : " + user);
        this.user = user;
        mDays.setText(user.days);
        mHours.setText(user.hours);
        // Html.fromHtml renders markup in the bio instead of showing the tags as text.
        mBio.setText(Html.fromHtml(user.bioDescription));
        mName.setText(user.name);
        mDesignation.setText(user.designation);

        // INVISIBLE, unlike GONE, keeps each header's space in the layout, so sections do not
        // shift when data is missing.
        if (TextUtils.isEmpty(user.hours)) {
            mHoursHeader.setVisibility(View.INVISIBLE);
        } else {
            mHoursHeader.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(user.bioDescription)) {
            mBioHeader.setVisibility(View.INVISIBLE);
        } else {
            mBioHeader.setVisibility(View.VISIBLE);
        }

        // Whether a products list counts as present is decided by Utils.isValid.
        if (Utils.isValid(user.products)) {
            mProductHeader.setVisibility(View.VISIBLE);
        } else {
            mProductHeader.setVisibility(View.INVISIBLE);
        }

        ImageUtils.load(ProfileActivity.this, user.image, mProfileIcon, R.drawable.round_pic_man);

        // The listener and adapter are set again on every fill and replace the previous ones.
        // Products opened here are passed without setting enableDelete.
        mProducts.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<Product>() {
            @Override public void onItemClick(Product item) {
                startActivity(ViewProductActivity.class, item);
            }
        });
        mProducts.setGridAdapter(new ProductsAdapter(), user.products, 2);

        mProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View pView) {
                ViewImageActivity.navigateWithUrl(ProfileActivity.this, user.image);
            }
        });
        // When the logged-in salon matches one configured salon constant, the bio and product
        // sections get a black background.
        if (Constants.Salons.RITUALS_SALON_SPA.isMatchesLoggedInSalon()) {
            llBio.setBackgroundColor(getResources().getColor(R.color.black));
            llProducts.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        mEditUpload = menu.findItem(R.id.action_edit_upload);
        // Visibility is set once, when the menu is built, from the current user's canEditProfile.
        mEditUpload.setVisible(UserManager.getCurrentUser().canEditProfile);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit_upload) {
            startActivity(EditProfileActivity.class, user);
        } else if (item.getItemId() == R.id.action_reload) {
            reload();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the request from the current salon id and staff id and performs a switch login. It
     * then passes the raw response to Utils.parseLogin with the user's switched state, true and
     * HomeActivity. Finally it shows the current user as read after that call.
     */
    @Override public void reload() {
        String value = UserManager.getMySalon().salonId;
        String staffId = UserManager.getCurrentUser().staffId;
        BaseRequest baseRequest = new BaseRequest(value, staffId);

        new RequestManager(this).switchLogin(baseRequest, new OnResponse<String>() {
            @Override public void onResponse(String response) {
                Utils.parseLogin(response, ProfileActivity.this, UserManager.getCurrentUser().isSwitched(), true, HomeActivity.class);
                Utils.log(this, "reload().");
                User user = UserManager.getCurrentUser();
                inflateData(user);
            }
        });
    }

    // Clears the stored preferences of the product
    public static void updateInPref(Context context, Product product) {
        // Empty strings are written under both keys rather than the entries being removed.
        Globals.savePreferences(context, product.urlKey, "");
        Globals.savePreferences(context, product.nameKey, "");
    }

}
