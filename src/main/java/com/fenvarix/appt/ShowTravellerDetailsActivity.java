/*
 * Shows a traveller response as a sectioned list with three sections in a fixed order:
 * appointments, previous services and previous retails. navigate puts the response into the intent
 * as a serializable extra. onCreate reads it back under the same key, wraps each list in a Section
 * and hands them to MainAdapter.
 */
package com.fenvarix.appt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.models.appointments.locations.response.ShowTravellerResponse;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.MainAdapter;
import com.fenvarix.pojos.Section;

import java.util.ArrayList;

public class ShowTravellerDetailsActivity extends BaseActivity {

    /**
     * Section header titles, in the order the sections appear.
     */
    public static final String APPOINTMENT_S = "Appointment(s):";
    public static final String PREVIOUS_SERVICE_S = "Previous Service(s):";
    public static final String PREVIOUS_RETAIL_S = "Previous Retail(s):";

    private MainAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show_traveller_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText("Details");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);

        // Expected under this key, as navigate puts it there.
        ShowTravellerResponse response = (ShowTravellerResponse) this.getIntent().getSerializableExtra("showTravellerResponse");
        ArrayList<Section> sections = new ArrayList<>();

        // Each list is copied into a new ArrayList for its Section.
        sections.add(new Section(APPOINTMENT_S, new ArrayList<>(response.getAppointments())));
        sections.add(new Section(PREVIOUS_SERVICE_S, new ArrayList<>(response.getPreviousServices())));
        sections.add(new Section(PREVIOUS_RETAIL_S, new ArrayList<>(response.getPreviousRetails())));

        adapter = new MainAdapter(sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Headers stay visible for empty sections, so all three titles show even when a list has
        // no entries; footers are turned off.
        adapter.shouldShowHeadersForEmptySections(true);
        adapter.shouldShowFooters(false);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts this screen for the given response.
     */
    public static void navigate(Activity activity, ShowTravellerResponse response) {
        Intent intent = new Intent(activity, ShowTravellerDetailsActivity.class);
        intent.putExtra("showTravellerResponse", response);
        activity.startActivity(intent);
    }

}
