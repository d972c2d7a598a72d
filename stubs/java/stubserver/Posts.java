// Stand-in for the university's web services: university and college posts. The feeds (DISPLAY_SDP, the admin
// wall displayPostForAdmin, dislpayFavouritePost), likers and comments of a post, adding, editing and deleting
// comments, the like and favourite toggles, deletePostFile1, and the attachment files the posts name
// (images, PDFs, a short audio clip), which are made here and served under /files/.
// Tables: posts, post_likes, post_comments, post_favourites, post_files, users, streams.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.StubServer.URL;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.deleteComment;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okOrNone;
import static stubserver.StubServer.on;
import static stubserver.StubServer.updateComment;

final class Posts {

    private static final int PAGE = 10;

    private Posts() {
    }

    static void register() {
        on(URL, "DISPLAY_SDP", Posts::feed);
        on(URL, "displayPostForAdmin", Posts::adminWall);
        on(URL, "dislpayFavouritePost", Posts::favourites);
        on(URL, "dislpayPostLike", Posts::likers);
        on(URL, "dislpayPostComment", Posts::comments);
        on(URL, "insertPostComment", Posts::insertComment);
        on(URL, "updatePostComment", updateComment("post_comments"));
        on(URL, "deletePostComment", deleteComment("post_comments"));
        on(URL, "insertPostLike", Posts::toggleLike);
        on(URL, "insertFavouritePost", Posts::toggleFavourite);
        on(URL, "deletePostFile1", Posts::deleteFile);
    }

    /**
     * One feed page: posts of the type ("u" university, "c" the user's college) for the user's stream and
     * semester, newest first, 10 after last_id ("0" = first page).
     */
    private static String feed(Map<String, String> p, Store db) {
        makeFiles(db);
        String type = arg(p, "type");
        String college = arg(p, "college_id");
        String stream = arg(p, "streem_id");
        String sem = arg(p, "sem");
        List<Map<String, String>> l = db.select("posts", r -> type.equals(r.get("post_type"))
                && (!type.equals("c") || college.equals(r.get("college_id")))
                && forAll(r.get("streem_id"), stream) && forAll(r.get("sem"), sem));
        return okOrNone(rows(db, Store.page(l, "post_id", arg(p, "last_id"), PAGE), arg(p, "user_id"), "s"));
    }

    /** The admin wall: the posts the employee (user_id = emp_id) made, 10 after last_id. */
    private static String adminWall(Map<String, String> p, Store db) {
        makeFiles(db);
        String emp = arg(p, "user_id");
        List<Map<String, String>> l = db.select("posts", "emp_id", emp);
        return okOrNone(rows(db, Store.page(l, "post_id", arg(p, "last_id"), PAGE), emp, ""));
    }

    /** All posts the user marked as favourite, newest first. */
    private static String favourites(Map<String, String> p, Store db) {
        makeFiles(db);
        String user = arg(p, "user_id");
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> f : db.select("post_favourites", "user_id", user)) {
            Map<String, String> post = db.get("posts", "post_id", f.get("post_id"));
            if (post != null) l.add(post);
        }
        return okOrNone(rows(db, Store.page(l, "post_id", "0", Integer.MAX_VALUE), user, "s"));
    }

    /** The people who liked a post, newest like first. */
    private static String likers(Map<String, String> p, Store db) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : Store.page(db.select("post_likes", "post_id", arg(p, "post_id")), "like_id", "0",
                Integer.MAX_VALUE)) {
            Map<String, String> u = person(db, l.get("user_id"), l.get("type"));
            if (u != null) out.add(Store.row("name", u.get("name"), "image", u.get("image")));
        }
        return ok(out);
    }

    /** The comments of a post, oldest first; an empty list still answers "1" so the panel opens. */
    private static String comments(Map<String, String> p, Store db) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : db.select("post_comments", "post_id", arg(p, "post_id"))) {
            Map<String, String> u = person(db, c.get("user_id"), c.get("type"));
            out.add(Store.row("comment_id", c.get("comment_id"), "user_id", c.get("user_id"), "type", c.get("type"),
                    "name", u == null ? "" : u.get("name"), "image", u == null ? "" : u.get("image"),
                    "comment", c.get("comment"), "duration", c.get("duration")));
        }
        return ok(out);
    }

    private static String insertComment(Map<String, String> p, Store db) {
        String post = arg(p, "post_id");
        if (db.get("posts", "post_id", post) == null) return fail("Post not found");
        if (arg(p, "comment").isEmpty()) return fail("Comment missing");
        String id = db.insert("post_comments", "comment_id", Store.row("post_id", post, "user_id", arg(p, "user_id"),
                "comment", arg(p, "comment"), "type", arg(p, "type"), "duration", "Just now"));
        return ok(Store.row("Column1", id));
    }

    /** Likes the post, or takes the like back when the user (of this type) already likes it. */
    private static String toggleLike(Map<String, String> p, Store db) {
        String post = arg(p, "post_id");
        if (db.get("posts", "post_id", post) == null) return fail("Post not found");
        String[] key = {"post_id", post, "user_id", arg(p, "user_id"), "type", arg(p, "type")};
        return ok(Store.row("message", db.toggle("post_likes", "like_id", key) ? "Liked" : "Like removed"));
    }

    /** Marks the post as favourite, or unmarks it when it already is one. */
    private static String toggleFavourite(Map<String, String> p, Store db) {
        String post = arg(p, "post_id");
        if (db.get("posts", "post_id", post) == null) return fail("Post not found");
        String[] key = {"post_id", post, "user_id", arg(p, "user_id")};
        return ok(Store.row("message", db.toggle("post_favourites", "fav_id", key) ? "Added to favourites" : "Removed from favourites"));
    }

    /** Deletes an uploaded attachment of a post. */
    private static String deleteFile(Map<String, String> p, Store db) {
        int n = db.delete("post_files", "file_id", arg(p, "file_id"));
        return n > 0 ? ok(Store.row("message", "File deleted")) : fail("File not found");
    }

    // ---- rows ----------------------------------------------------------------------------------

    /** Post rows as the app reads them (SDPBean), with counts, the viewer's like/fav and the last comment. */
    private static List<Map<String, String>> rows(Store db, List<Map<String, String>> posts, String viewer,
                                                  String viewerType) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : posts) {
            String id = r.get("post_id");
            List<Map<String, String>> cs = db.select("post_comments", "post_id", id);
            Map<String, String> last = cs.isEmpty() ? null : cs.get(cs.size() - 1);
            Map<String, String> by = last == null ? null : person(db, last.get("user_id"), last.get("type"));
            Map<String, String> row = Store.row("post_id", id, "title", r.get("title"), "desc", r.get("desc"),
                    "type", r.get("type"), "post_by", r.get("post_by"), "post_by1", r.get("post_by1"),
                    "post_date", r.get("post_date"), "file_list", r.get("file_list"), "file_count", r.get("file_count"),
                    "post_by_image", r.get("post_by_image"),
                    "total_like", String.valueOf(db.select("post_likes", "post_id", id).size()),
                    "total_comment", String.valueOf(cs.size()),
                    "like", db.get("post_likes", "post_id", id, "user_id", viewer, "type", viewerType) == null ? "0" : "1",
                    "fav", db.get("post_favourites", "post_id", id, "user_id", viewer) == null ? "0" : "1",
                    "last_comment", last == null ? "" : last.get("comment"),
                    "last_comment_id", last == null ? "" : last.get("comment_id"),
                    "last_cooment_user", by == null ? "" : by.get("name") + " (" + label(db, by, last.get("type")) + ")",
                    "image", by == null ? "" : by.get("image"));
            out.add(row);
        }
        return out;
    }

    /** A student (type "s", by user_id) or an employee (any other type, by emp_id). */
    private static Map<String, String> person(Store db, String id, String type) {
        return "s".equals(type) ? db.get("users", "user_id", id) : db.get("users", "emp_id", id);
    }

    /** "Admin" for an employee, else the student's stream name. */
    private static String label(Store db, Map<String, String> user, String type) {
        if (!"s".equals(type)) return "Admin";
        Map<String, String> s = db.get("streams", "streem_id", user.get("streem_id"));
        return s == null ? "" : s.get("name");
    }

    /** A post value "0" (or none) means every stream / semester. */
    private static boolean forAll(String value, String asked) {
        return value == null || value.isEmpty() || value.equals("0") || value.equals(asked);
    }

    // ---- attachment files ----------------------------------------------------------------------

    /** Puts the files the posts name into the store (once per store), made from their names. */
    private static void makeFiles(Store db) {
        try {
            if (db.file("2_Convocation_Hall.png") != null) return;
            for (Map<String, String> r : db.select("posts")) {
                for (String url : r.get("file_list").split(",")) {
                    if (!url.startsWith(db.fileUrl(""))) continue;
                    String name = url.substring(db.fileUrl("").length());
                    String n = name.toLowerCase();
                    db.putFile(name, n.endsWith(".png") ? png(name) : n.endsWith(".pdf") ? pdf(name) : wav());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small picture: a coloured panel (colour from the name) with a light band. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        g.fillRect(0, 84, 160, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF whose page shows the file's name. */
    static byte[] pdf(String name) {
        String text = name.replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) b.append(String.format("%010d 00000 n \n", a));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Half a second of a 440 Hz tone: 8 kHz, 8-bit mono PCM in a WAV container. */
    static byte[] wav() {
        int n = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + n, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, n, 4);
        for (int i = 0; i < n; i++) out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
