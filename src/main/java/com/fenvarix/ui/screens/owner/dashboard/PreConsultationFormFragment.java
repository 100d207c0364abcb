/*
 * Builds a pre-consultation form screen from fields fetched from the server, then posts the typed
 * answers back. onViewCreated requests the field list for the current salon and inflates one
 * label-plus-input row per field into llParent. It stores the form id as the container's tag and
 * each field id as its input's tag. Choosing the done menu item calls submitFormData, which reads
 * those tags back from the rows, so it depends on the rows having been built first. After a
 * successful save the inputs are cleared, and the server's message is shown in an alert either
 * way.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybetor.base.BaseFragment;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.Field;
import com.cybetor.pojos.FieldsList;
import com.cybetor.pojos.NormalResponseVo;
import com.cybetor.pojos.PcfFormSubmitRequestVo;
import com.cybetor.pojos.PreConsultationFormRequestVo;
import com.cybetor.pojos.PreConsultationFormResponseVo;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseFragment} subclass.
 */
public class PreConsultationFormFragment extends BaseFragment {

    public PreConsultationFormFragment() {
        // Required empty public constructor
    }

    /**
     * Container for one row per field; its tag carries the form id and stays null until the field
     * response arrives.
     */
    private LinearLayout llParent;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.pre_consultation_form);
        setHasOptionsMenu(true);
        llParent = bindLinear(view, R.id.ll_parent);

        // The response arrives asynchronously, and until then llParent has no rows and no tag, so
        // a done click before that sends nothing.
        new RequestManager(getActivity()).getFieldsData(new PreConsultationFormRequestVo(UserManager.getMySalon().salonId, "pre_consultation_form", "9397"), new OnResponse<PreConsultationFormResponseVo>() {
            @Override
            public void onResponse(PreConsultationFormResponseVo preConsultationFormResponseVo) {
                String formId = preConsultationFormResponseVo.getFormId();
                // Keeping the form id on the view lets submitFormData read it back without a
                // separate field.
                llParent.setTag(formId);
                for (Field f : preConsultationFormResponseVo.getFields()) {
                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.pcf_et_field, llParent, false);
                    TextView tv = inflate.findViewById(R.id.tv_pcf);
                    tv.setText(f.getFormSalonFieldLabel());
                    EditText et = inflate.findViewById(R.id.et_pcf);
                    // This field id becomes the key paired with the typed value when the form is
                    // submitted.
                    et.setTag(f.getFormSalonFieldId());
                    llParent.addView(inflate);
                }
            }
        });

    }

    public static PreConsultationFormFragment newInstance() {
        return new PreConsultationFormFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pcf, menu);
        // The shared menu's notification and reload items are hidden on this screen.
        menu.findItem(R.id.action_notifications).setVisible(false);
        menu.findItem(R.id.action_reload).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            Utils.log(this, "Done Clicked.");
            submitFormData();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitFormData() {
        List<FieldsList> fieldsLists = new ArrayList<>();
        Utils.log(this, "llParent.getChildCount() : " + llParent.getChildCount());
        for (int i = 0; i < llParent.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) llParent.getChildAt(i);
            // Index 1 relies on the pcf_et_field row placing the input after its label; a
            // different row layout would make this cast fail.
            EditText childAt = (EditText) child.getChildAt(1);
            // One empty input stops the whole submit, so with three rows and the second empty, the
            // first is read, the toast shows and no request is made.
            if (TextUtils.isEmpty(childAt.getText())) {
                Utils.toast(getContext(), "Please Enter All Fields");
                return;
            }
            FieldsList fieldsList = new FieldsList(childAt.getTag().toString(), childAt.getText().toString());
            fieldsLists.add(fieldsList);
        }

        // A null tag means the field list never loaded, so there is no form id to submit against.
        if (llParent.getTag() == null) {
            return;
        }
        PcfFormSubmitRequestVo pcfFormSubmitRequestVo = new PcfFormSubmitRequestVo(fieldsLists, "1", llParent.getTag().toString(), "9397", UserManager.getMySalon().salonId, "");
        Utils.log(this, "pcfFormSubmitRequestVo : " + pcfFormSubmitRequestVo);
        Gson gson = new Gson();
        String jsonString = gson.toJson(pcfFormSubmitRequestVo);
        Utils.log(this, "jsonString : " + jsonString);

        new RequestManager(getActivity()).sendJsonObjectString("https://forms-backend.example/wsforms/save_form_fields_data/", jsonString, new OnResponse<NormalResponseVo>() {
            @Override
            public void onResponse(NormalResponseVo normalResponseVo) {
                // Only a true status clears the inputs; the rows and their id tags stay, so the
                // same form can be filled again.
                if (normalResponseVo.getStatus()) {
                    for (int i = 0; i < llParent.getChildCount(); i++) {
                        LinearLayout child = (LinearLayout) llParent.getChildAt(i);
                        EditText childAt = (EditText) child.getChildAt(1);
                        childAt.getText().clear();
                    }
                }
                // The alert appears for both outcomes, titled with the activity's title and
                // showing the server's message.
                Globals.showAlert(getContext(), (String) getActivity().getTitle(), normalResponseVo.getMessage());
            }
        });
    }

    @Override
    protected int onCreateViewId() {
        // This layout must contain ll_parent, which onViewCreated binds.
        return R.layout.fragment_pre_consultation_form;
    }
}
