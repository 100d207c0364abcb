// Stands in for the app's backend servers: staff login, Facebook login, forgotten password, logout and push token.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AuthApi {
    private AuthApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsprovider/staff_client_login", AuthApi::login);
        routes.put("wsprovider/fblogin", AuthApi::fbLogin);
        routes.put("wsprovider/fbregister", AuthApi::fbRegister);
        routes.put("wsprovider/fbregister_custom", AuthApi::fbRegister);
        routes.put("wsprovider/forgotpassword", AuthApi::forgotPassword);
        routes.put("wsprovider/staff_logout", AuthApi::logout);
        routes.put("wsprovider/updatepushtoken", AuthApi::updatePushToken);
    }

    /** A staff member and salon whose code, e-mail and password match, or the message saying what did not. */
    record Auth(JsonObject staff, JsonObject salon, String error) {
    }

    static Auth authenticate(State st, String salonCode, String email, String password) {
        JsonObject salon = st.find("salons", "salon_code", salonCode);
        if (salon == null) return new Auth(null, null, "Invalid salon code");
        JsonObject staff = null;
        for (JsonObject s : st.filter("staff", "salon_id", Json.str(salon, "salon_id"))) {
            if (Json.str(s, "email").equalsIgnoreCase(email)) staff = s;
        }
        if (staff == null) return new Auth(null, salon, "No staff account with this email at this salon");
        if (!Json.str(staff, "password").equals(password)) return new Auth(null, salon, "Incorrect password");
        return new Auth(staff, salon, null);
    }

    static Reply login(Req req, List<String> args, State st) {
        Auth a = authenticate(st, req.get("salon_code"), req.get("email"), req.params.getOrDefault("password", ""));
        if (a.error() != null) return Reply.json(Json.obj("status", false, "msg", a.error()));
        signIn(req, a.staff());
        return Reply.json(loginReply(req, st, a.staff(), a.salon()));
    }

    /** Links the Facebook id to the staff member whose e-mail, password and salon code match, then answers like login. */
    static Reply fbRegister(Req req, List<String> args, State st) {
        String fbId = String.join("/", args);
        Auth a = authenticate(st, req.get("salon_code"), req.get("email"), req.params.getOrDefault("password", ""));
        if (fbId.isEmpty() || a.error() != null) {
            String msg = fbId.isEmpty() ? "Facebook id is missing" : a.error();
            return Reply.json(Json.obj("status", false, "msg", msg, "Msg", msg));
        }
        a.staff().addProperty("fb_id", fbId);
        signIn(req, a.staff());
        return Reply.json(loginReply(req, st, a.staff(), a.salon()));
    }

    static Reply fbLogin(Req req, List<String> args, State st) {
        String fbId = String.join("/", args);
        JsonObject staff = fbId.isEmpty() ? null : st.find("staff", "fb_id", fbId);
        if (staff == null || !Json.str(staff, "email").equalsIgnoreCase(req.get("email"))) {
            String msg = "This Facebook account is not linked to " + (req.get("email").isEmpty() ? "a staff account" : req.get("email"));
            return Reply.json(Json.obj("status", false, "msg", msg, "Msg", msg));
        }
        signIn(req, staff);
        return Reply.json(loginReply(req, st, staff, st.find("salons", "salon_id", Json.str(staff, "salon_id"))));
    }

    /** Known staff e-mail: a reset mail goes to the outbox. The app reads {"Forgotpassword": {status, message}}. */
    static Reply forgotPassword(Req req, List<String> args, State st) {
        String email = args.isEmpty() ? req.get("email") : String.join("/", args).trim();
        JsonObject staff = email.isEmpty() ? null : st.find("staff", "email", email);
        String status = "false", message;
        if (email.isEmpty()) {
            message = "Please enter your email address";
        } else if (staff == null) {
            message = "No account found for " + email;
        } else {
            st.list("outbox").add(Json.obj("to", Json.str(staff, "email"), "subject", "Reset your password",
                    "staff_id", Json.str(staff, "staff_id"), "sent_at", LocalDateTime.now().withNano(0).toString()));
            status = "true";
            message = "Password reset instructions have been sent to " + Json.str(staff, "email");
        }
        return Reply.json(Json.obj("Forgotpassword", Json.obj("status", status, "message", message)));
    }

    static Reply logout(Req req, List<String> args, State st) {
        String salonId = args.isEmpty() ? req.get("salon_id") : args.get(0);
        JsonObject staff = staffOf(st, salonId, req.get("staff_id"));
        if (staff == null) return Reply.json(Json.obj("status", false, "message", "Unknown staff member for this salon"));
        staff.addProperty("logged_in", false);
        staff.addProperty("push_token", "");
        return Reply.json(Json.obj("status", true, "message", "Logged out " + Json.str(staff, "name")));
    }

    static Reply updatePushToken(Req req, List<String> args, State st) {
        JsonObject staff = staffOf(st, req.get("salon_id"), req.get("staff_id"));
        if (staff == null) return Reply.json(Json.obj("status", false, "message", "Unknown staff member for this salon"));
        if (req.get("push_token").isEmpty()) return Reply.json(Json.obj("status", false, "message", "push_token is required"));
        staff.addProperty("push_token", req.get("push_token"));
        staff.addProperty("device_type", req.get("device_type"));
        return Reply.json(Json.obj("status", true, "message", "Push token updated"));
    }

    static JsonObject staffOf(State st, String salonId, String staffId) {
        JsonObject staff = staffId.isEmpty() ? null : st.find("staff", "staff_id", staffId);
        return staff != null && Json.str(staff, "salon_id").equals(salonId) ? staff : null;
    }

    private static void signIn(Req req, JsonObject staff) {
        staff.addProperty("logged_in", true);
        if (!req.get("push_token").isEmpty()) staff.addProperty("push_token", req.get("push_token"));
        if (!req.get("device_type").isEmpty()) staff.addProperty("device_type", req.get("device_type"));
    }

    /**
     * The login reply: the salon's settings with the staff member's access overrides, the profile, four product
     * slots, working hours, modules, related salons and (for owners and managers) the staff list.
     */
    static JsonObject loginReply(Req req, State st, JsonObject staff, JsonObject salon) {
        JsonObject o = Json.obj("status", true, "msg", "Login successful");
        for (Map.Entry<String, JsonElement> e : Json.child(salon, "settings").entrySet()) o.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : Json.child(staff, "access").entrySet()) o.add(e.getKey(), e.getValue());
        for (String k : List.of("salon_id", "salon_name", "integration_type", "team_commission", "base_url", "server_url", "new_reports_url")) {
            o.addProperty(k, Json.str(salon, k));
        }
        o.addProperty("URL", req.url(Json.str(salon, "website")));
        o.addProperty("logo", req.url(Json.str(salon, "logo")));
        o.add("modules", Json.arr(salon, "modules"));
        JsonObject card = staffCard(req, staff);
        for (Map.Entry<String, JsonElement> e : card.entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("oneSignalId", Json.str(staff, "push_token"));
        for (String k : List.of("group", "total_points", "badge_available_points", "badge_reddem_points")) o.addProperty(k, Json.str(staff, k));
        o.add("myBadges", ProfileApi.withImageUrls(req, Json.arr(staff, "badges")));

        JsonArray products = Json.arr(staff, "products");
        for (int i = 1; i <= 4; i++) {
            JsonObject p = i <= products.size() ? products.get(i - 1).getAsJsonObject() : null;
            o.addProperty("product" + i + "_name", Json.str(p, "name"));
            o.addProperty("product" + i, req.url(Json.str(p, "image")));
        }

        List<String> ids = new ArrayList<>(), days = new ArrayList<>(), hours = new ArrayList<>();
        for (JsonElement e : Json.arr(staff, "working_timings")) {
            JsonObject t = e.getAsJsonObject();
            ids.add(Json.str(t, "timing_id"));
            days.add(Json.str(t, "day"));
            hours.add(Json.str(t, "start_hour") + " - " + Json.str(t, "end_hour"));
        }
        o.add("workingTimings", Json.arr(staff, "working_timings"));
        o.addProperty("timing_id", String.join(",", ids));
        o.addProperty("days", String.join(",", days));
        o.addProperty("hours", String.join(",", hours));

        List<JsonObject> team = new ArrayList<>();
        String role = Json.str(staff, "role");
        if (role.equalsIgnoreCase("Owner") || role.equalsIgnoreCase("Manager")) {
            for (JsonObject s : st.filter("staff", "salon_id", Json.str(salon, "salon_id"))) team.add(staffCard(req, s));
        }
        o.add("stylists_list", Json.toArray(team));

        List<JsonObject> related = new ArrayList<>();
        for (JsonObject s : st.filter("staff", "email", Json.str(staff, "email"))) {
            JsonObject sal = st.find("salons", "salon_id", Json.str(s, "salon_id"));
            if (sal == null) continue;
            related.add(Json.obj("salon_id", Json.str(sal, "salon_id"), "staff_id", Json.str(s, "staff_id"), "salon_name", Json.str(sal, "salon_name"),
                    "show_clients", Json.str(Json.child(sal, "settings"), "show_clients"), "show_reports", Json.str(Json.child(sal, "settings"), "show_reports"),
                    "integration_type", Json.str(sal, "integration_type"), "team_commission", Json.str(sal, "team_commission")));
        }
        o.add("relationalSalons", Json.toArray(related));
        return o;
    }

    /** What the app keeps of a staff member (Directory, stylists list): never the password. */
    static JsonObject staffCard(Req req, JsonObject s) {
        return Json.obj("staff_id", Json.str(s, "staff_id"), "salon_id", Json.str(s, "salon_id"), "name", Json.str(s, "name"),
                "designation", Json.str(s, "designation"), "email", Json.str(s, "email"), "phone", Json.str(s, "phone"),
                "image", req.url(Json.str(s, "image")), "description", Json.str(s, "description"), "emp_iid", Json.str(s, "emp_iid"),
                "owner_employee", Json.str(s, "role"), "total_points", Json.str(s, "total_points"));
    }
}
