/*
 * Lists the training videos for the current salon and staff member and opens a detail screen for
 * the tapped one. Each time the screen resumes, it looks up the training-videos module id. When no
 * id is stored, it first fetches and saves the salon's module list, then reads the id again. Only
 * then does it request the video list and pass the parsed result to the adapter set up in
 * onViewCreated. Because the fetch runs in onResume, the list reloads whenever the user comes back
 * to this screen.
 */
package com.fenvarix.ui.screens.trainingvideos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.base.BaseFragment;
import com.cybetor.models.ModulesResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.GetTrainingVideosListVo;
import com.cybetor.pojos.TrainingVideo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.trainingvideos.adapters.TrainingVideosRvAdapter;

import java.util.HashMap;

public class TrainingVideosFragment extends BaseFragment {

    /**
     * Set once in onViewCreated; later code casts its adapter back to TrainingVideosRvAdapter, so
     * the adapter type must stay the same.
     */
    private RecyclerView rvTrainingVideos;

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_training_videos;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.training_videos_quiz);
        setHasOptionsMenu(true);

        rvTrainingVideos = view.findViewById(R.id.rv_training_videos);
        rvTrainingVideos.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTrainingVideos.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvTrainingVideos.setItemAnimator(new DefaultItemAnimator());
        // The click listener is attached below through getAdapter(), so it has to come after
        // setAdapter.
        rvTrainingVideos.setAdapter(new TrainingVideosRvAdapter());


        ((TrainingVideosRvAdapter) rvTrainingVideos.getAdapter()).setOnItemClickListener(new TrainingVideosRvAdapter.onItemClickListener() {
            @Override
            public void onItemClick(TrainingVideo trainingVideo) {
                ViewTrainingVideoActivity.navigate(getActivity(), trainingVideo);
            }
        });
    }

    /**
     * Sends salon_id, module_id and staff_id as form values to the list endpoint and hands the raw
     * reply string to populateData.
     */
    private void getTrainingVideos(String module_id) {
        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);
        Utils.log(this, "UserManager.getCurrentUser().staffId : " + UserManager.getCurrentUser().staffId);

        HashMap<String, String> map = new HashMap<>();
        map.put("salon_id", UserManager.getMySalon().salonId);
        map.put("module_id", module_id);
        map.put("staff_id", UserManager.getCurrentUser().staffId);
        new RequestManager(getActivity()).makeServiceCallWithHashMap(Config.trainingVideosListUrl(), map, response -> populateData(response));
    }

    private void populateData(String response) {
        GetTrainingVideosListVo getTrainingVideosListVo = ParseManager.parse(response, GetTrainingVideosListVo.class);
        // A false status shows a "no data" alert and leaves the rows already shown in place.
        if (getTrainingVideosListVo.getStatus()) {
            ((TrainingVideosRvAdapter) rvTrainingVideos.getAdapter()).updateItems(getTrainingVideosListVo.getTrainingVideos());
        } else {
            showAlert(getString(R.string.no_data_found));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty or null id means the modules are not stored yet. The list request is then
        // chained inside the modules callback, so it only runs once the saved modules can supply
        // the id.
        String trainingVideosModuleId = UserManager.getTrainingVideosModuleId();
        if (TextUtils.isEmpty(trainingVideosModuleId)) {
            new RequestManager(activity).getSalonModules(UserManager.getMySalon().salonId, new OnResponse<ModulesResponse>() {
                @Override
                public void onResponse(ModulesResponse s) {
                    Utils.log(this, "modulesResponse.toString() : " + s.toString());
                    UserManager.getMySalon().setModules(s.modules);
                    UserManager.saveMySalon();
                    getTrainingVideos(UserManager.getTrainingVideosModuleId());
                }
            });
        } else {
            getTrainingVideos(trainingVideosModuleId);
        }
    }

    /**
     * Inflates no items of its own and asks HomeActivity to hide its menu; the cast assumes this
     * fragment is hosted by HomeActivity.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ((HomeActivity) activity).hideMenu();
    }
}
