// Stand-in for the university's web services: the account methods of /WebService.asmx (sign-in,
// registration, passwords, profile, alumni status, account deletion) and the shell's lists
// (streams, colleges, privacy policy, notifications, search, employees, app version).
// Tables: users, colleges, streams, employees, notifications, privacy_policy, app_version, outbox,
// and for the search posts, videos, channels, events.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.URL;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okOrNone;
import static stubserver.StubServer.on;

/**
 * Binds each method name on URL to a handler that takes the request's parameters and the Store and
 * answers with ok, fail or okOrNone. Users are found by email without regard to case, and sign-in,
 * registration, forgotten and changed passwords and the profile email check all use that lookup.
 * Profile replies pass through userRow, which adds the stream and college names and the college
 * logo, each blank when no row matches. Registration stores a student row of type "s" with each of
 * the six rights set to "false~false~false~false", then saves any uploaded picture under the new
 * id.
 */
final class Account {

    private Account() {
    }

    static void register() {
        on(URL, "login_sp", Account::login);
        on(URL, "userRegistration", Account::registration);
        on(URL, "forgotPassword", Account::forgotPassword);
        on(URL, "changePassword", Account::changePassword);
        on(URL, "display_profile", Account::displayProfile);
        on(URL, "update_profile", Account::updateProfile);
        on(URL, "updateUserProfilePic", Account::updateProfilePic);
        on(URL, "UPDATE_ALU_STUDENT", Account::updateAlumni);
        on(URL, "DELETE_ACCOUNT", Account::deleteAccount);
        on(URL, "display_streem", (p, db) -> okOrNone(db.select("streams")));
        on(URL, "displayCollege", (p, db) -> okOrNone(db.select("colleges")));
        on(URL, "DISPLAY_PRIVACY_POLICY", (p, db) -> okOrNone(db.select("privacy_policy")));
        on(URL, "displayNotification", Account::notifications);
        on(URL, "globalSearch", Account::search);
        on(URL, "displayEmployee", (p, db) -> okOrNone(db.select("employees",
                "college_id", arg(p, "college_id"), "type", arg(p, "type"))));
        on(URL, "sel_app_version", (p, db) -> okOrNone(db.select("app_version")));
    }

    /** A user row as the callers read it (UserBean): the stored keys plus stream and college names and logo. */
    static Map<String, String> userRow(Store db, Map<String, String> user) {
        Map<String, String> r = new LinkedHashMap<>(user);
        Map<String, String> stream = db.get("streams", "streem_id", arg(user, "streem_id"));
        Map<String, String> college = db.get("colleges", "college_id", arg(user, "college_id"));
        r.put("streem", stream == null ? "" : stream.get("name"));
        r.put("collage_name", college == null ? "" : college.get("name"));
        r.put("college_logo", college == null ? "" : college.get("college_logo"));
        return r;
    }

    private static Map<String, String> userByEmail(Store db, String email) {
        List<Map<String, String>> l = db.select("users", u -> email.equalsIgnoreCase(u.get("email")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Dates arrive as MM/dd/yyyy (registration) or MM-dd-yyyy (profile); kept as MM-dd-yyyy. */
    private static String date(String d) {
        return d.replace('/', '-');
    }

    private static String login(Map<String, String> p, Store db) {
        Map<String, String> u = userByEmail(db, arg(p, "email"));
        if (u == null || !arg(p, "password").equals(u.get("password"))) return fail("Invalid Login");
        if (!arg(p, "device_id").isEmpty()) {
            db.update("users", Store.row("device_id", arg(p, "device_id")), "user_id", u.get("user_id"));
            u.put("device_id", arg(p, "device_id"));
        }
        return ok(userRow(db, u));
    }

    private static String registration(Map<String, String> p, Store db) {
        String email = arg(p, "email");
        if (userByEmail(db, email) != null) return fail("Email id already registered");
        Map<String, String> u = Store.row("name", arg(p, "name"), "email", email, "password", arg(p, "password"),
                "mobile_no", arg(p, "mobile_no"), "gender", arg(p, "gender"), "city", arg(p, "city"),
                "dob", date(arg(p, "dob")), "education", "", "enr_no", arg(p, "enr_no"),
                "streem_id", arg(p, "streem_id"), "sem", arg(p, "sem"), "college_id", arg(p, "college_id"),
                "college_code", arg(p, "college_code"), "emp_id", "0", "image", "", "temp_status", "false",
                "payment", "0", "alu", arg(p, "alu"), "year", arg(p, "year"), "type", "s", "device_id", "");
        for (String right : new String[]{"video_master", "post_master", "event_master", "student_list", "talk",
                "study_video_master"}) {
            u.put(right, "false~false~false~false");
        }
        String id = db.insert("users", "user_id", u);
        String image = db.saveUpload("user_" + id, arg(p, "image_name"), p.get("base64"));
        if (image != null) db.update("users", Store.row("image", image), "user_id", id);
        return ok(Store.row("Column1", id, "message", "Registration done, wait for approval"));
    }

    /** Records the password mail in the outbox table. */
    private static String forgotPassword(Map<String, String> p, Store db) {
        Map<String, String> u = userByEmail(db, arg(p, "email"));
        if (u == null) return fail("Your Email-id not exists");
        // the diary's lock screen sends its own lock password along, to be mailed instead of the account's
        String password = p.containsKey("password") ? arg(p, "password") : u.get("password");
        db.insert("outbox", "mail_id", Store.row("to", u.get("email"), "subject", "Your password",
                "body", "Your password is " + password));
        return ok(Store.row("message", "Please check your email"));
    }

    private static String changePassword(Map<String, String> p, Store db) {
        Map<String, String> u = userByEmail(db, arg(p, "email"));
        if (u == null || !arg(p, "old_password").equals(u.get("password"))) return fail("Old password not matched");
        if (arg(p, "new_password").isEmpty()) return fail("Enter new password");
        db.update("users", Store.row("password", arg(p, "new_password")), "user_id", u.get("user_id"));
        return ok(Store.row("message", "Password updated"));
    }

    private static String displayProfile(Map<String, String> p, Store db) {
        Map<String, String> u = db.get("users", "user_id", arg(p, "user_id"));
        return u == null ? fail("No data found") : ok(userRow(db, u));
    }

    private static String updateProfile(Map<String, String> p, Store db) {
        String id = arg(p, "user_id");
        if (db.get("users", "user_id", id) == null) return fail("User not found");
        Map<String, String> other = userByEmail(db, arg(p, "email"));
        if (other != null && !other.get("user_id").equals(id)) return fail("Email id already exists");
        Map<String, String> set = Store.row("name", arg(p, "name"), "streem_id", arg(p, "streem_id"),
                "sem", arg(p, "sem"), "enr_no", arg(p, "enr_no"), "gender", arg(p, "gender"),
                "education", arg(p, "education"), "city", arg(p, "city"), "email", arg(p, "email"),
                "mobile_no", arg(p, "mobile_no"), "dob", date(arg(p, "dob")));
        Map<String, String> college = db.get("colleges", "name", arg(p, "collage_name"));
        if (college != null) set.put("college_id", college.get("college_id"));
        db.update("users", set, "user_id", id);
        return ok(userRow(db, db.get("users", "user_id", id)));
    }

    /** Stores the picture as a file served under /files; no picture removes it. */
    private static String updateProfilePic(Map<String, String> p, Store db) {
        String id = arg(p, "user_id");
        if (db.get("users", "user_id", id) == null) return fail("User not found");
        String image = db.saveUpload("user_" + id, arg(p, "image_name"), p.get("base64"));
        db.update("users", Store.row("image", image == null ? "" : image), "user_id", id);
        return ok(userRow(db, db.get("users", "user_id", id)));
    }

    private static String updateAlumni(Map<String, String> p, Store db) {
        int n = db.update("users", Store.row("alu", arg(p, "status"), "year", arg(p, "year")),
                "user_id", arg(p, "user_id"));
        return n == 0 ? fail("User not found") : ok(Store.row("Column1", "1"));
    }

    private static String deleteAccount(Map<String, String> p, Store db) {
        int n = db.delete("users", "user_id", arg(p, "user_id"));
        return n == 0 ? fail("User not found") : ok(Store.row("Column1", "Ok"));
    }

    /** University-wide notifications (college_id "0") and those of the given college, newest first. */
    private static String notifications(Map<String, String> p, Store db) {
        String college = arg(p, "college_id");
        List<Map<String, String>> l = db.select("notifications",
                n -> "0".equals(n.get("college_id")) || college.equals(n.get("college_id")));
        return okOrNone(Store.page(l, "notification_id", "0", Integer.MAX_VALUE));
    }

    /**
     * Searches posts (p), videos (v), live channels (c) or events (e), all four for any other type.
     * Posts and events of other colleges are left out. Rows carry SearchBean's keys.
     */
    /** A feed lists the rows older than last_id, so a hit is reached with the cursor just above its id. */
    static String cursor(String id) {
        return String.valueOf(Store.num(id) + 1);
    }

    private static String search(Map<String, String> p, Store db) {
        String type = arg(p, "type");
        String q = arg(p, "search");
        String college = arg(p, "college_id");
        boolean all = !type.equals("p") && !type.equals("v") && !type.equals("c") && !type.equals("e");
        List<Map<String, String>> out = new ArrayList<>();
        if (all || type.equals("p")) {
            for (Map<String, String> r : db.select("posts", r -> ("u".equals(r.get("post_type"))
                    || college.equals(r.get("college_id"))) && (Store.like(r.get("title"), q) || Store.like(r.get("desc"), q)))) {
                out.add(Store.row("last_id", cursor(r.get("post_id")), "type", r.get("post_type"), "title", r.get("title"),
                        "desc", r.get("desc"), "image", r.get("image"), "name1", r.get("title")));
            }
        }
        if (all || type.equals("v")) {
            for (Map<String, String> r : db.select("videos",
                    r -> Store.like(r.get("title"), q) || Store.like(r.get("desc"), q))) {
                out.add(Store.row("last_id", cursor(r.get("video_id")), "title", r.get("title"), "desc", r.get("desc"),
                        "url", r.get("url"), "cat_name", r.get("cat_name"), "image", youtubeThumb(r.get("url")),
                        "name1", r.get("title")));
            }
        }
        if (all || type.equals("c")) {
            for (Map<String, String> r : db.select("channels",
                    r -> Store.like(r.get("name"), q) || Store.like(r.get("cat_name"), q))) {
                out.add(Store.row("name", r.get("name"), "cat_name", r.get("cat_name"), "url", r.get("url"),
                        "live_th_image", r.get("live_th_image"), "image", r.get("live_th_image"),
                        "name1", r.get("name"), "desc", r.get("cat_name")));
            }
        }
        if (all || type.equals("e")) {
            for (Map<String, String> r : db.select("events", r -> (!"c".equals(r.get("event_type"))
                    || college.equals(r.get("college_id"))) && (Store.like(r.get("event_name"), q) || Store.like(r.get("desc"), q)))) {
                out.add(Store.row("event_id", r.get("event_id"), "name1", r.get("event_name"), "title", r.get("event_name"),
                        "desc", r.get("desc"), "image", r.get("image")));
            }
        }
        return ok(out);
    }

    /** The picture YouTube serves for a video link (watch?v=, youtu.be/, embed/). */
    private static String youtubeThumb(String url) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:watch\\?v=|youtu\\.be/|embed/|videos/)([^#&?/]+)").matcher(url == null ? "" : url);
        return m.find() ? "https://img.youtube.com/vi/" + m.group(1) + "/0.jpg" : "";
    }
}
