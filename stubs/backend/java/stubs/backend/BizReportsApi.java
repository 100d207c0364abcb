// Stands in for the app's backend servers: the staff member's biz reports and weekly service goal.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;
import stubs.backend.ReportsApi.Figures;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/** The asked staff member's figures of this month up to today, totalled from their sales tickets. */
final class BizReportsApi {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private BizReportsApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wssalonbizreports/salonbizfullreports", BizReportsApi::full);
        routes.put("wssalonbizreports/staffservicegoalcurrentweek", BizReportsApi::weekly);
    }

    /**
     * The month's retail per service figures, leaders and totals (see StaffReportsApi.retailPerService) with the
     * staff member's goals: the salon's Rebook, Color and Booked goals, the averages of the member's group for
     * RPCT and RPST; today's served clients as the checked in appointments.
     */
    static Reply full(Req req, List<String> args, State st) {
        Reply base = StaffReportsApi.retailPerService(req, List.of("month"), st);
        JsonObject out = JsonParser.parseString(new String(base.body(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!out.get("status").getAsBoolean()) return base;
        String salonId = req.get("salon_id"), staffId = req.get("staff_id");
        JsonObject staff = st.find("staff", "staff_id", staffId);
        LocalDate[] p = ReportsApi.period("month");
        Figures f = ReportsApi.figures(st, salonId, staffId, p[0], p[1]);
        double[] group = new double[2];
        int members = 0;
        for (JsonObject s : st.filter("staff", "salon_id", salonId)) {
            if (!Json.str(s, "group").equals(Json.str(staff, "group"))) continue;
            Figures g = ReportsApi.figures(st, salonId, Json.str(s, "staff_id"), p[0], p[1]);
            members++;
            group[0] += g.metric("rpct", 0);
            group[1] += g.metric("rpst", 0);
        }
        double color = f.metric("color", 0), colorRevenue = 0, todayColor = 0;
        com.google.gson.JsonArray served = new com.google.gson.JsonArray();
        for (JsonObject t : f.inPeriod) {
            boolean today = ReportsApi.date(t).equals(LocalDate.now());
            for (com.google.gson.JsonElement e : Json.arr(t, "lines")) {
                JsonObject line = e.getAsJsonObject();
                if (!line.has("color") || !line.get("color").getAsBoolean()) continue;
                colorRevenue += line.get("amount").getAsDouble();
                if (today) todayColor += line.get("amount").getAsDouble();
            }
            JsonObject client = st.find("clients", "client_id", Json.str(t, "client_id"));
            if (today && client != null) served.add(Json.obj("name", Json.str(client, "first_name") + " " + Json.str(client, "last_name")));
        }
        Figures day = ReportsApi.figures(st, salonId, staffId, LocalDate.now(), LocalDate.now());
        out.addProperty("retail_per_service", String.valueOf(Math.round(f.metric("rpst", 0))));
        out.addProperty("skill_set_avg_rpct", ReportsApi.money(group[0] / members));
        out.addProperty("skill_set_avg_rpst", ReportsApi.money(group[1] / members));
        out.addProperty("skill_set_rebook", ReportsApi.goal(st, salonId, "Rebook"));
        out.addProperty("skill_set_color", ReportsApi.goal(st, salonId, "Color"));
        out.addProperty("skill_set_percentage_booked", ReportsApi.goal(st, salonId, "Booked"));
        out.addProperty("rebook_percentage", f.metric("rebook", 0));
        out.addProperty("percent_booked", ReportsApi.money(f.metric("booked", 0)));
        out.addProperty("currentMonthcolorRevenue", ReportsApi.money(colorRevenue));
        out.addProperty("currentMonthcolorPercentage", ReportsApi.money(color));
        out.addProperty("todaycolorRevenue", ReportsApi.money(todayColor));
        out.addProperty("todaycolorPercentage", ReportsApi.money(day.metric("color", 0)));
        out.add("checked_in_appointments", served);
        return Reply.json(out);
    }

    /** The staff member's service sales of this week (Monday to Sunday) against their weekly service goal. */
    static Reply weekly(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id"), staffId = req.get("staff_id");
        JsonObject goal = null;
        for (JsonObject g : st.filter("staff_service_goals", "staff_id", staffId)) {
            if (Json.str(g, "salon_id").equals(salonId)) goal = g;
        }
        if (goal == null) return ReportsApi.fail("No weekly service goal for this staff member");
        LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
        Figures f = ReportsApi.figures(st, salonId, staffId, monday, monday.plusDays(6));
        return Reply.json(Json.obj("status", true, "message", "", "start_date", monday.format(SHOWN), "end_date", monday.plusDays(6).format(SHOWN),
                "service_revenue", ReportsApi.money(f.service), "staff_service_goal", Json.str(goal, "weekly_goal")));
    }
}
