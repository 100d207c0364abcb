// Stands in for the app's backend servers: the owner reports (reports config, dynamic, summit and weekly dashboards, graphs, score card, summit levels, reports and sales) and the pre-consultation form.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every figure is totalled from the salon's sales tickets ("sales": lines of kind service, retail or gift_card,
 * dated years_ago / days_ago before today) for the period the path names, and for the same dates a year before.
 * The dynamic dashboards are signed as the app signs them (HMAC-SHA1 of method, base URL, path, time stamp and
 * salon id, with the app's placeholder key).
 */
final class ReportsApi {
    private static final String KEY = "YOUR_HMAC_SECRET";
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    /** Dashboard tiles: title, unit, metric, tile type. */
    private static final String[][] TILES = {{"Total Revenue", "$", "totalrevenue", "tileWithIconFullWidth"},
            {"Service", "$", "service", "tileWithIcon"}, {"Retail", "$", "retail", "tileWithIcon"}, {"Gift Cards", "$", "giftcards", "tileWithIcon"},
            {"New Guest", "", "newguest", "tileWithIcon"}, {"Repeat Guest", "", "repeatguest", "tileWithIcon"}, {"RPCT", "$", "rpct", "tileWithIcon"},
            {"Booked", "%", "booked", "tileWithProgress"}, {"Rebook", "%", "rebook", "tileWithProgress"}, {"Color", "%", "color", "tileWithProgress"}};
    /** Leader categories: title, metric. */
    private static final String[][] LEADERS = {{"Service", "service"}, {"Retail", "retail"}, {"Booked", "bookedtickets"},
            {"Color", "colortickets"}, {"New Guests", "newguest"}, {"RPST", "rpst"}};

    private ReportsApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("reportswsconfig/getreportswsconfig", ReportsApi::config);
        routes.put("ownerdashboardws/getownerdashboardws", signed(ReportsApi::dashboard));
        routes.put("salonbizownerdashboardws/getownerdashboardws", signed(ReportsApi::dashboard));
        routes.put("salonbizcustomreports/getcustomizedreportsdata", signed(ReportsApi::customSales));
        routes.put("ownersummitdashboardws/getownersummitdashboardws", signed(ReportsApi::summit));
        routes.put("ownerweeklyreportsws/getownerweeklyreportsws", signed(ReportsApi::summit));
        for (String graph : List.of("ownergraphsws", "salonbizownergraphsws", "ownergraphssummitws")) {
            routes.put(graph + "/getinernalgraph", ReportsApi::graph);
        }
        routes.put("scorecardinternalgrpahsownerws/getscorecardinternalgrpahs", ReportsApi::graph);
        routes.put("scorecardreportsownerws/getscorecardreportsws", ReportsApi::scoreCard);
        routes.put("scorecardreportsmangerws/getscorecardreportsws", ReportsApi::scoreCard);
        routes.put("summitlevelsws/getsummitlevelws", ReportsApi::summitLevels);
        routes.put("summitlevelsstaffws/getsummitlevelstaffws", ReportsApi::summitLevels);
        routes.put("summitservicesws", ReportsApi::summitSales);
        routes.put("ownersummitreportsws/getownersummitreportsws", ReportsApi::summitReports);
        routes.put("staffsummitreportsws/getstaffsummitreportsws", ReportsApi::summitReports);
        routes.put("wsforms/form_fields_information", ReportsApi::formFields);
        routes.put("wsforms/save_form_fields_data", ReportsApi::saveForm);
    }

    static Reply fail(String message) {
        return Reply.json(Json.obj("status", false, "message", message));
    }

    // Signature ---------------------------------------------------------------------------------

    /** The route, refused unless the request carries the app's signature. */
    static Route signed(Route route) {
        return (req, args, st) -> req.headers.getFirst("Signature") == null ? fail("Missing signature") : route.handle(req, args, st);
    }

    /** Checks a signature when one is sent; null when it is right or absent. */
    static String badSignature(Req req) {
        String signature = req.headers.getFirst("Signature");
        if (signature == null) return null;
        String text = "POST\n" + req.base() + "\n" + String.join("/", req.segments) + "\nTimeStamp=" + req.headers.getFirst("TimeStamp")
                + "&salon_id=" + req.get("salon_id");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = URLEncoder.encode(Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return expected.equals(signature) ? null : "Invalid signature";
        } catch (Exception e) {
            return "Invalid signature";
        }
    }

    // Periods and figures ------------------------------------------------------------------------

    /** First and last day of a time type, or null when the type is unknown. */
    static LocalDate[] period(String timeType) {
        LocalDate today = LocalDate.now();
        switch (timeType.toLowerCase(Locale.ROOT)) {
            case "today":
                return new LocalDate[]{today, today};
            case "lastweek":
                LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1).minusWeeks(1);
                return new LocalDate[]{monday, monday.plusDays(6)};
            case "thisweek":
                return new LocalDate[]{today.minusDays(today.getDayOfWeek().getValue() - 1), today};
            case "monthly":
            case "month":
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case "lastmonth":
                return new LocalDate[]{today.withDayOfMonth(1).minusMonths(1), today.withDayOfMonth(1).minusDays(1)};
            case "last90days":
            case "threemonths":
                return new LocalDate[]{today.minusDays(89), today};
            case "last180days":
                return new LocalDate[]{today.minusDays(179), today};
            case "yearly":
            case "year":
                return new LocalDate[]{today.withDayOfYear(1), today};
            default:
                return null;
        }
    }

    static LocalDate date(JsonObject ticket) {
        return LocalDate.now().minusYears(ticket.get("years_ago").getAsLong()).minusDays(ticket.get("days_ago").getAsLong());
    }

    /** Totals of one set of tickets over a period; all holds every ticket of the salon (for first and later visits). */
    static final class Figures {
        double service, retail, gift;
        int tickets, serviceTickets, retailTickets, colorTickets, booked, prebooked, rebooked, newGuests, repeatGuests, newBack, repeatBack;
        final List<JsonObject> lines = new ArrayList<>();
        final List<JsonObject> inPeriod = new ArrayList<>();

        Figures(List<JsonObject> mine, List<JsonObject> all, LocalDate from, LocalDate to) {
            Set<String> fresh = new HashSet<>(), guests = new HashSet<>(), back = new HashSet<>();
            for (JsonObject t : mine) {
                LocalDate d = date(t);
                if (d.isBefore(from) || d.isAfter(to)) continue;
                inPeriod.add(t);
                tickets++;
                String client = Json.str(t, "client_id");
                boolean first = true, later = false, hasService = false, hasRetail = false, hasColor = false;
                for (JsonObject o : all) {
                    if (o == t || !Json.str(o, "client_id").equals(client)) continue;
                    first &= !date(o).isBefore(d);
                    later |= date(o).isAfter(d);
                }
                guests.add(client);
                if (first) fresh.add(client);
                if (later) back.add(client);
                for (JsonElement e : Json.arr(t, "lines")) {
                    JsonObject line = e.getAsJsonObject();
                    double amount = line.get("amount").getAsDouble();
                    switch (Json.str(line, "kind")) {
                        case "service":
                            service += amount;
                            hasService = true;
                            hasColor |= line.has("color") && line.get("color").getAsBoolean();
                            break;
                        case "retail":
                            retail += amount;
                            hasRetail = true;
                            break;
                        case "gift_card":
                            gift += amount;
                            break;
                    }
                    lines.add(line);
                }
                serviceTickets += hasService ? 1 : 0;
                retailTickets += hasRetail ? 1 : 0;
                colorTickets += hasColor ? 1 : 0;
                booked += t.get("walk_in").getAsBoolean() ? 0 : 1;
                prebooked += t.get("prebooked").getAsBoolean() ? 1 : 0;
                rebooked += later ? 1 : 0;
            }
            newGuests = fresh.size();
            repeatGuests = guests.size() - fresh.size();
            for (String c : back) {
                if (fresh.contains(c)) newBack++;
                else repeatBack++;
            }
        }

        /** A figure by its name in any of the app's spellings (tile titles, graph types, score card keys); null if unknown. */
        Double metric(String name, double hours) {
            switch (name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "")) {
                case "service": case "servicesales":
                    return service;
                case "retail": case "retailsales":
                    return retail;
                case "giftcards":
                    return gift;
                case "totalrevenue": case "totalsales":
                    return service + retail + gift;
                case "newguest": case "newguests": case "newcustomer":
                    return (double) newGuests;
                case "repeatguest": case "existingcustomer":
                    return (double) repeatGuests;
                case "rpct":
                    return share(retail, tickets);
                case "rpst":
                    return share(retail, serviceTickets);
                case "booked": case "percentbooked": case "percentagebooked": case "bookingpercentage":
                    return share(100.0 * booked, tickets);
                case "rebook":
                    return share(100.0 * rebooked, tickets);
                case "prebook": case "prebookingpercentage":
                    return share(100.0 * prebooked, tickets);
                case "color":
                    return share(100.0 * colorTickets, serviceTickets);
                case "guestpurchasingretail":
                    return share(100.0 * retailTickets, tickets);
                case "hourlyservicesales":
                    return hours == 0 ? 0 : service / hours;
                case "newguestsreturns":
                    return share(100.0 * newBack, newGuests);
                case "repeatguestsreturned":
                    return share(100.0 * repeatBack, repeatGuests);
                case "bookedtickets":
                    return (double) booked;
                case "colortickets":
                    return (double) colorTickets;
                default:
                    return null;
            }
        }
    }

    static double share(double part, int of) {
        return of == 0 ? 0 : part / of;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** Whole counts without decimals, other figures with two. */
    static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : money(v);
    }

    static List<JsonObject> tickets(State st, String salonId) {
        return st.filter("sales", "salon_id", salonId);
    }

    static Figures figures(State st, String salonId, String staffId, LocalDate from, LocalDate to) {
        List<JsonObject> all = tickets(st, salonId), mine = all;
        if (staffId != null) mine = Json.filter(Json.toArray(all), "staff_id", staffId);
        return new Figures(mine, all, from, to);
    }

    /** Hours the salon's staff are scheduled to work over the period (from their weekly working timings). */
    static double hours(State st, String salonId, LocalDate from, LocalDate to) {
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        double hours = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
                for (JsonElement e : Json.arr(s, "working_timings")) {
                    JsonObject t = e.getAsJsonObject();
                    if (!Json.str(t, "day_number").equals(String.valueOf(d.getDayOfWeek().getValue()))) continue;
                    hours += ChronoUnit.MINUTES.between(LocalTime.parse(Json.str(t, "start_hour"), clock), LocalTime.parse(Json.str(t, "end_hour"), clock)) / 60.0;
                }
            }
        }
        return hours;
    }

    /** The salons of the staff member's e-mail (the salon's owner when no staff id is sent), the asked salon first. */
    static List<JsonObject> locations(State st, String salonId, String staffId) {
        JsonObject staff = staffId.isEmpty() ? null : st.find("staff", "staff_id", staffId);
        if (staff == null) {
            for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
                if (Json.str(s, "role").equalsIgnoreCase("Owner")) staff = s;
            }
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(st.find("salons", "salon_id", salonId));
        for (JsonObject s : staff == null ? List.<JsonObject>of() : st.filter("staff", "email", Json.str(staff, "email"))) {
            JsonObject salon = st.find("salons", "salon_id", Json.str(s, "salon_id"));
            if (salon != null && !out.contains(salon)) out.add(salon);
        }
        return out;
    }

    static String goal(State st, String salonId, String title) {
        for (JsonObject g : st.filter("report_goals", "salon_id", salonId)) {
            if (Json.str(g, "title").equalsIgnoreCase(title)) return Json.str(g, "goal");
        }
        return "";
    }

    // Dashboards --------------------------------------------------------------------------------

    static Reply config(Req req, List<String> args, State st) {
        JsonObject salon = st.find("salons", "salon_id", req.get("salon_id"));
        if (salon == null || !salon.has("reports_config")) return fail("No reports are set up for salon " + req.get("salon_id"));
        return Reply.json(Json.obj("status", true, "message", "", "data", salon.get("reports_config")));
    }

    static JsonObject tile(State st, String salonId, String[] def, Figures now, Figures before) {
        double current = now.metric(def[2], 0), previous = before.metric(def[2], 0);
        boolean money = def[1].equals("$");
        String goal = goal(st, salonId, def[0]);
        return Json.obj("type", def[3], "titleText", def[0], "icon", "", "internal_graphs", 1, "goal", goal,
                "values", Json.obj("prefix", money ? "$" : "", "postfix", def[1].equals("%") ? "%" : "",
                        "current", money ? money(current) : number(current), "previous", money ? money(previous) : number(previous), "goal", goal));
    }

    /** Leaders of the period by value: per category the staff member of the salons with the highest figure. */
    static JsonArray leaders(Req req, State st, List<String> salonIds, LocalDate from, LocalDate to) {
        JsonArray out = new JsonArray();
        for (String[] category : LEADERS) {
            JsonObject best = null;
            double top = 0;
            for (String salonId : salonIds) {
                for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
                    double v = figures(st, salonId, Json.str(s, "staff_id"), from, to).metric(category[1], 0);
                    if (v > top) {
                        top = v;
                        best = s;
                    }
                }
            }
            if (best == null) continue;
            boolean money = category[1].equals("service") || category[1].equals("retail") || category[1].equals("rpst");
            out.add(Json.obj("title", category[0], "name", Json.str(best, "name"), "image", req.url(Json.str(best, "image")),
                    "value", money ? "$" + money(top) : number(top)));
        }
        return out;
    }

    static JsonObject location(Req req, State st, JsonObject salon, LocalDate from, LocalDate to) {
        String id = Json.str(salon, "salon_id");
        Figures now = figures(st, id, null, from, to), before = figures(st, id, null, from.minusYears(1), to.minusYears(1));
        JsonArray tiles = new JsonArray();
        for (String[] def : TILES) tiles.add(tile(st, id, def, now, before));
        List<JsonObject> staff = new ArrayList<>(st.filter("staff", "salon_id", id));
        staff.removeIf(s -> Json.str(s, "total_points").isEmpty() || Double.parseDouble(Json.str(s, "total_points")) <= 0);
        staff.sort(Comparator.comparingDouble((JsonObject s) -> Double.parseDouble(Json.str(s, "total_points"))).reversed());
        JsonArray points = new JsonArray();
        for (JsonObject s : staff.subList(0, Math.min(10, staff.size()))) {
            points.add(Json.obj("title", "Points", "name", Json.str(s, "name"), "image", req.url(Json.str(s, "image")), "value", Json.str(s, "total_points")));
        }
        return Json.obj("name", Json.str(salon, "salon_name"), "dateRange", from.format(SHOWN) + " - " + to.format(SHOWN), "tiles", tiles,
                "leaders", leaders(req, st, List.of(id), from, to), "points_leaders", points, "error_message", "");
    }

    static Reply dashboard(Req req, List<String> args, State st) {
        String bad = badSignature(req);
        LocalDate[] p = period(args.isEmpty() ? "" : args.get(0));
        JsonObject salon = st.find("salons", "salon_id", req.get("salon_id"));
        if (bad != null || salon == null || p == null) {
            return fail(bad != null ? bad : salon == null ? "Unknown salon " + req.get("salon_id") : "Unknown period " + String.join("/", args));
        }
        JsonArray locations = new JsonArray();
        locations.add(location(req, st, salon, p[0], p[1]));
        return Reply.json(Json.obj("status", true, "message", "", "data", Json.obj("type", "owner", "locations", locations)));
    }

    /** The dashboard of the dates the owner picked (yyyy-MM-dd, from on or before to). */
    static Reply customSales(Req req, List<String> args, State st) {
        String bad = badSignature(req);
        JsonObject salon = st.find("salons", "salon_id", req.get("salon_id"));
        if (bad != null || salon == null) return fail(bad != null ? bad : "Unknown salon " + req.get("salon_id"));
        LocalDate from, to;
        try {
            from = LocalDate.parse(req.get("from_date"));
            to = LocalDate.parse(req.get("to_date"));
        } catch (DateTimeParseException e) {
            return fail("Please pick both dates");
        }
        if (from.isAfter(to)) return fail("From date must be on or before To date");
        return Reply.json(Json.obj("status", true, "message", "", "data", location(req, st, salon, from, to)));
    }

    /** Summit and weekly dashboards: clientele, services and results of the period against a year before. */
    static Reply summit(Req req, List<String> args, State st) {
        String bad = badSignature(req);
        LocalDate[] p = period(args.isEmpty() ? "" : args.get(0));
        JsonObject salon = st.find("salons", "salon_id", req.get("salon_id"));
        if (bad != null || salon == null || p == null) {
            return fail(bad != null ? bad : salon == null ? "Unknown salon " + req.get("salon_id") : "Unknown period " + String.join("/", args));
        }
        String id = Json.str(salon, "salon_id");
        Figures now = figures(st, id, null, p[0], p[1]), before = figures(st, id, null, p[0].minusYears(1), p[1].minusYears(1));
        JsonObject sections = new JsonObject();
        String[][][] groups = {{{"New Guest", "", "newguest", "tileWithIcon"}, {"Repeat Guest", "", "repeatguest", "tileWithIcon"}, {"Rebook", "%", "rebook", "tileWithProgress"}},
                {{"Service", "$", "service", "tileWithIcon"}, {"RPST", "$", "rpst", "tileWithIcon"}, {"Color", "%", "color", "tileWithProgress"}},
                {{"Total Revenue", "$", "totalrevenue", "tileWithIconFullWidth"}, {"Retail", "$", "retail", "tileWithIcon"}, {"Gift Cards", "$", "giftcards", "tileWithIcon"}}};
        String[] names = {"clientele", "services", "results"};
        for (int g = 0; g < groups.length; g++) {
            JsonArray tiles = new JsonArray();
            for (String[] def : groups[g]) tiles.add(tile(st, id, def, now, before));
            sections.add(names[g], tiles);
        }
        String range = p[0].format(SHOWN) + " - " + p[1].format(SHOWN);
        return Reply.json(Json.obj("status", true, "message", "", "data",
                Json.obj("location", Json.obj("name", Json.str(salon, "salon_name"), "dateRange", range, "location", sections))));
    }

    /**
     * One graph per location of the owner (or the staff member sent): the asked figure (graph_type) by week for a
     * period of up to a month, by month for longer ones, against the same dates a year before.
     */
    static Reply graph(Req req, List<String> args, State st) {
        String bad = badSignature(req);
        LocalDate[] p = period(args.isEmpty() ? "" : args.get(0));
        JsonObject salon = st.find("salons", "salon_id", req.get("salon_id"));
        String type = req.get("graph_type");
        if (bad != null || salon == null || p == null) {
            return fail(bad != null ? bad : salon == null ? "Unknown salon " + req.get("salon_id") : "Unknown period " + String.join("/", args));
        }
        if (new Figures(List.of(), List.of(), p[0], p[1]).metric(type, 0) == null) return fail("Unknown graph type " + type);
        boolean weeks = ChronoUnit.DAYS.between(p[0], p[1]) < 31;
        JsonArray values = new JsonArray();
        for (JsonObject location : locations(st, req.get("salon_id"), req.get("staff_id"))) {
            String id = Json.str(location, "salon_id");
            JsonArray data = new JsonArray();
            for (LocalDate from = p[0]; !from.isAfter(p[1]); ) {
                LocalDate to = weeks ? from.plusDays(6) : from.withDayOfMonth(from.lengthOfMonth());
                if (to.isAfter(p[1])) to = p[1];
                String key = weeks ? from.format(DateTimeFormatter.ofPattern("MM-dd")) : from.format(DateTimeFormatter.ofPattern("MMM", Locale.US));
                double now = figures(st, id, null, from, to).metric(type, hours(st, id, from, to));
                LocalDate lastFrom = from.minusYears(1), lastTo = to.minusYears(1);
                double before = figures(st, id, null, lastFrom, lastTo).metric(type, hours(st, id, lastFrom, lastTo));
                data.add(Json.obj("key", key, "current_value", money(now), "last_year_value", money(before)));
                from = to.plusDays(1);
            }
            values.add(Json.obj("location_id", id, "location_name", Json.str(location, "salon_name"), "graph_data", data));
        }
        String kind = type.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        boolean rate = type.contains("%") || List.of("rpct", "rpst", "booked", "rebook", "prebook", "color").contains(kind) || kind.contains("percentage");
        return Reply.json(Json.obj("status", true, "message", "", "values", values, "show_table", true, "show_average", rate));
    }

    // Score card --------------------------------------------------------------------------------

    static Reply scoreCard(Req req, List<String> args, State st) {
        LocalDate[] p = period(args.isEmpty() ? "" : args.get(0));
        JsonObject staff = st.find("staff", "staff_id", req.get("staff_id"));
        if (p == null || staff == null || !Json.str(staff, "salon_id").equals(req.get("salon_id"))) {
            return fail(p == null ? "Unknown period " + String.join("/", args) : "Unknown staff member for this salon");
        }
        double total = 0, service = 0, retail = 0;
        JsonArray locations = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject location : locations(st, req.get("salon_id"), req.get("staff_id"))) {
            String id = Json.str(location, "salon_id");
            ids.add(id);
            Figures f = figures(st, id, null, p[0], p[1]);
            double hours = hours(st, id, p[0], p[1]);
            total += f.metric("total_sales", 0);
            service += f.service;
            retail += f.retail;
            JsonObject data = Json.obj("leaders", leaders(req, st, List.of(id), p[0], p[1]));
            for (String key : List.of("total_sales", "service_sales", "retail_sales", "hourly_service_sales", "booking_percentage",
                    "guest_purchasing_retail", "prebooking_percentage", "new_guests_returns", "repeat_guests_returned")) {
                data.addProperty(key, money(f.metric(key, hours)));
            }
            locations.add(Json.obj("location_name", Json.str(location, "salon_name"), "location_id", id, "data", data));
        }
        return Reply.json(Json.obj("status", true, "message", "", "start_date", p[0].toString(), "end_date", p[1].toString(),
                "locations_total", Json.obj("total_sales", total, "service_sales", service, "retail_sales", retail, "leaders", leaders(req, st, ids, p[0], p[1])),
                "locations", locations));
    }

    // Summit levels and sales -------------------------------------------------------------------

    /**
     * The salon's levels; a staff request (staff_id) starts with the member's own last 30 days, naming the highest
     * level whose service sales they reach.
     */
    static Reply summitLevels(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id");
        if (st.find("salons", "salon_id", salonId) == null) return fail("Unknown salon " + salonId);
        List<JsonObject> levels = st.filter("summit_levels", "salon_id", salonId);
        JsonArray out = new JsonArray();
        if (!req.get("staff_id").isEmpty()) {
            JsonObject staff = st.find("staff", "staff_id", req.get("staff_id"));
            if (staff == null || !Json.str(staff, "salon_id").equals(salonId)) return fail("Unknown staff member for this salon");
            Figures f = figures(st, salonId, req.get("staff_id"), LocalDate.now().minusDays(29), LocalDate.now());
            String reached = "no level yet", commission = "0";
            for (JsonObject level : levels) {
                if (f.service >= Double.parseDouble(Json.str(level, "service_sales"))) {
                    reached = Json.str(level, "level_name");
                    commission = Json.str(level, "commission");
                }
            }
            out.add(Json.obj("level_name", Json.str(staff, "name") + ", last 30 days: " + reached, "repeats", String.valueOf(f.repeatGuests),
                    "prebook", money(f.metric("prebook", 0)), "chemicals", String.valueOf(f.colorTickets),
                    "service_sales", money(f.service), "retail_guest", money(f.metric("guest_purchasing_retail", 0)), "commission", commission));
        }
        for (JsonObject level : levels) {
            JsonObject o = level.deepCopy();
            o.remove("salon_id");
            out.add(o);
        }
        return Reply.json(Json.obj("status", true, "message", "", "data", out));
    }

    /** Path: getSummitOwnerServices / getSummitOwnerRetail (per staff member) or getSummitServices / getSummitRetailSales (the staff member's lines). */
    static Reply summitSales(Req req, List<String> args, State st) {
        String what = args.isEmpty() ? "" : args.get(0).toLowerCase(Locale.ROOT);
        String kind = what.contains("retail") ? "retail" : "service";
        boolean owner = what.contains("owner");
        if (!what.startsWith("getsummit")) return fail("Unknown summit sales report " + what);
        LocalDate from;
        try {
            from = LocalDate.parse("01 " + req.get("month") + " " + req.get("year"), DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
        } catch (DateTimeParseException e) {
            return fail("Month and year are required (e.g. Jan, 2025)");
        }
        LocalDate to = from.withDayOfMonth(from.lengthOfMonth());
        String salonId = req.get("salon_id");
        JsonArray out = new JsonArray();
        for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
            if (!owner && !Json.str(s, "staff_id").equals(req.get("staff_id"))) continue;
            Figures f = figures(st, salonId, Json.str(s, "staff_id"), from, to);
            if (owner) {
                double sum = kind.equals("retail") ? f.retail : f.service;
                if (sum > 0) out.add(Json.obj("image", req.url(Json.str(s, "image")), "emp_name", Json.str(s, "name"), "service_sales", money(sum)));
                continue;
            }
            for (JsonObject t : f.inPeriod) {
                JsonObject client = st.find("clients", "client_id", Json.str(t, "client_id"));
                for (JsonElement e : Json.arr(t, "lines")) {
                    JsonObject line = e.getAsJsonObject();
                    if (!Json.str(line, "kind").equals(kind)) continue;
                    out.add(Json.obj("client_name", client == null ? "" : Json.str(client, "first_name") + " " + Json.str(client, "last_name"),
                            "description", Json.str(line, "item"), "service_date", date(t).toString(), "price", money(line.get("amount").getAsDouble()), "quantity", 1));
                }
            }
        }
        return Reply.json(Json.obj("status", true, "message", out.isEmpty() ? "No sales in " + req.get("month") + " " + req.get("year") : "", "data", out));
    }

    /**
     * Summit reports of a year: each month of it up to this one ("January".."December") with its service and retail
     * sales, for the salon or, with staff_id, for that staff member.
     */
    static Reply summitReports(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id"), staffId = req.get("staff_id");
        if (st.find("salons", "salon_id", salonId) == null) return fail("Unknown salon " + salonId);
        JsonObject staff = staffId.isEmpty() ? null : st.find("staff", "staff_id", staffId);
        if (!staffId.isEmpty() && (staff == null || !Json.str(staff, "salon_id").equals(salonId))) return fail("Unknown staff member for this salon");
        if (!req.get("year").matches("\\d{4}")) return fail("Year is required (e.g. 2025)");
        int year = Integer.parseInt(req.get("year"));
        JsonObject months = new JsonObject();
        for (LocalDate from = LocalDate.of(year, 1, 1); from.getYear() == year && !from.isAfter(LocalDate.now()); from = from.plusMonths(1)) {
            Figures f = figures(st, salonId, staff == null ? null : staffId, from, from.withDayOfMonth(from.lengthOfMonth()));
            months.add(from.getMonth().getDisplayName(TextStyle.FULL, Locale.US), Json.obj("service_sales", money(f.service), "retail_sales", money(f.retail)));
        }
        return Reply.json(Json.obj("status", true, "message", "", "data", months));
    }

    // Pre-consultation form ---------------------------------------------------------------------

    static JsonObject form(State st, String salonId, String formType, String formId) {
        for (JsonObject f : st.filter("forms", "salon_id", salonId)) {
            if (Json.str(f, "form_type").equals(formType) || Json.str(f, "form_id").equals(formId)) return f;
        }
        return null;
    }

    static Reply formFields(Req req, List<String> args, State st) {
        JsonObject form = form(st, req.get("salon_id"), req.get("form_type"), null);
        if (form == null) return fail("No " + req.get("form_type") + " form for salon " + req.get("salon_id"));
        return Reply.json(Json.obj("status", true, "message", "", "form_id", Json.str(form, "form_id"), "fields", Json.arr(form, "fields")));
    }

    /** Keeps the client's answers when every field of the salon's form has one. */
    static Reply saveForm(Req req, List<String> args, State st) {
        JsonObject form = form(st, req.get("salon_id"), null, req.get("form_id"));
        if (form == null || req.json == null) return fail("No form " + req.get("form_id") + " for salon " + req.get("salon_id"));
        Map<String, String> answers = new LinkedHashMap<>();
        for (JsonElement e : Json.arr(req.json.getAsJsonObject(), "fields_list")) {
            answers.put(Json.str(e.getAsJsonObject(), "form_salon_field_id"), Json.str(e.getAsJsonObject(), "form_salon_field_value").trim());
        }
        for (JsonElement e : Json.arr(form, "fields")) {
            JsonObject field = e.getAsJsonObject();
            if (answers.getOrDefault(Json.str(field, "form_salon_field_id"), "").isEmpty()) {
                return fail("Please answer \"" + Json.str(field, "form_salon_field_label") + "\"");
            }
        }
        st.list("form_submissions").add(Json.obj("form_id", Json.str(form, "form_id"), "salon_id", req.get("salon_id"),
                "client_id", req.get("client_id"), "appointment_id", req.get("appointment_id"), "answers", Json.GSON.toJsonTree(answers)));
        return Reply.json(Json.obj("status", true, "message", "Form saved for client " + req.get("client_id")));
    }
}
