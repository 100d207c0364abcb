/*
 * Binds legacy ApptObj appointments to appointment_item rows for a ListView through
 * BaseListAdapter. onCreateViewHolder inflates the row, ApptHolder looks up its four text views
 * once, and onBindViewHolder fills them per position.
 */
package com.fenvarix.appt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListHolder;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.fenvarix.R;

import java.util.ArrayList;

/**
 * Rows of the older appointment lists (a client's history, a staff member's week): client,
 * service, date, staff and the appointment's status.
 */
public class ApptAdapter extends BaseListAdapter<ApptObj, ApptAdapter.ApptHolder> {

    public ApptAdapter(Context context, ArrayList<ApptObj> appointments) {
        super(appointments);
        setContext(context);
    }

    @Override
    protected ApptHolder onCreateViewHolder(int viewType) {
        return new ApptHolder(inflate(R.layout.appointment_item));
    }

    @Override
    protected void onBindViewHolder(ApptHolder holder, int position, ApptObj item) {
        holder.name.setText(item.getName());
        holder.service.setText(item.getService());
        holder.date.setText(item.getAppointmentdate());
        StringBuilder details = new StringBuilder();
        // The staff line joins staff name, appointment status and reply status with " · ". It
        // trims each part and skips null or blank ones, so a blank staff name, "Booked" and "
        // Confirmed " give "Booked · Confirmed".
        for (String part : new String[]{item.getEmpname(), item.appt_status, item.reply_status}) {
            if (part != null && !part.trim().isEmpty()) {
                details.append(details.length() > 0 ? " · " : "").append(part.trim());
            }
        }
        holder.staff.setText(details);
    }

    /**
     * Uses the same four view ids as MainAdapter's row holder, so both adapters work with the
     * appointment_item layout.
     */
    static class ApptHolder extends BaseListHolder {
        final TextView name, service, date, staff;

        ApptHolder(View view) {
            super(view);
            name = bindText(R.id.text_name);
            service = bindText(R.id.text_service);
            date = bindText(R.id.text_date);
            staff = bindText(R.id.text_staff);
        }
    }
}
