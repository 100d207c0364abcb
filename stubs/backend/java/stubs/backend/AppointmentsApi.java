// Stands in for the app's backend servers: appointments (calendar, history, cancel, traveller details), staff lists, notes, formulas and appointment requests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Appointments and blocked times give their day as "days_from_today" (0 = the day the stand-in runs) and a "time"
 * such as "10:30 AM"; they last as long as their service's (or their own) "duration" in minutes.
 */
final class AppointmentsApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
    static final DateTimeFormatter APPT_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a", Locale.US);
    static final String[] COLOURS = {"59DBE0", "F57F68", "87D288", "F8B552", "9C8FE0", "E07BB2", "7FA8D8"};

    private AppointmentsApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsprovider/future_appointments_for_salon_mbs", AppointmentsApi::future);
        routes.put("wsprovider/appointments", AppointmentsApi::week);
        routes.put("wsprovider/get_client_history_appts", AppointmentsApi::history);
        routes.put("wsprovider/getmultilocationsforstaff", AppointmentsApi::locations);
        routes.put("wsprovider/get_other_staff_client_appts_with_previous_services", AppointmentsApi::traveller);
        routes.put("api/cancelappointment", AppointmentsApi::cancel);
        routes.put("wsprovider/multisalonsstaffinfo", AppointmentsApi::salonsWithStaff);
        routes.put("wsowner/otherstaffs", AppointmentsApi::otherStaff);
        routes.put("wsprovider/list_staff_note", AppointmentsApi::notes);
        routes.put("wsprovider/add_staff_note", AppointmentsApi::addNote);
        routes.put("wsprovider/update_staff_note", AppointmentsApi::updateNote);
        routes.put("wsprovider/staff_note_delete", AppointmentsApi::deleteNote);
        routes.put("millformulas/getformulatypestoform", (req, args, st) -> formulaTypes(st, args.isEmpty() ? "" : args.get(0), "iid", "cdescr"));
        routes.put("wssalonbiz_notes/biz_formula_types", (req, args, st) -> formulaTypes(st, req.get("salon_id"), "id", "name"));
        routes.put("wsclientformulaformill/addformulanotes", (req, args, st) -> addFormula(req, st, "Millennium", "formula"));
        routes.put("reports/wssalonbiz_notes/put_to_salonbiz_notes", (req, args, st) -> addFormula(req, st, "Salonbiz", "formula_note"));
        routes.put("wsbookerformulanotes/addformulanotes", (req, args, st) -> addFormula(req, st, "Booker", "formula_notes"));
        routes.put("wsprovider/wsgetclientformulas", AppointmentsApi::formulas);
        routes.put("wssalonbiz_notes/client_notes", AppointmentsApi::formulas);
        routes.put("wsbookerformulanotes/getformulanotes", AppointmentsApi::bookerFormulas);
        routes.put("salonlist/appt_module_id_by_salon", AppointmentsApi::reservationModule);
        routes.put("salonlist/staff2_appointments_add", AppointmentsApi::reserve);
    }

    // Appointments ---------------------------------------------------------------------------

    static LocalDateTime start(JsonObject a) {
        return LocalDate.now().plusDays(Long.parseLong(Json.str(a, "days_from_today")))
                .atTime(LocalTime.parse(Json.str(a, "time").toUpperCase(Locale.US), TIME));
    }

    static LocalDateTime end(State st, JsonObject a) {
        String minutes = a.has("duration") ? Json.str(a, "duration") : Json.str(st.find("services", "service_id", Json.str(a, "service_id")), "duration");
        return start(a).plusMinutes(minutes.isEmpty() ? 30 : Long.parseLong(minutes));
    }

    static String clientName(JsonObject client) {
        return (Json.str(client, "first_name") + " " + Json.str(client, "last_name")).trim();
    }

    /** Appointments of the salon that pass the test, in time order. */
    static List<JsonObject> appointments(State st, String salonId, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.filter("appointments", "salon_id", salonId)) {
            if (test.test(a)) out.add(a);
        }
        out.sort(Comparator.comparing(AppointmentsApi::start));
        return out;
    }

    static String status(JsonObject a) {
        return start(a).isBefore(LocalDateTime.now()) ? "Completed" : Json.str(a, "checked_in").equals("1") ? "Checked in" : "Booked";
    }

    /** One appointment as the calendar (reports.Appointment) reads it. */
    static JsonObject appointment(State st, JsonObject a) {
        JsonObject client = st.find("clients", "client_id", Json.str(a, "client_id"));
        JsonObject staff = st.find("staff", "staff_id", Json.str(a, "staff_id"));
        JsonObject service = st.find("services", "service_id", Json.str(a, "service_id"));
        String id = Json.str(a, "appointment_id");
        return Json.obj("id", Integer.parseInt(id), "appt_id", id, "ap_id", id, "apd_id", Json.str(a, "appointment_iid"),
                "salon_id", Json.str(a, "salon_id"), "appointmentdate", start(a).format(APPT_DATE),
                "appointmentEndDate", end(st, a).format(APPT_DATE), "appt_status", status(a), "reply_status", Json.str(a, "reply_status"),
                "isCheckedIn", Json.str(a, "checked_in"), "name", clientName(client), "clientid", Json.str(client, "client_id"),
                "slc_id", Json.str(client, "slc_id"), "login_email", Json.str(client, "email"), "service", Json.str(service, "name"),
                "service_id", Json.str(service, "service_id"), "iempname", Json.str(staff, "name"), "emp", Json.str(staff, "emp_iid"),
                "emp_id", Json.str(staff, "staff_id"), "staff_id", Json.str(staff, "staff_id"), "block_id", "0",
                "colorCode", COLOURS[Math.floorMod(Json.str(service, "service_id").hashCode(), COLOURS.length)]);
    }

    /** One appointment as the older lists (ApptObj) read it. */
    static JsonObject legacy(State st, JsonObject a) {
        JsonObject o = appointment(st, a);
        o.addProperty("email", Json.str(o, "login_email"));
        return o;
    }

    /** The staff member's appointments from the date asked for (today when none), and their blocked times as the other entries. */
    static Reply future(Req req, List<String> args, State st) {
        String staffId = args.isEmpty() ? req.get("staff_id") : args.get(0), salonId = req.get("salon_id");
        LocalDate from = req.get("date").isEmpty() ? LocalDate.now() : LocalDate.parse(req.get("date"));
        if (st.find("salons", "salon_id", salonId) == null) return Reply.json(Json.obj("status", false, "message", "Unknown salon " + salonId));
        JsonArray own = new JsonArray(), other = new JsonArray();
        for (JsonObject a : appointments(st, salonId, a -> Json.str(a, "staff_id").equals(staffId) && !start(a).toLocalDate().isBefore(from))) {
            own.add(appointment(st, a));
        }
        for (JsonObject b : st.filter("blocked_times", "staff_id", staffId)) {
            if (!Json.str(b, "salon_id").equals(salonId) || start(b).toLocalDate().isBefore(from)) continue;
            other.add(Json.obj("salon_id", salonId, "staff_id", staffId, "block_id", Json.str(b, "block_id"), "block_description", Json.str(b, "description"),
                    "appointmentdate", start(b).format(APPT_DATE), "appointmentEndDate", end(st, b).format(APPT_DATE), "colorCode", "9E9E9E"));
        }
        return Reply.json(Json.obj("status", true, "message", own.size() + " appointments", "appointments", own, "other_appointments", other));
    }

    /** The older list: the staff member's appointments on specific_date, or this week (today and the next six days) without one. */
    static Reply week(Req req, List<String> args, State st) {
        String staffId = args.isEmpty() ? req.get("staff_id") : args.get(0);
        LocalDate from = req.get("specific_date").isEmpty() ? LocalDate.now() : LocalDate.parse(req.get("specific_date"));
        LocalDate to = req.get("specific_date").isEmpty() ? from.plusDays(6) : from;
        JsonArray out = new JsonArray();
        for (JsonObject a : appointments(st, req.get("salon_id"), a -> Json.str(a, "staff_id").equals(staffId)
                && !start(a).toLocalDate().isBefore(from) && !start(a).toLocalDate().isAfter(to))) {
            out.add(legacy(st, a));
        }
        return Reply.json(Json.obj("status", true, "Appointments", out));
    }

    /** A client's appointments of the last "days" days, newest first. */
    static Reply history(Req req, List<String> args, State st) {
        String slcId = args.isEmpty() ? "" : args.get(0), clientId = args.size() < 2 ? "" : args.get(1);
        LocalDateTime since = LocalDateTime.now().minusDays(Long.parseLong(req.get("days").isEmpty() ? "60" : req.get("days")));
        JsonObject client = st.find("clients", "client_id", clientId);
        if (client == null || !Json.str(client, "slc_id").equals(slcId)) return Reply.json(Json.obj("status", false, "message", "Unknown client"));
        JsonArray out = new JsonArray();
        List<JsonObject> past = appointments(st, req.get("salon_id"), a -> Json.str(a, "client_id").equals(clientId)
                && start(a).isBefore(LocalDateTime.now()) && start(a).isAfter(since));
        for (int i = past.size() - 1; i >= 0; i--) out.add(legacy(st, past.get(i)));
        return Reply.json(Json.obj("status", true, "Appointments", out));
    }

    /** Every salon where a staff member with the same e-mail works. */
    static Reply locations(Req req, List<String> args, State st) {
        JsonObject staff = AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id"));
        if (staff == null) return Reply.json(Json.obj("status", false, "message", "Unknown staff member for this salon"));
        JsonArray out = new JsonArray();
        for (JsonObject s : st.filter("staff", "email", Json.str(staff, "email"))) {
            out.add(Json.obj("salon_id", Json.str(s, "salon_id"), "staff_id", Json.str(s, "staff_id"),
                    "salon_name", Json.str(st.find("salons", "salon_id", Json.str(s, "salon_id")), "salon_name")));
        }
        return Reply.json(Json.obj("status", true, "locations", out));
    }

    /** The path names the client (slc id, client id) and the staff member asking (emp_iid); "date" is the appointment's day. */
    static Reply traveller(Req req, List<String> args, State st) {
        JsonObject client = args.size() < 2 ? null : st.find("clients", "client_id", args.get(1));
        if (client == null || !Json.str(client, "slc_id").equals(args.get(0))) return Reply.json(Json.obj("status", false, "message", "Unknown client"));
        JsonObject me = args.size() < 3 ? null : st.find("staff", "emp_iid", args.get(2));
        LocalDate day = req.get("date").isEmpty() ? LocalDate.now() : LocalDate.parse(req.get("date"));
        JsonArray others = new JsonArray(), previous = new JsonArray();
        for (JsonObject a : appointments(st, Json.str(client, "salon_id"), a -> Json.str(a, "client_id").equals(Json.str(client, "client_id")))) {
            JsonObject service = st.find("services", "service_id", Json.str(a, "service_id"));
            JsonObject entry = Json.obj("service", Json.str(service, "name"), "appointmentdate", start(a).format(APPT_DATE),
                    "iempname", Json.str(st.find("staff", "staff_id", Json.str(a, "staff_id")), "name"), "price", Json.str(service, "price"));
            if (start(a).toLocalDate().equals(day) && !Json.str(a, "staff_id").equals(Json.str(me, "staff_id"))) others.add(entry);
            else if (start(a).isBefore(LocalDateTime.now())) previous.add(entry);
        }
        boolean any = others.size() + previous.size() > 0;
        return Reply.json(Json.obj("status", any, "message", any ? "Traveller details" : "No appointments found",
                "appointments", others, "previous_services", previous, "previous_retails", new JsonArray()));
    }

    /** Status 1: the appointment is cancelled (removed); 2: refused, with the reason. */
    static Reply cancel(Req req, List<String> args, State st) {
        String salonId = args.isEmpty() ? req.get("salon_id") : args.get(0);
        JsonObject a = st.find("appointments", "appointment_id", req.get("ap_id"));
        JsonObject client = a == null ? null : st.find("clients", "client_id", Json.str(a, "client_id"));
        if (a == null || !Json.str(a, "salon_id").equals(salonId) || !Json.str(client, "slc_id").equals(req.get("slc_id"))) {
            return Reply.json(Json.obj("status", 2, "message", "Appointment not found"));
        }
        if (start(a).isBefore(LocalDateTime.now())) return Reply.json(Json.obj("status", 2, "message", "Past appointments cannot be cancelled"));
        st.list("appointments").remove(a);
        return Reply.json(Json.obj("status", 1, "message", "The appointment of " + clientName(client) + " on " + start(a).format(APPT_DATE) + " is cancelled"));
    }

    // Staff lists ---------------------------------------------------------------------------

    /** The salons of the staff member's e-mail, each with its staff except that member. */
    static Reply salonsWithStaff(Req req, List<String> args, State st) {
        JsonObject me = AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id"));
        if (me == null) return Reply.json(Json.obj("status", false, "message", "Unknown staff member for this salon"));
        JsonArray out = new JsonArray();
        for (JsonObject s : st.filter("staff", "email", Json.str(me, "email"))) {
            JsonObject salon = st.find("salons", "salon_id", Json.str(s, "salon_id"));
            JsonArray team = new JsonArray();
            for (JsonObject t : st.filter("staff", "salon_id", Json.str(salon, "salon_id"))) {
                if (t != s) team.add(AuthApi.staffCard(req, t));
            }
            out.add(Json.obj("salon_id", Json.str(salon, "salon_id"), "salon_name", Json.str(salon, "salon_name"),
                    "integration_type", Json.str(salon, "integration_type"), "stylists_list", team));
        }
        return Reply.json(Json.obj("status", true, "staff_list", out));
    }

    static Reply otherStaff(Req req, List<String> args, State st) {
        JsonArray out = new JsonArray();
        for (JsonObject t : st.filter("staff", "salon_id", req.get("salon_id"))) {
            if (!Json.str(t, "staff_id").equals(req.get("staff_id"))) out.add(AuthApi.staffCard(req, t));
        }
        return Reply.json(Json.obj("status", !out.isEmpty(), "message", out.size() + " staff", "staff_list", out));
    }

    // Notes ---------------------------------------------------------------------------------

    static JsonObject note(Req req, State st, JsonObject n) {
        String image = req.url(Json.str(n, "image"));
        return Json.obj("note_id", Json.str(n, "note_id"), "note_name", Json.str(n, "note_name"), "note", Json.str(n, "note"),
                "date", Json.str(n, "date"), "image", image, "thumbImage", image, "client_id", Json.str(n, "client_id"),
                "slc_id", Json.str(n, "slc_id"), "client_name", clientName(st.find("clients", "client_id", Json.str(n, "client_id"))),
                "location", Json.str(n, "location"), "latitude", Json.str(n, "latitude"), "longitude", Json.str(n, "longitude"));
    }

    /** The staff member's notes, newest first, under "notes" and, for the older screens, "Note". */
    static Reply notes(Req req, List<String> args, State st) {
        if (args.size() < 2 || AuthApi.staffOf(st, args.get(0), args.get(1)) == null) {
            return Reply.json(Json.obj("status", false, "message", "Unknown staff member for this salon"));
        }
        List<JsonObject> newestFirst = new ArrayList<>();
        for (JsonObject n : st.filter("notes", "staff_id", args.get(1))) {
            if (Json.str(n, "salon_id").equals(args.get(0))) newestFirst.add(0, note(req, st, n));
        }
        JsonArray list = Json.toArray(newestFirst);
        return Reply.json(Json.obj("status", true, "message", list.size() + " notes", "notes", list, "Note", list));
    }

    /** Sets the fields sent (client by client_id or slc_id) and keeps an uploaded picture; false when a required field is empty. */
    static String writeNote(Req req, State st, JsonObject n, boolean adding) {
        for (String k : new String[]{"note_name", "note", "location", "latitude", "longitude"}) {
            if (!req.get(k).isEmpty()) n.addProperty(k, req.get(k));
        }
        if (Json.str(n, "note_name").isEmpty() || Json.str(n, "note").isEmpty()) return "The title and the note are required";
        JsonObject client = !req.get("client_id").isEmpty() ? st.find("clients", "client_id", req.get("client_id"))
                : !req.get("slc_id").isEmpty() ? st.find("clients", "slc_id", req.get("slc_id")) : null;
        if (client != null) {
            n.addProperty("client_id", Json.str(client, "client_id"));
            n.addProperty("slc_id", Json.str(client, "slc_id"));
        } else if (adding) {
            n.addProperty("client_id", "");
            n.addProperty("slc_id", "");
        }
        Req.Upload image = req.uploads.get("image");
        if (image != null) {
            String name = "notes/note-" + Json.str(n, "note_id") + "-" + image.fileName();
            st.files.put(name, image.bytes());
            n.addProperty("image", "files/" + name);
        }
        return null;
    }

    static Reply addNote(Req req, List<String> args, State st) {
        if (args.size() < 2 || AuthApi.staffOf(st, args.get(0), args.get(1)) == null) {
            return Reply.json(Json.obj("status", false, "message", "Unknown staff member for this salon"));
        }
        JsonObject n = Json.obj("note_id", st.nextId("notes", "note_id"), "salon_id", args.get(0), "staff_id", args.get(1),
                "date", LocalDate.now().toString(), "image", "");
        String error = writeNote(req, st, n, true);
        if (error != null) return Reply.json(Json.obj("status", false, "message", error));
        st.list("notes").add(n);
        return Reply.json(Json.obj("status", true, "message", "Note added", "note_id", Json.str(n, "note_id")));
    }

    static Reply updateNote(Req req, List<String> args, State st) {
        JsonObject n = args.isEmpty() ? null : st.find("notes", "note_id", args.get(0));
        if (n == null) return Reply.json(Json.obj("status", false, "message", "Note not found"));
        JsonObject changed = n.deepCopy();
        String error = writeNote(req, st, changed, false);
        if (error != null) return Reply.json(Json.obj("status", false, "message", error));
        changed.entrySet().forEach(e -> n.add(e.getKey(), e.getValue()));
        return Reply.json(Json.obj("status", true, "message", "Note updated"));
    }

    static Reply deleteNote(Req req, List<String> args, State st) {
        JsonObject n = args.isEmpty() ? null : st.find("notes", "note_id", args.get(0));
        if (n == null) return Reply.json(Json.obj("status", false, "message", "Note not found"));
        st.list("notes").remove(n);
        return Reply.json(Json.obj("status", true, "message", "Note deleted"));
    }

    // Formulas ------------------------------------------------------------------------------

    static Reply formulaTypes(State st, String salonId, String idKey, String nameKey) {
        JsonArray data = new JsonArray();
        for (JsonObject t : st.filter("formula_types", "salon_id", salonId)) {
            data.add(Json.obj(idKey, Json.str(t, "type_id"), nameKey, Json.str(t, "name")));
        }
        return Reply.json(Json.obj("status", true, "message", data.size() + " formula types", "data", data));
    }

    /** Millennium answers its status as the text "true"/"false", the others as a boolean. */
    static Reply formulaReply(String integration, boolean ok, String message) {
        return Reply.json(Json.obj("status", integration.equals("Millennium") ? String.valueOf(ok) : ok, "message", message));
    }

    /** Stores a client's formula; every integration but Booker needs one of the salon's formula types. */
    static Reply addFormula(Req req, State st, String integration, String textKey) {
        String salonId = req.get("salon_id");
        JsonObject salon = st.find("salons", "salon_id", salonId), client = st.find("clients", "client_id", req.get("client_id"));
        if (salon == null || !Json.str(salon, "integration_type").equalsIgnoreCase(integration)) {
            return formulaReply(integration, false, "This salon does not keep " + integration + " formulas");
        }
        if (client == null || !Json.str(client, "salon_id").equals(salonId)) return formulaReply(integration, false, "Unknown client");
        if (req.get(textKey).isEmpty()) return formulaReply(integration, false, "The formula is empty");
        JsonObject type = st.find("formula_types", "type_id", req.get("formula_type_id"));
        if (!integration.equals("Booker") && (type == null || !Json.str(type, "salon_id").equals(salonId))) {
            return formulaReply(integration, false, "Please pick a formula type");
        }
        JsonObject appt = st.find("appointments", "appointment_id", req.get("id"));
        String staffId = !req.get("employee_id").isEmpty() ? req.get("employee_id") : Json.str(appt, "staff_id");
        st.list("formulas").add(Json.obj("formula_id", st.nextId("formulas", "formula_id"), "salon_id", salonId,
                "client_id", Json.str(client, "client_id"), "type_id", Json.str(type, "type_id"), "formula", req.get(textKey),
                "staff_id", staffId, "date", LocalDate.now().toString(), "appointment_id", req.get("id")));
        return formulaReply(integration, true, "Formula added for " + clientName(client));
    }

    static List<JsonObject> clientFormulas(State st, Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.filter("formulas", "client_id", req.get("client_id"))) {
            if (Json.str(f, "salon_id").equals(req.get("salon_id"))) out.add(0, f);
        }
        return out;
    }

    /** The client's formulas, newest first. */
    static Reply formulas(Req req, List<String> args, State st) {
        JsonArray out = new JsonArray();
        for (JsonObject f : clientFormulas(st, req)) {
            out.add(Json.obj("cemployee", Json.str(st.find("staff", "staff_id", Json.str(f, "staff_id")), "name"),
                    "cformulatype", Json.str(st.find("formula_types", "type_id", Json.str(f, "type_id")), "name"),
                    "mformula", Json.str(f, "formula"), "dformdate", Json.str(f, "date")));
        }
        return Reply.json(Json.obj("status", !out.isEmpty(), "message", out.size() + " formulas", "formulas", out));
    }

    static Reply bookerFormulas(Req req, List<String> args, State st) {
        JsonArray out = new JsonArray();
        for (JsonObject f : clientFormulas(st, req)) out.add(Json.obj("formula_notes", Json.str(f, "formula")));
        return Reply.json(Json.obj("status", !out.isEmpty(), "message", out.isEmpty() ? "No formula notes" : out.size() + " formula notes", "data", out));
    }

    // Appointment requests ------------------------------------------------------------------

    static JsonObject staffModule(State st, String salonId) {
        for (JsonElement m : Json.arr(st.find("salons", "salon_id", salonId), "modules")) {
            if (Json.str(m.getAsJsonObject(), "module_type").equalsIgnoreCase("Staff2")) return m.getAsJsonObject();
        }
        return null;
    }

    static Reply reservationModule(Req req, List<String> args, State st) {
        JsonObject module = staffModule(st, args.isEmpty() ? "" : args.get(0));
        if (module == null) return Reply.json(Json.obj("status", false, "message", "No appointment module for this salon"));
        return Reply.json(Json.obj("status", true, "module_id", Json.str(module, "module_id")));
    }

    /**
     * Answers a code as plain text: 1 stored; 2 no action; 3 unknown salon or module; 4 no (known) staff; 5 no module or
     * salon id in the path. The picture comes as Base64 text and is kept as a file.
     */
    static Reply reserve(Req req, List<String> args, State st) {
        String code;
        JsonObject module = args.size() < 2 ? null : staffModule(st, args.get(0));
        if (args.size() < 2 || args.get(1).isEmpty()) code = "5";
        else if (module == null || !Json.str(module, "module_id").equals(args.get(1))) code = "3";
        else if (req.get("action").isEmpty()) code = "2";
        else if (AuthApi.staffOf(st, args.get(0), req.get("staff_id")) == null) code = "4";
        else {
            String id = st.nextId("reservations", "reservation_id");
            JsonObject r = Json.obj("reservation_id", id, "salon_id", args.get(0), "module_id", args.get(1), "image", "");
            for (String k : new String[]{"action", "name", "email", "phone", "service", "appdate", "apptime", "info",
                    "service_providers", "status_reservation", "staff_id", "udid", "user_device_type"}) {
                r.addProperty(k, req.get(k));
            }
            if (!req.get("image").isEmpty()) {
                st.files.put("reservations/reservation-" + id + ".png", Base64.getMimeDecoder().decode(req.get("image")));
                r.addProperty("image", "files/reservations/reservation-" + id + ".png");
            }
            st.list("reservations").add(r);
            code = "1";
        }
        return new Reply(200, "text/plain; charset=utf-8", code.getBytes(StandardCharsets.UTF_8));
    }
}
