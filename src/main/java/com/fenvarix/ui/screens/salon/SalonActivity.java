/*
 * Builds the list of salon features for the logged-in salon and opens the matching screen when one
 * is tapped. onCreate reads the title from the launching intent, fills salonServices and then
 * calls setAdapter, which reaches newAdapter to wrap that list. Which entries appear, and some of
 * their labels, depend on checks against the logged-in salon. onItemClick dispatches on each
 * entry's icon resource id, not its position, so the icon acts as the entry's key.
 */
package com.fenvarix.ui.screens.salon;

import android.content.Intent;
import android.os.Bundle;

import com.cybetor.base.BaseListActivity;
import com.cybetor.base.BaseListAdapter;
import com.cybetor.constants.Constants;
import com.cybetor.models.Salon;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.salon.clients.ClientsActivity;
import com.fenvarix.ui.screens.salon.documents.DocumentsActivity;
import com.fenvarix.ui.screens.salon.documents.StaffDocumentsActivity;
import com.fenvarix.ui.screens.salon.events.EventsActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.fenvarix.ui.screens.salon.trainings.TrainingVideosActivity;

import java.util.ArrayList;
import java.util.List;

public class SalonActivity extends BaseListActivity {

    @Override
    protected int getListViewId() {
        // The base list activity binds its list and item clicks to this view id.
        return R.id.listSalonServices;
    }

    /**
     * Must be assigned before setAdapter runs, because newAdapter hands this list to the adapter.
     */
    List<SalonService> salonServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackArrow();
        // Taken from the "activityTitle" extra; if the launcher sent none, getStringExtra yields
        // null.
        setTitle(getIntent().getStringExtra("activityTitle"));
        setContentView(R.layout.activity_salon);

        // Built before setAdapter so that the adapter receives a filled list.
        salonServices = salonServices(UserManager.getMySalon());

        setAdapter();
    }

    @Override
    protected BaseListAdapter newAdapter() {
        return new SalonServicesAdapter(salonServices);
    }

    @Override
    protected void onItemClick(int position, Object item) {
        final SalonService salonService = (SalonService) item;
        Utils.log(this, "salonService : " + salonService);
        // The icon id picks the target screen. The two document entries use different icons
        // (ms_docs and ic_docs), which is what sends them to different screens; an icon with no
        // case does nothing.
        switch (salonService.getIconId()) {
            case R.drawable.ms_clients:
                startActivity(ClientsActivity.class);
                return;

            case R.drawable.ms_events:
                startActivity(EventsActivity.class);
                return;

            case R.drawable.ms_docs:
                // Passes the entry's label, so the documents screen shows the same text as the
                // row, including the "Spa" wording.
                final Intent intent = new Intent(this, DocumentsActivity.class).putExtra("activityTitle", salonService.getName());
                startActivity(intent);
                return;

            case R.drawable.ms_trainingvideos:
                startActivity(TrainingVideosActivity.class);
                return;

            case R.drawable.ms_notifications:
                startActivity(new Intent(this, NotificationsActivity.class).putExtra("activityTitle", salonService.getName()));
                return;

            case R.drawable.ic_docs:
                // Uses the fixed staff_documents string as its title rather than the row label.
                StaffDocumentsActivity.navigate(this, getString(R.string.staff_documents), null);
                return;
        }
    }

    /**
     * Entries are added in a fixed order: events, documents, training videos, notifications,
     * clients, staff documents. For a salon that matches none of the checks and whose
     * showClients() is true, the list is events, salon documents, training videos, salon
     * notifications, my clients: five rows.
     */
    private List<SalonService> salonServices(Salon salon) {
        final List<SalonService> list = new ArrayList<>();

        list.add(new SalonService(getString(R.string.staff_events), R.drawable.ms_events));

        if (!Constants.Salons.RADURA.isMatchesLoggedInSalon()) {
            String title = getString(R.string.salon_documents);
            if (Constants.Salons.WHITE_ORCHID_SPA.isMatchesLoggedInSalon() ||
                    Constants.Salons.SLOCO.isMatchesLoggedInSalon()) {
                // replace is case-sensitive and changes every "Salon" in the label; a label
                // without that exact word is left unchanged.
                title = title.replace("Salon", "Spa");
            }

            if (!Constants.Salons.FIVE_SESNSES_SPA.isMatchesLoggedInSalon()) {
                list.add(new SalonService(title, R.drawable.ms_docs));
            }
        }

        list.add(new SalonService(getString(R.string.training_videos), R.drawable.ms_trainingvideos));

        String notificationNm = getString(R.string.salon_notifications);
        if (Constants.Salons.WHITE_ORCHID_SPA.isMatchesLoggedInSalon() || Constants.Salons.SLOCO.isMatchesLoggedInSalon()) {
            notificationNm = notificationNm.replace("Salon", "Spa");
        }

        list.add(new SalonService(notificationNm, R.drawable.ms_notifications));

        // Clients appear only when the salon allows it and the logged-in salon is not the one
        // excluded here.
        if (salon.showClients() && !Constants.Salons.AVANT.isMatchesLoggedInSalon()) {
            list.add(new SalonService(getString(R.string.my_clients), R.drawable.ms_clients));
        }

        // Uses the ic_docs icon so onItemClick routes this entry to StaffDocumentsActivity.
        if (Constants.Salons.FIVE_SESNSES_SPA.isMatchesLoggedInSalon() ||
                Constants.Salons.DEMO_SALON.isMatchesLoggedInSalon()) {
            list.add(new SalonService(getString(R.string.staff_documents), R.drawable.ic_docs));
        }
        return list;
    }
}
