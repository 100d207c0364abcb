/*
 * Shows one screen for adding, editing or viewing a staff task, chosen by the TaskModes value and
 * the navigation menu id passed as intent extras by navigate. onCreate reads those extras and
 * wires the due-date picker and the select-all box. Depending on the mode, it either fetches the
 * salon's staff list from the server into AddTaskStaffListRvAdapter or builds the list from the
 * task's own staff details. The adapter holds the selection state, which addOrUpdateTask reads
 * back as comma-separated staff ids before posting the task. Opened from any menu other than the
 * task manager, the screen instead lets the current staff member mark their own assignment as
 * completed.
 */
package com.fenvarix.ui.screens.taskmanager;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.network.RequestManager;
import com.cybetor.pojos.AddTaskStaffListVo;
import com.cybetor.pojos.AddTaskStaffListVoData;
import com.cybetor.pojos.NormalResponseVo;
import com.cybetor.pojos.StaffDetail;
import com.cybetor.pojos.StaffTasksListVoData;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.DynamicPermissionsActivity;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.constants.TaskModes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AddTaskActivity extends DynamicPermissionsActivity {
    private EditText etTaskTitle;
    private EditText etTaskDueDate;
    private EditText etTaskDescription;
    private TextView tvSelectAll;
    private RecyclerView rvAddTaskStaffList;
    private TextView tvMarkAsCompleted;
    /**
     * Set once in onCreate from the intent. It decides the title, which source fills the list,
     * whether the tick menu item shows, and which URL addOrUpdateTask posts to.
     */
    private TaskModes taskMode;
    /**
     * The task being viewed or edited; it is null when the screen is opened through the overload
     * that passes only a menu type id.
     */
    StaffTasksListVoData staffTasksListVoData;
    /**
     * True when the current user's entry in the task's staff details has status "1"; it stays
     * false if no entry matches.
     */
    private boolean taskCompletedStatus;
    /**
     * Sent unchanged as task_staff_menu_type_id; it is null when the screen is opened through the
     * overload that passes a task.
     */
    private String taskStaffMenuTypeId;
    private CheckBox cbSelectAll;

    /**
     * Opens the screen for a new task under the given menu type, with no task attached.
     */
    public static void navigate(Context context, String taskStaffMenuTypeId, TaskModes taskMode, int navMenuId) {
        navigate(context, taskStaffMenuTypeId, taskMode, null, navMenuId);
    }

    /**
     * Opens the screen for an existing task, without a menu type id.
     */
    public static void navigate(Context context, StaffTasksListVoData staffTasksListVoData, TaskModes taskMode, int navMenuId) {
        navigate(context, null, taskMode, staffTasksListVoData, navMenuId);
    }

    /**
     * Both other overloads end here. The enum and the task travel as Serializable extras, so
     * onCreate must read them back with getSerializableExtra under the same keys.
     */
    public static void navigate(Context context, String taskStaffMenuTypeId, TaskModes taskMode, StaffTasksListVoData staffTasksListVoData, int navMenuId) {
        context.startActivity(new Intent(context, AddTaskActivity.class)
                .putExtra("task_staff_menu_type_id", taskStaffMenuTypeId)
                .putExtra("taskMode", taskMode)
                .putExtra("StaffTasksListVoData", staffTasksListVoData)
                .putExtra("navMenuId", navMenuId)
        );
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        bindViews();
        showBackArrow();

        // Stays -1 only if taskMode matches none of the three cases in the switch below.
        int titleResId = -1;
        taskMode = (TaskModes) getIntent().getSerializableExtra("taskMode");
        staffTasksListVoData = (StaffTasksListVoData) getIntent().getSerializableExtra("StaffTasksListVoData");
        taskStaffMenuTypeId = getIntent().getStringExtra("task_staff_menu_type_id");
        final int navMenuId = getIntent().getIntExtra("navMenuId", 0);
        Utils.setCommonRecyclerViewFunctionalities(this, rvAddTaskStaffList);
        // An empty adapter is attached before any data arrives, so the later casts of getAdapter()
        // to AddTaskStaffListRvAdapter have an object to work on.
        rvAddTaskStaffList.setAdapter(new AddTaskStaffListRvAdapter());

        // From the task manager menu the user assigns staff; from any other menu the user sees
        // only the completion control for their own assignment.
        if (navMenuId == R.id.nav_task_manager) {
            rvAddTaskStaffList.setVisibility(View.VISIBLE);
            tvMarkAsCompleted.setVisibility(View.GONE);
            tvSelectAll.setVisibility(View.VISIBLE);
        } else {
            rvAddTaskStaffList.setVisibility(View.GONE);
            tvMarkAsCompleted.setVisibility(View.VISIBLE);
            tvSelectAll.setVisibility(View.GONE);
            // This branch reads staffTasksListVoData, so it needs a task in the intent. If the
            // current user appears more than once, the last matching entry decides the status.
            for (StaffDetail staffDetail : staffTasksListVoData.getStaffDetails()) {
                if (staffDetail.getStaffId().equals(UserManager.getCurrentUser().staffId)) {
                    taskCompletedStatus = staffDetail.getTaskStatus().equals("1");
                }
            }
            // A null listener leaves the label unclickable once the task is done.
            if (taskCompletedStatus) {
                tvMarkAsCompletedSetTextAndClickListener(R.string.already_completed, null);
            } else {
                tvMarkAsCompletedSetTextAndClickListener(R.string.mark_as_completed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);
                        Utils.log(this, "UserManager.getCurrentUser().staffId : " + UserManager.getCurrentUser().staffId);

                        // Marks only the current user's assignment of this task as done, with
                        // status "1".
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("id", staffTasksListVoData.getId());
                        hashMap.put("salon_id", UserManager.getMySalon().salonId);
                        hashMap.put("staff_id", UserManager.getCurrentUser().staffId);
                        hashMap.put("task_status", "1");

                        // The reply arrives in the callback and is handled by
                        // handleChangeTaskStatusUrlResponse.
                        new RequestManager(AddTaskActivity.this).makeServiceCallWithHashMap(
                                Config.changeTaskStatusUrl(), hashMap,
                                response -> {
                                    handleChangeTaskStatusUrlResponse(response);
                                }
                        );
                    }
                });
            }
        }

        // Checking or unchecking sets every currently loaded staff item to the same state. A later
        // updateItems replaces the items without reapplying the box's state.
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> ((AddTaskStaffListRvAdapter) rvAddTaskStaffList.getAdapter()).updateSelectionAll(isChecked));

        etTaskDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Get Current date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // A date already in the field, in the year-month-day form that onDateSet writes,
                // opens the picker on that day instead of today.
                String taskDueDate = etTaskDueDate.getText().toString();
                if (!TextUtils.isEmpty(taskDueDate)) {
                    String taskDueDates[] = taskDueDate.split("-");
                    mYear = Integer.parseInt(taskDueDates[0]);
                    // Picker months are zero-based, so text month 3 becomes index 2; onDateSet
                    // adds 1 back when it writes the text.
                    mMonth = Integer.parseInt(taskDueDates[1]) - 1;
                    mDay = Integer.parseInt(taskDueDates[2]);
                }

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddTaskActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                etTaskDueDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);

                // Disallow past dates
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());

                datePickerDialog.show();
            }
        });

        // ADD and EDIT fetch the salon's staff from the server and allow selection. VIEW builds a
        // read-only list from the task itself, with item clicks disabled.
        switch (taskMode) {
            case ADD:
                titleResId = R.string.add_task;
                setupRecyclerViewData();
                break;
            case VIEW:
                titleResId = R.string.task_details;
                populateUiFields();
                tvSelectAll.setText(R.string.selected_staff);
                cbSelectAll.setVisibility(View.INVISIBLE);
                ((AddTaskStaffListRvAdapter) rvAddTaskStaffList.getAdapter()).setOnItemClickListener(null);
                // Disabling the fields, not just unfocusing them, also stops the due-date click
                // listener from opening the picker.
                setEditTextsFocusableAndEditableState(false, etTaskTitle, etTaskDueDate, etTaskDescription);

                // These rows carry no staff id or selection flag, only what the VIEW row layout
                // shows: image, name, status and operational name, with the last copied from the
                // task into every row.
                List<AddTaskStaffListVoData> addTaskStaffListVoDataArrayList = new ArrayList<>();
                for (StaffDetail staffDetail : staffTasksListVoData.getStaffDetails()) {
                    AddTaskStaffListVoData addTaskStaffListVoData = new AddTaskStaffListVoData();
                    addTaskStaffListVoData.setImage(staffDetail.getImage());
                    addTaskStaffListVoData.setName(staffDetail.getStaffName());
                    addTaskStaffListVoData.setTaskStatus(staffDetail.getTaskStatus());
                    addTaskStaffListVoData.setTaskOperationalName(staffTasksListVoData.getTaskOperationalName());

                    addTaskStaffListVoDataArrayList.add(addTaskStaffListVoData);
                }
                ((AddTaskStaffListRvAdapter) rvAddTaskStaffList.getAdapter()).updateItems(addTaskStaffListVoDataArrayList, taskMode);
                break;
            case EDIT:
                titleResId = R.string.update_task;
                populateUiFields();
                setupRecyclerViewData();
                break;
        }

        setTitle(titleResId);
    }

    /**
     * On success the label switches to the completed text and its listener is removed, so the
     * request cannot be sent again from this label. On failure the label stays clickable for a
     * retry.
     */
    final void handleChangeTaskStatusUrlResponse(String response) {
        Utils.log(this, "handleChangeTaskStatusUrlResponse() :: response : " + response);
        NormalResponseVo normalResponseVo = ParseManager.parse(response, NormalResponseVo.class);
        if (normalResponseVo.getStatus()) {
            Utils.showSuccessMessageAsSnackbar(this, normalResponseVo.getMessage());
            tvMarkAsCompletedSetTextAndClickListener(R.string.completed, null);
        } else {
            Utils.showErrorMessageAsSnackbar(this, normalResponseVo.getMessage());
        }
    }

    private void tvMarkAsCompletedSetTextAndClickListener(int textResId, View.OnClickListener onClickListener) {
        tvMarkAsCompleted.setText(getResources().getString(textResId));
        tvMarkAsCompleted.setOnClickListener(onClickListener);
    }

    /**
     * Starts the staff fetch and installs a listener that toggles a row's selection on tap. The
     * fetch is asynchronous, so rows appear only once populateData runs.
     */
    private void setupRecyclerViewData() {
        getAddTaskStaffListFromWs();

        //Set On Item Click Listener
        ((AddTaskStaffListRvAdapter) rvAddTaskStaffList.getAdapter()).setOnItemClickListener(new AddTaskStaffListRvAdapter.onItemClickListener() {
            @Override
            public void onItemClick(AddTaskStaffListVoData item) {
                ((AddTaskStaffListRvAdapter) rvAddTaskStaffList.getAdapter()).updateSelection(item);
            }
        });
    }

    private void populateUiFields() {
        etTaskTitle.setText(staffTasksListVoData.getTaskTitle());
        etTaskDueDate.setText(staffTasksListVoData.getTaskDueDate());
        etTaskDescription.setText(staffTasksListVoData.getTaskDescription());
    }

    /**
     * Sets both focusable and enabled on each field; passing false makes the fields read-only.
     */
    private void setEditTextsFocusableAndEditableState(boolean focusable, EditText... editTextList) {
        for (EditText editText : editTextList) {
            editText.setFocusable(focusable);
            editText.setEnabled(focusable);
        }
    }

    /**
     * Requests the staff of the current salon; the response is handled in populateData.
     */
    private void getAddTaskStaffListFromWs() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("salon_id", UserManager.getMySalon().salonId);
        new RequestManager(this).makeServiceCallWithHashMap(
                Config.addTaskStaffListUrl(), hashMap,
                response -> {
                    populateData(response);
                }
        );
    }

    /**
     * On a true status in EDIT mode, each fetched staff item whose id matches any staff id in the
     * task is preselected before the list goes to the adapter with the current mode. A false
     * status shows an alert and leaves the screen.
     */
    private void populateData(String response) {
        Utils.log(this, "populateData() :: response : " + response);
        AddTaskStaffListVo addTaskStaffListVo = ParseManager.parse(response, AddTaskStaffListVo.class);
        if (addTaskStaffListVo.getStatus()) {
            List<AddTaskStaffListVoData> data = addTaskStaffListVo.getData();

            if (taskMode == TaskModes.EDIT) {
                for (AddTaskStaffListVoData addTaskStaffListVoData : data) {
                    for (StaffDetail staffDetail : staffTasksListVoData.getStaffDetails()) {
                        if (addTaskStaffListVoData.getStaffId().equals(staffDetail.getStaffId())) {
                            addTaskStaffListVoData.setSelected(true);
                        }
                    }
                }
            }
            ((AddTaskStaffListRvAdapter) rvAddTaskStaffList.getAdapter()).updateItems(data, taskMode);
        } else {
            Globals.showAlertAndGoBack(this, "", getString(R.string.no_data_found));
        }
    }

    private void bindViews() {
        etTaskTitle = bindEdit(R.id.et_task_title);
        etTaskDueDate = bindEdit(R.id.et_task_due_date);
        etTaskDescription = bindEdit(R.id.et_task_description);
        tvSelectAll = bindText(R.id.tv_select_all);
        rvAddTaskStaffList = bindRecyclerView(R.id.rv_add_task_staff_list);
        tvMarkAsCompleted = bindText(R.id.tv_mark_as_completed);
        cbSelectAll = bindCheckBox(R.id.cb_select_all);
    }

    /**
     * The tick action saves the task, so it is hidden in VIEW mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_task, menu);
        menu.findItem(R.id.action_tick).setVisible(taskMode != TaskModes.VIEW);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_tick) {
            addOrUpdateTask();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks title, due date, description and staff selection in that order, stopping at the first
     * empty one with a snackbar. The selection comes from the adapter's tick state, which is an
     * empty string when no row is ticked. Status is always sent as "0". In EDIT mode the task id
     * is added and the request goes to the update URL instead of the add URL.
     */
    private void addOrUpdateTask() {
        String taskTitle = etTaskTitle.getText().toString();
        if (TextUtils.isEmpty(taskTitle)) {
            Utils.showErrorMessageAsSnackbar(this, "Please Enter Task Title");
            return;
        }

        String taskDueDate = etTaskDueDate.getText().toString();
        if (TextUtils.isEmpty(taskDueDate)) {
            Utils.showErrorMessageAsSnackbar(this, "Please Select Task Due Date");
            return;
        }

        String taskDescription = etTaskDescription.getText().toString();
        if (TextUtils.isEmpty(taskDescription)) {
            Utils.showErrorMessageAsSnackbar(this, "Please Enter Task Description");
            return;
        }

        String selectedStaffIdsCommaSeparatedString = ((AddTaskStaffListRvAdapter) rvAddTaskStaffList.getAdapter()).getSelectedStaffIdsCommaSeparatedString();
        if (TextUtils.isEmpty(selectedStaffIdsCommaSeparatedString)) {
            Utils.showErrorMessageAsSnackbar(this, "Please Select at least one Staff to assign Task.");
            return;
        }

        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        // getCurrentFocus returns null when no view holds focus, in which case there is no
        // keyboard to hide.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("salon_id", UserManager.getMySalon().salonId);
        hashMap.put("staff_id", selectedStaffIdsCommaSeparatedString);
        hashMap.put("task_title", taskTitle);
        hashMap.put("task_description", taskDescription);
        hashMap.put("task_due_date", taskDueDate);
        hashMap.put("task_assigned_by", UserManager.getCurrentUser().staffId);
        hashMap.put("task_status", "0");
        hashMap.put("task_staff_menu_type_id", taskStaffMenuTypeId);

        String urlPostfix = Config.addStaffTaskUrl();
        if (taskMode == TaskModes.EDIT) {
            hashMap.put("id", staffTasksListVoData.getId());
            urlPostfix = Config.updateStaffTaskUrl();
        }

        // Unlike the other requests in this screen, this one sends the fields as a JSON object
        // built from the map.
        new RequestManager(this).makeServiceCallWithJson(
                urlPostfix, new JSONObject(hashMap),
                response -> {
                    handleAddOrUpdateTaskResponse(response);
                }
        );
    }

    /**
     * Closes the screen only when the server reports success; otherwise the form stays open and
     * shows the error.
     */
    private void handleAddOrUpdateTaskResponse(String response) {
        NormalResponseVo normalResponseVo = ParseManager.parse(response, NormalResponseVo.class);
        if (normalResponseVo.getStatus()) {
            finish();
        } else {
            Utils.showErrorMessageAsSnackbar(this, normalResponseVo.getMessage());
        }
    }
}
