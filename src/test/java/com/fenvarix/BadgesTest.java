/*
 * Robolectric tests that sign in as different salon users and drive the badge screens: own badges
 * with their totals, the badge detail, award mode reached from the hub, reload, and the owner's
 * delete. Screens never start each other here, so the tests do it by hand. They read the intent a
 * screen asked to start, build that activity with it, and hand its result intent back to the
 * caller through the shadow's receiveResult or callOnActivityResult. awardFromTheHub chains the
 * hub, the staff list and award mode in this way and returns the hub's alert text. The reward
 * helper calls the request layer directly to make awards outside the UI. Each test signs in before
 * it builds any screen.
 */
package com.fenvarix;

import static com.fenvarix.ProfileTest.rows;
import static com.fenvarix.ProfileTest.signIn;
import static com.fenvarix.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cybetor.constants.Constants;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.User;
import com.cybetor.models.badges.Badge;
import com.cybetor.models.badges.RequestRewardBadge;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.badges.BadgeDetailActivity;
import com.fenvarix.ui.screens.badges.BadgesActivity;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;
import com.fenvarix.ui.screens.staff.StaffListActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Own badges (totals, details, reload, the owner's delete) and award mode. */
public class BadgesTest extends AppTest {

    @Test
    public void ownBadgesShowThePointsAndOpenTheirDetails() {
        signIn("sofia@maplelane.example", "stylist451", "MAPLE");
        BadgesActivity badges = Robolectric.buildActivity(BadgesActivity.class).setup().get();
        assertEquals("My Badges", badges.getTitle().toString());
        assertEquals("80", text(badges, R.id.text_total));
        assertEquals("40", text(badges, R.id.text_redeemed));
        List<View> rows = rows(badges.findViewById(R.id.recycler_view));
        assertEquals(2, rows.size());
        assertEquals("Team Player", ((TextView) rows.get(1).findViewById(R.id.text_badge_type)).getText().toString());

        // Clicking a row starts the detail screen for a result under request code 5. The test
        // captures that intent and builds the detail activity from it itself.
        rows.get(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(badges).getNextStartedActivityForResult();
        assertEquals(5, detail.requestCode);
        BadgeDetailActivity shown = Robolectric.buildActivity(BadgeDetailActivity.class, detail.intent).setup().get();
        assertEquals("Top Seller", text(shown, R.id.text_badge_name));
        assertEquals("Awarded by Olivia Hart", text(shown, R.id.text_awarded_by));
        assertEquals("May 02 2024, 10:15 AM", text(shown, R.id.text_date));
        // Here the badge's own holder is viewing, so the button reads Done and only finishes the
        // screen. The owner's Delete path is covered in a later test.
        assertEquals("Done", text(shown, R.id.textdelete));
        shown.findViewById(R.id.textdelete).performClick();
        assertTrue(shown.isFinishing());
    }

    /** Starts the screen the caller asked a result of, as Android does. */
    private static <T extends Activity> T forResult(Activity caller, ShadowActivity.IntentForResult asked, Class<T> type) {
        // The calling activity is set before setup, so that during creation the screen already
        // sees a caller, as it would after startActivityForResult.
        ActivityController<T> controller = Robolectric.buildActivity(type, asked.intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
        return controller.setup().get();
    }

    /**
     * Award Badge from the hub: the location (where one is named), the staff member, then the badge; the hub's message.
     * points[0] gets the points the staff list showed for that member. Where asked, Android recreates the hub while
     * the badges are open, and the new hub takes their result.
     */
    private static String awardFromTheHub(String location, String name, String badge, String[] points, boolean recreated) {
        Activity hub = OlderScreensTest.hubEntry(R.id.nav_award_badge);
        // The entry is visible only where the signed-in user may award badges.
        // stylistsAwardWhereTheSalonLetsThem checks the hidden case.
        assertTrue(((NavigationView) hub.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_award_badge).isVisible());
        ShadowActivity.IntentForResult pickStaff = shadowOf(hub).getNextStartedActivityForResult();
        StaffListActivity staffList = forResult(hub, pickStaff, StaffListActivity.class);
        ListView staff = staffList.findViewById(R.id.list_staff);
        // The staff list fills asynchronously. Reading rows before the adapter has items would
        // fail the name search below.
        waitUntil(() -> staff.getAdapter() != null && staff.getCount() > 0);
        if (location != null) {
            shadowOf(staffList).clickMenuItem(R.id.action_location);
            RecyclerView salons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            // The dialog's list is measured and laid out by hand at 480 by 2000 pixels so that its
            // rows exist as child views. Without this, getChildCount is zero and no salon could be
            // clicked.
            salons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            salons.layout(0, 0, 480, 2000);
            for (int i = 0; i < salons.getChildCount(); i++) {
                // The loop does not stop at the match; every row whose text equals location is
                // clicked.
                if (((TextView) salons.getChildAt(i)).getText().toString().equals(location)) salons.getChildAt(i).performClick();
            }
        }
        // A linear search with no bound: name must be among the listed staff, so a location that
        // hides them makes this step fail.
        int row = 0;
        while (!name.equals(((User) staff.getItemAtPosition(row)).name)) row++;
        // The row is rendered fresh, with no view to recycle, to read the points text exactly as
        // the list shows it. points is an out parameter because the method already returns the
        // alert text.
        points[0] = ((TextView) staff.getAdapter().getView(row, null, staff).findViewById(R.id.text_points)).getText().toString();
        staff.performItemClick(null, row, row);
        // The staff list's result is delivered to the hub as Android would deliver it. The hub
        // answers by starting the badge picker, which the next step captures.
        shadowOf(hub).receiveResult(pickStaff.intent, Activity.RESULT_OK, shadowOf(staffList).getResultIntent());

        ShadowActivity.IntentForResult pickBadge = shadowOf(hub).getNextStartedActivityForResult();
        BadgesActivity award = forResult(hub, pickBadge, BadgesActivity.class);
        assertEquals("Award Badge", award.getTitle().toString());
        waitUntil(() -> rows(award.findViewById(R.id.recycler_view)).size() > 0);
        // Award mode hides the totals block that My Badges shows.
        assertEquals(View.GONE, award.findViewById(R.id.layout_total).getVisibility());
        for (View b : rows(award.findViewById(R.id.recycler_view))) {
            if (badge.equals(((TextView) b.findViewById(R.id.text_badge_type)).getText().toString())) b.performClick();
        }
        // Clicking the badge opens a dialog whose title asks to confirm the award with its points.
        // Picking list item 0 is what makes award mode finish, as checked two lines below.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) options.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        assertTrue(question, question.startsWith("Do you want to award " + badge + " to " + name + " with "));
        options.getListView().performItemClick(null, 0, 0);
        assertTrue(award.isFinishing());
        Activity taker = hub;
        // The hub saves its state and a new HomeActivity is built from that bundle. The award
        // result then reaches a hub that knows the picked staff member only through saved state.
        if (recreated) {
            Bundle state = new Bundle();
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(hub, state);
            taker = Robolectric.buildActivity(HomeActivity.class).setup(state).get();
        }
        // An effectively final copy of taker, which the lambda below needs because taker may be
        // reassigned.
        Activity result = taker;
        // The badge picker's result goes to the old or the recreated hub under the original
        // request code. alertAfter returns the message the hub shows.
        return alertAfter(() -> shadowOf(result).callOnActivityResult(pickBadge.requestCode, Activity.RESULT_OK, shadowOf(award).getResultIntent()));
    }

    /** My Badges, opened from the hub. */
    private static BadgesActivity myBadges() {
        return OlderScreensTest.next(OlderScreensTest.hubEntry(R.id.nav_badges), BadgesActivity.class);
    }

    private static String lastBadge(BadgesActivity mine) {
        // At least one row is needed. The tests rely on the newest award being listed last.
        List<View> badges = rows(mine.findViewById(R.id.recycler_view));
        return ((TextView) badges.get(badges.size() - 1).findViewById(R.id.text_badge_type)).getText().toString();
    }

    /** The hub is recreated while the badges are open, and still awards to the staff member picked before. */
    @Test
    public void ownerAwardsABadgeFromTheHubAndTheStaffMemberSeesIt() {
        signIn("ada@larchlane.example", "owner491", "LARCH");
        // A one-element array, filled in by awardFromTheHub with the points the staff list showed.
        String[] points = new String[1];
        assertEquals("Colour Wizard awarded to Remy Cole", awardFromTheHub(null, "Remy Cole", "Colour Wizard", points, true));

        // Remy's own badges show the award and its points (he has redeemed none, so all his points are available).
        signIn("remy@larchlane.example", "stylist491", "LARCH");
        BadgesActivity mine = myBadges();
        assertEquals("Colour Wizard", lastBadge(mine));
        // The award adds 25 points, the same step the reload test checks. The staff list showed
        // Remy's points before the award, so the total now, minus 25, plus " pts", must match it.
        // For example, a total of 105 gives "80 pts".
        assertEquals(points[0], (Integer.parseInt(text(mine, R.id.text_total)) - 25) + " pts");
    }

    /** An owner awards a staff member of another of her locations, with a badge of her own salon. */
    @Test
    public void ownerAwardsABadgeAtAnotherLocation() {
        loginAsOwner();
        // Choosing "Maple Lane Willow" in the staff list's location menu switches the listed staff
        // to that location before June Alvarez is searched for.
        assertEquals("Team Player awarded to June Alvarez", awardFromTheHub("Maple Lane Willow", "June Alvarez", "Team Player", new String[1], false));
        signIn("june@maplelane.example", "stylist471", "WILLOW");
        assertEquals("Team Player", lastBadge(myBadges()));
    }

    /** Stylists award where the salon lets them; where the salon shows no badges, not even its owner has the entry. */
    @Test
    public void stylistsAwardWhereTheSalonLetsThem() {
        signIn("sofia@maplelane.example", "stylist451", "MAPLE");
        assertEquals("Team Player awarded to Theo Brooks", awardFromTheHub(null, "Theo Brooks", "Team Player", new String[1], false));
        signIn("theo@maplelane.example", "stylist452", "MAPLE");
        assertEquals("Team Player", lastBadge(myBadges()));

        signIn("ivy@birchstudio.example", "owner453", "BIRCH");
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // No award is made here; the hub's drawer entry stays hidden even for the Birch owner.
        assertFalse(((NavigationView) hub.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_award_badge).isVisible());
    }

    @Test
    public void reloadShowsABadgeAwardedMeanwhileAndStylistsMayNotAward() {
        signIn("remy@larchlane.example", "stylist491", "LARCH");
        BadgesActivity mine = Robolectric.buildActivity(BadgesActivity.class).setup().get();
        // Row count and total are read before any award, so the reload can be checked as exactly
        // one more row and 25 more points.
        int before = rows(mine.findViewById(R.id.recycler_view)).size();
        int points = Integer.parseInt(text(mine, R.id.text_total));

        // Both calls are refused by the server: the first because of the giver's role at this
        // salon, the second because giver and receiver are the same.
        assertEquals("Only owners and managers can award badges at this salon", alertAfter(() -> reward(mine, "4912", "4911", null)));
        assertEquals("You can't award a badge to yourself", alertAfter(() -> reward(mine, "4911", "4911", null)));
        // Meanwhile the owner awards Remy a badge.
        String[] message = new String[1];
        reward(mine, "4911", "4912", message);
        // The reward callback fills message[0] when the server answers. Waiting for it keeps the
        // reload from running before the award exists.
        waitUntil(() -> message[0] != null);

        // The options menu is built on a RoboMenu by hand. Reload is taken as its last item, and
        // the title check catches a reordered menu.
        RoboMenu menu = new RoboMenu(mine);
        mine.onCreateOptionsMenu(menu);
        MenuItem reload = menu.getItem(menu.size() - 1);
        assertEquals("Reload", reload.getTitle().toString());
        mine.onOptionsItemSelected(reload);
        waitUntil(() -> rows(mine.findViewById(R.id.recycler_view)).size() == before + 1);
        // For example, a total of 55 before the award must read "80" after the reload.
        assertEquals(String.valueOf(points + 25), text(mine, R.id.text_total));
    }

    @Test
    public void ownerOfTheNamedSalonDeletesABadgeOfTheStaffSheSwitchedTo() {
        signIn("ada@larchlane.example", "owner491", "LARCH");
        SwitchStaffDirectory staff = Robolectric.buildActivity(SwitchStaffDirectory.class).setup().get();
        // Row 1 of the switch directory is Remy Cole, as the check after the switch confirms.
        // waitForNextActivity lets the switch finish before the current user is read.
        rows(staff.findViewById(R.id.recycler_view)).get(1).performClick();
        waitForNextActivity(staff);
        assertEquals("Remy Cole", UserManager.getCurrentUser().name);
        // Remy's available points are read after the switch, for the 30-point drop checked after
        // the delete.
        int points = Integer.parseInt(UserManager.getCurrentUser().badgeAvailablePoints);

        BadgesActivity badges = Robolectric.buildActivity(BadgesActivity.class).setup().get();
        View risingStar = null;
        for (View row : rows(badges.findViewById(R.id.recycler_view))) {
            if ("Rising Star".equals(((TextView) row.findViewById(R.id.text_badge_type)).getText().toString())) risingStar = row;
        }
        risingStar.performClick();
        ShadowActivity.IntentForResult detail = shadowOf(badges).getNextStartedActivityForResult();
        // The detail's extras are copied into an intent for GouldsBadgeDetail, so the same badge
        // is shown under that salon's package name. There the button reads Delete.
        Intent goulds = new Intent(badges, GouldsBadgeDetail.class).putExtras(detail.intent);
        GouldsBadgeDetail shown = Robolectric.buildActivity(GouldsBadgeDetail.class, goulds).setup().get();
        assertEquals("Delete", text(shown, R.id.textdelete));
        // The click returns the success alert. Its positive button then leads the screen to finish
        // with RESULT_OK.
        assertEquals("Badge deleted successfully.", alertAfter(shown.findViewById(R.id.textdelete)::performClick));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(shown::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());

        // Cleared so that waitForNextActivity sees only the start that the delete result triggers.
        shadowOf(badges).clearNextStartedActivities();
        shadowOf(badges).receiveResult(detail.intent, Activity.RESULT_OK, shadowOf(shown).getResultIntent());
        assertEquals(HomeActivity.class.getName(), waitForNextActivity(badges).getComponent().getClassName());
        assertTrue(badges.isFinishing());
        User remy = UserManager.getCurrentUser();
        assertTrue(remy.isSwitched());
        // Deleting Rising Star removes 30 points. For example, 100 available before becomes "70".
        assertEquals(String.valueOf(points - 30), remy.badgeAvailablePoints);
        for (Badge b : remy.myBadges) assertFalse(b.badgeType.equals("Rising Star"));

        // The same intent is reused after the delete. The badge no longer belongs to Remy, so the
        // server refuses the second delete.
        GouldsBadgeDetail again = Robolectric.buildActivity(GouldsBadgeDetail.class, goulds).setup().get();
        assertEquals("This badge is not awarded to this staff member", alertAfter(again.findViewById(R.id.textdelete)::performClick));
    }

    /** Sends the award of Colour Wizard as award mode's caller does; the server's message lands in message[0]. */
    private static void reward(BadgesActivity host, String giver, String receiver, String[] message) {
        // The request carries fixed values "491" and "22" with the given giver and receiver ids.
        // The callback stores the server's message in message[0].
        new RequestManager(host).rewardBadge(new RequestRewardBadge("491", giver, receiver, "22"), (BaseResponse r) -> message[0] = r.message);
    }

    /** The detail screen as the build for the salon the code names (Goulds) runs it. */
    public static class GouldsBadgeDetail extends BadgeDetailActivity {
        @Override
        public String getPackageName() {
            return Constants.Salons.GOULDS.getSalonPackageName();
        }
    }
}
