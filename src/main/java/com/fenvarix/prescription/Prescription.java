/*
 * Shows a week strip starting today with the staff member's appointments, and opens the
 * prescription form for a tapped appointment. On creation the activity builds seven day entries
 * and runs getClients, whose completion starts GetMyApptList for the whole week; tapping a day
 * reruns GetMyApptList for that date alone. Each list load refills the static productList and
 * rebinds it through refresh, so presc_list_final and the adapter share the list the row click
 * handler reads. Tapping a client with an email copies its details into static fields of
 * PrescriptionNote and SubPrescriptions, then clientPresc loads past prescriptions, sets the sent
 * and open counts and starts PrescriptionNote. A client without an email is offered a dialog to
 * add one, and a successful update reloads clients and appointments.
 */
package com.fenvarix.prescription;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.pojos.NormalResponseVo;
import com.cybetor.ui.components.CustomDialog;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.mysalon.MyClients;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Prescription extends BaseActivity {
    /**
     * Static, so it outlives one instance of this activity and is what onCreate first shows before
     * any network load finishes; GetMyApptList clears and refills this same object, so every
     * rebind through refresh uses one list.
     */
    public static ArrayList<ApptObj> productList = new ArrayList<>();
    ArrayList<ApptObj> productList2 = new ArrayList<>();
    /**
     * Set by clientPresc just before PrescriptionNote starts, and read there to show the sent and
     * open totals.
     */
    static int open_count, sent_count;
    PrescAdapter adapter;
    ListView list;
    Context ctx;
    /**
     * The selected day in yyyy-MM-dd form, sent with each appointment list request.
     */
    String mSelectDateAppt = "";
    CalGridAdapter gridadapter;
    TextView mYear;
    boolean checkApptList;
    LinearLayout weekdayLayout, appDateLayout;
    GridView gridView;
    /**
     * days holds the seven entries the calendar grid draws, one per day from today, with one
     * marked selected; presc_list_final is the list the appointment rows were last bound to,
     * indexed by the row click handler.
     */
    ArrayList<ApptObj> days, presc_list_final;
    ImageView apptShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setActionBarTitleText(getString(R.string.products));
        setRightSideElement(1);
        apptShow = getImageView();
        weekdayLayout = (LinearLayout) findViewById(R.id.ll_week);
        appDateLayout = (LinearLayout) findViewById(R.id.apptDateLayout);
        mYear = (TextView) findViewById(R.id.year);

        days = new ArrayList<ApptObj>();
        // Starts at the current date and steps one day per pass, so entry 0 is today and entry 6
        // is six days ahead; adding to DAY_OF_YEAR rolls over month and year ends.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        for (int i = 0; i < 7; i++) {
            // Expects ll_week to have at least seven TextView children, one per day.
            TextView day = (TextView) weekdayLayout.getChildAt(i);
            Date date = calendar.getTime();
            // The space-separated pieces of this label are weekday, month, day with a trailing
            // comma, and year; the weekday heading uses piece 0 and CalGridAdapter uses piece 2.
            String dateString = new SimpleDateFormat("EEE MMM dd, yyyy").format(date);
            ApptObj dayObj = new ApptObj();
            dayObj.setAppointmentdate(dateString);
            if (i == 0)
                dayObj.setSelectedDate(true);
            else
                dayObj.setSelectedDate(false);
            days.add(dayObj);
            day.setText(dateString.split(" ")[0].toUpperCase());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Converts today's label to yyyy-MM-dd for the server, then that value to a month-and-year
        // heading.
        mSelectDateAppt = Globals.formateDateFromstring("EEE MMM dd, yyyy", "yyyy-MM-dd", days.get(0).getAppointmentdate());
        mYear.setText(Globals.formateDateFromstring("yyyy-MM-dd", "MMM yyyy", mSelectDateAppt));
        gridView = (GridView) findViewById(R.id.apptGridDays);
        addGridViewProperties();
        gridadapter = new CalGridAdapter(ctx);
        gridView.setAdapter(gridadapter);
        Globals.Log(days.toString());
        list = (ListView) findViewById(R.id.list);
        // Shows whatever productList already holds until getClients and GetMyApptList replace it.
        refresh(productList);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int arg2, long arg3) {
                // arg2 is the row position in presc_list_final, which refresh keeps in step with
                // the adapter.
                final ApptObj obj = presc_list_final.get(arg2);
                // The Yes or No flag comes from GetMyApptList, based on whether the appointment's
                // email field is empty.
                if (presc_list_final.get(arg2).getEmailYes_No().equalsIgnoreCase("Yes")) {
                    // These static fields are how PrescriptionNote receives the client, so they
                    // are set before clientPresc finishes and starts that activity.
                    PrescriptionNote.client_id = presc_list_final.get(arg2).getClientid();
                    PrescriptionNote.clientname = presc_list_final.get(arg2).getName();
                    PrescriptionNote.apptdate = presc_list_final.get(arg2).getAppointmentdate();
                    PrescriptionNote.appt_with = presc_list_final.get(arg2).getEmpname();
                    PrescriptionNote.service = presc_list_final.get(arg2).getService();

                    SubPrescriptions.mClientId = presc_list_final.get(arg2).getClientid();
                    new clientPresc(presc_list_final.get(arg2).getClientid()).execute();
                } else {
                    // obj is final so the dialog lambda can pass its slc_id and client id on to
                    // the email popup.
                    new CustomDialog(Prescription.this)
                            .message("No Email on file. Would you like to add one?")
                            .positiveButton("Yes", dialog -> showEmailAddressPopup(obj.slcid, obj.clientid))
                            .negativeButton("No", null)
                            .show();
                }

            }
        });
        apptShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles the date strip between shown and hidden.
                if (appDateLayout.getVisibility() == View.VISIBLE)
                    appDateLayout.setVisibility(View.GONE);
                else
                    appDateLayout.setVisibility(View.VISIBLE);
            }
        });
        // Loads clients first; its onPostExecute then requests the week's appointments, so the two
        // loads run one after the other.
        new getClients().execute();
    }

    /**
     * The trimmed input is handed to updateEmailAddress, which validates it before any request is
     * made.
     */
    final void showEmailAddressPopup(String slc_id, String clientid) {
        new CustomDialog(this)
                .message("Enter email address")
                .input("Email")
                .positiveButton("OK", dialog -> {
                    updateEmailAddress(dialog.getInputFieldText().trim(), slc_id, clientid);
                })
                .negativeButton("Cancel", null)
                .show();
    }

    private void updateEmailAddress(String emailID, String slcid, String clientid) {
        // Invalid input only shows an error dialog and sends nothing.
        if (Utils.isValidEmail(emailID)) {
            // The endpoint is the base URL followed by the salon id, a slash and the staff id.
            String url = Globals.UPDATECLIENTEMAIL_BY_STAFF + UserManager.getLoginResponse().salonId + "/" + UserManager.getCurrentUser().staffId;

            HashMap<String, String> params = new HashMap<>();
            params.put("email", emailID);
            params.put("slc_id", slcid);
            params.put("client_id", clientid);

            Utils.log(this, "url : " + url);
            Utils.log(this, "params.toString() : " + params.toString());

            // The callback parses the reply into NormalResponseVo and shows its message; a true
            // status reloads clients, and through getClients the appointments, once the user
            // presses OK.
            ServerMethod.makeServiceCallWithPostParams(this, url, params, response -> {
                Utils.log(this, "response : " + response);
                NormalResponseVo responseVo = ParseManager.parse(response, NormalResponseVo.class);
                new CustomDialog(Prescription.this)
                        .message(responseVo.getMessage())
                        .positiveButton("OK", dialog -> {
                            if (responseVo.getStatus()) {
                                new getClients().execute();
                            }
                        })
                        .show();
            });
        } else {
            new CustomDialog(this).title("Error").message("Fill Valid Email").positiveButton("OK", null).show();
        }
    }

    private void addGridViewProperties() {
        // Seven columns match the seven entries in days, so the grid draws a single row.
        gridView.setNumColumns(7);
        gridView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2,
                                    long arg3) {
                // arg2 indexes days directly because the grid adapter draws the days in order.
                mSelectDateAppt = Globals.formateDateFromstring("EEE MMM dd, yyyy", "yyyy-MM-dd", days.get(arg2).getAppointmentdate());
                mYear.setText(Globals.formateDateFromstring("yyyy-MM-dd", "MMM yyyy", mSelectDateAppt));
                // Every entry's flag is reset so only the tapped day stays selected before the
                // grid redraws.
                for (int i = 0; i < days.size(); i++) {
                    if (i == arg2)
                        days.get(i).setSelectedDate(true);
                    else
                        days.get(i).setSelectedDate(false);
                    Globals.Log(days.get(i).getSelectedDate() + "");
                }
                gridadapter.notifyDataSetChanged();
                // true asks for appointments on mSelectDateAppt alone instead of the whole week.
                new GetMyApptList(true).execute();
            }
        });

    }


    String swipeDate(String selectedDate) {
        return Globals.formateDateFromstring("yyyy-MM", "MMMM yyyy", selectedDate);
    }

    /**
     * Builds a new adapter on every call and records the list, so the row click handler reads the
     * same items the rows show.
     */
    private void refresh(ArrayList<ApptObj> plist) {
        presc_list_final = plist;
        adapter = new PrescAdapter(ctx, plist);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches appointments for the staff id stored in preferences and rebuilds productList from
     * the returned Appointments array.
     */
    class GetMyApptList extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        boolean isDateSpec; //true calendar

        public GetMyApptList(boolean isDateSpec) {
            this.isDateSpec = isDateSpec;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String source = "";
            String url = Globals.STAFF_APPT_LIST + Globals.loadPreferences(ctx, "staff_id");
            // Sends the salon id, the selected date and the isDateSpec flag along with the
            // staff-specific URL.
            source = ServerMethod.getApptList(url, Globals.SALON_ID + "", mSelectDateAppt, isDateSpec);
            return source;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed before parsing, so it goes away on both success and JSON
            // failure.
            pd.cancel();
            try {
                Utils.log(this, "GetMyApptList :: result : " + result);
                JSONObject jobj = new JSONObject(result);
                String status = jobj.getString("status");


                JSONArray appts = jobj.getJSONArray("Appointments");
                // An empty array still clears and rebinds the list so earlier rows disappear; the
                // alert wording then depends on whether one day or the week was requested.
                if (appts.length() == 0) {
                    productList.clear();
                    refresh(productList);
                    if (isDateSpec) {
                        // Reformats the yyyy-MM-dd value into month-day-year order for the
                        // message.
                        String dateStr = Globals.formateDateFromstring("yyyy-MM-dd", "MM-dd-yyyy", mSelectDateAppt);
                        Globals.showAlert(ctx, Globals.appName(), "No Appointments Found on " + dateStr);
                    } else
                        Globals.showAlert(ctx, Globals.appName(), "No Appointments Found on this week");
                } else {
                    productList.clear();
                    // A missing key throws JSONException, which ends the loop early, skips refresh
                    // and shows the retry alert from the catch block.
                    for (int i = 0; i < appts.length(); i++) {
                        ApptObj aobj = new ApptObj();
                        String apptdate = appts.getJSONObject(i).getString("appointmentdate");
                        aobj.setAppointmentdate(apptdate);
                        aobj.setClientid(appts.getJSONObject(i).getString("clientid"));
                        aobj.setSlcid(appts.getJSONObject(i).getString("slc_id"));
                        aobj.setEmpname(appts.getJSONObject(i).getString("iempname"));
                        aobj.setName(appts.getJSONObject(i).getString("name"));
                        aobj.setService(appts.getJSONObject(i).getString("service"));
                        // Turns the HTML "&nbsp;" entity into a plain space for display.
                        aobj.setReply_status(appts.getJSONObject(i).getString("reply_status").replace("&nbsp;", " "));
                        aobj.setAppt_status(appts.getJSONObject(i).getString("appt_status"));
                        Utils.log(this, "MyClients.client_list.size() : " + MyClients.client_list.size());
                        // Any non-empty email string marks the row Yes, which lets the row click
                        // open the prescription flow.
                        aobj.setEmailYes_No((TextUtils.isEmpty(appts.getJSONObject(i).getString("email")))? "No" : "Yes");
                        productList.add(aobj);
                    }
                    refresh(productList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showAlert(ctx, "Error", "Please try again later");
            }
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.products_list;
    }

    /**
     * Draws one cell per entry in days showing the day-of-month number; the selected entry gets
     * the inverse circle background and the main colour, the others the inverse colour.
     */
    class CalGridAdapter extends BaseAdapter {

        LayoutInflater li;
        TextView item;

        CalGridAdapter(Context c) {
            li = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated for every position.
            View v = li.inflate(R.layout.item_calendar, null);
            item = (TextView) v.findViewById(R.id.tv_calendar);
            String[] arr = days.get(position).getAppointmentdate().split(" ");

            // Piece 2 of the label is the day number with a trailing comma, so "05," is shown as
            // "05".
            item.setText(arr[2].replace(",", ""));
            if (days.get(position).getSelectedDate()) {
                item.setBackgroundResource(R.drawable.shape_circle_inverse);
                item.setTextColor(getResources().getColor(R.color.main_color));
            } else
                item.setTextColor(getResources().getColor(R.color.inverse_color));

            return v;
        }

    }

    /**
     * Loads the staff member's client list into MyClients.client_list, then chains GetMyApptList
     * for the week.
     */
    class getClients extends AsyncTask<Void, String, String> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The URL is the client list base followed by the staff id stored in preferences.
            String result = ServerMethod.getSourceCode(Globals.CLIENT_LIST
                    + Globals.loadPreferences(ctx, "staff_id"));

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                JSONObject jobj = new JSONObject(result);
                // The client list is replaced only when "msg" is true and the array is non-empty.
                // Otherwise, or when an entry fails to parse, the earlier contents of
                // MyClients.client_list are kept.
                boolean status = jobj.getBoolean("msg");
                if (status) {
                    JSONArray clients = jobj.getJSONArray("clients");
                    if (clients.length() > 0) {
                        ArrayList<PrescObj> loaded = new ArrayList<>();
                        for (int i = 0; i < clients.length(); i++) {
                            JSONObject cobj = clients.getJSONObject(i);
                            PrescObj plist = new PrescObj();
                            plist.setClient_cl_id(cobj.getString("client_id"));
                            plist.setClient_slc_id(cobj.getString("slc_id"));
                            plist.setName(cobj.getString("name"));
                            plist.setEmail(cobj.getString("email"));
                            // Each loaded client starts with its send flag cleared.
                            plist.setSend_click(false);
                            plist.setPhone(cobj.getString("phone"));
                            plist.setZip(cobj.getString("zipcode"));
                            loaded.add(plist);
                        }
                        MyClients.client_list.clear();
                        MyClients.client_list.addAll(loaded);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so the appointment load starts whatever the client reply contained.
            new GetMyApptList(false).execute();
        }
    }

    //Loads the client's previous prescriptions, then opens the prescription form
    class clientPresc extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        String mClient_id;

        public clientPresc(String mClient_id) {
            this.mClient_id = mClient_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = ServerMethod.getSourceCode(Globals.CLIENT_PRESCRIPTIONS + mClient_id);
            Log.v("devlog", "client prescriptions:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                // Cleared before parsing, so a failed or false-status reply leaves it empty and
                // the counts below come out as zero.
                Client_Prescriptions.presc_list.clear();
                JSONObject jobj = new JSONObject(result);
                boolean status = jobj.getBoolean("status");

                if (status) {
                    JSONArray prescription = jobj.getJSONArray("prescriptions");
                    if (prescription.length() != 0) {
                        for (int i = 0; i < prescription.length(); i++) {
                            JSONObject cobj = prescription.getJSONObject(i);
                            PrescObj plist = new PrescObj();
                            plist.setId(cobj.getString("id"));
                            plist.setClient_id(cobj.getString("client_id"));
                            plist.setGuest(cobj.getString("guest"));
                            plist.setStylist(cobj.getString("stylist"));
                            plist.setNote(cobj.getString("note"));
                            plist.setProduct1(cobj.getString("product_rec1"));
                            plist.setProduct2(cobj.getString("product_rec2"));
                            plist.setProduct3(cobj.getString("product_rec3"));
                            plist.setProduct4(cobj.getString("product_rec4"));
                            plist.setStatus(cobj.getString("status"));
                            plist.setRead(cobj.getString("read"));
                            plist.setSlc_id(cobj.getString("slc_id"));
                            plist.setEmail_status(cobj.getString("email_status"));
                            plist.setOpen_date(cobj.getString("open_date"));
                            plist.setCreated(cobj.getString("created"));
                            Client_Prescriptions.presc_list.add(plist);

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // sent_count is the number of loaded prescriptions and open_count those whose
            // email_status equals Open ignoring case; three loaded with one Open gives Sent 3 and
            // Open 1.
            open_count = 0;
            sent_count = Client_Prescriptions.presc_list.size();
            for (int i = 0; i < Client_Prescriptions.presc_list.size(); i++) {
                if (Client_Prescriptions.presc_list.get(i).getEmail_status().equalsIgnoreCase("Open"))
                    open_count++;
            }
            // Started whatever the reply was, so the form still opens, with zero counts, when
            // loading fails.
            startActivity(new Intent(Prescription.this, PrescriptionNote.class));
        }
    }
}
