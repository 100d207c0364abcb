/*
 * Shows appointments as a RecyclerView list, one row per Appointment. onCreateViewHolder inflates
 * appointment_item into an AppointmentHolder. The holder finds its four text views once, in its
 * constructor, and bind copies the client name, service, appointment date and employee name from
 * the item into them.
 */
package com.fenvarix.ui.screens.appointments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.reports.Appointment;
import com.fenvarix.R;

/**
 * The list mode of the appointments screen: one row per appointment with client, service, time
 * and staff.
 */
public class AppointmentsAdapter extends BaseRecycledAdapter<Appointment, AppointmentsAdapter.AppointmentHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder gets its own inflated appointment_item row, so the layout must contain
        // all four ids the holder looks up.
        return new AppointmentHolder(inflate(parent, R.layout.appointment_item));
    }

    static class AppointmentHolder extends BaseRecycledHolder<Appointment> {
        final TextView name, service, date, staff;

        AppointmentHolder(View itemView) {
            super(itemView);
            // The views are looked up once here and kept in final fields, so bind only sets text
            // and never searches the row again.
            name = bindText(R.id.text_name);
            service = bindText(R.id.text_service);
            date = bindText(R.id.text_date);
            staff = bindText(R.id.text_staff);
        }

        @Override
        public void bind(Appointment item) {
            // Each of the four fields is written on every bind, so a reused row never keeps text
            // from an earlier appointment.
            name.setText(item.getName());
            service.setText(item.getService());
            date.setText(item.getAppointmentdate());
            staff.setText(item.getIempname());
        }
    }
}
