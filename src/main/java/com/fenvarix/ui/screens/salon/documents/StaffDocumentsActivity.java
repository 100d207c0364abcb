/*
 * Shows a staff member's document folders as a list. When started through navigate with a
 * ChildrenVo list, it displays that list directly. Otherwise it fetches the salon's modules, saves
 * them on the salon, reads the documents module id, then posts salon, module and staff ids and
 * parses the reply into a StaffDocumentsVo. Rows go into this screen's own ListView through
 * StaffDocumentsAdapter instead of the base list hooks, and reload is only enabled on the fetching
 * path.
 */
package com.fenvarix.ui.screens.salon.documents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.models.ModulesResponse;
import com.cybetor.models.documents.Document;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class StaffDocumentsActivity extends BaseListSearchActivity {

    //region Variables
    MenuItem searchicon;
    List<Document> documents;
    StaffDocumentsAdapter adp;
    ListView listView;
    //endregion
    String lmoduleId;

    //region Life Cycle methods
    public static void navigate(Context ctx, String title, List<ChildrenVo> childrenVoList) {
        // The list is passed as a Serializable extra, so the list object itself must implement
        // Serializable or the cast throws ClassCastException.
        ctx.startActivity(new Intent(ctx, StaffDocumentsActivity.class).putExtra("title", title).putExtra("ChildrenVoList", (Serializable) childrenVoList));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staffdocs);

        setTitle(getIntent().getStringExtra("title"));
        listView = (ListView) findViewById(R.id.listView);
        showBackArrow();

        // Without a passed folder list, load the documents module id first, then the top-level documents
        List<ChildrenVo> childrenVoList = (List<ChildrenVo>) getIntent().getSerializableExtra("ChildrenVoList");

        if (childrenVoList == null) {

            new RequestManager(this).getSalonModules(UserManager.getMySalon().salonId, new OnResponse<ModulesResponse>() {
                @Override
                public void onResponse(ModulesResponse modulesResponse) {
                    Utils.log(this, "modulesResponse.toString() : " + modulesResponse.toString());
                    // The modules are saved before getDocumentsModuleId is read, since that id is
                    // looked up from the stored salon.
                    UserManager.getMySalon().setModules(modulesResponse.modules);
                    UserManager.saveMySalon();

                    lmoduleId = UserManager.getDocumentsModuleId();
                    getStaffDocuments(lmoduleId);
                }
            });
            setEnableReloadMenu(true);

        } else {
            setListViewAdapter(childrenVoList);
        }

    }

    @Override
    protected void reload() {
        // lmoduleId stays null until the modules response arrives, and that response loads the
        // documents itself, so a reload before then does nothing.
        if (lmoduleId == null) {
            return;
        }
        getStaffDocuments(lmoduleId);
    }

    private void getStaffDocuments(String moduleId) {
        Utils.log(this, "UserManager.getMySalon().salonId : " + UserManager.getMySalon().salonId);
        Utils.log(this, "UserManager.getCurrentUser().staffId : " + UserManager.getCurrentUser().staffId);
        // All three ids are sent together; moduleId comes from the modules response, or from
        // lmoduleId on reload.
        HashMap param = new HashMap<>();
        param.put("salon_id", UserManager.getMySalon().salonId);
        param.put("module_id", moduleId);
        param.put("staff_id", UserManager.getCurrentUser().staffId);

        new RequestManager(this).makeServiceCallWithHashMap(Config.staffDocumentsListUrl(), param, response -> populateData(response));

    }

    private void populateData(String response) {
        Log.d("VRV", "response             " + response);
        StaffDocumentsVo vo = ParseManager.parse
                (response, StaffDocumentsVo.class);
        // A false status shows an alert and keeps whatever adapter the list already has.
        if (vo.getStatus()) {
            setListViewAdapter(vo.getDocumentList());
        } else {
            showAlert(getString(R.string.no_data_found));
        }

    }

    private void setListViewAdapter(List<ChildrenVo> vos) {
        // A new adapter is built on every call, so each load replaces the rows instead of
        // appending to them.
        adp = new StaffDocumentsAdapter(this, vos);
        listView.setAdapter(adp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        searchicon = menu.findItem(R.id.actionSearch);
        // Search is hidden because this screen never sets up a search filter.
        searchicon.setVisible(false);


        return true;
    }
    @Override
    protected int getListViewId() {
        // This screen fills its ListView through setListViewAdapter, so these base hooks supply no
        // id and no adapter.
        return 0;
    }

    @Override
    protected BaseListAdapter newAdapter() {
        return null;
    }
}
