/*
 * Robolectric tests that put each owner report section into the home screen as the drawer would,
 * wait for its figures, then check totals, goals and the graph or detail screens that a tap opens.
 * The logging-in, opening, waiting and tapping helpers are the static ones imported from the
 * dashboard tests. Each test is therefore a chain of owner(code), open(title, fragment),
 * waitToShow, clickText and next calls, each working on what the step before returned. Every test
 * runs on a tall 480 by 2400 dp screen set by the class's Config qualifiers.
 */
package com.fenvarix;

import static com.fenvarix.OwnerDashboardsTest.clickText;
import static com.fenvarix.OwnerDashboardsTest.next;
import static com.fenvarix.OwnerDashboardsTest.open;
import static com.fenvarix.OwnerDashboardsTest.owner;
import static com.fenvarix.OwnerDashboardsTest.tabs;
import static com.fenvarix.OwnerDashboardsTest.waitToShow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionScoreCardFragment;
import com.fenvarix.ui.screens.owner.dashboard.PreConsultationFormFragment;
import com.fenvarix.ui.screens.owner.dashboard.ServiceOrRetailSalesActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitDashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitLevelsActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitOwnerSectionFragment;
import com.fenvarix.ui.screens.owner.dashboard.SummitReportGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitReportsActivity;
import com.fenvarix.ui.screens.owner.dashboard.WeeklyOwnerSectionFragment;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

/**
 * The other owner sections and screens, opened from the hub as the drawer does.
 */
@Config(qualifiers = "w480dp-h2400dp")
public class OwnerReportsTest extends AppTest {

    @Test
    public void summitDashboardShowsItsSectionsAndOpensTheYearGraph() {
        owner("MAPLE");
        HomeActivity home = open("Summit Dashboard", SummitOwnerSectionFragment.newInstance());
        View page = home.findViewById(R.id.view_pager);
        // Every assertion below reads the list of texts returned here, not the live page.
        List<String> shown = waitToShow(page, "Results");
        // Today: Ava's first visit (booked, $120 color, $28 retail) and Emma's walk-in $45 blow-dry.
        assertTrue(shown.contains("clientele"));
        assertTrue(shown.contains("$14.00"));
        assertTrue(shown.contains("50%"));
        assertTrue(shown.contains("Goal 40"));
        // $193.00 is the whole day for this salon, 120 + 28 + 45.
        assertTrue(shown.contains("$193.00"));
        clickText(page, "Service");
        // Tapping "Service" starts the summit graph screen, and next picks up that started screen
        // from the home activity.
        SummitDashboardGraphActivity graph = next(home, SummitDashboardGraphActivity.class);
        // Opened from the dashboard, the graph screen keeps its report tabs hidden and shows a
        // single table.
        assertFalse(graph.findViewById(R.id.tabsReports).isShown());
        List<String> table = waitToShow(graph.findViewById(R.id.viewPagerReports), "Total");
        assertTrue(table.contains("Maple Lane Salon"));
    }

    @Test
    public void summitDashboardOfASalonbizReportsSalonShowsItsGoals() {
        owner("UPTOWN");
        HomeActivity home = open("Summit Dashboard", SummitOwnerSectionFragment.newInstance());
        // Waits on the salon's own name rather than on a figure, then checks that its goal and a
        // zero amount also reached the page.
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Maple Lane Uptown");
        assertTrue(shown.contains("Goal 50"));
        assertTrue(shown.contains("$0.00"));
    }

    @Test
    public void weeklyDashboardShowsThePeriod() {
        owner("MAPLE");
        HomeActivity home = open("Weekly Dashboard", WeeklyOwnerSectionFragment.newInstance());
        // The weekly section's tab bar holds exactly four periods.
        assertEquals(4, ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Maple Lane Salon");
        assertTrue(shown.contains("Services"));
        // The same day total as on the summit dashboard for this salon.
        assertTrue(shown.contains("$193.00"));
        // Yearly asks for last month's report.
        clickText(home.findViewById(R.id.view_pager), "Yearly");
        // The expected text comes from lastMonth, so the check follows the calendar month in which
        // the test runs.
        waitToShow(home.findViewById(R.id.view_pager), lastMonth());
    }

    /** Last month's date range as the summit and weekly reports show it. */
    static String lastMonth() {
        // minusMonths(1) runs before withDayOfMonth(1), so a run in January yields the first of
        // the previous year's December.
        LocalDate first = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MM-dd-yyyy");
        // Adding a month and stepping back a day gives that month's last day: the 28th or 29th for
        // February, the 30th or 31st otherwise. Both ends use MM-dd-yyyy and are joined by " - ".
        return format.format(first) + " - " + format.format(first.plusMonths(1).minusDays(1));
    }

    @Test
    public void scoreCardTotalsTheOwnersSalonsAndOpensAMetricGraph() {
        owner("MAPLE");
        HomeActivity home = open("Score Card", OwnerSectionScoreCardFragment.newInstance());
        View page = home.findViewById(R.id.view_pager);
        // LocalDate.toString is ISO yyyy-MM-dd, and the card's period header for today shows that
        // date twice around " to ".
        String today = LocalDate.now().toString();
        List<String> shown = waitToShow(page, today + " to " + today);
        // Today over Olivia's four salons: $193 + $215 + $0 + $55.
        assertTrue(shown.contains("Total Company"));
        assertTrue(shown.contains("$463.00"));
        assertTrue(shown.contains("Maple Lane Willow"));
        // Tapping a metric name opens its graph screen, titled after that metric.
        clickText(page, "Total Sales");
        DashboardGraphActivity graph = next(home, DashboardGraphActivity.class);
        assertEquals("Total Sales", graph.getSupportActionBar().getTitle().toString());
        // Unlike the summit graph, this graph shows two report tabs.
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) graph.findViewById(R.id.tabsReports)).getTabCount());
        List<String> table = waitToShow(graph.findViewById(R.id.viewPagerReports), "Total");
        assertTrue(table.contains("Maple Lane Salon"));
    }

    @Test
    public void scoreCardLeftBeforeItsReportArrivesShowsNoError() {
        owner("MAPLE");
        HomeActivity home = open("Score Card", OwnerSectionScoreCardFragment.newInstance());
        String today = LocalDate.now().toString();
        waitToShow(home.findViewById(R.id.view_pager), today + " to " + today);
        // Selecting the second tab asks for the week's report and shows a progress dialog until
        // the report arrives.
        tabs(home).getTabAt(1).select();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // the user opens another section while the week's report is on its way
        home.changeFragment(R.id.content_frame, new Fragment(), false);
        home.getSupportFragmentManager().executePendingTransactions();
        // The reply still arrives and closes the dialog even though its fragment is gone.
        waitUntil(() -> !progress.isShowing());
        // The latest dialog is still the progress one, so no error dialog opened after the score
        // card went away.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void scoreCardOfADynamicIntegrationSalonStartsWithIt() {
        owner("WILLOW");
        HomeActivity home = open("Score Card", OwnerSectionScoreCardFragment.newInstance());
        List<String> shown = waitToShow(home.findViewById(R.id.view_pager), "Total Company");
        // The WILLOW owner sees the same company total as the MAPLE owner.
        assertTrue(shown.contains("$463.00"));
        // The WILLOW salon's row comes before the MAPLE salon's row.
        assertTrue(shown.indexOf("Maple Lane Willow") < shown.indexOf("Maple Lane Salon"));
    }

    @Test
    public void summitLevelsListTheSalonsLevels() {
        owner("MAPLE");
        // Built directly rather than from the hub; setup runs the lifecycle from create through
        // visible.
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
        SummitReportsActivity reports = next(OlderScreensTest.hubEntry(R.id.nav_summit_month_reports), SummitReportsActivity.class);
        // The salon's service lines: $165 today, $40, $150 and $40 three, twenty and 45 days ago.
        LocalDate today = LocalDate.now();
        // The expected totals are worked out from the fixture's day offsets, so the test holds on
        // any run date. On the 25th of any month but January, offsets 0, 3 and 20 stay in the
        // month (165 + 40 + 150 = 355), and 45 days back is the previous month of the same year,
        // so month is 355 and year 395. On the 10th of January, 20 and 45 days back fall in the
        // previous year, so both totals are 165 + 40 = 205.
        double year = 0, month = 0;
        for (int[] line : new int[][]{{0, 165}, {3, 40}, {20, 150}, {45, 40}}) {
            LocalDate day = today.minusDays(line[0]);
            year += day.getYear() == today.getYear() ? line[1] : 0;
            month += day.getYear() == today.getYear() && day.getMonth() == today.getMonth() ? line[1] : 0;
        }
        List<String> rows = waitToShow(reports.findViewById(R.id.rv_summit_levels), "Service Sales");
        // The screen's title text holds the current year, which is the period the yearly totals
        // cover.
        assertEquals(String.valueOf(today.getYear()), BaseActivity.getTextView().getText().toString());
        // The amount sits in the row right after its label, with grouping and no decimals, so 395
        // reads "$395".
        assertEquals(String.format(Locale.US, "$%,.0f", year), rows.get(rows.indexOf("Service Sales") + 1));
        assertTrue(rows.contains("Retail Sales"));

        clickText(reports.findViewById(R.id.rv_summit_levels), "Service Sales");
        SummitReportGraphActivity graph = next(reports, SummitReportGraphActivity.class);
        // The bar chart has one x value per month up to the current one, so a run in May gives 5.
        assertEquals(today.getMonthValue(), ((HorizontalBarChart) graph.findViewById(R.id.hbc_summit_reports)).getBarData().getXValCount());
        String name = today.getMonth().getDisplayName(TextStyle.FULL, Locale.US);
        List<String> months = waitToShow(graph.findViewById(R.id.rv_sr_list), name);
        // The current month's row is followed by its amount, the month total computed above.
        assertEquals(String.format(Locale.US, "$%,.0f", month), months.get(months.indexOf(name) + 1));
        clickText(graph.findViewById(R.id.rv_sr_list), name);
        ServiceOrRetailSalesActivity sales = next(graph, ServiceOrRetailSalesActivity.class);
        // Tapping the month opens sales per stylist, titled with the metric tapped two screens
        // earlier.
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
        // Three questions. Each is a row whose second child is the answer field that answer fills.
        assertEquals(3, fields.getChildCount());
        answer(fields, 0, "None");
        shadowOf(home).clickMenuItem(R.id.action_done);
        // With only the first answer given, Done is refused by a toast.
        assertEquals("Please Enter All Fields", ShadowToast.getTextOfLatestToast());
        answer(fields, 1, "Vitamin D");
        answer(fields, 2, "Trim and gloss");
        String saved = alertAfter(() -> shadowOf(home).clickMenuItem(R.id.action_done));
        assertEquals("Form saved for client 9397", saved);
        // After the save the answers are cleared; the check looks at the last field.
        assertEquals("", ((EditText) ((ViewGroup) fields.getChildAt(2)).getChildAt(1)).getText().toString());

        // Where the salon has no form, Done sends nothing.
        login("ada@larchlane.example", "owner491", "LARCH");
        HomeActivity none = open("Pre-Consultation Form", PreConsultationFormFragment.newInstance());
        TrainingVideosTest.settle();
        shadowOf(none).clickMenuItem(R.id.action_done);
        // The form is still empty after Done.
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.ll_parent)).getChildCount());
    }

    /**
     * Sets one question's answer. row is the index among the form's children, and child 1 of that
     * row must be an EditText or the cast fails.
     */
    static void answer(LinearLayout fields, int row, String text) {
        ((EditText) ((ViewGroup) fields.getChildAt(row)).getChildAt(1)).setText(text);
    }
}
