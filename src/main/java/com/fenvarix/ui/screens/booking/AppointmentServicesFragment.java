/*
 * Builds an online booking in three steps: pick a service type, pick services, and pick an
 * employee for each service. The view loads the service types and shows the services of the first
 * one. A tap on a service either drops it from picked, or fetches its providers and adds it once
 * the user chooses one. showPicked keeps the ticks and the summary text in line with picked. Next
 * turns the picked services, in the order they were picked, into an OnlineAppointment. It goes to
 * SelectDateAndTimeActivity, or to SelectClientActivity when a date argument exists.
 */
package com.fenvarix.ui.screens.booking;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseFragment;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.booking.models.AppointmentService;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServiceProvider;
import com.cybetor.models.booking.response.BookingServiceType;
import com.cybetor.models.clients.Client;
import com.cybetor.network.RequestManager;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedTextBottomSheet;
import com.fenvarix.ui.screens.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Online booking by an owner or manager: a service type, its services, and for each service
 * picked the employee to perform it. Next goes on as StaffServicesActivity does, with the day (an
 * empty calendar slot, yyyy-MM-dd) or the client (a rebook) the fragment was opened for.
 */
public class AppointmentServicesFragment extends BaseFragment implements BaseRecycledAdapter.OnItemClickListener<BookingService> {
    /**
     * This key is absent when the fragment is opened for a client, so it reads as "" in
     * onOptionsItemSelected and picks the date-and-time path.
     */
    private static final String FROM_DATE = "FromDate";

    /** Picked services by service id, in the order picked. */
    final Map<String, AppointmentService> picked = new LinkedHashMap<>();
    /**
     * One adapter serves every service type; showType replaces its rows each time a type is
     * chosen.
     */
    final BookingServiceAdapter adapter = new BookingServiceAdapter();
    /**
     * The list stays empty until the service types arrive, so a tap on the type text before then
     * opens an empty sheet.
     */
    List<BookingServiceType> types = new ArrayList<>();
    TextView textType, textPicked;

    public static AppointmentServicesFragment newInstance(String date) {
        Bundle args = new Bundle();
        args.putString(FROM_DATE, date);
        return withArguments(args);
    }

    public static AppointmentServicesFragment newInstance(Client client) {
        Bundle args = new Bundle();
        args.putParcelable(Client.class.getSimpleName(), client);
        return withArguments(args);
    }

    private static AppointmentServicesFragment withArguments(Bundle args) {
        AppointmentServicesFragment fragment = new AppointmentServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_appointment_services;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(R.string.add_service);
        textType = bindText(R.id.text_service_type);
        textPicked = bindText(R.id.text_selected_services);
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
        textType.setOnClickListener(v -> {
            List<String> names = new ArrayList<>();
            for (BookingServiceType type : types) {
                names.add(type.name);
            }
            // The chosen name is mapped back to its type by its first index in names. Names and
            // types line up because names is built from types in order.
            new EnhancedTextBottomSheet(activity, names).show(view).addOnItemClickListener(name -> showType(types.get(names.indexOf(name))));
        });
        // The service types are loaded when the view is created. The first type is shown at once;
        // an empty reply leaves the type text and the list untouched.
        new RequestManager(activity).getOnlineBookingServiceTypes(list -> {
            types = list;
            if (!types.isEmpty()) showType(types.get(0));
        });
    }

    private void showType(BookingServiceType type) {
        textType.setText(type.name);
        HashMap<String, String> params = new HashMap<>();
        params.put("service_type", type.id);
        new RequestManager(activity).getBookingServices(params, services -> {
            // Ticks come from picked, not from the server. A service picked under one type stays
            // ticked when any type lists the same service id again.
            for (BookingService service : services) {
                service.isSelected = picked.containsKey(service.getServiceId());
            }
            adapter.setItems(services);
        });
    }

    /** A picked service is dropped; any other asks for its employee first. */
    @Override
    public void onItemClick(BookingService service) {
        // remove doubles as the test: a non-null result means the service was picked, and it is
        // now unticked and dropped.
        if (picked.remove(service.getServiceId()) != null) {
            service.isSelected = false;
            showPicked();
            return;
        }
        // Providers are fetched on each tap. Nothing is added until a name is chosen, so closing
        // the sheet leaves the service unpicked.
        new RequestManager(activity).getBookingServiceProviders(service, providers -> {
            List<String> names = new ArrayList<>();
            for (BookingServiceProvider provider : providers) {
                names.add(provider.getFullName());
            }
            new EnhancedTextBottomSheet(activity, names).show(view).addOnItemClickListener(name -> {
                AppointmentService appointmentService = new AppointmentService();
                appointmentService.setService(service);
                appointmentService.setServiceProvider(providers.get(names.indexOf(name)));
                // The entry is keyed by service id, so the same service can never be picked twice.
                picked.put(service.getServiceId(), appointmentService);
                service.isSelected = true;
                showPicked();
            });
        });
    }

    private void showPicked() {
        // The service's isSelected was changed in place, so the whole list is redrawn to update
        // its tick.
        adapter.notifyDataSetChanged();
        StringBuilder text = new StringBuilder();
        for (AppointmentService service : picked.values()) {
            text.append(service.getService().getServiceDescription()).append(" - ").append(service.serviceProvider.getFullName()).append('\n');
        }
        // trim removes the last newline; an empty picked map gives empty text.
        textPicked.setText(text.toString().trim());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (activity instanceof HomeActivity) ((HomeActivity) activity).hideMenu();
        inflater.inflate(R.menu.menu_next, menu);
    }

    /** Nothing picked: nothing happens. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_next) return super.onOptionsItemSelected(item);
        if (!picked.isEmpty()) {
            // The appointment gets a copy of the picked services, in the order they were picked.
            OnlineAppointment appointment = new OnlineAppointment(new ArrayList<>(picked.values()));
            // When the fragment was opened by date, there is no client argument, so client is null
            // here and is chosen later in SelectClientActivity.
            appointment.client = getArguments().getParcelable(Client.class.getSimpleName());
            String date = getArguments().getString(FROM_DATE, "");
            if (date.isEmpty()) {
                activity.startActivity(SelectDateAndTimeActivity.class, appointment);
            } else {
                // For an empty calendar slot, the search is limited to that single day at any
                // time. Only the client is still to be chosen.
                appointment.fromDate = date;
                appointment.toDate = date;
                appointment.fromTime = "Anytime";
                activity.startActivity(SelectClientActivity.class, appointment);
            }
        }
        // The Next press counts as handled even when nothing is picked.
        return true;
    }
}
