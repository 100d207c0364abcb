/*
 * Shows the prescription form for the client chosen in Prescription, lets the user pick
 * recommended products, and posts the note to the server. Client name, stylist, service and id
 * arrive through static fields that Prescription sets before starting this activity, and the sent
 * and open totals are read from Prescription's static counters. Tapping the product area opens
 * Products with request code 234; on RESULT_OK the items in the static prescProdList are drawn
 * into that area and the first four names are kept in prod1 to prod4. Sending needs at least one
 * of those names and then runs PostPrescription, whose reply decides which alert is shown.
 */
package com.fenvarix.prescription;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionNote extends BaseActivity {

    Button send;
    EditText mProd1, mProd2, mProd3, mProd4;
    Context ctx;
    public static String client_id, clientname, apptdate, appt_with, service;
    TextView mPresDetails, mSent, mOpen;
    EditText note;
    ImageLoader imageLoader;
    LinearLayout recomendedLayout;
    /**
     * Read in onActivityResult after the Products screen returns; this activity never fills it.
     */
    public static ArrayList<ProdObj> prescProdList = new ArrayList<>();
    private TextView tvNoteText;
    /**
     * prod1 to prod4 hold the names of the first four chosen products; an empty string marks an
     * unused slot, and all four empty blocks sending.
     */
    String noteStr = "", prod1 = "", prod2 = "", prod3 = "", prod4 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        imageLoader = new ImageLoader(ctx);
        setActionBarTitleText("Prescription Form");

        mPresDetails = (TextView) findViewById(R.id.presc_details);
        mSent = (TextView) findViewById(R.id.sent_count);
        mOpen = (TextView) findViewById(R.id.open_count);
        note = (EditText) findViewById(R.id.presc_note);
        tvNoteText = (TextView) findViewById(R.id.tv_note_text);
        mProd1 = (EditText) findViewById(R.id.prod1);
        mProd2 = (EditText) findViewById(R.id.prod2);
        mProd3 = (EditText) findViewById(R.id.prod3);
        mProd4 = (EditText) findViewById(R.id.prod4);
        send = (Button) findViewById(R.id.send_note);

        // Bold labels with underlined values, rendered into styled text by Html.fromHtml.
        String details = "<b>GUEST:     </b><u>" + clientname + "</u><br>"
                + "<b>STYLIST:  </b><u>" + appt_with + "</u><br>"
                + "<b>SERVICE:    </b><u>" + service + "</u>";
        Spanned s = Html.fromHtml(details);
        mPresDetails.setText(s);

        mSent.setText("Sent : " + Prescription.sent_count + "   ");
        mOpen.setText("|   Open : " + Prescription.open_count);

        recomendedLayout = (LinearLayout) findViewById(R.id.rec_prodlayout);
        // Request code 234 is what onActivityResult checks to recognise this result.
        recomendedLayout.setOnClickListener(view -> startActivityForResult(new Intent(PrescriptionNote.this,Products.class), 234));

        send.setOnClickListener(v -> {
            // The note is read at tap time; an empty note is still sent as long as a product is
            // chosen.
            noteStr = note.getText().toString().trim();
            if (prod1.length() > 0 || prod2.length() > 0 || prod3.length() > 0 || prod4.length() > 0) {
                new PostPrescription().execute();
            } else {
                Utils.toast(PrescriptionNote.this, "Please Select Recommended Products");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 234) {
                // An empty or null list leaves the earlier selection and its views unchanged.
                if (prescProdList != null && prescProdList.size() != 0) {
                    // Old views and names are cleared so a new selection replaces the previous one
                    // instead of adding to it.
                    recomendedLayout.removeAllViews();
                    prod1 = prod2 = prod3 = prod4 = "";
                    Globals.Log("product list size: " + prescProdList.size());
                    for (int i = 0; i < prescProdList.size(); i++) {
                        View view = View.inflate(ctx, R.layout.custom_proditem, null);
                        TextView text = (TextView) view.findViewById(R.id.name);
                        TextView text2 = (TextView) view.findViewById(R.id.price);
                        ImageView image = (ImageView) view.findViewById(R.id.image);
                        text.setText(prescProdList.get(i).getProd_name());
                        text2.setText(prescProdList.get(i).getProd_price());
                        imageLoader.DisplayImage(prescProdList.get(i).getProd_image(), image);
                        recomendedLayout.addView(view);

                        // Items past the fourth are drawn but not sent, since only four product
                        // fields exist.
                        if (i == 0) {
                            prod1 = prescProdList.get(i).getProd_name();
                        }
                        if (i == 1) {
                            prod2 = prescProdList.get(i).getProd_name();
                        }
                        if (i == 2) {
                            prod3 = prescProdList.get(i).getProd_name();
                        }
                        if (i == 3) {
                            prod4 = prescProdList.get(i).getProd_name();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.newprescription_note;
    }

    class PostPrescription extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String source = "";
            // The guest and stylist names, the note and the four product names form the POST body;
            // unused product slots go as empty strings.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("guest", clientname);
            param.put("stylist", appt_with);
            param.put("note", noteStr);
            param.put("product_rec1", prod1);
            param.put("product_rec2", prod2);
            param.put("product_rec3", prod3);
            param.put("product_rec4", prod4);
            // The path is the prescription base, the staff id from preferences, a slash, then the
            // client id set by Prescription.
            String url = Globals.STAFF_PRESCRIPTION + Globals.loadPreferences(ctx, "staff_id") + "/" + client_id;
            source = ServerMethod.postParams(url, param);
            return source;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                JSONObject jobj = new JSONObject(result);
                String status = jobj.getString("status");
                // status is read as a string, so both a JSON true and the text "true" count as
                // success.
                if (status.equalsIgnoreCase("true")) {
                    Globals.showAlertAndGoBack(ctx, Globals.appName(), "Your prescription note has been successfully sent to your guest.");
                } else {
                    Globals.showAlert(ctx, "Error", "Please try again later");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showAlert(ctx, "Error", "Please try again later");
            }

        }
    }
}
