// Stand-in for the university's web services: the university directory ("SPU Diary"). The JSON
// endpoints (<name>.php on the directory's hosts, form parameters) and the SOAP methods of
// /WebService.asmx that the directory screens call. Tables: dir_universities,
// dir_university_members, dir_senate, dir_departments, dir_department_staff, dir_section_heads,
// dir_section_members, dir_government_cities, dir_government_colleges, dir_affiliated_colleges,
// dir_self_finance_colleges, dir_pg_cities, dir_pg_institutes, dir_vice_chancellors,
// dir_pro_vice_chancellors, dir_syndicate, dir_ministers, dir_minister_details, dir_commissioners,
// dir_finance_committee, dir_academic_departments, dir_academic_members, dir_vc, dir_ex_vc,
// dir_press, dir_tv, dir_all_colleges, dir_districts, dir_cities.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.URL;
import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;
import static stubserver.StubServer.okOrNone;
import static stubserver.StubServer.on;
import static stubserver.StubServer.php;
import static stubserver.StubServer.phpRows;

final class Directory {

    private Directory() {
    }

    static void register() {
        php("univercity", (p, db) -> phpRows(db.select("dir_universities")));
        php("univercitydetails", (p, db) -> phpRows(db.select("dir_university_members", "university_id", arg(p, "university_id"))));
        php("senatemember", (p, db) -> phpRows(db.select("dir_senate")));
        php("departmentdetails", (p, db) -> phpRows(db.select("dir_departments")));
        php("departmentmoredetails", (p, db) -> phpRows(db.select("dir_department_staff", "department_id", arg(p, "department_id"))));
        php("sectionhead", (p, db) -> phpRows(db.select("dir_section_heads")));
        php("sectionheaddetails", (p, db) -> phpRows(db.select("dir_section_members", "section_head_id", arg(p, "section_id"))));
        php("goverementcollegecity", (p, db) -> phpRows(db.select("dir_government_cities")));
        php("goverementcollegecitydetails", (p, db) -> phpRows(db.select("dir_government_colleges", "city_id", arg(p, "city_id"))));
        php("affilatedcollegecitydetails", (p, db) -> phpRows(byCity(db, "dir_affiliated_colleges", arg(p, "city_id"))));
        php("selffinancecitydetails", (p, db) -> phpRows(byCity(db, "dir_self_finance_colleges", arg(p, "city_id"))));
        php("pgcity", (p, db) -> phpRows(db.select("dir_pg_cities")));
        php("pgcitydetails", (p, db) -> phpRows(db.select("dir_pg_institutes", "city_id", arg(p, "city_id"))));
        php("visechancellor", (p, db) -> phpRows(db.select("dir_vice_chancellors")));
        php("provisechancellor", (p, db) -> phpRows(db.select("dir_pro_vice_chancellors")));
        php("syndicate", (p, db) -> phpRows(db.select("dir_syndicate")));
        php("minister", (p, db) -> phpRows(db.select("dir_ministers")));
        php("ministerdetails", (p, db) -> phpRows(db.select("dir_minister_details", "minister_title", arg(p, "minister_title"))));
        php("commissionersofhigher", (p, db) -> phpRows(db.select("dir_commissioners")));
        php("financecommitte", (p, db) -> phpRows(db.select("dir_finance_committee")));
        php("academiccounclingdept", (p, db) -> phpRows(db.select("dir_academic_departments")));
        php("academiccouncling", (p, db) -> phpRows(db.select("dir_academic_members", "academic_department_id", arg(p, "department_id"))));

        on(URL, "SELECT_VC", Directory::selectVc);
        on(URL, "DISPLAY_EX_VC", (p, db) -> okOrNone(db.select("dir_ex_vc")));
        on(URL, "DISPLAY_PRESS", (p, db) -> okOrNone(db.select("dir_press")));
        on(URL, "DISPLAY_TV_CHANNEL", (p, db) -> okOrNone(db.select("dir_tv")));
        on(URL, "DISPLAY_ALL_COLLEGE", Directory::allColleges);
        on(URL, "DISPLAY_ALL_DISTRICTS_AND_CITY", Directory::districtsAndCities);
    }

    /** city_id "0" (or none) stands for every city. */
    private static List<Map<String, String>> byCity(Store db, String table, String cityId) {
        return cityId.isEmpty() || cityId.equals("0") ? db.select(table) : db.select(table, "city_id", cityId);
    }

    /** The vice chancellor in "result" and the registrar in "result1". */
    private static String selectVc(Map<String, String> p, Store db) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", "1");
        m.put("result", db.select("dir_vc", "role", "vc"));
        m.put("result1", db.select("dir_vc", "role", "registrar"));
        return json(m);
    }

    /** All colleges, narrowed by district (dist1) and city when those are given. */
    private static String allColleges(Map<String, String> p, Store db) {
        String dist = arg(p, "dist");
        String city = arg(p, "city");
        return okOrNone(db.select("dir_all_colleges", r -> (dist.isEmpty() || dist.equalsIgnoreCase(r.get("dist1")))
                && (city.isEmpty() || city.equalsIgnoreCase(r.get("city")))));
    }

    /** Districts in "result", cities with their district in "result2". */
    private static String districtsAndCities(Map<String, String> p, Store db) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", "1");
        m.put("result", db.select("dir_districts"));
        m.put("result2", db.select("dir_cities"));
        return json(m);
    }
}
