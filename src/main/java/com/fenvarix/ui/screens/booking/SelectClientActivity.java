package com.fenvarix.ui.screens.booking;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.clients.Client;
import com.cybetor.models.clients.ClientsResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the client of the OnlineAppointment passed in, then looks for openings. The clients are
 * those ClientsActivity shows the user: the salon's for owners allowed to see all clients, else
 * the staff member's own.
 */
public class SelectClientActivity extends BaseActivity {
    /** Clients asked for at once from the owner's list (ClientsActivity pages by 20). */
    private static final String ALL_CLIENTS = "500";

    OnlineAppointment appointment;
    List<Client> clients = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackArrow();
        setTitle(R.string.booking_select_client);
        setContentView(R.layout.activity_select_client);
        // Only new bookings come through here: a reschedule left unfinished must not steer this one.
        Utils.mbooleanReschdule = false;
        appointment = getIntent().getParcelableExtra(OnlineAppointment.class.getSimpleName());
        ((ListView) findViewById(R.id.list_clients)).setOnItemClickListener((parent, view, position, id) -> {
            appointment.client = clients.get(position);
            Utils.setmOnlineAppointment(appointment);
            startActivity(OpeningsActivity.class, appointment);
        });
        if (UserManager.getCurrentUser().isOwnerOrStylistOwner() && UserManager.getLoginResponse().getShowAllClientsToOwner()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("salon_id", UserManager.getMySalon().salonId);
            params.put("staff_id", UserManager.getCurrentUser().staffId);
            params.put("search_string", "");
            ServerMethod.makeServiceCallWithPostParams(this, Config.urlAllClientsForOwner(ALL_CLIENTS), params,
                    s -> show(ParseManager.parse(s, ClientsResponse.class)));
        } else {
            new RequestManager(this).getStaffClients(this::show);
        }
    }

    private void show(ClientsResponse response) {
        if (response == null || !response.status) {
            showAlert(response == null ? getString(R.string.booking_no_clients) : response.message);
            return;
        }
        clients = response.clients;
        List<String> names = new ArrayList<>();
        for (Client client : clients) {
            names.add(client.name);
        }
        ListView list = findViewById(R.id.list_clients);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        ((TextView) findViewById(R.id.text_empty)).setText(R.string.booking_no_clients);
        list.setEmptyView(findViewById(R.id.text_empty));
    }
}
