// Stands in for the app's backend servers: the owner's specials, app reviews, alerts and the dashboard report.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class OwnerApi {
    /** The keys of a special as the app sends them (the image comes as the "specialsImage" file part). */
    private static final List<String> SPECIAL_KEYS = List.of("specialsTitle", "specialsDescription", "specialsStartDate",
            "specialsEndDate", "specialsVideoURL", "dateSpecific", "specialsStatus", "pushToUsers");

    private OwnerApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsowner/specialsadd", OwnerApi::addSpecial);
        routes.put("wsowner/specialsupdate", OwnerApi::updateSpecial);
        routes.put("wsowner/specialsdelete", OwnerApi::deleteSpecial);
        routes.put("wsowner/specialslist", OwnerApi::specials);
        routes.put("wsowner/reviewslist", OwnerApi::reviews);
        routes.put("wsowner/reviewupdatedelete", OwnerApi::updateDeleteReview);
        routes.put("wsowner/sendalerts", OwnerApi::sendAlert);
        routes.put("wsowner/alertshistory", OwnerApi::alerts);
        routes.put("wsserviceandretailreportstest/ownerreportscron", OwnerApi::dashboard);
        routes.put("wssalonbizownerreports/salonbizownerfullreports", OwnerApi::dashboard);
    }

    static Reply fail(String message) {
        return Reply.json(Json.obj("status", false, "message", message));
    }

    static Reply ok(String message, Object... kv) {
        JsonObject o = Json.obj("status", true, "message", message);
        for (int i = 0; i + 1 < kv.length; i += 2) Json.put(o, (String) kv[i], kv[i + 1]);
        return Reply.json(o);
    }

    // Specials ------------------------------------------------------------------------------

    /** The salon's specials module must be the one named: specials belong to a salon's module. */
    static String checkModule(State st, String salonId, String moduleId) {
        JsonObject salon = st.find("salons", "salon_id", salonId);
        if (salon == null) return "Unknown salon " + salonId;
        JsonObject module = Json.find(Json.arr(salon, "modules"), "module_id", moduleId);
        return module != null && Json.str(module, "module_type").equalsIgnoreCase("Specials") ? null : "Specials module " + moduleId + " not found";
    }

    static Reply addSpecial(Req req, List<String> args, State st) {
        String error = checkModule(st, req.get("salon_id"), req.get("module_id"));
        if (error != null) return fail(error);
        if (req.get("specialsTitle").isEmpty()) return fail("Please enter a title for the special");
        String id = st.nextId("specials", "specialsId");
        JsonObject special = Json.obj("specialsId", id, "salon_id", req.get("salon_id"), "module_id", req.get("module_id"), "specialsImage", "");
        for (String k : SPECIAL_KEYS) special.addProperty(k, req.get(k));
        storeImage(req, st, special);
        st.list("specials").add(special);
        return ok("Special \"" + req.get("specialsTitle") + "\" added", "specialsId", id);
    }

    /** Changes the fields sent; a new image replaces the old one. */
    static Reply updateSpecial(Req req, List<String> args, State st) {
        JsonObject special = ownSpecial(st, req);
        if (special == null) return fail("No special " + req.get("specialsId") + " in this salon");
        for (String k : SPECIAL_KEYS) {
            if (req.params.containsKey(k)) special.addProperty(k, req.get(k));
        }
        if (Json.str(special, "specialsTitle").isEmpty()) return fail("Please enter a title for the special");
        storeImage(req, st, special);
        return ok("Special \"" + Json.str(special, "specialsTitle") + "\" updated");
    }

    static Reply deleteSpecial(Req req, List<String> args, State st) {
        JsonObject special = ownSpecial(st, req);
        if (special == null) return fail("No special " + req.get("specialsId") + " in this salon");
        st.list("specials").remove(special);
        st.files.remove(Json.str(special, "specialsImage").replaceFirst("^files/", ""));
        return ok("Special \"" + Json.str(special, "specialsTitle") + "\" deleted");
    }

    static Reply specials(Req req, List<String> args, State st) {
        String error = checkModule(st, req.get("salon_id"), req.get("module_id"));
        if (error != null) return fail(error);
        JsonArray out = new JsonArray();
        for (JsonObject s : st.filter("specials", "module_id", req.get("module_id"))) {
            if (!Json.str(s, "salon_id").equals(req.get("salon_id"))) continue;
            JsonObject o = s.deepCopy();
            o.remove("salon_id");
            o.remove("module_id");
            o.addProperty("specialsImage", req.url(Json.str(s, "specialsImage")));
            out.add(o);
        }
        return ok(out.isEmpty() ? "No specials yet" : out.size() + " specials", "specials", out);
    }

    static JsonObject ownSpecial(State st, Req req) {
        JsonObject special = st.find("specials", "specialsId", req.get("specialsId"));
        return special != null && Json.str(special, "salon_id").equals(req.get("salon_id"))
                && Json.str(special, "module_id").equals(req.get("module_id")) ? special : null;
    }

    /** Keeps the uploaded "specialsImage" part under /files/specials/ and points the special at it. */
    static void storeImage(Req req, State st, JsonObject special) {
        Req.Upload image = req.uploads.get("specialsImage");
        if (image == null) return;
        st.files.remove(Json.str(special, "specialsImage").replaceFirst("^files/", ""));
        String name = "specials/" + Json.str(special, "specialsId") + "-" + image.fileName().replaceAll("[^A-Za-z0-9._-]", "_");
        st.files.put(name, image.bytes());
        special.addProperty("specialsImage", "files/" + name);
    }

    // Reviews -------------------------------------------------------------------------------

    /** Path: salon id, page size, page (from 1); newest first. */
    static Reply reviews(Req req, List<String> args, State st) {
        if (args.size() < 3) return fail("Expected /reviewsList/{salon_id}/{size}/{page}");
        String salonId = args.get(0);
        int size, page;
        try {
            size = Integer.parseInt(args.get(1));
            page = Integer.parseInt(args.get(2));
        } catch (NumberFormatException e) {
            return fail("Page size and page must be numbers");
        }
        if (st.find("salons", "salon_id", salonId) == null) return fail("Unknown salon " + salonId);
        if (size < 1 || page < 1) return fail("Pages start at 1 and hold at least one review");
        List<JsonObject> all = new ArrayList<>(st.filter("reviews", "salon_id", salonId));
        all.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "date")).thenComparing(r -> Long.parseLong(Json.str(r, "review_id"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            JsonObject client = st.find("clients", "client_id", Json.str(r, "client_id"));
            String name = client == null ? "" : Json.str(client, "first_name") + " " + Json.str(client, "last_name").charAt(0) + ".";
            out.add(Json.obj("review_id", Json.str(r, "review_id"), "client_name", name, "rating", r.get("rating"),
                    "review", Json.str(r, "review"), "status", Json.str(r, "status"), "date", Json.str(r, "date")));
        }
        return ok("Page " + page + " of " + Math.max(1, (all.size() + size - 1) / size), "reviews", out);
    }

    /** action "update" sets the status (Published or Hidden); "delete" removes the review. */
    static Reply updateDeleteReview(Req req, List<String> args, State st) {
        JsonObject review = st.find("reviews", "review_id", req.get("review_id"));
        if (review == null || !Json.str(review, "salon_id").equals(req.get("salon_id"))) {
            return fail("No review " + req.get("review_id") + " in this salon");
        }
        switch (req.get("action").toLowerCase(Locale.ROOT)) {
            case "delete":
                st.list("reviews").remove(review);
                return ok("Review deleted");
            case "update":
                String status = req.get("status");
                if (!status.equalsIgnoreCase("Published") && !status.equalsIgnoreCase("Hidden")) {
                    return fail("Status must be Published or Hidden");
                }
                review.addProperty("status", status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase());
                return ok("Review " + Json.str(review, "status").toLowerCase());
            default:
                return fail("Action must be update or delete");
        }
    }

    // Alerts --------------------------------------------------------------------------------

    /** Path: Customer (the salon's clients) or Staff (its staff). */
    static Reply sendAlert(Req req, List<String> args, State st) {
        String to = args.isEmpty() ? "" : args.get(0);
        String salonId = req.get("salon_id");
        if (st.find("salons", "salon_id", salonId) == null) return fail("Unknown salon " + salonId);
        if (!to.equalsIgnoreCase("Customer") && !to.equalsIgnoreCase("Staff")) return fail("Alerts go to Customer or Staff");
        if (req.get("message").isEmpty()) return fail("Please enter the alert message");
        boolean staff = to.equalsIgnoreCase("Staff");
        int recipients = st.filter(staff ? "staff" : "clients", "salon_id", salonId).size();
        String id = st.nextId("alerts", "alert_id");
        st.list("alerts").add(Json.obj("alert_id", id, "salon_id", salonId, "sent_to", staff ? "Staff" : "Customer",
                "message", req.get("message"), "recipients", recipients, "sent_at", LocalDateTime.now().withNano(0).toString()));
        return ok("Alert sent to " + recipients + (staff ? " staff members" : " clients"), "alert_id", id);
    }

    static Reply alerts(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id");
        if (st.find("salons", "salon_id", salonId) == null) return fail("Unknown salon " + salonId);
        List<JsonObject> mine = new ArrayList<>(st.filter("alerts", "salon_id", salonId));
        mine.sort(Comparator.comparing((JsonObject a) -> Long.parseLong(Json.str(a, "alert_id"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject a : mine) {
            JsonObject o = a.deepCopy();
            o.remove("salon_id");
            out.add(o);
        }
        return ok(out.isEmpty() ? "No alerts sent yet" : out.size() + " alerts", "alerts", out);
    }

    // Dashboard -----------------------------------------------------------------------------

    /**
     * The owner dashboard of the period in the path (Today, Lastweek, Monthly, Lastmonth, Last90days/threemonths,
     * Yearly) against the same dates a year before, totalled from the salon's sales tickets.
     */
    static Reply dashboard(Req req, List<String> args, State st) {
        JsonObject salon = st.find("salons", "salon_id", req.get("salon_id"));
        if (salon == null) return fail("Unknown salon " + req.get("salon_id"));
        LocalDate today = LocalDate.now(), from;
        LocalDate to = today;
        switch ((args.isEmpty() ? "" : args.get(0)).toLowerCase(Locale.ROOT)) {
            case "today":
                from = today;
                break;
            case "lastweek":
                from = today.with(DayOfWeek.MONDAY).minusWeeks(1);
                to = from.plusDays(6);
                break;
            case "monthly":
                from = today.withDayOfMonth(1);
                break;
            case "lastmonth":
                from = today.withDayOfMonth(1).minusMonths(1);
                to = today.withDayOfMonth(1).minusDays(1);
                break;
            case "last90days":
            case "threemonths":
                from = today.minusDays(89);
                break;
            case "yearly":
                from = today.withDayOfYear(1);
                break;
            default:
                return fail("Unknown period " + (args.isEmpty() ? "" : args.get(0)));
        }
        List<JsonObject> tickets = st.filter("sales", "salon_id", req.get("salon_id"));
        return ok("", "salon_name", Json.str(salon, "salon_name"), "start_date", from.toString(), "end_date", to.toString(),
                "current_year", figures(tickets, from, to), "last_year", figures(tickets, from.minusYears(1), to.minusYears(1)),
                "leaders", ReportsApi.leaders(req, st, List.of(req.get("salon_id")), from, to));
    }

    static LocalDate date(JsonObject ticket) {
        return LocalDate.now().minusYears(ticket.get("years_ago").getAsLong()).minusDays(ticket.get("days_ago").getAsLong());
    }

    /**
     * Revenue by kind; new guests are those whose first ticket ever falls in the period; RPCT and RPST are retail per
     * ticket and per service ticket; booked = not walk-in; rebook = the client came back after this ticket.
     */
    static JsonObject figures(List<JsonObject> all, LocalDate from, LocalDate to) {
        double service = 0, retail = 0, gift = 0;
        int count = 0, serviceTickets = 0, color = 0, booked = 0, prebooked = 0, rebooked = 0;
        Set<String> guests = new HashSet<>(), fresh = new HashSet<>();
        for (JsonObject t : all) {
            LocalDate d = date(t);
            if (d.isBefore(from) || d.isAfter(to)) continue;
            count++;
            String client = Json.str(t, "client_id");
            guests.add(client);
            boolean first = true, back = false, hasService = false, hasColor = false;
            for (JsonObject o : all) {
                if (!Json.str(o, "client_id").equals(client) || o == t) continue;
                first &= !date(o).isBefore(d);
                back |= date(o).isAfter(d);
            }
            if (first) fresh.add(client);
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
                        break;
                    case "gift_card":
                        gift += amount;
                        break;
                }
            }
            if (hasService) serviceTickets++;
            if (hasColor) color++;
            if (!t.get("walk_in").getAsBoolean()) booked++;
            if (t.get("prebooked").getAsBoolean()) prebooked++;
            if (back) rebooked++;
        }
        return Json.obj("service_revenue", money(service), "total_retail_price", money(retail), "gift_cards", money(gift),
                "guest_qty_new", String.valueOf(fresh.size()), "guest_qty_repeated", String.valueOf(guests.size() - fresh.size()),
                "RPCT", money(share(retail, count)), "RPST", money(share(retail, serviceTickets)),
                "percent_booked", money(share(100.0 * booked, count)), "color_percentage", money(share(100.0 * color, serviceTickets)),
                "prebook_percentage", money(share(100.0 * prebooked, count)), "rebook_percentage", money(share(100.0 * rebooked, count)));
    }

    static double share(double part, int of) {
        return of == 0 ? 0 : part / of;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
