/*
 * Shows one staff member's appointments either as a scrollable week calendar or as a list, and
 * sends taps on appointments and empty slots to detail or booking screens. Every load ends in the
 * four-argument loadAppointments, which stores the date, requests appointments for a staff id,
 * salon id and date, and rebuilds the shared events list of AppointmentEvent wrappers. The
 * WeekView pulls from that list month by month through DateLoader, while showAppointmentsAsList
 * copies it into a fresh adapter. currentStaffId starts as the logged-in staff member and changes
 * when another one is picked, and currentSelectedDate lets reload repeat the last request.
 */
package com.fenvarix.ui.screens.appointments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseReload;
import com.cybetor.models.User;
import com.cybetor.models.appointments.AppointmentRequest;
import com.cybetor.models.clients.Client;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.booking.AppointmentServicesFragment;
import com.fenvarix.ui.screens.booking.StaffServicesActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.fenvarix.ui.screens.staff.StaffListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Declared abstract, so a subclass hosts it; it handles taps on the toolbar icons and the Today
 * label itself through onClick.
 */
public abstract class AppointmentsFragment extends BaseReload implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult: PICK_STAFF is passed to the staff picker, and
     * CLIENT_SELECT_FOR_BOOKING selects the branch that forwards a chosen client into booking.
     */
    private static final int CLIENT_SELECT_FOR_BOOKING = 11;
    private static final int PICK_STAFF = 13;

    ImageView mRefresh, mActionWeekCalendar, mActionPickStaff, mShowNotifications;

    protected TextView mToday;

    public WeekView mWeekView;
    public WeekCalendar mWeekCalendar;
    public RecyclerView mAppointmentsRecyclerView;
    public AppointmentsAdapter appointmentsAdapter;
    /**
     * Palette of seven color resources read by selectColor; appointment events take their color
     * from the appointment's own color code instead.
     */
    int[] colors = new int[]{
            R.color.event_color_01, R.color.event_color_02, R.color.event_color_03, R.color.event_color_04, R.color.event_color_05,
            R.color.event_color_06, R.color.event_color_07
    };

    /**
     * Filled from the logged-in user and salon in onViewCreated; salonId is what the shorter
     * loadAppointments overloads and the scroll listener send with each request.
     */
    protected String staffId = "", salonId = "";
    protected boolean isListOpen = false;

    /**
     * Starts at 2; the first change of first visible day sets it to 1 and every later one to 0, so
     * it records whether the week view has scrolled once or more.
     */
    public int lselectedValue = 2;

    /**
     * Shared result of the latest load: cleared and refilled in the request callback, filtered per
     * month by DateLoader and copied by showAppointmentsAsList.
     */
    List<AppointmentEvent> events = new ArrayList<>();
    /**
     * Date of the last load, in yyyy-MM-dd form or empty for today; reload repeats the request
     * with it.
     */
    String currentSelectedDate = "";


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staffId = UserManager.getCurrentUser().staffId;
        // The salon id stored here is reused by every load that does not pass its own.
        salonId = UserManager.getMySalon().salonId;
        // Get a reference for the week view in the layout.
        mToday = activity.bindText(R.id.text_today);
        mWeekView = (WeekView) view.findViewById(R.id.week_view_appointments);
        // The WeekView asks DateLoader for each month it shows, and DateLoader answers from the
        // events list, so the calendar only shows what the last request returned.
        mWeekView.setMonthChangeListener(new DateLoader());
        mWeekCalendar = (WeekCalendar) view.findViewById(R.id.week_calendar);
        // The calendar strip starts hidden; when shown, tapping a day reloads appointments for
        // that day.
        mWeekCalendar.setVisibility(View.GONE);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        mWeekCalendar.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<WeekCalendar.CalendarDate>() {
            @Override
            public void onItemClick(WeekCalendar.CalendarDate model) {
                // yyyy-MM-dd is the pattern loadAppointments parses before moving the week view to
                // the date.
                String date1 = model.getDateString("yyyy-MM-dd");
                loadAppointments(date1);
            }
        });
        mWeekView.setOnEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(WeekViewEvent event, RectF eventRect) {

                Log.d("SKP", "mWeekView.setOnEventClickListener       ");
                // The cast holds because DateLoader only hands the WeekView members of events,
                // each an AppointmentEvent.
                Appointment appointment = ((AppointmentEvent) event).getAppointment();
                onAppointmentClick(appointment);
            }
        });
        mWeekView.setEmptyViewClickListener(new WeekView.EmptyViewClickListener() {
            @Override
            public void onEmptyViewClicked(Calendar clickedCalendar) {
                Log.d("SKP", "mWeekView.setEmptyViewClickListener       ");
                // Empty slots start a booking only when the salon shows online booking; owners,
                // managers and their stylist variants continue in the hosting activity's booking
                // fragment, and everyone else opens StaffServicesActivity with the date under the
                // key FromDate.
                if (UserManager.getMySalon().showOnlineBooking) {
                    int dayOfMonth = clickedCalendar.get(Calendar.DAY_OF_MONTH);
                    int month = clickedCalendar.get(Calendar.MONTH);
                    int year = clickedCalendar.get(Calendar.YEAR);
                    // Only the day of the tapped slot is kept: a tap at any hour yields that day's
                    // yyyy-MM-dd string.
                    SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
                    String date1 = f1.format(clickedCalendar.getTime());
                    if (UserManager.getCurrentUser().isOwnerOrManagerOrStylistOwnerOrManagerStylist()) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).changeFragmentAsBooking(date1);
                        } else if (activity instanceof AppointmentsActivity && UserManager.getMySalon().showOnlineBooking) {
                            ((AppointmentsActivity) activity).changeFragment(AppointmentServicesFragment.newInstance(date1));
                        }
                    } else {
                        activity.startActivity(StaffServicesActivity.class, "FromDate", date1);
                    }
                }
            }
        });

        setupDateTimeInterpreter(false);
        // The staff id has to be set before the first load, because loadAppointments reads it
        // through getCurrentStaffId; the empty date makes the callback jump to today.
        setCurrentStaffId(UserManager.getCurrentUser().staffId);
        loadAppointments("");
        view.findViewById(R.id.text_today).setOnClickListener(this);

        mWeekView.setEventCornerRadius(20);

        mAppointmentsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_appointments);
        mRefresh = bindImage(R.id.action_refresh);
        mActionWeekCalendar = bindImage(R.id.action_week_calendar);
        mActionPickStaff = bindImage(R.id.action_pick_staff);
        mRefresh.setOnClickListener(this);
        mActionWeekCalendar.setOnClickListener(this);
        // Without permission to see other staff's appointments, the pick-staff icon is greyed and
        // gets no click listener, so taps on it do nothing.
        if (UserManager.getMySalon().showOtherStaffsAppointments) {
            mActionPickStaff.setOnClickListener(this);
        } else {
            mActionPickStaff.setColorFilter(getResources().getColor(R.color.light_gray));
        }
        mShowNotifications = bindImage(R.id.image_show_notifications);
        mShowNotifications.setOnClickListener(this);
        mWeekView.setScrollListener(new WeekView.ScrollListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {
                // A first visible day whose time lies before the current moment sends the view
                // back to today, keeping the calendar off past days.
                if (newFirstVisibleDay.getTime().before(Calendar.getInstance().getTime()))
                    mWeekView.goToToday();
                Utils.log("VRV11", "Day Changed." + newFirstVisibleDay);
                Utils.log(this, "newFirstVisibleDay : " + newFirstVisibleDay);
                Utils.log(this, String.format("%s - %s - %s", newFirstVisibleDay.get(Calendar.YEAR), newFirstVisibleDay.get(Calendar.MONTH), newFirstVisibleDay.get(Calendar.DAY_OF_MONTH)));
                Utils.log(this, "oldFirstVisibleDay : " + oldFirstVisibleDay);
                // Reloads from the new first visible day for the current staff; passing true stops
                // the callback from calling goToDate, which would move the view the user just
                // scrolled.
                loadAppointments(DateFormat.format("yyyy-MM-dd", new Date(newFirstVisibleDay.getTimeInMillis())).toString(), getCurrentStaffId(), salonId, true);
                if (lselectedValue == 2) {
                    lselectedValue = 1;
                } else {
                    lselectedValue = 0;
                }
            }
        });
    }

    @Override
    public void reload() {
        // Repeats the last load; an empty stored date brings the view back to today.
        loadAppointments(getCurrentSelectedDate());
    }

    public void setCurrentSelectedDate(String currentSelectedDate) {
        this.currentSelectedDate = currentSelectedDate;
    }

    protected String getCurrentSelectedDate() {
        Utils.log(this, "getCurrentSelectedDate() :: currentSelectedDate : " + currentSelectedDate);
        return currentSelectedDate;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_pick_staff:
                // The chosen staff member comes back in onActivityResult under the PICK_STAFF
                // code.
                StaffListActivity.navigateToPick(this, PICK_STAFF);
                break;
            case R.id.action_refresh:
                reload();
                break;
            case R.id.action_week_calendar:
                pickDate();
                break;
            case R.id.text_today:
                onTodayClick();
                break;
            case R.id.image_show_notifications:
                activity.startActivity(NotificationsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date picker that starts on today and forbids earlier dates, then loads appointments
     * for the picked day.
     */
    private void pickDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Builds yyyy-MM-dd by hand: the 0-based month is raised by one and one-digit
                // parts get a leading zero, so monthOfYear 2 and dayOfMonth 5 give year-03-05.
                String date = year + "-" + ((String.valueOf(monthOfYear + 1).length() == 1) ? "0" + (monthOfYear + 1) : ("" + (monthOfYear + 1))) + "-" + ((String.valueOf(dayOfMonth).length() == 1) ? "0" + dayOfMonth : dayOfMonth);
                loadAppointments(date);
            }
        }, year, month, dayOfMonth);
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Staff member whose appointments are requested: set to the logged-in user in onViewCreated
     * and replaced when another staff member is picked.
     */
    String currentStaffId;

    public String getCurrentStaffId() {
        return currentStaffId;
    }

    public void setCurrentStaffId(String currentStaffId) {
        this.currentStaffId = currentStaffId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; the extras are read only for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_STAFF:
                    User selectedStaff = data.getParcelableExtra(User.class.getSimpleName());
                    // Switching staff reloads from today for that staff member and relabels the
                    // toolbar with the staff name and an up arrow.
                    setCurrentStaffId(selectedStaff.staffId);
                    loadAppointments("", getCurrentStaffId());
                    getActivity().setTitle(getString(R.string.appointments_of));
                    activity.setSubtitle(selectedStaff.name, false);
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    break;

                case CLIENT_SELECT_FOR_BOOKING:
                    Client client = data.getParcelableExtra(Client.class.getSimpleName());
                    // A chosen client follows the same role split as an empty-slot tap, but the
                    // booking starts from the client instead of a date.
                    if (UserManager.getCurrentUser().isOwnerOrManagerOrStylistOwnerOrManagerStylist()) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).changeFragmentAsBooking(client);
                        } else if (activity instanceof AppointmentsActivity) {
                            ((AppointmentsActivity) activity).changeFragment(AppointmentServicesFragment.newInstance(client));
                        }
                    } else {
                        activity.startActivity(StaffServicesActivity.class, client);
                    }
                    break;
            }
        }
    }


    /**
     * Rebuilds the list from events every time, so calling it after a load refreshes the list;
     * appointments are sorted with Utils.orderByDate, and an empty result shows the
     * no-appointments text instead.
     */
    protected void showAppointmentsAsList() {
        mAppointmentsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mAppointmentsRecyclerView.setVisibility(View.VISIBLE);
        mWeekView.setVisibility(View.GONE);
        List<Appointment> appointments = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            AppointmentEvent event = events.get(i);
            appointments.add(event.getAppointment());
        }
        appointmentsAdapter = new AppointmentsAdapter();
        appointmentsAdapter.setItems(Utils.orderByDate(appointments));
        appointmentsAdapter.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object model) {
                // A model that is not an Appointment fails the cast; the exception is printed and
                // the tap does nothing.
                try {
                    Appointment appointment = (Appointment) model;
                    onAppointmentClick(appointment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAppointmentsRecyclerView.setAdapter(appointmentsAdapter);

        if (appointmentsAdapter.getItemCount() == 0) {
            view.findViewById(R.id.tv_no_appointments).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_no_appointments).setVisibility(View.GONE);
        }
        mAppointmentsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and its empty text; the week view keeps the events it already holds, so no
     * new request is made.
     */
    protected void showAppointmentsAsCalendar() {
        mAppointmentsRecyclerView.setVisibility(View.GONE);
        view.findViewById(R.id.tv_no_appointments).setVisibility(View.GONE);
        mWeekView.setVisibility(View.VISIBLE);
    }

    /**
     * Blocked timings, appointments without a client name and those whose service is Blocked open
     * nothing; the rest open ApptDesc, started for a result.
     */
    private void onAppointmentClick(Appointment appointment) {
        Log.d("VRV", "appt  click  " + appointment.getService());
        if (appointment.isBlockTiming() || appointment.getName() == null || appointment.getService().equals("Blocked"))
            return;
        ApptDesc.navigateForResult(this, appointment);
    }

    /**
     * Answers the WeekView's request for one month with every event whose start or end falls in
     * that month; the logging loop only prints what matched.
     */
    class DateLoader implements MonthLoader.MonthChangeListener {

        @Override
        public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
            List<WeekViewEvent> matchedEvents = new ArrayList<>();
            Utils.log(this, "events.size() : " + events.size());
            for (WeekViewEvent event : events) {
                if (eventMatches(event, newYear, newMonth)) {
                    Utils.log(this, "event.toString() : " + event.toString());
                    matchedEvents.add(event);
                }
            }

            Utils.log(this, "matchedEvents.size() : " + matchedEvents.size());
            for (WeekViewEvent weekViewEvent : matchedEvents) {
                Utils.log(this, "weekViewEvent : " + weekViewEvent);
                Utils.log(this, "weekViewEvent.getId() : " + weekViewEvent.getId());
                Utils.log(this, "weekViewEvent.getName() : " + weekViewEvent.getName());
                Utils.log(this, "weekViewEvent.getStartTime() : " + Utils.convertToRequiredFormat(weekViewEvent.getStartTime(), "dd MM yyyy HH:mm:ss"));
                Utils.log(this, "weekViewEvent.getEndTime() : " + Utils.convertToRequiredFormat(weekViewEvent.getEndTime(), "dd MM yyyy HH:mm:ss"));
            }
            return matchedEvents;
        }
    }


    /**
     * Returns a palette color for a position, with the array slot chosen by Utils.index from pos
     * and the palette length.
     */
    public int selectColor(int pos) {
        return getResources().getColor(colors[Utils.index(pos, colors.length)]);
    }

    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // Day headers read as the short day name followed by day-month-year from
                // TimeUtils.parseDate.
                TimeUtils.FormattedDate formattedDate = TimeUtils.parseDate(date);
                return formattedDate.dayNameHalf + " " + formattedDate.day + "-" + formattedDate.month + "-" + formattedDate.year;
            }

            @Override
            public String interpretTime(int hour) {
                // Converts a 0-23 hour to 12-hour labels: 0 gives 12 AM, 9 gives 9 AM, 12 gives 12
                // PM and 15 gives 3 PM.
                int value;
                if (hour > 11) {
                    value = hour - 12;
                    if (value == 0) {
                        return "12 PM";
                    }
                    return value + " PM";
                }
                if (hour == 0) {
                    return "12 AM";
                }
                return hour + " AM";
            }
        });
    }

    /**
     * WeekViewEvent built from one Appointment: the constructor takes the date, color, start and
     * end as HH:mm, and the display name from the appointment, then toWeekViewEvent copies them
     * into the WeekViewEvent fields, which is why it is called at the end.
     */
    protected static class AppointmentEvent extends WeekViewEvent {

        public int getEventColor() {
            return eventColor;
        }

        public Appointment getAppointment() {
            return appointment;
        }

        public int getDayOfMonth() {
            return dayOfMonth;
        }

        /**
         * Stays -1 only until the constructor parses the appointment's color code.
         */
        int eventColor = -1;

        public String getEventStartTime() {
            return eventStartTime;
        }

        public String getEventDate() {
            return eventDate;
        }

        @SuppressLint("SimpleDateFormat")
        public void toWeekViewEvent() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date();

            Date startTime = new Date();
            Date endtime = new Date();

            try {
                startTime = dateFormat.parse(getEventStartTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                endtime = dateFormat.parse(getEventEndTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar startCal = (Calendar) Calendar.getInstance().clone();
            startCal.setTime(TimeUtils.formatDate(getEventDate(), "MM-dd-yyyy hh:mm a"));
            Calendar endTime = (Calendar) startCal.clone();
            endTime.setTimeInMillis(endtime.getTime());
            // Move the end time onto the start day
            endTime.set(Calendar.YEAR, startCal.get(Calendar.YEAR));
            endTime.set(Calendar.MONTH, startCal.get(Calendar.MONTH));
            endTime.set(Calendar.DAY_OF_MONTH, startCal.get(Calendar.DAY_OF_MONTH));

            // A zero-length appointment is stretched to 30 minutes, so 10:00 to 10:00 shows as
            // 10:00 to 10:30.
            if (startCal.equals(endTime)) {
                endTime.set(Calendar.MINUTE, endTime.get(Calendar.MINUTE) + 30);
            }
            Utils.log(this, "getEventName() : " + getEventName());
            setName(getEventName());
            setStartTime(startCal);
            setEndTime(endTime);
            setColor(getEventColor());
        }

        Appointment appointment;
        int dayOfMonth;

        String eventStartTime = "", eventEndTime = "", eventName = "", eventDate = "";

        public AppointmentEvent(Appointment appointment) {
            this.appointment = appointment;
            Utils.log(this, "appointment : " + appointment);
            this.eventDate = appointment.getAppointmentdate();

            Log.d("VRV", "event date       " + eventDate);
            // The color code is expected without the leading #; a code Color.parseColor cannot
            // read throws IllegalArgumentException out of the constructor.
            this.eventColor = Color.parseColor("#" + appointment.getColorCode());
            try {

                // Both dates use the MM-dd-yyyy hh:mm a pattern and are reduced to 24-hour HH:mm,
                // so 02:30 PM becomes 14:30; on a parse failure the times keep their empty
                // defaults.
                TimeUtils.FormattedDate formattedDate = TimeUtils.parseDate(appointment.getAppointmentdate(), "MM-dd-yyyy hh:mm a");
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                eventStartTime = sdf.format(formattedDate.date);
                dayOfMonth = formattedDate.day;
                eventEndTime = sdf.format(TimeUtils.parseDate(appointment.getAppointmentEndDate(), "MM-dd-yyyy hh:mm a").date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // Block timings are labelled with the service alone; other appointments read name -
            // service, or nothing when the name is null.
            if (appointment.isBlockTiming()) {
                this.eventName = appointment.getService();
            } else {
                eventName = appointment.getName() != null ? (appointment.getName() + " - "
                        + appointment.getService()) : "";
            }


            toWeekViewEvent();
        }

        public String getEventEndTime() {
            return eventEndTime;
        }

        public String getEventName() {
            return eventName;
        }
    }

    /**
     * The month is treated as 1-based while Calendar months are 0-based, hence month - 1: a
     * request for month 3 matches events whose Calendar.MONTH is 2. An event spanning two months
     * matches both.
     */
    private boolean eventMatches(WeekViewEvent event, int year, int month) {
        return (event.getStartTime().get(Calendar.YEAR) == year && event.getStartTime().get(Calendar.MONTH) == month - 1) || (event.getEndTime().get(Calendar.YEAR) == year && event.getEndTime().get(Calendar.MONTH) == month - 1);
    }


    /**
     * Moves both the week view and the week calendar strip to today.
     */
    public void onTodayClick() {
        mWeekView.goToToday();
        mWeekCalendar.goToToday();
    }

    /**
     * Loads for the staff member currently shown.
     */
    protected void loadAppointments(final String date) {
        loadAppointments(date, getCurrentStaffId());
    }

    protected void loadAppointments(final String date, String staffId) {
        // Without a salon id, the screen's salon (the user's, or the location picked) is used, and
        // the view is moved to the date.
        loadAppointments(date, staffId, salonId, false);

    }

    /**
     * The date is stored before the request goes out, so reload repeats it even if no response
     * arrives. The callback replaces events wholesale and notifies the WeekView so it asks
     * DateLoader again. It then either rebuilds the visible list, or moves the calendar to the
     * date and scrolls to the hour of the first event.
     */
    protected void loadAppointments(final String date, String staffId, String salonId, final boolean fromScrollListener) {
        setCurrentSelectedDate(date);
        new RequestManager(activity).getTodayOnwardFutureAppointments(staffId, new AppointmentRequest(salonId, date), new OnResponse<List<Appointment>>() {
            @Override
            public void onResponse(List<Appointment> appointments) {
                events.clear();
                for (int i = 0; i < appointments.size(); i++) {
                    Appointment appointment = appointments.get(i);
                    Log.v("SKP", "appt date " + appointment.getName());
                    Log.v("SKP", "appt date " + appointment.getAppointmentdate());
                    AppointmentEvent event = new AppointmentEvent(appointment);
                    events.add(event);
                }
                mWeekView.notifyDatasetChanged();
                if (mAppointmentsRecyclerView.getVisibility() == View.VISIBLE) {
                    showAppointmentsAsList();
                } else {
                    // When Utils.isValid rejects the date, both views go to today; a
                    // scroll-triggered load keeps the position the user scrolled to.
                    if (Utils.isValid(date)) {
                        Calendar calendar = null;
                        try {
                            calendar = Calendar.getInstance();
                            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (!fromScrollListener)
                            mWeekView.goToDate(calendar);
                    } else {

                        onTodayClick();
                    }
                    if (events.size() > 0) {
                        // Uses the first event in response order, not necessarily the earliest: a
                        // start of 14:30 scrolls to hour 14, and an unparsable start falls back to
                        // hour 8.
                        String eventStartTime = events.get(0).getEventStartTime();
                        String list[] = eventStartTime.split(":");
                        try {
                            mWeekView.goToHour(Double.parseDouble(list[0]));
                        } catch (Exception e) {
                            mWeekView.goToHour(8);
                        }
                        Log.d("Appointment", "start time " + eventStartTime);
                    }
                }
                // The snackbar shows in both display modes when Utils.isValid rejects the returned
                // list.
                if (!Utils.isValid(appointments)) {
                    activity.showSnackBar(getResources().getString(R.string.no_appointments_found));
                }
            }
        });
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_appointments;
    }


}
