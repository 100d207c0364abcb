/*
 * A graph screen for a single report tile, built on DashboardGraphFragment. The two factories
 * store a ReportTile or a service type, plus a time type, as arguments. onViewCreated reads the
 * tile back and sets decimals from its title. loadGraphReport sends one of four requests, chosen
 * first by the mUtils graph flag and then by comparing the left drawer value with string
 * resources. Each callback sets the inherited display flags and then calls populateData with the
 * same text and location position it was given.
 */
package com.fenvarix.ui.screens.owner.dashboard.dynamic;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.RequestDashboardInternalGraph;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphFragment;

public class DynamicSummitDashboardGraphFragment extends DashboardGraphFragment {
    /**
     * Taken from the arguments in onViewCreated. Its titleText names the report in every request
     * except the score card one, and it is null when the service-type factory was used.
     */
    ReportTile tile;

    /**
     * ismGraphType on this instance sends loads down the first request path, whatever the drawer
     * value is.
     */
    Utils mUtils = new Utils();

    public DynamicSummitDashboardGraphFragment(){

    }

    /**
     * The argument keys are class simple names, so onViewCreated and the parent must look them up
     * the same way.
     */
    public static DynamicSummitDashboardGraphFragment newInstance(ReportTile tile, @TimeType String timeType){
        Bundle args = new Bundle();
        DynamicSummitDashboardGraphFragment fragment = new DynamicSummitDashboardGraphFragment();
        args.putParcelable(ReportTile.class.getSimpleName(), tile);
        args.putString(TimeType.class.getSimpleName(), timeType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the score card branch reads the stored service type back.
     */
    public static DynamicSummitDashboardGraphFragment newInstance(@ServiceType String type, @TimeType String timeType){

        Utils.log((Object)null, "DynamicDashboardGraphFragment :: newInstance().");

        DynamicSummitDashboardGraphFragment fragment = new DynamicSummitDashboardGraphFragment();
        Bundle args = new Bundle();
        args.putString(TimeType.class.getSimpleName(), timeType);
        args.putString(ServiceType.class.getSimpleName(), type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        tile = (ReportTile)getArguments().getParcelable(ReportTile.class.getSimpleName());

        if (tile != null) {
            // "New Guest" and "Repeat Guest", compared ignoring case, show whole numbers. Every
            // other title shows decimals.
            showDecimals = !(tile.titleText.equalsIgnoreCase("New Guest") || tile.titleText.equalsIgnoreCase("Repeat Guest"));
        }

        Utils.log(this, "showDecimals : " + showDecimals);
    }

    /**
     * When the drawer value equals none of the three string resources, nothing is requested.
     */
    @Override
    public void loadGraphReport(String text, int locationPosition) {

        Utils.log(this, getClass().getSimpleName() + " - loadGraphReport()");
        Utils.log(this, "mUtils.ismGraphType() : " + mUtils.ismGraphType());

        if(mUtils.ismGraphType()) {
            Utils.log(this,"???????? - salonId : " + text);

            // Sends the staff id from the login response, and showAverage keeps its earlier value.
            new RequestManager(activity).getDynamicSummitDashboardGraphReport(new RequestDashboardInternalGraph(text, tile.titleText, UserManager.getLoginResponse().staffId), timeType, data -> {

                // One response flag drives both the table and the percentage display.
                showPercentage = showTable = data.showTable();
                Utils.log(this, "locationPosition : " + locationPosition);
                Utils.log(this, "data : " + data);
                populateData(data, locationPosition, text);
            });

        }else {
            // The drawer value is compared with the summit_dashboard string resource.
            if (Utils.getLeftDrawerValue().equals(getString(R.string.summit_dashboard))){
                new RequestManager(activity).getDynamicSummitDashboardGraphReport(new RequestDashboardInternalGraph(text, tile.titleText), timeType, data -> {
                    showPercentage = showTable = data.showTable();
                    showAverage = data.showAverage();
                    Utils.log(this, "populating Data.");
                    Utils.log(this, "locationPosition : " + locationPosition);
                    Utils.log(this, "data : " + data);
                    populateData(data, locationPosition, text);

                });
            } else if (Utils.getLeftDrawerValue().equals(getString(R.string.summit_reports))) {

                // the staff report endpoint expects a capital "D" in this time type
                if (timeType.equals("Last90days")) {
                    // The field itself is changed, so any later request from this fragment also
                    // sends "Last90Days".
                    timeType = "Last90Days";
                }

                // Unlike the other staff ids in this class, this one comes from the current user.
                // The URL is the summit sig method from the salon's integration constants.
                new RequestManager(activity).getDynamicStaffDashboardGraphReport(new RequestDashboardInternalGraph(text, tile.titleText, UserManager.getCurrentUser().staffId), UserManager.getMySalon().getIntegrationTypeConstants().getSummitSigMethodUrl(), timeType,
                        data -> {
                            showPercentage = showTable = data.showTable();
                            showAverage = data.showAverage();
                            populateData(data, locationPosition, text);

                        });
            } else if (Utils.getLeftDrawerValue().equals(getString(R.string.score_card))) {
                Utils.log(this, "Score Card Dyanmic Dashboard Graph Fragment");

                // The service-type argument replaces the tile title as the report name, and it is
                // null when the tile factory was used.
                String graphType = getArguments().getString(ServiceType.class.getSimpleName());
                Utils.log(this, "graphType : " + graphType);
                new RequestManager(activity).getDynamicStaffDashboardGraphReport(new RequestDashboardInternalGraph(text, graphType, UserManager.getLoginResponse().staffId), UserManager.getMySalon().getIntegrationTypeConstants().getOwnerScigMethodUrl(), timeType,
                        data -> {
                            // showAverage is not set on this path.
                            showPercentage = showTable = data.showTable();
                            populateData(data, locationPosition, text);

                        });
            }
        }
    }
}
