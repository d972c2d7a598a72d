// Stand-in for the university's web services: the video, live TV, event and feedback methods of
// /WebService.asmx and /LiveTv.asmx (video feed and admin list, categories, comments, favourites,
// views; live channels; events and interest; feedback and replies).
// Tables: videos, video_categories, video_comments, video_favourites, channels, events,
// event_interest, feedback, feedback_replies; users and employees for names and pictures.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.LIVETV_URL;
import static stubserver.StubServer.URL;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.deleteComment;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okOrNone;
import static stubserver.StubServer.on;

final class Videos {

    private Videos() {
    }

    static void register() {
        on(URL, "displayVideoForAndroid", Videos::videosForStudent);
        on(URL, "displayVideoForAdmin", Videos::videosForAdmin);
        on(URL, "displayVideoCategory", (p, db) -> okOrNone(db.select("video_categories")));
        on(URL, "displayVideoComment", Videos::comments);
        on(URL, "insertVideoComment", Videos::insertComment);
        on(URL, "deleteVideoComment", deleteComment("video_comments"));
        on(URL, "insertVideo", Videos::insertVideo);
        on(URL, "updateVideo", Videos::updateVideo);
        on(URL, "deleteVideo", (p, db) -> db.delete("videos", "video_id", arg(p, "video_id"), "upload_by", arg(p, "delete_by")) > 0
                ? ok(Store.row("message", "Video deleted")) : fail("Video not found"));
        on(URL, "insertFavouriteVideo", Videos::toggleFavourite);
        on(URL, "addVideoView", Videos::addView);
        on(URL, "dislpayFavouriteVideo", Videos::favourites);
        on(LIVETV_URL, "displayLiveChannel", Videos::channels);
        on(URL, "disUserWiseEvent", Videos::events);
        on(URL, "selectEventDetail", Videos::eventDetail);
        on(URL, "displayIntUser", Videos::interestedUsers);
        on(URL, "eventIntrested", Videos::toggleInterest);
        on(URL, "DISPLAY_FEEDBACK_FOR_STUDENT", Videos::feedback);
        on(URL, "INSERT_FEEDBACK", Videos::insertFeedback);
        on(URL, "UPDATE_FEEDBACK", Videos::updateFeedback);
        on(URL, "DELETE_FEEDBACK", (p, db) -> db.delete("feedback", "f_id", arg(p, "f_id"),
                "create_by", arg(p, "delete_by")) > 0 ? ok(Store.row("message", "Feedback deleted")) : fail("Feedback not found"));
        on(URL, "DISPLAY_FEEDBACK_REPLAY", Videos::replies);
        on(URL, "INSERT_FEEDBACK_REPLAY", Videos::insertReply);
        on(URL, "UPDATE_FEEDBACK_REPLAY", (p, db) -> db.update("feedback_replies", Store.row("replay", arg(p, "replay")),
                "r_id", arg(p, "r_id"), "create_by", arg(p, "modify_by")) > 0
                ? ok(Store.row("message", "Reply updated")) : fail("Reply not found"));
        on(URL, "DELETE_FEEDBACK_REPLAY", (p, db) -> db.delete("feedback_replies", "r_id", arg(p, "r_id"),
                "create_by", arg(p, "delete_by")) > 0 ? ok(Store.row("message", "Reply deleted")) : fail("Reply not found"));
    }

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    // ---- videos ---------------------------------------------------------------------------------

    /** The videos of a category ("0" = all), newest first, 10 after last_id. */
    private static List<Map<String, String>> videoPage(Map<String, String> p, Store db) {
        String cat = arg(p, "cat_id");
        List<Map<String, String>> l = db.select("videos", v -> cat.isEmpty() || cat.equals("0") || cat.equals(v.get("cat_id")));
        return Store.page(l, "video_id", arg(p, "last_id"), 10);
    }

    /** Adds the user's favourite flag and the comment count to a video row. */
    private static Map<String, String> forUser(Store db, Map<String, String> v, String userId) {
        String id = v.get("video_id");
        v.put("fav", db.get("video_favourites", "video_id", id, "user_id", userId) == null ? "0" : "1");
        v.put("total_comment", String.valueOf(db.select("video_comments", "video_id", id).size()));
        return v;
    }

    private static String videosForStudent(Map<String, String> p, Store db) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> v : videoPage(p, db)) out.add(forUser(db, v, arg(p, "user_id")));
        return okOrNone(out);
    }

    /** As for students; create_status "1" marks the employee's own uploads, upload_by shows the uploader. */
    private static String videosForAdmin(Map<String, String> p, Store db) {
        List<Map<String, String>> out = videoPage(p, db);
        for (Map<String, String> v : out) {
            v.put("create_status", arg(p, "user_id").equals(v.get("upload_by")) ? "1" : "0");
            v.put("upload_by", v.get("uplode_user"));
        }
        return okOrNone(out);
    }

    private static String favourites(Map<String, String> p, Store db) {
        String user = arg(p, "user_id");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : db.select("video_favourites", "user_id", user)) {
            Map<String, String> v = db.get("videos", "video_id", f.get("video_id"));
            if (v != null) out.add(forUser(db, v, user));
        }
        return okOrNone(out);
    }

    /** Toggles a favourite: "1" when the video became a favourite, "0" when it was removed. */
    private static String toggleFavourite(Map<String, String> p, Store db) {
        String video = arg(p, "video_id");
        String user = arg(p, "user_id");
        if (db.get("videos", "video_id", video) == null) return fail("Video not found");
        return db.toggle("video_favourites", "fav_id", "video_id", video, "user_id", user)
                ? ok(Store.row("message", "Added to favourites")) : fail("Removed from favourites");
    }

    private static String addView(Map<String, String> p, Store db) {
        Map<String, String> v = db.get("videos", "video_id", arg(p, "video_id"));
        if (v == null) return fail("Video not found");
        db.update("videos", Store.row("total_view", String.valueOf(Store.num(v.get("total_view")) + 1)),
                "video_id", v.get("video_id"));
        return ok(Store.row("message", "View added"));
    }

    private static String employeeName(Store db, String empId) {
        Map<String, String> e = db.get("employees", "emp_id", empId);
        return e == null ? "" : e.get("name");
    }

    /** A video row from the admin form; the category must exist. */
    private static Map<String, String> videoRow(Map<String, String> p, Map<String, String> cat) {
        return Store.row("title", arg(p, "title"), "desc", arg(p, "desc"), "url", arg(p, "url"),
                "cat_id", cat.get("cat_id"), "cat_name", cat.get("cat_name"));
    }

    private static String insertVideo(Map<String, String> p, Store db) {
        Map<String, String> cat = db.get("video_categories", "cat_id", arg(p, "cat_id"));
        if (cat == null || arg(p, "title").isEmpty() || arg(p, "url").isEmpty()) return fail("Video not added");
        String emp = arg(p, "create_by");
        String name = employeeName(db, emp);
        Map<String, String> row = videoRow(p, cat);
        row.putAll(Store.row("create_by", name, "upload_by", emp, "uplode_user", name, "name", name,
                "post_date", today(), "total_view", "0"));
        db.insert("videos", "video_id", row);
        return ok(Store.row("message", "Video added"));
    }

    private static String updateVideo(Map<String, String> p, Store db) {
        Map<String, String> cat = db.get("video_categories", "cat_id", arg(p, "cat_id"));
        if (cat == null || arg(p, "title").isEmpty() || arg(p, "url").isEmpty()) return fail("Video not updated");
        return db.update("videos", videoRow(p, cat), "video_id", arg(p, "video_id")) > 0
                ? ok(Store.row("message", "Video updated")) : fail("Video not found");
    }

    // ---- video comments -------------------------------------------------------------------------

    /** Success "1" also when there are none, so the panel opens for the first comment. */
    private static String comments(Map<String, String> p, Store db) {
        List<Map<String, String>> out = db.select("video_comments", "video_id", arg(p, "video_id"));
        out.sort(Comparator.comparingLong(c -> Store.num(c.get("comment_id"))));
        for (Map<String, String> c : out) {
            Map<String, String> u = db.get("users", "user_id", c.get("user_id"));
            c.put("name", u == null ? "" : u.get("name"));
            c.put("image", u == null ? "" : u.get("image"));
        }
        return ok(out);
    }

    private static String insertComment(Map<String, String> p, Store db) {
        if (db.get("videos", "video_id", arg(p, "video_id")) == null || arg(p, "comment").isEmpty()) {
            return fail("Comment not sent");
        }
        db.insert("video_comments", "comment_id", Store.row("video_id", arg(p, "video_id"), "user_id", arg(p, "user_id"),
                "comment", arg(p, "comment"), "type", arg(p, "type"), "duration", "Just now"));
        return ok(Store.row("message", "Comment sent"));
    }

    // ---- live TV --------------------------------------------------------------------------------

    /** All channels, grouped by category (the app splits the list into runs of equal cat_id). */
    private static String channels(Map<String, String> p, Store db) {
        List<Map<String, String>> out = db.select("channels");
        out.sort(Comparator.comparingLong(c -> Store.num(c.get("cat_id"))));
        return okOrNone(out);
    }

    // ---- events ---------------------------------------------------------------------------------

    /** Adds the interest count and the user's own interest ("1"/"0") to an event row. */
    private static Map<String, String> eventForUser(Store db, Map<String, String> e, String userId) {
        String id = e.get("event_id");
        e.put("count", String.valueOf(db.select("event_interest", "event_id", id).size()));
        e.put("ins_status", db.get("event_interest", "event_id", id, "user_id", userId) == null ? "0" : "1");
        return e;
    }

    /** University events and the events of the user's college, newest first. */
    private static String events(Map<String, String> p, Store db) {
        String college = arg(p, "college_id");
        List<Map<String, String>> l = db.select("events", e -> !"c".equals(e.get("event_type")) || college.equals(e.get("college_id")));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : Store.page(l, "event_id", "0", Integer.MAX_VALUE)) {
            out.add(eventForUser(db, e, arg(p, "user_id")));
        }
        return okOrNone(out);
    }

    private static String eventDetail(Map<String, String> p, Store db) {
        Map<String, String> e = db.get("events", "event_id", arg(p, "event_id"));
        return e == null ? fail("No data found") : ok(eventForUser(db, e, arg(p, "user_id")));
    }

    private static String interestedUsers(Map<String, String> p, Store db) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> i : db.select("event_interest", "event_id", arg(p, "event_id"))) {
            Map<String, String> u = db.get("users", "user_id", i.get("user_id"));
            if (u != null) out.add(Store.row("user_name", u.get("name"), "image", u.get("image")));
        }
        return okOrNone(out);
    }

    /** Toggles interest: "1" when the user became interested, "0" when the interest was taken back. */
    private static String toggleInterest(Map<String, String> p, Store db) {
        String event = arg(p, "event_id");
        String user = arg(p, "user_id");
        if (db.get("events", "event_id", event) == null) return fail("Event not found");
        return db.toggle("event_interest", "interest_id", "event_id", event, "user_id", user)
                ? ok(Store.row("message", "Interested")) : fail("Not interested");
    }

    // ---- feedback -------------------------------------------------------------------------------

    /** The student's feedback, newest first, with the teacher's name and picture. */
    private static String feedback(Map<String, String> p, Store db) {
        List<Map<String, String>> out = Store.page(db.select("feedback", "create_by", arg(p, "user_id")), "f_id", "0", Integer.MAX_VALUE);
        for (Map<String, String> f : out) {
            Map<String, String> e = db.get("employees", "emp_id", f.get("emp_id"));
            f.put("name", e == null ? "" : e.get("name"));
            f.put("image", e == null ? "" : e.get("image"));
        }
        return okOrNone(out);
    }

    /** Feedback goes to a teacher of the employees table. */
    private static String insertFeedback(Map<String, String> p, Store db) {
        if (db.get("employees", "emp_id", arg(p, "emp_id")) == null || arg(p, "feedback").isEmpty()) {
            return fail("Feedback not added");
        }
        db.insert("feedback", "f_id", Store.row("feedback", arg(p, "feedback"), "emp_id", arg(p, "emp_id"),
                "create_by", arg(p, "create_by"), "college_id", arg(p, "college_id"), "date", today()));
        return ok(Store.row("message", "Feedback added"));
    }

    private static String updateFeedback(Map<String, String> p, Store db) {
        if (db.get("employees", "emp_id", arg(p, "emp_id")) == null || arg(p, "feedback").isEmpty()) {
            return fail("Feedback not updated");
        }
        return db.update("feedback", Store.row("feedback", arg(p, "feedback"), "emp_id", arg(p, "emp_id")),
                "f_id", arg(p, "f_id"), "create_by", arg(p, "modify_by")) > 0
                ? ok(Store.row("message", "Feedback updated")) : fail("Feedback not found");
    }

    /**
     * The thread of a feedback, oldest first. Type "u" rows are the student's (name and picture of
     * the user), others the teacher's. Success "1" also for an empty thread.
     */
    private static String replies(Map<String, String> p, Store db) {
        List<Map<String, String>> out = db.select("feedback_replies", "f_id", arg(p, "f_id"));
        out.sort(Comparator.comparingLong(r -> Store.num(r.get("r_id"))));
        for (Map<String, String> r : out) {
            Map<String, String> who = "u".equals(r.get("type")) ? db.get("users", "user_id", r.get("create_by"))
                    : db.get("employees", "emp_id", r.get("create_by"));
            r.put("name", who == null ? "" : who.get("name"));
            r.put("image", who == null ? "" : who.get("image"));
        }
        return ok(out);
    }

    private static String insertReply(Map<String, String> p, Store db) {
        if (db.get("feedback", "f_id", arg(p, "f_id")) == null || arg(p, "replay").isEmpty()) {
            return fail("Reply not sent");
        }
        db.insert("feedback_replies", "r_id", Store.row("f_id", arg(p, "f_id"), "replay", arg(p, "replay"),
                "type", arg(p, "user_type"), "create_by", arg(p, "create_by"), "create_date", today()));
        return ok(Store.row("Column1", "Ok"));
    }
}
