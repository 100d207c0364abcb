/*
 * Feeds an AdapterView from an ArrayList of ApptObj. It inflates presc_item only when no row is
 * recycled and fills the row's four text views from the appointment at that position.
 */
package com.fenvarix.prescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.fenvarix.R;

import java.util.ArrayList;

/**
 * Appointment rows of Prescription: client, service, date with the stylist, and the reply status.
 */
public class PrescAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, and getCount reads its size on every call, so the
     * caller's changes show once the adapter is notified.
     */
    private final ArrayList<ApptObj> appointments;

    public PrescAdapter(Context context, ArrayList<ApptObj> appointments) {
        inflater = LayoutInflater.from(context);
        this.appointments = appointments;
    }

    @Override
    public int getCount() {
        return appointments.size();
    }

    @Override
    public Object getItem(int position) {
        return appointments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is, and all four texts are overwritten below, so nothing
        // carries over from its earlier item.
        if (view == null) {
            view = inflater.inflate(R.layout.presc_item, parent, false);
        }
        // Date and stylist name share text_date, joined by two spaces; reply_status is read as a
        // field, not through a getter.
        ApptObj a = appointments.get(position);
        ((TextView) view.findViewById(R.id.text_name)).setText(a.getName());
        ((TextView) view.findViewById(R.id.text_service)).setText(a.getService());
        ((TextView) view.findViewById(R.id.text_date)).setText(a.getAppointmentdate() + "  " + a.getEmpname());
        ((TextView) view.findViewById(R.id.text_status)).setText(a.reply_status);
        return view;
    }
}
