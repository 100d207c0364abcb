/*
 * Shows one appointment passed in as a serialized ApptObj, with a single ListView below it whose
 * adapter switches between visit history, staff notes and formulas depending on the selected
 * segment. Segment listeners start the GetHistory or GetMyNotesList AsyncTasks or call
 * loadFormulas, and each result replaces the list's adapter. History is also loaded once at
 * creation with a 60-day window. Salon and login flags from UserManager decide which segments,
 * buttons and labels appear. Add and edit screens return with request codes 345 (notes) and 346
 * (formulas), and onActivityResult reloads the matching list.
 */
package com.fenvarix.appt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetor.constants.Constants;
import com.cybetor.models.Formula;
import com.cybetor.models.RequestCancelAppointment;
import com.cybetor.models.appointments.FormulasResponse;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.appointments.locations.request.ShowTravellerRequest;
import com.cybetor.models.appointments.locations.response.ShowTravellerResponse;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.clients.Client;
import com.cybetor.models.notes.Note;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.signup.SignupResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.GetFormulaNotesVo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;
import com.fenvarix.interfaces.ServiceResponseListener;
import com.fenvarix.notes.NoteObj;
import com.fenvarix.ui.screens.appointments.FormulaAdapter;
import com.fenvarix.ui.screens.booking.ReschduleSelectDateActivity;
import com.fenvarix.ui.screens.notes.AddEditFormulas;
import com.fenvarix.ui.screens.notes.AddEditNoteActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs the "apptDeatails" extra holding an ApptObj, as written by both navigate methods; onCreate
 * reads it with no null check and dereferences it at once.
 */
public class ApptDesc extends BaseActivity {

    /**
     * Request code used by navigateForResult; when a rebook is confirmed, the caller receives
     * RESULT_OK with the Client stored under Client's simple class name.
     */
    public static final int REQUEST_REBOOK_CLIENT = 11;
    ListView list;
    ImageLoader imageLoader;
    Context ctx;
    TextView mDate, mTime, mName, mService, mCancel, mRebook;

    /**
     * Starts the screen without asking for a result, so the Client that the rebook confirmation
     * passes to setResult reaches no caller on this path.
     */
    public static void navigate(final Activity activity, Appointment appointment) {
        Intent intent = new Intent(activity, ApptDesc.class);
        intent.putExtra("apptDeatails", appointment.toApptObj());
        activity.startActivity(intent);
    }

    /**
     * The fragment, not its activity, starts the screen, so the rebook result is delivered to that
     * fragment's onActivityResult with REQUEST_REBOOK_CLIENT.
     */
    public static void navigateForResult(Fragment fragment, Appointment appointment) {
        Intent intent = new Intent(fragment.getActivity(), ApptDesc.class);
        intent.putExtra("apptDeatails", appointment.toApptObj());
        fragment.startActivityForResult(intent, REQUEST_REBOOK_CLIENT);
    }


    /**
     * segmentedGroup_history points at whichever of the two segmented controls onCreate keeps; the
     * Add button reads its checked id to choose between adding a formula and adding a note.
     */
    SegmentedGroup segmentedGroup_history, segmentedGroup_days;

    /**
     * Freshly constructed and never filled in this class; the reschedule context travels instead
     * through the Utils setters called in showOptions.
     */
    OnlineAppointment online_appointment = new OnlineAppointment();
    String mSelectDateAppt = "";
    /**
     * Shared with every GetHistory run; each onPostExecute clears it before refilling, so results
     * from different day windows are never mixed.
     */
    ArrayList<ApptObj> productList = new ArrayList<ApptObj>();
    /**
     * Read live by NoteAdapter through getCount and getView, so clearing it in GetMyNotesList
     * empties whatever list is currently shown.
     */
    ArrayList<NoteObj> noteList;
    ApptAdapter adapter;
    NoteAdapter nadapter;
    ApptObj apptObj;
    TextView addBtn;
    /**
     * Space-separated tokens of the appointment date, for example "MM-dd-yyyy hh:mm a" gives date,
     * time and AM/PM marker at indexes 0, 1 and 2. At least three tokens are required, otherwise
     * the index access throws.
     */
    String[] date;
    private TextView tvFormulaNotesForBooker;

    @Override
    protected int getLayoutResource() {
        return R.layout.appdescription;
    }

    /**
     * Last chosen history window, sent as the "days" parameter. It starts at "60", and the days
     * control sets it to 60, 90 or 120 so that returning to the history segment reuses the same
     * window.
     */
    String daysOfHistory = "60";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;

        imageLoader = new ImageLoader(ctx);

        setActionBarTitleText("Details");

        // The right-side element is reused as the Add button; it stays hidden until the notes
        // segment, or an eligible formulas segment, is selected.
        setRightSideElement(2);
        Log.d("VRV", "details           ");
        addBtn = getTextView();
        addBtn.setText("Add");
        addBtn.setVisibility(View.GONE);

        noteList = new ArrayList<NoteObj>();
        apptObj = (ApptObj) getIntent().getSerializableExtra(
                "apptDeatails");
        Utils.setmApptObj(apptObj);
        list = findViewById(R.id.historylist);
        tvFormulaNotesForBooker = (TextView) findViewById(R.id.tv_formula_notes_for_booker);
        tvShowTraveller = (TextView) findViewById(R.id.tv_show_traveller);
        mName = findViewById(R.id.name);
        mService = findViewById(R.id.service);
        mDate = findViewById(R.id.date);
        mTime = findViewById(R.id.time);
        mCancel = findViewById(R.id.cancel_appointment);
        // The cancel control becomes visible only when cancel or reschedule is enabled and online
        // booking is also on. If either flag is set but online booking is off, the layout's
        // default visibility stays unchanged. A specific salon constant further down can still
        // force it visible.
        if (UserManager.getMySalon().showCancel || UserManager.getMySalon().showReschedule) {
            if (UserManager.getMySalon().showOnlineBooking) {
                mCancel.setVisibility(View.VISIBLE);
            }

        } else
            mCancel.setVisibility(View.GONE);

        // One label is chosen for each enabled combination; when both flags are off, the layout's
        // default text is kept.
        if (UserManager.getMySalon().showReschedule && UserManager.getMySalon().showCancel) {
            mCancel.setText("Cancel/Reschedule");
        } else if (UserManager.getMySalon().showReschedule && !UserManager.getMySalon().showCancel) {
            mCancel.setText("Reschedule");
        } else if (!UserManager.getMySalon().showReschedule && UserManager.getMySalon().showCancel) {
            mCancel.setText("Cancel");
        }
        mName.setText(apptObj.getName());
        mService.setText(apptObj.getService());
        // The time label joins tokens 1 and 2 back together, so "hh:mm a" is shown as for example
        // "10:30 AM".
        date = apptObj.getAppointmentdate().split(" ");
        mDate.setText(date[0]);
        mTime.setText(date[1] + " " + date[2]);

        // The layout holds two segmented controls, one with a formulas segment and one without;
        // showFormulas decides which one is wired up, and the other is hidden.
        if (UserManager.getMySalon().showFormulas) {
            findViewById(R.id.segmentedcontrol_history).setVisibility(View.GONE);
            segmentedGroup_history = findViewById(R.id.segmented_with_formula);
            segmentedGroup_history.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The list and the booker-style formula text view are reset on every switch
                    // because the isBooker() formula branch swaps their visibility; without this
                    // reset the text view would stay over the history or notes list.
                    tvFormulaNotesForBooker.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    switch (checkedId) {
                        case R.id.seg_history_f:
                            addBtn.setVisibility(View.GONE);
                            // segmentedGroup_days is assigned later in onCreate, but this listener
                            // only fires on user checks after onCreate has returned, so the field
                            // is set by then.
                            segmentedGroup_days.setVisibility(View.VISIBLE);
                            new GetHistory(daysOfHistory).execute();

                            break;
                        case R.id.seg_notes_f:
                            addBtn.setVisibility(View.VISIBLE);
                            segmentedGroup_days.setVisibility(View.GONE);
                            new GetMyNotesList().execute();

                            break;
                        case R.id.seg_formulas:
                            Utils.log(this, "Formulas Clicked.");
                            Utils.log(this, "UserManager.getMySalon().isMillennium() : " + UserManager.getMySalon().isMillennium());
                            Utils.log(this, "UserManager.getMySalon().isSalonbizDynamic() : " + UserManager.getMySalon().isSalonbizDynamic());
                            Utils.log(this, "UserManager.getLoginResponse().getAddFormulaNotesBoolean() :  " + UserManager.getLoginResponse().getAddFormulaNotesBoolean());
                            // The Add button appears for formulas only for the three salon kinds
                            // checked here, and only when the current user's add-formula-notes
                            // flag is true.
                            if (UserManager.getMySalon().isMillennium() || UserManager.getMySalon().isSalonbiz() || UserManager.getMySalon().isBooker()) {
                                if (UserManager.getCurrentUser().getAddFormulaNotesBoolean()) {
                                    addBtn.setVisibility(View.VISIBLE);
                                } else {
                                    addBtn.setVisibility(View.GONE);
                                }
                            } else {
                                addBtn.setVisibility(View.GONE);
                            }
                            segmentedGroup_days.setVisibility(View.GONE);
                            loadFormulas();

                            break;
                    }
                }
            });
        } else {
            findViewById(R.id.segmented_with_formula).setVisibility(View.GONE);
            // Without the formulas feature, only the history and notes segments exist, and nothing
            // here touches tvFormulaNotesForBooker.
            segmentedGroup_history = findViewById(R.id.segmentedcontrol_history);
            segmentedGroup_history.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.seg_history:
                            addBtn.setVisibility(View.GONE);
                            segmentedGroup_days.setVisibility(View.VISIBLE);
                            new GetHistory(daysOfHistory).execute();

                            break;
                        case R.id.seg_notes:
                            addBtn.setVisibility(View.VISIBLE);
                            segmentedGroup_days.setVisibility(View.GONE);
                            new GetMyNotesList().execute();

                            break;
                    }
                }
            });
        }
        segmentedGroup_days = findViewById(R.id.segmentedcontrol_days);
        segmentedGroup_history.setTintColor(getResources().getColor(R.color.inverse_color), getResources().getColor(R.color.main_color));
        segmentedGroup_days.setTintColor(getResources().getColor(R.color.inverse_color), getResources().getColor(R.color.main_color));

        // Each choice stores the window first and then reloads, so a later history tap or result
        // reload sends the same day count.
        segmentedGroup_days.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.seg_2weeks:
                        daysOfHistory = "60";
                        new GetHistory("60").execute();
                        break;
                    case R.id.seg_30days:
                        daysOfHistory = "90";
                        new GetHistory("90").execute();
                        break;
                    case R.id.seg_60days:
                        daysOfHistory = "120";
                        new GetHistory("120").execute();
                        break;
                }
            }
        });

        // The formulas segment opens AddEditFormulas for a new formula (null formula, edit flag
        // false) under code 346; any other segment opens a new note for this client under code
        // 345.
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.log(this, "segmentedGroup_history.getCheckedRadioButtonId() : " + segmentedGroup_history.getCheckedRadioButtonId());
                Utils.log(this, "R.id.seg_formulas : " + R.id.seg_formulas);
                if (segmentedGroup_history.getCheckedRadioButtonId() == R.id.seg_formulas)
                    AddEditFormulas.navigateForResult(ApptDesc.this, 346, apptObj, null, false);
                else {
                    Client client = new Client(apptObj.getSlcid(), apptObj.getClientid(), apptObj.getName());
                    AddEditNoteActivity.add(ApptDesc.this, client, 345);
                }
            }
        });

        // Runs on every creation, whatever segment starts checked, so history is the first list
        // shown.
        new GetHistory(daysOfHistory).execute();

        // The client is built from the appointment's slc id, client id and name, and the rebook
        // lambda below captures it.
        Client client = new Client(apptObj.getSlcid(), apptObj.getClientid(), apptObj.getName());
        mRebook = findViewById(R.id.text_rebook);
        mRebook.setVisibility(UserManager.getMySalon().showOnlineBooking ? View.VISIBLE : View.GONE);
        mRebook.setText("Rebook for " + client.name);
        // Confirming sets RESULT_OK with the client and finishes, leaving the caller to start the
        // actual booking.
        mRebook.setOnClickListener(v -> {
            final String message = getString(R.string.confir_rebooking_client, client.name);
            showConfirmationAlert(getString(R.string.book_appointment),
                    message,
                    getString(R.string.yes),
                    getString(R.string.cancel),
                    (dialog, which) -> {
                        final Intent data = new Intent();
                        data.putExtra(Client.class.getSimpleName(), client);
                        setResult(RESULT_OK, data);
                        finish();
                    });
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions();
            }
        });

        // Runs after the flag-based visibility above, so this salon sees the control whatever its
        // flags are.
        if (Constants.Salons.GOULDS.isMatchesLoggedInSalon()) {
            mCancel.setVisibility(View.VISIBLE);
        }


        Utils.log(this, "UserManager.getLoginResponse().showTraveller : " + UserManager.getLoginResponse().showTraveller);
        // The traveller link is shown only for the exact value "Yes"; any other value hides it.
        if (UserManager.getLoginResponse().showTraveller.equals("Yes"))
            tvShowTraveller.setVisibility(View.VISIBLE);
        else tvShowTraveller.setVisibility(View.GONE);

        // Only formula rows open from here: history rows (ApptAdapter) have no detail screen, and
        // note rows handle taps with their own listener set in NoteAdapter.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!(list.getAdapter() instanceof FormulaAdapter)) return;
                Formula formula = ((FormulaAdapter) list.getAdapter()).getItem(position);
                Utils.log(ApptDesc.this, "formula : " + formula);
                AddEditFormulas.navigateForResult(ApptDesc.this, 346, apptObj, formula, true);
            }
        });

        // Tapping the booker formula text opens the editor in edit mode with a Formula whose only
        // field set is the text currently displayed.
        tvFormulaNotesForBooker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Formula formula = new Formula();
                formula.formula = tvFormulaNotesForBooker.getText().toString();
                AddEditFormulas.navigateForResult(ApptDesc.this, 346, apptObj, formula, true);
            }
        });
    }


    /**
     * The dialog text and options come from the login response's "1"/"0" flags. For example,
     * reschedule "1" and cancel "0" gives the reschedule-only message and options [Reschedule,
     * Close]. When both are "0", the default message stays and only Close is offered.
     */
    private void showOptions() {
        String msg = "Do you want to reschedule this appointment or cancel?";
        if (UserManager.getLoginResponse().showRescheduleApt.equals("1") && UserManager.getLoginResponse().showCancelApt.equals("0")) {
            msg = "Do you want to reschedule this appointment?";
        }
        if (UserManager.getLoginResponse().showCancelApt.equals("1") && UserManager.getLoginResponse().showRescheduleApt.equals("0")) {
            msg = "Do you want to cancel this appointment?";
        }
        ArrayList<String> data = new ArrayList<>();
        if (UserManager.getLoginResponse().showRescheduleApt.equals("1")) {
            data.add("Reschedule");
        }
        if (UserManager.getLoginResponse().showCancelApt.equals("1")) {

            data.add("Cancel Appointment");
        }
        data.add("Close");
        String[] options = new String[data.size()];
        options = data.toArray(options);
        // Choices are matched by label rather than by index, because the set of options changes
        // with the flags and an index alone would not identify the action.
        final List stringList = new ArrayList<>(Arrays.asList(options));
        showOptionAlert(msg, options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (stringList.get(which).equals("Reschedule")) {
                    // Client, service and employee ids are passed to the reschedule screen through
                    // Utils setters before it starts.
                    Utils.setClientId(apptObj.getClientid());
                    Utils.setServiseId(apptObj.getService_id());
                    Utils.setEmp_Id(apptObj.getEmp_id());
                    startActivity(ReschduleSelectDateActivity.class, online_appointment);
                } else if (stringList.get(which).equals("Cancel Appointment")) {
                    // The cancel request carries salon, appointment and detail ids, the current
                    // staff id, and the date and time tokens split in onCreate.
                    RequestCancelAppointment requestCancelAppointment = new RequestCancelAppointment(UserManager.getMySalon().salonId, apptObj.getSlcid(), apptObj.getAp_id(),
                            apptObj.getApd_id(), UserManager.getCurrentUser().staffId,
                            date[0], date[1] + " " + date[2], apptObj.getService(), apptObj.getEmpname(), apptObj.getLogin_email());
                    CancelRequest(requestCancelAppointment);
                } else if (stringList.get(which).equals("Close")) {
                    dismissAlert();
                }
            }
        });
    }

    /**
     * The cancel response is parsed as a SignupResponse; statuses 1 and 2 both show the server
     * message, and any other status shows nothing. The appointment details on screen are not
     * reloaded afterwards.
     */
    private void CancelRequest(RequestCancelAppointment requestCancelAppointment) {
        new RequestManager(this).getcancelAppoinmentResponse(requestCancelAppointment, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                SignupResponse cancelAppointmentsResponse = ParseManager.parse(response, SignupResponse.class);
                switch (cancelAppointmentsResponse.getStatus()) {
                    case 1: {
                        showAlert(cancelAppointmentsResponse.message);
                        break;
                    }
                    case 2: {
                        showAlert(cancelAppointmentsResponse.message);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Formulas come either as a list for the first three salon kinds or as a single text for
     * isBooker() salons. For any other salon kind nothing loads, and the list keeps its previous
     * adapter.
     */
    private void loadFormulas() {
        if (UserManager.getMySalon().isMillennium() || UserManager.getMySalon().isSalonbizDynamic() || UserManager.getMySalon().isSalonbiz()) {
            tvFormulaNotesForBooker.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            new RequestManager(this).loadFormulas(
                    new BaseRequest(UserManager.getMySalon().salonId).setClientId(apptObj.clientid),
                    new OnResponse<FormulasResponse>() {

                        @Override
                        public void onResponse(FormulasResponse response) {
                            Log.i("SKP", String.valueOf(response.formulas));
                            // A false status is turned into an empty list, so the adapter shows no
                            // rows instead of whatever the response held.
                            if (!response.status) {
                                response.formulas = new ArrayList<>();
                            }
                            list.setAdapter(new FormulaAdapter(getApplicationContext(), response.formulas));
                        }
                    }
            );
        } else if (UserManager.getMySalon().isBooker()) {
            // For this salon kind the list is hidden, and one text view shows the formula notes.
            tvFormulaNotesForBooker.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            HashMap<String, String> params = new HashMap<>();
            params.put("salon_id", UserManager.getMySalon().salonId);
            params.put("client_id", apptObj.getClientid());
            ServerMethod.makeServiceCallWithPostParams(ApptDesc.this, "https://api.example/WsBookerFormulaNotes/getFormulaNotes", params, new ServiceResponseListener() {
                @Override
                public void onServiceResponse(String response) {
                    GetFormulaNotesVo getFormulaNotesVo = ParseManager.parse(response, GetFormulaNotesVo.class);
                    if (getFormulaNotesVo.getStatus()) {
                        // Only the first data entry is shown, so a successful response has to
                        // contain at least one entry.
                        tvFormulaNotesForBooker.setText(getFormulaNotesVo.getData().get(0).getFormulaNotes());
                    } else {
                        Utils.toast(ApptDesc.this, "Unable to load formula notes.");
                    }
                }
            });
        }
    }

    /**
     * A new adapter is created on each refresh, replacing a notes or formula adapter that might be
     * attached to the shared list.
     */
    private void refresh(ArrayList<ApptObj> productList2) {
        adapter = new ApptAdapter(ctx, productList2);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * NoteAdapter takes no list argument because it reads noteList directly.
     */
    private void refreshNoteList() {
        nadapter = new NoteAdapter(ctx);
        list.setAdapter(nadapter);
        nadapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so the current list stays as it is.
        if (resultCode == RESULT_OK) {
            // 345: note added or edited, 346: formula added or edited
            if (requestCode == 345) {
                new GetMyNotesList().execute();
            } else if (requestCode == 346) {
                loadFormulas();
            }
        }
    }

    /**
     * Fetches every note for the staff id saved in preferences, then keeps only those whose slc_id
     * matches this appointment's client.
     */
    class GetMyNotesList extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The staff id is appended directly to the note-list URL; the request is a plain GET
            // with no body.
            String response = ServerMethod.getSourceCode(Globals.STAFF_NOTE_LIST
                    + Globals.loadPreferences(ctx, "staff_id"));

            Globals.Log("note list res::::" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            noteList.clear();
            // A response without the text "Note" triggers an error alert; refreshNoteList still
            // runs afterwards and shows the cleared, empty list.
            if (result.contains("Note")) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray jarry = obj.getJSONArray("Note");
                    for (int i = 0; i < jarry.length(); i++) {
                        NoteObj newObj = new NoteObj();
                        newObj.setNote_id(jarry.getJSONObject(i)
                                .getString("note_id"));
                        newObj.setNote_name(jarry.getJSONObject(i)
                                .getString("note_name"));
                        newObj.setNote_date(jarry.getJSONObject(i)
                                .getString("date"));
                        newObj.setNote_desc(jarry.getJSONObject(i)
                                .getString("note"));
                        newObj.setNote_image(jarry.getJSONObject(i).getString(
                                "image"));
                        newObj.setSlc_id(jarry.getJSONObject(i).getString(
                                "slc_id"));
                        newObj.setClient_name(jarry.getJSONObject(i).getString(
                                "client_name"));

                        // Notes are filtered on the client side by slc_id, so notes for other
                        // clients are parsed but dropped.
                        if (apptObj.getSlcid().equals(
                                jarry.getJSONObject(i).getString("slc_id"))) {
                            noteList.add(newObj);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Globals.showAlert(ctx, "Error", "Please try again Later");
            }
            refreshNoteList();
        }
    }


    /**
     * Each instance carries its own day window, so a run started for 90 days posts 90 even if
     * daysOfHistory changes while it is in flight.
     */
    class GetHistory extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        String days;

        public GetHistory(String days) {
            super();
            this.days = days;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            HashMap<String, String> para = new HashMap<String, String>();
            para.put("salon_id", UserManager.getMySalon().salonId);
            para.put("days", days);

            // The URL path identifies the client by slc id and client id, and the salon and day
            // window are sent as POST parameters.
            String response = ServerMethod.postParams(Globals.APPT_HISTORY + apptObj.getSlcid() + "/" + apptObj.getClientid(),
                    para);

            Globals.Log(response);
            Utils.log(this, "res : " + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pd.dismiss();
            productList.clear();
            try {
                JSONObject job = new JSONObject(result);

                // A false status skips parsing and leaves productList empty, so the refresh shows
                // no rows.
                if (job.getBoolean("status")) {

                    JSONArray ja = job.getJSONArray("Appointments");

                    for (int i = 0; i < ja.length(); i++) {

                        ApptObj ao = new ApptObj();
                        ao.setAppointmentdate(ja.getJSONObject(i).getString(
                                "appointmentdate"));
                        ao.setClientid(ja.getJSONObject(i).getString(
                                "clientid"));
                        ao.setSlcid(ja.getJSONObject(i).getString("slc_id"));
                        ao.setEmpname(ja.getJSONObject(i).getString(
                                "iempname"));
                        ao.setName(ja.getJSONObject(i).getString(
                                "name"));
                        ao.setService(ja.getJSONObject(i).getString(
                                "service"));
                        // The "&nbsp;" entity in reply_status is turned into a plain space for
                        // display.
                        ao.setReply_status(ja.getJSONObject(i).getString("reply_status").replace("&nbsp;", " "));
                        ao.setAppt_status(ja.getJSONObject(i).getString("appt_status"));
                        productList.add(ao);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The refresh runs even after a JSON error, showing whatever rows were parsed before
            // it.
            refresh(productList);
        }
    }

    /**
     * Shows noteList rows; getItem returns the position, not a note, and each row handles its own
     * tap because the list's item listener ignores non-formula adapters.
     */
    class NoteAdapter extends BaseAdapter {
        LayoutInflater li;
        TextView noteTitle, noteDesc, noteDate;

        NoteAdapter(Context ctx) {
            li = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return noteList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View v = li.inflate(R.layout.appt_note_item, null);
            noteTitle = (TextView) v.findViewById(R.id.note_title);
            noteDesc = (TextView) v.findViewById(R.id.note_desc);
            noteDate = (TextView) v.findViewById(R.id.note_date);

            noteTitle.setText(noteList.get(position).getNote_name());
            noteDesc.setText(noteList.get(position).getNote_desc());
            noteDate.setText(noteList.get(position).getNote_date());
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The editable Note is rebuilt from the row's NoteObj with two empty string
                    // fields, and its id is set afterwards so AddEditNoteActivity edits rather
                    // than creates it; saving returns under code 345.
                    NoteObj defaultNote = noteList.get(position);
                    Note note = new Note(defaultNote.getLocation(), "", "", defaultNote.getNote_name(), defaultNote.getNote_desc(), defaultNote.getClient_id(), defaultNote.getSlc_id());
                    note.noteId = defaultNote.getNote_id();
                    AddEditNoteActivity.edit(ApptDesc.this, note, true, 345);
                }
            });

            return v;
        }

    }

    private TextView tvShowTraveller;

    /**
     * Converts the appointment date from "MM-dd-yyyy hh:mm a" to "yyyy-MM-dd" for the request,
     * then opens ShowTravellerDetailsActivity with the response.
     */
    public void showTraveller(View view) {
        Utils.log(this, "showTraveller()");
        new RequestManager(this, true, true).getShowTravellerDetails(apptObj.getSlcid(), apptObj.getClientid(), UserManager.getLoginResponse().empIid,
                new ShowTravellerRequest(UserManager.getLoginResponse().salonId,
                        Utils.convertToRequiredFormat("MM-dd-yyyy hh:mm a", "yyyy-MM-dd", apptObj.getAppointmentdate())
                ), new OnResponse<ShowTravellerResponse>() {
                    @Override
                    public void onResponse(ShowTravellerResponse showTravellerResponse) {
                        ShowTravellerDetailsActivity.navigate(ApptDesc.this, showTravellerResponse);
                    }
                });
    }
}
