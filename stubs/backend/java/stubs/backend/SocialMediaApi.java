// Stands in for the app's backend servers: social media uploads (an image or a video with a description).
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

final class SocialMediaApi {
    private SocialMediaApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("wssocial_media_upload/upload_social_media", SocialMediaApi::upload);
    }

    /** Keeps the "media" part as /files/uploads/<staff_id>-<fileName> with the description, for the salon's social media module only. */
    static Reply upload(Req req, List<String> args, State st) {
        String salonId = req.get("salon_id");
        JsonObject salon = st.find("salons", "salon_id", salonId);
        if (salon == null || AuthApi.staffOf(st, salonId, req.get("staff_id")) == null) return fail("Unknown staff member for this salon");
        JsonObject module = Json.find(Json.arr(salon, "modules"), "module_id", req.get("module_id"));
        if (module == null || !Json.str(module, "module_type").equalsIgnoreCase("Social_Media_Upload")) return fail("Social media module not found");
        Req.Upload media = req.uploads.get("media");
        if (media == null || media.bytes().length == 0) return fail("Please add an image or a video");
        if (req.get("description").isEmpty()) return fail("Please enter a description");
        String id = st.nextId("social_media_uploads", "id");
        String name = "uploads/" + req.get("staff_id") + "-" + (req.get("fileName").isEmpty() ? media.fileName() : req.get("fileName"));
        st.files.put(name, media.bytes());
        st.list("social_media_uploads").add(Json.obj("id", id, "salon_id", salonId, "staff_id", req.get("staff_id"),
                "module_id", req.get("module_id"), "description", req.get("description"), "file", "files/" + name,
                "mime_type", req.get("mimeType"), "is_image_video", req.get("is_image_video"), "uploaded_at", LocalDateTime.now().withNano(0).toString()));
        return Reply.json(Json.obj("status", true, "message", "Uploaded " + req.get("fileName")));
    }

    private static Reply fail(String message) {
        return Reply.json(Json.obj("status", false, "message", message));
    }
}
