/*
 * Shows the server's task list grouped by category, with a search box that narrows it by task
 * title. The navMenuId argument set in newInstance decides which URL is called and whether the add
 * action is shown. Each resume reloads the list. The "data" object of the response becomes one
 * CategoryTasksListVo per key, kept as the full list and given to the adapter. Typing rebuilds a
 * filtered copy from that kept list. Swiping a row either sends a delete request, which reloads
 * the list on success, or opens OperationalListActivity in edit mode.
 */
package com.fenvarix.ui.screens.taskmanager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseFragment;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.CategoryTasksListVo;
import com.cybetor.pojos.NormalResponseVo;
import com.cybetor.pojos.StaffTasksListVoData;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvarix.R;
import com.fenvarix.constants.TaskModes;
import com.fenvarix.ui.screens.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TaskManagerFragment extends BaseFragment {

    private RecyclerView rvTasksList;
    private EditText etSearch;
    private int navMenuId;
    /**
     * Full, unfiltered result of the last successful load; null until the first response is
     * parsed, which filter checks before looping.
     */
    private List<CategoryTasksListVo> categoryTasksListVoList;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.tasks_list);
        setHasOptionsMenu(true);
        // Needs the arguments bundle that newInstance sets; navMenuId picks the list URL in
        // getTasksList and the add item's visibility in onCreateOptionsMenu.
        navMenuId = getArguments().getInt("navMenuId");

        etSearch = view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear done in handleStaffTasksListResponse,
                // which calls filter with an empty query.
                filter(s.toString());
            }
        });
        rvTasksList = view.findViewById(R.id.rv_tasks_list);
        Utils.setCommonRecyclerViewFunctionalities(getActivity(), rvTasksList);
        // The adapter gets the same navMenuId, so its rows can differ between the staff list and
        // the list for all.
        CategoryTasksListRvAdapter categoryTasksListRvAdapter = new CategoryTasksListRvAdapter(navMenuId);
        rvTasksList.setAdapter(categoryTasksListRvAdapter);

        ((CategoryTasksListRvAdapter) rvTasksList.getAdapter()).setOnSwipeOptionsClickListener(new CategoryTasksListRvAdapter.OnSwipeOptionsClickListener() {
            @Override
            public void onDeleteOptionClick(StaffTasksListVoData staffTasksListVoData) {
                Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);
                Utils.log(this, "UserManager.getCurrentUser().staffId : " + UserManager.getCurrentUser().staffId);
                HashMap<String, String> params = new HashMap<>();
                params.put("salon_id", UserManager.getMySalon().salonId);
                params.put("id", staffTasksListVoData.getId());
                // The delete request sends only salon_id and the task id; the reply goes to
                // handleDeleteStaffTaskResponse.
                new RequestManager(getActivity()).makeServiceCallWithHashMap(Config.deleteStaffTaskUrl(), params, response -> handleDeleteStaffTaskResponse(response));
            }

            @Override
            public void onEditOptionClick(StaffTasksListVoData staffTasksListVoData) {
                OperationalListActivity.navigate(getActivity(), staffTasksListVoData, TaskModes.EDIT);
            }
        });
    }

    /**
     * On success it shows the server message and reloads the whole list from the server instead of
     * removing the row locally; on failure it only shows the message.
     */
    final void handleDeleteStaffTaskResponse(String response) {
        NormalResponseVo normalResponseVo = ParseManager.parse(response, NormalResponseVo.class);
        if (normalResponseVo.getStatus()) {
            Utils.showSuccessMessageAsSnackbar(getActivity(), normalResponseVo.getMessage());
            getTasksList();
        } else Utils.showErrorMessageAsSnackbar(getActivity(), normalResponseVo.getMessage());
    }

    private void filter(String text) {
        //new array list that will hold the filtered data
        List<CategoryTasksListVo> filteredCategoryTasksListVoList = new ArrayList<>();

        //looping through existing elements
        if (categoryTasksListVoList != null) {
            for (CategoryTasksListVo categoryTasksListVo : categoryTasksListVoList) {
                // Copies only the category name with a new empty list, so matches are collected
                // without changing the kept categoryTasksListVoList.
                CategoryTasksListVo filteredCategoryTasksListVo = new CategoryTasksListVo(categoryTasksListVo.getCategoryName(), new ArrayList<>());
                for (StaffTasksListVoData staffTasksListVoData : categoryTasksListVo.getStaffTasksListVoDataList()) {
                    //if the existing elements contains the search input
                    if (staffTasksListVoData.getTaskTitle().toLowerCase().contains(text.toLowerCase())) {
                        //adding the element to filtered list
                        filteredCategoryTasksListVo.getStaffTasksListVoDataList().add(staffTasksListVoData);
                    }
                }
                // Categories left with no matching task are dropped from the filtered result. With
                // an empty query this also hides categories that came back with zero tasks.
                if (filteredCategoryTasksListVo.getStaffTasksListVoDataList().size() > 0)
                    filteredCategoryTasksListVoList.add(filteredCategoryTasksListVo);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        ((CategoryTasksListRvAdapter) rvTasksList.getAdapter()).updateItems(filteredCategoryTasksListVoList);
    }

    private void getTasksList() {
        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);
        Utils.log(this, "UserManager.getCurrentUser().staffId : " + UserManager.getCurrentUser().staffId);
        HashMap<String, String> params = new HashMap<>();
        params.put("salon_id", UserManager.getMySalon().salonId);
        params.put("staff_id", UserManager.getCurrentUser().staffId);
        // For nav_task_manager this fetches the staff task list, otherwise the list for all.
        // staff_id is sent in both cases.
        new RequestManager(getActivity()).makeServiceCallWithHashMap(navMenuId == R.id.nav_task_manager ? Config.staffTasksListUrl() : Config.taskListForAllUrl(), params, response -> handleStaffTasksListResponse(response));
    }

    private void handleStaffTasksListResponse(String response) {
        Utils.log(this, "handleStaffTasksListResponse() :: response : " + response);
        // Clearing fires afterTextChanged, which runs filter on the previous load's list. The new
        // data replaces it further down.
        etSearch.getText().clear();
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
            Iterator<String> keys = jsonObject.keys();
            // Reset only after "data" has been read as an object. If that read throws, the outer
            // catch keeps the previous list and the adapter is not updated.
            categoryTasksListVoList = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Each key becomes a category name and its array becomes that category's
                    // tasks. A key whose value cannot be read as a task array is skipped by the
                    // inner catch, and the other keys still load.
                    List<StaffTasksListVoData> staffTasksListVoDataList = new Gson().fromJson(jsonObject.getJSONArray(key).toString(), new TypeToken<List<StaffTasksListVoData>>() {
                    }.getType());
                    CategoryTasksListVo categoryTasksListVo = new CategoryTasksListVo(key, staffTasksListVoDataList);
                    categoryTasksListVoList.add(categoryTasksListVo);
                } catch (Exception ex) {
                    Utils.handleException(ex);
                }
            }
            NormalResponseVo normalResponseVo = ParseManager.parse(response, NormalResponseVo.class);
            // Both branches push the new list to the adapter. The else branch also shows the
            // server message when the status is false or no category was parsed.
            if (normalResponseVo.getStatus() && categoryTasksListVoList.size() > 0) {
                ((CategoryTasksListRvAdapter) rvTasksList.getAdapter()).updateItems(categoryTasksListVoList);
            } else {
                ((CategoryTasksListRvAdapter) rvTasksList.getAdapter()).updateItems(categoryTasksListVoList);
                showAlert(normalResponseVo.getMessage());
            }
        } catch (Exception ex) {
            Utils.handleException(ex);
        }
    }

    /**
     * Factory that stores navMenuId in the arguments read by onViewCreated.
     */
    public static TaskManagerFragment newInstance(int navMenuId) {
        TaskManagerFragment fragment = new TaskManagerFragment();
        Bundle args = new Bundle();
        args.putInt("navMenuId", navMenuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_task_manager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made on the add or edit screen
        // after returning.
        getTasksList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_task_manager, menu);
        // The add action is shown only for the task manager menu entry.
        menu.findItem(R.id.action_add).setVisible(navMenuId == R.id.nav_task_manager);
        // The host activity must be a HomeActivity for this cast to succeed.
        HomeActivity homeActivity = (HomeActivity) activity;
        homeActivity.hideMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Opens the task screen in add mode with no existing task.
            OperationalListActivity.navigate(getActivity(), null, TaskModes.ADD);
        }
        return super.onOptionsItemSelected(item);
    }
}
