// Stands in for the app's backend servers: staff switch login, profile edits, product slots, working hours and badges.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ProfileApi {
    /** Day numbers the app sends: 1 = Monday ... 7 = Sunday. */
    static final List<String> DAYS = List.of("", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

    private ProfileApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsprovider/switchlogin", ProfileApi::switchLogin);
        routes.put("wsprovider/staff_edit", ProfileApi::editProfile);
        routes.put("wsprovider/staff_product_delete", ProfileApi::deleteProduct);
        routes.put("wsprovider/staff_timimng_add", ProfileApi::addHours);
        routes.put("wsprovider/staff_timing_edit", ProfileApi::updateHours);
        routes.put("wsprovider/staff_timimg_delete", ProfileApi::deleteHours);
        routes.put("wsbadges/badgeslist", ProfileApi::badges);
        routes.put("wsbadges/rewardbadge", ProfileApi::rewardBadge);
        routes.put("wsprovider/deletebadge", ProfileApi::deleteBadge);
    }

    /** The login reply of another staff member of the salon (an owner viewing the app as them), no password. */
    static Reply switchLogin(Req req, List<String> args, State st) {
        JsonObject staff = AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id"));
        if (staff == null) return fail("Unknown staff member for this salon");
        return Reply.json(AuthApi.loginReply(req, st, staff, st.find("salons", "salon_id", req.get("salon_id"))));
    }

    /**
     * staff_edit/{staff}: the profile fields sent (empty ones are not sent), an "image" upload for the picture (an empty
     * one keeps it) and "product1".."product4" uploads with their "productN_name" for a product slot. Answers with the
     * refreshed login data.
     */
    static Reply editProfile(Req req, List<String> args, State st) {
        JsonObject staff = args.isEmpty() ? null : st.find("staff", "staff_id", args.get(0));
        if (staff == null) return fail("Unknown staff member");
        String email = req.get("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Invalid e-mail address " + email);
        for (JsonObject other : st.filter("staff", "email", email)) {
            if (other != staff && Json.str(other, "salon_id").equals(Json.str(staff, "salon_id"))) {
                return fail("The e-mail " + email + " belongs to another staff member");
            }
        }
        for (int i = 1; i <= 4; i++) {
            if (req.uploads.containsKey("product" + i) && req.get("product" + i + "_name").isEmpty()) return fail("Please enter the product name");
        }
        for (String key : List.of("name", "designation", "description", "email")) {
            if (!req.get(key).isEmpty()) staff.addProperty(key, req.get(key));
        }
        Req.Upload picture = req.uploads.get("image");
        if (picture != null && picture.bytes().length > 0) staff.addProperty("image", save(st, staff, "image", picture));
        JsonArray products = list(staff, "products");
        for (int i = 1; i <= 4; i++) {
            Req.Upload upload = req.uploads.get("product" + i);
            if (upload == null) continue;
            while (products.size() < i) products.add(Json.obj("name", "", "image", ""));
            products.set(i - 1, Json.obj("name", req.get("product" + i + "_name"), "image", save(st, staff, "product" + i, upload)));
        }
        return Reply.json(AuthApi.loginReply(req, st, staff, st.find("salons", "salon_id", Json.str(staff, "salon_id"))));
    }

    /** staff_product_delete/{staff}?product=productN empties that slot (the other slots keep their numbers). */
    static Reply deleteProduct(Req req, List<String> args, State st) {
        JsonObject staff = args.isEmpty() ? null : st.find("staff", "staff_id", args.get(0));
        if (staff == null) return fail("Unknown staff member");
        String slot = req.get("product");
        JsonArray products = list(staff, "products");
        int i = slot.matches("product[1-4]") ? slot.charAt(7) - '0' : 0;
        if (i == 0 || i > products.size() || Json.str(products.get(i - 1).getAsJsonObject(), "name").isEmpty()) {
            return fail("No product " + slot + " on this profile");
        }
        products.set(i - 1, Json.obj("name", "", "image", ""));
        return Reply.json(Json.obj("status", true, "msg", "Product deleted"));
    }

    /** staff_timimng_add/{staff}: day (number), start_time, end_time; one row per day. */
    static Reply addHours(Req req, List<String> args, State st) {
        JsonObject staff = args.isEmpty() ? null : st.find("staff", "staff_id", args.get(0));
        if (staff == null) return fail("Unknown staff member");
        String error = checkHours(req, staff, null);
        if (error != null) return fail(error);
        JsonObject timing = Json.obj("timing_id", nextNestedId(st, "working_timings", "timing_id"));
        setHours(timing, req);
        list(staff, "working_timings").add(timing);
        return Reply.json(Json.obj("status", true, "msg", Json.str(timing, "day") + " hours added", "timing_id", Json.str(timing, "timing_id"),
                "start_time", Json.str(timing, "start_hour"), "end_time", Json.str(timing, "end_hour")));
    }

    /** staff_timing_edit/{timing}. */
    static Reply updateHours(Req req, List<String> args, State st) {
        JsonObject[] found = findNested(st, "working_timings", "timing_id", args.isEmpty() ? "" : args.get(0));
        if (found == null) return fail("Unknown hours");
        String error = checkHours(req, found[0], found[1]);
        if (error != null) return fail(error);
        setHours(found[1], req);
        return Reply.json(Json.obj("status", true, "msg", Json.str(found[1], "day") + " hours updated",
                "start_time", Json.str(found[1], "start_hour"), "end_time", Json.str(found[1], "end_hour")));
    }

    /** staff_timimg_delete/{timing}. */
    static Reply deleteHours(Req req, List<String> args, State st) {
        JsonObject[] found = findNested(st, "working_timings", "timing_id", args.isEmpty() ? "" : args.get(0));
        if (found == null) return fail("Unknown hours");
        list(found[0], "working_timings").remove(found[1]);
        return Reply.json(Json.obj("status", true, "msg", Json.str(found[1], "day") + " hours deleted"));
    }

    /** A day 1-7 not already in another row of the staff member, and a start before the end ("hh:mm AM"). */
    private static String checkHours(Req req, JsonObject staff, JsonObject self) {
        if (!req.get("day").matches("[1-7]")) return "Please select a day";
        int day = Integer.parseInt(req.get("day"));
        for (JsonElement e : list(staff, "working_timings")) {
            if (e != self && Json.str(e.getAsJsonObject(), "day_number").equals(String.valueOf(day))) {
                return "Hours for " + DAYS.get(day) + " already exist";
            }
        }
        try {
            if (!LocalTime.parse(req.get("start_time"), TIME).isBefore(LocalTime.parse(req.get("end_time"), TIME))) {
                return "The start time must be before the end time";
            }
        } catch (DateTimeParseException e) {
            return "Please enter the start and end time as hh:mm AM/PM";
        }
        return null;
    }

    private static void setHours(JsonObject timing, Req req) {
        timing.addProperty("day", DAYS.get(Integer.parseInt(req.get("day"))));
        timing.addProperty("day_number", req.get("day"));
        timing.addProperty("start_hour", req.get("start_time"));
        timing.addProperty("end_hour", req.get("end_time"));
    }

    /** The salon's active badges, the ones staff can be awarded. */
    static Reply badges(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id");
        if (st.find("salons", "salon_id", salonId) == null) return Reply.json(Json.obj("status", false, "message", "Unknown salon " + salonId));
        JsonArray active = new JsonArray();
        for (JsonObject b : st.filter("badges", "salon_id", salonId)) {
            if (Json.str(b, "status").equals("1")) active.add(b);
        }
        return Reply.json(Json.obj("status", true, "message", active.size() + " badges", "badges", withImageUrls(req, active)));
    }

    /** Badges as the app gets them: each image as an absolute URL. */
    static JsonArray withImageUrls(Req req, JsonArray badges) {
        JsonArray out = new JsonArray();
        for (JsonElement b : badges) {
            JsonObject copy = b.getAsJsonObject().deepCopy();
            copy.addProperty("image", req.url(Json.str(copy, "image")));
            out.add(copy);
        }
        return out;
    }

    /**
     * staff_id awards badge_id to to_staff_id: the badge joins the receiver's badges with the giver's name and the
     * date, and its points are added to the receiver's total and available points. Stylists award only where the
     * salon lets them (can_staff_award_badge).
     */
    static Reply rewardBadge(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id");
        JsonObject giver = AuthApi.staffOf(st, salonId, req.get("staff_id")), receiver = null;
        // The receiver may work at any of the giver's locations (the salons of the giver's e-mail, as multiSalonsStaffInfo lists them).
        for (JsonObject s : giver == null ? List.<JsonObject>of() : st.filter("staff", "email", Json.str(giver, "email"))) {
            if (receiver == null) receiver = AuthApi.staffOf(st, Json.str(s, "salon_id"), req.get("to_staff_id"));
        }
        JsonObject badge = null;
        for (JsonObject b : st.filter("badges", "badge_id", req.get("badge_id"))) {
            if (Json.str(b, "salon_id").equals(salonId) && Json.str(b, "status").equals("1")) badge = b;
        }
        String role = Json.str(giver, "role");
        String error = giver == null || receiver == null ? "Unknown staff member for this salon" : badge == null ? "Unknown badge"
                : giver == receiver ? "You can't award a badge to yourself"
                : !role.equals("Owner") && !role.equals("Manager") && !Json.str(Json.child(st.find("salons", "salon_id", salonId), "settings"),
                "can_staff_award_badge").equalsIgnoreCase("Yes") ? "Only owners and managers can award badges at this salon" : null;
        if (error != null) return Reply.json(Json.obj("status", false, "message", error));
        JsonObject awarded = badge.deepCopy();
        String now = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        awarded.addProperty("assigned_badge_id", nextNestedId(st, "badges", "assigned_badge_id"));
        awarded.addProperty("name", Json.str(giver, "name"));
        awarded.addProperty("addedOn", now);
        awarded.addProperty("updatedOn", now);
        list(receiver, "badges").add(awarded);
        addPoints(receiver, Json.str(badge, "points"));
        return Reply.json(Json.obj("status", true, "message", Json.str(badge, "badge_type") + " awarded to " + Json.str(receiver, "name")));
    }

    /** deleteBadge/{salon}: takes the awarded badge (assigned_badge_id) from staff_id, and its points with it. */
    static Reply deleteBadge(Req req, List<String> args, State st) {
        JsonObject staff = AuthApi.staffOf(st, args.isEmpty() ? "" : args.get(0), req.get("staff_id"));
        JsonObject[] found = findNested(st, "badges", "assigned_badge_id", req.get("assigned_badge_id"));
        if (staff == null || found == null || found[0] != staff || !Json.str(found[1], "badge_id").equals(req.get("badge_id"))) {
            return Reply.json(Json.obj("success", false, "message", "This badge is not awarded to this staff member"));
        }
        list(staff, "badges").remove(found[1]);
        addPoints(staff, "-" + Json.str(found[1], "points"));
        return Reply.json(Json.obj("success", true, "message", Json.str(found[1], "badge_type") + " deleted"));
    }

    private static void addPoints(JsonObject staff, String points) {
        for (String key : List.of("total_points", "badge_available_points")) {
            BigDecimal sum = new BigDecimal(Json.str(staff, key).isEmpty() ? "0" : Json.str(staff, key)).add(new BigDecimal(points));
            staff.addProperty(key, sum.max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
        }
    }

    /** The staff member and the entry of their list whose key has value, or null. */
    private static JsonObject[] findNested(State st, String listKey, String key, String value) {
        for (JsonElement s : st.list("staff")) {
            JsonObject entry = value.isEmpty() ? null : Json.find(Json.arr(s.getAsJsonObject(), listKey), key, value);
            if (entry != null) return new JsonObject[]{s.getAsJsonObject(), entry};
        }
        return null;
    }

    private static String nextNestedId(State st, String listKey, String key) {
        long max = 0;
        for (JsonElement s : st.list("staff")) {
            for (JsonElement e : Json.arr(s.getAsJsonObject(), listKey)) {
                try {
                    max = Math.max(max, Long.parseLong(Json.str(e.getAsJsonObject(), key)));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return String.valueOf(max + 1);
    }

    /** The staff member's list under key, attached when it was missing. */
    private static JsonArray list(JsonObject staff, String key) {
        if (!staff.has(key) || !staff.get(key).isJsonArray()) staff.add(key, new JsonArray());
        return staff.getAsJsonArray(key);
    }

    /** Keeps an upload under /files/uploads/ and returns its "files/..." path for the seed data. */
    private static String save(State st, JsonObject staff, String what, Req.Upload upload) {
        String name = upload.fileName();
        String path = "uploads/staff-" + Json.str(staff, "staff_id") + "-" + what + "-" + (st.files.size() + 1)
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
        st.files.put(path, upload.bytes());
        return "files/" + path;
    }

    private static Reply fail(String message) {
        return Reply.json(Json.obj("status", false, "msg", message));
    }
}
