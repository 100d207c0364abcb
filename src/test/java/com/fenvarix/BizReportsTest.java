package com.fenvarix;

import static com.fenvarix.OwnerDashboardsTest.waitToShow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cybetor.models.requests.ServiceType;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

/** The biz reports as a stylist opens them from the hub's drawer. */
@Config(qualifiers = "w480dp-h2400dp")
public class BizReportsTest extends AppTest {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void bizReportsShowTheStylistsMonthGoalsAndWeek() {
        loginAsStylist();
        HomeActivity home = StaffReportsTest.drawer(R.id.nav_biz_reports);
        View reports = home.findViewById(R.id.sv_reports);
        // This month Sofia sold Ava a $120 colour and $28 of retail today (and a $150 colour with $30 retail 20 days ago).
        boolean older = LocalDate.now().getDayOfMonth() > 20;
        List<String> shown = waitToShow(reports, older ? "$270.00" : "$120.00");
        assertTrue(shown.toString(), shown.contains(older ? "$328.00" : "$148.00"));
        assertEquals("Ava Nguyen, ", text(home, R.id.textCheckedNames));
        // All her service tickets had colour: 100% against the salon's 40% goal.
        assertTrue(shown.contains("100%"));
        assertTrue(shown.contains("Goal 40%"));
        assertTrue(shown.contains("Goal 60%"));
        home.findViewById(R.id.goal_color).performClick();
        Intent next = StaffReportsTest.started(home, CommissionComparisonReportsActivity.class);
        assertEquals("Color", next.getStringExtra(ServiceType.class.getSimpleName()));
        // The weekly header: this week's $120 of service against her $800 goal.
        home.findViewById(R.id.tv_weekly_header).performClick();
        shown = waitToShow(home.findViewById(R.id.sv_weekly), "$120");
        assertTrue(shown.toString(), shown.contains("Goal $800"));
    }

    @Test
    public void weeklyGoalOfAStylistWithoutOneIsNotFound() {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        HomeActivity home = StaffReportsTest.drawer(R.id.nav_biz_reports);
        waitUntil(() -> text(home, R.id.textCheckedNames).equals("Emma Stone, "));
        assertEquals("Data not found.", alertAfter(() -> home.findViewById(R.id.tv_weekly_header).performClick()));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.sv_weekly).getVisibility());
    }
}
