package com.fenvarix.ui.screens.owner.switches;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.User;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

/**
 * The staff of the salon the owner or manager logged in to; tapping one switches the app to that
 * staff member (their profile, hours, badges...) and returns to the hub. Tapping oneself switches
 * back.
 */
public class SwitchStaffDirectory extends BaseRecycledActivity<User, SwitchStaffDirectory.StaffAdapter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_staff);
        showBackArrow();
        setTitle(R.string.switch_staff);
        // The login's own staff list: a switched user's data lists no staff.
        setVerticalAdapter(UserManager.getLoginResponse().stylists);
    }

    @Override
    public void onItemClick(User staff) {
        switchLogin(this, UserManager.getLoginResponse().salonId, staff.staffId,
                !staff.staffId.equals(UserManager.getLoginResponse().staffId));
    }

    /**
     * Logs in as staffId of salonId without a password and opens the hub as that user. A switched
     * login leaves the stored login of the one who signed in as it was.
     */
    public static void switchLogin(final Activity activity, String salonId, String staffId, final boolean isSwitched) {
        new RequestManager(activity).switchLogin(new BaseRequest(salonId, staffId),
                response -> Utils.parseLogin(response, activity, isSwitched, true, HomeActivity.class));
    }

    @Override
    protected StaffAdapter newAdapter() {
        return new StaffAdapter();
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    static class StaffAdapter extends BaseRecycledAdapter<User, BaseRecycledHolder<User>> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseRecycledHolder<User>(inflate(parent, android.R.layout.simple_list_item_2)) {
                @Override
                public void bind(User item) {
                    bindText(android.R.id.text1).setText(item.name);
                    bindText(android.R.id.text2).setText(item.designation);
                }
            };
        }
    }
}
