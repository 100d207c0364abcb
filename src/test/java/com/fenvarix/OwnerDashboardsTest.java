/*
 * Opens the owner dashboard section inside HomeActivity, the way a drawer entry would, and checks
 * what it shows for different salons: classic and dynamic dashboards, tabs taken from the reports
 * config, a custom sales range, and the location switch sheet. Each test signs in with a salon
 * code, calls open() to place OwnerSectionFragment in the content frame, and then waits on
 * asynchronous loads through waitToShow(), which collects the visible text of a view tree with
 * shown(). Drilling into a tile goes through next(), which finds the started
 * DashboardGraphActivity intent and builds that screen. pick() and clickText() imitate user input
 * on date pickers and list rows.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionFragment;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicDashboardFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The owner dashboard section (classic, dynamic, location switch) as the hub shows it: a drawer entry puts the
 * section in HomeActivity's content frame.
 */
@Config(qualifiers = "w480dp-h2400dp")
public class OwnerDashboardsTest extends AppTest {

    /** Logs the owner in at a salon as the login screen does. */
    static void owner(String salonCode) {
        // The same owner account is used every time; only the salon code changes which salon and
        // dashboard type load.
        login("olivia@maplelane.example", "owner451", salonCode);
    }

    /** What the hub does for a drawer entry: the title becomes the drawer value, the section fills the content frame. */
    static HomeActivity open(String drawerTitle, Fragment section) {
        // The drawer title is set before the activity is built, as the hub does when an entry is
        // chosen.
        Utils.setLeftDrawerValue(drawerTitle);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.changeFragment(R.id.content_frame, section, false);
        // Runs the pending fragment transaction so the section's views exist when the caller looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Every text and content description shown under view. */
    static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so hidden pages and rows contribute
        // nothing.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view.getContentDescription() != null) out.add(view.getContentDescription().toString());
        // Walks the children depth first, so the texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static List<String> waitToShow(View view, String text) {
        // The page loads asynchronously; the list is built again after the wait so the caller gets
        // the loaded contents.
        waitUntil(() -> shown(view).contains(text));
        return shown(view);
    }

    static TabLayout tabs(HomeActivity home) {
        return home.findViewById(R.id.tab_layout);
    }

    /** Opens the screen the activity started and runs its delayed first load. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Drains every started intent and keeps the last one for the wanted screen, skipping
            // any others the hub started.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) started[0] = i;
            }
            return started[0] != null;
        });
        Intent intent = started[0];
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Advances the main looper by 600 ms so the first load the screen posts with a delay gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return screen;
    }

    @Test
    public void classicDashboardComparesTodayWithLastYearAndOpensItsGraph() {
        owner("ELM");
        HomeActivity home = open("Dashboard", OwnerSectionFragment.newInstance());
        // The classic dashboard has four period tabs, and the third reads 30 Days.
        assertEquals(4, tabs(home).getTabCount());
        assertEquals("30 Days", tabs(home).getTabAt(2).getText().toString());
        View page = home.findViewById(R.id.view_pager);
        List<String> shown = waitToShow(page, "Maple Lane Elm");
        // Today: a $40 cut and $15 of wax, booked; a year ago a $35 walk-in cut.
        assertTrue(shown.contains("$40.00"));
        assertTrue(shown.contains("$15.00"));
        assertTrue(shown.contains("$55.00"));
        assertTrue(shown.contains("100%"));
        assertTrue(shown.contains("Mae Tanaka"));
        home.findViewById(R.id.item_service).performClick();
        DashboardGraphActivity graph = next(home, DashboardGraphActivity.class);
        assertEquals("Service", graph.getSupportActionBar().getTitle().toString());
        List<String> table = waitToShow(graph.findViewById(R.id.viewPagerReports), "Total");
        assertTrue(table.contains("Maple Lane Elm"));
        assertTrue(table.contains("40.00"));
        assertTrue(table.contains("14.29%"));
        ((TabLayout) graph.findViewById(R.id.tabsReports)).getTabAt(2).select();
        // Selecting the third report tab loads another page, so the wait ends once two Total rows
        // are visible.
        waitUntil(() -> shown(graph.findViewById(R.id.viewPagerReports)).stream().filter("Total"::equals).count() == 2);
    }

    @Test
    public void dynamicDashboardIsSignedAndShowsTilesLeadersAndTheTileGraph() {
        owner("MAPLE");
        HomeActivity home = open("Dashboard", OwnerSectionFragment.newInstance());
        View page = home.findViewById(R.id.view_pager);
        List<String> shown = waitToShow(page, "Maple Lane Salon");
        // Today: Sofia's $120 color with $28 retail and Theo's $45 blow-dry; a year ago $60 + $25.
        assertTrue(shown.contains("$193.00"));
        assertTrue(shown.contains("$165.00"));
        assertTrue(shown.contains("TOP LEADERS"));
        assertTrue(shown.contains("Sofia Lane"));
        assertTrue(shown.contains("Top 10 Leaders for Points"));
        // Clicking the Service tile opens its graph; this dashboard's graph shows three report
        // tabs.
        clickText(page, "Service");
        DashboardGraphActivity graph = next(home, DashboardGraphActivity.class);
        assertEquals(3, ((TabLayout) graph.findViewById(R.id.tabsReports)).getTabCount());
        List<String> table = waitToShow(graph.findViewById(R.id.viewPagerReports), "Total");
        assertTrue(table.contains("Maple Lane Salon"));
    }

    @Test
    public void dynamicIntegrationTakesItsTabsFromTheReportsConfigLoadedAtLogin() {
        owner("WILLOW");
        // The tabs come from the reports config loaded at login, so the section must not open
        // before that config has arrived.
        waitUntil(() -> UserManager.getInstance().getGetReportsWsConfigVo() != null);
        HomeActivity home = open("Dashboard", OwnerSectionFragment.newInstance());
        assertEquals(5, tabs(home).getTabCount());
        assertEquals("YTD", tabs(home).getTabAt(4).getText().toString());
        // Five tabs do not fit, so the tab strip scrolls.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs(home).getTabMode());
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Maple Lane Willow");
        assertTrue(shown.contains("$180.00"));
        assertTrue(shown.contains("June Alvarez"));
    }

    @Test
    public void customSalesRangeMustRunForwardAndIsTotalled() {
        owner("UPTOWN");
        HomeActivity home = open("Dashboard", OwnerSectionFragment.newInstance());
        assertEquals("Sales", tabs(home).getTabAt(4).getText().toString());
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The fifth tab holds the custom sales page.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        OwnerSectionFragment section = (OwnerSectionFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        View sales = section.getChildFragmentManager().getFragments().stream()
                .filter(f -> "CustomSales".equals(((DynamicDashboardFragment) f).timeType)).findFirst().get().getView();
        assertTrue(sales.findViewById(R.id.ll_sales_date_chooser).isShown());
        LocalDate today = LocalDate.now();
        pick(sales.findViewById(R.id.tv_from), today);
        // A To date 12 days before the From date is refused with an alert.
        String refused = alertAfter(() -> pick(sales.findViewById(R.id.tv_to), today.minusDays(12)));
        assertEquals("From Date\nshould be less than or equal to\nTo Date.", refused);
        pick(sales.findViewById(R.id.tv_from), today.minusDays(12));
        pick(sales.findViewById(R.id.tv_to), today);
        // The last 12 days: a $50 blowout with $24 of oil and a $130 color.
        List<String> shown = waitToShow(sales, "$204.00");
        assertTrue(shown.contains("Maple Lane Uptown"));
        assertTrue(shown.contains("$180.00"));
    }

    @Test
    public void locationSheetSwitchesTheSalonOfTheShownTab() {
        owner("MAPLE");
        HomeActivity home = open("Dashboard", OwnerSectionFragment.newInstance());
        View page = home.findViewById(R.id.view_pager);
        waitToShow(page, "Maple Lane Salon");
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_location).isVisible());
        shadowOf(home).clickMenuItem(R.id.action_location);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView salons = sheet.findViewById(R.id.recycler_view);
        // The sheet lists four salons for this owner.
        assertEquals(4, salons.getAdapter().getItemCount());
        clickText(salons, "Maple Lane Elm");
        // Choosing a salon closes the sheet.
        assertFalse(sheet.isShowing());
        List<String> shown = waitToShow(page, "Maple Lane Elm");
        assertTrue(shown.contains("$55.00"));
        tabs(home).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab also switches to the chosen salon, so its name shows on at least two
        // pages.
        waitUntil(() -> shown(page).stream().filter("Maple Lane Elm"::equals).count() >= 2);
    }

    @Test
    public void locationItemIsHiddenWithASingleSalon() {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        HomeActivity home = open("Dashboard", OwnerSectionFragment.newInstance());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // With a single salon the menu item still exists but is hidden.
        assertNotNull(toolbar.getMenu().findItem(R.id.action_location));
        assertFalse(toolbar.getMenu().findItem(R.id.action_location).isVisible());
    }

    /** Picks a date in the date picker the label opens. */
    static void pick(TextView label, LocalDate date) {
        label.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero while LocalDate counts from one, so March (3) is
        // passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button delivers the date to the screen's listener; idling then runs
        // whatever that listener posts.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the list row (or view) that shows the text. */
    static void clickText(View root, String text) {
        View hit = find(root, text);
        assertNotNull("nothing shows " + text, hit);
        // Climbs from the matched text to the nearest view with a click listener, stopping at a
        // RecyclerView row or at the top of the tree, so the click lands on the row or button that
        // handles it.
        while (!(hit.getParent() instanceof RecyclerView) && hit.getParent() instanceof View && !hit.hasOnClickListeners()) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // Matches only exact TextView text and ignores visibility, unlike shown(); the first match
        // in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }
}
