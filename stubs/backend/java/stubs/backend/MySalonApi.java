// Stands in for the app's backend servers: the salon section (events, documents, staff document tree, training video list, notifications, clients, messages to clients).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MySalonApi {
    private MySalonApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wssaloninfo/get_salon_modules", MySalonApi::modules);
        routes.put("wsprovider/staff_events_list", MySalonApi::events);
        routes.put("wsowner/staff2_events_add", (req, args, st) -> saveEvent(req, args, st, null));
        routes.put("wsowner/staff2_events_edit", (req, args, st) -> saveEvent(req, args, st, args.size() > 2 ? args.get(2) : ""));
        routes.put("wsprovider/salon_documents", MySalonApi::documents);
        routes.put("ws_documents/getmenudocuments", MySalonApi::staffDocuments);
        routes.put("wsprovider/staff_videos", MySalonApi::videos);
        routes.put("wsprovider/wsstaff2_notifications", MySalonApi::notifications);
        routes.put("wsprovider/wsupdate_notificaions_to_read", MySalonApi::markRead);
        routes.put("wssaloninfo/clients_based_on_staff", MySalonApi::staffClients);
        routes.put("wsowner/allclientsforowner", MySalonApi::allClients);
        routes.put("wssaloninfo/send_staff_message_to_client", MySalonApi::sendMessage);
    }

    static Reply modules(Req req, List<String> args, State st) {
        JsonObject salon = st.find("salons", "salon_id", args.isEmpty() ? req.get("salon_id") : args.get(0));
        if (salon == null) return fail("Unknown salon");
        return Reply.json(Json.obj("status", true, "message", "Modules found", "modules", Json.arr(salon, "modules")));
    }

    /** The salon's events (path: salon id), soonest first. */
    static Reply events(Req req, List<String> args, State st) {
        List<JsonObject> list = st.filter("events", "salon_id", args.isEmpty() ? req.get("salon_id") : args.get(0));
        list.sort(Comparator.comparing(e -> Json.str(e, "event_date")));
        JsonArray out = new JsonArray();
        for (JsonObject e : list) {
            out.add(Json.obj("event_id", Json.str(e, "event_id"), "event_name", Json.str(e, "event_name"),
                    "event_description", Json.str(e, "event_description"), "event_date", Json.str(e, "event_date")));
        }
        return Reply.json(out);
    }

    /** Adds (eventId null) or updates an event; the path names the salon and its events module, as the app sends them. */
    static Reply saveEvent(Req req, List<String> args, State st, String eventId) {
        String salonId = args.isEmpty() ? "" : args.get(0), moduleId = args.size() > 1 ? args.get(1) : "";
        JsonObject salon = st.find("salons", "salon_id", salonId);
        JsonObject module = salon == null ? null : Json.find(Json.arr(salon, "modules"), "module_id", moduleId);
        if (module == null || !Json.str(module, "module_type").equalsIgnoreCase("Staff2_Events")) return fail("Unknown events module " + moduleId);
        String name = req.get("event_name"), date = req.get("event_date");
        try {
            LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return fail("Event date must be YYYY-MM-DD");
        }
        if (name.isEmpty()) return fail("Event name is required");
        JsonObject event;
        if (eventId == null) {
            event = Json.obj("event_id", st.nextId("events", "event_id"), "salon_id", salonId);
            st.list("events").add(event);
        } else {
            event = st.find("events", "event_id", eventId);
            if (event == null || !Json.str(event, "salon_id").equals(salonId)) return fail("Unknown event " + eventId);
        }
        event.addProperty("event_name", name);
        event.addProperty("event_description", req.get("event_description"));
        event.addProperty("event_date", date);
        return Reply.json(Json.obj("status", true, "message", (eventId == null ? "Event added: " : "Event updated: ") + name));
    }

    /** The salon's documents, newest first; each file URL is URL-encoded, as the app decodes it. */
    static Reply documents(Req req, List<String> args, State st) {
        List<JsonObject> list = st.filter("documents", "salon_id", args.isEmpty() ? req.get("salon_id") : args.get(0));
        list.sort(Comparator.comparing((JsonObject d) -> Json.str(d, "created")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject d : list) {
            out.add(Json.obj("title", Json.str(d, "title"), "created", Json.str(d, "created"),
                    "file", URLEncoder.encode(serve(req, st, d), StandardCharsets.UTF_8)));
        }
        return Reply.json(out);
    }

    /** The staff document tree of the salon's documents module. */
    static Reply staffDocuments(Req req, List<String> args, State st) {
        JsonObject salon = st.find("salons", "salon_id", req.get("salon_id"));
        JsonObject module = salon == null ? null : Json.find(Json.arr(salon, "modules"), "module_id", req.get("module_id"));
        if (module == null || !Json.str(module, "module_type").equalsIgnoreCase("Documents")) return fail("Unknown documents module");
        JsonArray tree = new JsonArray();
        for (JsonObject node : st.filter("staff_documents", "salon_id", req.get("salon_id"))) {
            if (Json.str(node, "module_id").equals(req.get("module_id"))) tree.add(node(req, st, node));
        }
        if (tree.isEmpty()) return fail("No documents found");
        return Reply.json(Json.obj("status", true, "message", "Documents found", "data", tree));
    }

    private static JsonObject node(Req req, State st, JsonObject n) {
        JsonArray children = new JsonArray();
        for (JsonElement c : Json.arr(n, "children")) children.add(node(req, st, c.getAsJsonObject()));
        return Json.obj("name", Json.str(n, "name"), "title", Json.str(n, "title"), "created", Json.str(n, "created"),
                "file", n.has("file") ? serve(req, st, n) : "", "children", children);
    }

    /** The document's absolute URL; a file that is not there yet is served as a small placeholder naming the document. */
    private static String serve(Req req, State st, JsonObject d) {
        String file = Json.str(d, "file");
        st.files.computeIfAbsent(file.substring("files/".length()),
                n -> ("Placeholder for \"" + Json.str(d, "title") + "\" (" + n + ")\n").getBytes(StandardCharsets.UTF_8));
        return req.url(file);
    }

    /** The salon list of training videos (the training_videos data) in the app's Video shape; is_active defaults to 1. */
    static Reply videos(Req req, List<String> args, State st) {
        JsonArray out = new JsonArray();
        for (JsonObject v : st.filter("training_videos", "salon_id", req.get("salon_id"))) {
            out.add(Json.obj("video_id", Json.str(v, "video_id"), "title", Json.str(v, "video_title"), "description", Json.str(v, "video_description"),
                    "url", URLEncoder.encode(req.url(Json.str(v, "file")), StandardCharsets.UTF_8), "thumbnail", req.url(Json.str(v, "thumbnail")),
                    "is_active", v.has("is_active") ? v.get("is_active").getAsInt() : 1));
        }
        return Reply.json(Json.obj("status", true, "message", out.isEmpty() ? "No training videos" : "Training videos found", "videos", out));
    }

    /** The salon's notifications, newest first, each with whether this staff member has read it. */
    static Reply notifications(Req req, List<String> args, State st) {
        if (AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id")) == null) return fail("Unknown staff member for this salon");
        List<JsonObject> list = st.filter("notifications", "salon_id", req.get("salon_id"));
        list.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            out.add(Json.obj("id", Json.str(n, "id"), "title", Json.str(n, "title"), "message", Json.str(n, "message"),
                    "date", Json.str(n, "date"), "is_read", Json.arr(n, "read_by").contains(Json.GSON.toJsonTree(req.get("staff_id")))));
        }
        return Reply.json(Json.obj("status", true, "message", "Notifications found", "notifications", out));
    }

    static Reply markRead(Req req, List<String> args, State st) {
        JsonObject n = st.find("notifications", "id", req.get("notification_id"));
        if (n == null || !Json.str(n, "salon_id").equals(req.get("salon_id")) || AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id")) == null) {
            return fail("Unknown notification or staff member");
        }
        if (!n.has("read_by")) n.add("read_by", new JsonArray());
        JsonArray readBy = n.getAsJsonArray("read_by");
        if (!readBy.contains(Json.GSON.toJsonTree(req.get("staff_id")))) readBy.add(req.get("staff_id"));
        return Reply.json(Json.obj("status", true, "message", "Notification marked as read"));
    }

    /** The clients of one staff member (path: salon id, staff id). */
    static Reply staffClients(Req req, List<String> args, State st) {
        String salonId = args.isEmpty() ? "" : args.get(0), staffId = args.size() > 1 ? args.get(1) : "";
        if (AuthApi.staffOf(st, salonId, staffId) == null) return fail("Unknown staff member for this salon");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : st.filter("clients", "salon_id", salonId)) {
            if (Json.str(c, "staff_id").equals(staffId)) mine.add(c);
        }
        return clientsReply(mine);
    }

    /** All clients of the salon whose name, e-mail or mobile contains search_string, the first N (path) of them. */
    static Reply allClients(Req req, List<String> args, State st) {
        if (AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id")) == null) return fail("Unknown staff member for this salon");
        int count;
        try {
            count = Integer.parseInt(args.isEmpty() ? "20" : args.get(0));
        } catch (NumberFormatException e) {
            return fail("Bad record count");
        }
        String search = req.get("search_string").toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : st.filter("clients", "salon_id", req.get("salon_id"))) {
            String text = (name(c) + " " + Json.str(c, "email") + " " + Json.str(c, "mobile")).toLowerCase();
            if (text.contains(search) && hits.size() < count) hits.add(c);
        }
        return clientsReply(hits);
    }

    private static Reply clientsReply(List<JsonObject> clients) {
        clients.sort(Comparator.comparing(MySalonApi::name));
        JsonArray out = new JsonArray();
        for (JsonObject c : clients) {
            out.add(Json.obj("client_id", Json.str(c, "client_id"), "slc_id", Json.str(c, "slc_id"), "name", name(c),
                    "email", Json.str(c, "email"), "phone", Json.str(c, "mobile"), "zipcode", Json.str(c, "zipcode")));
        }
        return Reply.json(Json.obj("status", true, "msg", true, "message", out.size() + " client(s)", "clients", out));
    }

    private static String name(JsonObject c) {
        return (Json.str(c, "first_name") + " " + Json.str(c, "last_name")).trim();
    }

    /** Mails the message to each listed client of the salon (path: salon id); the mails go to the outbox. */
    static Reply sendMessage(Req req, List<String> args, State st) {
        String salonId = args.isEmpty() ? "" : args.get(0), text = req.get("message");
        JsonArray to = req.json != null && req.json.isJsonObject() ? Json.arr(req.json.getAsJsonObject(), "messages") : new JsonArray();
        if (text.isEmpty() || to.isEmpty()) return fail("A message and at least one client are required");
        List<JsonObject> clients = new ArrayList<>();
        for (JsonElement e : to) {
            JsonObject c = st.find("clients", "client_id", Json.str(e.getAsJsonObject(), "client_id"));
            if (c == null || !Json.str(c, "salon_id").equals(salonId) || Json.str(c, "email").isEmpty()) return fail("Unknown client or no e-mail");
            clients.add(c);
        }
        for (JsonObject c : clients) {
            st.list("outbox").add(Json.obj("to", Json.str(c, "email"), "subject", "A message from your salon", "body", text,
                    "client_id", Json.str(c, "client_id"), "sent_at", LocalDateTime.now().withNano(0).toString()));
        }
        return Reply.json(Json.obj("status", true, "message", "Email sent to " + clients.size() + " client(s)"));
    }

    private static Reply fail(String message) {
        return Reply.json(Json.obj("status", false, "message", message));
    }
}
