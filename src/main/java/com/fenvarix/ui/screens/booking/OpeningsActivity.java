/*
 * Loads openings through one of two endpoints, chosen by Utils.mbooleanReschdule. It groups them
 * by nchoiceno into choices, which runs in step with the ListView rows. A tap shows a
 * confirmation, then book sends one booking request per opening, in order, and stops at the first
 * failure. After the last request succeeds, a reschedule cancels the old appointment held in Utils
 * and clears the flag; a plain booking shows the finish alert.
 */
package com.fenvarix.ui.screens.booking;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.RequestCancelAppointment;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.booking.models.Opening;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.booking.request.BookRequest;
import com.cybetor.models.booking.response.BookingResponse;
import com.cybetor.models.booking.response.OpeningResponse;
import com.cybetor.models.signup.SignupResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Openings for the OnlineAppointment passed in; a reschedule while Utils.mbooleanReschdule is set.
 * Rows of one choice (nchoiceno) are the services of one visit. A tap asks for confirmation, then
 * books each of them; a reschedule then cancels the appointment it replaces.
 */
public class OpeningsActivity extends BaseActivity {
    OnlineAppointment appointment;
    /**
     * Entry i holds the openings behind row i, because show adds to choices and to rows in the
     * same loop.
     */
    final List<List<Opening>> choices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackArrow();
        setTitle(R.string.booking_openings);
        setContentView(R.layout.activity_openings);
        appointment = getIntent().getParcelableExtra(OnlineAppointment.class.getSimpleName());
        ((ListView) findViewById(R.id.list_openings)).setOnItemClickListener((parent, view, position, id) -> confirm(choices.get(position)));
        // The flag is read once here, to choose between the reschedule and the plain openings
        // request.
        if (Utils.mbooleanReschdule) {
            new RequestManager(this).getReschduleBookingOpenings(appointment, this::show);
        } else {
            new RequestManager(this).getBookingOpenings(appointment, this::show);
        }
    }

    private void show(OpeningResponse response) {
        // On failure, only the alert is shown and the list gets no adapter.
        if (!response.isSuccess()) {
            showAlert(response.getMessage());
            return;
        }
        // The map keeps the server's order; for example, nchoiceno values 1, 1, 2 give two rows,
        // the first describing two services.
        Map<String, List<Opening>> byChoice = new LinkedHashMap<>();
        for (Opening opening : response.openings) {
            List<Opening> choice = byChoice.get(opening.nchoiceno);
            if (choice == null) byChoice.put(opening.nchoiceno, choice = new ArrayList<>());
            choice.add(opening);
        }
        List<String> rows = new ArrayList<>();
        for (List<Opening> choice : byChoice.values()) {
            choices.add(choice);
            rows.add(describe(choice).trim());
        }
        ListView list = findViewById(R.id.list_openings);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        ((TextView) findViewById(R.id.text_empty)).setText(response.getMessage());
        // When there are no openings, the empty view shows the server's own message.
        list.setEmptyView(findViewById(R.id.text_empty));
    }

    private static String describe(List<Opening> choice) {
        StringBuilder text = new StringBuilder();
        for (Opening opening : choice) {
            // The confirmString pieces are joined with no separator added here.
            text.append(opening.confirmString());
        }
        return text.toString();
    }

    private void confirm(List<Opening> choice) {
        // The title follows the reschedule flag, and the positive button starts booking at the
        // first opening of the tapped choice.
        showConfirmationAlert(getString(Utils.mbooleanReschdule ? R.string.booking_reschedule : R.string.booking_book_appointment),
                getString(R.string.booking_confirm, appointment.client.name, describe(choice)),
                getString(R.string.booking_book), getString(R.string.checkin_cancel), (dialog, which) -> book(choice, 0));
    }

    private void book(List<Opening> choice, int index) {
        // The requests are chained: for a choice of three, index 0 then 1 then 2, each sent only
        // after the previous one succeeds. A failure stops the chain, and nothing here undoes the
        // requests already made.
        new RequestManager(this).bookAppointment(new BookRequest(appointment.client.clientId, choice.get(index)), s -> {
            BookingResponse response = ParseManager.parse(s, BookingResponse.class);
            if (!response.isSuccess()) {
                showAlert(response.getMessage());
            } else if (index + 1 < choice.size()) {
                book(choice, index + 1);
            } else if (Utils.mbooleanReschdule) {
                // Only after every opening of the choice is booked is the replaced appointment
                // cancelled.
                cancelReplaced(response.getMessage());
            } else {
                showFinishAlert(response.getMessage());
            }
        });
    }

    /**
     * The new time is booked: the appointment it replaces goes, with the request ApptDesc's cancel sends.
     */
    private void cancelReplaced(final String booked) {
        ApptObj old = Utils.getmApptObj();
        // The date string must have at least three space-separated parts. For example, "day 10:30
        // AM" sends "day" as the date and "10:30 AM" as the time.
        String[] date = old.getAppointmentdate().split(" ");
        RequestCancelAppointment request = new RequestCancelAppointment(UserManager.getMySalon().salonId, old.getSlcid(), old.getAp_id(),
                old.getApd_id(), UserManager.getCurrentUser().staffId, date[0], date[1] + " " + date[2], old.getService(),
                old.getEmpname(), old.getLogin_email());
        new RequestManager(this).getRescheduleAppoinmentResponse(request, s -> {
            SignupResponse response = ParseManager.parse(s, SignupResponse.class);
            // Status 1 counts as success. Only then is the reschedule flag cleared and both
            // messages shown together.
            if (response.getStatus() == 1) {
                Utils.mbooleanReschdule = false;
                showFinishAlert(booked + "\n" + response.message);
            } else {
                showAlert(response.message);
            }
        });
    }
}
