/*
 * Builds a tabbed weekly reports screen in which every tab hosts a
 * DynamicStaffWeeklyReportsFragment for one time type. The tab set is chosen by the logged-in
 * salon's integration and, for some integrations, by which salon is logged in. onViewCreated pairs
 * titles with time types into TabHolders for setAdapter, and a tab switch or reload() then passes
 * the salonId field to that tab's reloadReport. salonId begins as the user's own salon and changes
 * when an owner with several related salons picks another one from the location bottom sheet.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.fenvarix.ui.screens.owner.dashboard.DashboardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeeklyReportsFragment extends BaseTabsFragment {

    MenuItem location;
    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;
    /**
     * Salon whose reports every tab requests; assigned after the adapter is set in onViewCreated
     * and replaced by a pick in showLocations.
     */
    String salonId;

    public WeeklyReportsFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.weekly_reports);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        makeTabScrollable();
        setOffscreenPageLimit(3);

        IntegrationTypeConstants constants = UserManager.getMySalon().getIntegrationTypeConstants();

        // This is the default five-tab layout, with titles and tabValues kept in step by index.
        // The loop below calls tabValues.get(i) for each title, so the two lists must stay the
        // same length in every branch.
        List<String> titles = Arrays.asList(getString(R.string.today),
                getString(R.string.last_week),
                getString(R.string.monthly),
                getString(R.string.last_month),
                getString(R.string.percent_d_days, 90));

        List<String> tabValues = Arrays.asList(constants.getSdToday(),
                constants.getSdLastWeek(),
                constants.getSdMonthly(),
                constants.getSdLastMonth(),
                constants.getSdLast90Days());

        if (UserManager.getMySalon().isMillennium()) {
            // Among Millennium salons only this one gets two tabs, week 1 and week 2; every other
            // Millennium salon keeps the five default tabs.
            if (Constants.Salons.BLISS_HAIR_STUDIO.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.week_1),
                        getString(R.string.week_2));

                tabValues = Arrays.asList(constants.getSdWeek1(),
                        constants.getSdWeek2());
                // makeTabScrollable was applied above for all layouts, and this call is made only
                // for the two-tab layout.
                makeTabFixed();
            }
        } else if (UserManager.getMySalon().isMindbody()) {
            // These are the same time types as the default; only the last title uses the
            // last_90_days string instead of the formatted day count.
            titles = Arrays.asList(getString(R.string.today),
                    getString(R.string.last_week),
                    getString(R.string.monthly),
                    getString(R.string.last_month),
                    getString(R.string.last_90_days));

            tabValues = Arrays.asList(constants.getSdToday(),
                    constants.getSdLastWeek(),
                    constants.getSdMonthly(),
                    constants.getSdLastMonth(),
                    constants.getSdLast90Days());
        } else if (UserManager.getMySalon().isSalonbizDynamic()) {
            // Only this SalonbizDynamic salon gets six tabs; the Goals tab reuses the monthly time
            // type, so it requests the same period as MTD.
            if (Constants.Salons.WAX_AND_WANE_WAXING_SALON.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today),
                        getString(R.string.lw),
                        getString(R.string.mtd),
                        getString(R.string.lm),
                        getString(R.string.ytd),
                        getString(R.string.goals));

                tabValues = Arrays.asList(constants.getSdToday(),
                        constants.getSdLastWeek(),
                        constants.getSdMonthly(),
                        constants.getSdLastMonth(),
                        constants.getSdYearly(),
                        constants.getSdMonthly());
            }
        }

        // Each tab gets a report fragment for its time type, capitalised
        ArrayList<BaseTabsActivity.TabHolder> v = new ArrayList<>();
        // The time type's first character is upper-cased and the rest is kept, so a value such as
        // week1 would become Week1.
        for (int i = 0; i < titles.size(); i++)
            v.add(new BaseTabsActivity.TabHolder(newInstance(tabValues.get(i).substring(0, 1).toUpperCase() + tabValues.get(i).substring(1)), titles.get(i)));

        setAdapter(v);
        setHasOptionsMenu(true);
        salonId = UserManager.getMySalon().getSalonId();
    }

    /**
     * Both branches of the preference check return the same fragment type, so every tab is a
     * DynamicStaffWeeklyReportsFragment.
     */
    private Fragment newInstance(@TimeType String timeType) {
        if ((Globals.loadPreferences(getContext(), "new_reports_url")).length() == 0) {
            return DynamicStaffWeeklyReportsFragment.newInstance(timeType);
        } else {
            return DynamicStaffWeeklyReportsFragment.newInstance(timeType);
        }
    }

    @Override
    protected void onTabChanged(int position) {
        Log.d("VRV66", "getFragment(position)            " + getFragment(position));
        // Selecting a tab refetches its report for the current salonId, so tabs that were
        // off-screen during a location change are refreshed here.
        loadReports(getFragment(position));
    }

    @Override
    public void reload() {
        // Refreshes only the visible tab; a location pick calls this.
        loadReports(getCurrentFragment());
    }

    private void loadReports(Fragment fragment) {
        // The cast holds for the fragments built in newInstance; a fragment of another type would
        // throw ClassCastException here.
        loadReports((DynamicStaffWeeklyReportsFragment) fragment);
    }

    private void loadReports(DynamicStaffWeeklyReportsFragment fragment) {
        Utils.log("loadReports(DynamicStaffWeeklyReportsFragment fragment) :: " + "salonId : " + salonId);
        fragment.reloadReport(salonId);
    }

    @Override
    public void reload(RequestManager requestManager) {
        // Any exception, including a ClassCastException when the current tab is not a
        // DashboardFragment, is caught and printed, so callers never see a failure.
        try {
            ((DashboardFragment) getCurrentFragment()).loadReport(salonId, requestManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showLocations() {
        List<Salon> salons = new ArrayList<>();
        // Flags each related salon whose id matches salonId, ignoring case and outer spaces. The
        // list is non-null here because the menu action that leads here is shown only when it is.
        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            salons.add(salon);
        }

        EnhancedObjectBasedBottomSheet<Salon> sheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, salons) {
            @Override
            public void bindData(TextView vTitle, Salon salon) {
                if (salon.isSelected) vTitle.setTypeface(null, Typeface.BOLD);
                else vTitle.setTypeface(null, Typeface.NORMAL);
                vTitle.setText(salon.getName());
            }
        };
        sheet.show(view.findViewById(R.id.bottom_sheet));
        sheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) o -> {
            // Only the clicked salon is flagged; the others are recomputed when the sheet is next
            // opened.
            o.isSelected = true;
            salonId = o.getSalonId();
            Utils.log(WeeklyReportsFragment.this, "Clicked salonId : " + salonId);
            // Reloads the visible tab with the new salonId; other tabs pick it up when they are
            // selected.
            reload();
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);
        // Starts hidden and is shown only to owners or stylist-owners with more than one related
        // salon, because a single salon has nothing to switch to.
        location.setVisible(false);

        Utils.log(this, "UserManager.getRelatedSalons() : " + UserManager.getRelatedSalons());
        if ((UserManager.getCurrentUser().isOwner() || UserManager.getCurrentUser().isStylistOwner()) && UserManager.getRelatedSalons() != null) {
            Utils.log(this, "UserManager.getRelatedSalons().size() : " + UserManager.getRelatedSalons().size());
            location.setVisible(UserManager.getRelatedSalons().size() > 1);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }

        // Returned even after the location action was handled, so super always sees the event.
        return super.onOptionsItemSelected(item);
    }

    public static WeeklyReportsFragment newInstance() {
        return new WeeklyReportsFragment();
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_owner_section;
    }
}
