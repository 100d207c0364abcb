/*
 * Hosts the appointments screen. It sets the title, a subtitle from the sub_title string formatted
 * with the app name, and a back arrow, then puts LocationAppointmentsFragment into
 * frameLayoutAppointments. changeFragment replaces what that container holds, and
 * AppointmentsFragment calls it to start a booking.
 */
package com.fenvarix.ui.screens.appointments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cybetor.base.BaseActivity;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.appointments.locations.LocationAppointmentsFragment;

public class AppointmentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointments);
        setTitle(R.string.appointments);
        String locationName = getResources().getString(R.string.sub_title, getResources().getString(R.string.app_name));
        Utils.log(this, "subTitle : " + locationName);
        setSubtitle(locationName, true);
        showBackArrow();
        changeFragment(new LocationAppointmentsFragment());
    }

    public void changeFragment(Fragment fragment) {
        changeFragment(R.id.frameLayoutAppointments, fragment, false);
    }
}
