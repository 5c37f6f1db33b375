// Part of the backend stand-in (see Backend): the resume service's URL constants: the resume centre, the resume and its
// parts, the industry/area/street/function lists, companies' purchase requests, the resume wallet and withdrawals.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Db.i;
import static backend.Db.map;
import static backend.Db.s;
import static backend.StartActions.url;
import static backend.WorkActions.name;

final class ResumeActions {
    private static final String[] LEVELS = {"初中及以下", "高中", "中专/中技", "大专", "本科", "硕士", "博士"};

    private ResumeActions() {
    }

    static void register(Backend b) {
        b.url("QueryCategory", r -> idText(r.b.db.table("categories"), "Text"));
        b.url("QueryArea", r -> idText(r.b.db.where("areas", m -> s(m.get("CityId")).equals(r.str("cid"))), "Name"));
        b.url("QueryStreet", r -> idText(r.b.db.where("streets", m -> s(m.get("AreaId")).equals(r.str("aid"))), "Name"));
        b.url("QueryPosition", r -> idText(r.b.db.where("job_functions",
                m -> s(m.get("Pid")).equals(r.num("type", 1) == 1 ? "0" : r.str("pid"))), "Text"));
        b.url("Center", ResumeActions::center);
        b.url("MyResume", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> basic = basic(r, u);
            if (basic == null) throw new Backend.Refused("请先创建简历");
            Map<String, Object> e = expect(r, u);
            List<Object> exps = new ArrayList<>();
            for (Map<String, Object> x : mine(r, "resume_experiences", u)) exps.add(experience(r, x));
            List<Object> edus = new ArrayList<>();
            for (Map<String, Object> x : mine(r, "resume_educations", u)) edus.add(education(x));
            return map("Basic", basicOut(r, u, basic), "Expect", e == null ? null : expectOut(r, e), "Experiences", exps, "Educations", edus);
        });
        b.url("SaveMyResumeBasic", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> m = basic(r, u);
            if (m == null) m = r.b.db.insert("resumes", map("UId", u.get("Id"), "Name", "", "Sex", 1, "Birth", "", "LocalId", 0,
                    "WorkStart", "", "CurrentSalary", 0, "Status", 0, "Moblie", s(u.get("Tel")), "Mail", "", "Company", "",
                    "PositionId", 0, "CategoryId", 0, "Department", "", "Level", -1));
            String[][] keys = {{"name", "Name"}, {"sex", "Sex"}, {"Birth", "Birth"}, {"LocalId", "LocalId"}, {"WorkStart", "WorkStart"},
                    {"Mobile", "Moblie"}, {"Mail", "Mail"}, {"CurrentSalary", "CurrentSalary"}, {"Company", "Company"},
                    {"PositionId", "PositionId"}, {"CategoryId", "CategoryId"}, {"Status", "Status"}, {"Level", "Level"}};
            for (String[] k : keys) if (r.p.containsKey(k[0])) m.put(k[1], k[1].endsWith("Id") || k[1].equals("Sex")
                    || k[1].equals("Status") || k[1].equals("Level") ? (Object) r.num(k[0], 0) : r.str(k[0]));
            if (r.p.containsKey("CurrentSalary")) m.put("CurrentSalary", r.dbl("CurrentSalary", 0));
            return map("BId", m.get("Id"), "Status", i(m.get("Status")));
        });
        b.url("SaveMyResumeExpect", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> m = expect(r, u);
            if (m == null) m = r.b.db.insert("resume_expects", map("UId", u.get("Id")));
            for (String k : new String[]{"CategoryId", "PositionId", "Salary", "Month", "YearSalary", "CityId", "AreaId", "StreetId"})
                m.put(k, r.num(k, 0));
            Map<String, Object> o = Db.copy(m, "UId", "CategoryId", "PositionId", "Salary", "Month", "YearSalary", "CityId");
            o.put("EId", m.get("Id"));
            return o;
        });
        b.url("SaveMyResumeExperience", r -> {
            Map<String, Object> m = part(r, "resume_experiences");
            for (String k : new String[]{"Company", "Department", "Start", "End", "Description"}) if (r.p.containsKey(k)) m.put(k, r.str(k));
            for (String k : new String[]{"CategoryId", "PositionId", "Salary", "Month", "YearSalary"}) if (r.p.containsKey(k)) m.put(k, r.num(k, 0));
            return experience(r, m);
        });
        b.url("SaveMyResumeEducation", r -> {
            Map<String, Object> m = part(r, "resume_educations");
            for (String k : new String[]{"School", "Start", "End", "Major"}) m.put(k, r.str(k));
            m.put("Level", r.num("Level", 0));
            return education(m);
        });
        b.url("QueryWaitAgree", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : waiting(r, user(r))) {
                Map<String, Object> c = r.b.db.byId("companies", o.get("CId"));
                out.add(map("BId", o.get("Id"), "BuyTime", o.get("BuyTime"), "CId", o.get("CId"),
                        "CName", c == null ? "" : c.get("CName"), "BPrice", o.get("BPrice")));
            }
            return pageArr(r, out);
        });
        b.url("HandleWaitAgree", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> o = null;
            for (Map<String, Object> w : waiting(r, u)) if (s(w.get("Id")).equals(r.str("BId"))) o = w;
            if (o == null) throw new Backend.Refused("该请求已处理");
            boolean ok = r.num("BStatus", 0) == 1;
            r.b.db.insert("resume_buys", map("uid", u.get("Id"), "OfferId", o.get("Id"), "CId", o.get("CId"), "Price", o.get("BPrice"),
                    "Status", ok ? 1 : 0, "Time", StartActions.now()));
            if (ok) u.put("ResumeWallet", round2(wallet(u) + Double.parseDouble(s(o.get("BPrice")))));
            return new Object[0];
        });
        b.url("PurchaseCompany", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> c = r.b.db.byId("companies", r.str("CId"));
            if (c == null) throw new Backend.Refused("该企业不存在");
            Map<String, Object> m = Db.copy(c, "CName", "CCategoryName", "CScaleName", "CListedName", "CWorkPlace", "CDesc", "CWelfare", "CVacancy");
            m.put("CId", c.get("Id"));
            m.put("CLogo", url(r, c.get("CLogo")));
            m.put("Collect", collected(r, u, c.get("Id")) == null ? 0 : 1);
            return m;
        });
        b.url("SaveMyCollect", r -> {
            Map<String, Object> u = user(r);
            if (r.b.db.byId("companies", r.str("CId")) == null) throw new Backend.Refused("该企业不存在");
            Map<String, Object> c = collected(r, u, r.str("CId"));
            if (r.num("Status", 0) == 1 && c == null)
                r.b.db.insert("company_collects", map("uid", u.get("Id"), "CId", r.num("CId", 0), "Time", StartActions.now()));
            if (r.num("Status", 0) == 0 && c != null) r.b.db.table("company_collects").remove(c);
            return new Object[0];
        });
        b.url("QueryMyCollect", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> k : mine(r, "company_collects", user(r), "uid")) {
                Map<String, Object> c = r.b.db.byId("companies", k.get("CId"));
                if (c != null) out.add(map("CId", c.get("Id"), "CLogo", url(r, c.get("CLogo")), "CName", c.get("CName"),
                        "CCategoryName", c.get("CCategoryName"), "CListedName", c.get("CListedName"), "CScaleName", c.get("CScaleName")));
            }
            return pageArr(r, out);
        });
        b.url("QueryViewCompany", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : views(r, user(r))) {
                Map<String, Object> c = r.b.db.byId("companies", v.get("CId"));
                out.add(map("CId", v.get("CId"), "CName", c == null ? "" : c.get("CName"), "CLogo", c == null ? "" : url(r, c.get("CLogo")),
                        "ViewTime", StartActions.day(-i(v.get("DaysAgo"))) + " " + v.get("Time")));
            }
            return pageArr(r, out);
        });
        b.url("QuerySevenBeViewed", r -> {
            List<Map<String, Object>> vs = views(r, user(r));
            String[] dates = new String[7];
            Integer[] totals = new Integer[7];
            for (int d = 6; d >= 0; d--) {
                final int ago = d;
                dates[6 - d] = StartActions.day(-d).substring(5);
                totals[6 - d] = (int) vs.stream().filter(v -> i(v.get("DaysAgo")) == ago).count();
            }
            return map("Dates", dates, "Totals", totals);
        });
        b.url("QueryResumeBag", r -> {
            Map<String, Object> u = user(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> k : bought(r, u))
                out.add(map("CId", k.get("CId"), "CName", cname(r, k),
                        "SharePrice", k.get("Price"), "ShareTime", k.get("Time")));
            return map("Amount", wallet(u), "Details", Db.page(out, r.num("PageIndex", 1), r.num("PageSize", 10)));
        });
        b.url("BePurchased", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> k : bought(r, user(r)))
                out.add(map("CId", k.get("CId"), "CName", cname(r, k), "PurchasePrice", k.get("Price"), "PurchaseTime", k.get("Time")));
            return pageArr(r, out);
        });
        b.url("CashOut", r -> {
            Map<String, Object> u = user(r);
            double amount = r.dbl("Amount", 0);
            if (amount <= 0) throw new Backend.Refused("请输入提现金额");
            if (amount > wallet(u)) throw new Backend.Refused("输入金额大于总金额");
            u.put("ResumeWallet", round2(wallet(u) - amount));
            r.b.db.insert("cash_outs", map("uid", u.get("Id"), "Amount", amount, "Time", StartActions.now(), "State", 0));
            return map("Amount", wallet(u));
        });
    }

    private static Object center(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> basic = basic(r, u);
        Map<String, Object> e = expect(r, u);
        int step = basic == null ? 0 : e == null ? 1 : 2;
        int states = i(u.get("RenZhengStates"));
        int perfect = (basic == null ? 0 : 40) + (e == null ? 0 : 20) + (mine(r, "resume_experiences", u).isEmpty() ? 0 : 20)
                + (mine(r, "resume_educations", u).isEmpty() ? 0 : 20);
        List<Map<String, Object>> ads = r.b.db.where("ads", m -> "resume".equals(m.get("Place")));
        return map("UId", u.get("Id"), "UName", basic == null || s(basic.get("Name")).isEmpty() ? u.get("Nick") : basic.get("Name"),
                "UFlag", step < 2 ? -2 : states == 2 ? 1 : states == 1 ? 0 : -1, "UPicture", url(r, u.get("Head")),
                "UStatus", basic == null ? 0 : i(basic.get("Status")), "UStep", step, "UPerfect", perfect,
                "UBuyTotal", bought(r, u).size(), "UActive", views(r, u).size(), "UWaitHandle", waiting(r, u).size(),
                "UAdv", ads.isEmpty() ? "" : url(r, ads.get(0).get("Ad_logo")));
    }

    /** The caller by UId (or uid, as Center and MyResume send it). */
    private static Map<String, Object> user(Req r) {
        return r.needUser(r.p.containsKey("UId") ? "UId" : "uid");
    }

    private static List<Map<String, Object>> mine(Req r, String table, Map<String, Object> u, String... key) {
        String k = key.length > 0 ? key[0] : "UId";
        return r.b.db.where(table, m -> s(m.get(k)).equals(s(u.get("Id"))));
    }

    private static Map<String, Object> basic(Req r, Map<String, Object> u) {
        List<Map<String, Object>> l = mine(r, "resumes", u);
        return l.isEmpty() ? null : l.get(0);
    }

    private static Map<String, Object> expect(Req r, Map<String, Object> u) {
        List<Map<String, Object>> l = mine(r, "resume_expects", u);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The experience or education row named by EID (a new one when it is 0 or missing). */
    private static Map<String, Object> part(Req r, String table) {
        Map<String, Object> u = r.needUser("UId");
        if (r.num("EID", 0) == 0) return r.b.db.insert(table, map("UId", u.get("Id")));
        Map<String, Object> m = r.b.db.byId(table, r.str("EID"));
        if (m == null || !s(m.get("UId")).equals(s(u.get("Id")))) throw new Backend.Refused("该记录不存在");
        return m;
    }

    private static Map<String, Object> basicOut(Req r, Map<String, Object> u, Map<String, Object> m) {
        Map<String, Object> o = Db.copy(m, "Name", "Sex", "Birth", "LocalId", "WorkStart", "CurrentSalary", "Status", "Moblie", "Mail",
                "Company", "PositionId", "CategoryId", "Department", "Level");
        o.put("BId", m.get("Id"));
        o.put("UId", u.get("Id"));
        o.put("HeadIcon", url(r, u.get("Head")));
        o.put("Age", StartActions.age(s(m.get("Birth"))));
        o.put("LocalName", name(r, "cities", m.get("LocalId")));
        o.put("WorkYear", String.valueOf(StartActions.age(s(m.get("WorkStart")))));
        o.put("PositionName", fname(r, m.get("PositionId")));
        o.put("CategoryName", cat(r, m.get("CategoryId")));
        int lv = i(m.get("Level"));
        o.put("LevleName", lv >= 0 && lv < LEVELS.length ? LEVELS[lv] : "");
        return o;
    }

    private static Map<String, Object> expectOut(Req r, Map<String, Object> m) {
        Map<String, Object> o = Db.copy(m, "UId", "CategoryId", "PositionId", "CityId", "Salary", "Month", "YearSalary", "AreaId", "StreetId");
        o.put("EId", m.get("Id"));
        o.put("CategoryName", cat(r, m.get("CategoryId")));
        o.put("PositionName", fname(r, m.get("PositionId")));
        o.put("CityName", name(r, "cities", m.get("CityId")));
        o.put("AreaName", name(r, "areas", m.get("AreaId")));
        o.put("StreetName", name(r, "streets", m.get("StreetId")));
        return o;
    }

    private static Map<String, Object> experience(Req r, Map<String, Object> m) {
        Map<String, Object> o = Db.copy(m, "UId", "Company", "Department", "CategoryId", "PositionId", "Start", "End", "Salary", "Month", "YearSalary", "Description");
        o.put("EId", m.get("Id"));
        o.put("CategoryName", cat(r, m.get("CategoryId")));
        o.put("PositionName", fname(r, m.get("PositionId")));
        return o;
    }

    private static Map<String, Object> education(Map<String, Object> m) {
        Map<String, Object> o = Db.copy(m, "UId", "School", "Start", "End", "Major", "Level");
        o.put("EId", m.get("Id"));
        return o;
    }

    private static String cat(Req r, Object id) {
        Map<String, Object> m = r.b.db.byId("categories", id);
        return m == null ? "" : s(m.get("Text"));
    }

    private static String fname(Req r, Object id) {
        Map<String, Object> m = r.b.db.byId("job_functions", id);
        return m == null ? "" : s(m.get("Text"));
    }

    private static String cname(Req r, Map<String, Object> k) {
        Map<String, Object> c = r.b.db.byId("companies", k.get("CId"));
        return c == null ? "" : s(c.get("CName"));
    }

    private static double wallet(Map<String, Object> u) {
        return Double.parseDouble(s(u.get("ResumeWallet")).isEmpty() ? "0" : s(u.get("ResumeWallet")));
    }

    /** Companies' requests to buy the user's resume (purchase_offers by UId) that the user has not answered, once a resume exists. */
    private static List<Map<String, Object>> waiting(Req r, Map<String, Object> u) {
        if (basic(r, u) == null) return new ArrayList<>();
        return r.b.db.where("purchase_offers", o -> s(o.get("UId")).equals(s(u.get("Id"))) && r.b.db.first("resume_buys",
                k -> s(k.get("uid")).equals(s(u.get("Id"))) && s(k.get("OfferId")).equals(s(o.get("Id")))) == null);
    }

    private static List<Map<String, Object>> bought(Req r, Map<String, Object> u) {
        List<Map<String, Object>> l = r.b.db.where("resume_buys", k -> s(k.get("uid")).equals(s(u.get("Id"))) && i(k.get("Status")) == 1);
        l.sort(Comparator.comparing((Map<String, Object> k) -> s(k.get("Time"))).reversed());
        return l;
    }

    /** Companies' views of the user's resume (company_views by UId, DaysAgo from today at Time), once a resume exists. */
    private static List<Map<String, Object>> views(Req r, Map<String, Object> u) {
        if (basic(r, u) == null) return new ArrayList<>();
        List<Map<String, Object>> l = mine(r, "company_views", u);
        l.sort(Comparator.comparingInt(v -> i(v.get("DaysAgo"))));
        return l;
    }

    private static Map<String, Object> collected(Req r, Map<String, Object> u, Object cid) {
        return r.b.db.first("company_collects", k -> s(k.get("uid")).equals(s(u.get("Id"))) && s(k.get("CId")).equals(s(cid)));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static List<Object> idText(List<Map<String, Object>> rows, String text) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : rows) out.add(map("Id", m.get("Id"), "Text", m.get(text)));
        return out;
    }

    /** One page (PageIndex, PageSize) as an array, so that it is sent as ResultData rather than as a bare list. */
    private static Object[] pageArr(Req r, List<Object> all) {
        return Db.page(all, r.num("PageIndex", 1), r.num("PageSize", 10)).toArray();
    }
}
