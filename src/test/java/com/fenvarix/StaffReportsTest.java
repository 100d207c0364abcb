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

import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/** The staff reports (M1-M3) as a stylist opens them from the hub's drawer. */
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
}
