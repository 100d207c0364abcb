// Stands in for the app's backend servers: staff chat (one-to-one and groups), chat push notifications and the files of the Firebase Storage stand-in.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages of a conversation ("chat_messages": sender, receiver, read flag) and of a group ("group_messages") are kept
 * with ids in sending order. History comes in pages: readConversation/LIMIT/OFFSET skips the OFFSET newest messages and
 * returns the next LIMIT; the messages to the reader that a page returns count as read.
 */
final class ChatApi {
    static final DateTimeFormatter SENT_ON = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ChatApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wsowner/myconversationswithlastonemessage", ChatApi::recentChats);
        routes.put("wsowner/unreadcounts", ChatApi::recentChats);
        routes.put("wsowner/otherstaffs", ChatApi::otherStaff);
        routes.put("wsowner/readconversation", ChatApi::readConversation);
        routes.put("wsowner/insertmessage", ChatApi::insertMessage);
        routes.put("wsowner/readallmyconversations", ChatApi::allMyMessages);
        routes.put("wsowner/groupslist", ChatApi::groups);
        routes.put("wsowner/readgroupconversation", ChatApi::readGroupConversation);
        routes.put("wsowner/sendgroupmessage", ChatApi::sendGroupMessage);
        routes.put("wsowner/sendpushnotificationtoreceivers", ChatApi::push);
        routes.put("firebase-storage/upload", ChatApi::storageUpload);
        routes.put("firebase-storage/url", ChatApi::storageUrl);
    }

    static Reply fail(String message) {
        return Reply.json(Json.obj("status", false, "message", message));
    }

    /** A message as the app reads it: id, sender (id, name, image), text, time. */
    static JsonObject message(Req req, State st, JsonObject m) {
        JsonObject sender = st.find("staff", "staff_id", Json.str(m, "sender_id"));
        return Json.obj("id", Long.parseLong(Json.str(m, "message_id")), "senderId", Json.str(m, "sender_id"), "name", Json.str(sender, "name"),
                "image", req.url(Json.str(sender, "image")), "message", Json.str(m, "message"), "sentOn", Json.str(m, "sent_on"));
    }

    /** The messages between the two staff members, newest first. */
    static List<JsonObject> conversation(State st, String salonId, String me, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.filter("chat_messages", "salon_id", salonId)) {
            String from = Json.str(m, "sender_id"), to = Json.str(m, "receiver_id");
            if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) out.add(m);
        }
        out.sort(Comparator.comparing((JsonObject m) -> Long.parseLong(Json.str(m, "message_id"))).reversed());
        return out;
    }

    /** Path LIMIT/OFFSET: the OFFSET newest are skipped, the next LIMIT returned. */
    static List<JsonObject> page(List<JsonObject> newestFirst, List<String> args) {
        int limit = args.isEmpty() ? 10 : Integer.parseInt(args.get(0)), offset = args.size() < 2 ? 0 : Integer.parseInt(args.get(1));
        return newestFirst.subList(Math.min(offset, newestFirst.size()), Math.min(offset + limit, newestFirst.size()));
    }

    /** Each conversation of the staff member, latest first, with its last message and the count not read yet. */
    static Reply recentChats(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id"), me = req.get("staff_id");
        if (AuthApi.staffOf(st, salonId, me) == null) return fail("Unknown staff member for this salon");
        Map<String, List<JsonObject>> byOther = new LinkedHashMap<>();
        List<JsonObject> all = new ArrayList<>(st.filter("chat_messages", "salon_id", salonId));
        all.sort(Comparator.comparing((JsonObject m) -> Long.parseLong(Json.str(m, "message_id"))).reversed());
        for (JsonObject m : all) {
            String from = Json.str(m, "sender_id"), to = Json.str(m, "receiver_id");
            if (from.equals(me) || to.equals(me)) byOther.computeIfAbsent(from.equals(me) ? to : from, k -> new ArrayList<>()).add(m);
        }
        JsonArray chats = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byOther.entrySet()) {
            JsonObject other = st.find("staff", "staff_id", e.getKey()), last = e.getValue().get(0);
            long unread = e.getValue().stream().filter(m -> Json.str(m, "receiver_id").equals(me) && !m.get("read").getAsBoolean()).count();
            chats.add(Json.obj("senderId", e.getKey(), "name", Json.str(other, "name"), "image", req.url(Json.str(other, "image")),
                    "message", Json.str(last, "message"), "sentOn", Json.str(last, "sent_on"), "unReadCount", String.valueOf(unread)));
        }
        return Reply.json(Json.obj("status", true, "message", chats.size() + " conversations", "chats", chats));
    }

    static Reply otherStaff(Req req, List<String> args, State st) {
        JsonArray out = new JsonArray();
        for (JsonObject t : st.filter("staff", "salon_id", req.get("salon_id"))) {
            if (!Json.str(t, "staff_id").equals(req.get("staff_id"))) out.add(AuthApi.staffCard(req, t));
        }
        return Reply.json(Json.obj("status", !out.isEmpty(), "message", out.size() + " staff", "staff_list", out));
    }

    static Reply readConversation(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id"), me = req.get("staff_id"), other = req.get("receiverId");
        if (AuthApi.staffOf(st, salonId, me) == null || AuthApi.staffOf(st, salonId, other) == null) return fail("Unknown staff member for this salon");
        JsonArray out = new JsonArray();
        for (JsonObject m : page(conversation(st, salonId, me, other), args)) {
            if (Json.str(m, "receiver_id").equals(me)) m.addProperty("read", true);
            out.add(message(req, st, m));
        }
        return Reply.json(Json.obj("status", !out.isEmpty(), "message", out.isEmpty() ? "No more messages" : out.size() + " messages", "messages", out));
    }

    static Reply insertMessage(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id"), me = req.get("staff_id"), other = req.get("receiverId");
        if (AuthApi.staffOf(st, salonId, me) == null || AuthApi.staffOf(st, salonId, other) == null) return fail("Unknown staff member for this salon");
        if (req.get("message").isEmpty()) return fail("Please enter a message");
        String id = st.nextId("chat_messages", "message_id");
        st.list("chat_messages").add(Json.obj("message_id", id, "salon_id", salonId, "sender_id", me, "receiver_id", other,
                "message", req.get("message"), "sent_on", LocalDateTime.now().format(SENT_ON), "read", false));
        return Reply.json(Json.obj("status", true, "message", "Message sent", "message_id", Long.parseLong(id)));
    }

    /** Every message the staff member sent or received, oldest first. */
    static Reply allMyMessages(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id"), me = req.get("staff_id");
        if (AuthApi.staffOf(st, salonId, me) == null) return fail("Unknown staff member for this salon");
        JsonArray out = new JsonArray();
        for (JsonObject m : st.filter("chat_messages", "salon_id", salonId)) {
            if (Json.str(m, "sender_id").equals(me) || Json.str(m, "receiver_id").equals(me)) out.add(message(req, st, m));
        }
        return Reply.json(Json.obj("status", !out.isEmpty(), "message", out.isEmpty() ? "No Conversation Found" : out.size() + " messages", "messages", out));
    }

    static boolean member(JsonObject group, String staffId) {
        for (JsonElement e : Json.arr(group, "members")) {
            if (e.getAsString().equals(staffId)) return true;
        }
        return false;
    }

    static List<JsonObject> groupMessages(State st, String groupId) {
        List<JsonObject> out = new ArrayList<>(st.filter("group_messages", "group_id", groupId));
        out.sort(Comparator.comparing((JsonObject m) -> Long.parseLong(Json.str(m, "message_id"))).reversed());
        return out;
    }

    /** The salon's groups the staff member belongs to, each with its last message. */
    static Reply groups(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id"), me = req.get("staff_id");
        if (AuthApi.staffOf(st, salonId, me) == null) return fail("Unknown staff member for this salon");
        JsonArray out = new JsonArray();
        for (JsonObject g : st.filter("chat_groups", "salon_id", salonId)) {
            if (!member(g, me)) continue;
            List<JsonObject> messages = groupMessages(st, Json.str(g, "group_id"));
            JsonObject last = messages.isEmpty() ? null : messages.get(0);
            out.add(Json.obj("group_id", Json.str(g, "group_id"), "group_name", Json.str(g, "group_name"), "image", req.url(Json.str(g, "image")),
                    "message", Json.str(last, "message"), "sentOn", Json.str(last, "sent_on")));
        }
        return Reply.json(Json.obj("status", !out.isEmpty(), "message", out.size() + " groups", "groups", out));
    }

    static Reply readGroupConversation(Req req, List<String> args, State st) {
        JsonObject group = st.find("chat_groups", "group_id", req.get("group_id"));
        if (group == null || !Json.str(group, "salon_id").equals(req.get("salon_id"))) return fail("No such group in this salon");
        JsonArray out = new JsonArray();
        for (JsonObject m : page(groupMessages(st, req.get("group_id")), args)) {
            JsonObject o = message(req, st, m);
            o.addProperty("salon_id", Json.str(m, "salon_id"));
            o.addProperty("group_id", Json.str(m, "group_id"));
            out.add(o);
        }
        return Reply.json(Json.obj("status", !out.isEmpty(), "message", out.isEmpty() ? "No more messages" : out.size() + " messages", "messages", out));
    }

    static Reply sendGroupMessage(Req req, List<String> args, State st) {
        JsonObject group = st.find("chat_groups", "group_id", req.get("group_id"));
        if (group == null || !Json.str(group, "salon_id").equals(req.get("salon_id"))) return fail("No such group in this salon");
        if (!member(group, req.get("staff_id"))) return fail("You are not a member of " + Json.str(group, "group_name"));
        if (req.get("message").isEmpty()) return fail("Please enter a message");
        String id = st.nextId("group_messages", "message_id");
        st.list("group_messages").add(Json.obj("message_id", id, "salon_id", req.get("salon_id"), "group_id", req.get("group_id"),
                "sender_id", req.get("staff_id"), "message", req.get("message"), "sent_on", LocalDateTime.now().format(SENT_ON)));
        return Reply.json(Json.obj("status", true, "message", "Message sent to " + Json.str(group, "group_name"), "message_id", Long.parseLong(id)));
    }

    /** A chat push (type 14) to each receiver of the salon, to the device its push token names; kept under "pushes". */
    static Reply push(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id");
        if (AuthApi.staffOf(st, salonId, req.get("staffSenderId", "staff_id")) == null) return fail("Unknown staff member for this salon");
        if (req.get("message").isEmpty()) return fail("Please enter the push message");
        int sent = 0;
        for (String to : req.get("staffReceiverIds").split(",")) {
            JsonObject staff = AuthApi.staffOf(st, salonId, to.trim());
            if (staff == null) continue;
            st.list("pushes").add(Json.obj("to", to.trim(), "push_token", Json.str(staff, "push_token"), "type", "14",
                    "message", req.get("message"), "sender", req.get("senderName")));
            sent++;
        }
        return sent == 0 ? fail("No receivers in this salon") : Reply.json(Json.obj("status", true, "message", "Push sent to " + sent));
    }

    /** Keeps the "file" part under /files/firebase-storage/PATH. */
    static Reply storageUpload(Req req, List<String> args, State st) {
        Req.Upload file = req.uploads.get("file");
        if (args.isEmpty() || file == null) return new Reply(400, "application/json", Json.GSON.toJson(Json.obj("error", "No file")).getBytes());
        // Only the uploaded bytes are kept, under "firebase-storage/" plus the path parts joined
        // by "/". Any content type sent with the upload is dropped. The reply holds just the name
        // and a numeric size, unlike Firebase Storage, whose object metadata also carries the
        // bucket, content type and other fields.
        st.files.put("firebase-storage/" + String.join("/", args), file.bytes());
        return Reply.json(Json.obj("name", String.join("/", args), "size", file.bytes().length));
    }

    static Reply storageUrl(Req req, List<String> args, State st) {
        String path = "firebase-storage/" + String.join("/", args);
        if (!st.files.containsKey(path)) {
            return new Reply(404, "application/json", Json.GSON.toJson(Json.obj("error", "Object does not exist at location.")).getBytes());
        }
        return Reply.json(Json.obj("downloadUrl", req.base() + "files/" + path));
    }
}
