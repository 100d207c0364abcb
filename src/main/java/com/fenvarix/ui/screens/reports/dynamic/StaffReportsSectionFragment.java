/*
 * Builds the staff reports screen as swipeable tabs, one DynamicStaffReportsFragment page per time
 * type. onViewCreated picks the tab titles and their matching time-type values from the salon's
 * integration kind or a per-salon config, then creates the pages. titles and timeTypes are paired
 * by index, so tab i gets title i and time type i. Tab changes and reloads ask the selected page
 * to reload for salonId. Owners with more than one related salon get a location menu that replaces
 * salonId and reloads the current page.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.graphics.Typeface;
import android.os.Bundle;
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
import com.cybetor.pojos.GetReportsWsConfigVo;
import com.cybetor.pojos.Tab;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedObjectBasedBottomSheet;
import com.fenvarix.ui.screens.owner.dashboard.DashboardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StaffReportsSectionFragment extends BaseTabsFragment{
    /**
     * Salon whose reports are loaded. It is set at the end of onViewCreated and replaced when a
     * location is chosen, and it stays null if onViewCreated returns early.
     */
    String salonId;
    /**
     * Location menu item. It is hidden unless the user may switch between several salons.
     */
    MenuItem location;
    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    public static StaffReportsSectionFragment newInstance() {
        return new StaffReportsSectionFragment();
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_owner_section;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.reports);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        makeTabScrollable();
        setOffscreenPageLimit(3);

        // Fetched before the branches because every branch except the config-driven one reads its
        // time-type values from these constants.
        IntegrationTypeConstants constants = (UserManager.getMySalon()).getIntegrationTypeConstants();
        GetReportsWsConfigVo getReportsWsConfigVo = UserManager.getInstance().getGetReportsWsConfigVo();
        // A dynamic-integration salon with no reports config gets a dialog and returns early. No
        // tabs or options menu are set up and salonId is not assigned.
        if (UserManager.getMySalon().isDynamicIntegration() && getReportsWsConfigVo == null) {
            Utils.showNoIntegrationEnabledDialog(getActivity());
            return;
        }

        List<String> titles = new ArrayList<>();
        List<String> timeTypes = new ArrayList<>();

        if (UserManager.getMySalon().isDynamicIntegration()) {
            // Tab titles and time types come straight from the staff-dashboard tab list in the
            // reports config. More than four tabs makes the tab strip scrollable.
            List<Tab> tabs = getReportsWsConfigVo.getData().getStaffDashboard().getTabs();

            for (Tab tab : tabs) {
                titles.add(tab.getTitle());
                timeTypes.add(tab.getTimeType());
            }

            if (tabs.size() > 4) {
                makeTabScrollable();
            }

        } else if (UserManager.getMySalon().isMillennium()) {
            try {
                // Two specific salons matched by Constants.Salons get their own tab sets: four
                // fixed tabs, or six scrollable tabs that add 90-day and six-month ranges. Other
                // salons in this branch get five tabs.
                if (Constants.Salons.MATTHEW_MICHAELS_EXPERIENCE.isMatchesLoggedInSalon()) {
                    titles = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.monthly), getString(R.string.yearly));
                    timeTypes = Arrays.asList(constants.getSdToday(), constants.getSdLastWeek(), constants.getSdMonthly(), constants.getSdYearly());
                    makeTabFixed();
                } else if (Constants.Salons.TRU_SALON.isMatchesLoggedInSalon()) {
                    titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.monthly), getString(R.string.last_month),
                            getString(R.string.percent_d_days, 90), getString(R.string.l_6_months));
                    timeTypes = Arrays.asList(constants.getSdToday(), constants.getSdLastWeek(), constants.getSdMonthly(), constants.getSdLastMonth(),
                            constants.getSdLast90Days(), constants.getSdLast180Days());
                    makeTabScrollable();
                } else {
                    titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.monthly), getString(R.string.last_month),
                            getString(R.string.percent_d_days, 90));
                    timeTypes = Arrays.asList(constants.getSdToday(), constants.getSdLastWeek(), constants.getSdMonthly(), constants.getSdLastMonth(),
                            constants.getSdLast90Days());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (UserManager.getMySalon().isMindbody()) {
            titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.monthly), getString(R.string.last_month),
                    getString(R.string.last_90_days));
            timeTypes = Arrays.asList(constants.getSdToday(), constants.getSdLastWeek(), constants.getSdMonthly(), constants.getSdLastMonth(),
                    constants.getSdLast90Days());

            makeTabScrollable();
        } else if (UserManager.getMySalon().isBooker()) {
            titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.monthly), getString(R.string.last_month),
                    getString(R.string.last_90_days));
            timeTypes = Arrays.asList(constants.getSdToday(), constants.getSdLastWeek(), constants.getSdMonthly(), constants.getSdLastMonth(),
                    constants.getSdLast90Days());
            makeTabScrollable();
        } else {
            titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.monthly), getString(R.string.last_month),
                    getString(R.string.percent_d_days, 90));
            timeTypes = Arrays.asList(constants.getSdToday(), constants.getSdLastWeek(), constants.getSdMonthly(), constants.getSdLastMonth(),
                    constants.getSdLast90Days());
        }

        // Pairs each title with the time type at the same index. For example, index 2 in the
        // default branch gives the monthly title with getSdMonthly(). The loop counts titles, so
        // timeTypes needs at least as many entries.
        ArrayList<BaseTabsActivity.TabHolder> tabs = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            tabs.add(new BaseTabsActivity.TabHolder(newInstance(timeTypes.get(i)), titles.get(i)));
        }
        setAdapter(tabs);

        // Without this call, onCreateOptionsMenu is not called and the location item never
        // appears.
        setHasOptionsMenu(true);

        salonId = UserManager.getMySalon().getSalonId();
    }

    /**
     * Creates the page fragment for one tab, passing its time type through
     * DynamicStaffReportsFragment.newInstance.
     */
    private Fragment newInstance(@TimeType String timeType) {
        return Globals.loadPreferences(getContext(), "new_reports_url").length() == 0 ? DynamicStaffReportsFragment.newInstance(timeType) : DynamicStaffReportsFragment.newInstance(timeType);

    }

    /**
     * Reloads the page at the newly selected index for the current salonId.
     */
    @Override
    protected void onTabChanged(int tab) {
        loadReports(getFragment(tab));
    }

    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    /**
     * Casts the page so the typed overload can call reloadReport. A page of any other class throws
     * ClassCastException.
     */
    private void loadReports(Fragment fragment) {
        loadReports((DynamicStaffReportsFragment) fragment);
    }


    private void loadReports(DynamicStaffReportsFragment fragment) {
        Utils.log("loadReports(DynamicStaffReportsFragment fragment) :: salonId : " + salonId);
        fragment.reloadReport(salonId);
    }

    /**
     * Treats the current page as a DashboardFragment. Any failure, including a failed cast, is
     * logged and the reload is skipped.
     */
    @Override
    public void reload(RequestManager requestManager) {
        try {
            DashboardFragment fragment = ((DashboardFragment) getCurrentFragment());
            fragment.loadReport(salonId, requestManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);
        // Hidden first, so the item stays hidden for non-owners and when the related-salon list is
        // null.
        location.setVisible(false);

        Utils.log(this, "UserManager.getRelatedSalons() : " + UserManager.getRelatedSalons());

        if (UserManager.getCurrentUser().isOwner() || UserManager.getCurrentUser().isStylistOwner()) {
            if (UserManager.getRelatedSalons() != null) {
                Utils.log(this, "UserManager.getRelatedSalons().size() : " + UserManager.getRelatedSalons().size());
                // Shown only when there is a choice to make. Two related salons make it visible,
                // while a single one keeps it hidden.
                location.setVisible(UserManager.getRelatedSalons().size() > 1);
            }
        }


        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sets isSelected on each related salon by comparing trimmed ids case-insensitively, so " 42"
     * matches "42". The bottom sheet then draws the selected salon in bold.
     */
    private void showLocations() {
        List<Salon> salonList = new ArrayList<Salon>();
        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            salonList.add(salon);
        }

        EnhancedObjectBasedBottomSheet sheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, salonList) {

            @Override
            public void bindData(TextView textView, Salon salon) {
                if (salon.isSelected) {
                    textView.setTypeface(null, Typeface.BOLD);
                } else {
                    textView.setTypeface(null, Typeface.NORMAL);
                }
                textView.setText(salon.getName());
            }

        };

        sheet.show(view.findViewById(R.id.bottom_sheet));
        final StaffReportsSectionFragment fragment = this;
        // Marks the chosen salon, switches salonId and reloads only the current page. Other
        // salons' flags are not cleared here but are recomputed the next time the sheet opens.
        sheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) item -> {
            item.isSelected = true;
            fragment.salonId = item.getSalonId();
            Utils.log(fragment, "Clicked salonId : " + fragment.salonId);
            fragment.reload();
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The location item opens the salon picker, and every item is still passed on to the
        // parent handler.
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

}
