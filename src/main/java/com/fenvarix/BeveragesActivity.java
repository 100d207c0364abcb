/*
 * Last check-in step. It asks whether the client wants a beverage, shows the beverage list on yes,
 * and posts the chosen order for the client_id and slc_id passed in the intent. Two sections take
 * turns: the question section and the list section, and onCreate, onYesClick, onCancelClick and a
 * successful order switch between them. The bottom progress image is chosen from the salon id and
 * login flags in three places: in onCreate, in onNoClick and after a successful order. If
 * beverages are switched off in the login response, onCreate goes straight to the Done state
 * through onNoClick.
 */
package com.fenvarix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cybetor.network.ImageUtils;
import com.cybetor.pojos.NormalResponseVo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.adapters.BeveragesRvAdapter;
import com.fenvarix.constants.BottomImages;
import com.fenvarix.databinding.ActivityBeveragesBinding;
import com.fenvarix.interfaces.ServiceResponseListener;
import com.fenvarix.pojos.Beverage;
import com.fenvarix.pojos.GetBeveragesListVo;

import java.util.HashMap;

public class BeveragesActivity extends AppCompatActivity {

    ActivityBeveragesBinding binding;
    private String clientId;
    private String slcId;

    /**
     * onCreate reads back the same "client_id" and "slc_id" keys; they are later sent with the
     * order.
     */
    public static void navigate(Context context, String clientId, String slcId) {
        context.startActivity(new Intent(context, BeveragesActivity.class)
                .putExtra("client_id", clientId)
                .putExtra("slc_id", slcId));
    }

    private String salonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beverages);
        salonId = Globals.loadPreferences(this, "salon_id");
        binding.setHandler(this);

        // For the two listed salon ids, an image is set only when add-ons, beverages and amenities
        // are all on; any other combination leaves the layout's own image.
        if (!TextUtils.isEmpty(salonId)){
            if (!salonId.equalsIgnoreCase("1753") && !salonId.equalsIgnoreCase("2017")) {
                Common.setBottomImage(BeveragesActivity.this,
                        binding.ivBottomNavigationStatus,
                        BottomImages.BEVERAGES);
            } else {
                if (UserManager.getLoginResponse().getShowAddons() && UserManager.getLoginResponse().getShowBeverages() && UserManager.getLoginResponse().getShowAmenties()) {
                    binding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone_amenities_indul_bev_chec_4);
                }
            }
        }else {
            Common.setBottomImage(BeveragesActivity.this,
                    binding.ivBottomNavigationStatus,
                    BottomImages.BEVERAGES);
        }

        // The screen always opens on the question section.
        binding.llBeverageAlertSection.setVisibility(View.VISIBLE);
        binding.llBeverageListSection.setVisibility(View.GONE);

        clientId = getIntent().getStringExtra("client_id");
        slcId = getIntent().getStringExtra("slc_id");

        Utils.setCommonRecyclerViewFunctionalities(this, binding.rvBeverages);
        binding.rvBeverages.setAdapter(new BeveragesRvAdapter());

        // Passes null params because the salon id and beverages module id are built into the URL.
        // A null parse or false status leaves the list empty. This request is sent even when
        // beverages are switched off below.
        ServerMethod.makeServiceCallWithPostParams(this, Config.getBeveragesListUrl(UserManager.getMySalon().salonId, UserManager.getBeveragesModuleId()), null, new ServiceResponseListener() {
            @Override
            public void onServiceResponse(String response) {
                GetBeveragesListVo getBeveragesListVo = ParseManager.parse(response, GetBeveragesListVo.class);
                if (getBeveragesListVo != null && getBeveragesListVo.getStatus()) {
                    ((BeveragesRvAdapter) binding.rvBeverages.getAdapter()).updateItems(getBeveragesListVo.getBeverages(), BeveragesActivity.this);
                }

            }
        });
        ImageUtils.load(this, Utils.getSalonImageUrl(this), binding.ivSalonLogo);
        // Skips the question by switching at once to the Done state.
        if (!UserManager.getLoginResponse().getShowBeverages()){
            onNoClick();
        }
        // For the two listed salon ids, all six buttons get the blue background and black text.
        if (!TextUtils.isEmpty(salonId) && (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017"))){
            binding.tvYes.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.tvYes.setTextColor(getResources().getColor(R.color.black));
            binding.tvNo.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.tvNo.setTextColor(getResources().getColor(R.color.black));
            binding.selectTv.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.selectTv.setTextColor(getResources().getColor(R.color.black));
            binding.cancelTv.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.cancelTv.setTextColor(getResources().getColor(R.color.black));
            binding.newCheckInTv.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.newCheckInTv.setTextColor(getResources().getColor(R.color.black));
            binding.tvDone.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.tvDone.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Swaps Yes, No and the question text for the Done button while staying on the question
     * section, and moves the bottom image to the check-in step.
     */
    public void onNoClick() {
        binding.tvDone.setVisibility(View.VISIBLE);
        binding.tvNo.setVisibility(View.GONE);
        binding.tvYes.setVisibility(View.GONE);
        binding.tvWouldYouLike.setVisibility(View.GONE);
        if (TextUtils.isEmpty(salonId)) {
            Common.setBottomImage(BeveragesActivity.this,
                    binding.ivBottomNavigationStatus,
                    BottomImages.CHECK_IN);
        } else {
            // For the listed salons, only the all-flags-on case sets an image here.
            if (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017")) {
                if (UserManager.getLoginResponse().getShowAddons() && UserManager.getLoginResponse().getShowBeverages() && UserManager.getLoginResponse().getShowAmenties()) {
                    binding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone_amenities_indul_bev_chec_5);
                }
            } else {
                Common.setBottomImage(BeveragesActivity.this,
                        binding.ivBottomNavigationStatus,
                        BottomImages.CHECK_IN);
            }
        }
    }

    /**
     * Returns home and removes this screen from the back stack.
     */
    public void onDoneClick() {
        NewHomeActivity.navigate(this);
        finish();
    }

    /**
     * Shows the beverage list in place of the question.
     */
    public void onYesClick() {
        binding.llBeverageAlertSection.setVisibility(View.GONE);
        binding.llBeverageListSection.setVisibility(View.VISIBLE);
    }

    /**
     * Opens home without calling finish, so this screen stays on the back stack.
     */
    public void onNewCheckInClick() {
        NewHomeActivity.navigate(this);
    }

    /**
     * Needs a beverage selected in the adapter. It posts the salon, beverage, client and slc ids,
     * and a null selection only shows an alert.
     */
    public void onSelectClick() {
        Beverage beverage = ((BeveragesRvAdapter) binding.rvBeverages.getAdapter()).getSelectedItem();
        if (beverage != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("salon_id", UserManager.getMySalon().salonId);
            params.put("beverage_id", beverage.getBeverageId());
            params.put("client_id", clientId);
            params.put("slc_id", slcId);

            ServerMethod.makeServiceCallWithPostParams(this, Config.beveragesOrderUrl(), params, new ServiceResponseListener() {
                @Override
                public void onServiceResponse(String response) {
                    NormalResponseVo normalResponseVo = null;
                    // Parse errors are caught, so a malformed response leaves the value null and
                    // leads to the something-went-wrong dialog below.
                    try {
                        normalResponseVo = ParseManager.parse(response, NormalResponseVo.class);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (normalResponseVo != null) {
                        if (normalResponseVo.getStatus()) {
                            // On success, the server's message replaces the question text and the
                            // screen returns to the question section with only Done showing.
                            binding.tvWouldYouLike.setText(normalResponseVo.getMessage());
                            binding.tvYes.setVisibility(View.GONE);
                            binding.tvNo.setVisibility(View.GONE);
                            binding.tvDone.setVisibility(View.VISIBLE);
                            binding.llBeverageListSection.setVisibility(View.GONE);
                            binding.llBeverageAlertSection.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(salonId)) {
                                Common.setBottomImage(BeveragesActivity.this,
                                        binding.ivBottomNavigationStatus,
                                        BottomImages.CHECK_IN);
                            } else {
                                // Picks the image from the three flags for the listed salons. For
                                // example, add-ons and beverages on with amenities off selects the
                                // "indul_bev_chec_4" image, and if no branch matches the image is
                                // left as it was.
                                if (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017")) {
                                    if (UserManager.getLoginResponse().getShowAddons() && UserManager.getLoginResponse().getShowBeverages() && UserManager.getLoginResponse().getShowAmenties()) {
                                        binding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone_amenities_indul_bev_chec_5);
                                    } else if (UserManager.getLoginResponse().getShowAddons() && UserManager.getLoginResponse().getShowBeverages() && !UserManager.getLoginResponse().getShowAmenties()) {
                                        binding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone__indul_bev_chec_4);
                                    } else if (UserManager.getLoginResponse().getShowAddons() && !UserManager.getLoginResponse().getShowBeverages() && !UserManager.getLoginResponse().getShowAmenties()) {
                                        binding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone__indul_chec_3);
                                    }
                                } else {
                                    Common.setBottomImage(BeveragesActivity.this,
                                            binding.ivBottomNavigationStatus,
                                            BottomImages.CHECK_IN);
                                }
                            }
                        } else {
                            // A false status shows the server's message and leaves the list open.
                            Globals.showDefaultAlert(BeveragesActivity.this, "", normalResponseVo.getMessage());
                        }
                    } else {
                        Utils.showSomethingWentWrongDialog(BeveragesActivity.this);
                    }
                }
            });
        } else {
            Globals.showDefaultAlert(this, "", "Please Select Beverage");
        }
    }

    /**
     * Returns to the question; this method does not clear the adapter's selection.
     */
    public void onCancelClick() {
        binding.llBeverageAlertSection.setVisibility(View.VISIBLE);
        binding.llBeverageListSection.setVisibility(View.GONE);
    }
}
