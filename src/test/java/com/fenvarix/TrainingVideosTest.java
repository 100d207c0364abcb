/*
 * Drives the training-video screens end to end under Robolectric. Each test opens the videos list
 * in HomeActivity, builds every next screen from the intent the previous one started, and hands
 * activity results back by hand. The play helper fakes a one-minute VideoView that either reaches
 * its end or is left early, and settle waits for the plain progress Dialog to close. The first
 * test checks the quiz, its score and the tick, and the second checks that a partial watch starts
 * no quiz.
 */
package com.fenvarix;

import static com.fenvarix.ProfileTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.trainingvideos.PlayVideoActivity;
import com.fenvarix.ui.screens.trainingvideos.TrainingVideoQuizActivity;
import com.fenvarix.ui.screens.trainingvideos.TrainingVideoQuizResultActivity;
import com.fenvarix.ui.screens.trainingvideos.TrainingVideosFragment;
import com.fenvarix.ui.screens.trainingvideos.ViewTrainingVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Training videos, playing one to its end, the quiz and its score. */
public class TrainingVideosTest extends AppTest {

    /**
     * Covers a full pass: the details screen, a complete watch, three quiz answers, a 2/3 score,
     * then the tick on the list and the refusal of a second attempt.
     */
    @Test
    public void watchingAVideoToTheEndOpensTheQuizScoredByTheServer() throws Exception {
        loginAsStylist();
        ActivityController<HomeActivity> hub = videos();
        View video = row(hub.get(), "Colour consultation basics");
        // The tick starts hidden; after the quiz and a resume of the hub it must be visible.
        assertEquals(View.GONE, video.findViewById(R.id.iv_tick).getVisibility());
        video.performClick();
        ViewTrainingVideoActivity details = Robolectric.buildActivity(ViewTrainingVideoActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        assertTrue(shown(details).contains("How to read a client's hair history before any colour service."));
        // The menu action before a complete watch only shows the alert and opens nothing.
        shadowOf(details).clickMenuItem(R.id.action_menu_item);
        assertEquals("Please watch the full video.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Seeking to 60 000 ms reaches the end of the faked one-minute video, so the completion
        // callback runs and the details screen starts the quiz for a result.
        Intent play = play(details, 60_000);
        assertTrue(play.getStringExtra("videoUrl").endsWith("/files/training-401.mp4"));
        Intent quizIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        TrainingVideoQuizActivity quiz = Robolectric.buildActivity(TrainingVideoQuizActivity.class, quizIntent).setup().get();
        RecyclerView questions = quiz.findViewById(R.id.rv_quiz);
        // Questions arrive asynchronously, so the test waits until the adapter holds all three.
        waitUntil(() -> questions.getAdapter().getItemCount() == 3);
        assertTrue(shown(quiz).containsAll(List.of("1.", "What do you ask about first?", "Previous colour and treatments")));

        answer(quiz, 0, 1);
        answer(quiz, 1, 0);
        // Two of three answered: submit stays disabled until every question has an answer.
        assertFalse(submit(quiz).isEnabled());
        answer(quiz, 2, 0);
        assertEquals("You have Answered:- A.In the formula notes", ((TextView) question(quiz, 2).findViewById(R.id.tv_answer)).getText().toString());
        // Tapping an already answered question must open no new dialog, so the latest alert is
        // still the same object afterwards.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        question(quiz, 2).performClick();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(submit(quiz).isEnabled());
        shadowOf(quiz).clickMenuItem(R.id.action_menu_item);
        // Submitting finishes the quiz asynchronously with RESULT_OK and starts the result screen.
        waitUntil(quiz::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());

        TrainingVideoQuizResultActivity result = Robolectric.buildActivity(TrainingVideoQuizResultActivity.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        assertEquals("2/3", ((TextView) result.findViewById(R.id.tv_score_1)).getText().toString());
        assertEquals("You got 2/3\nquestions correct", ((TextView) result.findViewById(R.id.tv_score_2)).getText().toString());
        // Robolectric does not deliver results itself; passing RESULT_OK back makes the details
        // screen finish.
        shadowOf(details).receiveResult(quizIntent, Activity.RESULT_OK, null);
        assertTrue(details.isFinishing());

        // Pausing and resuming the hub refreshes the list; settle waits for that request before
        // the tick is read.
        hub.pause().resume();
        settle();
        assertEquals(View.VISIBLE, row(hub.get(), "Colour consultation basics").findViewById(R.id.iv_tick).getVisibility());
        row(hub.get(), "Colour consultation basics").performClick();
        ViewTrainingVideoActivity again = Robolectric.buildActivity(ViewTrainingVideoActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        shadowOf(again).clickMenuItem(R.id.action_menu_item);
        assertEquals("You have already attempted this quiz earlier.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Covers a partial watch that starts no quiz, then a complete watch of a video with no quiz,
     * whose alert closes the quiz screen.
     */
    @Test
    public void leavingBeforeTheEndMarksNothingAndAVideoWithoutQuizSaysSo() {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        ActivityController<HomeActivity> hub = videos();
        row(hub.get(), "Front desk welcome").performClick();
        ViewTrainingVideoActivity details = Robolectric.buildActivity(ViewTrainingVideoActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        // Stopping at 30 000 of 60 000 ms takes the back path, so no quiz activity may be started;
        // a null next intent also passes.
        play(details, 30_000);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().equals(TrainingVideoQuizActivity.class.getName()));
        shadowOf(details).clickMenuItem(R.id.action_menu_item);
        assertEquals("Please watch the full video.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        play(details, 60_000);
        TrainingVideoQuizActivity quiz = Robolectric.buildActivity(TrainingVideoQuizActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> "This video has no quiz yet".equals(message()));
        // The neutral button of the no-quiz alert finishes the quiz screen once the main looper
        // runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    /**
     * Gives null when no alert has been shown yet, so a waitUntil condition reads false instead of
     * throwing.
     */
    private static String message() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** Waits until no request is running (the progress dialog is gone). */
    static void settle() {
        // Only the exact Dialog class counts as the progress dialog; AlertDialog is a subclass, so
        // open alerts do not block settling.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getClass() == Dialog.class && d.isShowing()));
    }

    /** Every visible text of the screen, in layout order. */
    static List<String> shown(Activity activity) {
        // Idling 50 ms first runs short delayed posts, so freshly bound texts are included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), texts);
        return texts;
    }

    /**
     * Walks depth first, so texts come in view-tree order.
     */
    static void collect(View v, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are never visited.
        if (!v.isShown()) return;
        // EditText is left out so typed input is not reported, and empty texts are skipped.
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static ActivityController<HomeActivity> videos() {
        ActivityController<HomeActivity> hub = Robolectric.buildActivity(HomeActivity.class).setup();
        hub.get().changeFragment(R.id.content_frame, new TrainingVideosFragment(), false);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is ready only when both videos are shown as rows.
        waitUntil(() -> rows(hub.get().findViewById(R.id.rv_training_videos)).size() == 2);
        return hub;
    }

    private static View row(HomeActivity home, String title) {
        for (View row : rows(home.findViewById(R.id.rv_training_videos))) {
            // Matches the whole title exactly; a missing title fails with an AssertionError naming
            // it.
            if (title.contentEquals(((TextView) row.findViewById(R.id.training_title)).getText())) return row;
        }
        throw new AssertionError("no video " + title);
    }

    /**
     * Taps Play on the details screen; the player, as the device's does, stops at position ms of a minute-long video
     * (its end: the completion callback, before it: the user goes back). Hands the player's result back; returns its intent.
     */
    private static Intent play(ViewTrainingVideoActivity details, int ms) {
        ArrayList<View> button = new ArrayList<>();
        // The Play button is found by its visible text "Play Video"; the first match is tapped.
        details.getWindow().getDecorView().findViewsWithText(button, "Play Video", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.vv_play_training_video);
        // The player must load the same URL the details screen put in the intent.
        assertEquals(intent.getStringExtra("videoUrl"), shadowOf(video).getVideoURIString());
        // The duration is set before seeking so 60 000 ms counts as the end; any smaller ms takes
        // the back-press branch.
        shadowOf(video).setDuration(60_000);
        video.seekTo(ms);
        // The completion listener is called directly with a null MediaPlayer, standing in for
        // playback reaching its end.
        if (ms == 60_000) shadowOf(video).getOnCompletionListener().onCompletion(null);
        else player.onBackPressed();
        assertTrue(player.isFinishing());
        // The player's own result code is fed back to the details screen, which then may start the
        // quiz; settle waits for any request that follows.
        shadowOf(details).receiveResult(intent, shadowOf(player).getResultCode(), null);
        settle();
        return intent;
    }

    private static View question(TrainingVideoQuizActivity quiz, int position) {
        RecyclerView list = quiz.findViewById(R.id.rv_quiz);
        // Scrolling first lets the holder for a far position exist before it is looked up.
        list.scrollToPosition(position);
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the question and picks the option (0 = A) in the dialog it opens. */
    private static void answer(TrainingVideoQuizActivity quiz, int question, int option) {
        question(quiz, question).performClick();
        ArrayList<View> found = new ArrayList<>();
        View options = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        // The dialog is measured 480 wide and up to 800 high, then laid out, so any adapter-backed
        // list in it creates its option rows before they are searched.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, options.getMeasuredWidth(), options.getMeasuredHeight());
        // The option index becomes its letter and a dot, e.g. 2 gives "C."; the search matches
        // views whose text contains it, such as "A.In the formula notes".
        options.findViewsWithText(found, "ABCD".charAt(option) + ".", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Runs work posted by the option click, such as closing the dialog and updating the row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.view.MenuItem submit(TrainingVideoQuizActivity quiz) {
        // Idling applies pending menu updates so the enabled state read afterwards is current.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) quiz.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_menu_item);
    }
}
