/*
 * Binds clients to rows the same way as ClientsAdapter: a check for selected clients, the name,
 * and an email line in green or red by whether an email exists. getSelectedClients returns a new
 * list of the items whose isSelected flag is set, in list order. It has no updateItems, so its
 * list changes only through the base adapter.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.view.View;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.clients.Client;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class ClientsAdapterOld extends BaseListAdapter<Client, ClientsHolder> {

    public ClientsAdapterOld(final List<Client> items) {
        super(items);
    }

    @Override
    protected ClientsHolder onCreateViewHolder(int viewType) {
        return new ClientsHolder(inflate(R.layout.activity_clients_item));
    }

    @Override
    protected void onBindViewHolder(ClientsHolder holder, int position, Client client) {
        // Hidden with GONE rather than INVISIBLE, so unselected rows take no space for the check.
        holder.imageSelected.setVisibility(client.isSelected ? View.VISIBLE : View.GONE);
        holder.textName.setText(client.name);
        holder.textEmail.setText(context.getString(R.string.email_has, client.email));
        if (client.hasEmail()) {
            holder.textEmail.setTextColor(context.getResources().getColor(R.color.green_light));
        } else {
            holder.textEmail.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    public List<Client> getSelectedClients() {
        List<Client> clients = new ArrayList<>();
        for (Client client : items)
            if (client.isSelected)
                clients.add(client);
        return clients;
    }
}
