// Stands in for the app's backend servers: training videos, watched state, quizzes scored against their key.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TrainingApi {
    private TrainingApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("training_videos_ws/gettrainingvideoslist", TrainingApi::videos);
        routes.put("training_videos_ws/updatestaffwatchedvideo", TrainingApi::watched);
        routes.put("training_videos_ws/getquestionslist", TrainingApi::questions);
        routes.put("training_videos_ws/staffresults", TrainingApi::results);
    }

    /** The module's videos with the staff member's watched and taken flags; each video file is served under /files/. */
    static Reply videos(Req req, List<String> args, State st) {
        if (AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id")) == null) return fail("Unknown staff member for this salon");
        JsonArray list = new JsonArray();
        for (JsonObject v : st.filter("training_videos", "salon_id", req.get("salon_id"))) {
            if (!Json.str(v, "module_id").equals(req.get("module_id"))) continue;
            String file = Json.str(v, "file");
            st.files.computeIfAbsent(file.substring("files/".length()), n -> placeholderVideo());
            JsonObject p = progress(st, req.get("staff_id"), Json.str(v, "video_id"), false);
            list.add(Json.obj("video_id", Json.str(v, "video_id"), "video_title", Json.str(v, "video_title"),
                    "video_description", Json.str(v, "video_description"), "training_video", req.url(file),
                    "staff_watched", p == null ? 0 : p.get("watched").getAsInt(), "staff_taken", p == null ? 0 : p.get("taken").getAsInt()));
        }
        return Reply.json(Json.obj("status", !list.isEmpty(), "message", list.isEmpty() ? "No training videos" : "Training videos found",
                "training_videos", list));
    }

    static Reply watched(Req req, List<String> args, State st) {
        JsonObject video = video(st, req);
        if (video == null || AuthApi.staffOf(st, req.get("salon_id"), req.get("staff_id")) == null) return fail("Unknown video or staff member");
        progress(st, req.get("staff_id"), req.get("video_id"), true).addProperty("watched", 1);
        return Reply.json(Json.obj("status", true, "message", "Marked " + Json.str(video, "video_title") + " as watched"));
    }

    /** The questions without their answer key. */
    static Reply questions(Req req, List<String> args, State st) {
        JsonObject video = video(st, req);
        if (video == null) return fail("Unknown video " + req.get("video_id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arr(video, "questions")) {
            JsonObject q = e.getAsJsonObject();
            list.add(Json.obj("question_id", Json.str(q, "question_id"), "question", Json.str(q, "question"), "options", Json.child(q, "options")));
        }
        return Reply.json(Json.obj("status", true, "message", list.isEmpty() ? "This video has no quiz yet" : "Questions found", "questions", list));
    }

    /** Scores staff_answers ([{question_id, staff_answer}]) against the key once per staff member and video. */
    static Reply results(Req req, List<String> args, State st) {
        JsonObject video = video(st, req);
        String staffId = req.get("staff_id");
        if (video == null || AuthApi.staffOf(st, req.get("salon_id"), staffId) == null) return fail("Unknown video or staff member");
        JsonObject p = progress(st, staffId, req.get("video_id"), true);
        if (p.get("taken").getAsInt() == 1) return fail("You have already attempted this quiz");
        if (p.get("watched").getAsInt() != 1) return fail("Please watch the full video first");
        Map<String, String> answers = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(req.get("staff_answers").isEmpty() ? "[]" : req.get("staff_answers")).getAsJsonArray()) {
            answers.put(Json.str(e.getAsJsonObject(), "question_id"), Json.str(e.getAsJsonObject(), "staff_answer"));
        }
        JsonArray questions = Json.arr(video, "questions");
        int score = 0;
        for (JsonElement e : questions) {
            String given = answers.get(Json.str(e.getAsJsonObject(), "question_id"));
            if (given == null || given.isEmpty()) return fail("Please answer every question");
            if (given.equals(Json.str(e.getAsJsonObject(), "answer"))) score++;
        }
        p.addProperty("taken", 1);
        p.addProperty("score", score);
        return Reply.json(Json.obj("status", true, "message", "You got " + score + " of " + questions.size() + " right",
                "staff_result", score, "total_questions", questions.size()));
    }

    private static JsonObject video(State st, Req req) {
        JsonObject v = st.find("training_videos", "video_id", req.get("video_id"));
        return v != null && Json.str(v, "salon_id").equals(req.get("salon_id")) ? v : null;
    }

    private static JsonObject progress(State st, String staffId, String videoId, boolean create) {
        for (JsonObject p : st.filter("training_progress", "staff_id", staffId)) {
            if (Json.str(p, "video_id").equals(videoId)) return p;
        }
        if (!create) return null;
        JsonObject p = Json.obj("staff_id", staffId, "video_id", videoId, "watched", 0, "taken", 0, "score", 0);
        st.list("training_progress").add(p);
        return p;
    }

    /** An MP4 file type box: a placeholder the player is pointed at. */
    private static byte[] placeholderVideo() {
        byte[] box = new byte[24];
        box[3] = 24;
        System.arraycopy("ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1), 0, box, 4, 20);
        return box;
    }

    private static Reply fail(String message) {
        return Reply.json(Json.obj("status", false, "message", message));
    }
}
