// Stand-in for the university's web services: the job portal. On /WebService.asmx the portal's banner
// (DISPLAY_JOB_IMAGE) and the payment record (INSERT_PAYMENT); on /JobService.asmx, which the app calls with
// an AuthUser header (read by nobody here), the filter lists, private jobs with their detail, applying,
// favourites, applied and favourite lists, government jobs and job videos.
// Tables: job_images, payments, users (payment flag), job_cities, job_categories, job_posts,
// job_applications, job_favourites, gov_jobs, job_videos.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.JOBURL;
import static stubserver.StubServer.URL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okOrNone;
import static stubserver.StubServer.on;

final class Jobs {

    private static final int PAGE = 10;

    private Jobs() {
    }

    static void register() {
        on(URL, "DISPLAY_JOB_IMAGE", (p, db) -> okOrNone(db.select("job_images")));
        on(URL, "INSERT_PAYMENT", Jobs::insertPayment);
        on(JOBURL, "DISPLAY_JOB_CATEGORY", (p, db) -> okOrNone(db.select("job_categories")));
        on(JOBURL, "DISPLAY_JOB_CITY", (p, db) -> okOrNone(db.select("job_cities")));
        on(JOBURL, "DISPLAY_JOB_FOR_STUDENT", Jobs::jobs);
        on(JOBURL, "DISPLAY_JOB_DETAIL", Jobs::detail);
        on(JOBURL, "JOB_APPLY", Jobs::apply);
        on(JOBURL, "INSERT_JOB_FAV", Jobs::favourite);
        on(JOBURL, "DISPLAY_APPLYED_JOB_LIST_FOR_STUDENT", Jobs::applied);
        on(JOBURL, "DISPLAY_FAV_JOB_LIST_FOR_STUDENT", Jobs::favourites);
        on(JOBURL, "DISPLAY_GOV_JOB", (p, db) -> page(db.select("gov_jobs"), "gj_id", arg(p, "last_id")));
        on(JOBURL, "DISPLAY_JOB_VIDEO_FOR_ANDROID", Jobs::videos);
    }

    /** Records a payment; a "success" status marks the user as paid. */
    private static String insertPayment(Map<String, String> p, Store db) {
        String user = arg(p, "user_id");
        if (db.get("users", "user_id", user) == null) return fail("User not found");
        if (arg(p, "txn_id").isEmpty()) return fail("Transaction id missing");
        Map<String, String> row = Store.row("user_id", user, "payment_date", today());
        for (String k : new String[]{"txn_id", "payment_id", "mode", "amount", "add_charge", "tran_date", "fail_msg",
                "bank_ref_no", "bank_code", "card_no", "card_type", "payumoney_id", "payment_status"}) {
            row.put(k, arg(p, k));
        }
        String id = db.insert("payments", "payment_row_id", row);
        if ("success".equalsIgnoreCase(arg(p, "payment_status"))) {
            db.update("users", Store.row("payment", "1"), "user_id", user);
        }
        return ok(Store.row("Column1", id, "message", "Payment recorded"));
    }

    /** Private jobs newest first, 10 after last_id; "0" (or "") leaves a filter out. */
    private static String jobs(Map<String, String> p, Store db) {
        String cat = arg(p, "cat_id"), city = arg(p, "city_id"), user = arg(p, "user_id");
        double sMin = number(arg(p, "salary_min")), sMax = number(arg(p, "salary_max"));
        double eMin = number(arg(p, "exp_min")), eMax = number(arg(p, "exp_max"));
        List<Map<String, String>> rows = db.select("job_posts", j -> (none(cat) || cat.equals(j.get("cat_id")))
                && (none(city) || city.equals(j.get("city_id")))
                && overlaps(j.get("salary_min"), j.get("salary_max"), sMin, sMax)
                && overlaps(j.get("exp_min"), j.get("exp_max"), eMin, eMax));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> j : Store.page(rows, "job_id", arg(p, "last_id"), PAGE)) out.add(jobRow(db, j, user));
        return pageReply(out, arg(p, "last_id"));
    }

    private static String detail(Map<String, String> p, Store db) {
        Map<String, String> j = db.get("job_posts", "job_id", arg(p, "job_id"));
        return j == null ? fail("No data found") : ok(jobRow(db, j, arg(p, "user_id")));
    }

    /** Keeps the résumé (base64) as a file and records the application once per user and job. */
    private static String apply(Map<String, String> p, Store db) {
        String job = arg(p, "job_id"), user = arg(p, "user_id");
        if (db.get("job_posts", "job_id", job) == null) return fail("Job not found");
        if (db.get("users", "user_id", user) == null) return fail("User not found");
        if (db.get("job_applications", "job_id", job, "user_id", user) != null) return fail("You have applied for this job");
        String resume = db.saveUpload("resume_" + job + "_" + user, arg(p, "resume"), p.get("base64"));
        if (resume == null) return fail("Select your resume");
        Map<String, String> row = Store.row("job_id", job, "user_id", user, "resume", resume, "apply_date", today());
        for (String k : new String[]{"name", "streem", "sem", "enr_no", "gender", "city", "dob", "mobile_no", "email", "university"}) {
            row.put(k, arg(p, k));
        }
        db.insert("job_applications", "apply_id", row);
        return ok(Store.row("message", "Job Applied"));
    }

    /** Adds the job to the user's favourites, or removes it when it is one already. */
    private static String favourite(Map<String, String> p, Store db) {
        String job = arg(p, "job_id"), user = arg(p, "user_id");
        if (db.get("job_posts", "job_id", job) == null) return fail("Job not found");
        if (db.delete("job_favourites", "job_id", job, "user_id", user) > 0) {
            return ok(Store.row("message", "Removed from favourite"));
        }
        db.insert("job_favourites", "fav_id", Store.row("job_id", job, "user_id", user, "fav_date", today()));
        return ok(Store.row("message", "Added to favourite"));
    }

    private static String applied(Map<String, String> p, Store db) {
        String user = arg(p, "user_id");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : Store.page(db.select("job_applications", "user_id", user), "apply_id", "0", Integer.MAX_VALUE)) {
            Map<String, String> j = db.get("job_posts", "job_id", a.get("job_id"));
            if (j == null) continue;
            Map<String, String> r = jobRow(db, j, user);
            r.put("apply_date", a.get("apply_date"));
            out.add(r);
        }
        return okOrNone(out);
    }

    /** The user's favourite jobs; apply_date carries the day the job was marked. */
    private static String favourites(Map<String, String> p, Store db) {
        String user = arg(p, "user_id");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : Store.page(db.select("job_favourites", "user_id", user), "fav_id", "0", Integer.MAX_VALUE)) {
            Map<String, String> j = db.get("job_posts", "job_id", f.get("job_id"));
            if (j == null) continue;
            Map<String, String> r = jobRow(db, j, user);
            r.put("apply_date", f.get("fav_date"));
            out.add(r);
        }
        return okOrNone(out);
    }

    private static String videos(Map<String, String> p, Store db) {
        String cat = arg(p, "cat_id");
        return page(db.select("job_videos", v -> none(cat) || cat.equals(v.get("cat_id"))), "video_id", arg(p, "last_id"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A job as the app reads it: the stored keys, its city's name and the user's apply and favourite status. */
    private static Map<String, String> jobRow(Store db, Map<String, String> job, String user) {
        Map<String, String> r = new java.util.LinkedHashMap<>(job);
        Map<String, String> city = db.get("job_cities", "city_id", String.valueOf(job.get("city_id")));
        r.put("city_name", city == null ? "" : city.get("city_name"));
        r.put("job_city", r.get("city_name"));
        r.put("apply_status", db.get("job_applications", "job_id", job.get("job_id"), "user_id", user) == null ? "0" : "1");
        r.put("fav_status", db.get("job_favourites", "job_id", job.get("job_id"), "user_id", user) == null ? "0" : "1");
        if (r.get("image_live") == null) r.put("image_live", "");
        return r;
    }

    private static String page(List<Map<String, String>> rows, String idKey, String lastId) {
        return pageReply(Store.page(rows, idKey, lastId, PAGE), lastId);
    }

    /** An empty first page is "no data"; past the last page an empty list is a normal answer. */
    private static String pageReply(List<Map<String, String>> rows, String lastId) {
        return none(lastId) ? okOrNone(rows) : ok(rows);
    }

    private static boolean none(String v) {
        return v == null || v.isEmpty() || v.equals("0");
    }

    /** The range [min, max] of the row against the asked one; no bound asked (both 0) matches everything. */
    private static boolean overlaps(String rowMin, String rowMax, double min, double max) {
        if (min == 0 && max == 0) return true;
        return number(rowMax) >= min && (max == 0 || number(rowMin) <= max);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }
}
