/*
 * Shows a staff member's sales report as a list, with a toggle between retail and service rows and
 * a choice of day, week or month range. Each range button, and onCreate itself, starts a
 * GetReports task that posts the stored staff and salon ids with the range; on the UI thread it
 * rebuilds the two static lists from the JSON reply and calls refreshData. refreshData sums
 * quantity and price of one list and tells the adapter to redraw, while the adapter uses sel2 to
 * pick which list supplies rows. Because the lists are static, every instance of this screen
 * shares them.
 */
package com.fenvarix.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cybetor.models.reports.ServiceRetailResponse;
import com.cybetor.utils.Globals;
import com.google.gson.Gson;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ReportsHome extends BaseActivity {
    Context ctx;
    ReportsAdapter adapter;
    ListView list;
    TextView totalname, totalQuantity, totalprice;
    /**
     * Each row maps description, price, quantity, invoice, name and purchaseDate to strings; rows
     * are only added in GetReports.onPostExecute.
     */
    public static ArrayList<HashMap<String, String>> eRetail = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> eService = new ArrayList<HashMap<String, String>>();
    RadioButton rb1, rb2, rb3, leftb, rightb;
    /**
     * Sent as dateRange; starting at "month" makes the first fetch in onCreate ask for a month.
     */
    String sel1 = "month";
    /**
     * Picks the list the adapter shows: 1 means retail, any other value means service.
     */
    int sel2 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = ReportsHome.this;
        setActionBarTitleText("Reports");
        list = (ListView) findViewById(R.id.list);
        adapter = new ReportsAdapter(ctx);
        list.setAdapter(adapter);

        totalname = (TextView) findViewById(R.id.totalname);
        totalQuantity = (TextView) findViewById(R.id.totalquan);
        totalprice = (TextView) findViewById(R.id.totalamount);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        leftb = (RadioButton) findViewById(R.id.leftb);
        rightb = (RadioButton) findViewById(R.id.rightb);

        // Range buttons change only sel1 and refetch, so the current retail/service choice is
        // kept.
        rb1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sel1 = "day";
                new GetReports().execute();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sel1 = "week";
                new GetReports().execute();
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sel1 = "month";
                new GetReports().execute();
            }
        });
        // Both sel2 and the label text must change together: refreshData picks its sums from the
        // label text while the adapter picks rows from sel2.
        leftb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sel2 = 1;
                totalname.setText("Total Retail: ");
                refreshData();
            }
        });
        rightb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sel2 = 2;
                totalname.setText("Total Service: ");
                refreshData();
            }
        });

        new GetReports().execute();
    }

    void refreshData() {
        // The branch follows the total label, matched case-insensitively on "retail", not sel2.
        if (totalname.getText().toString().toLowerCase().contains("retail")) {
            float f = 0, f1 = 0;
            for (int i = 0; i < eRetail.size(); i++) {
                // Every value goes through Float.parseFloat, so a non-numeric field throws. For
                // quantities "2" and "1.5" and prices "19.99" and "5.25", f is 3.5 shown as "3.5"
                // and f1 is 25.24 shown as "$25".
                f = f + Float.parseFloat(eRetail.get(i).get("quantity"));
                f1 = f1 + Float.parseFloat(eRetail.get(i).get("price"));
            }
            totalQuantity.setText("" + f);
            // Math.round on a float gives an int, so cents are dropped and a half rounds up.
            totalprice.setText("$" + Math.round(f1));
        } else {
            float f = 0, f1 = 0;
            for (int i = 0; i < eService.size(); i++) {
                f = f + Float.parseFloat(eService.get(i).get("quantity"));
                f1 = f1 + Float.parseFloat(eService.get(i).get("price"));
            }
            totalQuantity.setText("" + f);
            totalprice.setText("$" + Math.round(f1));
        }
        // Makes the list call getCount and getView again, which read sel2 to choose the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.reports_home;
    }

    class ReportsAdapter extends BaseAdapter {
        LayoutInflater li;
        Context c;

        ReportsAdapter(Context ctx) {
            li = LayoutInflater.from(ctx);
            c = ctx;
        }

        public int getCount() {
            if (sel2 == 1)
                return eRetail.size();
            else
                return eService.size();
        }

        /**
         * Returns the position itself, not the row map.
         */
        public Object getItem(int arg0) {
            return arg0;
        }

        TextView tv1, tv2, tv3, tv4, tv5, tv6;

        public View getView(int position, View v, ViewGroup arg2) {
            // A new row view is inflated on every call and the passed-in view is not reused; the
            // tv fields are overwritten each time and only hold the last row's views.
            v = li.inflate(R.layout.listitems, null);

            tv1 = (TextView) v.findViewById(R.id.tv1);
            tv2 = (TextView) v.findViewById(R.id.tv2);
            tv3 = (TextView) v.findViewById(R.id.tv3);
            tv4 = (TextView) v.findViewById(R.id.tv4);
            tv5 = (TextView) v.findViewById(R.id.tv5);
            tv6 = (TextView) v.findViewById(R.id.tv6);

            if (sel2 == 1) {
                tv1.setText(eRetail.get(position).get("name"));
                tv2.setText(eRetail.get(position).get("invoice"));
                tv3.setText(eRetail.get(position).get("description").trim());
                tv4.setText(eRetail.get(position).get("quantity"));
                tv5.setText(eRetail.get(position).get("price"));
                // Reformats the stored date from the yyyy-MM-dd pattern to the MMM dd, yyyy
                // pattern and prefixes "On ".
                tv6.setText("On " + Globals.formateDateFromstring("yyyy-MM-dd", "MMM dd, yyyy", eRetail.get(position).get("purchaseDate")));
            } else {
                tv1.setText(eService.get(position).get("name"));
                tv2.setText(eService.get(position).get("invoice"));
                tv3.setText(eService.get(position).get("description").trim());
                tv4.setText(eService.get(position).get("quantity"));
                tv5.setText(eService.get(position).get("price"));
                // Service rows keep their serviceDate under the purchaseDate key, so this branch
                // reads the same key as the retail one.
                tv6.setText("On " + Globals.formateDateFromstring("yyyy-MM-dd", "MMM dd, yyyy", eService.get(position).get("purchaseDate")));
            }
            return v;
        }

        public long getItemId(int position) {
            return position;
        }
    }

    class GetReports extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request; onPostExecute cancels it.
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Runs off the UI thread and reads sel1 as it is at that moment, so the range last
            // clicked before the task ran is sent.
            HashMap<String, String> para = new HashMap<String, String>();
            // paraname:staff_id, dateRange, salon_id
            para.put("staff_id", Globals.loadPreferences(ctx, "staff_id"));
            para.put("dateRange", sel1);
            para.put("salon_id", Globals.loadPreferences(ctx, "salon_id"));
            return ServerMethod.postParams(Globals.STAFF_REPORTS, para);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("ZULL", result);
            Globals.Log("CommissionReportsFragment data: " + result);
            pd.cancel();
            // Both lists are cleared before parsing, so a false status or unparsable reply leaves
            // them empty and the totals read 0.0 and $0.
            eService.clear();
            eRetail.clear();
            try {
                JSONObject jroot = new JSONObject(result);
                // Status is compared as text ignoring case, so both a JSON true and the string
                // "TRUE" pass.
                if (jroot.getString("status").equalsIgnoreCase("true")) {
                    // getJSONArray throws JSONException if the key is missing; the catch then
                    // keeps only the rows added so far, e.g. retail rows filled but no service
                    // rows when serviceSales is absent.
                    JSONArray retail = jroot.getJSONArray("retailSales");
                    for (int i = 0; i < retail.length(); i++) {
                        HashMap<String, String> m = new HashMap<String, String>();
                        m.put("description", retail.getJSONObject(i).get("description").toString());
                        m.put("price", retail.getJSONObject(i).get("price").toString());
                        m.put("quantity", retail.getJSONObject(i).get("quantity").toString());
                        m.put("invoice", retail.getJSONObject(i).get("invoice").toString());
                        m.put("name", retail.getJSONObject(i).get("clientName").toString());
                        m.put("purchaseDate", retail.getJSONObject(i).get("purchaseDate").toString());
                        eRetail.add(m);
                    }
                    JSONArray service = jroot.getJSONArray("serviceSales");
                    for (int i = 0; i < service.length(); i++) {
                        HashMap<String, String> m = new HashMap<String, String>();
                        m.put("description", service.getJSONObject(i).get("description").toString());
                        m.put("price", service.getJSONObject(i).get("price").toString());
                        m.put("quantity", service.getJSONObject(i).get("quantity").toString());
                        m.put("invoice", service.getJSONObject(i).get("invoice").toString());
                        m.put("name", service.getJSONObject(i).get("clientName").toString());
                        // The service date is stored as purchaseDate so the adapter can use one
                        // key for both lists.
                        m.put("purchaseDate", service.getJSONObject(i).get("serviceDate").toString());
                        eService.add(m);
                    }
                } else {
                    Globals.showAlert(ctx, "", "No data found");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after success, false status or parse failure alike, so totals and list always
            // match the freshly cleared or filled data.
            refreshData();
        }
    }
}
