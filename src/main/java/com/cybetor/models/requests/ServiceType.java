/*
 * Holds display titles for service and metric types. SERVICE, COLOR and most others are fixed
 * text. RETAIL, PREBOOK and the two average-ticket titles come from the current salon's
 * integration constants, and RPST comes from a string resource. Interface constants are set once,
 * when the type is first used, so UserManager must already supply a salon and a context by then,
 * and later salon changes are not reflected.
 */
package com.cybetor.models.requests;

import com.cybetor.R;
import com.cybetor.ui.managers.UserManager;

public @interface ServiceType {

    String SERVICE = "Service";
    String COLOR = "Color";

    String RETAIL = UserManager.getMySalon().getIntegrationTypeConstants().getStaffRetailTileTitleText();
    String PREBOOK = UserManager.getMySalon().getIntegrationTypeConstants().getStaffPrebookTileTitleText();
    String BOOKED = "Booked";
    String TOTAL_REVENUE = "Total Revenue";
    String REBOOK = "Rebook";
    String NEW_GUEST = "New Guest";
    String REPEAT_GUEST = "Repeat Guest";
    String RPCT = "Rpct";
    String RPST = UserManager.getContext().getString(R.string.rpst);
    String GIFT_CARDS = "Gift Cards";
    String STAFF_AVG_SERVIC_TKT = UserManager.getMySalon().getIntegrationTypeConstants().getStaffAvgServiceTktTileTitleText();
    String STAFF_AVG_RETAIL = UserManager.getMySalon().getIntegrationTypeConstants().getStaffAvgRetailTktTileTitleText();
}
