// Stands in for the app's backend servers: client check-in (phone look-up, add-ons, amenities, appointment check-in, beverages).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Appointments in the seed give their day as "days_from_today" (0 = today) and a "time" such as
 * "10:30 AM"; the look-up offers the day's appointments of every client of the salon with that mobile number.
 */
final class CheckinApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
    static final DateTimeFormatter APPT_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a", Locale.US);

    private CheckinApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsprovider/getclientdetailsfrommobileno", CheckinApi::lookUp);
        routes.put("ws_partner_salon_for_put/getaddonservicesmappedwithservices", CheckinApi::addOns);
        routes.put("ws_hand_and_stone_salon_for_put/updateappointment", CheckinApi::checkIn);
        routes.put("wsamenties/amenties_robe_list", (req, args, st) -> amenities(req, args, st, "robe"));
        routes.put("wsamenties/amenties_sandal_list", (req, args, st) -> amenities(req, args, st, "sandal"));
        routes.put("wsamenties/amenties_insert", CheckinApi::amenityRequest);
        routes.put("wsbeverages/beverages_list", CheckinApi::beverages);
        routes.put("wsbeverages/beverages_order", CheckinApi::order);
    }

    static LocalDateTime when(JsonObject appt) {
        return LocalDate.now().plusDays(Long.parseLong(Json.str(appt, "days_from_today")))
                .atTime(LocalTime.parse(Json.str(appt, "time").toUpperCase(Locale.US), TIME));
    }

    static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    static String name(JsonObject client) {
        return (Json.str(client, "first_name") + " " + Json.str(client, "last_name")).trim();
    }

    /** One client's appointments today, in time order, as the app's Appointment reads them. */
    static JsonArray today(Req req, State st, JsonObject client) {
        List<JsonObject> appts = new ArrayList<>();
        for (JsonObject a : st.filter("appointments", "client_id", Json.str(client, "client_id"))) {
            if (Json.str(a, "salon_id").equals(Json.str(client, "salon_id")) && when(a).toLocalDate().equals(LocalDate.now())) appts.add(a);
        }
        appts.sort((x, y) -> when(x).compareTo(when(y)));
        JsonArray out = new JsonArray();
        for (JsonObject a : appts) {
            JsonObject staff = st.find("staff", "staff_id", Json.str(a, "staff_id"));
            JsonObject service = st.find("services", "service_id", Json.str(a, "service_id"));
            out.add(Json.obj("appointment_id", Json.str(a, "appointment_id"), "appointment_iid", Json.str(a, "appointment_iid"),
                    "salon_id", Json.str(a, "salon_id"), "appointmentdate", when(a).format(APPT_DATE), "checked_in", Json.str(a, "checked_in"),
                    "iempid", Json.str(staff, "staff_id"), "iempname", Json.str(staff, "name"), "emp_image", req.url(Json.str(staff, "image")),
                    "clientid", Json.str(client, "client_id"), "slc_id", Json.str(client, "slc_id"), "name", name(client),
                    "email", Json.str(client, "email"), "phone", Json.str(client, "mobile"), "client_image", req.url(Json.str(client, "image")),
                    "service_id", Json.str(service, "service_id"), "service", Json.str(service, "name")));
        }
        return out;
    }

    /** One client with appointments today: their list; several: one list per client; none: status false and "msg". */
    static Reply lookUp(Req req, List<String> args, State st) {
        String mobile = digits(req.get("mobile_number"));
        if (mobile.isEmpty()) return Reply.json(Json.obj("status", false, "msg", "Please enter your mobile number"));
        List<JsonArray> groups = new ArrayList<>();
        int clients = 0;
        for (JsonObject c : st.filter("clients", "salon_id", req.get("salon_id"))) {
            if (!digits(Json.str(c, "mobile")).equals(mobile)) continue;
            clients++;
            JsonArray appts = today(req, st, c);
            if (!appts.isEmpty()) groups.add(appts);
        }
        if (groups.isEmpty()) {
            String msg = clients == 0 ? "No client found with the mobile number " + req.get("mobile_number") : "No appointments today for this mobile number";
            return Reply.json(Json.obj("status", false, "msg", msg));
        }
        JsonArray list = groups.size() == 1 ? groups.get(0) : Json.toArray(groups);
        return Reply.json(Json.obj("status", true, "msg", "Appointments found", "Appointments", list));
    }

    static JsonObject service(State st, String salonId, String serviceId) {
        JsonObject s = st.find("services", "service_id", serviceId);
        return s != null && Json.str(s, "salon_id").equals(salonId) ? s : null;
    }

    static Reply addOns(Req req, List<String> args, State st) {
        JsonObject s = service(st, req.get("salon_id"), req.get("service_id"));
        if (s == null) return Reply.json(Json.obj("status", false, "message", "Unknown service " + req.get("service_id")));
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.arr(s, "add_ons")) {
            data.add(Json.obj("iid", Json.str(e.getAsJsonObject(), "iid"), "ob_service_name", Json.str(e.getAsJsonObject(), "name")));
        }
        return Reply.json(Json.obj("status", true, "message", data.size() + " add-ons for " + Json.str(s, "name"), "data", data));
    }

    /** Marks the client's listed appointments checked in and keeps the add-ons chosen for each (those its service offers). */
    static Reply checkIn(Req req, List<String> args, State st) {
        JsonObject body = req.json != null && req.json.isJsonObject() ? req.json.getAsJsonObject() : new JsonObject();
        String salonId = Json.str(body, "salon_id"), clientId = Json.str(body, "client_id");
        List<String> done = new ArrayList<>();
        for (JsonElement e : Json.arr(body, "appointments")) {
            JsonObject a = st.find("appointments", "appointment_id", Json.str(e.getAsJsonObject(), "appointment_id"));
            if (a == null || !Json.str(a, "salon_id").equals(salonId) || !Json.str(a, "client_id").equals(clientId)) continue;
            JsonObject s = service(st, salonId, Json.str(a, "service_id"));
            JsonArray chosen = new JsonArray();
            for (JsonElement x : Json.arr(e.getAsJsonObject(), "service_add_on")) {
                String iid = Json.str(x.getAsJsonObject(), "addon_serivces");
                if (!iid.isEmpty() && Json.find(Json.arr(s, "add_ons"), "iid", iid) != null) chosen.add(iid);
            }
            a.addProperty("checked_in", Json.str(body, "checked_in").isEmpty() ? "1" : Json.str(body, "checked_in"));
            a.addProperty("checked_in_at", LocalDateTime.now().withNano(0).toString());
            a.add("add_ons", chosen);
            done.add(Json.str(a, "appointment_id"));
        }
        if (done.isEmpty()) return Reply.json(Json.obj("status", false, "message", "No appointment of this client to check in"));
        return Reply.json(Json.obj("status", true, "message", "Checked in appointment(s) " + String.join(", ", done)));
    }

    static Reply amenities(Req req, List<String> args, State st, String type) {
        String salonId = args.isEmpty() ? req.get("salon_id") : args.get(0);
        JsonArray list = new JsonArray();
        for (JsonObject a : st.filter("amenities", "salon_id", salonId)) {
            if (Json.str(a, "type").equals(type)) {
                list.add(Json.obj("amenties_id", Json.str(a, "amenties_id"), "amenties_name", Json.str(a, "amenties_name"), "image", req.url(Json.str(a, "image"))));
            }
        }
        if (list.isEmpty()) return Reply.json(Json.obj("status", false, "message", "No " + type + "s are offered at this salon"));
        return Reply.json(Json.obj("status", true, "message", list.size() + " " + type + "s", "amenties", list));
    }

    static JsonObject client(State st, Req req) {
        JsonObject c = st.find("clients", "client_id", req.get("client_id"));
        return c != null && Json.str(c, "salon_id").equals(req.get("salon_id")) && Json.str(c, "slc_id").equals(req.get("slc_id")) ? c : null;
    }

    static Reply amenityRequest(Req req, List<String> args, State st) {
        JsonObject a = st.find("amenities", "amenties_id", req.get("amenties_id"));
        JsonObject c = client(st, req);
        String size = req.get("amenties_size"), msg = null;
        if (a == null || !Json.str(a, "salon_id").equals(req.get("salon_id"))) msg = "Unknown amenity";
        else if (c == null) msg = "Unknown client";
        else if (!Json.arr(a, "sizes").contains(new JsonPrimitive(size))) msg = Json.str(a, "amenties_name") + " is not available in size " + size;
        if (msg != null) return Reply.json(Json.obj("status", false, "message", msg));
        // A client keeps one item of each kind: a new pick replaces the earlier one
        st.list("amenity_requests").asList().removeIf(r -> Json.str(r.getAsJsonObject(), "client_id").equals(Json.str(c, "client_id"))
                && Json.str(st.find("amenities", "amenties_id", Json.str(r.getAsJsonObject(), "amenties_id")), "type").equals(Json.str(a, "type")));
        st.list("amenity_requests").add(Json.obj("request_id", st.nextId("amenity_requests", "request_id"), "salon_id", req.get("salon_id"),
                "amenties_id", Json.str(a, "amenties_id"), "client_id", Json.str(c, "client_id"), "slc_id", Json.str(c, "slc_id"), "size", size,
                "requested_at", LocalDateTime.now().withNano(0).toString()));
        return Reply.json(Json.obj("status", true, "message", Json.str(a, "amenties_name") + " (" + size + ") is set aside for " + name(c)));
    }

    /** The beverages of the salon's Beverages module named in the path (salon id, then module id). */
    static Reply beverages(Req req, List<String> args, State st) {
        String salonId = args.isEmpty() ? "" : args.get(0), moduleId = args.size() < 2 ? "" : args.get(1);
        JsonArray list = new JsonArray();
        for (JsonObject b : st.filter("beverages", "salon_id", salonId)) {
            if (Json.str(b, "module_id").equals(moduleId) && !Json.str(b, "available").equals("0")) {
                list.add(Json.obj("beverage_id", Json.str(b, "beverage_id"), "beverage_name", Json.str(b, "beverage_name"), "image", req.url(Json.str(b, "image"))));
            }
        }
        if (list.isEmpty()) return Reply.json(Json.obj("status", false, "message", "No beverages are offered at this salon"));
        return Reply.json(Json.obj("status", true, "message", list.size() + " beverages", "beverages", list));
    }

    static Reply order(Req req, List<String> args, State st) {
        JsonObject b = st.find("beverages", "beverage_id", req.get("beverage_id"));
        JsonObject c = client(st, req);
        if (b == null || !Json.str(b, "salon_id").equals(req.get("salon_id")) || Json.str(b, "available").equals("0")) {
            return Reply.json(Json.obj("status", false, "message", "This beverage is not available"));
        }
        if (c == null) return Reply.json(Json.obj("status", false, "message", "Unknown client"));
        st.list("beverage_orders").add(Json.obj("order_id", st.nextId("beverage_orders", "order_id"), "salon_id", req.get("salon_id"),
                "beverage_id", Json.str(b, "beverage_id"), "client_id", Json.str(c, "client_id"), "slc_id", Json.str(c, "slc_id"),
                "ordered_at", LocalDateTime.now().withNano(0).toString()));
        return Reply.json(Json.obj("status", true, "message", "Thank you " + Json.str(c, "first_name") + ", your " + Json.str(b, "beverage_name") + " is on its way."));
    }
}
