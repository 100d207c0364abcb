// Stands in for the app's backend servers: staff tasks by category (list, add, update, delete, completion per staff member).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendStandIn.Reply;
import stubs.backend.BackendStandIn.Route;

import java.util.List;
import java.util.Map;

final class TasksApi {
    private TasksApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("ws_staff_tasks/staff_tasks_list", (req, args, st) -> list(req, st, false));
        routes.put("ws_staff_tasks/task_list_for_all", (req, args, st) -> list(req, st, true));
        routes.put("ws_staff_tasks/operational_list", TasksApi::categories);
        routes.put("ws_staff_tasks/staff_list", TasksApi::staffList);
        routes.put("ws_staff_tasks/add_staff_task", (req, args, st) -> save(req, st, null));
        routes.put("ws_staff_tasks/update_staff_task", (req, args, st) -> save(req, st, req.get("id")));
        routes.put("ws_staff_tasks/delete_staff_task", TasksApi::delete);
        routes.put("ws_staff_tasks/change_task_status", TasksApi::changeStatus);
    }

    /**
     * "data": category name -> tasks of the salon. The manager's list holds every task of the salon, the staff list
     * only the tasks assigned to staff_id.
     */
    static Reply list(Req req, State st, boolean onlyAssigned) {
        String salonId = req.get("salon_id"), staffId = req.get("staff_id");
        if (AuthApi.staffOf(st, salonId, staffId) == null) return fail("Unknown staff member for this salon");
        JsonObject data = new JsonObject();
        for (JsonObject category : st.filter("task_categories", "salon_id", salonId)) {
            JsonArray tasks = new JsonArray();
            for (JsonObject t : st.filter("tasks", "task_staff_menu_type_id", Json.str(category, "id"))) {
                if (Json.str(t, "salon_id").equals(salonId) && (!onlyAssigned || assignee(t, staffId) != null)) tasks.add(card(req, st, t, category));
            }
            if (!tasks.isEmpty()) data.add(Json.str(category, "name"), tasks);
        }
        boolean any = !data.isEmpty();
        return Reply.json(Json.obj("status", any, "message", any ? "Tasks found" : onlyAssigned ? "No tasks assigned to you" : "No tasks yet", "data", data));
    }

    static Reply categories(Req req, List<String> args, State st) {
        List<JsonObject> list = st.filter("task_categories", "salon_id", req.get("salon_id"));
        JsonArray data = new JsonArray();
        list.forEach(c -> data.add(Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name"))));
        return Reply.json(Json.obj("status", !list.isEmpty(), "message", list.isEmpty() ? "No categories" : "Categories found", "data", data));
    }

    static Reply staffList(Req req, List<String> args, State st) {
        List<JsonObject> staff = st.filter("staff", "salon_id", req.get("salon_id"));
        JsonArray data = new JsonArray();
        staff.forEach(s -> data.add(Json.obj("staff_id", Json.str(s, "staff_id"), "name", Json.str(s, "name"), "image", req.url(Json.str(s, "image")))));
        return Reply.json(Json.obj("status", !staff.isEmpty(), "message", staff.isEmpty() ? "No staff" : "Staff found", "data", data));
    }

    /** Adds a task (id null) or rewrites one; every staff member named gets the task_status sent. */
    static Reply save(Req req, State st, String id) {
        String salonId = req.get("salon_id");
        JsonObject task = id == null ? null : st.find("tasks", "id", id);
        if (id != null && (task == null || !Json.str(task, "salon_id").equals(salonId))) return fail("Unknown task " + id);
        if (AuthApi.staffOf(st, salonId, req.get("task_assigned_by")) == null) return fail("Unknown staff member for this salon");
        JsonObject category = st.find("task_categories", "id", req.get("task_staff_menu_type_id"));
        if (category == null || !Json.str(category, "salon_id").equals(salonId)) return fail("Choose a category for the task");
        for (String k : List.of("task_title", "task_description", "task_due_date")) {
            if (req.get(k).isEmpty()) return fail(k + " is required");
        }
        JsonArray staff = new JsonArray();
        for (String staffId : req.get("staff_id").split(",")) {
            if (AuthApi.staffOf(st, salonId, staffId.trim()) == null) return fail("Unknown staff member " + staffId);
            staff.add(Json.obj("staff_id", staffId.trim(), "task_status", req.get("task_status").isEmpty() ? "0" : req.get("task_status")));
        }
        if (task == null) {
            task = Json.obj("id", st.nextId("tasks", "id"), "salon_id", salonId);
            st.list("tasks").add(task);
        }
        for (String k : List.of("task_staff_menu_type_id", "task_title", "task_description", "task_due_date", "task_assigned_by")) {
            task.addProperty(k, req.get(k));
        }
        task.add("staff", staff);
        return Reply.json(Json.obj("status", true, "message", "Task " + (id == null ? "added" : "updated")));
    }

    static Reply delete(Req req, List<String> args, State st) {
        JsonObject task = st.find("tasks", "id", req.get("id"));
        if (task == null || !Json.str(task, "salon_id").equals(req.get("salon_id"))) return fail("Unknown task " + req.get("id"));
        st.list("tasks").remove(task);
        return Reply.json(Json.obj("status", true, "message", "Task deleted"));
    }

    static Reply changeStatus(Req req, List<String> args, State st) {
        JsonObject task = st.find("tasks", "id", req.get("id"));
        if (task == null || !Json.str(task, "salon_id").equals(req.get("salon_id"))) return fail("Unknown task " + req.get("id"));
        JsonObject mine = assignee(task, req.get("staff_id"));
        if (mine == null) return fail("This task is not assigned to you");
        mine.addProperty("task_status", req.get("task_status"));
        return Reply.json(Json.obj("status", true, "message", "Task marked as " + ("1".equals(req.get("task_status")) ? "completed" : "pending")));
    }

    private static JsonObject assignee(JsonObject task, String staffId) {
        return Json.find(Json.arr(task, "staff"), "staff_id", staffId);
    }

    /** A task as the app reads it, with each assignee's name, picture and status. */
    private static JsonObject card(Req req, State st, JsonObject t, JsonObject category) {
        JsonArray details = new JsonArray();
        for (JsonElement e : Json.arr(t, "staff")) {
            JsonObject s = st.find("staff", "staff_id", Json.str(e.getAsJsonObject(), "staff_id"));
            details.add(Json.obj("staff_id", Json.str(e.getAsJsonObject(), "staff_id"), "staff_name", Json.str(s, "name"),
                    "image", req.url(Json.str(s, "image")), "task_status", Json.str(e.getAsJsonObject(), "task_status")));
        }
        JsonObject o = Json.obj("task_operational_name", Json.str(category, "name"), "staff_details", details);
        for (String k : List.of("id", "task_title", "task_description", "task_due_date", "task_staff_menu_type_id")) o.addProperty(k, Json.str(t, k));
        return o;
    }

    private static Reply fail(String message) {
        return Reply.json(Json.obj("status", false, "message", message));
    }
}
