package com.fenvarix.ui.screens.salon.clients;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.fenvarix.R;

/**
 * A client row: the selection tick, the name and the e-mail line.
 */
public class ClientsHolder extends BaseListHolder {
    ImageView imageSelected = bindImage(R.id.imageSelected);
    TextView textName = bindText(R.id.textName);
    TextView textEmail = bindText(R.id.textEmail);

    public ClientsHolder(View view) {
        super(view);
    }
}
