/*
 * Lets the user edit their weekly working hours through a day spinner, start and end time fields
 * filled from a time picker, and a list of the current user's saved timings. Tapping a list item
 * toggles its isSelected flag, shows or hides the delete menu item and copies the item into the
 * form. The upload menu action validates the form into the selected timing or a new one and sends
 * an add or update request. The delete action sends a delete request for the selected timing.
 * After either succeeds, reload logs in again, rebuilds the list from the refreshed user and
 * clears the form.
 */
package com.fenvarix.ui.profile;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.ArrayRes;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.BaseLoginResponse;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.User;
import com.cybetor.models.WorkTiming;
import com.cybetor.models.profile.HoursRequest;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.profile.MyProfile;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

public class MyHoursActivity extends BaseActivity {
    Spinner mDays;
    TextView mStartTime, mEndTime;
    /**
     * Stays null until onCreateOptionsMenu runs, and markAsSelected, SetEmptyFilds and reload all
     * call setVisible on it, so those paths need the menu to exist first.
     */
    MenuItem mItemDelete;

    WorkingTimingRecyclerView mTimings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hours);
        // Binding here is what wires the @OnClick handler on dayClick to the text_day view.
        ButterKnife.bind(this);

        setTitle(R.string.my_hours);
        showBackArrow();
        mTimings = findViewById(R.id.recycler_view);

        mDays = findViewById(R.id.days);
        mDays.setAdapter(createAdapter(R.array.days));
        mDays.setSelection(0);

        mEndTime = bindText(R.id.text_end_time);
        mStartTime = bindText(R.id.text_start_time);

        // Handle Click on each item
        mTimings.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<WorkTiming>() {
            @Override public void onItemClick(WorkTiming workingTiming) {

                // Runs before handleFillWorkTiming because that method reads the freshly toggled
                // isSelected to decide whether to fill or clear the form.
                markAsSelected(workingTiming);

                handleFillWorkTiming(workingTiming);
            }
        });

        bindData();
    }

    /**
     * Returns the first item with isSelected set, or null; markAsSelected clears every other flag,
     * so at most one is normally set.
     */
    public WorkTiming getSelected() {
        List<WorkTiming> items = mTimings.getItems();
        for (WorkTiming timing : items) {
            if (timing.isSelected) {
                return timing;
            }
        }
        return null;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_hours, menu);
        mItemDelete = menu.findItem(R.id.action_delete);
        // Hidden until a list item is selected, since delete needs a selected timing.
        mItemDelete.setVisible(false);
        // Tint
        tintMenuItem(getResources().getColor(R.color.red), menu.findItem(R.id.action_delete));
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_upload) {
            WorkTiming selected = getSelected();
            // A null result means validation failed and a snack bar has already explained why, so
            // no request is sent.
            WorkTiming canAddOrUpdate = validateHours(selected);
            if (canAddOrUpdate != null) {
                addOrUpdateHours(canAddOrUpdate);
            }
        } else if (item.getItemId() == R.id.action_delete) {
            WorkTiming selected = getSelected();
            if (selected != null) {
                deleteHours(selected);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteHours(final WorkTiming dayTime) {
        // Only reached from the delete action after getSelected found this item, so the else
        // branch is a fallback prompt.
        if (dayTime.isSelected) {
            HoursRequest hoursRequest = new HoursRequest();
            hoursRequest.setWorkingTiming(dayTime);
            new RequestManager(this).deleteHours(hoursRequest, dayTime.timingId, new OnResponse<BaseLoginResponse>() {
                @Override public void onResponse(BaseLoginResponse response) {
                    int messageId = R.string.s_deleted_successfully;
                    reload(messageId, dayTime);
                }
            });
        } else {
            showSnackBar("Please select hours");
        }
    }

    private void addOrUpdateHours(final WorkTiming dayTime) {
        HoursRequest hoursRequest = new HoursRequest();
        hoursRequest.setWorkingTiming(dayTime);
        new RequestManager(this).addOrUpdateHours(hoursRequest, dayTime.timingId, new OnResponse<BaseLoginResponse>() {
            @Override public void onResponse(BaseLoginResponse response) {
                // A non-empty timingId means the timing already exists on the server, so the
                // message says updated; a new WorkTiming from validateHours gives added.
                int messageId = !TextUtils.isEmpty(dayTime.timingId) ? R.string.s_updated_successfully : R.string.s_added_successfully;
                reload(messageId, dayTime);
            }
        });
    }

    private void SetEmptyFilds() {
        mItemDelete.setVisible(false);
        mDays.setSelection(0);
        mEndTime.setText("");
        mStartTime.setText("");
    }

    private void markAsSelected(WorkTiming workingTiming) {
        // The old state is saved before every flag is cleared, so tapping the selected item
        // deselects it while tapping another item selects only that one. Example: if item A is
        // selected and A is tapped, all flags go false and A becomes !true = false.
        boolean isSelected = workingTiming.isSelected;
        for (WorkTiming timing : mTimings.getItems()) {
            timing.isSelected = false;
        }
        workingTiming.isSelected = !isSelected;

        mItemDelete.setVisible(workingTiming.isSelected);

        mTimings.getAdapter().notifyDataSetChanged();
    }

    /**
     * Fills the day, dayNumber, start and end on the given timing, or on a new one, and returns it
     * only when both times are present and TimeUtils accepts the range. The fields are assigned
     * only after that range check passes.
     */
    private WorkTiming validateHours(WorkTiming selected) {
        // Editing a selected timing writes into that same object, so its timingId carries over and
        // the request becomes an update instead of an add.
        String selectedDay = mDays.getSelectedItem().toString();
        if (selected == null) {
            selected = new WorkTiming();
        }
        if (!selectedDay.equalsIgnoreCase("")) {
            String startTime = mStartTime.getText().toString();
            String endTime = mEndTime.getText().toString();
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                if (TimeUtils.isValidTime(startTime, endTime)) {
                selected.day = selectedDay;
                // The spinner position, stored as a string, becomes the day number, so the order
                // of R.array.days defines the numbering.
                selected.dayNumber = mDays.getSelectedItemPosition() + "";
                selected.startHour = startTime;
                selected.endHour = endTime;
                    return selected;
                } else {
                    showSnackBar(R.string.please_select_valid_time);
                }
            } else {
                showSnackBar(R.string.enter_time_details);
            }
        } else {
            showSnackBar(getString(R.string.select_date));
        }

        return null;
    }

    private void addOrUpdateInList(WorkTiming pDayTime) {
        mTimings.addOrUpdateAndNotify(pDayTime);
    }

    private void handleFillWorkTiming(WorkTiming workingTiming) {
        if (workingTiming.isSelected) {
            String[] daysArray = getDays(R.array.days);
            // The spinner adapter is built from the same R.array.days, so the array length matches
            // the spinner item count. If no entry matches the timing's day ignoring case, the
            // spinner keeps its current position and dayNumber is left unchanged.
            for (int j = 0; j < daysArray.length; j++) {
                String item = (String) mDays.getItemAtPosition(j);
                String pSelectedDay = workingTiming.day;
                if (item.equalsIgnoreCase(pSelectedDay)) {
                    mDays.setSelection(j);
                    workingTiming.dayNumber = String.valueOf(j);
                    break;
                }
            }
            // Both stored hours are trimmed and passed to TimeUtils.correctTime before display, so
            // the later parseTime and validateHours read the corrected text.
            mStartTime.setText(TimeUtils.correctTime(workingTiming.startHour.trim()));
            mEndTime.setText(TimeUtils.correctTime(workingTiming.endHour.trim()));
        } else {
            mStartTime.setText("");
            mEndTime.setText("");
            mDays.setSelection(0);
        }
    }

    private void bindData() {
        User currentUser = UserManager.getCurrentUser();
        // A new adapter is built each time, so the list shows exactly the current user's
        // workTimings from the latest login response.
        mTimings.setVerticalAdapter(new WorkTimingAdapter(currentUser.workTimings));
    }

    // Day Spinner
    private ArrayAdapter createAdapter(final @ArrayRes int id) {
        return new ArrayAdapter(getApplicationContext(), R.layout.view_spinner_dropdown_item, R.id.text1, getDays(id));
    }

    private String[] getDays(int id) {
        return getApplicationContext().getResources().getStringArray(id);
    }

    // Time Picker
    private Calendar parseTime(String timeInString) {
        Calendar cali = Calendar.getInstance();
        try {
            // Converts text such as "9:30 PM" to 24-hour time. Splitting on ":" gives "9" and "30
            // PM", then splitting on a space gives minute 30 and the suffix PM, so the hour
            // becomes 9 % 12 + 12 = 21. For "12:15 AM" the hour becomes 12 % 12 = 0. Without a
            // suffix the hour is used as written. If there is no ":" the calendar keeps the
            // current time.
            String[] split = timeInString.split(":");
            if (split.length >= 2) {
                int hour = Utils.parseInt(split[0]);
                String[] split2 = split[1].split(" ");
                int min = Utils.parseInt(split2[0]);
                if (split2.length > 1 && split2[1].trim().equalsIgnoreCase("PM")) {
                    hour = hour % 12 + 12;
                } else if (split2.length > 1 && split2[1].trim().equalsIgnoreCase("AM")) {
                    hour = hour % 12;
                }
                cali.set(Calendar.HOUR_OF_DAY, hour);
                cali.set(Calendar.MINUTE, min);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cali;
    }

    public void pickTime(final boolean start) {
        TextView textView = (start ? mStartTime : mEndTime);
        String startTimeTxt = textView.getText().toString();
        // The dialog opens at the time already shown in the field, or at the current time when the
        // field is empty. The final false argument puts it in 12-hour mode.
        Calendar cali = parseTime(startTimeTxt);
        final TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override public void onTimeSet(TimePicker pTimePicker, int pI, int pI1) {
                String time = TimeUtils.correctTime(pI, pI1, false);
                if (start) {
                    mStartTime.setText(time);
                } else {
                    mEndTime.setText(time);
                }
            }
        }, cali.get(Calendar.HOUR_OF_DAY), cali.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    public void onStartTimeClick(View view) {
        pickTime(true);
    }

    @OnClick(R.id.text_day) void dayClick() {
        // The day label opens the spinner's dropdown as if the spinner itself were tapped.
        mDays.performClick();
    }

    public void onEndTimeClick(View view) {
        pickTime(false);
    }

    public void reload(final int id, final WorkTiming dayTime) {
        // Logs in again with the stored request so that UserManager holds the server's updated
        // timings before the list is rebuilt.
        new RequestManager(this).login(UserPreferences.loginRequest(), new OnResponse<LoginResponse>() {
            @Override public void onResponse(LoginResponse response) {
                UserManager.setLoginResponse(response, false);
                try {
                    bindData();
                    if (id == R.string.s_deleted_successfully) {
                        mItemDelete.setVisible(false);
                        // Removes the deleted timing from the list and hides the delete action,
                        // since no item stays selected after a delete.
                        mTimings.getItems().remove(dayTime);
                        mTimings.getAdapter().notifyDataSetChanged();
                    }
                    SetEmptyFilds();
                    // The string resource is formatted with "Hours" as its argument.
                    showSnackBar(getString(id, "Hours"));
                    MyProfile.handleLoginResponse(getApplicationContext(), response.toJsonObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
