package com.fenvarix;

import static com.fenvarix.OwnerDashboardsTest.clickText;
import static com.fenvarix.OwnerDashboardsTest.next;
import static com.fenvarix.OwnerDashboardsTest.open;
import static com.fenvarix.OwnerDashboardsTest.owner;
import static com.fenvarix.OwnerDashboardsTest.waitToShow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvarix.pojos.SRDataItem;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionScoreCardFragment;
import com.fenvarix.ui.screens.owner.dashboard.PreConsultationFormFragment;
import com.fenvarix.ui.screens.owner.dashboard.ServiceOrRetailSalesActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitDashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitLevelsActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitOwnerSectionFragment;
import com.fenvarix.ui.screens.owner.dashboard.SummitReportGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.WeeklyOwnerSectionFragment;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

/**
 * The other owner sections and screens (L3 to L7, L9), opened from the hub as the drawer does.
 */
@Config(qualifiers = "w480dp-h2400dp")
public class OwnerReportsTest extends AppTest {

    @Test
    public void summitDashboardShowsItsSectionsAndOpensTheYearGraph() {
        owner("MAPLE");
        HomeActivity home = open("Summit Dashboard", SummitOwnerSectionFragment.newInstance());
        View page = home.findViewById(R.id.view_pager);
        List<String> shown = waitToShow(page, "Results");
        // Today: Ava's first visit (booked, $120 color, $28 retail) and Emma's walk-in $45 blow-dry.
        assertTrue(shown.contains("clientele"));
        assertTrue(shown.contains("$14.00"));
        assertTrue(shown.contains("50%"));
        assertTrue(shown.contains("Goal 40"));
        assertTrue(shown.contains("$193.00"));
        clickText(page, "Service");
        SummitDashboardGraphActivity graph = next(home, SummitDashboardGraphActivity.class);
        assertFalse(graph.findViewById(R.id.tabsReports).isShown());
        List<String> table = waitToShow(graph.findViewById(R.id.viewPagerReports), "Total");
        assertTrue(table.contains("Maple Lane Salon"));
    }

    @Test
    public void summitDashboardOfASalonbizReportsSalonShowsItsGoals() {
        owner("UPTOWN");
        HomeActivity home = open("Summit Dashboard", SummitOwnerSectionFragment.newInstance());
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Maple Lane Uptown");
        assertTrue(shown.contains("Goal 50"));
        assertTrue(shown.contains("$0.00"));
    }

    @Test
    public void weeklyDashboardShowsThePeriod() {
        owner("MAPLE");
        HomeActivity home = open("Weekly Dashboard", WeeklyOwnerSectionFragment.newInstance());
        assertEquals(4, ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Maple Lane Salon");
        assertTrue(shown.contains("Services"));
        assertTrue(shown.contains("$193.00"));
    }

    @Test
    public void scoreCardTotalsTheOwnersSalonsAndOpensAMetricGraph() {
        owner("MAPLE");
        HomeActivity home = open("Score Card", OwnerSectionScoreCardFragment.newInstance());
        View page = home.findViewById(R.id.view_pager);
        String today = LocalDate.now().toString();
        List<String> shown = waitToShow(page, today + " to " + today);
        // Today over Olivia's four salons: $193 + $215 + $0 + $55.
        assertTrue(shown.contains("Total Company"));
        assertTrue(shown.contains("$463.00"));
        assertTrue(shown.contains("Maple Lane Willow"));
        clickText(page, "Total Sales");
        DashboardGraphActivity graph = next(home, DashboardGraphActivity.class);
        assertEquals("Total Sales", graph.getSupportActionBar().getTitle().toString());
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) graph.findViewById(R.id.tabsReports)).getTabCount());
        List<String> table = waitToShow(graph.findViewById(R.id.viewPagerReports), "Total");
        assertTrue(table.contains("Maple Lane Salon"));
    }

    @Test
    public void scoreCardOfADynamicIntegrationSalonStartsWithIt() {
        owner("WILLOW");
        HomeActivity home = open("Score Card", OwnerSectionScoreCardFragment.newInstance());
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Total Company");
        assertTrue(shown.contains("$463.00"));
        assertTrue(shown.indexOf("Maple Lane Willow") < shown.indexOf("Maple Lane Salon"));
    }

    @Test
    public void summitLevelsListTheSalonsLevels() {
        owner("MAPLE");
        SummitLevelsActivity levels = Robolectric.buildActivity(SummitLevelsActivity.class).setup().get();
        List<String> shown = waitToShow(levels.findViewById(R.id.rv_summit_levels), "Level 3");
        assertTrue(shown.contains("Level 1"));
        assertTrue(shown.contains("Commission"));
    }

    @Test
    public void summitLevelsOfAStylistStartWithTheirOwnLevel() {
        loginAsStylist();
        SummitLevelsActivity levels = Robolectric.buildActivity(SummitLevelsActivity.class).setup().get();
        // Sofia's last 30 days: $120 today and $150 twenty days ago, past Level 2's $250.
        List<String> shown = waitToShow(levels.findViewById(R.id.rv_summit_levels), "Sofia Lane, last 30 days: Level 2");
        assertTrue(shown.contains("270.00"));
    }

    @Test
    public void summitReportMonthOpensThatMonthsSalesPerStylist() {
        owner("MAPLE");
        LocalDate today = LocalDate.now();
        String month = today.getMonth().getDisplayName(TextStyle.FULL, Locale.US);
        JsonObject months = new JsonObject();
        months.add(month, new JsonObject());
        months.getAsJsonObject(month).addProperty("service_sales", "165");
        SRDataItem item = new SRDataItem("Service Sales", months, "service_sales", true, false, false, false, false, null, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SummitReportGraphActivity.navigate(home, item, String.valueOf(today.getYear()), true);
        SummitReportGraphActivity graph = next(home, SummitReportGraphActivity.class);
        assertEquals(1, ((HorizontalBarChart) graph.findViewById(R.id.hbc_summit_reports)).getBarData().getXValCount());
        clickText(graph.findViewById(R.id.rv_sr_list), month);
        ServiceOrRetailSalesActivity sales = next(graph, ServiceOrRetailSalesActivity.class);
        assertEquals("Service Sales", BaseActivity.getActionBarTitleText());
        List<String> shown = waitToShow(sales.findViewById(R.id.rv_srs), "Sofia Lane");
        assertTrue(shown.contains("Theo Brooks"));
    }

    @Test
    public void preConsultationFormNeedsEveryAnswerThenSavesIt() {
        owner("MAPLE");
        HomeActivity home = open("Pre-Consultation Form", PreConsultationFormFragment.newInstance());
        LinearLayout fields = home.findViewById(R.id.ll_parent);
        waitToShow(fields, "Medications you take");
        assertEquals(3, fields.getChildCount());
        answer(fields, 0, "None");
        shadowOf(home).clickMenuItem(R.id.action_done);
        assertEquals("Please Enter All Fields", ShadowToast.getTextOfLatestToast());
        answer(fields, 1, "Vitamin D");
        answer(fields, 2, "Trim and gloss");
        String saved = alertAfter(() -> shadowOf(home).clickMenuItem(R.id.action_done));
        assertEquals("Form saved for client 9397", saved);
        assertEquals("", ((EditText) ((ViewGroup) fields.getChildAt(2)).getChildAt(1)).getText().toString());
    }

    static void answer(LinearLayout fields, int row, String text) {
        ((EditText) ((ViewGroup) fields.getChildAt(row)).getChildAt(1)).setText(text);
    }
}
