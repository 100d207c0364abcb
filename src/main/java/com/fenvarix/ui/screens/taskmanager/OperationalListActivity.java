/*
 * Lets the user pick one operation type before adding or editing a task. The mode and the task
 * arrive as intent extras, and the list is fetched for the current user's salon. populateData
 * parses the result and, in edit mode, pre-ticks the task's current type. The tick menu item reads
 * the adapter's selection, closes this screen and opens AddTaskActivity with the chosen id,
 * passing the task as well in edit mode.
 */
package com.fenvarix.ui.screens.taskmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.network.RequestManager;
import com.cybetor.pojos.OperationalListVo;
import com.cybetor.pojos.OperationalListVoData;
import com.cybetor.pojos.StaffTasksListVoData;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.DynamicPermissionsActivity;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.constants.TaskModes;

import java.util.HashMap;
import java.util.List;

public class OperationalListActivity extends DynamicPermissionsActivity {
    private TaskModes taskMode;
    private StaffTasksListVoData staffTasksListVoData;

    private RecyclerView rvOperationalList;

    /**
     * The extra keys here must match those read back in onCreate.
     */
    public static void navigate(Context context, StaffTasksListVoData staffTasksListVoData, TaskModes taskMode) {
        context.startActivity(new Intent(context, OperationalListActivity.class)
                .putExtra("StaffTasksListVoData", staffTasksListVoData)
                .putExtra("taskMode", taskMode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operational_list);
        taskMode = (TaskModes) getIntent().getSerializableExtra("taskMode");
        staffTasksListVoData = (StaffTasksListVoData) getIntent().getSerializableExtra("StaffTasksListVoData");

        showBackArrow();
        setTitle(R.string.operational_list);

        rvOperationalList = findViewById(R.id.rv_operational_list);
        Utils.setCommonRecyclerViewFunctionalities(this, rvOperationalList);
        // The adapter is attached empty so the list exists before any data arrives; populateData
        // fills it.
        rvOperationalList.setAdapter(new OperationalListRvAdapter());

        getOperationalListFromWs();
    }

    private void getOperationalListFromWs() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("salon_id", UserManager.getMySalon().salonId);
        // populateData is passed as the callback and receives the raw response string.
        new RequestManager(this).makeServiceCallWithHashMap(Config.operationalListUrl(), hashMap, this::populateData);
    }

    private void populateData(String response) {
        Utils.log(this, "populateData() :: response : " + response);
        OperationalListVo operationalListVo = ParseManager.parse(response, OperationalListVo.class);

        // A false status shows an alert and leaves the list empty.
        if (operationalListVo.getStatus()) {
            List<OperationalListVoData> operationalListVoDataList = operationalListVo.getData();

            if (taskMode == TaskModes.EDIT) {
                Utils.log(this, "staffTasksListVoData.toString() : " + staffTasksListVoData.toString());

                // Preselect the operation type of the task being edited
                for (OperationalListVoData operationalListVoData : operationalListVoDataList) {
                    // Matches the task's menu type id against each operation id by equality. Only
                    // the first match is ticked, and with no match nothing is preselected.
                    if (staffTasksListVoData != null && staffTasksListVoData.getTaskStaffMenuTypeId().equals(operationalListVoData.getId())) {
                        operationalListVoData.setSelected(true);
                        break;
                    }
                }
            }
            ((OperationalListRvAdapter) rvOperationalList.getAdapter()).updateItems(operationalListVoDataList);
        } else {
            showAlert(getString(R.string.no_data_found));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_operational_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_tick:
                // The selection is whichever row carries the selected flag, set either by a tap or
                // by the edit-mode preselection.
                OperationalListVoData operationalListVoData = ((OperationalListRvAdapter) rvOperationalList.getAdapter()).getSelectedItem();
                if (operationalListVoData != null) {
                    // This screen finishes before AddTaskActivity starts, so going back from there
                    // skips the picker.
                    finish();
                    if (taskMode == TaskModes.EDIT) {
                        // Edit mode passes the original task along with the newly chosen operation
                        // id. Both branches open under the task manager menu.
                        AddTaskActivity.navigate(this, operationalListVoData.getId(), TaskModes.EDIT, staffTasksListVoData, R.id.nav_task_manager);
                    } else {
                        AddTaskActivity.navigate(this, operationalListVoData.getId(), TaskModes.ADD, R.id.nav_task_manager);
                    }
                } else {
                    // With nothing selected, the screen stays open and only shows the message.
                    Utils.showErrorMessageAsSnackbar(this, "Please Choose from below");
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
