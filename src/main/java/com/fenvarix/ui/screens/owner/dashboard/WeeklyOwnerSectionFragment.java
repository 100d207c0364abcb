/*
 * Builds the owner's tabbed dashboard, where each tab shows one reporting period for the selected
 * salon location. The tab labels and their time-type keys come from the logged-in salon's
 * integration type, and for some integration types also from which salon is logged in. Each tab
 * page is either a DashboardFragment or a DynamicWeeklyDashboardFragment, depending on a stored
 * preference. Switching tabs or calling reload makes the visible page fetch its report for the
 * shared salonId. Picking a different location from the options-menu bottom sheet replaces that
 * salonId and reloads the current page.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseSimpleTextBottomSheetRecycle;
import com.cybetor.base.BaseTabsActivity;
import com.cybetor.base.BaseTabsFragment;
import com.cybetor.constants.Constants;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.Salon;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedObjectBasedBottomSheet;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicWeeklyDashboardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeeklyOwnerSectionFragment extends BaseTabsFragment {

    /**
     * salonId is the location whose reports are requested; it starts as the logged-in salon's id
     * and changes when a location is picked in showLocations.
     */
    String salonId, staffId;
    MenuItem location;

    public static WeeklyOwnerSectionFragment newInstance() {
        return new WeeklyOwnerSectionFragment();
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_weekly_owner_section;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.weekly_dashboard);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        // With the default four tabs, a limit of 3 keeps every other page alive, so switching tabs
        // does not recreate them.
        setOffscreenPageLimit(3);

        IntegrationTypeConstants itConstants = UserManager.getMySalon().getIntegrationTypeConstants();

        // tabList holds the visible labels and tabs holds the matching time-type keys; index i of
        // both forms one tab, so every branch below must keep the two lists aligned and equal in
        // length.
        List<String> tabList = Arrays.asList(getString(R.string.today),
                getString(R.string.week),
                getString(R.string.percent_d_days, 30),
                getString(R.string.percent_d_days, 90));

        List<String> tabs = Arrays.asList(itConstants.getOdToday(),
                itConstants.getOdLastWeek(),
                itConstants.getOdLastMonth(),
                itConstants.getOdLast90Days());

        // Each branch replaces the default four tabs (today, week, 30 days, 90 days); a salon
        // matching no branch, or matching the first integration type but none of its three salon
        // checks, keeps the defaults.
        if (UserManager.getMySalon().isMillennium()) {
            if (Constants.Salons.BLISS_HAIR_STUDIO.isMatchesLoggedInSalon()) {
                tabList = Arrays.asList(getString(R.string.week_1), getString(R.string.week_2));
                tabs = Arrays.asList(itConstants.getOdWeek1(), itConstants.getOdWeek2());
            } else if (Constants.Salons.MATTHEW_MICHAELS_EXPERIENCE.isMatchesLoggedInSalon()) {
                tabList = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.monthly), getString(R.string.yearly));
                tabs = Arrays.asList(itConstants.getOdToday(), itConstants.getOdLastWeek(), itConstants.getOdMonthly(), itConstants.getOdYearly());
            } else if (Constants.Salons.TRU_SALON.isMatchesLoggedInSalon()) {
                tabList = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.percent_d_days, 30), getString(R.string.percent_d_days, 90), getString(R.string.l_6_months));
                tabs = Arrays.asList(itConstants.getOdToday(), itConstants.getOdLastWeek(), itConstants.getOdLastMonth(), itConstants.getOdLast90Days(), itConstants.getOdLast180Days());
                // Five tabs do not fit a fixed tab strip, so the strip is made scrollable.
                makeTabScrollable();
            }
        } else if (UserManager.getMySalon().isMindbody()) {
            tabList = Arrays.asList(getString(R.string.today),
                    getString(R.string.last_week),
                    getString(R.string.last_month),
                    getString(R.string.last_90_days));
            tabs = Arrays.asList(itConstants.getOdToday(),
                    itConstants.getOdLastWeek(),
                    itConstants.getOdLastMonth(),
                    itConstants.getOdLast90Days());
        } else if (UserManager.getMySalon().isMikal()) {
            tabList = Arrays.asList(getString(R.string.today),
                    getString(R.string.last_week),
                    getString(R.string.last_month),
                    getString(R.string.percent_d_days, 90));
            tabs = Arrays.asList(itConstants.getOdToday(),
                    itConstants.getOdLastWeek(),
                    itConstants.getOdLastMonth(),
                    itConstants.getOdLast90Days());
            makeTabScrollable();
        } else if (UserManager.getMySalon().isSalonbizDynamic() && Constants.Salons.WAX_AND_WANE_WAXING_SALON.isMatchesLoggedInSalon()) {
            tabList = Arrays.asList(
                    getString(R.string.today),
                    getString(R.string.last_week),
                    getString(R.string.mtd),
                    getString(R.string.last_month),
                    getString(R.string.ytd));

            tabs = Arrays.asList(
                    itConstants.getOdToday(),
                    itConstants.getOdLastWeek(),
                    itConstants.getOdMonthly(),
                    itConstants.getOdLastMonth(),
                    itConstants.getOdYearly()
            );
            makeTabScrollable();
        }

        // The loop runs over tabList.size(), so tabs must have at least that many entries or
        // get(i) throws.
        List<BaseTabsActivity.TabHolder> tabHolderList = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            // This calls the private instance overload below, not the static factory, so the page
            // type follows the stored preference.
            tabHolderList.add(new BaseTabsActivity.TabHolder(newInstance(tabs.get(i)), tabList.get(i)));
        }

        setAdapter(tabHolderList);

        // Required so onCreateOptionsMenu is called and the location item appears.
        setHasOptionsMenu(true);
        salonId = UserManager.getMySalon().getSalonId();
        // The listener only logs and returns false, so the touch is not consumed and the pager
        // still handles swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.log(this, "viewPager - onTouch().");
                return false;
            }
        });
    }

    /**
     * An empty stored value selects the DashboardFragment page; any non-empty value selects the
     * DynamicWeeklyDashboardFragment page, both built for the same time type.
     */
    private Fragment newInstance(@TimeType String timeType) {
        Utils.log(this, "Globals.loadPreferences(getContext(),\"new_reports_url\").length() : " + Globals.loadPreferences(getContext(), "new_reports_url").length());
        if (Globals.loadPreferences(getContext(), "new_reports_url").length() == 0) {
            return DashboardFragment.newInstance(timeType);
        } else {
            return DynamicWeeklyDashboardFragment.newInstance(timeType);
        }
    }

    @Override
    protected void onTabChanged(int position) {
        loadReports(getFragment(position));
    }

    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    /**
     * Routes the page to the overload matching its runtime type, so each page type gets
     * reloadReport with the shared salonId.
     */
    private void loadReports(Fragment fragment){
        if (fragment instanceof DynamicWeeklyDashboardFragment) {
            loadReports(((DynamicWeeklyDashboardFragment) fragment));
        } else if (fragment instanceof DashboardFragment) {
            loadReports(((DashboardFragment) fragment));
        } else {
            ((DynamicWeeklyDashboardFragment) fragment).reloadReport(salonId);
        }
    }
    private void loadReports(DynamicWeeklyDashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }

    private void loadReports(DashboardFragment fragment) {
            fragment.reloadReport(salonId);
    }

    /**
     * Any exception from the cast or the load is caught and printed, so this call does nothing
     * when the current page is not a DashboardFragment.
     */
    @Override
    public void reload(RequestManager requestManager) {
        try {
            ((DashboardFragment) getCurrentFragment()).loadReport(salonId, requestManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    @SuppressWarnings("unchecked")
    private void showLocations() {
        // Marks each related salon as selected when its trimmed id equals salonId ignoring case,
        // so " S1" and "s1" would match.
        List<Salon> designers = new ArrayList<>();
        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            designers.add(salon);
        }
        EnhancedObjectBasedBottomSheet<Salon> mDesignersBottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, designers) {
            @Override
            public void bindData(TextView view, Salon salon) {
                // The selected location is shown in bold and all others in normal weight.
                if (salon.isSelected) {
                    view.setTypeface(null, Typeface.BOLD);
                } else {
                    view.setTypeface(null, Typeface.NORMAL);
                }
                view.setText(salon.getName());
            }

        };
        mDesignersBottomSheet.show(view.findViewById(R.id.bottom_sheet));
        // On a pick, the item is flagged, its id becomes salonId, and the current page reloads;
        // the flags on other salons are recomputed the next time the sheet opens.
        mDesignersBottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) item -> {
            item.isSelected = true;
            salonId = item.getSalonId();
            reload();
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);
        // Managers get the item hidden here, but whenever the related-salon list is not null the
        // next line sets visibility from that list alone, showing the item only when there is more
        // than one location.
        if (UserManager.getCurrentUser().isManager()) {
            location.setVisible(false);
        }
        if (UserManager.getRelatedSalons() != null)
            location.setVisible(UserManager.getRelatedSalons().size() > 1);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The click still goes to super, so the base class also handles it.
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }
}
