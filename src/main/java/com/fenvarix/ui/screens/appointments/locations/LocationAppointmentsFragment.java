/*
 * Adds multi-location support to the shared appointments screen for owners. After the view is
 * created it asks the server for the user's locations and names the current one in the activity
 * subtitle. Once there is more than one location, it shows a location menu item. Picking a
 * location replaces the inherited salonId and staffId and reloads appointments for it. The other
 * menu items reload appointments or switch between list and calendar views. The location response
 * is shared between the network callback and the options menu, which can be built in either order,
 * so both set the location item's visibility.
 */
package com.fenvarix.ui.screens.appointments.locations;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.cybetor.models.appointments.locations.request.AppointmentLocationRequest;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfoResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.appointments.AppointmentsFragment;

import java.util.HashMap;
import java.util.Map;

public class LocationAppointmentsFragment extends AppointmentsFragment {
    /**
     * Comparing two different literals gives false, so as initialised loadAppointments(String)
     * hands off to the superclass.
     */
    private boolean enableLocations = "TeamApp".equalsIgnoreCase("HelloGorgeous");

    /**
     * Rebuilt each time the location popup opens and keyed by salon name, so a popup title leads
     * back to its location; two locations with the same name leave only the last one.
     */
    Map<String, AppointmentLocationInfo> mappedInfo;
    /**
     * Null until the location request answers; onCreateOptionsMenu and the location item both read
     * it.
     */
    AppointmentLocationInfoResponse appointmentLocationInfoResponse;
    Menu menu;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.appointments);
        String subTitle = getResources().getString(R.string.sub_title, getResources().getString(R.string.app_name));
        Utils.log(this, "subTitle : " + subTitle);
        setSubTitle(subTitle);
        // Called before setHasOptionsMenu, so the answer may arrive before or after the menu
        // exists.
        checkForMyOtherLocations();
        setHasOptionsMenu(true);
    }

    private void setLocationName(String locName) {
        // onDestroy clears this subtitle, so it does not stay on the activity after this screen is
        // gone.
        activity.setSubtitle("of " + locName, false);
    }

    private void checkForMyOtherLocations() {
        // Only owners or stylist owners make the request; for anyone else the response stays null
        // and the location item stays hidden.
        if (UserManager.getCurrentUser().isOwnerOrStylistOwner()) {
            RequestManager requestManager = new RequestManager(activity, false, false);
            requestManager.getAppointmentsLocations(new AppointmentLocationRequest(salonId, staffId, UserManager.getCurrentUser().name), new OnResponse<AppointmentLocationInfoResponse>() {
                @Override
                public void onResponse(AppointmentLocationInfoResponse response) {
                    appointmentLocationInfoResponse = response;
                    // menu is still null if this answer beats onCreateOptionsMenu, which then sets
                    // the item's visibility from the stored response. With a list of size 1 the
                    // item stays hidden.
                    if (response.list.size() > 1 && menu != null) {
                        menu.findItem(R.id.action_location).setVisible(true);
                    }
                    // The first entry whose salonId matches the current salon sets the subtitle;
                    // if none matches, the subtitle set earlier is kept.
                    for (AppointmentLocationInfo info : response.list) {
                        if (info.salonId.equals(salonId)) {
                            setLocationName(info.salonName);
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        // Shown only when the response has already arrived with at least two locations, e.g.
        // hidden for a list of size 1 or before any answer.
        menu.findItem(R.id.action_location).setVisible(appointmentLocationInfoResponse != null && appointmentLocationInfoResponse.list.size() > 1);
        menu.findItem(R.id.action_list).setVisible(true);
        menu.findItem(R.id.suball).setVisible(true);
        // Kept for the location callback, if it runs after this method returns.
        this.menu = menu;

        if (activity instanceof HomeActivity) {
            ((HomeActivity)activity).hideMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("VRV", "appointments clicked              ");
        switch (item.getItemId()) {
            case R.id.suball:
                // Reloads with an empty date, then redraws in whichever view isListOpen marks as
                // current.
                loadAppointments("");
                if (isListOpen) {
                    showAppointmentsAsList();
                } else {
                    showAppointmentsAsCalendar();
                }
                break;

            case R.id.action_list:
                mAppointmentsRecyclerView.setVisibility(View.GONE);
                loadAppointments(getCurrentSelectedDate());
                if (!isListOpen) {
                    // The icon shows the view the next tap leads to: opening the list shows the
                    // calendar icon, and the reverse.
                    item.setIcon(R.drawable.ic_calendar_white);
                    showAppointmentsAsList();
                } else {
                    item.setIcon(R.drawable.ic_list_white);
                    showAppointmentsAsCalendar();
                }
                // Flipped only after the branch, so the branch reads the state from before this
                // tap.
                isListOpen = !isListOpen;
                break;

            case R.id.action_location:
                PopupMenu popupMenu = new PopupMenu(activity, activity.findViewById(R.id.action_location));
                // Rebuilt on each open so titles match the latest response.
                mappedInfo = new HashMap<>();
                for (AppointmentLocationInfo info : appointmentLocationInfoResponse.list) {
                    popupMenu.getMenu().add(info.salonName);
                    mappedInfo.put(info.salonName, info);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        AppointmentLocationInfo info = mappedInfo.get(menuItem.getTitle());
                        // Writes the chosen ids into the inherited fields and passes the staff id
                        // to the base class before reloading for that location.
                        salonId = info.salonId;
                        staffId = info.staffId;
                        setCurrentStaffId(info.staffId);
                        setLocationName(info.salonName);

                        loadAppointments("", info.staffId, info.salonId, false);
                        return true;
                    }
                });
                popupMenu.show();
                break;

        }
        // Each item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadAppointments(String date) {
        if (enableLocations) {
            loadAppointments(date, staffId, salonId, false);
        } else {
            super.loadAppointments(date);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the location subtitle on the hosting activity before the fragment is destroyed.
        activity.setSubtitle(null, false);
        super.onDestroy();
    }

}
