/*
 * Shows badges in a two-column grid, in one of two modes chosen by how the activity was started.
 * When started for a result, it loads the salon's badges from the server. The user then picks one
 * to award to the user passed in the intent, and the badge is returned to the caller. Otherwise it
 * shows the current user's own badges with point totals and opens a badge's details on tap. On
 * reload it logs in again, or repeats the staff switch, to refresh the stored user before
 * redrawing. A detail screen that ends with RESULT_OK starts that reload and closes this screen.
 */
package com.fenvarix.ui.screens.badges;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.User;
import com.cybetor.models.badges.Badge;
import com.cybetor.models.badges.BadgesResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.profile.MyProfile;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BadgesActivity extends BaseRecycledActivity<Badge, BadgeAdapter> {
    LinearLayout mTotalLayout;
    TextView mTotal;
    /**
     * The user receiving the award, read from the intent only in award mode; onItemClick uses its
     * name in that mode.
     */
    User user;
    private TextView textRedeemed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges);
        mTotalLayout = bindLinear(R.id.layout_total);
        textRedeemed = bindText(R.id.text_redeemed);
        mTotal = bindText(R.id.text_total);
        showBackArrow();

        // Award mode hides the totals and turns on no reload menu; the other mode shows the user's
        // own badges.
        if (isStartedForResult()) {
            mTotalLayout.setVisibility(View.GONE);
            setTitle(R.string.award_badge);
            user = getIntent().getParcelableExtra(User.class.getSimpleName());
            getBadges();
        } else {
            setEnableReloadMenu(true);
            setTitle(R.string.my_badges);
            setMyBadges();
        }
    }

    private void setMyBadges() {
        ArrayList<Badge> list = new ArrayList<>();
        list.clear();
        // Badges come from the cached current user, not from a request; reload refreshes that
        // cache first.
        List<Badge> badges = UserManager.getCurrentUser().myBadges;
        Utils.log(this, "badges : " + badges);
        if (badges != null) {
            Utils.log(this, "badges.size() : " + badges.size());
        }
        // Null and empty lists are handled alike: an empty grid, a message and a total of 0.
        if (badges == null || badges.size() == 0) {
            bindText(R.id.text_empty_list).setText("No Badges found");
            mTotalLayout.setVisibility(View.VISIBLE);
            mTotal.setText("0");
            setGridAdapter(list, 2);
        } else {
            mTotalLayout.setVisibility(View.VISIBLE);
            float total = 0;
            // Set once any badge's points string contains a dot; it decides how the summed total
            // is formatted.
            boolean isPointDecimal = false;
            for (Badge inparceBadge : badges) {
                Log.d("VRV", "badges!!!!!!!!!1111    " + inparceBadge.points);
                total = total + Utils.parseFloat(inparceBadge.points);
                if (inparceBadge.points.contains(".") && !isPointDecimal) {
                    isPointDecimal = true;
                }

            }
            // Example: points "10" and "2.5" sum to 12.5 and show as 12.5; points "10" and "5" sum
            // to 15.0 and the int cast shows 15.
            if (isPointDecimal) {
                mTotal.setText(String.valueOf(total));
            } else {
                mTotal.setText(String.valueOf((int) total));

            }
            Utils.log("UserManager.getCurrentUser().badgeReddemPoints : " + UserManager.getCurrentUser().badgeReddemPoints);
            Utils.log("UserManager.getCurrentUser().badgeAvailablePoints : " + UserManager.getCurrentUser().badgeAvailablePoints);
            // Both texts are then set from values stored on the user: redeemed points, and
            // available points, which replace the summed total shown above.
            textRedeemed.setText(UserManager.getCurrentUser().badgeReddemPoints);
            mTotal.setText(UserManager.getCurrentUser().badgeAvailablePoints);

            setGridAdapter(badges, 2);
        }
    }

    @Override
    protected BadgeAdapter newAdapter() {
        return new BadgeAdapter();
    }

    @Override
    public void onItemClick(final Badge badge) {
        // In award mode a tap asks for confirmation: choice 0 returns the badge to the caller and
        // closes, choice 1 opens its details and stays here.
        if (isStartedForResult()) {
            showOptionAlert("Do you want to award " + badge.badgeType + " to " + user.name + " with " + badge.points + " points?",
                    new String[]{"Yes, Award", "Badge Details"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    Intent intent = new Intent();
                                    // The badge goes back under its simple class name as the extra
                                    // key, the same key used to read it on the caller side.
                                    intent.putExtra(Badge.class.getSimpleName(), badge);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                                case 1:
                                    startActivity(BadgeDetailActivity.class, badge);
                                    break;
                            }
                        }
                    });
        } else {
            // Outside award mode, details open for a result with request code 5, which
            // onActivityResult checks.
            Intent intent = new Intent(this, BadgeDetailActivity.class);
            intent.putExtra(badge.getClass().getSimpleName(), badge);
            startActivityForResult(intent, 5);
        }
    }

    private void getBadges() {
        // Badges are requested for the current user's salon.
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId);
        new RequestManager(this).getBadges(request, new OnResponse<BadgesResponse>() {
            @Override
            public void onResponse(BadgesResponse response) {
                setGridAdapter(response.badges, 2);
            }
        });
    }


    @Override
    protected void reload() {
        // A user who is not switched has the saved login request replayed and the response stored
        // before the grid is rebuilt; a switched user goes through the staff switch login instead.
        if (!UserManager.getCurrentUser().isSwitched()) {
            new RequestManager(this).login(UserPreferences.loginRequest(), new OnResponse<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse response) {
                    UserManager.setLoginResponse(response, !UserManager.getCurrentUser().isSwitched());
                    // A JSON failure is only printed; the badges are still redrawn from the stored
                    // user.
                    try {
                        MyProfile.handleLoginResponse(BadgesActivity.this, response.toJsonObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setMyBadges();
                }
            });
        } else {
            SwitchStaffDirectory.switchLogin(this, UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 is the detail request from onItemClick; on success the data is reloaded and this
        // screen closes right away, without waiting for the login answer.
        if (resultCode == RESULT_OK && requestCode == 5) {
            reload();
            finish();
        }
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }
}
