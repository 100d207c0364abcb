// Stands in for the app's backend servers: staff settings (change password).
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.util.List;
import java.util.Map;

final class SettingsApi {
    private SettingsApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsprovider/setting", SettingsApi::changePassword);
    }

    /** wsprovider/setting/{salon_id}/{staff_id}: the current password must match; the new one is kept for the next login. */
    static Reply changePassword(Req req, List<String> args, State st) {
        JsonObject staff = AuthApi.staffOf(st, args.size() > 0 ? args.get(0) : "", args.size() > 1 ? args.get(1) : "");
        String current = req.params.getOrDefault("current_password", ""), next = req.params.getOrDefault("new_password", "");
        String error = staff == null ? "Unknown staff member for this salon"
                : !Json.str(staff, "password").equals(current) ? "Current password is incorrect"
                : next.trim().isEmpty() ? "Please enter new password" : null;
        if (error != null) return Reply.json(Json.obj("status", false, "msg", error));
        staff.addProperty("password", next);
        return Reply.json(Json.obj("status", true, "msg", "Your password has been changed"));
    }
}
