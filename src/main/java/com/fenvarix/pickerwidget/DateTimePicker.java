/*
 * Stacks a DatePicker above a TimePicker and keeps mCalendar in step with them: updateDateTime
 * pushes a calendar into both pickers, and the two change callbacks write the user's edits back
 * into mCalendar field by field.
 */
package com.fenvarix.pickerwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date picker above a time picker. mCalendar always holds the date and time shown; reset()
 * goes back to the current date and time.
 */
public class DateTimePicker extends RelativeLayout implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    /**
     * Replaced by a new copy on each updateDateTime, so a reference taken earlier stops tracking
     * the pickers.
     */
    public Calendar mCalendar = Calendar.getInstance();
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        column.addView(datePicker);
        column.addView(timePicker);
        addView(column);
        // The date listener is attached later, through datePicker.init inside updateDateTime.
        timePicker.setOnTimeChangedListener(this);
        updateDateTime(mCalendar);
    }

    /**
     * Shows the given date and time; mCalendar becomes a copy of it.
     */
    public void updateDateTime(Calendar calendar) {
        mCalendar = (Calendar) calendar.clone();
        // Fields are read from this second copy because setHour fires onTimeChanged, which writes
        // the picker's old minute into mCalendar before setMinute runs.
        Calendar shown = (Calendar) mCalendar.clone();
        datePicker.init(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setHour(shown.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(shown.get(Calendar.MINUTE));
    }

    public void reset() {
        updateDateTime(Calendar.getInstance());
    }

    public void setIs24HourView(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Hour, minute and seconds stay as they were; monthOfYear is zero-based, like
        // Calendar.MONTH.
        mCalendar.set(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
    }
}
