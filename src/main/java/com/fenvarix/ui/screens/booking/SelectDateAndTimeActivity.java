/*
 * Collects a date range and a time range for the OnlineAppointment passed in the intent, then
 * passes the updated appointment on. Each range has a type label that opens a bottom sheet of
 * choices. Choosing "Custom" enables the matching from/to row so its fields open date or time
 * pickers; any other choice dims the row, detaches its listeners and resets its texts. When Next
 * is pressed, the labels or the picked fields are copied into the appointment, which is returned
 * to the caller or forwarded to the next booking screen.
 */
package com.fenvarix.ui.screens.booking;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedTextBottomSheet;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SelectDateAndTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two row containers that get dimmed or restored as a whole when their type changes.
     */
    LinearLayout mDate,mTime;
    TextView mDateType,mTimeType,mDateFrom,mDateTo,mTimeFrom,mTimeTo;
    /**
     * Read from the intent in onCreate, changed in place by onOptionsItemSelected and then handed
     * on.
     */
    OnlineAppointment appointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_and_time);
        showBackArrow();
        Utils.mbooleanReschdule = false;
        setTitle(R.string.select_date_and_time);
        mDateType=bindText(R.id.text_date_type);
        mTimeType=bindText(R.id.text_time_type);
        // Only the two type labels are clickable at first; the from/to fields get listeners only
        // through enableDate and enableTime.
        mDateType.setOnClickListener(this);
        mTimeType.setOnClickListener(this);
        mDate=bindLinear(R.id.linear_date);
        mTime=bindLinear(R.id.linear_time);

        mDateFrom=bindText(R.id.text_date_from);
        mDateTo=bindText(R.id.text_date_to);
        mTimeFrom=bindText(R.id.text_time_from);
        mTimeTo=bindText(R.id.text_time_to);
        // The extra is keyed by the class's simple name.
        appointment =getIntent().getParcelableExtra(OnlineAppointment.class.getSimpleName());

    }

    /**
     * Existing field texts are left as they are, so earlier picks stay visible when the row is
     * enabled again.
     */
    private void enableDate(){
        mDate.setAlpha(1f);
        mDateFrom.setOnClickListener(this);
        mDateTo.setOnClickListener(this);
    }

    /**
     * Clearing the listeners stops the fields from opening pickers, and the texts go back to their
     * placeholders.
     */
    private void disableDate(){
        mDate.setAlpha(0.1f);
        mDateFrom.setOnClickListener(null);
        mDateTo.setOnClickListener(null);
        mDateFrom.setText(R.string.from);
        mDateTo.setText(R.string.To);
    }

    private void enableTime(){
        mTime.setAlpha(1f);
        mTimeFrom.setOnClickListener(this);
        mTimeTo.setOnClickListener(this);
    }

    private void disableTime(){
        mTime.setAlpha(0.1f);
        mTimeFrom.setText(R.string.from);
        mTimeTo.setText(R.string.To);
        mTimeFrom.setOnClickListener(null);
        mTimeTo.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // Matches by view identity, so only the six views registered with this listener are
        // handled.
        if(view==mDateType) {
            showDateTypes();
        }
        else if(view==mDateFrom){
            pickDate(mDateFrom);
        }
        else if(view==mDateTo){
            pickDate(mDateTo);
        }
        else if(view==mTimeType){
            showTimeTypes();
        }
        else if(view==mTimeFrom){
            pickTime(mTimeFrom);
        }
        else if(view==mTimeTo){
            pickTime(mTimeTo);
        }
    }

    /**
     * Shows the given choices and, on a pick, updates the label passed in and enables or disables
     * the row that belongs to it, chosen by comparing that label with mDateType or mTimeType.
     */
    private void showBottomSheet(List<String> list, final TextView mTextViewTYpe){

        final EnhancedTextBottomSheet mSheet = new EnhancedTextBottomSheet(this, list);
        mSheet.show(findViewById(R.id.bottom_sheet)).addOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item) {
                // "Cancel" closes the sheet and leaves the label and its row unchanged.
                if(item.equalsIgnoreCase("Cancel")){
                    mSheet.dismiss();
                }else {
                    // Only the exact choice "Custom" (any case) opens the row for manual picking;
                    // every other choice is a preset.
                    if(item.equalsIgnoreCase("Custom")){
                        if(mTextViewTYpe==mDateType){
                            enableDate();
                        }else if(mTextViewTYpe==mTimeType){
                            enableTime();
                        }
                    }else{
                        if(mTextViewTYpe==mDateType){
                            disableDate();
                        }else if(mTextViewTYpe==mTimeType){
                            disableTime();
                        }
                    }
                    // This label text is what onOptionsItemSelected later reads to choose between
                    // the preset and the picked fields.
                    mTextViewTYpe.setText(item);
                }

            }
        });
    }

    private void showDateTypes(){
        List<String> list;
        if("TeamApp".equals("ExampleSalon")){
            list = Arrays.asList("First Available", "Today", "Tomorrow",
                    "This Week", "2 Weeks","4 Weeks","6 Weeks","7 Weeks","8 Weeks",
                    "Custom", "Cancel");
        }
        else{
            list = Arrays.asList("First Available", "Today", "Tomorrow",
                    "This Week", "Custom");
        }
        showBottomSheet(list,mDateType);
    }

    private void showTimeTypes(){
        List<String> list = Arrays.asList("Anytime", "Morning", "Afternoon",
                "Evening", "Custom");
        showBottomSheet(list,mTimeType);
    }

    /**
     * Inside this method, mDate is the TextView parameter, not the date row field of the same
     * name.
     */
    private void pickDate(final TextView mDate){
        Calendar mcurrentTime = Calendar.getInstance();
        int year = mcurrentTime.get(Calendar.YEAR);
        int month = mcurrentTime.get(Calendar.MONTH);
        int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // DatePicker months are zero-based, so index 2 becomes 3, padded to "03"; a day of
                // 7 becomes "07".
                selectedmonth=selectedmonth+1;
                String selectedmonths=(selectedmonth<10?"0"+String.valueOf(selectedmonth):String.valueOf(selectedmonth));
                String selecteddays=(selectedday<10?"0"+String.valueOf(selectedday):String.valueOf(selectedday));
                mDate.setText(String.valueOf(selectedyear + "-" + selectedmonths + "-" + selecteddays));
            }
        }, year, month, day);
        // The earliest selectable day is the current moment, so past dates cannot be chosen.
        mDatePicker.getDatePicker().setMinDate(mcurrentTime.getTimeInMillis());
        mDatePicker.show();
    }

    /**
     * As in pickDate, mDate here is the TextView to fill. The dialog uses 24-hour mode and starts
     * at the current hour and minute.
     */
    private void pickTime(final TextView mDate){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,  new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedhour, int selectedminute) {
                String hour=selectedhour<10?"0"+selectedhour:""+selectedhour;
                // For example, 9 hours and 5 minutes give " 09:05:00", with the leading space that
                // the cancel and dismiss checks rely on.
                String munits=" "+hour +":"+(selectedminute<10?"0"+selectedminute:selectedminute)+":00";
                mDate.setText(munits);
            }
        }, hour, minute, true);
        timePickerDialog.show();

        // A picked time always starts with a space; anything else is cleared
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(!mDate.getText().toString().contains(" ")) {
                    mDate.setText("");
                }
            }
        });

        // Dismiss also fires after a time is set; by then the text has a space and is kept. Either
        // listener clears a field that holds no picked time.
        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(!mDate.getText().toString().contains(" ")) {
                    mDate.setText("");
                }
            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Next action is handled; other items fall through to the superclass.
        if(item.getItemId()== R.id.action_next){
            String dateType=mDateType.getText().toString();
            // A preset date label such as "Today" goes into fromDate as is, with an empty toDate.
            if(!dateType.equalsIgnoreCase("Custom")){
                appointment.fromDate=dateType;
                appointment.toDate="";
            }
            else{
                // For "Custom", the field texts are copied as shown, in the year-month-day form
                // written by pickDate, or the placeholder if nothing was picked.
                appointment.fromDate=mDateFrom.getText().toString();
                appointment.toDate=mDateTo.getText().toString();
            }
            String timeType=mTimeType.getText().toString();
            if(!timeType.equalsIgnoreCase("Custom")){
                appointment.fromTime=timeType;
                appointment.toTime="";
            }
            else{
                // Colons are removed and the leading space is trimmed, so " 14:30:00" is stored as
                // "143000".
                appointment.fromTime=mTimeFrom.getText().toString().replaceAll(":","").trim();
                appointment.toTime=mTimeTo.getText().toString().replaceAll(":","").trim();
            }
            // When opened for a result, the caller gets the appointment back. Otherwise it is
            // stored in Utils and the next screen is chosen by whether a client is already set.
            if(isStartedForResult()){
                setResultAndFinish(appointment);
            }else{
                if(appointment.client!=null)
                {
                    Utils.setmOnlineAppointment(appointment);
                    startActivity(OpeningsActivity.class,appointment);
                }
                else {
                    Utils.setmOnlineAppointment(appointment);
                    startActivity(SelectClientActivity.class, appointment);
                }
            }

        }
        // The superclass is called even after Next has been handled.
        return super.onOptionsItemSelected(item);
    }
}
