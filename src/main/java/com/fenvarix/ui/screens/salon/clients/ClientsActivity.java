/*
 * Lists salon clients in one of two modes chosen once in onCreate: owners whose login allows it
 * page through every salon client from the server, while others load their own clients once and
 * filter them locally. In the all-clients mode, reaching the end of the list asks the server again
 * for a larger total, and typing in the search box sends a server query after a short pause. Each
 * server response replaces the clients list, rebuilds the search filter and recreates the search
 * handler. Tapping a client toggles its selection for the send-message action, and in picker mode
 * also returns that client to the caller.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.models.clients.Client;
import com.cybetor.models.clients.ClientsResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.ui.screens.salon.messages.CreateMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientsActivity extends BaseListSearchActivity {

    /**
     * Pause after the last keystroke before a server search is sent; a newer keystroke within this
     * time cancels the pending search.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    private static final int TRIGGER_AUTO_COMPLETE = 100;

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    private Handler handler;

    private boolean allClients;
    /**
     * Gates end-of-list loading so one scroll gesture sends one request; cleared when a page is
     * requested and set again 300 ms after the response is handled.
     */
    private boolean flag_loading = true;
    /**
     * Total rows asked of the server, not a page size: 20 at first, then 40, 60 and so on, because
     * each response replaces the whole list.
     */
    private int numberOfRecordsToLoad = 20;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        allClients = UserManager.getCurrentUser().isOwnerOrStylistOwner() && UserManager.getLoginResponse().getShowAllClientsToOwner();

        setTitle(allClients ? R.string.all_clients : R.string.my_clients);

        showBackArrow();
        setContentView(R.layout.activity_clients);
        getClients();

        if (allClients) {
            ((ListView) findViewById(R.id.listView)).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // True when the last visible row is the last row, e.g. first 12 + visible 8 ==
                    // total 20; the non-zero check keeps an empty list from triggering a load.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                        if (flag_loading) {
                            flag_loading = false;
                            // The increment happens inside the argument, so the field goes from 20
                            // to 40 and "40" is sent with the current query text.
                            getAllClients(String.valueOf(searchView.getQuery()), String.valueOf(numberOfRecordsToLoad += 20), true);
                        }
                    }
                }

            });
        }
    }

    @Override
    protected void onItemClick(int position, Object item) {
        Utils.log(this, "UserManager.getLoginResponse().sendStaffMessageToClient : " + UserManager.getLoginResponse().sendStaffMessageToClient);
        // Outside picker mode, selection needs the user's message permission flag to be exactly
        // "1"; a client can be selected only if it has an email.
        if (!isStartedForResult() && !UserManager.getCurrentUser().sendStaffMessageToClient.equals("1")) {
            Utils.toast(this, "Sorry, you don't have access to this.");
            Utils.log(this, "Sorry, you don't have access to this.");
        } else {
            if (clients.get(position).hasEmail()) {
                clients.get(position).isSelected = !clients.get(position).isSelected;
            } else {
                Utils.showErrorMessageAsSnackbar(this, "Client does not have email.");
            }
            ((ClientsAdapter) getAdapter()).notifyDataSetChanged();
        }

        // Picker mode returns the tapped client under its class's simple name as the extra key and
        // closes the screen.
        if (isStartedForResult()) {
            Client client = clients.get(position);
            Intent mintent = new Intent();
            mintent.putExtra(Client.class.getSimpleName(), client);
            setResult(RESULT_OK, mintent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected BaseListAdapter newAdapter() {
        return new ClientsAdapter(clients);
    }

    protected List<Client> clients;

    private void getClients() {
        if (allClients) {
            getAllClients("", String.valueOf(numberOfRecordsToLoad), false);
        } else {
            new RequestManager(this).getStaffClients(new OnResponse<ClientsResponse>() {
                @Override
                public void onResponse(ClientsResponse response) {
                    handleClientsRespone(response, false);
                }
            });
        }
    }

    /**
     * Debounced search path: always asks for "20" rows and rebuilds the adapter, leaving
     * numberOfRecordsToLoad unchanged.
     */
    private void getAllClients(final String filterText) {

        getAllClients(filterText, "20", false);
    }

    private void getAllClients(final String filterText, final String numberOfRecords, final boolean loadMore) {
        final HashMap params = new HashMap<>();
        params.put("salon_id", UserManager.getMySalon().salonId);
        params.put("staff_id", UserManager.getCurrentUser().staffId);
        params.put("search_string", filterText);

        ServerMethod.makeServiceCallWithPostParams(this, Config.urlAllClientsForOwner(numberOfRecords), params,
                (responseString) -> handleClientsRespone(ParseManager.parse(responseString, ClientsResponse.class), loadMore));
    }

    /**
     * With entendList, the adapter is updated in place so the scroll position survives; otherwise
     * a new adapter is built. An empty response still replaces the list after the snackbar.
     */
    private void handleClientsRespone(final ClientsResponse response, final boolean entendList) {
        if (response.clients.size() == 0) {
            showSnackBar("No client(s) found");
        }
        if (entendList) {
            clients = response.clients;
            ((ClientsAdapter) adapter).updateItems(response.clients);

            // Reopens the end-of-list gate only after a delay, so the onScroll calls caused by the
            // new rows do not request another page at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flag_loading = true;
                }
            }, 300);
        } else {
            setAdapter(response.clients);
        }
        // Runs after every response so the search filter is built over the list just received.
        enableSearch();
    }

    /**
     * In the all-clients mode, typing does no local filtering: each change drops the queued search
     * message and queues a new one, so only the last query typed within 300 ms is sent.
     */
    private void enableSearch() {
        if (allClients) {
            setUpSearchView(new ClientsSearchFilter(clients) {
                @Override
                public boolean onQueryTextChange(String query) {
                    handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    return true;
                }

                @Override
                public void publishResults(List<Client> filteredList) {

                }
            });
        } else {
            setUpSearchView(new ClientsSearchFilter(clients) {
                @Override
                public void publishResults(List<Client> filteredList) {
                    setAdapter(filteredList);
                }
            });
        }
        // Built on the current thread's looper; returning false leaves the message unmarked as
        // handled.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    getAllClients(String.valueOf(searchView.getQuery()));
                }
                return false;
            }
        });
    }

    /**
     * The field is set before the base setAdapter() runs because newAdapter() reads clients.
     */
    private void setAdapter(final List<Client> clients1) {
        this.clients = clients1;
        setAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.clients_menu, menu);

        // Picker mode only returns one client, so sending messages and adding clients are hidden
        // there.
        if (isStartedForResult()) {
            menu.findItem(R.id.action_send).setVisible(false);
            menu.findItem(R.id.action_add).setVisible(false);
        }

        // Outside picker mode, the add item's visibility comes from this
        // server flag. "Yes" is matched ignoring case.
        menu.findItem(R.id.action_add).setVisible(!isStartedForResult() && UserManager.getLoginResponse().getShowAddClientInStaffApp().equalsIgnoreCase("Yes"));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        // Request codes 500 and 800 are matched in onActivityResult.
        if (id == R.id.action_add) {
            Utils.log(this, "Add");
            AddClientActivity.navigateForResult(this, 500);
        } else if (id == R.id.action_send) {
            final List<Client> selectedClients = ((ClientsAdapter) getAdapter()).getSelectedClients();

            if (selectedClients.isEmpty()) {
                showToast(R.string.please_select_at_least_one_client);
            } else {
                Utils.log(this, "new Gson().toJson(selectedClients) : " + new Gson().toJson(selectedClients));
                // The cast holds only if the adapter returns an ArrayList; any other List type
                // throws ClassCastException here.
                CreateMessageActivity.navigateForResult(this, (ArrayList<Client>) selectedClients, 800);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; both known codes reload the list, and a sent message also
        // shows a confirmation.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 500:
                    refreshScreen();
                    break;

                case 800:
                    refreshScreen();
                    Utils.showSuccessMessageAsSnackbar(this, "Email Sent");
                    break;
            }
        }
    }

    /**
     * Reloads using the current mode, then clears the query without submitting it and collapses
     * the search view.
     */
    private void refreshScreen() {
        getClients();
        searchView.setQuery("", false);
        searchView.setIconified(true);
    }
}
