/*
 * Collects one robe and one sandal choice, plus a size for each, and records both on a server
 * before moving on to the appointments welcome screen. onCreate sends two independent Retrofit
 * list requests, one for robes and one for sandals. Their responses fill two horizontal
 * RecyclerViews through RobesAdapter, and taps come back through onRobeSandalItemClicked into
 * selectedRobeItem or selectedSandalItem. The radio groups store the checked size text. The Next
 * tap checks these four fields and then chains two insert calls: the sandal insert starts only
 * after the robe insert reports status true, and navigation happens only after the sandal insert
 * also reports true.
 */
package com.fenvarix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenvarix.adapters.RobesAdapter;
import com.fenvarix.customviews.CustomProgressDialog;
import com.fenvarix.databinding.ActivityAmenitiesBinding;
import com.fenvarix.pojos.Appointment;
import com.fenvarix.pojos.robe_list_response.Amenty;
import com.fenvarix.pojos.robe_list_response.GetRobeListResponseModel;
import com.fenvarix.retrofit.ApiRequest;
import com.fenvarix.retrofit.RetrofitRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click callback so that both lists report taps to this one activity. The
 * same instance is stored in robeSandalItemClickListener and handed to every RobesAdapter built in
 * the list callbacks.
 */
public class AmenitiesActivity extends AppCompatActivity implements RobesAdapter.RobeSandalItemClickListener {
    private ActivityAmenitiesBinding amenitiesBinding;
    /**
     * Starts as an empty list and is replaced by the server's list after a successful load. The
     * clear() in the callback empties whichever list is held at that moment, before the new one is
     * assigned.
     */
    private List<Amenty> robesList = new ArrayList<>();
    private List<Amenty> sandalList = new ArrayList<>();
    /**
     * Holds this activity, set in onCreate before either list request is sent. Each adapter
     * receives it as its click listener.
     */
    private RobesAdapter.RobeSandalItemClickListener robeSandalItemClickListener;
    /**
     * Stays null until the user taps a robe or the loaded robe list has exactly one entry. Next
     * refuses to go on while it is null, and the shown code never resets it to null once set.
     */
    private Amenty selectedRobeItem;
    private Amenty selectedSandalItem;
    /**
     * Shared across instances. navigate() sets it before the activity starts, and it is handed on
     * to AppointmentsWelcomeActivity once both inserts succeed. onCreate refills it from the
     * intent extra when that extra is present.
     */
    private static ArrayList<Appointment> list = new ArrayList<>();
    /**
     * Holds the label text of the checked radio button, not its view id, and is sent as-is as the
     * size argument of the insert. It is null until a button is checked, and TextUtils.isEmpty
     * treats both null and "" as missing.
     */
    private String robeSize;
    private String sandalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amenitiesBinding = DataBindingUtil.setContentView(this, R.layout.activity_amenities);
        // The key must be built exactly as navigate builds it. The cast is unchecked. When the
        // extra is absent, getSerializableExtra returns null and the static list keeps whatever it
        // already held.
        ArrayList<Appointment> extraList = (ArrayList<Appointment>) getIntent().getSerializableExtra(
                ArrayList.class.getCanonicalName() + Appointment.class.getCanonicalName());
        if (extraList != null) {
            list = extraList;
        }
        // The listener must be set before the list callbacks build adapters. The two requests
        // below are enqueued back to back with no order between their replies, and each shows its
        // own progress dialog, so two dialogs can be open at once, each closed by its own
        // callback.
        robeSandalItemClickListener = this;
        getRobeListListApiCall();
        getSandalListListApiCall();

        // Picks the bottom status image from three login flags. With all three true, the first
        // image is used. With addons and amenities true but beverages false, the second image is
        // used. Any other combination leaves the image set in the layout.
        if (UserManager.getLoginResponse().getShowAddons() && UserManager.getLoginResponse().getShowBeverages()
                && UserManager.getLoginResponse().getShowAmenties()) {
            amenitiesBinding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone_amenities_indul_bev_chec_2);
        } else if (UserManager.getLoginResponse().getShowAddons() && UserManager.getLoginResponse().getShowAmenties()) {
            amenitiesBinding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone_amenities_indul_chec_2);
        }

        amenitiesBinding.robeListSizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId names the button that just became checked. Its visible label becomes
                // the size, so changing a button's label text changes the value sent to the
                // server.
                RadioButton radioButton = findViewById(checkedId);
                robeSize = radioButton.getText().toString();
            }
        });

        amenitiesBinding.sandalListSizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                sandalSize = radioButton.getText().toString();
            }
        });

        amenitiesBinding.nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: robe item, sandal item, robe size, sandal size.
                // Only the first missing one raises an alert. For example, with both sizes chosen
                // but no item picked from either list, only "Please select one robe." appears. The
                // robe insert starts only when all four are set.
                if (selectedRobeItem == null)
                    Globals.showAlert(AmenitiesActivity.this, "Alert", "Please select one robe.");
                else if (selectedSandalItem == null)
                    Globals.showAlert(AmenitiesActivity.this, "Alert", "Please select one sandal.");
                else if (TextUtils.isEmpty(robeSize))
                    Globals.showAlert(AmenitiesActivity.this, "Alert", "Please select robe size.");
                else if (TextUtils.isEmpty(sandalSize))
                    Globals.showAlert(AmenitiesActivity.this, "Alert", "Please select sandal size.");
                else
                    insertRobeToAminity();

            }
        });
    }


    /**
     * The extra key joins two canonical names with no separator: "java.util.ArrayList" +
     * "com.fenvarix.pojos.Appointment" gives
     * "java.util.ArrayListcom.fenvarix.pojos.Appointment". A reader of the extra must build
     * the same string. The static field is assigned first, so it already holds the list when the
     * activity starts.
     */
    public static void navigate(Context context, ArrayList<Appointment> list) {
        AmenitiesActivity.list = list;
        // The ArrayList goes in through the Serializable overload of putExtra, so its Appointment
        // elements are written out by Java serialization when the intent is delivered.
        context.startActivity(new Intent(context, AmenitiesActivity.class)
                .putExtra(ArrayList.class.getCanonicalName() +
                        Appointment.class.getCanonicalName(), list));
    }

    /**
     * Only delegates to the default, so back simply leaves this screen. No insert is sent and no
     * selection is kept.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*This will call insert into amenities API */
    private void insertRobeToAminity() {
        // Each call makes its own dialog. It is closed in onResponse or onFailure, or in the outer
        // catch if enqueue itself throws.
        final CustomProgressDialog customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.setMessage("Loading...");
        customProgressDialog.show();
        // The ids come from stored preferences on every call. The insert passes salon id, amenity
        // id, client id, slc id and size, in that order, to the same INSERT_INTO_AMENITIES_URL
        // that the sandal insert uses.
        String salonId = Globals.loadPreferences(AmenitiesActivity.this, "salon_id");
        ApiRequest endpoints = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);
        Call<JsonObject> callAmenties =
                endpoints.insertIntoAmenitiesAPIRequest(Globals.INSERT_INTO_AMENITIES_URL,
                        salonId,
                        selectedRobeItem.getAmentiesId(),
                        Globals.loadPreferences(AmenitiesActivity.this, "client_id"),
                        Globals.loadPreferences(AmenitiesActivity.this, "slc_id"),
                        robeSize);

        try {
            // Retrofit runs the request off the main thread and, on Android, delivers these
            // callbacks on the main thread. That is why the callbacks can dismiss dialogs and show
            // alerts directly.
            callAmenties.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The dialog is closed before the body is parsed, so any alert shown next is
                    // not covered by it.
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    try {
                        // Retrofit leaves body() null for a non-2xx reply. That case gets the
                        // generic alert, and the server's message is not read.
                        if (response.body() != null) {
                            try {
                                // Gson's JsonObject is turned back into text and reparsed with
                                // org.json to read the two fields. getBoolean also accepts the
                                // strings "true" and "false". A missing or malformed "status" or a
                                // missing "message" throws JSONException and leads to the generic
                                // alert.
                                String responseString = response.body().toString();
                                Log.i("RobeList", "getRobeListListApiCall onResponse: --> " + responseString);

                                JSONObject jsonObject = new JSONObject(responseString);
                                boolean isSuccess = jsonObject.getBoolean("status");
                                String message = jsonObject.getString("message");

                                // With status true, the sandal insert starts only now, so the two
                                // inserts are never in flight at the same time. If the sandal step
                                // later fails, the next Next tap starts again from the robe
                                // insert.
                                if (isSuccess) {
                                    insertSandalToAminity();
                                } else {
                                    // With status false, the server's own message is shown, with
                                    // an empty title.
                                    Globals.showAlert(AmenitiesActivity.this, "",
                                            message);
                                }
                            } catch (JSONException e) {
                                Globals.showAlert(AmenitiesActivity.this, "",
                                        "Something went wrong. Please try again later");
                                e.printStackTrace();
                            }
                        } else {
                            Globals.showAlert(AmenitiesActivity.this, "",
                                    "Something went wrong. Please try again later");
                        }
                    } catch (Exception ex) {
                        // Catches any other runtime failure while handling the reply, such as a
                        // null field, and turns it into the generic alert instead of a crash.
                        Globals.showAlert(AmenitiesActivity.this, "",
                                "Something went wrong. Please try again later");
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    Globals.showAlert(AmenitiesActivity.this, "",
                            "Something went wrong. Please try again later");
                }
            });
        } catch (Exception e) {
            // Covers only what enqueue throws at once, for example Retrofit's
            // IllegalStateException when the same Call was already executed. Failures that happen
            // later arrive in onFailure instead.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            Globals.showAlert(AmenitiesActivity.this, "",
                    "Something went wrong. Please try again later");
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the robe insert but sends selectedSandalItem and sandalSize. It is only called from
     * the robe insert's success branch, so a sandal row is sent only after the robe row was
     * accepted.
     */
    private void insertSandalToAminity() {
        final CustomProgressDialog customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.setMessage("Loading...");
        customProgressDialog.show();
        String salonId = Globals.loadPreferences(AmenitiesActivity.this, "salon_id");
        ApiRequest endpoints = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);
        Call<JsonObject> callAmenties =
                endpoints.insertIntoAmenitiesAPIRequest(Globals.INSERT_INTO_AMENITIES_URL,
                        salonId,
                        selectedSandalItem.getAmentiesId(),
                        Globals.loadPreferences(AmenitiesActivity.this, "client_id"),
                        Globals.loadPreferences(AmenitiesActivity.this, "slc_id"),
                        sandalSize);

        try {
            callAmenties.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // As in the robe insert, the dialog goes away before any alert or navigation.
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    try {
                        // A null body here means the robe insert succeeded but the sandal reply
                        // was unusable. The user sees the generic alert and stays on this screen.
                        if (response.body() != null) {
                            try {
                                String responseString = response.body().toString();
                                Log.i("RobeList", "getRobeListListApiCall onResponse: --> " + responseString);

                                JSONObject jsonObject = new JSONObject(responseString);
                                boolean isSuccess = jsonObject.getBoolean("status");
                                String message = jsonObject.getString("message");

                                if (isSuccess) {
                                    // Success here means both inserts were accepted. The shared
                                    // static list is passed on. onCreate refills it from the
                                    // intent extra, so it holds the appointments even after the
                                    // process was restarted.
                                    AppointmentsWelcomeActivity.navigate(AmenitiesActivity.this,list);

                                } else {
                                    // The server refused the sandal insert. Its message is shown,
                                    // and the user stays on this screen with all selections still
                                    // set.
                                    Globals.showAlert(AmenitiesActivity.this, "",
                                            message);
                                }
                            } catch (JSONException e) {
                                Globals.showAlert(AmenitiesActivity.this, "",
                                        "Something went wrong. Please try again later");
                                e.printStackTrace();
                            }
                        } else {
                            Globals.showAlert(AmenitiesActivity.this, "",
                                    "Something went wrong. Please try again later");
                        }
                    } catch (Exception ex) {
                        Globals.showAlert(AmenitiesActivity.this, "",
                                "Something went wrong. Please try again later");
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // A transport failure on the sandal insert also leaves the user on this
                    // screen, with the robe insert already accepted.
                    Globals.showAlert(AmenitiesActivity.this, "",
                            "Something went wrong. Please try again later");
                }
            });
        } catch (Exception e) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            Globals.showAlert(AmenitiesActivity.this, "",
                    "Something went wrong. Please try again later");
            e.printStackTrace();
        }
    }

    /**
     * Loads the robe choices. salonId is appended directly to AMENITIES_ROBE_LIST_URL, with no
     * separator added here. The reply is read twice: org.json reads status and message, and then
     * Gson maps the whole object onto GetRobeListResponseModel.
     */
    private void getRobeListListApiCall() {
        final CustomProgressDialog customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.setMessage("Loading...");
        customProgressDialog.show();

        String salonId = Globals.loadPreferences(AmenitiesActivity.this, "salon_id");

        ApiRequest endpoints = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);
        Call<JsonObject> callAmenties =
                endpoints.getRobeListAPIRequest(Globals.AMENITIES_ROBE_LIST_URL + salonId);

        try {
            callAmenties.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    try {
                        if (response.body() != null) {
                            try {
                                String responseString = response.body().toString();
                                Log.i("RobeList", "getRobeListListApiCall onResponse: --> " + responseString);

                                JSONObject jsonObject = new JSONObject(responseString);
                                boolean isSuccess = jsonObject.getBoolean("status");
                                String message = jsonObject.getString("message");

                                if (isSuccess) {
                                    Gson gson = new Gson();
                                    // The Gson result is used only when status is true. If it
                                    // yields null, nothing is shown and no alert is raised, and
                                    // the dialog is already closed.
                                    GetRobeListResponseModel mainModel = gson.fromJson(jsonObject.toString(), GetRobeListResponseModel.class);

                                    if (mainModel != null) {
                                        robesList.clear();

                                        // A status-true reply whose amenities list is missing or
                                        // empty still counts as a failure for this screen and
                                        // shows the server's message.
                                        if (mainModel.getAmenties() != null && !mainModel.getAmenties().isEmpty()) {
                                            robesList = mainModel.getAmenties();

                                            if (robesList != null && !robesList.isEmpty()) {
                                                // The horizontal layout manager is set on each
                                                // successful load, just before the adapter, so the
                                                // RecyclerView has both before it draws.
                                                amenitiesBinding.robeListRv.setLayoutManager(new LinearLayoutManager(AmenitiesActivity.this,
                                                        RecyclerView.HORIZONTAL, false));

                                                // Exactly one robe means it is preselected, so the
                                                // user only needs to pick its size. With two or more
                                                // robes, selectedRobeItem stays null until a tap.
                                                // For example, a list of [robeA] makes Next skip the
                                                // robe alert and move on to checking the sandal.
                                                if (robesList.size() == 1) {
                                                    selectedRobeItem = robesList.get(0);
                                                }
                                                // true is passed for robes and false for sandals,
                                                // matching the meaning that onRobeSandalItemClicked
                                                // gives its flag.
                                                RobesAdapter adapter = new RobesAdapter(AmenitiesActivity.this,
                                                        robesList, true, robeSandalItemClickListener);
                                                amenitiesBinding.robeListRv.setAdapter(adapter);
                                            } else {
                                                Globals.showAlert(AmenitiesActivity.this, "",
                                                        message);
                                            }
                                        } else {
                                            Globals.showAlert(AmenitiesActivity.this, "",
                                                    message);
                                        }
                                    }
                                } else {
                                    // With status false, the server's message is shown and no
                                    // adapter is set, so the robe list stays empty and Next keeps
                                    // asking for a robe.
                                    Globals.showAlert(AmenitiesActivity.this, "",
                                            message);
                                }
                            } catch (JSONException e) {
                                Globals.showAlert(AmenitiesActivity.this, "",
                                        "Something went wrong. Please try again later");
                                e.printStackTrace();
                            }
                        } else {
                            Globals.showAlert(AmenitiesActivity.this, "",
                                    "Something went wrong. Please try again later");
                        }
                    } catch (Exception ex) {
                        Globals.showAlert(AmenitiesActivity.this, "",
                                "Something went wrong. Please try again later");
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    Globals.showAlert(AmenitiesActivity.this, "",
                            "Something went wrong. Please try again later");
                }
            });
        } catch (Exception e) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            Globals.showAlert(AmenitiesActivity.this, "",
                    "Something went wrong. Please try again later");
            e.printStackTrace();
        }
    }


    /**
     * Loads the sandal choices the same way as the robes, through the same getRobeListAPIRequest
     * method and response model. It differs only in AMENITIES_SANDAL_LIST_URL, sandalList,
     * sandalListRv, the log tag and the false flag.
     */
    private void getSandalListListApiCall() {
        final CustomProgressDialog customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.setMessage("Loading...");
        customProgressDialog.show();

        String salonId = Globals.loadPreferences(AmenitiesActivity.this, "salon_id");

        ApiRequest endpoints = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);
        Call<JsonObject> callAmenties =
                endpoints.getRobeListAPIRequest(Globals.AMENITIES_SANDAL_LIST_URL + salonId);

        try {
            callAmenties.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    try {
                        if (response.body() != null) {
                            try {
                                String responseString = response.body().toString();
                                Log.i("SandalList", "getSandalListListApiCall onResponse: --> " + responseString);

                                JSONObject jsonObject = new JSONObject(responseString);
                                boolean isSuccess = jsonObject.getBoolean("status");
                                String message = jsonObject.getString("message");

                                if (isSuccess) {
                                    Gson gson = new Gson();
                                    // The sandal reply is expected to have the same shape as the
                                    // robe reply, with the items under the same amenities field.
                                    GetRobeListResponseModel mainModel = gson.fromJson(jsonObject.toString(), GetRobeListResponseModel.class);

                                    if (mainModel != null) {
                                        sandalList.clear();

                                        if (mainModel.getAmenties() != null && !mainModel.getAmenties().isEmpty()) {
                                            sandalList = mainModel.getAmenties();

                                            if (sandalList != null && !sandalList.isEmpty()) {
                                                amenitiesBinding.sandalListRv.setLayoutManager(new LinearLayoutManager(AmenitiesActivity.this,
                                                        RecyclerView.HORIZONTAL, false));

                                                // A single sandal is preselected, just as a single
                                                // robe is, so Next then only needs a sandal size.
                                                if (sandalList.size() == 1) {
                                                    selectedSandalItem = sandalList.get(0);
                                                }
                                                // false marks this adapter as the sandal list, so
                                                // its taps land in selectedSandalItem.
                                                RobesAdapter adapter = new RobesAdapter(AmenitiesActivity.this,
                                                        sandalList, false, robeSandalItemClickListener);
                                                amenitiesBinding.sandalListRv.setAdapter(adapter);
                                            } else {
                                                Globals.showAlert(AmenitiesActivity.this, "",
                                                        message);
                                            }
                                        } else {
                                            Globals.showAlert(AmenitiesActivity.this, "",
                                                    message);
                                        }
                                    }
                                } else {
                                    // A refused sandal list leaves selectedSandalItem null, so
                                    // Next stops at "Please select one sandal." unless a robe is
                                    // also missing.
                                    Globals.showAlert(AmenitiesActivity.this, "",
                                            message);
                                }
                            } catch (JSONException e) {
                                Globals.showAlert(AmenitiesActivity.this, "",
                                        "Something went wrong. Please try again later");
                                e.printStackTrace();
                            }
                        } else {
                            Globals.showAlert(AmenitiesActivity.this, "",
                                    "Something went wrong. Please try again later");
                        }
                    } catch (Exception ex) {
                        Globals.showAlert(AmenitiesActivity.this, "",
                                "Something went wrong. Please try again later");
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    Globals.showAlert(AmenitiesActivity.this, "",
                            "Something went wrong. Please try again later");
                }
            });
        } catch (Exception e) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            Globals.showAlert(AmenitiesActivity.this, "",
                    "Something went wrong. Please try again later");
            e.printStackTrace();
        }
    }

    /**
     * true stores the tap as the robe, false as the sandal. Only the latest tap of each kind is
     * kept, and a tap on an item replaces a one-item preselection as well.
     */
    @Override
    public void onRobeSandalItemClicked(Amenty item, boolean robeOrSandal) {
        if (robeOrSandal) {
            selectedRobeItem = item;
        } else {
            selectedSandalItem = item;
        }
    }
}
