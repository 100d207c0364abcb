/*
 * Shows a searchable list of staff members, either for browsing or as a picker that returns the
 * chosen User to the caller. The list comes from one of three sources: a fetch for a given salon
 * and staff when launched with an AppointmentLocationInfo extra, a per-location fetch for owners
 * and stylist owners, or otherwise the locally held stylists with a fetch as fallback. The field
 * stylists holds the full list the search filter runs over, while stylistsFiltered holds what the
 * adapter shows. Each time stylists is replaced, enableSearch must run again, because the filter
 * is built over the list it is given at that moment.
 */
package com.fenvarix.ui.screens.staff;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.staff.OtherStaffResponse;
import com.cybetor.models.switches.LocationBasedStaffResponse;
import com.cybetor.models.switches.SalonStaffList;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedObjectBasedBottomSheet;
import com.fenvarix.ui.screens.badges.StaffBadgesAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StaffListActivity extends BaseListSearchActivity {

    /**
     * Request code that callers can pass to navigateToPick and match in their result handling.
     */
    public static final int PICK_STYLIST = 13;
    /**
     * Set only in getSalonWiseUsers; showLocations reads its staffList, so switching locations
     * depends on that response having arrived.
     */
    LocationBasedStaffResponse locationBasedStaffResponse;
    TextView mLocation;
    /**
     * Start as the logged-in user's salon and staff, are replaced by the launch info or a location
     * pick, and go into each BaseRequest.
     */
    protected String salonId, staffId;

    protected List<User> stylists, stylistsFiltered;

    /**
     * Non-null only when the screen is opened as a picker with an AppointmentLocationInfo extra;
     * it decides the adapter type and hides the location menu item.
     */
    private AppointmentLocationInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_list);
        mLocation = findViewById(R.id.text_salon_location);
        mLocation.setVisibility(View.GONE);


        showBackArrow();
        setTitle(R.string.staff_directory);

        stylists = new ArrayList<>();
        stylistsFiltered = new ArrayList<>();

        salonId = UserManager.getMySalon().salonId;
        staffId = UserManager.getCurrentUser().staffId;

        // Launch info takes priority; without it, owners and stylist owners get the per-location
        // list, and everyone else gets the local list or a fetch.
        if (isStartedForResult()) {
            info = getIntent().getParcelableExtra(AppointmentLocationInfo.class.getSimpleName());
            Utils.log(this, "info : " + info);
            if (info != null) {
                salonId = info.salonId;
                staffId = info.staffId;
                loadStaffUsers();
            } else {

                if (UserManager.getCurrentUser().isOwnerOrStylistOwner()) {
                    loadLocationWiseUsers();
                } else {
                    checkLocallyOrLoad();

                }
            }
        } else {

            if (UserManager.getCurrentUser().isOwnerOrStylistOwner()) {
                loadLocationWiseUsers();
            } else {
                checkLocallyOrLoad();
            }
        }

        Utils.log(this, "UserManager.getCurrentUser().isOwner() : " + UserManager.getCurrentUser().isOwner());

    }

    /**
     * Fills the list from the locally held stylists, removing the current user; when none are held
     * it fetches from the server instead.
     */
    private void checkLocallyOrLoad() {
        Utils.log(this, "Inside - checkLocallyOrLoad().");
        // The empty list is shown first, so the screen has an adapter before any data is ready.
        setAdapter(stylists);
        List<User> staff = UserManager.getStylists();

        if (Utils.isValid(staff)) {
            Utils.log(this, "if (Utils.isValid(staff))");
            // indexOf matches through User.equals, and only the first match is removed.
            int myPosition = staff.indexOf(UserManager.getCurrentUser());
            if (myPosition >= 0) {
                staff.remove(myPosition);
            }
            stylists = staff;
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText(UserManager.getLoginResponse().salonName);
            setAdapter(stylists);
        } else {
            Utils.log(this, "else (Utils.isValid(staff))");

            loadStaffUsers();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_location) {
            Utils.log(this, "Location Icon Clicked.");
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a bottom sheet of the fetched locations, with the current salon in bold; picking one
     * shows that location's staff.
     */
    protected void showLocations() {
        try {

            List<Salon> salons = new ArrayList<>();
            Utils.log(this, "locationBasedStaffResponse : " + locationBasedStaffResponse);
            for (Salon obj : locationBasedStaffResponse.staffList) {
                // Trimmed, case-insensitive match, so a salon id that differs only in case or
                // surrounding spaces is still marked as current.
                obj.isSelected = obj.getSalonId().trim().equalsIgnoreCase(salonId.trim());
                salons.add(obj);
            }

            Utils.log(this, "salons.size() : " + salons.size());
            EnhancedObjectBasedBottomSheet<Salon> bottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(this, salons) {
                @Override
                public void bindData(TextView view, Salon data) {
                    if (data.isSelected) {
                        view.setTypeface(null, Typeface.BOLD);
                    } else {
                        view.setTypeface(null, Typeface.NORMAL);
                    }

                    view.setText(data.getName());
                }
            };

            bottomSheet.show(findViewById(R.id.bottom_sheet));
            // The pick updates salonId before the loop, so the loop matches the picked salon
            // exactly with equals.
            bottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) obj -> {
                obj.isSelected = true;

                salonId = obj.getSalonId();
                for (SalonStaffList salonStaffList : locationBasedStaffResponse.staffList) {
                    if (salonStaffList.salonId.equals(salonId)) {
                        mLocation.setVisibility(View.VISIBLE);
                        mLocation.setText(salonStaffList.getName());
                        // Removal comes before the assignment, so both the search base and the
                        // shown list leave out the logged-in user.
                        removeCurrentStaff(salonStaffList.stylistsList);
                        stylists = salonStaffList.stylistsList;
                        setAdapter(salonStaffList.stylistsList);
                        // The search is rebuilt because the previous filter still holds the old
                        // location's list.
                        enableSearch();
                    }
                }
            });
        } catch (Exception e) {
            Utils.log(this, "e.toString() : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Removes in place every entry whose staffId equals the logged-in staffId; Iterator.remove
     * lets it delete while looping without a ConcurrentModificationException.
     */
    private void removeCurrentStaff(List<User> users) {
        Iterator<User> iterator = users.iterator();
        while (iterator.hasNext()) {
            User obj = iterator.next();
            Utils.log(this, "user.staffId : " + obj.staffId);
            Utils.log(this, "UserManager.getLoginResponse().staffId : " + UserManager.getLoginResponse().staffId);
            Utils.log(this, "user.toString() : " + obj.toString());
            if (obj.staffId.equals(UserManager.getLoginResponse().staffId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Fetches staff grouped by location, keeps the whole response for later location switches, and
     * shows the group for the current salonId.
     */
    private void getSalonWiseUsers(String staffId) {
        Utils.log(this, "Inside - getSalonWiseUsers()");

        new RequestManager(this).getSalonLocationsAndUsers(new BaseRequest(salonId, staffId), new OnResponse<LocationBasedStaffResponse>() {
            @Override
            public void onResponse(LocationBasedStaffResponse model) {
                Utils.log(this, "LocationBasedStaffResponse : " + model);
                locationBasedStaffResponse = model;

                for (SalonStaffList salonStaffList : model.staffList) {
                    if (salonStaffList.salonId.equals(salonId)) {
                        mLocation.setVisibility(View.VISIBLE);
                        mLocation.setText(salonStaffList.getName());
                        removeCurrentStaff(salonStaffList.stylistsList);

                        stylists = salonStaffList.stylistsList;
                        setAdapter(salonStaffList.stylistsList);
                        // Only the first group with a matching salonId is shown.
                        break;
                    }
                }
                // Runs even when no group matched; then the filter works over whatever stylists
                // already held.
                enableSearch();

            }
        });
    }

    protected void loadLocationWiseUsers() {
        getSalonWiseUsers(staffId);
    }

    /**
     * Fetches the staff list for salonId and staffId and shows it unfiltered, without removing the
     * current user.
     */
    private void loadStaffUsers() {
        Utils.log(this, "loadStaffUsers()");
        new RequestManager(this).getChatUsers(new BaseRequest(salonId, staffId), new OnResponse<OtherStaffResponse>() {
            @Override
            public void onResponse(OtherStaffResponse model) {
                stylists = model.staffList;
                setAdapter(stylists);
                enableSearch();
            }
        });

    }

    /**
     * The badges adapter can be returned as a StaffAdapter only because it is one. The appointment
     * picker path uses the plain StaffAdapter.
     */
    @Override
    protected StaffAdapter newAdapter() {
        if (info == null) {
            return new StaffBadgesAdapter(stylistsFiltered);
        }
        return new StaffAdapter(stylistsFiltered);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean parentResult = super.onCreateOptionsMenu(menu);
        // Builds search over whatever stylists holds right now; later loads call enableSearch
        // again with their new list.
        enableSearch();
        getMenuInflater().inflate(R.menu.menu_appts, menu);

        Utils.log(this, "info : " + info);
        Utils.log(this, "UserManager.getCurrentUser().isOwner() : " + UserManager.getCurrentUser().isOwner());
        Utils.log(this, "UserManager.getRelatedSalons().size() : " + UserManager.getRelatedSalons().size());
        Utils.log(this, "UserManager.getRelatedSalons().toString() : " + UserManager.getRelatedSalons().toString());
        Utils.log(this, "isStartedForResult() : " + isStartedForResult());


        // Example: a picker opened without info by an owner with two related salons shows the
        // item; any picker opened with info hides it. Outside picker mode, owners or stylist
        // owners with more than one related salon see it.
        if (isStartedForResult()) {
            menu.findItem(R.id.action_location).setVisible(false);
            if (info == null && UserManager.getCurrentUser().isOwner() && UserManager.getRelatedSalons().size() > 1) {
                menu.findItem(R.id.action_location).setVisible(true);
            }
        } else {
            menu.findItem(R.id.action_location).setVisible(UserManager.getCurrentUser().isOwnerOrStylistOwner() && UserManager.getRelatedSalons().size() > 1);
        }

        return parentResult;
    }

    /**
     * Each call builds a new StaffSearchFilter over the current stylists and sends its results to
     * the shown list.
     */
    protected void enableSearch() {
        setUpSearchView(new StaffSearchFilter(stylists) {
            @Override
            public void publishResults(List<User> results) {
                setAdapter(results);
            }
        });
    }

    /**
     * The parameter shadows the field; storing it first means newAdapter, which reads
     * stylistsFiltered, wraps this list.
     */
    protected void setAdapter(List<User> stylistsFiltered) {
        this.stylistsFiltered = stylistsFiltered;
        setAdapter();

    }

    @Override
    protected int getListViewId() {
        return R.id.list_staff;
    }

    /**
     * Acts only in picker mode, returning the tapped User under the User class's simple name as
     * key; in browse mode a tap does nothing here.
     */
    @Override
    protected void onItemClick(int position, Object view) {
        if (isStartedForResult()) {
            User staff = (User) getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra(User.class.getSimpleName(), staff);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Starts the screen with no extras, so info stays null and the list comes from the owner or
     * non-owner branch, with the badges adapter.
     */
    public static void navigateToPick(Fragment caller, int requestCode) {
        caller.startActivityForResult(new Intent(caller.getActivity(), StaffListActivity.class), requestCode);
    }


}
