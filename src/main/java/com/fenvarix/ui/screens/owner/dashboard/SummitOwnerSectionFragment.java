/*
 * Builds the owner's sales dashboard as a set of swipeable tabs, one per reporting period, whose
 * count and labels depend on the logged-in salon's integration type and, for some integrations, on
 * which specific salon is logged in. Each tab holds either a DashboardFragment or a
 * DynamicSummitDashboardFragment, chosen by whether the stored "new_reports_url" preference is
 * empty. Tab switches and reloads all pass the shared salonId to the chosen fragment's
 * reloadReport. The location menu item opens a bottom sheet of related salons; picking one
 * replaces salonId and reloads the visible tab.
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
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicSummitDashboardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SummitOwnerSectionFragment extends BaseTabsFragment {

    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    /**
     * Location picker entry in the options menu; only assigned once onCreateOptionsMenu has run.
     */
    MenuItem location;

    String staffId;
    /**
     * Salon whose reports every tab loads: set to the user's own salon in onViewCreated, then
     * replaced whenever a salon is picked in showLocations.
     */
    String salonId;

    /**
     * Takes no arguments; each tab's time range is decided later in onViewCreated, not here.
     */
    public static SummitOwnerSectionFragment newInstance() {
        SummitOwnerSectionFragment fragment = new SummitOwnerSectionFragment();
        return fragment;
    }


    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_summit_owner_section;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.summit_dashboard);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        // Keeps up to three pages on each side of the visible one alive, so all four default tabs
        // stay built; with five tabs, starting on the first, the fifth is created only when
        // approached.
        setOffscreenPageLimit(3);

        // titles and values are index-aligned: the loop below pairs titles.get(i) with
        // values.get(i), so every branch must give both lists the same length and order.
        List<String> titles;
        List<String> values;

        IntegrationTypeConstants type = UserManager.getMySalon().getIntegrationTypeConstants();

        // Default four tabs (today, week, 30 days, 90 days), kept whenever no branch below
        // replaces them; percent_d_days is formatted with the day count, e.g. 30.
        titles = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.percent_d_days, 30), getString(R.string.percent_d_days, 90));
        values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdLastMonth(), type.getOdLast90Days());

        if (UserManager.getMySalon().isMillennium()) {
            if (Constants.Salons.MATTHEW_MICHAELS_EXPERIENCE.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.monthly), getString(R.string.yearly));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdMonthly(), type.getOdYearly());
            } else if (Constants.Salons.TRU_SALON.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.percent_d_days, 30), getString(R.string.percent_d_days, 90), getString(R.string.l_6_months));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdLastMonth(), type.getOdLast90Days(), type.getOdLast180Days());
                // Five-tab layouts call makeTabScrollable so the extra tab label still fits across
                // the tab strip.
                makeTabScrollable();
            } else if (Constants.Salons.ROOTS_SALON.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.percent_d_days, 30), getString(R.string.mtd), getString(R.string.percent_d_days, 90));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdLastMonth(), type.getOdMonthly(), type.getOdLast90Days());
                makeTabScrollable();
            } else if (Constants.Salons.BLISS_HAIR_STUDIO.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.mtd), getString(R.string.last_month), getString(R.string.ytd));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdMonthly(), type.getOdLastMonth(), type.getOdYearly());
                makeTabScrollable();
            } else if (Constants.Salons.SALON_SECRETS_SPA.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.mtd), getString(R.string.last_month), getString(R.string.ytd));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdMonthly(), type.getOdLastMonth(), type.getOdYearly());
                makeTabScrollable();
            } else if (Constants.Salons.STUDIO_21.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.mtd), getString(R.string.last_month), getString(R.string.ytd));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdMonthly(), type.getOdLastMonth(), type.getOdYearly());
                makeTabScrollable();
            } else if (Constants.Salons.PANACHE_SALONS.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.mtd), getString(R.string.last_month), getString(R.string.ytd));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdMonthly(), type.getOdLastMonth(), type.getOdYearly());
                makeTabScrollable();
            } else {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.percent_d_days, 30), getString(R.string.percent_d_days, 90));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdLastMonth(), type.getOdLast90Days());
            }

        } else if (UserManager.getMySalon().isMindbody()) {
            titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.last_month), getString(R.string.last_90_days));
            values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdLastMonth(), type.getOdLast90Days());

        } else if (UserManager.getMySalon().isMikal()) {
            titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.last_month), getString(R.string.percent_d_days, 90));
            values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdLastMonth(), type.getOdLast90Days());
            makeTabScrollable();
        } else if (UserManager.getMySalon().isSalonbizDynamic()) {
            if (Constants.Salons.WAX_AND_WANE_WAXING_SALON.isMatchesLoggedInSalon()) {
                titles = Arrays.asList(getString(R.string.today), getString(R.string.last_week), getString(R.string.mtd), getString(R.string.last_month), getString(R.string.ytd));
                values = Arrays.asList(type.getOdToday(), type.getOdLastWeek(), type.getOdMonthly(), type.getOdLastMonth(), type.getOdYearly());
                makeTabScrollable();
            }
        }

        // Builds one tab per title, each getting a fresh fragment for its period value; e.g. index
        // 2 of the default set pairs the 30-day title with getOdLastMonth().
        ArrayList<BaseTabsActivity.TabHolder> tabHolders = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            tabHolders.add(new BaseTabsActivity.TabHolder(newInstance(values.get(i)), titles.get(i)));
        }
        setAdapter(tabHolders);

        setHasOptionsMenu(true);

        // Assigned after the adapter is set, so report loads start from the user's own salon.
        salonId = UserManager.getMySalon().getSalonId();

        // Returns false so the touch is only logged and never consumed; the pager still handles
        // swipes itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.log(this, "viewPager - onTouch().");
                return false;
            }
        });
    }


    /**
     * An empty "new_reports_url" preference selects the older DashboardFragment; any stored value
     * selects the dynamic dashboard, so every tab built in one pass is of the same kind.
     */
    private Fragment newInstance(@TimeType String timeType) {
        Utils.log(this, "Globals.loadPreferences(getContext(),\"new_reports_url\").length() : " + Globals.loadPreferences(getContext(), "new_reports_url").length());
        if (Globals.loadPreferences(getContext(), "new_reports_url").length() == 0) {
            return DashboardFragment.newInstance(timeType);
        } else {
            return DynamicSummitDashboardFragment.newInstance(timeType);
        }
    }


    /**
     * Loads the newly selected tab for the current salonId, so tabs not visible when the salon
     * changed pick up the new salon here.
     */
    @Override
    protected void onTabChanged(int newPosition) {
        loadReports(getFragment(newPosition));
    }

    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    /**
     * Only works when the visible tab is a DashboardFragment; any exception, including a failed
     * cast, is caught and its stack trace printed, so nothing else happens.
     */
    @Override
    public void reload(RequestManager requestManager) {
        try {
            DashboardFragment selectedFragment = ((DashboardFragment) getCurrentFragment());
            selectedFragment.loadReport(salonId, requestManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches on the fragment's runtime type to the matching overload; any other type falls
     * back to the dynamic-dashboard cast.
     */
    private void loadReports(Fragment fragment) {
        if (fragment instanceof DynamicSummitDashboardFragment) {
            loadReports((DynamicSummitDashboardFragment) fragment);
        } else if (fragment instanceof DashboardFragment) {
            loadReports((DashboardFragment) fragment);
        }else{
            loadReports((DynamicSummitDashboardFragment) fragment);
        }
    }


    private void loadReports(DynamicSummitDashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }

    private void loadReports(DashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }

    /**
     * Marks each related salon as selected when its trimmed id matches salonId ignoring case, e.g.
     * " ab12 " matches "AB12", so the current salon shows in bold.
     */
    private void showLocations() {
        List<Salon> salons = new ArrayList<>();

        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            salons.add(salon);
        }

        EnhancedObjectBasedBottomSheet<Salon> salonBottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, salons) {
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
        salonBottomSheet.show(view.findViewById(R.id.bottom_sheet));

        // Only the tapped salon's flag is set here; the earlier selection is recomputed the next
        // time the sheet opens. Changing salonId then reloading refreshes the visible tab only.
        salonBottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) salon -> {
            salon.isSelected = true;
            salonId = salon.getSalonId();

            reload();
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);

        location = menu.findItem(R.id.action_location);

        // Hiding for managers holds only while getRelatedSalons() is null; otherwise the next
        // check overrides it, e.g. a manager with three related salons still sees the item.
        if (UserManager.getCurrentUser().isManager()) {
            location.setVisible(false);
        }

        if (UserManager.getRelatedSalons() != null) {
            // Shown only when there is more than one related salon to switch between.
            location.setVisible(UserManager.getRelatedSalons().size() > 1 ? true : false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The location tap is still passed to super, so base menu handling runs as well.
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

}
