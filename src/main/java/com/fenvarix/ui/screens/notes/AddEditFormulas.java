/*
 * Provides a screen for adding a formula note for an appointment's client, or for showing an
 * existing formula read-only. Callers start it through navigateForResult, and onCreate reads those
 * extras back. Depending on the salon's integration type, onCreate loads formula types from one of
 * two endpoints into the spinner. Both loaders fill the parallel lists datalist (labels) and
 * idlist (ids), so a spinner position maps straight to a type id, and the selection listener
 * copies that id into typeId. The Add button validates the input and asks for confirmation, then
 * AddFormulas posts the form and sets RESULT_OK on success. In view mode the text is disabled, Add
 * is hidden, and setTypesSpinnerAsViewMode runs after the types load to show the stored type.
 */
package com.fenvarix.ui.screens.notes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.Formula;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.ui.components.CustomDialog;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.interfaces.ServiceResponseListener;
import com.fenvarix.util.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEditFormulas extends Activity {
    ImageView back;
    TextView clientname, add;
    Spinner types;
    EditText formula;
    /**
     * typeId is set only by the spinner's selection listener; the other three ids come from the
     * launching intent and are sent with the save request.
     */
    String typeId, clientId, staffId, appointmentId;

    /**
     * Parallel lists rebuilt by whichever loader runs: index i of datalist is the label shown and
     * index i of idlist is the id sent as formula_type_id.
     */
    ArrayList<String> datalist, idlist;

    /**
     * The extra keys here must match the ones onCreate reads; the formula is read back with
     * getSerializableExtra under the same canonical-name key, and only when forViewPurpose is
     * true.
     */
    public static void navigateForResult(Activity activity, int requestCode, ApptObj appointment, Formula formula, boolean forViewPurpose) {
        Intent intent = new Intent(activity, AddEditFormulas.class);
        intent.putExtra("APPOINTMENT_ID", appointment.getId());
        intent.putExtra("clientId", appointment.getClientid());
        intent.putExtra("clientName", appointment.getName());
        intent.putExtra("staffId", appointment.getStaff_id());
        intent.putExtra(Formula.class.getCanonicalName(), formula);
        intent.putExtra("FOR_VIEW_PURPOSE", forViewPurpose);
        activity.startActivityForResult(intent, requestCode);
    }

    private IntegrationTypeConstants itConstants;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addeditformula);

        // Cached because AddFormulas later takes the save URL from these constants.
        itConstants = UserManager.getMySalon().getIntegrationTypeConstants();

        tvTitle = findViewById(R.id.tv_title);
        clientname = findViewById(R.id.clientname);
        types = findViewById(R.id.formulatype);
        formula = findViewById(R.id.formula);
        add = findViewById(R.id.add);
        llFormulaType = findViewById(R.id.ll_formula_type);


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        clientname.setText(getIntent().getStringExtra("clientName"));
        clientId = getIntent().getStringExtra("clientId");
        staffId = getIntent().getStringExtra("staffId");
        appointmentId = getIntent().getStringExtra("APPOINTMENT_ID");

        // Only one loader runs: GetScanTypes when isMillennium() is true, getBizFormulaTypes when
        // isSalonbiz() is true; otherwise the spinner gets no adapter and the type row is hidden
        // at the line that checks isBooker().
        if (UserManager.getMySalon().isMillennium()) {
            new GetScanTypes().execute();
        } else if (UserManager.getMySalon().isSalonbiz()) {
            getBizFormulaTypes();
        }
        types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // The position indexes idlist directly, which works only because datalist and
                // idlist are filled in the same order; the placeholder at the end maps to "0".
                typeId = idlist.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.log(this, "types.getSelectedItemPosition()  : " + types.getSelectedItemPosition());
                Utils.log(this, "types.getCount()  : " + types.getCount());
                // Position equal to getCount() can only happen with the getBizFormulaTypes
                // adapter, whose count hides its last entry. For example, three types give a list
                // of four, a count of 3 and an initial selection of 3, so the check catches an
                // untouched placeholder. For isBooker() salons only the text is required.
                if (TextUtils.isEmpty(formula.getText()) || (!UserManager.getMySalon().isBooker() && types.getSelectedItemPosition() == types.getCount())) {
                    Globals.showAlert(AddEditFormulas.this, "Error", UserManager.getMySalon().isBooker() ? "Formula required." : "Both type and formula are required.");
                } else {
                    // The save starts only from the dialog's Confirm button; Cancel just closes
                    // the dialog.
                    new CustomDialog(AddEditFormulas.this)
                            .message("Do you want to add this formula\n" + formula.getText() + "\nfor " + clientname.getText() + "?")
                            .positiveButton("Confirm", new CustomDialog.OnPositiveButtonClick() {
                                @Override
                                public void positiveButtonClick(CustomDialog dialog) {
                                    new AddFormulas().execute();
                                }
                            })
                            .negativeButton("Cancel", null)
                            .show();
                }
            }
        });
        // Default visibility for the type row; in view mode the next block and
        // setTypesSpinnerAsViewMode may set it again.
        llFormulaType.setVisibility(UserManager.getMySalon().isBooker() ? View.GONE : View.VISIBLE);

        forViewPurpose = getIntent().getBooleanExtra("FOR_VIEW_PURPOSE", false);
        if (forViewPurpose) {
            tvTitle.setText("Formula");
            add.setVisibility(View.GONE);

            // In view mode formulaVo must be present in the intent, since its formula field is
            // read right away.
            formulaVo = (Formula) getIntent().getSerializableExtra(Formula.class.getCanonicalName());
            formula.setText(formulaVo.formula);
            formula.setEnabled(false);

            llFormulaType.setVisibility(UserManager.getMySalon().isMillennium() ? View.VISIBLE : View.GONE);
        }

    }

    private TextView tvTitle;
    private Formula formulaVo;
    private boolean forViewPurpose;
    private LinearLayout llFormulaType;

    /**
     * The response handler expects a "data" array of objects with "id" and "name". If parsing
     * fails, the Add button is hidden so no save can be sent without a type list.
     */
    private void getBizFormulaTypes() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("salon_id", UserManager.getMySalon().salonId);
        ServerMethod.makeServiceCallWithPostParams(AddEditFormulas.this,
                "https://formulas-api.example/wssalonbiz_notes/biz_formula_types",
                postData, new ServiceResponseListener() {
                    @Override
                    public void onServiceResponse(String response) {
                        Utils.log(this, "response : " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            datalist = new ArrayList<>();
                            idlist = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject typeObject = jsonArray.getJSONObject(i);
                                String id = typeObject.getString("id");
                                String name = typeObject.getString("name");
                                datalist.add(name);
                                idlist.add(id);
                            }
                            // Placeholder entry: selected initially but hidden from the dropdown
                            datalist.add("Formula Type");
                            idlist.add("0");


                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddEditFormulas.this, R.layout.simple_spinner_dropdown_item, datalist) {
                                @Override
                                public int getCount() {
                                    // Hides only the last entry, the placeholder, from the
                                    // dropdown, while setSelection can still select that index.
                                    return datalist.size() - 1;
                                }
                            };
                            types.setAdapter(adapter);
                            // Selects the placeholder, so typeId starts as "0" through the
                            // selection listener until the user picks a real type.
                            types.setSelection(datalist.size() - 1);
                            // Called here rather than in onCreate because it needs the adapter
                            // this response just built.
                            setTypesSpinnerAsViewMode();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            add.setVisibility(View.GONE);
                            Globals.showAlert(AddEditFormulas.this, "Error", "Unable to load formula types.");
                        }

                    }
                });
    }

    /**
     * Only acts in view mode. For isMillennium() salons it shows the row and selects the stored
     * type. For the other two types it hides the row.
     */
    private void setTypesSpinnerAsViewMode() {
        if (forViewPurpose) {
            if (UserManager.getMySalon().isMillennium()) {
                llFormulaType.setVisibility(View.VISIBLE);
                // Looks up the saved type by its label text, so formulaVo.formulaType must equal
                // one of the loaded descriptions to be selected.
                types.setSelection(((ArrayAdapter<String>) types.getAdapter()).getPosition(formulaVo.formulaType));
                types.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes every touch, so the spinner can't be opened and
                        // the shown type stays fixed.
                        return true;
                    }
                });
            } else if (UserManager.getMySalon().isSalonbiz() || UserManager.getMySalon().isBooker()) {
                llFormulaType.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Saves the formula. It shows a progress dialog, posts the form fields chosen by integration
     * type, and turns the reply into a success or error alert.
     */
    class AddFormulas extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        HashMap<String, String> hashMap;
        String barcode;

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AddEditFormulas.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        protected String doInBackground(Void... unused) {
            String res;


            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("salon_id", UserManager.getMySalon().salonId);
            parameters.put("client_id", clientId);

            // Field names differ by integration type: only isMillennium() sends employee_id and
            // "formula", isSalonbiz() sends "formula_note", and isBooker() sends the appointment
            // id with "formula_notes" and no type id.
            if (UserManager.getMySalon().isMillennium()) {
                parameters.put("employee_id", staffId);
            }
            if (!UserManager.getMySalon().isBooker()) {
                parameters.put("formula_type_id", typeId);
            }
            if (UserManager.getMySalon().isMillennium())
                parameters.put("formula", formula.getText().toString());
            else if (UserManager.getMySalon().isSalonbiz())
                parameters.put("formula_note", formula.getText().toString());
            else if (UserManager.getMySalon().isBooker()) {
                parameters.put("id", appointmentId);
                parameters.put("formula_notes", formula.getText().toString());
            }


            Log.d("VRV", "hashmap    " + parameters.toString());
            Utils.log(this, "itConstants.getAddFormulaNotesUrl() : " + itConstants.getAddFormulaNotesUrl());
            // The URL comes from the integration constants, so one task serves all three salon
            // types.
            res = ServerMethod.postParams(itConstants.getAddFormulaNotesUrl(), parameters);
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            pd.dismiss();
            Log.d("VRV", "res    " + res);
            try {
                JSONObject jsonObject = new JSONObject(res);
                // Stays empty if none of the three type checks match, and then the reply is
                // treated as a failure.
                String status = "";
                if (UserManager.getMySalon().isMillennium()) {
                    // isMillennium() replies carry status as a string, while the other two carry a
                    // JSON boolean converted to text. Either way, success means the exact text
                    // "true".
                    status = jsonObject.getString("status");
                } else if (UserManager.getMySalon().isSalonbiz()) {
                    status = String.valueOf(jsonObject.getBoolean("status"));
                } else if (UserManager.getMySalon().isBooker()) {
                    status = String.valueOf(jsonObject.getBoolean("status"));
                }
                String message = jsonObject.getString("message");
                if (status.equals("true")) {
                    // Set before the alert so the caller's onActivityResult sees RESULT_OK when
                    // this screen closes.
                    setResult(RESULT_OK);
                    Globals.showAlertAndGoBack(AddEditFormulas.this, "Success", "" + message);
                } else {
                    Globals.showAlert(AddEditFormulas.this, "Error", "" + message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showAlert(AddEditFormulas.this, "Error", "Unable to save formula. Please try again.");
            }
        }
    }

    /**
     * Loads formula types for isMillennium() salons from a GET endpoint keyed by salon id. It
     * fills datalist from "cdescr" and idlist from "iid".
     */
    class GetScanTypes extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        HashMap<String, String> hashMap;
        String barcode;

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AddEditFormulas.this);
            pd.setMessage("Loading..");
            // Not cancelable, so the screen can't be used before the type list arrives or fails.
            pd.setCancelable(false);
            pd.show();
        }

        protected String doInBackground(Void... unused) {
            String res;
            res = ServerMethod.getSourceCode("https://formulas-api.example/millFormulas/getFormulaTypesToForm/" + UserManager.getMySalon().salonId);
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            pd.dismiss();
            Log.d("VRV", "res    " + res);
            Utils.log(this, "s    " + res);
            try {
                JSONObject jsonObject = new JSONObject(res);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                datalist = new ArrayList<>();
                idlist = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject typeObject = jsonArray.getJSONObject(i);
                    String id = typeObject.getString("iid");
                    String description = typeObject.getString("cdescr");
                    datalist.add(description);
                    idlist.add(id);
                }
                Log.d("VRV", datalist.toString());

                // No placeholder here, so the first type is selected by default and the empty-type
                // check in the Add handler never matches.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddEditFormulas.this, android.R.layout.simple_spinner_dropdown_item, datalist);
                types.setAdapter(adapter);
                setTypesSpinnerAsViewMode();
            } catch (JSONException e) {
                e.printStackTrace();
                add.setVisibility(View.GONE);
                Globals.showAlert(AddEditFormulas.this, "Error", "Unable to load formula types.");
            }
        }

    }

}
