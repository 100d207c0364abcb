/*
 * Builds the owner score card as a pager of five fixed tabs, each an OwnerScoreCardFragment for
 * one period. Tab changes, reload() and the location picker go through loadReports or
 * reload(RequestManager) with the shared salonId, which starts as the logged-in salon. Unlike the
 * dashboard, the tab set is the same for every integration; only tab scrolling varies.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseSimpleTextBottomSheetRecycle;
import com.cybetor.base.BaseTabsActivity;
import com.cybetor.base.BaseTabsFragment;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.Salon;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedObjectBasedBottomSheet;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicDashboardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OwnerSectionScoreCardFragment extends BaseTabsFragment {

    /**
     * Salon whose score cards load; set at the end of onViewCreated and replaced by the location
     * picker.
     */
    String salonId;
    String staffId;

    MenuItem location;

    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTitle(R.string.score_card);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        // Scrolling tabs are turned on, before the adapter is set, for one integration type only.
        if(UserManager.getMySalon().isMikal()){
            makeTabScrollable();
        }
        setOffscreenPageLimit(3);

        IntegrationTypeConstants integrationType = UserManager.getMySalon().getIntegrationTypeConstants();
        // Five titles pair by index with the five score-card keys below: today, this week, 90
        // days, month and year.
        List<String> tabTitles = Arrays.asList(getString(R.string.today),
                    getString(R.string.week),
                    getString(R.string.percent_d_days,90),
                    getString(R.string.mtd),
                    getString(R.string.ytd));
        List<String> timeTypes = Arrays.asList(integrationType.getOscToday(), integrationType.getOscThisWeek(),
                integrationType.getOscLast90Days(), integrationType.getOscMonth(), integrationType.getOscYear());


        ArrayList<BaseTabsActivity.TabHolder> tabs = new ArrayList<>();

        // Builds one tab per title, taking the key at the same index.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabs.add(new BaseTabsActivity.TabHolder(newInstance(timeTypes.get(i)), tabTitles.get(i)));
        }

        setAdapter(tabs);
        setHasOptionsMenu(true);
        salonId = UserManager.getMySalon().getSalonId();
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.log(this, "viewPager - onTouch().");
                return false;
            }
        });
    }


    private Fragment newInstance(@TimeType String timeType) {
        Utils.log(this,"Globals.loadPreferences(getContext(),\"new_reports_url\").length() : "+Globals.loadPreferences(getContext(),"new_reports_url").length());
        // Every tab is a score-card fragment, whatever the stored reports URL holds.
        return OwnerScoreCardFragment.newInstance(timeType);
    }

    @Override
    protected void onTabChanged(int position) {
        loadReports(getFragment(position));
    }

    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    private void loadReports(Fragment fragment) {
        // Score-card tabs reach the third branch; the first two match the dashboard's child types.
        if (fragment instanceof DynamicDashboardFragment) {
            ((DynamicDashboardFragment)fragment).reloadReport(salonId);
        }
        else if (fragment instanceof DashboardFragment) {
            ((DashboardFragment)fragment).reloadReport(salonId);
        }
        else if (fragment instanceof OwnerScoreCardFragment) {
            ((OwnerScoreCardFragment)fragment).reloadReport(salonId);
        }
        else {
            ((DynamicDashboardFragment)fragment).reloadReport(salonId);
        }
    }
    private void loadReports(DynamicDashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }
    private void loadReports(DashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }

    @Override
    public void reload(RequestManager requestManager) {
        // Casts the current tab to the score-card fragment and passes the RequestManager; any
        // exception is printed and the tab is left as is.
        try {
            ((OwnerScoreCardFragment)getCurrentFragment()).loadReport(salonId,requestManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocations() {
        List<Salon> salons = new ArrayList<>();
        for (Salon salon : UserManager.getRelatedSalons()) {
            // A trimmed, case-insensitive id match marks the current salon as selected.
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            salons.add(salon);
        }
        EnhancedObjectBasedBottomSheet<Salon> bottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, salons) {
            @Override
            public void bindData(TextView textView, Salon item) {
                if (item.isSelected)
                    textView.setTypeface(null, Typeface.BOLD);
                else
                    textView.setTypeface(null, Typeface.NORMAL);
                textView.setText(item.getName());
            }
        };
        bottomSheet.show(view.findViewById(R.id.bottom_sheet));
        // Selecting a salon stores its id and reloads only the current tab; the others pick it up
        // on tab change.
        bottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) item -> {
            item.isSelected = true;
            salonId = item.getSalonId();
            reload();
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);

        // The related-salon check below runs later, so a non-null list overrides this: its size
        // alone decides visibility.
        if(UserManager.getCurrentUser().isManager()){
            location.setVisible(false);
        }

        if(UserManager.getRelatedSalons()!=null){
            location.setVisible(UserManager.getRelatedSalons().size() > 1);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_location) showLocations();
        return super.onOptionsItemSelected(item);
    }

    public static OwnerSectionScoreCardFragment newInstance(){
        return new OwnerSectionScoreCardFragment();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Android calls this after onCreateOptionsMenu and before showing the menu, so clearing
        // here removes every item, the location action included, each time the menu is prepared.
        menu.clear();
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_owner_section;
    }
}
