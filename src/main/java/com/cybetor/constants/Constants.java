/*
 * Shared constants for web-service log prefixes, report labels, request codes, date patterns and
 * intent keys, plus an enum that pairs each salon with an app package name and a list of salon
 * ids. Interface fields are implicitly public static final, so callers read them without an
 * instance. Salons.isMatchesLoggedInSalon checks one enum constant against the running app: first
 * against the package name, then against the salon id held by UserManager.
 */
package com.cybetor.constants;

import com.cybetor.application.BaseApplication;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;

/**
 * Base Constants File to manage salon common constants
 */
public interface Constants {

    /**
     * App related common Constants
     */
    String POSTMAN_PARAMS = "WS Call :: PostmanParams : ";
    /**
     * Each prefix ends in " : ", so a URL, parameter set or response can be appended directly to
     * form one line of text.
     */
    String REQUEST_URL = "WS Call :: RequestUrl : ";
    String REQUEST_PARAMS = "WS Call :: RequestParams : ";
    String REQUEST_OBJECT = "WS Call :: Request Object : ";
    String RESPONSE = "WS Call :: Response : ";
    String TAG = "SKP";
    /**
     * AVG_RETAIL and Avg_Servic_Tkt hold the same text as the staff ticket labels in
     * DynamicIntegrationConstants, so string comparisons between them match.
     */
    String TOTAL = "Total";
    String CURRENT = "Current";
    String PREVIOUS = "Previous";
    String TOTAL_AVERAGE = "Total Average";
    String RETAIL_SALES = "Retail Sales";
    String SERVICE_SALES = "Service Sales";
    String AVG_RETAIL = "AVG Retail";
    String Avg_Servic_Tkt = "Avg Servic Tkt";
    String _9397 = "9397";
    String DATE_DELIMITER = "-";
    String PRE_CONSULTATION_FORM = "pre_consultation_form";

    /**
     * Service Request Code Constants.
     */
    interface RequestCodes {
        int _200 = 200;
        int _346 = 346;
        int _300 = 300;
        int _500 = 500;
        int _800 = 800;
    }

    /**
     * Service Response Constants.
     */
    interface ResponseValues {
        String _0 = "0";
        String _1 = "1";
        String YES = "Yes";
    }

    /**
     * Date Constants.
     */
    interface DateFormats {
        /**
         * MM is month and mm is minutes, and HH is a 0-23 hour, so the second pattern gives day,
         * month and four-digit year separated by spaces, then a 24-hour time.
         */
        String YYYY_MM_DD = "yyyy-MM-dd";
        String DD_MM_YYYY_HH_MM_SS = "dd MM yyyy HH:mm:ss";
    }

    /**
     * Intent Data Keys Constants.
     */
    interface IntentKeys {
        String URL = "url";
    }

    /**
     * Intent Actions Constants.
     */
    interface Actions {
        /**
         * Built once, when Actions is first initialized, by appending the suffix to the running
         * app's package name, so builds with different package names get different action strings.
         */
        String UPDATE_PROFILE_PIC = BaseApplication.getAppContext().getPackageName() + ".UPDATE_PROFILE_PIC";
    }

    String ANDROID = "Android"; // Android Device String

    /**
     * Each constant pairs a package name, which may be null, with zero or more salon ids passed as
     * varargs. MASTER passes none, so its id array is empty and it can match only by package name.
     */
    enum Salons {
        DEMO("com.fenvarix.demoteamapp", "", ""),
        MASTER("com.fenvarix.staff"),
        URBAN_MUSE("com.fenvarix.urbanmuseteamapp", "555"),
        RIVER_SONG("com.fenvarix.riversongteamapp", "731", "732"),
        GOULDS("com.fenvarix.gouldsteam", "300", "305"),
        AVANT("com.fenvarix.avantteam", "224", "225", "226", "227", "650"),
        CHARLES_IFERGAN("com.fenvarix.sampleteamone", "190", "193", "194", "215"),
        RADURA("com.fenvarix.radurasalonteamapp", "588"),
        TEN_FRIENDS("com.fenvarix.tenfriendsteam", "544", "545", "546", "547", "695"),
        HAND_AND_STONE("com.fenvarix.handandstoneteamapp", "832", "890", "941", "942", "943"),
        PANICO("com.fenvarix.panico", "624", "625", "626", "628"),
        WHITE_ORCHID_SPA("com.fenvarix.whiteorchidspateamapp", "698"),
        ROOTS_SALON("com.fenvarix.myrootssalon", "837"),
        TRU_SALON("com.fenvarix.trusalonteam", "205", "207"),
        WARREN_TRICOMI("com.fenvarix.sampleteamtwo", "531", "532", "533", "534", "535"),
        SLOCO(null, "1048"),
        WILLIAM_JEAN_SALON(null, "838"),
        MATTHEW_MICHAELS_EXPERIENCE("com.fenvarix.sampleteamthree", "875"),
        GLOWBEAUTY_SALON("com.fenvarix.glowbeautybotique", "1000"),
        MANGO_SALON(null, "705", "706", "707", "1009"),
        SALON_554("com.fenvarix.salon554team", "296"),
        STUDIO_21("com.fenvarix.studio21hairsalonteam", "1171"),
        HAIR_SUCCESS("com.fenvarix.salon554team", "889"),
        HAIR_MWY(null, "1191", "604", "605", "606", "1043", "739", "737"),
        DESIGN_1(null, "1047", "423", "696", "1023", "1024", "1025"),
        PANACHE_SALONS(null, "169", "492", "1003"),
        LAVISH_SALON(null, "1234", "1235"),
        INDIGO_SALON(null, "1291"),
        FIVE_SESNSES_SPA("com.fenvarix.fivesensesteam", "145"),
        BLISS_HAIR_STUDIO("com.fenvarix.blisshairstudioteamapp", "1146"),
        SALON_SECRETS_SPA(null, "1361"),
        POMME_SALON(null, "1304"),
        WAX_AND_WANE_WAXING_SALON(null, "1336"),
        RITUALS_SALON_SPA("com.fenvarix.ritualsalonspateamapp", "434"),
        DEMO_SALON("com.fenvarix.demoteam", "451");

        private final String salonPackageName;
        private final String[] salonIds;

        Salons(String salonPackageName, String... salonIds) {
            this.salonPackageName = salonPackageName;
            this.salonIds = salonIds;
        }

        public String[] getSalonIds() {
            return salonIds;
        }

        public String getSalonPackageName() {
            return salonPackageName;
        }

        /**
         * Returns true if the app's package name equals this constant's package name, or if the
         * logged-in salon id equals any of its ids. String.equals(null) is false, so null-package
         * constants such as SLOCO match only by id. Example: RIVER_SONG under another package with
         * salon id "732" fails the package test, misses "731", then matches "732". Both rules
         * apply, so more than one constant can match a build; SALON_554 and HAIR_SUCCESS share a
         * package name.
         */
        public boolean isMatchesLoggedInSalon() {
            Utils.log("UserManager.getContext().getPackageName() : " + UserManager.getContext().getPackageName());
            Utils.log("getSalonPackageName() : " + getSalonPackageName());
            Utils.log(this, "UserManager.getContext().getPackageName().equals(getSalonPackageName()) : " + UserManager.getContext().getPackageName().equals(getSalonPackageName()));
            if (UserManager.getContext().getPackageName().equals(getSalonPackageName()))
                return true;
            // Ids are compared in declaration order and the first equal one returns. The log lines
            // before each comparison record the two values being compared.
            for (String currentSalonId : getSalonIds()) {
                Utils.log("UserManager.getMySalon().getSalonId() : " + UserManager.getMySalon().getSalonId());
                Utils.log("currentSalonId : " + currentSalonId);
                Utils.log(this, "UserManager.getMySalon().getSalonId().equals(currentSalonId) : " + UserManager.getMySalon().getSalonId().equals(currentSalonId));
                if (UserManager.getMySalon().getSalonId().equals(currentSalonId))
                    return true;

            }
            return false;
        }
    }

}
