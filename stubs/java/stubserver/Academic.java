// Stand-in for the university's web services: the academic methods. On /ResultService.asmx the university
// results (GetResult, called with SOAP 1.2), hall tickets, student information and exam time table; on
// /DownloadResult.asmx the result, hall ticket and time table as PDFs (made here with iText, served under
// /files); on /CollegeResult.asmx the college (internal) results; on /WebService.asmx StudyTube's videos,
// exam material and old papers (their PDFs made here too).
// Tables: res_exams, res_marks, student_info, hall_tickets, hall_ticket_subjects, time_table,
// college_results, study_videos, exam_materials, old_papers.
package stubserver;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.COLLEGE_RESULT_URL;
import static stubserver.StubServer.Download_Result_URL;
import static stubserver.StubServer.Result_URL;
import static stubserver.StubServer.URL;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.json;
import static stubserver.StubServer.okOrNone;
import static stubserver.StubServer.on;

final class Academic {

    private static final int PAGE = 10;

    private Academic() {
    }

    static void register() {
        on(Result_URL, "GetResult", Academic::results);
        on(Result_URL, "GetHallTicket", Academic::hallTickets);
        on(Result_URL, "getStudentInfo", Academic::studentInfo);
        on(Result_URL, "getTimeTable", Academic::timeTable);
        on(Download_Result_URL, "downloadResult", Academic::downloadResult);
        on(Download_Result_URL, "downloadHallticket", Academic::downloadHallTicket);
        on(Download_Result_URL, "downloadTimeTable", Academic::downloadTimeTable);
        on(COLLEGE_RESULT_URL, "GetCollegeResult", (p, db) -> okOrNone(without(
                db.select("college_results", "enr_no", arg(p, "enr_no")), "enr_no")));
        on(URL, "DISPLAY_STUDY_VIDEO", (p, db) -> okOrNone(Store.page(
                forStudent(db, "study_videos", p), "video_id", arg(p, "last_id"), PAGE)));
        on(URL, "DISPLAY_EXAM_MATERAIL_FOR_STUDENT", (p, db) -> okOrNone(papers(db, forStudent(db, "exam_materials", p))));
        on(URL, "DISPLAY_PAPER_FOR_STUDENT", Academic::oldPapers);
    }

    // ---- results service: replies are bare JSON arrays, "[]" when there is nothing ----

    /** One row per subject and head of every exam of the student, with the exam's details. */
    private static String results(Map<String, String> p, Store db) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> exam : db.select("res_exams", "enr_no", arg(p, "EnrollmentNumber"))) {
            for (Map<String, String> m : db.select("res_marks", "ExamStudentDetailsCode", exam.get("ExamStudentDetailsCode"))) {
                Map<String, Object> r = new LinkedHashMap<>(exam);
                r.remove("enr_no");
                r.putAll(m);
                r.put("Maximum Marks", (int) Store.num(m.get("Maximum Marks")));
                r.put("Minimum Marks", (int) Store.num(m.get("Minimum Marks")));
                r.put("Ordinance Marks", "0");
                r.put("ReAss Diff. Marks", "0");
                r.put("Consider Re-Assessment", "N");
                r.put("Passing Head Result", marks(m) >= Store.num(m.get("Minimum Marks")) ? "P" : "F");
                r.put("Overall Ordinance Marks", "0");
                out.add(r);
            }
        }
        return json(out);
    }

    /** One row per subject of each hall ticket of the student. */
    private static String hallTickets(Map<String, String> p, Store db) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : db.select("hall_tickets", "enr_no", arg(p, "EnrollmentNumber"))) {
            for (Map<String, String> s : db.select("hall_ticket_subjects", "SeatNo", t.get("SeatNo"))) {
                Map<String, String> r = new LinkedHashMap<>(t);
                r.remove("enr_no");
                r.putAll(s);
                out.add(r);
            }
        }
        return json(out);
    }

    /** The student's record; Photo is the JSON array of the photo file's bytes (0..255). */
    private static String studentInfo(Map<String, String> p, Store db) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> s : db.select("student_info", "enr_no", arg(p, "EnrollmentNumber"))) {
            Map<String, Object> r = new LinkedHashMap<>(s);
            r.remove("enr_no");
            r.remove("photo");
            List<Integer> photo = new ArrayList<>();
            byte[] data = db.file(s.get("photo"));
            if (data != null) {
                for (byte b : data) photo.add(b & 0xff);
            }
            r.put("Photo", photo);
            out.add(r);
        }
        return json(out);
    }

    /** The exam time table of the student's course. */
    private static String timeTable(Map<String, String> p, Store db) {
        Map<String, String> s = db.get("student_info", "enr_no", arg(p, "EnrollmentNumber"));
        return json(s == null ? new ArrayList<>() : db.select("time_table", "Course", s.get("Course")));
    }

    // ---- downloads: {"Success":"1","result":"<URL of the PDF>"} ----

    private static String downloadResult(Map<String, String> p, Store db) throws Exception {
        String enr = arg(p, "enr_no");
        Map<String, String> exam = db.get("res_exams", "enr_no", enr, "ExamStudentDetailsCode", arg(p, "exam_code"));
        Map<String, String> student = db.get("student_info", "enr_no", enr);
        if (exam == null) return fail("Result not found");
        PdfPTable t = table("Subject", "Head", "Max", "Min", "Marks", "Grade");
        for (Map<String, String> m : db.select("res_marks", "ExamStudentDetailsCode", exam.get("ExamStudentDetailsCode"))) {
            cells(t, m.get("Subject"), m.get("Passing_Short_Name"), m.get("Maximum Marks"), m.get("Minimum Marks"),
                    String.valueOf(marks(m)), m.get("Grade_Letter"));
        }
        String name = "result_" + enr + "_" + exam.get("ExamStudentDetailsCode") + ".pdf";
        db.putFile(name, pdf("Statement of Marks", t,
                "Name: " + (student == null ? "" : student.get("Name")),
                "Enrollment No: " + enr + "    Seat No: " + exam.get("SeatNo"),
                "Exam: " + exam.get("Semester"),
                "SGPA: " + exam.get("SGPA") + "    CGPA: " + exam.get("CGPA") + "    Result: " + exam.get("Overall Result")));
        return file(db, name);
    }

    private static String downloadHallTicket(Map<String, String> p, Store db) throws Exception {
        String enr = arg(p, "enr_no");
        Map<String, String> ticket = db.get("hall_tickets", "enr_no", enr, "Semester", arg(p, "sem"));
        if (ticket == null) return fail("Hallticket not found");
        PdfPTable t = table("Subject", "Date", "Time");
        for (Map<String, String> s : db.select("hall_ticket_subjects", "SeatNo", ticket.get("SeatNo"))) {
            cells(t, s.get("Subject"), s.get("Date of Exam"), s.get("Time of Exam"));
        }
        String name = "hallticket_" + enr + "_" + ticket.get("SeatNo") + ".pdf";
        db.putFile(name, pdf("Hall Ticket", t,
                "Name: " + ticket.get("Name") + "    Enrollment No: " + enr,
                "Seat No: " + ticket.get("SeatNo") + "    Exam: " + ticket.get("Semester"),
                "Centre: " + ticket.get("Center") + " (" + ticket.get("centercode") + "), " + ticket.get("CenterAddress")));
        return file(db, name);
    }

    private static String downloadTimeTable(Map<String, String> p, Store db) throws Exception {
        Map<String, String> s = db.get("student_info", "enr_no", arg(p, "enr_no"));
        String sem = arg(p, "sem");
        List<Map<String, String>> rows = s == null ? new ArrayList<>()
                : db.select("time_table", "Course", s.get("Course"), "Semester", sem);
        if (rows.isEmpty()) return fail("Timetable not found");
        PdfPTable t = table("Subject", "Date", "Time");
        for (Map<String, String> r : rows) {
            cells(t, r.get("Subject"), r.get("Date of Exam"), r.get("Time of Exam"));
        }
        String name = "timetable_" + sem.replaceAll("[^A-Za-z0-9]+", "_") + ".pdf";
        db.putFile(name, pdf("Time Table", t, "Exam: " + sem));
        return file(db, name);
    }

    // ---- StudyTube ----

    /** Papers of the student's college, stream and semester with every paper year (result1). */
    private static String oldPapers(Map<String, String> p, Store db) throws Exception {
        List<Map<String, String>> papers = papers(db, forStudent(db, "old_papers", p));
        if (papers.isEmpty()) return fail("No data found");
        List<Map<String, String>> years = new ArrayList<>();
        for (Map<String, String> r : papers) {
            Map<String, String> y = Store.row("year", r.get("year"));
            if (!years.contains(y)) years.add(y);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", "1");
        m.put("result", papers);
        m.put("result1", years);
        return json(m);
    }

    private static List<Map<String, String>> forStudent(Store db, String table, Map<String, String> p) {
        return db.select(table, "college_id", arg(p, "college_id"), "streem_id", arg(p, "streem_id"), "sem", arg(p, "sem"));
    }

    /** Makes each row's paper PDF (once) and puts its URL in "paper". */
    private static List<Map<String, String>> papers(Store db, List<Map<String, String>> rows) throws Exception {
        for (Map<String, String> r : rows) {
            String name = r.get("paper");
            if (db.file(name) == null) {
                PdfPTable t = table("No.", "Question", "Marks");
                for (int i = 1; i <= 40; i++) {
                    cells(t, String.valueOf(i), "Question " + i + " of " + r.get("title"), i % 4 == 0 ? "10" : "5");
                }
                db.putFile(name, pdf(r.get("title"), t, r.get("sub_name") + " - " + r.get("create_by")));
            }
            r.put("paper", db.fileUrl(name));
        }
        return rows;
    }

    // ---- helpers ----

    /** Exam plus grace marks of a row. */
    private static long marks(Map<String, String> m) {
        return Store.num(m.get("Exam Marks")) + Store.num(m.get("Grace Marks"));
    }

    private static List<Map<String, String>> without(List<Map<String, String>> rows, String key) {
        for (Map<String, String> r : rows) r.remove(key);
        return rows;
    }

    private static String file(Store db, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", "1");
        m.put("result", db.fileUrl(name));
        return json(m);
    }

    private static PdfPTable table(String... heads) {
        PdfPTable t = new PdfPTable(heads.length);
        t.setWidthPercentage(100);
        for (String h : heads) t.addCell(new Paragraph(h, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11)));
        return t;
    }

    private static void cells(PdfPTable t, String... values) {
        for (String v : values) t.addCell(v == null ? "" : v);
    }

    /** An A4 PDF: the title, the lines and the table. */
    private static byte[] pdf(String title, PdfPTable table, String... lines) throws DocumentException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document(PageSize.A4);
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph(title, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16)));
        for (String l : lines) doc.add(new Paragraph(l, FontFactory.getFont(FontFactory.HELVETICA, 11, Font.NORMAL)));
        doc.add(new Paragraph(" "));
        doc.add(table);
        doc.close();
        return out.toByteArray();
    }
}
