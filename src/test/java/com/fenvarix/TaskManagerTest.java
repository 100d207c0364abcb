/*
 * Robolectric tests of the task manager. These cover the list fragment hosted in HomeActivity, the
 * category picker OperationalListActivity, and AddTaskActivity, which adds, edits or shows one
 * task. Robolectric only records started screens, so each step builds the next activity from the
 * previous one's recorded intent. The order is: list, then category, then task form. After a child
 * screen finishes, pausing and resuming the hub and then settling makes the list reload. The nav
 * id given to newInstance selects the list: nav_task_manager shows every category to managers,
 * while ALL_TASKS shows only the signed-in user's tasks. Swipe buttons are reached by replaying
 * real touch sequences on the RecyclerView.
 */
package com.fenvarix;

import static com.fenvarix.ProfileTest.rows;
import static com.fenvarix.TrainingVideosTest.collect;
import static com.fenvarix.TrainingVideosTest.settle;
import static com.fenvarix.TrainingVideosTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.taskmanager.AddTaskActivity;
import com.fenvarix.ui.screens.taskmanager.OperationalListActivity;
import com.fenvarix.ui.screens.taskmanager.TaskManagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The task list by category, search, add / edit / delete for managers, completion for staff. */
public class TaskManagerTest extends AppTest {
    /** The hub's entry for every staff member's own tasks: any id other than nav_task_manager. */
    private static final int ALL_TASKS = R.id.nav_tasks;

    @Test
    public void managerAddsATaskThroughCategoryAndChecks() {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        ActivityController<HomeActivity> hub = hub(TaskManagerFragment.newInstance(R.id.nav_task_manager));
        TaskManagerFragment list = fragment(hub);
        // The list shows category names and task titles prefixed with "Task: ".
        assertTrue(shown(hub.get()).containsAll(List.of("Opening", "Closing", "Task: Count the till")));
        assertEquals("Tasks List", ((Toolbar) hub.get().findViewById(R.id.toolbar)).getTitle().toString());

        // The search ignores case: "TILL" keeps only the till task and its Closing category.
        search(hub, "TILL");
        List<String> found = shown(hub.get());
        assertTrue(found.containsAll(List.of("Closing", "Task: Count the till", "Due Date: 2031-5-21")));
        assertFalse(found.contains("Opening") || found.contains("Cleaning"));
        // Clearing the search brings back the full list before the next step.
        search(hub, "");

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        OperationalListActivity categories = Robolectric.buildActivity(OperationalListActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        RecyclerView types = categories.findViewById(R.id.rv_operational_list);
        // Five categories load asynchronously.
        waitUntil(() -> rows(types).size() == 5);
        shadowOf(categories).clickMenuItem(R.id.action_tick);
        // Ticking with no category chosen is refused with a snackbar.
        snackbar(categories, "Please Choose from below");
        // The second row is chosen. The new task later shows under Closing, so this row is
        // Closing.
        rows(types).get(1).performClick();
        shadowOf(categories).clickMenuItem(R.id.action_tick);
        // Ticking with a choice finishes the picker and starts the task form.
        assertTrue(categories.isFinishing());

        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        RecyclerView staff = add.findViewById(R.id.rv_add_task_staff_list);
        waitUntil(() -> rows(staff).size() >= 4);
        // The form checks the title, due date, description and staff, in that order. Each save
        // reports only the first thing missing.
        save(add, "Please Enter Task Title");
        ((EditText) add.findViewById(R.id.et_task_title)).setText("Fold the towels");
        save(add, "Please Select Task Due Date");
        add.findViewById(R.id.et_task_due_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month 5 is June and the field reads 2031-6-3,
        // without zero padding.
        picker.updateDate(2031, 5, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2031-6-3", ((EditText) add.findViewById(R.id.et_task_due_date)).getText().toString());
        save(add, "Please Enter Task Description");
        ((EditText) add.findViewById(R.id.et_task_description)).setText("All stations, before closing.");
        save(add, "Please Select at least one Staff to assign Task.");
        // Assigning one staff member is enough to pass the last check.
        withText(staff, "Theo Brooks").performClick();
        shadowOf(add).clickMenuItem(R.id.action_tick);
        waitUntil(add::isFinishing);

        // Pause and resume make the fragment fetch its tasks again, and settle() lets the reply
        // arrive.
        hub.pause().resume();
        settle();
        search(hub, "towels");
        // After the search, the three texts from index 2 are the category, the new title and its
        // due date.
        assertEquals(List.of("Closing", "Task: Fold the towels", "Due Date: 2031-6-3"), shown(hub.get()).subList(2, 5));
        search(hub, "");

        // Tapping an existing task opens the form in view mode. It lists the assignees, the status
        // and the category.
        row(hub.get(), "Task: Restock the colour bar").performClick();
        AddTaskActivity view = Robolectric.buildActivity(AddTaskActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        assertTrue(shown(view).containsAll(List.of("Task Details", "Sofia Lane", "Theo Brooks", "Status: Completed", "Opening")));
    }

    @Test
    public void managerSwipesATaskToEditThenDeleteIt() {
        login("olivia@maplelane.example", "owner451", "MAPLE");
        ActivityController<HomeActivity> hub = hub(TaskManagerFragment.newInstance(R.id.nav_task_manager));
        RecyclerView categoryList = hub.get().findViewById(R.id.rv_tasks_list);
        // Rows are only bound once laid out, so the list scrolls to its last category to bring the
        // plants task into view.
        categoryList.scrollToPosition(categoryList.getAdapter().getItemCount() - 1);
        // Edit starts the category picker for the existing task.
        tapSwipeButton(hub.get(), "Task: Water the plants", "Edit");
        Intent editType = shadowOf(hub.get()).getNextStartedActivity();
        OperationalListActivity categories = Robolectric.buildActivity(OperationalListActivity.class, editType).setup().get();
        RecyclerView types = categories.findViewById(R.id.rv_operational_list);
        waitUntil(() -> rows(types).size() == 5);
        // The task's current category is preselected with a visible tick.
        assertEquals(View.VISIBLE, withText(types, "Cleaning").findViewById(R.id.iv_tick).getVisibility());
        // With the preselection, ticking passes the check and opens the form.
        shadowOf(categories).clickMenuItem(R.id.action_tick);

        AddTaskActivity edit = Robolectric.buildActivity(AddTaskActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        // In edit mode the form is titled Update Task, and the task's assignee is already ticked.
        assertEquals("Update Task", edit.getTitle().toString());
        RecyclerView staff = edit.findViewById(R.id.rv_add_task_staff_list);
        waitUntil(() -> rows(staff).size() >= 4);
        assertEquals(View.VISIBLE, withText(staff, "Theo Brooks").findViewById(R.id.iv_tick).getVisibility());
        ((EditText) edit.findViewById(R.id.et_task_title)).setText("Water every plant");
        shadowOf(edit).clickMenuItem(R.id.action_tick);
        waitUntil(edit::isFinishing);

        hub.pause().resume();
        settle();
        // The search narrows the list to the renamed task, so its row is laid out for the swipe.
        search(hub, "every plant");
        tapSwipeButton(hub.get(), "Task: Water every plant", "Delete");
        // Delete confirms with a snackbar, then the row leaves the list.
        snackbar(hub.get(), "Task deleted");
        waitUntil(() -> !shown(hub.get()).contains("Task: Water every plant"));
    }

    @Test
    public void staffSeeTheirTasksAndMarkOneCompleted() {
        loginAsStylist();
        ActivityController<HomeActivity> hub = hub(TaskManagerFragment.newInstance(ALL_TASKS));
        List<String> texts = shown(hub.get());
        // A stylist's list holds only her own tasks: another staff member's task and the Opening
        // category do not appear.
        assertFalse(texts.contains("Task: Count the till"));
        assertFalse(texts.contains("Opening"));
        View row = row(hub.get(), "Task: Restock the colour bar");
        // An INVISIBLE tick marks an open task and a VISIBLE one marks a completed task.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_tick).getVisibility());
        assertEquals(View.VISIBLE, row(hub.get(), "Task: Deep clean styling stations").findViewById(R.id.iv_tick).getVisibility());

        row.performClick();
        AddTaskActivity view = Robolectric.buildActivity(AddTaskActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        assertEquals("Task Details", view.getTitle().toString());
        // Opened by staff, the form is read-only: the title field is disabled but shows the title.
        assertFalse(view.findViewById(R.id.et_task_title).isEnabled());
        assertEquals("Restock the colour bar", ((EditText) view.findViewById(R.id.et_task_title)).getText().toString());
        TextView mark = view.findViewById(R.id.tv_mark_as_completed);
        assertEquals("Mark as Completed", mark.getText().toString());
        mark.performClick();
        // The label changes only after the server accepts the completion.
        waitUntil(() -> "Completed".contentEquals(mark.getText()));
        snackbar(view, "Task marked as completed");

        hub.pause().resume();
        settle();
        // After the reload, the row's tick shows the task as completed.
        waitUntil(() -> row(hub.get(), "Task: Restock the colour bar").findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE);
    }

    @Test
    public void completingATaskDeletedMeanwhileShowsTheServersRefusal() throws Exception {
        login("marcus@maplelane.example", "manager451", "MAPLE");
        ActivityController<HomeActivity> hub = hub(TaskManagerFragment.newInstance(ALL_TASKS));
        row(hub.get(), "Task: Confirm tomorrow's bookings").performClick();
        AddTaskActivity view = Robolectric.buildActivity(AddTaskActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        // The task is deleted straight through the API, as another device would, while its details
        // are open here.
        HttpURLConnection otherDevice = (HttpURLConnection) new URL("https://main-api.example/ws_staff_tasks/delete_staff_task").openConnection();
        otherDevice.setDoOutput(true);
        // The form-encoded body names the salon and task 305. A 200 response confirms the delete.
        otherDevice.getOutputStream().write("salon_id=451&id=305".getBytes());
        assertEquals(200, otherDevice.getResponseCode());

        TextView mark = view.findViewById(R.id.tv_mark_as_completed);
        mark.performClick();
        settle();
        // The server's refusal is shown as a snackbar, and the label stays "Mark as Completed".
        snackbar(view, "Unknown task 305");
        assertEquals("Mark as Completed", mark.getText().toString());
    }

    @Test
    public void staffWithoutTasksAreToldSo() {
        loginAsOwner();
        // An owner with no tasks gets an alert. hub() returns on that alert instead of waiting for
        // rows.
        String message = alertAfter(() -> hub(TaskManagerFragment.newInstance(ALL_TASKS)));
        assertEquals("No tasks assigned to you", message);
    }

    private static ActivityController<HomeActivity> hub(TaskManagerFragment fragment) {
        // The controller is returned rather than the activity, so tests can pause and resume the
        // hub later.
        ActivityController<HomeActivity> hub = Robolectric.buildActivity(HomeActivity.class).setup();
        hub.get().changeFragment(R.id.content_frame, fragment, false);
        // Idling commits the fragment swap before the wait starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The wait ends on rows, on the activity finishing, or on an alert, so empty and refused
        // loads do not hang.
        waitUntil(() -> rows(hub.get().findViewById(R.id.rv_tasks_list)).size() > 0 || hub.get().isFinishing() || alertShown());
        return hub;
    }

    private static boolean alertShown() {
        // Only an appcompat AlertDialog counts. A platform dialog such as ProgressDialog does not
        // end the wait.
        return ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog;
    }

    /**
     * Tests read the list right after this, so the filter must take effect on the text change
     * itself.
     */
    private static void search(ActivityController<HomeActivity> hub, String text) {
        ((EditText) hub.get().findViewById(R.id.et_search)).setText(text);
    }

    private static TaskManagerFragment fragment(ActivityController<HomeActivity> hub) {
        return (TaskManagerFragment) hub.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps save and waits for the snackbar the check shows. */
    private static void save(AddTaskActivity add, String expected) {
        // Each validation failure shows a snackbar, and the expected text is checked at once.
        shadowOf(add).clickMenuItem(R.id.action_tick);
        snackbar(add, expected);
    }

    /** The row of the list that shows text. */
    private static View withText(RecyclerView list, String text) {
        for (View row : rows(list)) {
            List<String> texts = new ArrayList<>();
            // collect gathers every text under the row, so the match may be any label in it, not
            // just the title.
            collect(row, texts);
            // The first row containing the text wins.
            if (texts.contains(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** The task row whose title reads title. */
    private static View row(HomeActivity home, String title) {
        // Task rows sit in a nested list inside each category row, so both levels are walked.
        RecyclerView categories = home.findViewById(R.id.rv_tasks_list);
        for (View category : rows(categories)) {
            for (View task : rows(category.findViewById(R.id.rv_category_tasks_list))) {
                // Only rows currently laid out are searched. The title must match exactly,
                // including the "Task: " prefix.
                if (title.contentEquals(((TextView) task.findViewById(R.id.task_title)).getText())) return task;
            }
        }
        // The failure message includes everything shown, to help locate the row.
        throw new AssertionError("no row " + title + " in " + shown(home));
    }

    /** Swipes the task row left as a finger does, then taps the Edit or Delete button drawn behind it. */
    private static void tapSwipeButton(HomeActivity home, String title, String button) {
        View task = row(home, title);
        RecyclerView list = (RecyclerView) task.getParent();
        // Every touch uses the row's vertical centre.
        float y = task.getTop() + task.getHeight() / 2f;
        // One down time ties the down, move and up events into a single gesture.
        long down = SystemClock.uptimeMillis();
        // The gesture starts 10 px inside the row's right edge.
        touch(list, down, MotionEvent.ACTION_DOWN, task.getRight() - 10, y);
        // It moves left in 20 px steps, twenty moves, ending 400 px left of the start.
        for (int dx = 20; dx <= 400; dx += 20) touch(list, down, MotionEvent.ACTION_MOVE, task.getRight() - 10 - dx, y);
        // Lifting at 410 px from the right edge keeps the release at the last move's position.
        touch(list, down, MotionEvent.ACTION_UP, task.getRight() - 410, y);
        // Delete is drawn at the row's right end, Edit just left of it
        float x = button.equals("Delete") ? task.getRight() - 100 : task.getRight() - 330;
        // A fresh down/up pair at the button is a separate tap gesture, with its own down time.
        touch(list, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y);
        touch(list, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(RecyclerView list, long downTime, int action, float x, float y) {
        // Meta state 0 means no modifier keys. The event is dispatched to the list, which owns the
        // swipe handling.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(e);
        // The event is recycled after dispatch and not used again.
        e.recycle();
        // Advancing the looper 20 ms lets swipe animations and posted work progress between
        // events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Drawing runs the list's draw-time code, where the buttons behind a swiped row are drawn.
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero size.
        list.draw(new Canvas(Bitmap.createBitmap(Math.max(1, list.getWidth()), Math.max(1, list.getHeight()), Bitmap.Config.ARGB_8888)));
    }
}
