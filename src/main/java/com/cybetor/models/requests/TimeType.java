/*
 * String time-type keys, where OD_TODAY is chosen once from the salon's integration settings.
 */
package com.cybetor.models.requests;

import com.cybetor.ui.managers.UserManager;

public @interface TimeType {

    String THREEMONTHS = "threemonths";
    /**
     * Set once when this type first loads, so salon data must already exist; dynamic integration
     * takes the first dashboard tab's value.
     */
    String OD_TODAY = UserManager.getMySalon().isDynamicIntegration() ? UserManager.getInstance().getGetReportsWsConfigVo().getData().getOwnerDashboard().getTabs().get(0).getTimeType() : UserManager.getMySalon().getIntegrationTypeConstants().getOdToday();
}
