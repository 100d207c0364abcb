package com.fenvarix.ui.screens.booking;

import android.os.Bundle;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.clients.Client;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

/**
 * Date and time choice for moving a booked appointment. ApptDesc hands the appointment over
 * through Utils (client, service and employee ids, the ApptObj) and passes an empty
 * OnlineAppointment; the openings then search that service with that employee for that client.
 */
public class ReschduleSelectDateActivity extends SelectDateAndTimeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.mbooleanReschdule = true;
        setTitle(R.string.booking_reschedule);
        ApptObj appt = Utils.getmApptObj();
        appointment.client = new Client(appt.getSlcid(), Utils.getClientId(), appt.getName());
    }
}
