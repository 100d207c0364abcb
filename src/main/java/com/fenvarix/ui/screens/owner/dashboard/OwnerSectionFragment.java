/*
 * Builds the owner dashboard as a tab pager where each tab shows reports for one period.
 * onViewCreated picks tab titles and matching time-type keys from the salon's integration. They
 * come either from a server-supplied tab list or from fixed per-integration and per-salon sets,
 * and one child fragment is created per pair. The salonId field is shared state: it starts as the
 * logged-in salon, is replaced by the location picker, and every reload path passes it to the
 * child fragment. Tab changes, reload() and the picker all go through loadReports, which
 * dispatches on the child's runtime type.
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
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicDashboardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OwnerSectionFragment extends BaseTabsFragment {

    /**
     * Salon whose reports the tabs load; set at the end of onViewCreated and changed by the
     * location picker, so it stays null if onViewCreated returns early.
     */
    String salonId;
    String staffId;

    /**
     * Location action taken from the inflated menu; its visibility is decided in
     * onCreateOptionsMenu.
     */
    MenuItem location;

    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTitle(R.string.dashboard);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        setOffscreenPageLimit(3);

        IntegrationTypeConstants integrationType = UserManager.getMySalon().getIntegrationTypeConstants();
        GetReportsWsConfigVo getReportsWsConfigVo = UserManager.getInstance().getGetReportsWsConfigVo();

        Utils.log(this,"UserManager.getMySalon().isDynamicIntegration() :"+UserManager.getMySalon().isDynamicIntegration());
        Utils.log(this,"getReportsWsConfigVo : "+getReportsWsConfigVo);

        // A dynamic integration needs the reports config for its tab list; without it the dialog
        // is shown and setup stops, so no adapter, options menu or salonId is set.
        if(UserManager.getMySalon().isDynamicIntegration() && getReportsWsConfigVo == null){
            Utils.showNoIntegrationEnabledDialog(getActivity());
            return;
        }

        // Titles and time types are parallel lists: index i of each becomes one tab. Branches
        // either fill these ArrayLists or replace them with fixed-size Arrays.asList lists.
        List<String> tabTitles = new ArrayList<>();
        List<String> timeTypes = new ArrayList<>();

        Utils.log(this,"getMySalon().isDynamicIntegration() : "+UserManager.getMySalon().isDynamicIntegration());

        if(UserManager.getMySalon().isDynamicIntegration()){
            // Server-defined tabs are taken in order, and each tab supplies both its title and its
            // time-type key.
            List<Tab> tabs = getReportsWsConfigVo.getData().getOwnerDashboard().getTabs();

            for(Tab tab: tabs){
                tabTitles.add(tab.getTitle());
                timeTypes.add(tab.getTimeType());
            }
            // Five or more server tabs switch to scrolling tabs; exactly four stay fixed.
            if(tabs.size() > 4){makeTabScrollable(); }
        }
        else if(UserManager.getMySalon().isMillennium()){
            // Per-salon sets are checked before the integration's default set, and the first
            // matching salon constant wins.
            if(Constants.Salons.MATTHEW_MICHAELS_EXPERIENCE.isMatchesLoggedInSalon()){
                tabTitles = Arrays.asList(getString(R.string.today),
                        getString(R.string.week),
                        getString(R.string.monthly),
                        getString(R.string.yearly));

                timeTypes = Arrays.asList(integrationType.getOdToday(),
                        integrationType.getOdLastWeek(),
                        integrationType.getOdMonthly(),
                        integrationType.getOdYearly());
            }else if(Constants.Salons.TRU_SALON.isMatchesLoggedInSalon()){
                // The 30 and 90 come from the percent_d_days format string; the last entry pairs
                // the 180-days key with the six-months title.
                tabTitles = Arrays.asList(getString(R.string.today),
                        getString(R.string.week),
                        getString(R.string.percent_d_days,30),
                        getString(R.string.percent_d_days,90),
                        getString(R.string.l_6_months));

                timeTypes = Arrays.asList(
                        integrationType.getOdToday(),
                        integrationType.getOdLastWeek(),
                        integrationType.getOdLastMonth(),
                        integrationType.getOdLast90Days(),
                        integrationType.getOdLast180Days()
                        );
                makeTabScrollable();
            }
            else if(Constants.Salons.ROOTS_SALON.isMatchesLoggedInSalon()){
                tabTitles = Arrays.asList(getString(R.string.today),
                        getString(R.string.week),
                        getString(R.string.percent_d_days,30), getString(R.string.mtd),
                        getString(R.string.percent_d_days,90));

                timeTypes = Arrays.asList(integrationType.getOdToday(),
                        integrationType.getOdLastWeek(),
                        integrationType.getOdLastMonth(),
                        integrationType.getOdMonthly(),
                        integrationType.getOdLast90Days());
                makeTabScrollable();
            }
            else {
                tabTitles = Arrays.asList(getString(R.string.today),
                        getString(R.string.week),
                        getString(R.string.percent_d_days,30),
                        getString(R.string.percent_d_days,90));

                timeTypes = Arrays.asList(integrationType.getOdToday(),
                        integrationType.getOdLastWeek(),
                        integrationType.getOdLastMonth(),
                        integrationType.getOdLast90Days());
            }
        }

        else if(UserManager.getMySalon().isMindbody()){
            tabTitles = Arrays.asList(getString(R.string.today),
                    getString(R.string.last_week),
                    getString(R.string.last_month),
                    getString(R.string.last_90_days));
            timeTypes = Arrays.asList(integrationType.getOdToday(), integrationType.getOdLastWeek(),
                    integrationType.getOdLastMonth(), integrationType.getOdLast90Days());
        }
        else if(UserManager.getMySalon().isMikal()){
            tabTitles = Arrays.asList(getString(R.string.today),
                    getString(R.string.last_week),
                    getString(R.string.last_month),
                    getString(R.string.percent_d_days, 90));
            timeTypes = Arrays.asList(integrationType.getOdToday(), integrationType.getOdLastWeek(),
                    integrationType.getOdLastMonth(), integrationType.getOdLast90Days());
            makeTabScrollable();
        }
        else if(UserManager.getMySalon().isSalonIris()){
            // Only the one salon constant gets tabs here; any other salon on this integration
            // keeps the empty lists, so the loop below adds no tabs.
            if(Constants.Salons.GLOWBEAUTY_SALON.isMatchesLoggedInSalon()) {
                    tabTitles = Arrays.asList(getString(R.string.today),
                            getString(R.string.last_week),
                            getString(R.string.last_month),
                            getString(R.string.monthly),
                            getString(R.string.last_90_days),
                            getString(R.string.yearly));
                    timeTypes = Arrays.asList(integrationType.getOdToday(), integrationType.getOdLastWeek(),
                            integrationType.getOdLastMonth(), integrationType.getOdMonthly(),
                            integrationType.getOdLast90Days(),integrationType.getOdYearly());
                    makeTabScrollable();

            }
        }
        else if(UserManager.getMySalon().isSalonbizDynamic()){

            if(Constants.Salons.LAVISH_SALON.isMatchesLoggedInSalon()){
                tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.week),
                        getString(R.string.monthly),
                        getString(R.string.percent_d_days,90),
                        getString(R.string.sales));
                // The fifth tab uses the custom-sales key instead of a date range.
                timeTypes = Arrays.asList(integrationType.getOdToday(), integrationType.getOdLastWeek(),
                        integrationType.getOdMonthly(), integrationType.getOdLast90Days(), integrationType.getOdCustomSales());
                makeTabScrollable();

            }else{
                tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.week),
                        getString(R.string.percent_d_days,30), getString(R.string.percent_d_days,90));
                timeTypes = Arrays.asList(integrationType.getOdToday(), integrationType.getOdLastWeek(),
                        integrationType.getOdLastMonth(), integrationType.getOdLast90Days());
            }
        }
        else if(UserManager.getMySalon().isBooker()){
            tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.last_week),
                    getString(R.string.last_month),
                    getString(R.string.monthly),
                    getString(R.string.last_90_days));
            timeTypes = Arrays.asList(integrationType.getOdToday(), integrationType.getOdLastWeek(),
                    integrationType.getOdLastMonth(), integrationType.getOdMonthly(), integrationType.getOdLast90Days());
            makeTabScrollable();

        }
        else  {
            // Default set for integrations not matched above: today, week, 30 days and 90 days.
            tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.week),
                    getString(R.string.percent_d_days,30),
                    getString(R.string.percent_d_days,90));

            timeTypes = Arrays.asList(integrationType.getOdToday(), integrationType.getOdLastWeek(),
                    integrationType.getOdLastMonth(), integrationType.getOdLast90Days());
        }

        ArrayList<BaseTabsActivity.TabHolder> tabs = new ArrayList<>();

        // The loop runs over the titles, so timeTypes must have at least as many entries; for
        // example, four titles and four keys give four tabs, with title i paired with key i.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabs.add(new BaseTabsActivity.TabHolder(newInstance(timeTypes.get(i)), tabTitles.get(i)));
        }

        setAdapter(tabs);
        setHasOptionsMenu(true);
        salonId = UserManager.getMySalon().getSalonId();
        // The listener only logs; returning false leaves the touch unconsumed, so the pager still
        // handles swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.log(this, "viewPager - onTouch().");
                return false;
            }
        });
    }


    // The dynamic dashboard is used once a reports URL has been stored
    private Fragment newInstance(@TimeType String timeType) {
        Utils.log(this,"Globals.loadPreferences(getContext(),\"new_reports_url\").length() : "+Globals.loadPreferences(getContext(),"new_reports_url").length());
        // The preference is read again for each tab, so all tabs built in one onViewCreated pass
        // get the same fragment type unless the stored value changes between calls.
        return Globals.loadPreferences(getContext(),"new_reports_url").length() == 0 ? DashboardFragment.newInstance(timeType) : DynamicDashboardFragment.newInstance(timeType);
    }

    @Override
    protected void onTabChanged(int position) {
        // Each tab switch reloads the selected tab with the current salonId, so a tab picks up a
        // location chosen while another tab was shown.
        loadReports(getFragment(position));
    }

    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    private void loadReports(Fragment fragment) {
        // Dispatches on the runtime class; any child that is neither type reaches the final
        // branch, which casts to DynamicDashboardFragment.
        if (fragment instanceof DynamicDashboardFragment) {
            ((DynamicDashboardFragment)fragment).reloadReport(salonId);
        }
        else if (fragment instanceof DashboardFragment) {
            ((DashboardFragment)fragment).reloadReport(salonId);
        }
        else {
            ((DynamicDashboardFragment)fragment).reloadReport(salonId);
        }
    }
    /**
     * Java picks overloads by the argument's static type, so these typed overloads run only when
     * the caller already holds that subclass; Fragment-typed calls go through the method above.
     */
    private void loadReports(DynamicDashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }
    private void loadReports(DashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }

    @Override
    public void reload(RequestManager requestManager) {
        try {
            // Only the classic dashboard receives the RequestManager; the dynamic one loads with
            // salonId alone. Any exception, a failed cast included, is printed and the current tab
            // stays as it was.
            if(getCurrentFragment() instanceof DynamicDashboardFragment)
                ((DynamicDashboardFragment)getCurrentFragment()).loadReport(salonId);
            else ((DashboardFragment)getCurrentFragment()).loadReport(salonId,requestManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocations() {
        List<Salon> salons = new ArrayList<>();
        // Marks the current salon by comparing ids after trimming and ignoring case, so " AB1"
        // matches "ab1".
        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            salons.add(salon);
        }
        // Selected rows render bold and all others normal.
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
        // Picking a row stores its id and reloads only the current tab; other tabs reload with the
        // new id when shown. Earlier selections are not cleared here but are recomputed the next
        // time the sheet opens.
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

        // The related-salon check runs after this, so whenever that list is non-null its size
        // decides visibility: one salon hides the picker, two or more show it.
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
        // The item is still passed to the superclass after the picker opens.
        if (item.getItemId() == R.id.action_location) showLocations();
        return super.onOptionsItemSelected(item);
    }

    public static OwnerSectionFragment newInstance(){
        return new OwnerSectionFragment();
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_owner_section;
    }
}
