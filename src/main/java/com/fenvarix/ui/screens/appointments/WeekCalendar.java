/*
 * Shows a seven-day strip that starts today, with a month-and-year heading, and tracks which one
 * day is selected. During construction init inflates the layout and then builds seven CalendarDate
 * entries: today and the next six days. Today is marked selected and the list is handed to
 * CalendarGridAdapter, which holds the selection flags and redraws the cells when they change.
 * Taps arrive in onItemClick, which moves the selection in the adapter and then passes the tapped
 * CalendarDate to an optional listener. goToToday and getSelectedDate need the adapter that
 * setUpWeekDays creates, so they work only after construction.
 */
package com.fenvarix.ui.screens.appointments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledAdapter;
import com.fenvarix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class WeekCalendar extends LinearLayout implements AdapterView.OnItemClickListener {
    TextView mMonthAndYear;
    /**
     * Stays null until setOnItemClickListener is called, and onItemClick checks for null before
     * using it.
     */
    BaseRecycledAdapter.OnItemClickListener<CalendarDate> onItemClickListener;
    GridView gridView;
    CalendarGridAdapter adapter;


    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated views become children of this LinearLayout, and
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_week_calendar, this, true);
        mMonthAndYear = findViewById(R.id.text_month_year);
        gridView = findViewById(R.id.grid_week_days);
        // Must run after mMonthAndYear is bound, because setUpWeekDays writes today's month and
        // year into it.
        setUpWeekDays();
    }

    public void goToToday() {
        // Index 0 holds today's entry as built in setUpWeekDays, so this selects today again;
        // setSelected first clears every other flag.
        adapter.setSelected(adapter.getItem(0));
        adapter.notifyDataSetChanged();
    }

    private void setUpWeekDays() {
        List<CalendarDate> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault());
            CalendarDate date = new CalendarDate();
            // Each day gets its own Calendar instance, so the seven CalendarDate objects never
            // share one mutable calendar.
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(new Date());
            if (i != 0) {
                // Adds i days to now; add carries into month and year, so three days after the
                // 30th of December lands on the 2nd of January of the next year.
                cal.add(Calendar.DAY_OF_YEAR, i);
            }
            date.calendar = cal;
            date.dateString = sdf.format(cal.getTime());

            // Only today's entry starts selected and sets the heading, which reads as the
            // uppercased short month name, a space, then the year.
            if (i == 0) {
                date.isSelected = true;
                mMonthAndYear.setText(date.getMonthAndYear());
            }

            dates.add(date);
        }

        // Seven columns for seven dates puts the whole week in a single row.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        adapter = new CalendarGridAdapter(getContext(), dates);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public void setOnItemClickListener(BaseRecycledAdapter.OnItemClickListener<CalendarDate> onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid position is used directly as the list index, the same value getItemId returns.
        CalendarDate date = adapter.getItem(i);
        // The selection is updated before the listener runs, so a listener that calls
        // getSelectedDate gets the tapped day.
        adapter.setSelected(date);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(date);
        }
    }

    public Calendar getSelectedDate() {
        return adapter.getSelectedDate();
    }

    /**
     * Keeps the list reference it is given, and the selection state lives in the isSelected flags
     * of those items.
     */
    static class CalendarGridAdapter extends BaseAdapter{
        Context context;
        List<CalendarDate> dates;

        CalendarGridAdapter(Context context, List<CalendarDate> dates) {
            this.context = context;
            this.dates = dates;
        }

        @Override
        public CalendarDate getItem(int i) {
            return dates.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates only when no recycled view is passed in; otherwise the old cell is rebound.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_week_calendar_item, null);
            }

            TextView text_date = view.findViewById(R.id.text_day_num);
            TextView text_day = view.findViewById(R.id.text_week_day);

            CalendarDate calendarDate = getItem(i);
            text_day.setText(calendarDate.getWeekDayName());
            text_date.setText(String.valueOf(calendarDate.getDay()));

            // Both branches set the background and the text color, so a recycled cell never keeps
            // the styling of the day it showed before.
            if (calendarDate.isSelected) {
                text_date.setBackgroundResource(R.drawable.shape_circle_inverse);
                text_date.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                text_date.setBackgroundResource(android.R.color.transparent);
                text_date.setTextColor(context.getResources().getColor(R.color.inverse_color));
            }

            return view;
        }

        /**
         * Clearing every flag first leaves at most one day selected; the argument should come from
         * this list, or no listed day ends up selected.
         */
        public void setSelected(CalendarDate calendarDate){
            for (CalendarDate d: dates) {
                d.isSelected = false;
            }
            calendarDate.isSelected = true;
            notifyDataSetChanged();
        }

        /**
         * Returns the first selected day's Calendar, or a new Calendar set to the current time
         * when no flag is set.
         */
        public Calendar getSelectedDate(){
            for (CalendarDate calendarDate : dates){
                if (calendarDate.isSelected){
                    return calendarDate.calendar;
                }
            }
            return Calendar.getInstance();
        }
    }

    public static class CalendarDate {
        public String dateString;
        public Calendar calendar;
        /**
         * Package-private, so code outside changes it only through the adapter's setSelected.
         */
        boolean isSelected = false;

        public int getDay() {
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        public String getWeekDayName() {
            // Locale.US keeps day and month names in English whatever the device locale is, while
            // getDateString and the dateString built in setUpWeekDays use the default locale.
            return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US).toUpperCase();
        }

        public String getMonthName() {
            return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
        }

        public int getYear() {
            return calendar.get(Calendar.YEAR);
        }

        public String getMonthAndYear() {
            return getMonthName().toUpperCase() + " " + getYear();
        }

        public String getDateString(String pattern) {
            // A new formatter is built on each call; an invalid pattern makes the SimpleDateFormat
            // constructor throw IllegalArgumentException.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(calendar.getTime());
        }
    }


}
