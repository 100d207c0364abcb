/*
 * Runs a check-in screen by phone number. The user enters a number, phone() sends it with the
 * salon id to the server, and the reply decides where to go next. If the reply's Appointments
 * array holds arrays, it is treated as several users and shown in a picker dialog. Otherwise the
 * first appointment's slc_id and client_id are saved, and the appointment list goes to the
 * amenities screen or the welcome screen, chosen by the login response's amenities flag. logout
 * clears the logged-in state and returns to StaffLogin.
 */
package com.fenvarix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cybetor.databinding.DialogMultiUsersBinding;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvarix.adapters.MultiUsersRvAdapter;
import com.fenvarix.databinding.WelcomeCheckinBinding;
import com.fenvarix.pojos.Appointment;
import com.fenvarix.pojos.GetClientDetailsFromMobileNoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeActivity extends com.cybetor.base.BaseActivity {

    private EditText phone;
    private WelcomeCheckinBinding binding;

    public static void navigate(Context context) {
        // NEW_TASK with CLEAR_TASK makes this screen the only activity in a fresh task, so Back
        // cannot return to earlier screens.
        Intent intent = new Intent(context, NewHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.welcome_checkin);
        ctx = NewHomeActivity.this;
        phone = findViewById(R.id.phone);
        RelativeLayout rl = findViewById(R.id.login_btn);

        String salonId = Globals.loadPreferences(this, "salon_id");
        // For the two salon ids listed, the phone field, buttons and labels switch to black text
        // on the blue_coastal_massage color. Other ids keep the layout's own colors.
        if (!TextUtils.isEmpty(salonId) && (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017"))) {
            phone.setHintTextColor(getResources().getColor(R.color.black));
            phone.setTextColor(getResources().getColor(R.color.black));
            phone.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.submitTv.setTextColor(getResources().getColor(R.color.black));
            binding.logoutTv.setTextColor(getResources().getColor(R.color.black));
            binding.logoutTv.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));

            rl.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
        }


        // Pre-fills the field with the number saved under reviewPhone.
        phone.setText(Globals.loadPreferences(ctx, "reviewPhone"));


        rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phone();
            }
        });

        ImageUtils.load(this, Utils.getSalonImageUrl(this), binding.ivSalonLogo);
    }

    void phone() {
        if (TextUtils.isEmpty(phone.getText().toString())) {
            Globals.showAlert(this, getString(R.string.alert), "Please enter phone number to continue.");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The salon id comes from UserManager here, not from preferences as in the color check
        // above.
        map.put("salon_id", UserManager.getMySalon().salonId);
        map.put("mobile_number", phone.getText().toString());
        ServerMethod.makeServiceCallWithPostParams(this, Globals.STAFF_phonenumber, map, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // status is read as a boolean, so it must be a JSON boolean or a true/false
                // string.
                if (jsonObject.getBoolean("status")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Appointments");
                    // Grouped results arrive as an array of arrays and go to the picker. A flat
                    // array is parsed as a single client. An empty array makes get(0) throw
                    // JSONException, which shows the something-went-wrong dialog.
                    if (jsonArray.get(0) instanceof JSONArray) {
                        showMultiUserAlert(jsonArray.toString());
                    } else {
                        // The whole response is mapped to the value object. Only its first
                        // appointment's ids are saved, and the phone field is cleared before the
                        // next screen opens.
                        GetClientDetailsFromMobileNoVo getClientDetailsFromMobileNoVo = Globals.getSpecificVo(response, GetClientDetailsFromMobileNoVo.class);
                        if (getClientDetailsFromMobileNoVo.getAppointments() != null && !getClientDetailsFromMobileNoVo.getAppointments().isEmpty()) {
                            Globals.savePreferences(this, "slc_id", getClientDetailsFromMobileNoVo.getAppointments().get(0).getSlcId());
                            Globals.savePreferences(this, "client_id", getClientDetailsFromMobileNoVo.getAppointments().get(0).getClientid());
                        }
                        binding.phone.getText().clear();
                        if (UserManager.getLoginResponse().getShowAmenties()) {
                            AmenitiesActivity.navigate(this, (ArrayList<Appointment>) getClientDetailsFromMobileNoVo.getAppointments());
                        } else {
                            AppointmentsWelcomeActivity.navigate(this, (ArrayList<Appointment>) getClientDetailsFromMobileNoVo.getAppointments());
                        }
                    }
                } else {
                    // A false status shows the server's msg as a snackbar and leaves the number in
                    // the field.
                    Utils.showMessageAsSnackbar(this, jsonObject.getString("msg"), R.color._00b1f4);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showSomethingWentWrongDialog(this);
            }
        });
    }

    /**
     * Parses the grouped Appointments JSON with Gson into one list per user and shows the lists in
     * a full-width dialog with a transparent window background. Tapping a group saves the given
     * appointment's ids when it is not null, dismisses the dialog, and passes that group's
     * appointments to the amenities or welcome screen. The dismiss listener clears the phone field
     * whether the dialog closed by a selection or by cancel.
     */
    private void showMultiUserAlert(String response) {
        List<List<Appointment>> appointmentsList = new Gson().fromJson(response, new TypeToken<List<List<Appointment>>>() {
        }.getType());
        Dialog dialog = new Dialog(this);
        DialogMultiUsersBinding dialogMultiUsersBinding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_multi_users, null, false);
        dialog.setContentView(dialogMultiUsersBinding.getRoot());
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Utils.setCommonRecyclerViewFunctionalities(this, dialogMultiUsersBinding.rvMultiUsers);
        dialogMultiUsersBinding.rvMultiUsers.setAdapter(new MultiUsersRvAdapter(this, appointmentsList));
        ((MultiUsersRvAdapter) dialogMultiUsersBinding.rvMultiUsers.getAdapter()).setOnItemClickListener(
                (items, appointment) -> {
                    if (appointment != null) {
                        Globals.savePreferences(this, "slc_id", appointment.getSlcId());
                        Globals.savePreferences(this, "client_id", appointment.getClientid());
                    }
                    dialog.dismiss();
                    if (UserManager.getLoginResponse().getShowAmenties()) {
                        AmenitiesActivity.navigate(NewHomeActivity.this, (ArrayList<Appointment>) items);
                    } else {
                        AppointmentsWelcomeActivity.navigate(NewHomeActivity.this, (ArrayList<Appointment>) items);
                    }
                }
        );
        dialog.setOnDismissListener(dialogInterface -> binding.phone.getText().clear());
        dialog.show();
    }

    private TextView logout;
    /**
     * Set in onCreate. logout uses it when saving checkbox_checked.
     */
    Context ctx;

    String status, msg, phnum, mobile_number;

    /**
     * Takes a View so it can serve as a click handler. Sends a logout request for the current
     * salon and staff. In the response callback it marks the saved login as logged out, resets
     * checkbox_checked to false, opens StaffLogin and finishes this screen.
     */
    public void logout(View view) {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        new RequestManager(this, true, true).logout(request, response -> {
            UserManager.getLoginResponse().isLogin = false;
            UserManager.setLoginResponse(UserManager.getLoginResponse(), true);
            Globals.savePreferences(ctx, "checkbox_checked", "false");
            startActivity(StaffLogin.class);
            finish();
        });
    }
}
