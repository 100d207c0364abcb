/*
 * Per-salon settings and integration selector. A Salon is built either by Gson or from a login
 * reply through the full constructor, which turns the incoming "Yes"/"1"/int flags into booleans.
 * getIntegrationTypeConstants maps the integrationType string to one constants singleton, and the
 * is... predicates test the same string ignoring case. Module ids are found by scanning the
 * modules list for the first matching type. The class also implements Item, so a Salon can appear
 * as an item with a fixed type code.
 */
package com.cybetor.models;

import com.cybetor.constants.BookerConstants;
import com.cybetor.constants.Constants;
import com.cybetor.constants.DynamicIntegrationConstants;
import com.cybetor.constants.EnvisionConstants;
import com.cybetor.constants.IrisConstants;
import com.cybetor.constants.MikalConstants;
import com.cybetor.constants.MillConstants;
import com.cybetor.constants.MindBodyConstants;
import com.cybetor.constants.RosyConstants;
import com.cybetor.constants.SalonBizConstants;
import com.cybetor.constants.SalonBizConstantsDynamic;
import com.cybetor.constants.StxcloudConstants;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Item;
import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Salon implements Item {
    @Expose
    @SerializedName("staff_id")
    public String staffId;
    @Expose
    @SerializedName("salon_id")
    public String salonId;
    @Expose
    @SerializedName("show_clients")
    public String showClients;
    @SerializedName("show_reports")
    public String showReports;
    @SerializedName("integration_type")
    public String integrationType;
    /**
     * Package-private and defaults to "". isCommissionBased still checks for null, because the
     * full constructor may store null here.
     */
    @Expose
    @SerializedName("team_commission")
    String teamCommission = "";
    @SerializedName("salon_name")
    public String name;
    /**
     * Set only by the full constructor and read through isShowPrescription.
     */
    boolean showPrescription;
    public boolean canEditEvent = false;
    public boolean showFormulas = false;
    /**
     * Cache for getEventModuleId; "" means the value has not been looked up yet or no event module
     * exists.
     */
    public String eventModuleId = "";
    public List<Module> modules = new ArrayList<>();
    public boolean showBadges;
    public boolean showReschedule;
    public boolean showCancel;
    public boolean showOnlineBooking;
    public boolean showOtherStaffsAppointments = false;
    /**
     * Mutable selection flag that is not set by any constructor, and toString prints it first.
     */
    public boolean isSelected = false;

    public Salon() {
    }

    public Salon(String salonId) {
        this.salonId = salonId;
    }

    /**
     * Private constructors chain into one another, so every public full construction sets salonId
     * and showClients before the modules.
     */
    private Salon(String salonId, String showClients){
        this.salonId = salonId;
        this.showClients = showClients;
    }

    public String getName() {
        return name;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    /**
     * The lookup runs when the cache is empty, or on every call for the two salons matched through
     * Constants.Salons, so for those salons any stored value is replaced each time. If no
     * Staff2_Events module exists, the result stays "" and the scan repeats on the next call.
     */
    public String getEventModuleId() {
        if (eventModuleId.isEmpty() || Constants.Salons.HAIR_MWY.isMatchesLoggedInSalon() || Constants.Salons.DESIGN_1.isMatchesLoggedInSalon()){
            eventModuleId = getStaffEventId();
        }
        return eventModuleId;
    }

    public List<Module> getModules() {
        return modules;
    }

    /**
     * Returns the id of the first module whose type equals "Staff2_Events", ignoring case, or ""
     * if none matches.
     */
    private String getStaffEventId() {
        for (Module module : modules) {
            if (module.moduleType.equalsIgnoreCase("Staff2_Events"))
                return module.moduleId;
        }

        return "";
    }

    /**
     * Same first-match scan as getStaffEventId, but using Module.isSpecials; returns "" when the
     * salon has no such module.
     */
    public String getSpecialModuleId() {
        for (Module module : modules) {
            if (module.isSpecials())
                return module.moduleId;
        }

        return "";
    }

    /**
     * Case-insensitive match on "yes"; unlike showReports, there is no null check, so showClients
     * must be set.
     */
    public boolean showClients() {
        return showClients.equalsIgnoreCase("yes");
    }

    private Salon(String salonId, String showClients, List<Module> modules){
       this(salonId, showClients);
        this.modules = modules;
    }

    /**
     * Each string flag is compared to a fixed literal. Badges, booking, other-staff and event
     * access must equal "Yes" or "yes", ignoring case. Reschedule and cancel must equal "1". For
     * example, showReschedule "Yes" gives false, while "1" gives true, and an int showFormulas of
     * 1 gives true.
     */
    public Salon(String salonId, String showClients, List<Module> modules,String showReports, String integrationType, String teamCommission, String showBadges, String showOnlineBooking,String showOtherStaffsAppointments, String showPrescription, String canEditEvent, int showFormulas, String showReschedule, String showCancel) {
        this(salonId, showClients, modules);
        this.showReports = showReports;
        this.integrationType = integrationType;
        this.teamCommission = teamCommission;
        this.showBadges = showBadges.equalsIgnoreCase("Yes");
        this.showOnlineBooking = showOnlineBooking.equalsIgnoreCase("Yes");
        this.showOtherStaffsAppointments = showOtherStaffsAppointments.equalsIgnoreCase("Yes");
        this.showPrescription = showPrescription.equalsIgnoreCase("yes");
        this.canEditEvent = canEditEvent.equalsIgnoreCase("yes");
        this.showFormulas = showFormulas == 1;
        this.showReschedule = showReschedule.equalsIgnoreCase("1");
        this.showCancel = showCancel.equalsIgnoreCase("1");
    }

    public String getSalonId() {
        return salonId;
    }

    /**
     * Null-safe: a salon whose reports setting is absent reports false.
     */
    public boolean showReports() {
        if (showReports == null) return false;
        return showReports.equalsIgnoreCase("yes");
    }

    /**
     * The switch compares exact, case-sensitive strings, and a null integrationType throws
     * NullPointerException. Any unlisted or differently cased value, such as "salonbiz", falls to
     * DynamicIntegrationConstants. In the Salonbiz branch, the dynamic or the static constants are
     * chosen by whether Config finds a non-empty new reports URL.
     */
    public IntegrationTypeConstants getIntegrationTypeConstants() {
        Utils.log(this, "integration type        " + integrationType);
        Utils.log(this, "getSalonId()        " + getSalonId());
        IntegrationTypeConstants integrationTypeConstants;

        switch (integrationType) {
            case "Salonbiz":
                if (!Config.isNewReportsUrlEmpty(UserManager.getContext())) {
                    integrationTypeConstants = SalonBizConstantsDynamic.getInstance();
                } else {
                    integrationTypeConstants = SalonBizConstants.getInstance();
                }
                break;
            case "Millennium":
                integrationTypeConstants = MillConstants.getInstance();
                break;
            case "Salon Iris":
                integrationTypeConstants = IrisConstants.getInstance();
                break;
            case "Mikal":
                integrationTypeConstants = MikalConstants.getInstance();
                break;
            case "Mindbody":
                integrationTypeConstants = MindBodyConstants.getInstance();
                break;
            case "Envision":
                integrationTypeConstants = EnvisionConstants.getInstance();
                break;
            case "Rosy":
                integrationTypeConstants = RosyConstants.getInstance();
                break;
            case "Stxcloud":
                integrationTypeConstants = StxcloudConstants.getInstance();
                break;
            case "Booker":
                integrationTypeConstants = BookerConstants.getInstance();
                break;
            default:
                integrationTypeConstants = DynamicIntegrationConstants.getInstance();
                break;
        }
        // The result is logged only when a singleton was returned.
        if (integrationTypeConstants != null)
            Utils.log(this, "integrationTypeConstants.toString() : " + integrationTypeConstants.toString());
        return integrationTypeConstants;
    }

    public boolean isMillennium() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Millennium");
        return false;
    }

    public boolean isZenoti() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Zenoti");
        return false;
    }

    /**
     * True when none of the ten listed checks match. This includes a null or empty type and
     * "Zenoti", because isZenoti is not part of the test.
     */
    public boolean isDynamicIntegration() {
        return !isMillennium() && !isSalonbizDynamic()
                && !isSalonbiz() && !isBooker() && !isEnvision()
                && !isMikal() && !isMindbody() && !isRosy()
                && !isSalonIris() && !isStxcloud();
    }

    public boolean isMikal() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Mikal");
        return false;
    }

    public boolean isSalonbiz() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Salonbiz");
        return false;
    }

    /**
     * True only for Salonbiz when Config reports a non-empty new reports URL, the same condition
     * getIntegrationTypeConstants uses.
     */
    public boolean isSalonbizDynamic() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Salonbiz") && !Config.isNewReportsUrlEmpty(UserManager.getContext());
        return false;
    }

    public boolean isSalonIris() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Salon Iris");
        return false;
    }

    public boolean isMindbody() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Mindbody");
        return false;
    }

    public boolean isBooker() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Booker");
        return false;
    }

    public boolean isEnvision() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Envision");
        return false;
    }

    public boolean isRosy() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Rosy");
        return false;
    }

    public boolean isStxcloud() {
        if (integrationType != null)
            return integrationType.equalsIgnoreCase("Stxcloud");
        return false;
    }

    public boolean isShowPrescription() {
        return showPrescription;
    }

    /**
     * Returns "" instead of any value Utils.isValid rejects, so callers can compare strings
     * without a null check.
     */
    public String getIntegrationType() {
        if (Utils.isValid(integrationType))
            return integrationType;
        else
            return "";
    }

    /**
     * The result is false only when the type is Millennium, ignoring case. For example, a null
     * type becomes "", is not Salonbiz and is not Millennium, so it gives true.
     */
    public boolean isBiz() {
        return getIntegrationType().equalsIgnoreCase("Salonbiz") ||
                !isMillennium();
    }

    /**
     * Null-safe, case-insensitive match on "Commission".
     */
    public boolean isCommissionBased() {
        if (teamCommission != null)
            return teamCommission.equalsIgnoreCase("Commission");
        return false;
    }

    @Override
    public String toString() {
        return "Salon{" +
                "isSelected=" + isSelected +
                ", staffId='" + staffId + '\'' +
                ", salonId='" + salonId + '\'' +
                ", showClients='" + showClients + '\'' +
                ", showReports='" + showReports + '\'' +
                ", integrationType='" + integrationType + '\'' +
                ", teamCommission='" + teamCommission + '\'' +
                ", name='" + name + '\'' +
                ", showPrescription=" + showPrescription +
                ", canEditEvent=" + canEditEvent +
                ", showFormulas=" + showFormulas +
                ", eventModuleId='" + eventModuleId + '\'' +
                ", modules=" + modules +
                ", showBadges=" + showBadges +
                ", showReschedule=" + showReschedule +
                ", showCancel=" + showCancel +
                ", showOnlineBooking=" + showOnlineBooking +
                ", showOtherStaffsAppointments=" + showOtherStaffsAppointments +
                '}';
    }

    /**
     * Every Salon reports this same fixed type value through the Item contract.
     */
    @Override
    public int getItemType() {
        return 6;
    }

    /**
     * Returns the same instance, so code holding the object as an Item can get back the Salon.
     */
    public Salon getSalon() {
        return this;
    }
}
