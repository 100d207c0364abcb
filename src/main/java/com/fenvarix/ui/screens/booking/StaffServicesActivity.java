/*
 * Lists the booking services of the current staff member, lets the user toggle them, and turns the
 * selected ones into appointment services. Services are fetched on creation. Each click flips the
 * item's selection, refreshes the list and writes that item as JSON to this activity's
 * preferences. On Next, each selected service is paired with the current staff member as provider.
 * The list is then returned to the caller, or wrapped in a new OnlineAppointment with the intent's
 * client and sent on to the date/time screen, or straight to client selection when a FromDate
 * extra is present.
 */
package com.fenvarix.ui.screens.booking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.booking.models.AppointmentService;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServiceProvider;
import com.cybetor.models.clients.Client;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.google.gson.Gson;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffServicesActivity extends BaseRecycledActivity<BookingService,BookingServiceAdapter> {

    List<BookingService> bookingServices;
    Client client;
    String fromDate = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackArrow();
        setTitle(R.string.add_service);
        setContentView(R.layout.activity_staff_services);
        Intent mIntent = getIntent();
        fromDate = mIntent.getStringExtra("FromDate");
        // A missing extra becomes "", so the later isEmpty check can choose the date/time screen
        // without a null check.
        if (fromDate==null) fromDate="";
        client=mIntent.getParcelableExtra(Client.class.getSimpleName());
        loadServices();
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected BookingServiceAdapter newAdapter() {
        return new BookingServiceAdapter();
    }

    private void loadServices(){
        HashMap<String,String> userHashMap=new HashMap<>();
        // The request carries only the current user's staff id.
        userHashMap.put("staff_id",UserManager.getCurrentUser().staffId);
        new RequestManager(this).getBookingServices(userHashMap, new OnResponse<List<BookingService>>() {
            @Override
            public void onResponse(List<BookingService> response) {
                // Stays null until this response arrives; pressing Next before then collects
                // nothing.
                bookingServices=response;
                setVerticalAdapter(bookingServices);
            }
        });
    }

    @Override
    public void onItemClick(BookingService item) {
        // Selection is kept on the model objects themselves, and that flag is what
        // onOptionsItemSelected reads.
        item.isSelected=!item.isSelected;
        adapter.notifyDataSetChanged();
        SavetoSharePref(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        // When opened for a result, the Next action is retitled to "done".
        if(isStartedForResult()){
            MenuItem mDone=menu.findItem( R.id.action_next);
            mDone.setTitle( R.string.done);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== R.id.action_next) {
            ArrayList<AppointmentService> selectedSevices=new ArrayList<>();
            if(bookingServices!=null) {
                for (BookingService mBookingService : bookingServices) {
                    if (mBookingService.isSelected) {
                        AppointmentService mAppointmentService= new AppointmentService();
                        mAppointmentService.setService(mBookingService);
                        mAppointmentService.setServiceProvider(new BookingServiceProvider(UserManager.getCurrentUser().staffId));
                        selectedSevices.add(mAppointmentService);
                    }
                }
            }
            // This unbraced if covers the whole if/else below, so with no selected services the
            // press does nothing beyond the superclass call.
            if(selectedSevices.size()>0)
            if(isStartedForResult()){
                setResultAndFinish("AppointmentServices", selectedSevices);
            }else{
                OnlineAppointment onlineAppointment=new OnlineAppointment(selectedSevices);
                onlineAppointment.client=client;
                // With no preset date, the user chooses one on the date/time screen.
                if(fromDate.isEmpty()) {
                    startActivity(SelectDateAndTimeActivity.class, onlineAppointment);
                }
                else {
                    // The given date becomes both ends of the range and the time is set to
                    // "Anytime", which skips the date/time screen.
                    onlineAppointment.fromDate=fromDate;
                    onlineAppointment.toDate=fromDate;
                    onlineAppointment.fromTime="Anytime";
                    startActivity(SelectClientActivity.class, onlineAppointment);


                }

            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The single key "MyObject" is overwritten on each click, so only the last clicked item is
     * kept, whether it was just selected or deselected; commit writes it synchronously.
     */
    private void SavetoSharePref(BookingService item) {
        SharedPreferences mpref=getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor=mpref.edit();
        Gson mGson=new Gson();
        String json =mGson.toJson(item);
        mEditor.putString("MyObject",json);
        mEditor.commit();
    }

}
