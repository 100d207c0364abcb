/*
 * Shows a staff member's appointments in a ListView and reloads them whenever a day in the week
 * grid is picked. onViewCreated publishes the grid in the static appDateLayout, wires the grid's
 * clicks and starts a week-wide load. Each load is a GetAppointments task that fetches in the
 * background, parses the Appointments array and replaces the list's adapter. The empty-state text
 * is chosen per load and shown only when the parsed list is empty.
 */
package com.fenvarix.appt;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.utils.Globals;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.ui.screens.appointments.WeekCalendar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older appointments screen: the staff member's appointments of this week, or of the day
 * picked in the week grid above the list. appDateLayout is the grid, which the host shows and
 * hides.
 */
public class Appointments extends Fragment {

    public static LinearLayout appDateLayout;

    private ListView list;
    private TextView empty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appointments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WeekCalendar week = view.findViewById(R.id.week_calendar);
        appDateLayout = week;
        list = view.findViewById(R.id.list);
        empty = view.findViewById(R.id.text_empty);
        // Each pick starts its own task and none is cancelled, so the list ends up showing
        // whichever load finishes last.
        week.setOnItemClickListener(date -> new GetAppointments(date.getDateString("yyyy-MM-dd")).execute());
        // The first load passes no date and so asks for the whole week.
        new GetAppointments(null).execute();
    }

    /**
     * With a date (yyyy-MM-dd) that day's appointments are asked for, without one the week's.
     */
    class GetAppointments extends AsyncTask<Void, Void, String> {
        final String date;

        GetAppointments(String date) {
            this.date = date;
        }

        @Override
        protected String doInBackground(Void... params) {
            // The address is the staff list address with the stored staff_id appended; the last
            // argument is true only when a single day was asked for.
            return ServerMethod.getApptList(Globals.STAFF_APPT_LIST + Globals.loadPreferences(list.getContext(), "staff_id"),
                    Globals.SALON_ID, date, date != null);
        }

        @Override
        protected void onPostExecute(String result) {
            // A task that outlives the fragment's attachment drops its result, since getString and
            // the views need an attached fragment.
            if (!isAdded()) {
                return;
            }
            ArrayList<ApptObj> appointments = new ArrayList<>();
            try {
                // Every listed key must be present in each object; a missing key or a malformed
                // reply throws and lands in the catch.
                JSONArray appts = new JSONObject(result).getJSONArray("Appointments");
                for (int i = 0; i < appts.length(); i++) {
                    JSONObject a = appts.getJSONObject(i);
                    ApptObj obj = new ApptObj();
                    obj.setAppointmentdate(a.getString("appointmentdate"));
                    obj.setClientid(a.getString("clientid"));
                    obj.setSlcid(a.getString("slc_id"));
                    obj.setEmpname(a.getString("iempname"));
                    obj.setName(a.getString("name"));
                    obj.setService(a.getString("service"));
                    // reply_status comes with HTML non-breaking-space entities, turned into plain
                    // spaces here.
                    obj.setReply_status(a.getString("reply_status").replace("&nbsp;", " "));
                    obj.setAppt_status(a.getString("appt_status"));
                    appointments.add(obj);
                }
                // The day variant reformats the date from yyyy-MM-dd to MM-dd-yyyy for the
                // message.
                empty.setText(date == null ? getString(R.string.appt_no_appointments_this_week)
                        : getString(R.string.appt_no_appointments_on, Globals.formateDateFromstring("yyyy-MM-dd", "MM-dd-yyyy", date)));
            } catch (JSONException e) {
                // Objects parsed before the failure stay in the list, so this message is seen only
                // when none were parsed.
                empty.setText(R.string.appt_try_again_later);
            }
            list.setAdapter(new ApptAdapter(list.getContext(), appointments));
            empty.setVisibility(appointments.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
