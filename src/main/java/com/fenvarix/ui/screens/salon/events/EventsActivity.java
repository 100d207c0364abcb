/*
 * Shows the salon's events in a RecyclerView backed by the events list. getEvents refills that
 * list from the server on start, on reload and after each successful save. canEdit is decided once
 * in onCreate and controls both what a tap does and whether the add menu item shows. Adding and
 * editing share showEventForm: an Event with no eventId is added, otherwise it is updated, and one
 * shared callback closes the form and refreshes the list.
 */
package com.fenvarix.ui.screens.salon.events;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.Salon;
import com.cybetor.models.events.Event;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;
import com.fenvarix.adapters.EventsRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The salon's staff events. Staff allowed to edit events (salon flag and an events module) add
 * them from the menu and update one by tapping it; everyone else sees a tapped event's details.
 */
public class EventsActivity extends BaseActivity {

    /**
     * This is the single list the adapter holds. It is cleared and refilled in place, so the
     * adapter's reference stays valid.
     */
    private final List<Event> events = new ArrayList<>();
    private EventsRvAdapter adapter;
    /**
     * Set in onCreate, before the options menu is built and read.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.staff_events);
        showBackArrow();
        setContentView(R.layout.activity_events);

        // getEventModuleId() also caches the id that addEvent and updateEvent put in their URLs.
        Salon salon = UserManager.getMySalon();
        // Editing needs both the salon flag and a non-empty event module id. If either is missing,
        // taps only show details and the add item stays hidden.
        canEdit = salon.canEditEvent && !salon.getEventModuleId().isEmpty();

        RecyclerView list = bindRecyclerView(R.id.rv_events);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventsRvAdapter(this, events);
        adapter.setOnItemClickListener(event -> {
            if (canEdit) {
                showEventForm(event);
            } else {
                // The message shows the date, a blank line, then the description.
                new AlertDialog.Builder(this).setTitle(event.eventName).setMessage(event.date + "\n\n" + event.description)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
        list.setAdapter(adapter);
        setEnableReloadMenu(true);
        getEvents();
    }

    @Override
    protected void reload() {
        getEvents();
    }

    private void getEvents() {
        String salonId = UserManager.getMySalon().salonId;
        // The salon id goes both into the call and into the request body, together with the
        // current user's staff id.
        new RequestManager(this).getEvents(salonId, new BaseRequest(salonId, UserManager.getCurrentUser().staffId), response -> {
            events.clear();
            // A null reply counts as no events: the list is still cleared, so old events disappear
            // and the empty-list message shows.
            if (response != null) {
                events.addAll(response);
            }
            adapter.notifyDataSetChanged();
            if (events.isEmpty()) {
                showSnackBar(R.string.salon_no_events_found);
            }
        });
    }

    /**
     * Add (event without id) or update form. It stays open until the server accepts the event.
     */
    private void showEventForm(final Event event) {
        // Inflated with no parent because the dialog supplies the container. For a new Event the
        // null fields show as empty text.
        View form = getLayoutInflater().inflate(R.layout.dialog_event, null);
        final EditText name = form.findViewById(R.id.et_event_name);
        final EditText description = form.findViewById(R.id.et_event_description);
        final EditText date = form.findViewById(R.id.et_event_date);
        name.setText(event.eventName);
        description.setText(event.description);
        date.setText(event.date);

        // The positive button gets no listener here, because a builder listener would close the
        // dialog on every tap. Its own listener is attached after show(), once getButton can
        // return it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(event.eventId == null ? R.string.salon_add_event : R.string.salon_edit_event)
                .setView(form).setPositiveButton(R.string.salon_save_event, null).setNegativeButton(android.R.string.cancel, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The name is checked after trimming, so a name of only spaces counts as empty.
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                name.setError(getString(R.string.salon_enter_event_name));
                return;
            }
            // The date is checked only by parsing it as yyyy-MM-dd. Any exception, for example
            // from "12/05", marks the field and keeps the form open.
            try {
                TimeUtils.parseDate(date.getText().toString(), "yyyy-MM-dd");
            } catch (Exception e) {
                date.setError(getString(R.string.salon_enter_event_date));
                return;
            }
            // A fresh Event is built so the tapped event in the list is left unchanged until the
            // server replies. It keeps the original id, which decides below between add and
            // update.
            Event edited = new Event();
            edited.eventId = event.eventId;
            edited.eventName = name.getText().toString().trim();
            edited.description = description.getText().toString().trim();
            edited.date = date.getText().toString().trim();
            // When the reply comes, the form closes, the server's message shows as a toast, and
            // the list reloads to show the saved event.
            OnResponse<BaseResponse> saved = response -> {
                dialog.dismiss();
                showToast(response.message);
                getEvents();
            };
            if (edited.eventId == null) {
                new RequestManager(this).addEvent(edited, saved);
            } else {
                new RequestManager(this).updateEvent(edited, saved);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_events, menu);
        // The calendar item from the shared menu resource is always hidden on this screen.
        menu.findItem(R.id.action_calendar).setVisible(false);
        // Reads canEdit as set in onCreate.
        menu.findItem(R.id.action_add).setVisible(canEdit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // A blank Event has no eventId, so the form opens with the add title and saves through
            // addEvent.
            showEventForm(new Event());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
