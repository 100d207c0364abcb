/*
 * Shows a product list fetched from the server and lets the user tick up to four of them, then
 * returns the ticked ones to the caller. onCreate sets up the list and its adapter, then starts
 * GetProducts. GetProducts posts the salon id, parses the JSON reply into ProdObj entries in
 * prodList and refreshes the adapter. The adapter reads prodList directly. Each row's checkbox
 * toggles that product's checked flag, and the Done handler reads those same flags.
 */
package com.fenvarix.prescription;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Products extends BaseActivity {

    /**
     * The activity itself, kept so the inner adapter and task can use it for inflating, image
     * loading, alerts and the progress dialog.
     */
    Context ctx;

    TextView doneTextView;
    ListView prodListView;

    ProdAdapter adapter;
    ImageLoader imageLoader;
    /**
     * Backing data for the adapter; each ProdObj's checked flag is the only record of the
     * selection.
     */
    ArrayList<ProdObj> prodList;

    @Override
    protected int getLayoutResource() {
        return R.layout.recomend_products;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ctx = this;
        setActionBarTitleText("Products");
        setRightSideElement(2);

        // The view returned by getTextView is relabelled and serves as the confirm button.
        doneTextView = getTextView();
        doneTextView.setText("Done");
        prodListView = (ListView) findViewById(R.id.recomend_productslist);
        imageLoader = new ImageLoader(ctx);
        prodList = new ArrayList<ProdObj>();

        adapter = new ProdAdapter(ctx);
        prodListView.setAdapter(adapter);

        // The list starts empty and is filled asynchronously when the response arrives.
        new GetProducts().execute();

        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing first replaces any earlier selection in the shared static list instead
                // of appending to it; checked products are then copied in list order.
                PrescriptionNote.prescProdList.clear();
                for (ProdObj p: prodList) {
                    if(p.isChecked()){
                        PrescriptionNote.prescProdList.add(p);
                    }
                }

                // The intent carries no extras because the selection travels through
                // PrescriptionNote.prescProdList.
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    /**
     * Binds prodList rows. The name, price, image and checkBox fields are reassigned on every
     * getView call, so they only point at the most recently bound row.
     */
    class ProdAdapter extends BaseAdapter {

        LayoutInflater li;

        TextView name;
        TextView price;
        ImageView image;
        CheckBox checkBox;

        public ProdAdapter(Context ctx) {
            li = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return prodList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the ProdObj.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so each row gets its
            // own listener bound to its own position.
            convertView = li.inflate(R.layout.recomend_product_cell, null);

            name = (TextView) convertView.findViewById(R.id.name);
            price = (TextView) convertView.findViewById(R.id.price);
            image = (ImageView) convertView.findViewById(R.id.image);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

            name.setText(prodList.get(position).getProd_name());
            price.setText(prodList.get(position).getProd_price());
            imageLoader.DisplayImage(prodList.get(position).getProd_image(), image);
            checkBox.setChecked(prodList.get(position).isChecked());

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Counts the products already ticked before this click changes anything.
                    int checkedCount = 0;

                    for (int i = 0; i < prodList.size(); i++) {

                        if(prodList.get(i).isChecked()){
                            checkedCount++;
                        }
                    }

                    if(prodList.get(position).isChecked()){
                        prodList.get(position).setIsChecked(false);
                    } else {
                        // With 3 ticked the count is 3 and this one becomes the fourth; with 4
                        // ticked the count is 4 and the alert shows instead, so at most four can
                        // be ticked.
                        if(checkedCount <= 3){
                            prodList.get(position).setIsChecked(true);
                        } else {
                            Globals.showAlert(ctx, "", "Maximum selection upto 4 products only");
                        }
                    }

                    // Rebinds every row from the stored flags. This also unticks a checkbox the
                    // click had ticked visually when the limit refused it.
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Fetches the product list off the UI thread and fills prodList on the UI thread in
     * onPostExecute.
     */
    class GetProducts extends AsyncTask<Void,String,String> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String responseString;
            HashMap<String, String> signUpMap = new HashMap<String, String>();
            // salon_id is the only parameter sent.
            signUpMap.put("salon_id", Globals.SALON_ID);

            responseString = ServerMethod.postParams(Globals.STAFF_PRODUCTS_LIST, signUpMap);
            Globals.Log("Get Products List: " + responseString);

            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pd.dismiss();

            try {
                JSONObject root = new JSONObject(s);
                // When status is false nothing is added and no alert is shown, so the list stays
                // empty.
                boolean status = root.getBoolean("status");

                if(status){
                    JSONArray prodArray = root.getJSONArray("products");

                    for (int i = 0; i < prodArray.length(); i++) {
                        ProdObj p = new ProdObj();
                        JSONObject prodObject = prodArray.getJSONObject(i);
                        p.setProd_name(prodObject.getString("product_name"));
                        p.setProd_price(prodObject.getString("price"));
                        p.setProd_description(prodObject.getString("description"));
                        p.setProd_image(prodObject.getString("image"));
                        p.setIsChecked(false);

                        // Products are appended one by one, so those parsed before a JSONException
                        // stay in the list.
                        prodList.add(p);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showAlert(ctx, "", "Unable to load products. Please try again.");
            }

            // Runs after both success and a caught parse failure, so any rows added before the
            // failure are shown.
            adapter.notifyDataSetChanged();
        }
    }
}
