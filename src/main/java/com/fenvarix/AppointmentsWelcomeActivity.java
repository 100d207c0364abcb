/*
 * Walks a client through today's appointments one at a time, showing the client, employee, time
 * and service, and listing the add-on services offered for that service. Each Next press records
 * the shown appointment with its chosen add-ons in appointmentRequestVoArrayList and then
 * advances. After the last appointment, all recorded entries are posted as one JSON update, and
 * the flow moves on to BeveragesActivity. currentPosition and appointment are shared between
 * updateUI, onNextClick and addCurrentAppointmentToReqVoArrayList, so the order in which they are
 * called matters.
 */
package com.fenvarix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cybetor.network.ImageUtils;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Globals;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvarix.adapters.AddOnsRvAdapter;
import com.fenvarix.constants.BottomImages;
import com.fenvarix.databinding.ActivityAppointmentsWelcomeBinding;
import com.fenvarix.interfaces.ServiceResponseListener;
import com.fenvarix.pojos.Appointment;
import com.fenvarix.pojos.AppointmentRequestVo;
import com.fenvarix.pojos.GetAddonServicesMappedWithServicesVo;
import com.fenvarix.pojos.UpdateAppointmentRequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class AppointmentsWelcomeActivity extends AppCompatActivity {

    ArrayList<Appointment> appointmentArrayList;

    ActivityAppointmentsWelcomeBinding binding;

    /**
     * The extra key is the two canonical names joined, "java.util.ArrayList" followed by
     * "com.fenvarix.pojos.Appointment"; onCreate reads the list back with the same expression, so
     * both sides must stay identical.
     */
    public static void navigate(Context context, ArrayList<Appointment> appointments) {
        context.startActivity(new Intent(context, AppointmentsWelcomeActivity.class)
                .putExtra(ArrayList.class.getCanonicalName() + Appointment.class.getCanonicalName(), appointments));
    }

    /**
     * Index into appointmentArrayList of the appointment on screen; it starts at 0 and only
     * onNextClick changes it.
     */
    private int currentPosition;

    /**
     * Set only by updateUI, so it still holds the previous appointment after onNextClick has
     * incremented currentPosition.
     */
    private Appointment appointment;

    /**
     * Gains one entry per Next press and is sent whole with the final update request.
     */
    ArrayList<AppointmentRequestVo> appointmentRequestVoArrayList = new ArrayList<>();

    @Expose
    @SerializedName("service_add_on")
    private ServiceAddOn serviceAddOn;

    private String salonId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_appointments_welcome);
        binding.setHandler(this);
        // The salon id from preferences decides both the bottom progress image here and the
        // recoloring in updateUI.
        salonId = Globals.loadPreferences(this, "salon_id");

        if (TextUtils.isEmpty(salonId)) {
            Common.setBottomImage(AppointmentsWelcomeActivity.this,
                    binding.ivBottomNavigationStatus,
                    BottomImages.ADD_ONS);
        } else {
            // For the two listed salon ids the image depends on the login flags; if no branch
            // matches, no image is set. For example, add-ons and beverages on with amenities off
            // fails all three tests.
            if (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017")) {
                if (UserManager.getLoginResponse().getShowAddons() && UserManager.getLoginResponse().getShowBeverages() && UserManager.getLoginResponse().getShowAmenties()) {
                    binding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone_amenities_indul_bev_chec_3);
                } else if (UserManager.getLoginResponse().getShowAddons() && UserManager.getLoginResponse().getShowAmenties()) {
                    binding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone_amenities_indul_chec_3);
                } else if (UserManager.getLoginResponse().getShowAddons() && !UserManager.getLoginResponse().getShowBeverages() && !UserManager.getLoginResponse().getShowAmenties()) {
                    binding.ivBottomNavigationStatus.setImageResource(R.drawable.blue_phone__indul_chec_2);
                }

            } else {
                Common.setBottomImage(AppointmentsWelcomeActivity.this,
                        binding.ivBottomNavigationStatus,
                        BottomImages.ADD_ONS);
            }
        }

        // Stays null if the activity was started without that extra; updateUI reads it at once.
        appointmentArrayList = (ArrayList<Appointment>) getIntent().getSerializableExtra(ArrayList.class.getCanonicalName() + Appointment.class.getCanonicalName());

        Utils.setCommonRecyclerViewFunctionalities(this, binding.rvAddOns);
        // The adapter starts empty and is filled by the add-on request in updateUI.
        binding.rvAddOns.setAdapter(new AddOnsRvAdapter());

        ImageUtils.load(this, Utils.getSalonImageUrl(this), binding.ivSalonLogo);
        updateUI();
    }

    /**
     * Needs at least one appointment in the list, since it reads position currentPosition without
     * a check. It runs once from onCreate and again after each advance, each time sending a new
     * add-on request for the shown appointment's service.
     */
    private void updateUI() {
        if (!TextUtils.isEmpty(salonId) && (salonId.equalsIgnoreCase("1753") || salonId.equalsIgnoreCase("2017"))) {
            binding.appointmentInfoLyt.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.nextBtnTv.setBackgroundColor(getResources().getColor(R.color.blue_coastal_massage));
            binding.nextBtnTv.setTextColor(getResources().getColor(R.color.black));
            binding.todayApptTypeTv.setTextColor(getResources().getColor(R.color.black));
            binding.tvApptTime.setTextColor(getResources().getColor(R.color.black));
            binding.tvEmpName.setTextColor(getResources().getColor(R.color.black));
            binding.tvServiceName.setTextColor(getResources().getColor(R.color.black));
        }
        // This is the only place the appointment field moves forward, so it must run after the
        // previous appointment has been recorded.
        appointment = appointmentArrayList.get(currentPosition);
        ImageUtils.load(this, appointment.getClientImage(), binding.civClientImage, R.drawable.user_default);
        binding.tvClientName.setText(String.format("WELCOME\n%s", appointment.getName()));
        binding.tvEmpName.setText(appointment.getIempname());
        ImageUtils.load(this, appointment.getEmpImage(), binding.civEmpImage, R.drawable.user_default);

        // Reformats a "MM-dd-yyyy hh:mm a" value to its "hh:mm a" part, so only the clock time
        // follows "TODAY AT".
        binding.tvApptTime.setText(String.format("TODAY AT %s", TimeUtils.formatDateStr(appointment.getAppointmentdate(), "MM-dd-yyyy hh:mm a", "hh:mm a")));
        binding.tvServiceName.setText(appointment.getService());

        HashMap<String, String> params = new HashMap<>();
        // The salon id sent here comes from UserManager, not from the salonId preference read in
        // onCreate.
        params.put("salon_id", UserManager.getMySalon().salonId);
        params.put("service_id", appointment.getServiceId());

        ServerMethod.makeServiceCallWithPostParams(this, Globals.GET_ADDON_SERVICES_MAPPED_WITH_SERVICES, params, new ServiceResponseListener() {
            @Override
            public void onServiceResponse(String response) {
                GetAddonServicesMappedWithServicesVo getAddonServicesMappedWithServicesVo = ParseManager.parse(response, GetAddonServicesMappedWithServicesVo.class);
                // A null parse or false status leaves the adapter holding its previous items.
                if (getAddonServicesMappedWithServicesVo != null && getAddonServicesMappedWithServicesVo.getStatus()) {
                    ((AddOnsRvAdapter) binding.rvAddOns.getAdapter()).updateItems(getAddonServicesMappedWithServicesVo.getData(), salonId, AppointmentsWelcomeActivity.this);
                }
            }
        });
    }

    /**
     * The pre-increment runs before the entry is recorded, and the recording uses the appointment
     * field, which still holds the one on screen. For example, with two appointments the first
     * press moves 0 to 1, records appointment 0 and shows 1. The second press moves 1 to 2, fails
     * the size test and records appointment 1.
     */
    public void onNextClick() {
        if (++currentPosition < appointmentArrayList.size()) {
            addCurrentAppointmentToReqVoArrayList();
            updateUI();
        } else {
            addCurrentAppointmentToReqVoArrayList();
            // Only the last appointment's checked-in value is tested; "true" in any letter case or
            // "1" stops the update and shows the alert.
            if (Boolean.parseBoolean(appointment.getCheckedIn()) || "1".equals(appointment.getCheckedIn())) {
                Globals.showDefaultAlert(AppointmentsWelcomeActivity.this, "Alert", "Looks like you have already Checked In. If you have any question please see the front desk.");
                return;
            }
            UpdateAppointmentRequestVo updateAppointmentRequestVo = new UpdateAppointmentRequestVo();
            updateAppointmentRequestVo.setClientId(appointment.getClientid());
            updateAppointmentRequestVo.setStatus(true);
            updateAppointmentRequestVo.setAppointments(appointmentRequestVoArrayList);
            // The response body is not inspected. Any callback navigates using the last
            // appointment's client id and slc id, then closes this screen.
            ServerMethod.makeServiceCallWithRawData(this, Config.updateAppointmentUrl(), new Gson().toJson(updateAppointmentRequestVo), new ServiceResponseListener() {
                @Override
                public void onServiceResponse(String response) {
                    BeveragesActivity.navigate(AppointmentsWelcomeActivity.this, appointment.getClientid(), appointment.getSlcId());
                    finish();
                }
            });
        }
    }

    /**
     * Builds one request entry for the shown appointment. With no add-ons selected, it holds a
     * single add-on item with an empty id. Otherwise it holds one item per selected id, each
     * carrying the appointment's service id; for example, selected ids "5" and "8" give two items.
     */
    private void addCurrentAppointmentToReqVoArrayList() {
        AppointmentRequestVo appointmentRequestVo = new AppointmentRequestVo();
        appointmentRequestVo.setAppointmentId(appointment.getAppointmentId());
        appointmentRequestVo.setAppointmentIid(appointment.getAppointmentIid());
        ArrayList<String> selectedAddonServiceIds = ((AddOnsRvAdapter) binding.rvAddOns.getAdapter()).getSelectedAddOnIds();
        ArrayList<ServiceAddOn> serviceAddOns = new ArrayList<>();
        // A null selection list is handled the same as an empty one.
        if (selectedAddonServiceIds == null || selectedAddonServiceIds.isEmpty()) {
            ServiceAddOn serviceAddOn = new ServiceAddOn();
            serviceAddOn.setServiceId(appointment.getServiceId());
            serviceAddOn.setAddonSerivces("");
            serviceAddOns.add(serviceAddOn);
        } else {
            for (int i = 0; i < selectedAddonServiceIds.size(); i++) {
                ServiceAddOn serviceAddOn = new ServiceAddOn();
                serviceAddOn.setServiceId(appointment.getServiceId());
                serviceAddOn.setAddonSerivces(selectedAddonServiceIds.get(i));
                serviceAddOns.add(serviceAddOn);
            }
        }

        appointmentRequestVo.setServiceAddOn(serviceAddOns);
        appointmentRequestVoArrayList.add(appointmentRequestVo);
    }

    public void onDoubleArrowClick() {
        finish();
    }

    public ServiceAddOn getServiceAddOn() {
        return serviceAddOn;
    }

    public void setServiceAddOn(ServiceAddOn serviceAddOn) {
        this.serviceAddOn = serviceAddOn;
    }

    /**
     * Gson writes these fields under "addon_serivces" and "service_id". As an inner class, each
     * instance is tied to this activity.
     */
    public class ServiceAddOn {

        @Expose
        @SerializedName("addon_serivces")
        private String addonSerivces;
        @Expose
        @SerializedName("service_id")
        private String serviceId;

        public String getAddonSerivces() {
            return addonSerivces;
        }

        public void setAddonSerivces(String addonSerivces) {
            this.addonSerivces = addonSerivces;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

    }
}
