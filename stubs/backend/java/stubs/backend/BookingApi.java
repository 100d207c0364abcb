// Stands in for the app's backend servers: online booking on the booking host (service types, services, providers, openings, booking).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * "booking_services" says which services of "services" are booked online, their type ("service_types") and the staff
 * who perform them. Openings start on the half hour, inside the employee's working hours ("working_timings" of that
 * weekday), clear of the employee's and the client's appointments; a visit of several services takes them one after
 * the other. Employees are named by emp_iid or staff id; "0" (Any Employee) takes the first one free.
 */
final class BookingApi {
    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HHmm");

    private BookingApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("api/servicetypes", BookingApi::types);
        routes.put("api/services", BookingApi::services);
        routes.put("api/serviceproviders", BookingApi::providers);
        routes.put("api/client_scanforopening", BookingApi::openings);
        routes.put("api/bookingconfirmation", BookingApi::book);
    }

    static Reply fail(String message) {
        return Reply.json(Json.obj("success", false, "message", message));
    }

    static String salon(Req req, List<String> args) {
        return args.isEmpty() ? req.get("salon_id") : args.get(0);
    }

    /** Why the salon can't be booked online, or null. */
    static String closed(State st, String salonId) {
        JsonObject salon = st.find("salons", "salon_id", salonId);
        if (salon == null) return "Unknown salon " + salonId;
        return Json.str(Json.child(salon, "settings"), "show_online_booking").equalsIgnoreCase("Yes") ? null : "Online booking is off for this salon";
    }

    /** The online entry of a service of the salon, or null. */
    static JsonObject online(State st, String salonId, String serviceId) {
        JsonObject service = st.find("services", "service_id", serviceId);
        return service == null || !Json.str(service, "salon_id").equals(salonId) ? null : st.find("booking_services", "service_id", serviceId);
    }

    static boolean performs(JsonObject online, JsonObject staff) {
        for (JsonElement id : Json.arr(online, "staff_ids")) {
            if (id.getAsString().equals(Json.str(staff, "staff_id"))) return true;
        }
        return false;
    }

    static JsonObject employee(State st, String salonId, String id) {
        for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
            if (Json.str(s, "emp_iid").equals(id) || Json.str(s, "staff_id").equals(id)) return s;
        }
        return null;
    }

    static Reply types(Req req, List<String> args, State st) {
        String salonId = salon(req, args);
        if (closed(st, salonId) != null) return fail(closed(st, salonId));
        JsonArray out = new JsonArray();
        for (JsonObject t : st.filter("service_types", "salon_id", salonId)) out.add(Json.obj("id", Json.str(t, "type_id"), "name", Json.str(t, "name")));
        return Reply.json(Json.obj("success", true, "message", out.size() + " service types", "service_types", out));
    }

    /** The salon's online services, of one type ("service_type") or performed by one staff member ("staff_id") when asked. */
    static Reply services(Req req, List<String> args, State st) {
        String salonId = salon(req, args);
        JsonObject staff = req.get("staff_id").isEmpty() ? null : AuthApi.staffOf(st, salonId, req.get("staff_id"));
        if (closed(st, salonId) != null) return fail(closed(st, salonId));
        if (!req.get("staff_id").isEmpty() && staff == null) return fail("Unknown staff member for this salon");
        JsonArray out = new JsonArray();
        for (JsonObject s : st.filter("services", "salon_id", salonId)) {
            JsonObject online = st.find("booking_services", "service_id", Json.str(s, "service_id"));
            if (online == null || staff != null && !performs(online, staff)) continue;
            if (!req.get("service_type").isEmpty() && !Json.str(online, "type_id").equals(req.get("service_type"))) continue;
            JsonObject type = st.find("service_types", "type_id", Json.str(online, "type_id"));
            out.add(Json.obj("service_iid", Json.str(s, "service_id"), "service_cdescript", Json.str(s, "name"), "service_ccode", Json.str(online, "code"),
                    "service_desc", Json.str(s, "duration") + " min", "service_classname", Json.str(type, "name"), "service_subclassname", "",
                    "m_from_to_price", "$" + Json.str(s, "price"), "service_price", Json.obj("nprice", Json.str(s, "price"))));
        }
        return Reply.json(Json.obj("success", true, "message", out.size() + " services", "services", out));
    }

    /** Any Employee first, then each staff member who performs the service. */
    static Reply providers(Req req, List<String> args, State st) {
        String salonId = salon(req, args);
        JsonObject online = online(st, salonId, req.get("service_iid"));
        if (online == null) return fail("This service is not booked online");
        JsonArray out = new JsonArray();
        out.add(Json.obj("employee_iid", "0", "firstname", "", "lastname", ""));
        for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
            if (!performs(online, s)) continue;
            String[] name = Json.str(s, "name").split(" ", 2);
            out.add(Json.obj("employee_iid", Json.str(s, "emp_iid"), "employee_ccode", Json.str(s, "staff_id"), "firstname", name[0],
                    "lastname", name.length > 1 ? name[1] : "", "description", Json.str(s, "designation"), "photo", req.url(Json.str(s, "image"))));
        }
        return Reply.json(Json.obj("success", true, "message", (out.size() - 1) + " providers", "service_providers", out));
    }

    /** The days a date choice names: a keyword, "custom" (from_date .. to_date) or one yyyy-MM-dd day; null when unknown. */
    static List<LocalDate> days(Req req) {
        LocalDate today = LocalDate.now(), from, to;
        switch (req.get("date")) {
            case "first": from = today; to = today.plusDays(30); break;
            case "today": from = to = today; break;
            case "tomorrow": from = to = today.plusDays(1); break;
            case "thisweek": from = today; to = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)); break;
            default:
                try {
                    boolean custom = req.get("date").equals("custom");
                    from = LocalDate.parse(custom ? req.get("from_date") : req.get("date"));
                    to = custom ? LocalDate.parse(req.get("to_date")) : from;
                } catch (DateTimeParseException e) {
                    return null;
                }
        }
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate d = from.isBefore(today) ? today : from; !d.isAfter(to) && out.size() < 62; d = d.plusDays(1)) out.add(d);
        return out;
    }

    /** The start times a time choice allows, as [from, to) minutes of the day; null when unknown. */
    static int[] window(Req req) {
        switch (req.get("time")) {
            case "anytime": return new int[]{0, 1440};
            case "morning": return new int[]{0, 720};
            case "afternoon": return new int[]{720, 1020};
            case "evening": return new int[]{1020, 1440};
            case "custom":
                if (!req.get("from_time").matches("\\d{6}") || !req.get("to_time").matches("\\d{6}")) return null;
                return new int[]{minutes(req.get("from_time")), minutes(req.get("to_time")) + 1};
            default: return null;
        }
    }

    static int minutes(String hhmmss) {
        return Integer.parseInt(hhmmss.substring(0, 2)) * 60 + Integer.parseInt(hhmmss.substring(2, 4));
    }

    /** True when the employee works the whole stretch that day and neither they nor the client have an appointment in it. */
    static boolean free(State st, JsonObject staff, String clientId, LocalDateTime start, LocalDateTime end) {
        if (start.isBefore(LocalDateTime.now())) return false;
        boolean works = false;
        for (JsonElement e : Json.arr(staff, "working_timings")) {
            JsonObject t = e.getAsJsonObject();
            works |= Json.str(t, "day").equalsIgnoreCase(start.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US))
                    && !start.toLocalTime().isBefore(LocalTime.parse(Json.str(t, "start_hour"), HOUR))
                    && !end.toLocalTime().isAfter(LocalTime.parse(Json.str(t, "end_hour"), HOUR)) && end.toLocalDate().equals(start.toLocalDate());
        }
        if (!works) return false;
        for (JsonElement e : st.list("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (!Json.str(a, "staff_id").equals(Json.str(staff, "staff_id")) && !Json.str(a, "client_id").equals(clientId)) continue;
            if (CheckinApi.when(a).isBefore(end) && end(st, a).isAfter(start)) return false;
        }
        return true;
    }

    /** An appointment lasts its own "duration" if it has one, else its service's. */
    static LocalDateTime end(State st, JsonObject a) {
        String minutes = a.has("duration") ? Json.str(a, "duration") : Json.str(st.find("services", "service_id", Json.str(a, "service_id")), "duration");
        return CheckinApi.when(a).plusMinutes(Long.parseLong(minutes));
    }

    /**
     * Openings for the services (service_ids) with their employees (employee_ids, one per service) for the client, on
     * the days and at the times chosen; "first" stops at the first day with any.
     */
    static Reply openings(Req req, List<String> args, State st) {
        String salonId = salon(req, args);
        JsonObject client = st.find("clients", "client_id", req.get("client_id"));
        if (closed(st, salonId) != null) return fail(closed(st, salonId));
        if (client == null || !Json.str(client, "salon_id").equals(salonId)) return fail("Unknown client");
        List<LocalDate> days = days(req);
        if (days == null) return fail("Please choose the dates");
        int[] window = window(req);
        if (window == null) return fail("Please choose the times");
        String[] serviceIds = req.get("service_ids").split(","), employeeIds = req.get("employee_ids").split(",");
        List<JsonObject> services = new ArrayList<>();
        List<List<JsonObject>> candidates = new ArrayList<>();
        for (int i = 0; i < serviceIds.length; i++) {
            JsonObject online = online(st, salonId, serviceIds[i]);
            if (online == null) return fail("Service " + serviceIds[i] + " is not booked online");
            String emp = i < employeeIds.length ? employeeIds[i] : "0";
            List<JsonObject> staff = new ArrayList<>();
            for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
                if (performs(online, s) && (emp.isEmpty() || emp.equals("0") || s == employee(st, salonId, emp))) staff.add(s);
            }
            if (staff.isEmpty()) return fail("No one performs service " + serviceIds[i] + " as asked");
            services.add(st.find("services", "service_id", serviceIds[i]));
            candidates.add(staff);
        }
        JsonArray out = new JsonArray();
        int choice = 0;
        for (LocalDate day : days) {
            for (int m = (window[0] + 29) / 30 * 30; m < window[1]; m += 30) {
                LocalDateTime start = day.atStartOfDay().plusMinutes(m);
                JsonArray visit = new JsonArray();
                for (int i = 0; i < services.size() && visit.size() == i; i++) {
                    LocalDateTime end = start.plusMinutes(Long.parseLong(Json.str(services.get(i), "duration")));
                    for (JsonObject s : candidates.get(i)) {
                        if (!free(st, s, Json.str(client, "client_id"), start, end)) continue;
                        visit.add(Json.obj("ddate", day.toString(), "cday", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                                "cmstarttime", start.format(HHMM), "cmfinishtime", end.format(HHMM), "iempid", Json.str(s, "emp_iid"),
                                "employee", Json.str(s, "name"), "iservid", Json.str(services.get(i), "service_id"),
                                "service", Json.str(services.get(i), "name"), "nprice", Json.str(services.get(i), "price"), "nchoiceno", String.valueOf(choice + 1)));
                        start = end;
                        break;
                    }
                }
                if (visit.size() == services.size()) {
                    choice++;
                    out.addAll(visit);
                }
            }
            if (choice > 0 && req.get("date").equals("first")) break;
        }
        return Reply.json(Json.obj("success", true, "message", choice == 0 ? "No openings for this choice" : choice + " openings", "openings", out));
    }

    /** Books one service of an opening for the client, if that time is still free. */
    static Reply book(Req req, List<String> args, State st) {
        String salonId = salon(req, args);
        JsonObject client = st.find("clients", "client_id", req.get("client_id"));
        JsonObject staff = employee(st, salonId, req.get("iempid"));
        JsonObject online = online(st, salonId, req.get("iservid"));
        if (closed(st, salonId) != null) return fail(closed(st, salonId));
        if (client == null || !Json.str(client, "salon_id").equals(salonId)) return fail("Unknown client");
        if (online == null || staff == null || !performs(online, staff)) return fail("This employee does not perform this service online");
        LocalDateTime start;
        try {
            start = LocalDate.parse(req.get("ddate")).atTime(LocalTime.parse(req.get("cmstarttime"), HHMM));
        } catch (DateTimeParseException e) {
            return fail("Bad date or time");
        }
        JsonObject service = st.find("services", "service_id", req.get("iservid"));
        if (!free(st, staff, Json.str(client, "client_id"), start, start.plusMinutes(Long.parseLong(Json.str(service, "duration"))))) {
            return fail("This time is no longer free");
        }
        String id = st.nextId("appointments", "appointment_id");
        st.list("appointments").add(Json.obj("appointment_id", id, "appointment_iid", "B" + id, "salon_id", salonId,
                "client_id", Json.str(client, "client_id"), "staff_id", Json.str(staff, "staff_id"), "service_id", Json.str(service, "service_id"),
                "days_from_today", ChronoUnit.DAYS.between(LocalDate.now(), start.toLocalDate()), "time", start.format(CheckinApi.TIME),
                "checked_in", "0", "add_ons", new JsonArray()));
        return Reply.json(Json.obj("success", true, "message", Json.str(service, "name") + " with " + Json.str(staff, "name") + " booked for "
                + CheckinApi.name(client) + " on " + start.toLocalDate() + " at " + start.format(CheckinApi.TIME)));
    }
}
