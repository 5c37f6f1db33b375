// Part of the backend stand-in (see Backend): the calls the start and the four tabs make on opening (ads, city, tags,
// the community feed, the "my" counts and profile), and small helpers the area files share.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Db.copy;
import static backend.Db.i;
import static backend.Db.map;
import static backend.Db.s;

final class StartActions {
    private StartActions() {
    }

    static void register(Backend b) {
        b.action("StarAdd", r -> map("AdList", ads(r, "start")));
        b.action("Action_W_Index", r -> {
            List<Object> news = new ArrayList<>();
            for (Map<String, Object> n : r.b.db.table("news")) news.add(copy(n, "Text", "content"));
            return map("AdList", ads(r, "work"), "News", news);
        });
        b.action("SQAd", r -> map("AdList", ads(r, "community")));
        b.action("mCityDefault", r -> {
            Map<String, Object> c = r.b.db.first("cities", m -> i(m.get("IsDefault")) == 1);
            return map("mCity", c == null ? "" : c.get("Name"));
        });
        b.action("GetCityIdByName", r -> {
            Map<String, Object> c = r.b.db.first("cities", m -> s(m.get("Name")).equals(r.str("Name")));
            if (c == null) throw new Backend.Refused("暂未开通该城市");
            return map("City_id", c.get("Id"));
        });
        b.action("county", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : r.b.db.where("areas", m -> s(m.get("CityId")).equals(r.str("id"))))
                out.add(map("County_id", a.get("Id"), "County_name", a.get("Name")));
            return out;
        });
        b.action("PostionTigs", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : r.b.db.table("position_tags"))
                out.add(map("wid", t.get("Id"), "Company_id", t.get("Company_id"), "Wname", t.get("Wname"), "States", t.get("States")));
            return out;
        });
        b.action("Action_SheQuIndex", StartActions::posts);
        b.action("MyOrderCount", r -> {
            Map<String, Object> u = r.needUser("uid");
            int[] n = new int[5];
            for (Map<String, Object> o : r.b.db.where("orders", m -> s(m.get("uid")).equals(s(u.get("Id"))))) {
                int st = i(o.get("States"));
                if (st >= 1 && st <= 4) n[st]++;
            }
            return map("DfhCount", n[1], "DshCount", n[2], "DpjCount", n[3], "YwcCount", n[4]);
        });
        b.action("UserInfo", r -> userInfo(r, r.needUser("uid")));
        b.action("UserCenter", r -> {
            Map<String, Object> u = r.signed();
            Map<String, Object> m = userInfo(r, u);
            m.put("PingCount", r.b.db.where("comments", c -> s(c.get("uid")).equals(s(u.get("Id")))).size());
            m.put("zanCount", r.b.db.where("praises", c -> s(c.get("uid")).equals(s(u.get("Id")))).size());
            return m;
        });
    }

    static List<Object> ads(Req r, String place) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : r.b.db.where("ads", m -> place.equals(m.get("Place"))))
            out.add(map("Ad_logo", url(r, a.get("Ad_logo")), "Ad_link_type", a.get("Ad_link_type"), "Ad_link_id", a.get("Ad_link_id")));
        return out;
    }

    /** The user's profile in the keys of UserInfo.DataBean. */
    static Map<String, Object> userInfo(Req r, Map<String, Object> u) {
        Map<String, Object> m = map("uid", s(u.get("Id")), "Head", url(r, u.get("Head")), "HeadPC", url(r, u.get("Head")));
        for (String k : new String[]{"Nick", "Tel", "Sex", "Birthday", "Hometown", "Signature", "TrueName", "JobStatus", "Education",
                "Nowin", "ExpectedCity", "ExpectedSalary", "IdCard", "Experiences", "JfCount"}) m.put(k, s(u.get(k)));
        m.put("Age", age(s(u.get("Birthday"))));
        m.put("IdcardFront", url(r, u.get("IdcardFront")));
        m.put("IdcardReverse", url(r, u.get("IdcardReverse")));
        m.put("IdcardFrontPC", m.get("IdcardFront"));
        m.put("IdcardReversePC", m.get("IdcardReverse"));
        m.put("Mony", u.get("Mony") == null ? 0 : u.get("Mony"));
        m.put("zanCount", 0);
        m.put("PingCount", 0);
        m.put("RenZhengStates", i(u.get("RenZhengStates")));
        return m;
    }

    /** The community feed: Type (-1 all), IsHot (sorted by likes and comments), keyword, paged by index. */
    static Object posts(Req r) {
        Db db = r.b.db;
        int type = r.num("Type", -1);
        String kw = r.str("keyword");
        String self = r.str("selfId");
        List<Map<String, Object>> rows = db.where("posts", p -> (type < 0 || i(p.get("Type")) == type)
                && (kw.isEmpty() || s(p.get("Info")).contains(kw)) && (self.isEmpty() || s(p.get("uid")).equals(self)));
        rows.sort(Comparator.comparing((Map<String, Object> p) -> s(p.get("Date"))).reversed());
        if (r.num("IsHot", 0) == 1) rows.sort(Comparator.comparingInt((Map<String, Object> p) ->
                count(db, "praises", p) + count(db, "comments", p)).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : Db.page(rows, r.num("index", 1), 10)) {
            Map<String, Object> u = db.byId("users", p.get("uid"));
            List<Object> likes = new ArrayList<>();
            boolean mine = false;
            for (Map<String, Object> z : db.where("praises", z -> s(z.get("PostId")).equals(s(p.get("Id"))))) {
                Map<String, Object> zu = db.byId("users", z.get("uid"));
                likes.add(map("friendid", s(z.get("uid")), "friendname", zu == null ? "" : zu.get("Nick")));
                mine |= s(z.get("uid")).equals(r.str("uid"));
            }
            List<Object> comments = new ArrayList<>();
            for (Map<String, Object> c : Db.page(db.where("comments", c -> s(c.get("PostId")).equals(s(p.get("Id")))), 1, 3)) {
                Map<String, Object> cu = db.byId("users", c.get("uid"));
                comments.add(map("Id", c.get("Id"), "uid", i(c.get("uid")), "head", cu == null ? "" : url(r, cu.get("Head")),
                        "Nick", cu == null ? "" : cu.get("Nick"), "Sex", cu == null ? "" : cu.get("Sex"), "Info", c.get("Info"),
                        "Praise", 0, "IsPraise", 0, "Toname", s(c.get("Toname")), "Touid", s(c.get("Touid"))));
            }
            List<Object> imgs = new ArrayList<>();
            if (p.get("Imgs") instanceof List) for (Object o : (List<?>) p.get("Imgs")) imgs.add(url(r, o));
            out.add(map("Id", p.get("Id"), "Uid", i(p.get("uid")), "Head", u == null ? "" : url(r, u.get("Head")),
                    "Nick", u == null ? "" : u.get("Nick"), "Sex", u == null ? "" : u.get("Sex"), "Info", p.get("Info"),
                    "IsVoide", i(p.get("IsVoide")), "Imgs", imgs, "P_Fengmian", url(r, p.get("P_Fengmian")), "Date", p.get("Date"),
                    "Praise", likes.size(), "CommentCount", count(db, "comments", p), "IsPraise", mine ? 1 : 0,
                    "PraiseList", likes, "GetCommentList", comments));
        }
        return out;
    }

    private static int count(Db db, String table, Map<String, Object> post) {
        return db.where(table, z -> s(z.get("PostId")).equals(s(post.get("Id")))).size();
    }

    /** A stored path ("/logo.png", "/files/..") as a full URL on this backend; anything else as it is. */
    static String url(Req r, Object path) {
        String p = s(path);
        return p.startsWith("/") ? "http://" + r.b.host() + p : p;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date `offset` days from today, yyyy-MM-dd. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Whole years since a date written y-M-d (or y-M), 0 when there is none. */
    static int age(String birth) {
        String[] f = birth.split("[-./]");
        if (f.length < 2 || i(f[0]) == 0) return 0;
        Calendar c = Calendar.getInstance();
        int a = c.get(Calendar.YEAR) - i(f[0]);
        if (c.get(Calendar.MONTH) + 1 < i(f[1])) a--;
        return Math.max(a, 0);
    }
}
