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
        routes.put("staffsummitdashboardws/getstaffsummitdashboardws", ReportsApi.signed(StaffReportsApi::summit));
        routes.put("staffweeklyreportsws/getstaffweeklyreportsws", ReportsApi.signed(StaffReportsApi::summit));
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

    /** Summit and weekly staff reports: clientele, services and results of the staff member's period. */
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
        return Reply.json(Json.obj("status", true, "message", "", "data", Json.obj("location",
                Json.obj("name", Json.str(staff, "name"), "dateRange", p[0].format(SHOWN) + " - " + p[1].format(SHOWN), "location", sections))));
    }
}
