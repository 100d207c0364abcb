// Stands in for the app's backend servers: the older screens (share profile, prescriptions, client e-mail, salon products, staff sales report, portfolio).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

final class OlderScreensApi {
    private OlderScreensApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsprovider/wsshare_profile_url", OlderScreensApi::shareProfile);
        routes.put("profile", OlderScreensApi::profilePage);
        routes.put("wsappointments/prescriptions_of_client", OlderScreensApi::prescriptions);
        routes.put("wsprovider/prescription", OlderScreensApi::sendPrescription);
        routes.put("wsprovider/updateclientemail_by_staff", OlderScreensApi::updateClientEmail);
        routes.put("wsprovider/staff_products", OlderScreensApi::products);
        routes.put("wsserviceandretailreports/serviceandretailreports", OlderScreensApi::salesReport);
        routes.put("wsprovider/gallery", OlderScreensApi::gallery);
        routes.put("wsprovider/staff_images_delete", OlderScreensApi::deleteImage);
    }

    private static String arg(List<String> args, int i) {
        return args.size() > i ? args.get(i) : "";
    }

    /** The client of the salon, or null. */
    private static JsonObject client(State st, String salonId, String clientId) {
        JsonObject c = st.find("clients", "client_id", clientId);
        return c != null && Json.str(c, "salon_id").equals(salonId) ? c : null;
    }

    /** The link to the staff member's public profile page; the app reads "URL" before "status". */
    static Reply shareProfile(Req req, List<String> args, State st) {
        JsonObject staff = AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id"));
        if (staff == null) return Reply.json(Json.obj("status", false, "URL", "", "message", "Unknown staff member for this salon"));
        return Reply.json(Json.obj("status", true, "URL", req.base() + "profile/" + Json.str(staff, "staff_id")));
    }

    static Reply profilePage(Req req, List<String> args, State st) {
        JsonObject s = st.find("staff", "staff_id", arg(args, 0));
        if (s == null) return new Reply(404, "text/plain", "No such profile".getBytes());
        JsonObject salon = st.find("salons", "salon_id", Json.str(s, "salon_id"));
        return Reply.html(SalonApi.page(Json.str(s, "name"), "<h1>" + SalonApi.esc(Json.str(s, "name")) + "</h1><img src=\""
                + SalonApi.esc(req.url(Json.str(s, "image"))) + "\" alt=\"photo\"><p>" + SalonApi.esc(Json.str(s, "designation")) + ", "
                + SalonApi.esc(Json.str(salon, "salon_name")) + "</p><p>" + SalonApi.esc(Json.str(s, "description")) + "</p>"));
    }

    /** prescriptions_of_client/{salon}/{client}: the notes sent to the client, oldest first. */
    static Reply prescriptions(Req req, List<String> args, State st) {
        JsonObject c = client(st, arg(args, 0), arg(args, 1));
        if (c == null) return Reply.json(Json.obj("status", false, "message", "Unknown client"));
        return Reply.json(Json.obj("status", true, "prescriptions", Json.toArray(st.filter("prescriptions", "client_id", arg(args, 1)))));
    }

    /** prescription/{salon}/{staff}/{client}: a note with up to four products, mailed to the client. */
    static Reply sendPrescription(Req req, List<String> args, State st) {
        JsonObject staff = AuthApi.staffOf(st, arg(args, 0), arg(args, 1)), c = client(st, arg(args, 0), arg(args, 2));
        String products = (req.get("product_rec1") + req.get("product_rec2") + req.get("product_rec3") + req.get("product_rec4")).trim();
        String error = staff == null ? "Unknown staff member for this salon" : c == null ? "Unknown client"
                : Json.str(c, "email").isEmpty() ? "The client has no e-mail" : products.isEmpty() ? "Please recommend at least one product" : null;
        if (error != null) return Reply.json(Json.obj("status", false, "message", error));
        String now = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonObject p = Json.obj("id", st.nextId("prescriptions", "id"), "salon_id", arg(args, 0), "staff_id", arg(args, 1),
                "client_id", arg(args, 2), "slc_id", Json.str(c, "slc_id"), "guest", req.get("guest"), "stylist", req.get("stylist"),
                "note", req.get("note"), "status", "1", "read", "0", "email_status", "Sent", "open_date", "", "created", now);
        for (int i = 1; i <= 4; i++) p.addProperty("product_rec" + i, req.get("product_rec" + i));
        st.list("prescriptions").add(p);
        st.list("outbox").add(Json.obj("to", Json.str(c, "email"), "subject", "Your prescription from " + Json.str(staff, "name"),
                "body", req.get("note"), "client_id", arg(args, 2), "sent_at", now));
        return Reply.json(Json.obj("status", true, "message", "Prescription sent to " + Json.str(c, "email")));
    }

    /** updateclientemail_by_staff/{salon}/{staff}: email, slc_id, client_id; an address no other client of the salon has. */
    static Reply updateClientEmail(Req req, List<String> args, State st) {
        JsonObject c = client(st, arg(args, 0), req.get("client_id"));
        String email = req.get("email");
        String error = AuthApi.staffOf(st, arg(args, 0), arg(args, 1)) == null ? "Unknown staff member for this salon"
                : c == null || !Json.str(c, "slc_id").equals(req.get("slc_id")) ? "Unknown client"
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid e-mail address" : null;
        for (JsonObject other : st.filter("clients", "email", email)) {
            if (error == null && other != c && Json.str(other, "salon_id").equals(arg(args, 0))) error = "The e-mail " + email + " belongs to another client";
        }
        if (error != null) return Reply.json(Json.obj("status", false, "message", error));
        c.addProperty("email", email);
        return Reply.json(Json.obj("status", true, "message", "E-mail saved for " + Json.str(c, "first_name") + " " + Json.str(c, "last_name")));
    }

    /** The salon's retail products (salon_id). */
    static Reply products(Req req, List<String> args, State st) {
        if (st.find("salons", "salon_id", req.get("salon_id")) == null) return Reply.json(Json.obj("status", false, "message", "Unknown salon"));
        JsonArray out = new JsonArray();
        for (JsonObject p : st.filter("products", "salon_id", req.get("salon_id"))) {
            out.add(Json.obj("product_name", Json.str(p, "name"), "price", Json.str(p, "price"), "description", Json.str(p, "description"),
                    "image", req.url(Json.str(p, "image"))));
        }
        return Reply.json(Json.obj("status", true, "products", out));
    }

    /** The staff member's service and retail sale lines of the last day, 7 days or 30 days (dateRange day, week, month). */
    static Reply salesReport(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id"), staffId = req.get("staff_id");
        int days = switch (req.get("dateRange")) {
            case "day" -> 1;
            case "week" -> 7;
            case "month" -> 30;
            default -> 0;
        };
        if (AuthApi.staffOf(st, salonId, staffId) == null || days == 0) {
            return Reply.json(Json.obj("status", false, "message", days == 0 ? "Unknown date range" : "Unknown staff member for this salon"));
        }
        JsonArray retail = new JsonArray(), service = new JsonArray();
        for (JsonObject t : st.filter("sales", "staff_id", staffId)) {
            LocalDate date = OwnerApi.date(t);
            if (!Json.str(t, "salon_id").equals(salonId) || date.isBefore(LocalDate.now().minusDays(days - 1))) continue;
            JsonObject c = st.find("clients", "client_id", Json.str(t, "client_id"));
            for (var e : Json.arr(t, "lines")) {
                JsonObject line = e.getAsJsonObject();
                String kind = Json.str(line, "kind");
                if (!kind.equals("retail") && !kind.equals("service")) continue;
                (kind.equals("retail") ? retail : service).add(Json.obj("description", Json.str(line, "item"), "price", line.get("amount"),
                        "quantity", line.has("quantity") ? line.get("quantity").getAsInt() : 1, "invoice", Json.str(t, "ticket_id"),
                        "clientName", (Json.str(c, "first_name") + " " + Json.str(c, "last_name")).trim(),
                        kind.equals("retail") ? "purchaseDate" : "serviceDate", date.toString()));
            }
        }
        return Reply.json(Json.obj("status", true, "retailSales", retail, "serviceSales", service));
    }

    /** gallery/{salon}/{staff}: the staff member's portfolio images. */
    static Reply gallery(Req req, List<String> args, State st) {
        if (AuthApi.staffOf(st, arg(args, 0), arg(args, 1)) == null) return Reply.json(Json.obj("status", false, "message", "Unknown staff member for this salon"));
        JsonArray out = new JsonArray();
        for (JsonObject g : st.filter("gallery", "staff_id", arg(args, 1))) {
            out.add(Json.obj("id", Json.str(g, "image_id"), "image", req.url(Json.str(g, "image"))));
        }
        return Reply.json(Json.obj("status", true, "images", out));
    }

    /** staff_images_delete/{salon}/{image}: only the image's own staff member (staff_id) deletes it. */
    static Reply deleteImage(Req req, List<String> args, State st) {
        JsonObject g = st.find("gallery", "image_id", arg(args, 1));
        if (g == null || !Json.str(g, "salon_id").equals(arg(args, 0)) || !Json.str(g, "staff_id").equals(req.get("staff_id"))) {
            return Reply.json(Json.obj("status", false, "message", "No such image in your portfolio"));
        }
        st.list("gallery").remove(g);
        return Reply.json(Json.obj("status", true, "message", "Image deleted"));
    }
}
