// Stands in for the app's backend servers: the staff reports (staff dashboard, weekly and summit staff reports).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;
import stubs.backend.ReportsApi.Figures;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

/**
 * Each figure is the asked staff member's, totalled from their sales tickets over the period the path names, against
 * the same dates a year before (see ReportsApi).
 */
final class StaffReportsApi {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    private static final String[][] TILES = {{"Total Revenue", "$", "totalrevenue", "tileWithIconFullWidth"},
            {"Service", "$", "service", "tileWithIcon"}, {"Retail", "$", "retail", "tileWithIcon"}, {"RPCT", "$", "rpct", "tileWithIcon"},
            {"Service & Retail", "$", "totalrevenue", "tileServiceRetail"}};
    private static final String[][] METRICS = {{"Booked", "%", "booked", "tileWithProgress"}, {"Rebook", "%", "rebook", "tileWithProgress"},
            {"Color", "%", "color", "tileWithProgress"}, {"Prebook", "%", "prebook", "tileWithProgress"}};
    private static final String[][][] SUMMIT = {
            {{"New Guest", "", "newguest", "tileWithIcon"}, {"Repeat Guest", "", "repeatguest", "tileWithIcon"}, {"Rebook", "%", "rebook", "tileWithProgress"}},
            {{"Service", "$", "service", "tileWithIcon"}, {"RPST", "$", "rpst", "tileWithIcon"}, {"Color", "%", "color", "tileWithProgress"}},
            {{"Total Revenue", "$", "totalrevenue", "tileWithIconFullWidth"}, {"Retail", "$", "retail", "tileWithIcon"}}};

    private StaffReportsApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("staffdashboardws/getstaffdashboardws", ReportsApi.signed(StaffReportsApi::dashboard));
        routes.put("salonbizstaffdashboardws/getstaffdashboardws", ReportsApi.signed(StaffReportsApi::dashboard));
        routes.put("staffsummitdashboardws/getstaffsummitdashboardws", ReportsApi.signed(StaffReportsApi::summit));
        routes.put("staffweeklyreportsws/getstaffweeklyreportsws", ReportsApi.signed(StaffReportsApi::summit));
        routes.put("staffgraphsws/getinernalgraph", ReportsApi.signed(StaffReportsApi::graph));
        routes.put("salonbizstaffgraphsws/getinernalgraph", ReportsApi.signed(StaffReportsApi::graph));
        routes.put("serviceandretailreportsws/getserviceandretailreports", ReportsApi.signed(StaffReportsApi::serviceAndRetail));
        routes.put("wsserviceandretailreportstest/retailperservicereportsnewws", StaffReportsApi::retailPerService);
        routes.put("wsserviceandretailreportstest/retailservicereportsbasedonskillsetnewws", StaffReportsApi::retailPerService);
    }

    /** The staff member of the salon the request names, with the period of the path; a failed reply otherwise. */
    static Object[] staffAndPeriod(Req req, List<String> args, State st) {
        String bad = ReportsApi.badSignature(req);
        LocalDate[] p = ReportsApi.period(args.isEmpty() ? "" : args.get(0));
        JsonObject staff = st.find("staff", "staff_id", req.get("staff_id"));
        if (bad != null) return new Object[]{ReportsApi.fail(bad)};
        if (staff == null || !Json.str(staff, "salon_id").equals(req.get("salon_id"))) return new Object[]{ReportsApi.fail("Unknown staff member for this salon")};
        if (p == null) return new Object[]{ReportsApi.fail("Unknown period " + String.join("/", args))};
        return new Object[]{null, staff, p};
    }

    static JsonArray tiles(State st, String salonId, String[][] defs, Figures now, Figures before) {
        JsonArray out = new JsonArray();
        for (String[] def : defs) out.add(ReportsApi.tile(st, salonId, def, now, before));
        return out;
    }

    static Reply dashboard(Req req, List<String> args, State st) {
        Object[] sp = staffAndPeriod(req, args, st);
        if (sp[0] != null) return (Reply) sp[0];
        JsonObject staff = (JsonObject) sp[1];
        LocalDate[] p = (LocalDate[]) sp[2];
        String salonId = req.get("salon_id"), staffId = req.get("staff_id");
        JsonObject salon = st.find("salons", "salon_id", salonId);
        Figures now = ReportsApi.figures(st, salonId, staffId, p[0], p[1]);
        Figures before = ReportsApi.figures(st, salonId, staffId, p[0].minusYears(1), p[1].minusYears(1));
        // Forecast: the revenue so far, at the same pace over the whole period (up to the period's last day).
        LocalDate today = LocalDate.now();
        long gone = ChronoUnit.DAYS.between(p[0], today.isBefore(p[1]) ? today : p[1]) + 1, all = ChronoUnit.DAYS.between(p[0], p[1]) + 1;
        double total = now.service + now.retail + now.gift, forecast = gone <= 0 ? total : total * all / gone;
        JsonArray forecasts = new JsonArray();
        forecasts.add(Json.obj("type", "tileWithIconFullWidth", "titleText", "Projected Revenue", "icon", "", "internal_graphs", 0,
                "values", Json.obj("prefix", "$", "postfix", "", "current", ReportsApi.money(forecast), "previous", ReportsApi.money(total), "goal", "")));
        JsonObject owner = ReportsApi.location(req, st, salon, p[0], p[1]);
        JsonObject location = Json.obj("name", Json.str(staff, "name") + " - " + Json.str(salon, "salon_name"),
                "dateRange", p[0].format(SHOWN) + " - " + p[1].format(SHOWN), "tiles", tiles(st, salonId, TILES, now, before),
                "tiles_metrics", tiles(st, salonId, METRICS, now, before), "forecastarray", forecasts,
                "leaders", owner.get("leaders"), "points_leaders", owner.get("points_leaders"), "error_message", "");
        return Reply.json(Json.obj("status", true, "message", "", "data", Json.obj("type", "staff", "location", location)));
    }

    /** Summit and weekly staff reports: clientele, services and results of the staff member's period (weekly: as a list of locations). */
    static Reply summit(Req req, List<String> args, State st) {
        Object[] sp = staffAndPeriod(req, args, st);
        if (sp[0] != null) return (Reply) sp[0];
        JsonObject staff = (JsonObject) sp[1];
        LocalDate[] p = (LocalDate[]) sp[2];
        String salonId = req.get("salon_id"), staffId = req.get("staff_id");
        Figures now = ReportsApi.figures(st, salonId, staffId, p[0], p[1]);
        Figures before = ReportsApi.figures(st, salonId, staffId, p[0].minusYears(1), p[1].minusYears(1));
        JsonObject sections = Json.obj("clientele", tiles(st, salonId, SUMMIT[0], now, before),
                "services", tiles(st, salonId, SUMMIT[1], now, before), "results", tiles(st, salonId, SUMMIT[2], now, before));
        String name = Json.str(staff, "name"), range = p[0].format(SHOWN) + " - " + p[1].format(SHOWN);
        if (req.segments.get(0).equalsIgnoreCase("StaffWeeklyReportsWs")) {
            JsonObject location = sections.deepCopy();
            location.addProperty("name", name);
            location.addProperty("dateRange", range);
            JsonArray locations = new JsonArray();
            locations.add(location);
            return Reply.json(Json.obj("status", true, "message", "", "data", Json.obj("type", "staff", "locations", locations)));
        }
        return Reply.json(Json.obj("status", true, "message", "", "data", Json.obj("location",
                Json.obj("name", name, "dateRange", range, "location", sections))));
    }

    /**
     * The comparison graph: the staff member's figure (graph_type) by week for a period of up to a month, by month
     * for longer ones, against the same dates a year before.
     */
    static Reply graph(Req req, List<String> args, State st) {
        Object[] sp = staffAndPeriod(req, args, st);
        if (sp[0] != null) return (Reply) sp[0];
        LocalDate[] p = (LocalDate[]) sp[2];
        String salonId = req.get("salon_id"), staffId = req.get("staff_id"), type = req.get("graph_type");
        if (new Figures(List.of(), List.of(), p[0], p[1]).metric(type, 0) == null) return ReportsApi.fail("Unknown graph type " + type);
        boolean weeks = ChronoUnit.DAYS.between(p[0], p[1]) < 31;
        JsonArray data = new JsonArray();
        for (LocalDate from = p[0]; !from.isAfter(p[1]); ) {
            LocalDate to = weeks ? from.plusDays(6) : from.withDayOfMonth(from.lengthOfMonth());
            if (to.isAfter(p[1])) to = p[1];
            double now = ReportsApi.figures(st, salonId, staffId, from, to).metric(type, 0);
            double before = ReportsApi.figures(st, salonId, staffId, from.minusYears(1), to.minusYears(1)).metric(type, 0);
            data.add(Json.obj("key", from.format(DateTimeFormatter.ofPattern(weeks ? "MM-dd" : "MMM", java.util.Locale.US)),
                    "current_value", ReportsApi.money(now), "last_year_value", ReportsApi.money(before)));
            from = to.plusDays(1);
        }
        JsonArray values = new JsonArray();
        values.add(Json.obj("location_id", salonId, "location_name", Json.str(st.find("salons", "salon_id", salonId), "salon_name"), "graph_data", data));
        return Reply.json(Json.obj("status", true, "message", "", "start_date", p[0].toString(), "end_date", p[1].toString(), "values", values));
    }

    /**
     * The staff member's retail per service figures of the period; the highest staff member of the salon for
     * prebook, RPCT and average service ticket; the skill set reply adds the averages of the member's group.
     */
    static Reply retailPerService(Req req, List<String> args, State st) {
        LocalDate[] p = ReportsApi.period(args.isEmpty() ? "" : args.get(0));
        String salonId = req.get("salon_id");
        JsonObject staff = st.find("staff", "staff_id", req.get("staff_id"));
        if (p == null) return ReportsApi.fail("Unknown period " + String.join("/", args));
        if (staff == null || !Json.str(staff, "salon_id").equals(salonId)) return ReportsApi.fail("Unknown staff member for this salon");
        Figures f = ReportsApi.figures(st, salonId, req.get("staff_id"), p[0], p[1]);
        JsonObject out = Json.obj("status", true, "message", "", "start_date", p[0].toString(), "end_date", p[1].toString(),
                "retail_per_service", ReportsApi.money(f.metric("rpst", 0)), "RPCT", ReportsApi.money(f.metric("rpct", 0)),
                "RPST", ReportsApi.money(f.metric("rpst", 0)), "new_guest_qty", String.valueOf(f.newGuests),
                "repeated_guest_qty", String.valueOf(f.repeatGuests), "total_service_sales", f.service, "total_retail_price", ReportsApi.money(f.retail),
                "avg_service_ticket", ReportsApi.money(ReportsApi.share(f.service, f.serviceTickets)),
                "avg_retail_ticket", ReportsApi.money(ReportsApi.share(f.retail, f.retailTickets)));
        String[][] highest = {{"highest_prebook_sold_employee", "prebook"}, {"highest_avg_rpct_employee", "rpct"}, {"highest_avg_service_ticket_employee", "avgservice"}};
        boolean team = req.segments.get(1).equalsIgnoreCase("retailServiceReportsBasedOnSkillSetNewWs");
        double[] group = new double[3];
        int members = 0;
        for (String[] h : highest) {
            JsonObject best = null;
            double top = -1;
            for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
                Figures g = ReportsApi.figures(st, salonId, Json.str(s, "staff_id"), p[0], p[1]);
                double v = h[1].equals("avgservice") ? ReportsApi.share(g.service, g.serviceTickets) : g.metric(h[1], 0);
                if (v > top) {
                    top = v;
                    best = s;
                }
                if (h[1].equals("prebook") && Json.str(s, "group").equals(Json.str(staff, "group"))) {
                    members++;
                    group[0] += g.metric("rpct", 0);
                    group[1] += g.metric("rpst", 0);
                    group[2] += g.metric("color", 0);
                }
            }
            out.addProperty(h[0], Json.str(best, "name"));
            out.addProperty(h[0] + "_image", req.url(Json.str(best, "image")));
            out.addProperty(h[0].replace("_employee", "_value").replace("_sold", ""), ReportsApi.money(top));
        }
        if (team) {
            out.addProperty("skill_set_avg_rpct", ReportsApi.money(group[0] / members));
            out.addProperty("skill_set_avg_rpst", ReportsApi.money(group[1] / members));
            out.addProperty("skill_set_color", ReportsApi.money(group[2] / members));
        }
        return Reply.json(out);
    }

    /**
     * The staff member's service and retail sale lines, one entry a line, over the asked range: "lastweeks" the
     * last (weeks) whole weeks up to today, "current_month" this month up to today, "last_month" the month before.
     */
    static Reply serviceAndRetail(Req req, List<String> args, State st) {
        LocalDate today = LocalDate.now(), from;
        switch (req.get("date_range")) {
            case "lastweeks":
                int weeks;
                try {
                    weeks = Integer.parseInt(req.get("weeks"));
                } catch (NumberFormatException e) {
                    return ReportsApi.fail("Weeks must be a number");
                }
                from = today.minusDays(7L * weeks - 1);
                break;
            case "current_month":
                from = today.withDayOfMonth(1);
                break;
            case "last_month":
                from = today.withDayOfMonth(1).minusMonths(1);
                today = from.withDayOfMonth(from.lengthOfMonth());
                break;
            default:
                return ReportsApi.fail("Unknown date range " + req.get("date_range"));
        }
        JsonObject staff = st.find("staff", "staff_id", req.get("staff_id"));
        if (staff == null || !Json.str(staff, "salon_id").equals(req.get("salon_id"))) return ReportsApi.fail("Unknown staff member for this salon");
        JsonArray days = new JsonArray(), services = new JsonArray(), retail = new JsonArray();
        for (LocalDate d = from; !d.isAfter(today); d = d.plusDays(1)) days.add(d.toString());
        for (JsonObject t : ReportsApi.figures(st, req.get("salon_id"), req.get("staff_id"), from, today).inPeriod) {
            for (com.google.gson.JsonElement e : Json.arr(t, "lines")) {
                JsonObject line = e.getAsJsonObject();
                String kind = Json.str(line, "kind"), price = ReportsApi.money(line.get("amount").getAsDouble());
                if (kind.equals("service")) services.add(Json.obj("service_date", ReportsApi.date(t).toString(), "quantity", 1, "price", price));
                if (kind.equals("retail")) retail.add(Json.obj("purchase_date", ReportsApi.date(t).toString(), "quantity", 1, "price", price));
            }
        }
        return Reply.json(Json.obj("status", true, "message", "", "first_day", from.toString(), "last_day", today.toString(),
                "week_days", days, "service_sales", services, "retail_sales", retail));
    }
}
