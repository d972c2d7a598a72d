// Stand-in for the university's web services: the student wall on /StudentService.asmx. The wall feed of a
// class (studentDisplayPost), a student's favourite posts, likers and comments of a post, adding, editing and
// deleting comments, the like and favourite toggles, the composer's new post (studentInsertPost, files as
// comma-separated names and base64 contents, or YouTube links) and deleting a post's file.
// Tables: student_posts, student_post_files, student_comments, student_likes, student_favourites, users, streams,
// colleges.
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.STUDENTURL;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.deleteComment;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.json;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okOrNone;
import static stubserver.StubServer.on;
import static stubserver.StubServer.updateComment;

final class Student {

    private static final int PAGE = 10;

    private Student() {
    }

    static void register() {
        on(STUDENTURL, "studentDisplayPost", Student::wall);
        on(STUDENTURL, "studentDisplayFavoritePost", Student::favourites);
        on(STUDENTURL, "studentDisplayLike", Student::likers);
        on(STUDENTURL, "studentDisplayComment", Student::comments);
        on(STUDENTURL, "studentInsertComment", Student::insertComment);
        on(STUDENTURL, "studentUpdateComment", updateComment("student_comments"));
        on(STUDENTURL, "studentDeleteComment", deleteComment("student_comments"));
        on(STUDENTURL, "studentInsertLike", Student::toggleLike);
        on(STUDENTURL, "studentFavoritePost", Student::toggleFavourite);
        on(STUDENTURL, "studentInsertPost", Student::insertPost);
        on(STUDENTURL, "studentDeletePostFile", Student::deleteFile);
    }

    /**
     * One page of the wall of the student's class (college, stream, semester), newest first, 10 older than
     * last_post_id ("0" = first page). No post at all answers "2".
     */
    private static String wall(Map<String, String> p, Store db) {
        makeFiles(db);
        List<Map<String, String>> l = db.select("student_posts", "college_id", arg(p, "college_id"),
                "streem_id", arg(p, "streem_id"), "sem", arg(p, "sem"));
        if (l.isEmpty()) return json(Store.row("Success", "2", "message", "No post yet"));
        List<Map<String, String>> page = Store.page(l, "post_id", arg(p, "last_post_id"), PAGE);
        return page.isEmpty() ? fail("No more post") : ok(rows(db, page, arg(p, "user_id")));
    }

    /** The posts the user marked as favourite, newest first, 10 older than last_post_id. */
    private static String favourites(Map<String, String> p, Store db) {
        makeFiles(db);
        String user = arg(p, "user_id");
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> f : db.select("student_favourites", "user_id", user)) {
            Map<String, String> post = db.get("student_posts", "post_id", f.get("post_id"));
            if (post != null) l.add(post);
        }
        return okOrNone(rows(db, Store.page(l, "post_id", arg(p, "last_post_id"), PAGE), user));
    }

    /** The students who liked a post, newest like first. */
    private static String likers(Map<String, String> p, Store db) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : Store.page(db.select("student_likes", "post_id", arg(p, "post_id")), "like_id", "0",
                Integer.MAX_VALUE)) {
            Map<String, String> u = db.get("users", "user_id", l.get("user_id"));
            out.add(Store.row("user_detail", detail(db, u), "profile", u == null ? "" : u.get("image")));
        }
        return okOrNone(out);
    }

    /** The comments of a post, oldest first; none still answers "1" so the panel opens for the first one. */
    private static String comments(Map<String, String> p, Store db) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : db.select("student_comments", "post_id", arg(p, "post_id"))) {
            Map<String, String> u = db.get("users", "user_id", c.get("user_id"));
            out.add(Store.row("comment_id", c.get("comment_id"), "user_id", c.get("user_id"),
                    "user_type", c.get("user_type"), "type", c.get("user_type"), "user_detail", detail(db, u),
                    "profile", u == null ? "" : u.get("image"), "comment", c.get("comment"),
                    "duration", c.get("duration")));
        }
        return ok(out);
    }

    private static String insertComment(Map<String, String> p, Store db) {
        String post = arg(p, "post_id");
        if (db.get("student_posts", "post_id", post) == null) return fail("Post not found");
        if (arg(p, "comment").isEmpty()) return fail("Comment missing");
        String id = db.insert("student_comments", "comment_id", Store.row("post_id", post, "user_id", arg(p, "user_id"),
                "user_type", arg(p, "user_type"), "comment", arg(p, "comment"), "duration", "Just now"));
        return ok(Store.row("Column1", id));
    }

    /** Likes the post, or takes the like back when the user already likes it. */
    private static String toggleLike(Map<String, String> p, Store db) {
        String post = arg(p, "post_id");
        if (db.get("student_posts", "post_id", post) == null) return fail("Post not found");
        String[] key = {"post_id", post, "user_id", arg(p, "user_id"), "user_type", arg(p, "user_type")};
        return ok(Store.row("message", db.toggle("student_likes", "like_id", key) ? "Liked" : "Like removed"));
    }

    /** Marks the post as favourite, or unmarks it when it already is one. */
    private static String toggleFavourite(Map<String, String> p, Store db) {
        String post = arg(p, "post_id");
        if (db.get("student_posts", "post_id", post) == null) return fail("Post not found");
        String[] key = {"post_id", post, "user_id", arg(p, "user_id")};
        return ok(Store.row("message", db.toggle("student_favourites", "fav_id", key) ? "Added to favourites" : "Removed from favourites"));
    }

    /**
     * A new post on the wall of the poster's class. type "t" needs des; "v" takes YouTube links in file_name;
     * the other types take files: file_name and base64 hold the names and contents, comma-separated.
     */
    private static String insertPost(Map<String, String> p, Store db) {
        String type = arg(p, "type");
        Map<String, String> user = db.get("users", "user_id", arg(p, "user_id"));
        if (user == null) return fail("User not found");
        if (!type.matches("[tivda]")) return fail("Unknown post type");
        if (type.equals("t") && arg(p, "des").isEmpty()) return fail("Description missing");
        String[] names = arg(p, "file_name").isEmpty() ? new String[0] : arg(p, "file_name").split(",");
        String[] contents = arg(p, "base64").split(",");
        if (!type.equals("t") && names.length == 0) return fail("Files missing");
        if (!type.matches("[tv]") && contents.length != names.length) return fail("Files missing");
        String id = db.insert("student_posts", "post_id", Store.row("user_id", arg(p, "user_id"),
                "post_by", user.get("name"), "profile", user.get("image"), "college_id", arg(p, "college_id"),
                "streem_id", arg(p, "streem_id"), "sem", arg(p, "sem"), "type", type, "title", "",
                "des", arg(p, "des"), "post_date", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()),
                "remaining_day", "30 Days"));
        for (int i = 0; i < names.length && !type.equals("t"); i++) {
            String url = type.equals("v") ? names[i].trim() : db.saveUpload("stu" + id + "_" + i, names[i], contents[i]);
            if (url == null) {
                db.delete("student_posts", "post_id", id);
                db.delete("student_post_files", "post_id", id);
                return fail("File not uploaded");
            }
            db.insert("student_post_files", "file_id", Store.row("post_id", id, "url", url));
        }
        return ok(Store.row("Column1", id));
    }

    /** Deletes a file of a post; only the poster (delete_by) may. */
    private static String deleteFile(Map<String, String> p, Store db) {
        Map<String, String> f = db.get("student_post_files", "file_id", arg(p, "file_id"));
        Map<String, String> post = f == null ? null : db.get("student_posts", "post_id", f.get("post_id"));
        if (post == null || !post.get("user_id").equals(arg(p, "delete_by"))) return fail("File not found");
        db.delete("student_post_files", "file_id", arg(p, "file_id"));
        return ok(Store.row("message", "File deleted"));
    }

    // ---- rows ----------------------------------------------------------------------------------

    /** Post rows as the wall reads them (SDPBean), with counts, the viewer's like/fav and the last comment. */
    private static List<Map<String, String>> rows(Store db, List<Map<String, String>> posts, String viewer) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : posts) {
            String id = r.get("post_id");
            List<String> files = new ArrayList<>();
            for (Map<String, String> f : db.select("student_post_files", "post_id", id)) files.add(f.get("url"));
            List<Map<String, String>> cs = db.select("student_comments", "post_id", id);
            Map<String, String> last = cs.isEmpty() ? null : cs.get(cs.size() - 1);
            Map<String, String> by = last == null ? null : db.get("users", "user_id", last.get("user_id"));
            Map<String, String> college = db.get("colleges", "college_id", r.get("college_id"));
            out.add(Store.row("post_id", id, "post_by", r.get("post_by"), "profile", r.get("profile"),
                    "college", college == null ? "" : college.get("name"), "remaining_day", r.get("remaining_day"),
                    "post_date", r.get("post_date"), "title", r.get("title"), "des", r.get("des"),
                    "type", r.get("type"), "files", String.join(",", files), "file_count", String.valueOf(files.size()),
                    "total_like", String.valueOf(db.select("student_likes", "post_id", id).size()),
                    "total_comment", String.valueOf(cs.size()),
                    "like", db.get("student_likes", "post_id", id, "user_id", viewer) == null ? "0" : "1",
                    "fav", db.get("student_favourites", "post_id", id, "user_id", viewer) == null ? "0" : "1",
                    "last_comment", last == null ? "" : last.get("comment"),
                    "last_comment_id", last == null ? "" : last.get("comment_id"),
                    "last_cooment_user", last == null ? "" : detail(db, by),
                    "image", by == null ? "" : by.get("image")));
        }
        return out;
    }

    /** "Name (Stream)" of a student, as the app writes it for its own comments. */
    private static String detail(Store db, Map<String, String> user) {
        if (user == null) return "";
        Map<String, String> s = db.get("streams", "streem_id", user.get("streem_id"));
        return user.get("name") + " (" + (s == null ? "" : s.get("name")) + ")";
    }

    /** Makes the seeded attachment files (pictures, PDFs, audio) the first time they are needed. */
    private static void makeFiles(Store db) {
        try {
            for (Map<String, String> f : db.select("student_post_files")) {
                String url = f.get("url");
                if (!url.startsWith(db.fileUrl(""))) continue;
                String name = url.substring(db.fileUrl("").length());
                if (db.file(name) != null) continue;
                String n = name.toLowerCase();
                db.putFile(name, n.endsWith(".png") ? Posts.png(name) : n.endsWith(".pdf") ? Posts.pdf(name) : Posts.wav());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
