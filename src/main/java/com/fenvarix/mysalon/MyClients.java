package com.fenvarix.mysalon;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.prescription.PrescObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The staff member's clients (CLIENT_LIST): name, e-mail and phone. client_list keeps the last
 * list loaded, here or by Prescription.
 */
public class MyClients extends BaseActivity {
    public static ArrayList<PrescObj> client_list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.my_clients;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getString(R.string.older_my_clients));
        new GetClients().execute();
    }

    class GetClients extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return ServerMethod.getSourceCode(Globals.CLIENT_LIST + Globals.loadPreferences(MyClients.this, "staff_id"));
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<PrescObj> loaded = new ArrayList<>();
            try {
                JSONObject jobj = new JSONObject(result);
                JSONArray clients = jobj.getBoolean("msg") ? jobj.getJSONArray("clients") : new JSONArray();
                for (int i = 0; i < clients.length(); i++) {
                    JSONObject c = clients.getJSONObject(i);
                    PrescObj client = new PrescObj();
                    client.setClient_cl_id(c.getString("client_id"));
                    client.setClient_slc_id(c.getString("slc_id"));
                    client.setName(c.getString("name"));
                    client.setEmail(c.getString("email"));
                    client.setPhone(c.getString("phone"));
                    client.setZip(c.getString("zipcode"));
                    loaded.add(client);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ((TextView) findViewById(R.id.text_empty)).setText("Could not load clients.");
                return;
            }
            client_list.clear();
            client_list.addAll(loaded);
            List<Map<String, String>> rows = new ArrayList<>();
            for (PrescObj c : client_list) {
                Map<String, String> row = new HashMap<>();
                row.put("name", c.getName());
                row.put("contact", (c.getEmail() + "  " + c.getPhone()).trim());
                rows.add(row);
            }
            ((ListView) findViewById(R.id.list)).setAdapter(new SimpleAdapter(MyClients.this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"name", "contact"}, new int[]{android.R.id.text1, android.R.id.text2}));
            ((TextView) findViewById(R.id.text_empty)).setText(client_list.isEmpty() ? getString(R.string.older_no_clients) : "");
        }
    }
}
