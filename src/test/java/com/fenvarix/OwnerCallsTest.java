/*
 * Drives RequestManager calls for specials, reviews, alerts and the watch report from a real
 * check-in screen, signed in as the owner, and checks both the replies and what the server keeps
 * afterwards. Each test sends requests through call(), which turns the asynchronous OnResponse
 * callback into a returned value by polling until a reply arrives. Failed replies never reach the
 * callback; they are caught instead as an alert dialog read through alertText(). The watch test
 * then feeds the fetched reports to an unconnected WearHandheldDataManager and inspects its
 * private queues by reflection.
 */
package com.fenvarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Pair;
import android.widget.TextView;

import com.cybetor.managers.WearHandheldDataManager;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.alerts.AlertRequest;
import com.cybetor.models.alerts.AlertsResponse;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.reviews.ReviewRequest;
import com.cybetor.models.reviews.ReviewsResponse;
import com.cybetor.models.specials.Special;
import com.cybetor.models.specials.SpecialsRequest;
import com.cybetor.models.specials.SpecialsResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** RequestManager calls that no screen makes (specials, reviews, alerts, watch report), made on a real screen as the owner. */
public class OwnerCallsTest extends AppTest {
    /**
     * The live screen, used as the RequestManager's context and for its cache directory.
     */
    private NewHomeActivity host;
    private RequestManager rm;
    /**
     * Salon id of the signed-in owner, sent with every request.
     */
    private String salon;

    @Before
    public void ownerOnTheCheckInScreen() {
        // Signing in must come first, because getMySalon() below reads the salon of the logged-in
        // user.
        loginAsOwner();
        host = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        rm = new RequestManager(host, false, true);
        salon = UserManager.getMySalon().salonId;
    }

    /** Makes the call and waits for its OnResponse. */
    static <T> T call(Consumer<OnResponse<T>> request) {
        // The callback stores the reply here, and the test thread polls it.
        AtomicReference<T> reply = new AtomicReference<>();
        request.accept(reply::set);
        // The wait ends only once a non-null reply is stored, so a callback that delivers null
        // looks the same as one that never runs.
        waitUntil(() -> reply.get() != null);
        return reply.get();
    }

    private Special special(String title) {
        // Fetches the owner's whole list and returns the first special with this exact title, or
        // null, which is how deletion is checked.
        SpecialsResponse list = call(cb -> rm.getOwnerSpecials(new SpecialsRequest(salon, UserManager.getSpecialModuleId()), cb));
        assertTrue(list.status);
        return list.specials.stream().filter(s -> s.specialsTitle.equals(title)).findFirst().orElse(null);
    }

    @Test
    public void specialsAreAddedWithTheirImageUpdatedAndDeleted() throws Exception {
        String module = UserManager.getSpecialModuleId();
        File image = new File(host.getCacheDir(), "blowout.png");
        // Arbitrary bytes, compared one for one after the upload to prove the image is stored
        // unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff, '\r', '\n'};
        Files.write(image.toPath(), bytes);
        BaseResponse added = call(cb -> rm.addSpecial(new SpecialsRequest(salon, module, "Wash and style", "Summer blowout",
                "06-01-2025", "06-30-2025", "", true, true, false), image, cb));
        assertTrue(added.message, added.status);

        Special s = special("Summer blowout");
        // Together with the update below, this shows the second boolean drives the status: true
        // here gives Active, and false in the update gives Inactive.
        assertEquals("Active", s.specialsStatus);
        assertEquals("Yes", s.dateSpecific);
        assertEquals("off", s.pushToUsers);
        // Downloads the uploaded image from the URL the server reports.
        try (InputStream in = new URL(s.specialsImage).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // The image argument is null here, so the check below expects the previous image URL to be
        // kept.
        BaseResponse updated = call(cb -> rm.updateSpecial(new SpecialsRequest(s.specialsId, salon, module, "Wash and style",
                "Summer blowout", "07-01-2025", "07-31-2025", "", true, false, false), null, cb));
        assertTrue(updated.status);
        Special changed = special("Summer blowout");
        assertEquals("Inactive", changed.specialsStatus);
        assertEquals("07-01-2025", changed.specialsStartDate);
        assertEquals(s.specialsImage, changed.specialsImage);

        // The lambda's parameter type is written out because call() sits inside an expression that
        // reads .status, which gives no target type from which to infer T; the same holds for the
        // other explicit OnResponse lambdas.
        assertTrue(call((OnResponse<BaseResponse> cb) -> rm.deleteSpecial(new SpecialsRequest(salon, module, s.specialsId), cb)).status);
        assertNull(special("Summer blowout"));
        // A second delete of the same id must fail with a message naming that id, so deletes are
        // not silently repeatable.
        BaseResponse again = call(cb -> rm.deleteSpecial(new SpecialsRequest(salon, module, s.specialsId), cb));
        assertFalse(again.status);
        assertEquals("No special " + s.specialsId + " in this salon", again.message);
        // An empty title is refused before anything is stored; no image is sent with it.
        BaseResponse untitled = call(cb -> rm.addSpecial(new SpecialsRequest(salon, module, "", "", "", "", "", false, true, false), null, cb));
        assertFalse(untitled.status);
        assertEquals("Please enter a title for the special", untitled.message);
    }

    @Test
    public void reviewsComeInPagesOfTenAndAreHiddenOrDeleted() {
        ReviewsResponse first = call(cb -> rm.getOwnerAppReviews(salon, 1, cb));
        // Twelve reviews, newest id first: page 1 holds 10, page 2 the remaining 2, and page 3 is
        // empty.
        assertEquals(10, first.reviews.size());
        assertEquals("8012", first.reviews.get(0).reviewId);
        assertEquals("Ava N.", first.reviews.get(0).clientName);
        assertEquals(2, call((OnResponse<ReviewsResponse> cb) -> rm.getOwnerAppReviews(salon, 2, cb)).reviews.size());
        assertTrue(call((OnResponse<ReviewsResponse> cb) -> rm.getOwnerAppReviews(salon, 3, cb)).reviews.isEmpty());

        assertTrue(call((OnResponse<BaseResponse> cb) -> rm.updateDeleteReview(new ReviewRequest(salon, "8010", "update", "Hidden"), cb)).status);
        assertTrue(call((OnResponse<BaseResponse> cb) -> rm.updateDeleteReview(new ReviewRequest(salon, "8012", "delete", null), cb)).status);
        // With 8012 deleted, 8011 leads, 8010 comes second showing Hidden, and only 11 remain, so
        // page 2 shrinks to 1.
        ReviewsResponse after = call(cb -> rm.getOwnerAppReviews(salon, 1, cb));
        assertEquals("8011", after.reviews.get(0).reviewId);
        assertEquals("Hidden", after.reviews.get(1).status);
        assertEquals(1, call((OnResponse<ReviewsResponse> cb) -> rm.getOwnerAppReviews(salon, 2, cb)).reviews.size());

        // Updating the review deleted above fails, because it no longer exists.
        BaseResponse gone = call(cb -> rm.updateDeleteReview(new ReviewRequest(salon, "8012", "update", "Published"), cb));
        assertEquals("No review 8012 in this salon", gone.message);
        BaseResponse wrong = call(cb -> rm.updateDeleteReview(new ReviewRequest(salon, "8011", "update", "Archived"), cb));
        assertEquals("Status must be Published or Hidden", wrong.message);
    }

    @Test
    public void alertsGoToClientsOrStaffAndAreListed() {
        // The first argument picks the audience: 0 sends to clients and 1 to staff.
        BaseResponse clients = call(cb -> rm.sendAlert(0, new AlertRequest(salon, "Closed on Monday"), cb));
        assertTrue(clients.message, clients.message.matches("Alert sent to [1-9]\\d* clients"));
        BaseResponse staff = call(cb -> rm.sendAlert(1, new AlertRequest(salon, "Team meeting at 9"), cb));
        assertTrue(staff.message, staff.message.matches("Alert sent to [1-9]\\d* staff members"));
        // An empty message is refused.
        assertFalse(call((OnResponse<BaseResponse> cb) -> rm.sendAlert(1, new AlertRequest(salon, ""), cb)).status);

        // History is newest first, so the staff alert sent second comes before the client alert.
        AlertsResponse history = call(cb -> rm.getOwnerAlerts(new BaseRequest(salon), cb));
        assertEquals("Team meeting at 9", history.alerts.get(0).message);
        assertEquals("Staff", history.alerts.get(0).sentTo);
        assertEquals("Customer", history.alerts.get(1).sentTo);
        // The recipient count stored in the history must match the count reported when the alert
        // was sent.
        assertEquals(clients.message, "Alert sent to " + history.alerts.get(1).recipients + " clients");
    }

    @Test
    public void failedRepliesShowAnAlertOnTheScreen() {
        // An unknown salon makes the request fail, so the callback must not run and the error
        // appears as a dialog.
        rm.getOwnerAlerts(new BaseRequest("999"), r -> {
            throw new AssertionError("no callback for a failed reply");
        });
        waitUntil(() -> alertText() != null);
        assertEquals("Unknown salon 999", alertText());

        // Dismissing the first dialog matters: alertText() ignores dialogs that are not showing,
        // and without this the wait below would end at once on the old message.
        ShadowDialog.getLatestDialog().dismiss();
        // Neither clients (0) nor staff (1): the URL stays empty and the request fails
        rm.sendAlert(2, new AlertRequest(salon, "Hello"), r -> {
            throw new AssertionError("no callback for a failed request");
        });
        waitUntil(() -> alertText() != null);
        assertEquals("Please check url", alertText());
    }

    /** The message of the alert dialog on screen (BaseActivity shows AndroidX alerts), or null. */
    private static String alertText() {
        // Only the most recent dialog is examined, and only while it is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void watchReportTotalsTheSalesAndIsQueuedForTheWatch() throws Exception {
        DashboardReport today = call(cb -> rm.getDashboardReportForWear(new BaseRequest(salon), "Today", cb));
        assertEquals("Maple Lane Salon", today.salonName);
        // The reply's start date must equal today's date in ISO form (year-month-day).
        assertEquals(LocalDate.now().toString(), today.startDate);
        // Today's sales add up to 165.00 in services and 28.00 in retail.
        assertEquals("165.00", today.currentYearReport.serviceRevenue);
        assertEquals("28.00", today.currentYearReport.totalRetailPrice);
        assertEquals("1", today.currentYearReport.guestQtyNew);
        assertEquals("50.00", today.currentYearReport.percentBooked);
        assertEquals("60.00", today.lastYearReport.serviceRevenue);
        assertEquals("100.00", today.lastYearReport.rebookPercentage);
        DashboardReport days90 = call(cb -> rm.getDashboardReportForWear(new BaseRequest(salon), "Last90days", cb));
        assertEquals("395.00", days90.currentYearReport.serviceRevenue);
        assertEquals("16.00", days90.currentYearReport.rPCT);
        assertEquals("40.00", days90.currentYearReport.rebookPercentage);
        assertEquals("2", days90.lastYearReport.guestQtyNew);
        assertEquals("66.67", days90.lastYearReport.prebookPercentage);
        // No status check in this call: a refused period reaches the caller as it is
        DashboardReport unknown = call(cb -> rm.getDashboardReportForWear(new BaseRequest(salon), "Fortnight", cb));
        assertFalse(unknown.status);
        assertEquals("Unknown period Fortnight", unknown.message);

        // No watch and no Google Play services here: the client does not connect, so sends are queued
        WearHandheldDataManager wear = new WearHandheldDataManager();
        wear.connect(host);
        // Runs the pending main-looper work so the connection attempt has finished before
        // isConnected() is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(wear.isConnected());
        AtomicReference<Boolean> sent = new AtomicReference<>();
        // While disconnected, the callback receives false and the report is queued rather than
        // sent.
        wear.sendDataEvent(today, sent::set);
        assertEquals(false, sent.get());
        AtomicReference<Boolean> tagged = new AtomicReference<>();
        // A send with a tag is queued as a Pair of tag and report.
        wear.sendDataEvent("Last90days", days90, tagged::set);
        assertEquals(false, tagged.get());
        wear.sendMessageEvent("/dashboard", "Today");
        wear.sendMessageEvent("/dashboard", "Last90days");
        // Data sends are kept in order, one entry for each send.
        assertEquals(List.of(today, Pair.create("Last90days", days90)), queue(wear, "linkedList"));
        // Message events are keyed by path, so the second send to the same path replaces the first
        // and only Last90days is left.
        assertEquals(Map.of("/dashboard", "Last90days"), queue(wear, "messagesEventsMap"));
        // Calling connect again leaves the data queue empty.
        wear.connect(host);
        assertTrue(((List<?>) queue(wear, "linkedList")).isEmpty());
    }

    private static Object queue(WearHandheldDataManager wear, String name) throws Exception {
        // Reads a private field by its name; if the field is renamed, this throws
        // NoSuchFieldException and the test fails.
        Field f = WearHandheldDataManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(wear);
    }
}
