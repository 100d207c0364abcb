/*
 * Filters a client list by the search text, keeping each client whose name or e-mail passes the
 * base filter's isContains test. The object is its own Filter, and subclasses must supply the rest
 * of the abstract base.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.clients.Client;

import java.util.List;

/**
 * Matches clients whose name or e-mail contains the typed text, ignoring case.
 */
public abstract class ClientsSearchFilter extends BaseFilter<Client> {

    public ClientsSearchFilter(List<Client> clients) {
        super(clients);
    }

    @Override
    protected void performFiltering() {
        for (Client client : originalValues) {
            // Null fields are skipped rather than matched, so a client with neither a name nor an
            // e-mail never appears. A client whose two fields both match is still added only once.
            if ((client.name != null && isContains(client.name)) || (client.email != null && isContains(client.email))) {
                filteredValues.add(client);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return this;
    }
}
