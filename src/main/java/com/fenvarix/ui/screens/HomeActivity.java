/*
 * Builds the staff hub's navigation drawer once in onCreate, hiding entries by the salon's badge
 * setting and by the role in UserManager's login response. Every drawer tap closes the drawer,
 * records the tapped title through Utils.setLeftDrawerValue, then either starts a screen or swaps
 * a fragment into the content frame. Report entries go through changeReport, which opens them only
 * when the salon's integration constants and the reports server URL allow it. Awarding a badge
 * chains two pickers through onActivityResult, keeping the picked staff member in awardee across
 * recreation. Sections call hideMenu to hide the hub's own options items, and logout clears the
 * stored login and restarts at the login screen.
 */
package com.fenvarix.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.User;
import com.cybetor.models.badges.Badge;
import com.cybetor.models.badges.RequestRewardBadge;
import com.cybetor.models.clients.Client;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.DynamicPermissionsActivity;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.Directory;
import com.fenvarix.MySettings;
import com.fenvarix.R;
import com.fenvarix.StaffLogin;
import com.fenvarix.ui.fcm.ui.FCMChatsActivity;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;
import com.fenvarix.ui.profile.MyHoursActivity;
import com.fenvarix.ui.profile.MyProductsActivity;
import com.fenvarix.ui.profile.ProfileActivity;
import com.fenvarix.ui.screens.badges.BadgesActivity;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionFragment;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionScoreCardFragment;
import com.fenvarix.ui.screens.owner.dashboard.PreConsultationFormFragment;
import com.fenvarix.ui.screens.owner.dashboard.SummitLevelsActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitOwnerSectionFragment;
import com.fenvarix.ui.screens.owner.dashboard.SummitReportsActivity;
import com.fenvarix.ui.screens.owner.dashboard.WeeklyOwnerSectionFragment;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;
import com.fenvarix.ui.screens.salon.SalonActivity;
import com.fenvarix.ui.screens.smu.SocialMediaUploadFragment;
import com.fenvarix.ui.screens.staff.StaffListActivity;
import com.fenvarix.ui.screens.taskmanager.TaskManagerFragment;
import com.fenvarix.ui.screens.trainingvideos.TrainingVideosFragment;
import com.fenvarix.ui.screens.booking.AppointmentServicesFragment;
import com.fenvarix.ui.screens.booking.StaffServicesActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * The staff hub: a navigation drawer whose entries open the app's sections, fragments in
 * R.id.content_frame (changeFragment) or screens of their own. Each section is one item of
 * menu/drawer_home and one case in onNavigationItemSelected.
 */
public class HomeActivity extends DynamicPermissionsActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both are set in onCreate before any drawer tap can reach onNavigationItemSelected, which
     * closes the drawer through drawerLayout.
     */
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * Kept from onCreateOptionsMenu so hideMenu can reach the menu later; it stays null until the
     * menu has been created.
     */
    private Menu optionsMenu;
    /**
     * The number of items the hub itself put in the options menu, so hideMenu only hides indexes 0
     * to hubMenuItems - 1 and leaves later items alone.
     */
    private int hubMenuItems;
    /**
     * Request code of the badge picker, the second step of the award chain; onActivityResult tells
     * the steps apart by request code.
     */
    private static final int AWARD_BADGE = 14;
    /** The staff member picked for a badge award, while BadgesActivity picks the badge. */
    private User awardee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        // The toolbar's navigation icon opens the drawer from the start edge; closing happens in
        // onNavigationItemSelected.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        if (UserManager.getCurrentUser() != null) {
            setTitle(UserManager.getCurrentUser().name);
        }
        Menu drawer = navigationView.getMenu();
        // The badges entry shows only when the user has a salon and that salon has showBadges set.
        drawer.findItem(R.id.nav_badges).setVisible(UserManager.getMySalon() != null && UserManager.getMySalon().showBadges);
        // False when there is no login response, so a missing login hides every owner or manager
        // entry below.
        boolean ownerOrManager = UserManager.getLoginResponse() != null
                && (UserManager.getLoginResponse().toUser().isOwner() || UserManager.getLoginResponse().toUser().isManager());
        // These seven entries are shown to owners and managers only.
        for (int id : new int[]{R.id.nav_switch_staff, R.id.nav_task_manager, R.id.nav_dashboard, R.id.nav_summit_dashboard, R.id.nav_weekly_dashboard,
                R.id.nav_score_card, R.id.nav_pre_consultation_form}) {
            drawer.findItem(id).setVisible(ownerOrManager);
        }
        // Award badge needs the badges entry visible, and then either an owner or manager or a
        // login response that lets staff award badges; if badges are hidden, the right side is not
        // evaluated.
        drawer.findItem(R.id.nav_award_badge).setVisible(drawer.findItem(R.id.nav_badges).isVisible()
                && (ownerOrManager || UserManager.getLoginResponse().getCanStaffAwardBadge()));
        // Only a fresh start looks for a chat push in the launching intent; after recreation that
        // intent was already handled, and instead awardee is restored so a badge result still
        // knows who to award.
        if (savedInstanceState == null) {
            openFcmChatPush(getIntent());
        } else {
            awardee = savedInstanceState.getParcelable("awardee");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the picked staff member if the activity is recreated while the badge picker is
        // open.
        outState.putParcelable("awardee", awardee);
    }

    /** A tapped Firebase chat push (NotificationJobService) lands here and goes on to the Firebase chats. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFcmChatPush(intent);
    }

    /**
     * The extra defaults to false, so an ordinary launch opens nothing extra.
     */
    private void openFcmChatPush(Intent intent) {
        if (intent.getBooleanExtra("isFcmChatPush", false)) {
            startActivity(FCMChatsActivity.class);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes first for every entry, whether the entry then starts a screen or swaps
        // a fragment.
        drawerLayout.closeDrawer(GravityCompat.START);
        // The tapped title is stored before dispatch, for every entry.
        Utils.setLeftDrawerValue(item.getTitle().toString());
        switch (item.getItemId()) {
            case R.id.nav_directory:
                startActivity(Directory.class);
                break;
            case R.id.nav_settings:
                startActivity(MySettings.class);
                break;
            case R.id.nav_my_salon:
                // The salon screen takes the drawer entry's title as its own title.
                startActivity(new Intent(this, SalonActivity.class).putExtra("activityTitle", item.getTitle().toString()));
                break;
            case R.id.nav_profile:
                startActivity(ProfileActivity.class);
                break;
            case R.id.nav_products:
                startActivity(MyProductsActivity.class);
                break;
            case R.id.nav_hours:
                startActivity(MyHoursActivity.class);
                break;
            case R.id.nav_badges:
                startActivity(BadgesActivity.class);
                break;
            case R.id.nav_award_badge:
                // First step of the award chain; the picked staff member arrives in
                // onActivityResult under PICK_STYLIST.
                startActivityForResult(new Intent(this, StaffListActivity.class), StaffListActivity.PICK_STYLIST);
                break;
            case R.id.nav_switch_staff:
                startActivity(SwitchStaffDirectory.class);
                break;
            case R.id.nav_appointments:
                startActivity(com.fenvarix.ui.screens.appointments.AppointmentsActivity.class);
                break;
            case R.id.nav_reservation:
                startActivity(com.fenvarix.appt.Reservation.class);
                break;
            case R.id.nav_booking:
                startActivity(StaffServicesActivity.class);
                break;
            case R.id.nav_dashboard:
                changeFragment(R.id.content_frame, OwnerSectionFragment.newInstance(), false);
                break;
            case R.id.nav_summit_dashboard:
                // Needs today's OD time type; with a reports server configured it also needs the
                // summit OD method URL. For example, odToday set and no reports server opens the
                // section, while a reports server without that URL shows the dialog.
                changeReport(SummitOwnerSectionFragment.newInstance(), its().getOdToday() != null && (!reportsServer() || its().getSummitOdMethodUrl() != null));
                break;
            case R.id.nav_weekly_dashboard:
                changeReport(WeeklyOwnerSectionFragment.newInstance(), its().getOdToday() != null && (!reportsServer() || its().getWeeklyOdMethodUrl() != null));
                break;
            case R.id.nav_score_card:
                // Unlike the two dashboards above, the score card requires the reports server as
                // well as the OSC time type.
                changeReport(OwnerSectionScoreCardFragment.newInstance(), its().getOscToday() != null && reportsServer());
                break;
            case R.id.nav_pre_consultation_form:
                changeFragment(R.id.content_frame, PreConsultationFormFragment.newInstance(), false);
                break;
            case R.id.nav_summit_levels:
                SummitLevelsActivity.navigate(this);
                break;
            case R.id.nav_summit_month_reports:
                // Month reports need both the owner SR method URL and a configured reports server;
                // otherwise the no-integration dialog shows.
                if (its().getOwnerSRMethodUrl() != null && reportsServer()) {
                    SummitReportsActivity.navigate(this);
                } else {
                    Utils.showNoIntegrationEnabledDialog(this);
                }
                break;
            case R.id.nav_chat:
                // A chatVersion of "2.0" in any letter case opens the Firebase chats; any other
                // value, null included, opens the web service chats.
                startActivity("2.0".equalsIgnoreCase(UserManager.getLoginResponse().chatVersion) ? FCMChatsActivity.class : ChatsActivity.class);
                break;
            case R.id.nav_staff_reports:
                // Staff reports need only a configured reports server.
                changeReport(com.fenvarix.ui.screens.reports.dynamic.StaffReportsSectionFragment.newInstance(), reportsServer());
                break;
            case R.id.nav_weekly_reports:
                changeReport(com.fenvarix.ui.screens.reports.dynamic.WeeklyReportsFragment.newInstance(), its().getSdToday() != null && its().getWeeklySdMethodUrl() != null && reportsServer());
                break;
            case R.id.nav_biz_reports:
                changeFragment(R.id.content_frame, new com.fenvarix.ui.screens.reports.biz.BizReportsFragment(), false);
                break;
            case R.id.nav_summit_reports:
                changeReport(com.fenvarix.ui.screens.reports.dynamic.SummitReportsFragment.newInstance(), its().getSdToday() != null && its().getSummitSdMethodUrl() != null && reportsServer());
                break;
            case R.id.nav_task_manager:
            case R.id.nav_tasks:
                // Both task entries open the same fragment, which is told by the item id which
                // entry opened it.
                changeFragment(R.id.content_frame, TaskManagerFragment.newInstance(item.getItemId()), false);
                break;
            case R.id.nav_training_videos:
                changeFragment(R.id.content_frame, new TrainingVideosFragment(), false);
                break;
            case R.id.nav_social_media_upload:
                changeFragment(R.id.content_frame, new SocialMediaUploadFragment(), false);
                break;
            case R.id.nav_fullscreen:
                FullscreenActivity.navigate(this);
                break;
            case R.id.nav_classic_home:
                startActivity(com.fenvarix.HomeScreen.class);
                break;
            case R.id.nav_classic_profile:
                startActivity(com.fenvarix.profile.StaffProfile.class);
                break;
            case R.id.nav_classic_reports:
                startActivity(com.fenvarix.reports.ReportsHome.class);
                break;
            case R.id.nav_logout:
                logout();
                break;
        }
        // Returns true for every id, matched or not, so the tapped item is shown as selected.
        return true;
    }

    /** Award a badge: the picked staff member goes on to the badge picker, whose badge is then awarded. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but RESULT_OK is ignored, so cancelling either picker ends the chain with
        // nothing awarded.
        if (resultCode == RESULT_OK && requestCode == StaffListActivity.PICK_STYLIST) {
            // The staff member is read under the User class's simple name, the same key used to
            // pass it on to BadgesActivity.
            awardee = data.getParcelableExtra(User.class.getSimpleName());
            startActivityForResult(new Intent(this, BadgesActivity.class).putExtra(User.class.getSimpleName(), awardee), AWARD_BADGE);
        } else if (resultCode == RESULT_OK && requestCode == AWARD_BADGE) {
            Badge badge = data.getParcelableExtra(Badge.class.getSimpleName());
            // The reward names the salon, the awarding staff member, the awardee and the badge;
            // the reply's message is shown as an alert.
            new RequestManager(this).rewardBadge(new RequestRewardBadge(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId,
                    awardee.staffId, badge.badgeId), response -> showAlert(response.message));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean show = super.onCreateOptionsMenu(menu);
        optionsMenu = menu;
        // Taken before any section adds items, so it counts only the hub's own options.
        hubMenuItems = menu.size();
        return show;
    }

    /** Called by a section from its onCreateOptionsMenu: the hub's own options items give way to the section's. */
    public void hideMenu() {
        // The null check sits in the loop condition, so a call before the options menu exists does
        // nothing.
        for (int i = 0; optionsMenu != null && i < hubMenuItems; i++) {
            optionsMenu.getItem(i).setVisible(false);
        }
    }

    /**
     * A report section opens where the salon's integration gives it its time types and its path (the signed ones
     * on the salon's reports server); elsewhere the dialog the sections show for that.
     */
    private void changeReport(Fragment section, boolean filled) {
        // filled is the caller's own check for that section, computed in onNavigationItemSelected.
        if (filled) {
            changeFragment(R.id.content_frame, section, false);
        } else {
            Utils.showNoIntegrationEnabledDialog(this);
        }
    }

    /**
     * Read from the current salon on every call, so a change to the salon's integration shows up
     * on the next tap.
     */
    private IntegrationTypeConstants its() {
        return UserManager.getMySalon().getIntegrationTypeConstants();
    }

    private boolean reportsServer() {
        // True when a new reports URL is configured, that is, when it is not empty.
        return !Config.isNewReportsUrlEmpty(this);
    }

    /** Online booking inside the hub for a day (yyyy-MM-dd) of the calendar. */
    public void changeFragmentAsBooking(String date) {
        changeFragment(R.id.content_frame, AppointmentServicesFragment.newInstance(date), true);
    }

    /** Online booking inside the hub for a client (a rebook). */
    public void changeFragmentAsBooking(Client client) {
        changeFragment(R.id.content_frame, AppointmentServicesFragment.newInstance(client), true);
    }

    private void logout() {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        // Nothing changes locally until the server has answered the logout request.
        new RequestManager(this, true, true).logout(request, response -> {
            UserManager.getLoginResponse().isLogin = false;
            // The login response stays stored but is marked as logged out.
            UserManager.setLoginResponse(UserManager.getLoginResponse(), true);
            Globals.savePreferences(this, "checkbox_checked", "false");
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
            // cannot return to the hub.
            startActivity(new Intent(this, StaffLogin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }
}
