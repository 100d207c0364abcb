/*
 * Shows the salon stored as salon_id. A tap on my_clients opens MyClients, and a request to the
 * salon information URL fills in the name and a three-line block of address, phone and email.
 */
package com.fenvarix.mysalon;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cybetor.utils.Config;
import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The staff member's salon: its name and contact details from the salon information request, and
 * the way to the salon's clients of this staff member (MyClients).
 */
public class MySalon extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.my_salon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getString(R.string.older_salon));
        findViewById(R.id.my_clients).setOnClickListener(v -> startActivity(new Intent(this, MyClients.class)));
        String salonId = Globals.loadPreferences(this, "salon_id");
        // No POST parameters are sent; the salon id travels in the URL that Config builds.
        ServerMethod.makeServiceCallWithPostParams(this, Config.getSalonInformationUrl(salonId), null, response -> {
            try {
                JSONObject salon = new JSONObject(response);
                ((TextView) findViewById(R.id.salon_name)).setText(salon.getString("salon_name"));
                ((TextView) findViewById(R.id.salon_details)).setText(salon.getString("address") + "\n"
                        + salon.getString("phone") + "\n" + salon.getString("email"));
            } catch (JSONException e) {
                // A missing field stops the fill at that point and shows the alert; a name already
                // set before it stays on screen.
                Globals.showAlert(this, "Error", "Please try again later");
            }
        });
    }
}
