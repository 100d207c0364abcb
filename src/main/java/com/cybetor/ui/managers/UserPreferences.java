/*
 * Wraps one private SharedPreferences file, named from the package, as a string store. Objects are
 * written as JSON under their class simple name or under a key the caller gives, and are read back
 * with "" meaning absent, which the typed readers turn into null. initialize must be called first,
 * because every static method goes through the single instance and throws NullPointerException
 * otherwise. The stored context is also used for login credentials and resource strings.
 */
package com.cybetor.ui.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybetor.R;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.login.LoginRequest;
import com.cybetor.utils.Globals;

public class UserPreferences {

    /**
     * The default is replaced in the constructor with the package name plus "_user_pref", so code
     * that reads it before initialize sees the default.
     */
    public static String PREF_USER = "com.cybetor_user_pref";
    private static UserPreferences userPreferences;
    private Context context;
    private SharedPreferences sharedPreferences;

    private UserPreferences(Context context) {
        this.context = context;
        PREF_USER = context.getPackageName() + "_user_pref";
        sharedPreferences = context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
    }

    public static UserPreferences getUserPreferences() {
        if (userPreferences == null) {
            throw new NullPointerException("You must init UserPreferences calling initialize");
        } else {
            return userPreferences;
        }
    }

    /**
     * Each call replaces the instance, unlike UserManager.initialize, which keeps the first one.
     */
    public static void initialize(Context context) {
        userPreferences = new UserPreferences(context);
    }

    private static String read(String key) {
        // A missing key yields "", which callers treat as absent.
        return userPreferences.sharedPreferences.getString(key, "");
    }

    private static void put(String key, String value) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // read that follows sees the new value.
        userPreferences.sharedPreferences.edit().putString(key, value).apply();
    }

    public static DashboardReport readDashboardReport() {
        String data = read(DashboardReport.class.getSimpleName());
        return data.isEmpty() ? null : ParseManager.parse(data, DashboardReport.class);
    }

    public static void saveDashboardReport(DashboardReport dashboardReport) {
        // Uses the same key as readDashboardReport; it writes directly instead of through put,
        // with the same effect.
        userPreferences.sharedPreferences.edit()
                .putString(DashboardReport.class.getSimpleName(), ParseManager.toJson(dashboardReport)).apply();
    }

    public static LoginResponse readLoginResponse() {
        String data = read(LoginResponse.class.getSimpleName());
        // Uses the dedicated parseLoginResponse rather than the generic parse.
        return data.isEmpty() ? null : ParseManager.parseLoginResponse(data);
    }

    public static void saveUser(User user) {
        put(User.class.getSimpleName(), ParseManager.toJson(user));
    }

    public static User readUser() {
        String data = read(User.class.getSimpleName());
        return data.isEmpty() ? null : ParseManager.parse(data, User.class);
    }

    public static void saveSalon(Salon salon) {
        put(Salon.class.getSimpleName(), ParseManager.toJson(salon));
    }

    public static Salon readSalon() {
        String data = read(Salon.class.getSimpleName());
        return data.isEmpty() ? null : ParseManager.parse(data, Salon.class);
    }

    public static void saveData(String key, String data) {
        put(key, data);
    }

    public static String readData(String key) {
        return read(key);
    }


    public static String savedEmail() {
        // These credentials come from Globals' preferences, not from this class's file.
        return Globals.loadPreferences(userPreferences.context, "loginMail");
    }

    public static String savedPassword() {
        return Globals.loadPreferences(userPreferences.context, "loginPassword");
    }

    public static String savedCode() {
        return Globals.loadPreferences(userPreferences.context, "loginCode");
    }

    public static LoginRequest loginRequest() {
        // Builds the request from the saved credentials, the fixed platform label "Android" and
        // the push token stored under "push_token".
        return new LoginRequest(userPreferences.context, savedEmail(), savedPassword(), savedCode(), "Android", Globals.loadPreferences(userPreferences.context, "push_token"));
    }


    public static String findString(int id) {
        // getString throws Resources.NotFoundException when the id does not exist.
        return userPreferences.context.getString(id);
    }

    public static String appName() {
        return findString(R.string.app_name);
    }
}
