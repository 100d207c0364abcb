/*
 * Keeps the signed-in session: the current user, their salon, a chat flag and the lists and URLs
 * that come with a login. `initialize` creates the single instance, and the static helpers forward
 * to it. Each setter writes to memory and to UserPreferences, and each getter loads lazily from
 * UserPreferences when the field is null. `setLoginResponse` splits one LoginResponse into all of
 * these pieces, points Globals.SALON_ID at the new salon and rebuilds the URLs. Lists are stored
 * as JSON under fixed keys through ParseManager.
 */
package com.cybetor.ui.managers;

import android.content.Context;

import com.cybetor.models.LoginResponse;
import com.cybetor.models.Module;
import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.cybetor.pojos.GetReportsWsConfigVo;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UserManager {

    /**
     * Set only by the first `initialize` call and read back through `getContext`.
     */
    private static Context context;
    private static UserManager userManager;

    private User currentUser;
    private Salon salon;
    public boolean isUserChatting;

    /**
     * Static, and cached here only when `setLoginResponse` runs with init true; otherwise
     * `getLoginResponse` fills it from storage.
     */
    private static LoginResponse loginResponse;
    private GetReportsWsConfigVo getReportsWsConfigVo;

    public static Context getContext() {
        return context;
    }

    public GetReportsWsConfigVo getGetReportsWsConfigVo() {
        return getReportsWsConfigVo;
    }

    public void setGetReportsWsConfigVo(GetReportsWsConfigVo getReportsWsConfigVo) {
        this.getReportsWsConfigVo = getReportsWsConfigVo;
    }

    private UserManager(Context context) {

    }


    /**
     * Returns whatever `initialize` stored; the static helpers below dereference it, so
     * `initialize` must run before any of them.
     */
    public static UserManager getInstance() {
        return userManager;
    }

    /**
     * Later calls change nothing, so the first context and instance stay in place.
     */
    public static void initialize(Context context) {
        if (userManager == null) {
            UserManager.context = context;
            userManager = new UserManager(context);
        }
    }

    /**
     * Reads storage only while the field is null, so a stored user is loaded once; if storage also
     * yields null, the next call tries again.
     */
    public User getUser() {
        Utils.log(this, "UserManager :: currentUser : " + currentUser);

        if (currentUser == null) {
            currentUser = UserPreferences.readUser();
        }

        Utils.log(this, "UserManager :: Before return :: currentUser : " + currentUser);
        return currentUser;
    }

    /**
     * Memory and storage are updated together, so a user restored after the process restarts
     * matches the last one set.
     */
    public void setUser(User user) {
        this.currentUser = user;
        UserPreferences.saveUser(currentUser);
    }

    public void setSalon(Salon salon) {
        this.salon = salon;
        UserPreferences.saveSalon(salon);
    }

    public Salon getSalon() {
        if (salon == null) {
            salon = UserPreferences.readSalon();
        }
        return salon;
    }

    public static void setUserChatting(boolean isUserChatting) {
        userManager.isUserChatting = isUserChatting;
    }

    public static boolean isUserChatting() {
        return userManager.isUserChatting;
    }

    public static User getCurrentUser() {
        return userManager.getUser();
    }

    public static void setCurrentUser(User user) {
        userManager.setUser(user);
    }

    public static void setMySalon(Salon salon) {
        userManager.setSalon(salon);
    }

    public static Salon getMySalon() {
        return userManager.getSalon();
    }

    /**
     * Re-saves the in-memory salon, which picks up changes made to the object that `getMySalon`
     * returned.
     */
    public static void saveMySalon() {
        UserPreferences.saveSalon(userManager.salon);
    }

    public static void setStylists(List<User> stylists) {
        UserPreferences.saveData("Stylists", ParseManager.toJson(stylists));
    }

    /**
     * The TypeToken keeps the generic List<User> element type, so Gson builds User objects and not
     * untyped maps; a fresh list is parsed on every call.
     */
    public static List<User> getStylists() {
        Type type = new TypeToken<List<User>>() {
        }.getType();
        return ParseManager.parse(UserPreferences.readData("Stylists"), type);
    }

    public static void setRelatedSalons(List<Salon> stylists) {
        UserPreferences.saveData("RelatedSalons", ParseManager.toJson(stylists));
    }

    public static List<Salon> getRelatedSalons() {
        Type type = new TypeToken<List<Salon>>() {
        }.getType();
        return ParseManager.parse(UserPreferences.readData("RelatedSalons"), type);
    }

    public static void setModules(List<Module> modules) {
        UserPreferences.saveData("Modules", ParseManager.toJson(modules));
    }

    public static List<Module> getModules() {
        Type type = new TypeToken<List<Module>>() {
        }.getType();
        return ParseManager.parse(UserPreferences.readData("Modules"), type);
    }

    /**
     * Scans the salon's own module list and returns the first matching id, or an empty string when
     * none match.
     */
    public static String getSocialMedialModuleId() {
        for (Module module : UserManager.getMySalon().getModules()) {
            if (module.isSocialMedia()) {
                return module.moduleId;
            }
        }
        return "";
    }

    public static String getTrainingVideosModuleId() {
        for (Module module : UserManager.getMySalon().getModules()) {
            if (module.isTrainingVideos()) {
                return module.moduleId;
            }
        }
        return "";
    }

    public static String getDocumentsModuleId() {
        for (Module module : UserManager.getMySalon().getModules()) {
            if (module.isDocuments()) {
                return module.moduleId;
            }
        }
        return "";
    }

    /**
     * Unlike the three getters above, this scans the separately stored module list, which is
     * parsed again from storage on each call.
     */
    public static String getSpecialModuleId() {
        for (Module module : UserManager.getModules()) {
            if (module.isSpecials()) {
                return module.moduleId;
            }
        }
        return "";
    }

    public static String getBeveragesModuleId() {
        for (Module module : UserManager.getModules()) {
            if (module.isBeverages()) {
                return module.moduleId;
            }
        }
        return "";
    }

    public static String getStaff2ModuleId() {
        for (Module module : UserManager.getModules()) {
            if (module.isStaff2()) {
                return module.moduleId;
            }
        }
        return "";
    }

    /**
     * With init false, the cached and stored whole response stay as they were, but every derived
     * piece below is still overwritten.
     */
    public static void setLoginResponse(LoginResponse loginResponse, boolean init) {
        // only cache and persist the whole response when requested
        if (init) {
            UserManager.loginResponse = loginResponse;

            saveLoginResponse(UserManager.loginResponse);
        }

        setCurrentUser(loginResponse.toUser());

        setMySalon(loginResponse.toSalon());
        // As the older HomeScreen does: the URLs built from SALON_ID name the user's salon.
        Globals.SALON_ID = getMySalon().salonId;
        Globals.refreshUrls();
        setRelatedSalons(loginResponse.relatedSalons);

        setModules(loginResponse.modules);


        setStylists(loginResponse.stylists);

        // Stores both server URLs under their own keys, which `getBaseReportsUrl` and `getBaseUrl`
        // read back.
        saveBaseReportsUrl(loginResponse);
        saveBaseUrl(loginResponse);

        // Saves the salon a second time after the URLs are updated; `setMySalon` above has already
        // stored the same object.
        saveMySalon();
    }

    public static void saveLoginResponse(LoginResponse loginResponse) {
        UserPreferences.saveData(LoginResponse.class.getSimpleName(), ParseManager.toJson(loginResponse));
    }

    public static void saveBaseReportsUrl(LoginResponse loginResponse) {
        UserPreferences.saveData("BaseReportsUrl", loginResponse.serverUrl);
    }

    public static String getBaseReportsUrl() {
        return UserPreferences.readData("BaseReportsUrl");
    }

    public static void saveBaseUrl(LoginResponse loginResponse) {
        UserPreferences.saveData("BaseUrl", loginResponse.baseUrl);
    }

    public static String getBaseUrl() {
        return UserPreferences.readData("BaseUrl");
    }

    /**
     * Memory is tried first, then the response stored under the class's simple name.
     */
    public static LoginResponse getLoginResponse() {
        if (loginResponse == null) {
            loginResponse = UserPreferences.readLoginResponse();
        }

        return loginResponse;
    }
}
