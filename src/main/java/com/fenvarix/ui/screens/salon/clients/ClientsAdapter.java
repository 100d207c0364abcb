/*
 * Binds each client to a row showing a selection check, the name and an email line coloured green
 * when the client has an email and red otherwise. Selection is kept on the Client objects, which
 * ClientsActivity toggles, so getSelectedClients just scans the current items in list order into a
 * new ArrayList. updateItems swaps the contents in place and redraws.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.view.View;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.models.clients.Client;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class ClientsAdapter extends BaseListAdapter<Client, ClientsHolder> {

    public ClientsAdapter(final List<Client> items) {
        super(items);
    }

    @Override
    protected ClientsHolder onCreateViewHolder(int viewType) {
        return new ClientsHolder(inflate(R.layout.activity_clients_item));
    }

    @Override
    protected void onBindViewHolder(ClientsHolder holder, int position, Client client) {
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

    /**
     * Clears before copying, so items1 must be a different list object from the adapter's own.
     */
    public void updateItems(List<Client> items1) {
        this.items.clear();
        this.items.addAll(items1);
        notifyDataSetChanged();
    }
}
