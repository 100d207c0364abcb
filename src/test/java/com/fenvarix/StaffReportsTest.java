package com.fenvarix;

import static com.fenvarix.OwnerDashboardsTest.shown;
import static com.fenvarix.OwnerDashboardsTest.waitToShow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetor.models.reports.Report;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionServiceRetailReportActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The staff reports as a stylist opens them from the hub's drawer. */
@Config(qualifiers = "w480dp-h2400dp")
public class StaffReportsTest extends AppTest {

    static HomeActivity drawer(int navId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The first view under root showing text. */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks the view or the nearest parent that takes clicks (a tile). */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next screen of that type the activity started. */
    static Intent started(android.app.Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void reportsShowTheStylistsOwnDayAndATileOpensItsComparison() {
        loginAsStylist();
        HomeActivity home = drawer(R.id.nav_staff_reports);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("Today", tabs.getTabAt(0).getText().toString());
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Sofia Lane - Maple Lane Salon");
        // Today Sofia sold a $120 colour and $28 of retail on one booked, prebooked ticket.
        assertTrue(shown.toString(), shown.contains("$148.00"));
        assertTrue(shown.contains("$120.00"));
        assertTrue(shown.contains("$28.00"));
        assertTrue(shown.contains("FORECAST"));
        tap(find(home.findViewById(R.id.view_pager), "Service"));
        Intent next = started(home, CommissionComparisonReportsActivity.class);
        assertEquals("Service", next.getStringExtra("titleText"));
    }

    @Test
    public void weeklyReportOfTheMonthTotalsTheStylistsSales() {
        loginAsStylist();
        HomeActivity home = drawer(R.id.nav_weekly_reports);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("Monthly", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Sofia Lane");
        // This month: the $120 colour and $28 of retail of today; a new guest.
        assertTrue(shown.toString(), shown.contains("$148.00"));
        assertTrue(shown.contains("$120.00"));
        assertTrue(shown.contains("SERVICE"));
        // A dynamic-integration salon's constants give the weekly reports no time types: the hub says so and stays up.
        login("june@maplelane.example", "stylist471", "WILLOW");
        assertEquals("No integration is enabled for this salon.", alertAfter(() -> drawer(R.id.nav_weekly_reports)));
    }

    @Test
    public void summitReportsShowTodaysClienteleServicesAndResults() {
        loginAsStylist();
        HomeActivity home = drawer(R.id.nav_summit_reports);
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Sofia Lane");
        assertTrue(shown.toString(), shown.contains("Results"));
        assertTrue(shown.contains("$148.00"));
        assertTrue(shown.contains("$28.00"));
        // Yearly asks for last month's report.
        OwnerDashboardsTest.clickText(home.findViewById(R.id.view_pager), "Yearly");
        waitToShow(home.findViewById(R.id.view_pager), OwnerReportsTest.lastMonth());
    }

    @Test
    public void serviceComparisonSetsTheMonthAgainstLastYear() {
        loginAsStylist();
        HomeActivity home = drawer(R.id.nav_staff_reports);
        waitToShow(home.findViewById(R.id.view_pager), "Sofia Lane - Maple Lane Salon");
        tap(find(home.findViewById(R.id.view_pager), "Service"));
        CommissionComparisonReportsActivity graph = OwnerDashboardsTest.next(home, CommissionComparisonReportsActivity.class);
        assertEquals("Month", ((TabLayout) graph.findViewById(R.id.tabsReports)).getTabAt(0).getText().toString());
        // This month Sofia's services came to $120, on the same dates a year ago to $60.
        List<String> table = waitToShow(graph.findViewById(R.id.viewPagerReports), "Total");
        assertTrue(table.toString(), table.contains("120.00"));
        assertTrue(table.contains("60.00"));
    }

    @Test
    public void retailPerServiceReportsOfTheMonthWithTheTeamAverages() {
        loginAsStylist();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BaseRequest request = new BaseRequest("451", "1003");
        Report[] got = new Report[2];
        new RequestManager(home).getCommissionReports(request, report -> got[0] = report);
        waitUntil(() -> got[0] != null);
        new RequestManager(home).getTeamBaseReports(request, report -> got[1] = report);
        waitUntil(() -> got[1] != null);
        // This month Sofia has one prebooked ticket: a $120 colour and $28 of retail.
        assertEquals(120.0, got[0].getTotalServiceSales(), 0.001);
        assertEquals("28.00", got[0].getRPCT());
        assertEquals("Sofia Lane", got[0].getHighestPrebookSoldEmployee());
        assertEquals("100.00", got[0].getHighestPrebookValue());
        assertEquals("", got[0].getSkillSetAvgRpct());
        // Her group (Sofia, and Theo with $22 of retail over two tickets) averages an RPCT of 19.50.
        assertEquals("19.50", got[1].getSkillSetAvgRpct());
    }

    @Test
    public void serviceAndRetailTileListsThisWeeksSalesByDay() {
        loginAsStylist();
        HomeActivity home = drawer(R.id.nav_staff_reports);
        waitToShow(home.findViewById(R.id.view_pager), "Sofia Lane - Maple Lane Salon");
        tap(find(home.findViewById(R.id.view_pager), "Service & Retail"));
        CommissionServiceRetailReportActivity report = OwnerDashboardsTest.next(home, CommissionServiceRetailReportActivity.class);
        View pages = report.findViewById(R.id.viewPagerReports);
        // The last of four weeks holds today's $120 colour and $28 of retail (the report waits 3 s before it shows).
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shown(pages).contains("$ 148");
        });
        assertTrue(shown(pages).contains("$ 120"));
        // Two weeks back: a $150 colour and $30 of retail, 20 days ago.
        tap(find(pages, "Prev"));
        tap(find(pages, "Prev"));
        List<String> shown = shown(pages);
        assertTrue(shown.toString(), shown.contains("$ 180"));
        assertTrue(shown.contains("$ 150"));
    }

    @Test
    public void aReportForAStaffMemberOfAnotherSalonIsRefused() {
        loginAsStylist();
        // Remy works at the Larch salon, not at Maple Lane.
        UserManager.getCurrentUser().staffId = "4912";
        HomeActivity home = drawer(R.id.nav_summit_reports);
        waitUntil(() -> {
            android.app.Dialog alert = ShadowDialog.getLatestDialog();
            return alert != null && alert.findViewById(android.R.id.message) != null
                    && "Unknown staff member for this salon".equals(((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        });
        assertTrue(shown(home.findViewById(R.id.view_pager)).stream().noneMatch(t -> t.startsWith("$")));
    }
}
