// Stands in for the app's backend servers: salon information, client sign-up, the help and salon site pages, files.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.util.List;
import java.util.Map;

final class SalonApi {
    private SalonApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsplus/information", SalonApi::information);
        routes.put("online_booking_api/userregister", SalonApi::signUp);
        routes.put("help/stylisthelp.html", SalonApi::helpPage);
        routes.put("", SalonApi::sitePage);
        routes.put("files", SalonApi::file);
    }

    static Reply information(Req req, List<String> args, State st) {
        String id = args.isEmpty() ? req.get("salon_id") : args.get(0);
        JsonObject salon = st.find("salons", "salon_id", id);
        if (salon == null) return Reply.json(Json.obj("status", false, "message", "Unknown salon " + id));
        return Reply.json(Json.obj("status", true, "salon_id", id, "salon_name", Json.str(salon, "salon_name"),
                "logo_url", req.url(Json.str(salon, "logo")), "address", Json.str(salon, "address"), "phone", Json.str(salon, "phone"),
                "email", Json.str(salon, "email"), "website", req.url(Json.str(salon, "website"))));
    }

    /**
     * Registers a client of the salon. Status 1: created; 2: the e-mail is already registered there; 0: refused.
     * Field names are taken in the spellings a sign-up form may use.
     */
    static Reply signUp(Req req, List<String> args, State st) {
        String salonId = args.isEmpty() ? req.get("salon_id") : args.get(0);
        String email = req.get("email"), first = req.get("first_name", "firstname", "fname"), password = req.get("password");
        if (st.find("salons", "salon_id", salonId) == null) return Reply.json(Json.obj("status", 0, "message", "Unknown salon " + salonId));
        if (email.isEmpty() || first.isEmpty() || password.isEmpty()) {
            return Reply.json(Json.obj("status", 0, "message", "First name, email and password are required"));
        }
        for (JsonObject c : st.filter("clients", "salon_id", salonId)) {
            if (Json.str(c, "email").equalsIgnoreCase(email)) {
                return Reply.json(Json.obj("status", 2, "message", "A client with the email " + email + " is already registered"));
            }
        }
        String id = st.nextId("clients", "client_id");
        st.list("clients").add(Json.obj("client_id", id, "slc_id", st.nextId("clients", "slc_id"), "salon_id", salonId,
                "first_name", first, "last_name", req.get("last_name", "lastname", "lname"), "email", email, "password", password,
                "mobile", req.get("mobile", "mobile_no", "mobile_number", "mobileno", "mobile_phone", "phone"),
                "home_phone", req.get("home_phone", "home_no", "home_contact_no", "homephone"), "dob", req.get("dob", "birthday", "date_of_birth"),
                "gender", req.get("gender"), "call_me", req.get("call_me", "callme"), "email_me", req.get("email_me", "emailme"),
                "text_me", req.get("text_message", "text_me", "textme"), "special_offers", req.get("special_offers", "special", "specials"),
                "staff_id", req.get("staff_id")));
        return Reply.json(Json.obj("status", 1, "message", "Client " + first + " registered", "client_id", id));
    }

    static Reply helpPage(Req req, List<String> args, State st) {
        JsonObject s = Json.child(st.root, "support");
        StringBuilder b = new StringBuilder("<h1>").append(esc(Json.str(s, "title"))).append("</h1>");
        for (JsonElement e : Json.arr(s, "topics")) {
            b.append("<h3>").append(esc(Json.str(e.getAsJsonObject(), "question"))).append("</h3><p>")
                    .append(esc(Json.str(e.getAsJsonObject(), "answer"))).append("</p>");
        }
        b.append("<p>Contact: ").append(esc(Json.str(s, "email"))).append(", ").append(esc(Json.str(s, "phone")))
                .append(" (").append(esc(Json.str(s, "hours"))).append(")</p>");
        return Reply.html(page(Json.str(s, "title"), b.toString()));
    }

    /** The site root: every salon with its contact details and team (?salon_id= picks one). */
    static Reply sitePage(Req req, List<String> args, State st) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : st.list("salons")) {
            JsonObject salon = e.getAsJsonObject();
            String id = Json.str(salon, "salon_id");
            if (!req.get("salon_id").isEmpty() && !req.get("salon_id").equals(id)) continue;
            b.append("<h1>").append(esc(Json.str(salon, "salon_name"))).append("</h1><img src=\"").append(esc(req.url(Json.str(salon, "logo"))))
                    .append("\" alt=\"logo\"><p>").append(esc(Json.str(salon, "address"))).append("<br>").append(esc(Json.str(salon, "phone")))
                    .append("<br>").append(esc(Json.str(salon, "email"))).append("</p><h2>Our team</h2><ul>");
            for (JsonObject s : st.filter("staff", "salon_id", id)) {
                b.append("<li>").append(esc(Json.str(s, "name"))).append(", ").append(esc(Json.str(s, "designation"))).append("</li>");
            }
            b.append("</ul>");
        }
        return Reply.html(page("Salons", b.toString()));
    }

    static Reply file(Req req, List<String> args, State st) {
        byte[] bytes = st.files.get(String.join("/", args));
        if (bytes == null) return new Reply(404, "text/plain", ("No file /" + String.join("/", req.segments)).getBytes());
        String name = String.join("/", args).toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Reply(200, type, bytes);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
