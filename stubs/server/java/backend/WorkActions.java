// Part of the backend stand-in (see Backend): the work tab: the job list with its filters, job details, collecting,
// applying for an interview, advisers, the profile that applying needs, settings texts and friend invitations.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Db.copy;
import static backend.Db.i;
import static backend.Db.map;
import static backend.Db.s;
import static backend.StartActions.url;

final class WorkActions {
    private static final String[] SEX = {"不限", "男", "女"};

    private WorkActions() {
    }

    static void register(Backend b) {
        b.action("Action_PositionList", WorkActions::positionList);
        b.action("Allcity", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.b.db.table("cities"))
                out.add(map("City_id", c.get("Id"), "City_name", c.get("Name"), "IsHot", i(c.get("IsHot"))));
            return out;
        });
        b.action("HotWord", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : r.b.db.table("hot_words")) out.add(copy(w, "Name"));
            return out;
        });
        b.action("Action_PositionInfo", WorkActions::positionInfo);
        b.action("Action_QueryPositionAdviser", r -> {
            Map<String, Object> p = position(r, r.str("pid"));
            List<Object> all = new ArrayList<>();
            for (Object id : list(p.get("Advisers"))) {
                Map<String, Object> a = r.b.db.byId("advisers", id);
                if (a != null) all.add(map("UName", a.get("UName"), "UHead", url(r, a.get("UHead")), "UTel", a.get("UTel")));
            }
            return Db.page(all, r.num("page", 1), r.num("limit", 10));
        });
        b.action("Add_ShouChang", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> p = position(r, r.str("PosionId"));
            Map<String, Object> c = collect(r, u, p);
            if (c != null) r.b.db.table("position_collects").remove(c);
            else r.b.db.insert("position_collects", map("uid", u.get("Id"), "PositionId", p.get("Id"), "Date", StartActions.now()));
            return Backend.answer("1", c != null ? "取消收藏" : "收藏成功", map("IsCollection", c != null ? 0 : 1));
        });
        b.action("IsNeed", r -> map("isNeed", needsInfo(r.needUser("uid")) ? "1" : "0"));
        b.action("EditUserInfo", WorkActions::editUserInfo);
        b.action("select", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : r.b.db.where("select_items", m -> i(m.get("Type")) == r.num("Type", -1)))
                out.add(copy(m, "Id", "Name"));
            return out;
        });
        b.action("PositionTimeAddress", r -> {
            Map<String, Object> p = position(r, r.str("PositionId"));
            List<Object> times = new ArrayList<>();
            for (String d : dates(p)) times.add(map("Interview", d));
            List<Object> places = new ArrayList<>();
            for (Object a : list(p.get("InterviewAddresses"))) places.add(copy(cast(a), "Interview", "Id"));
            return map("Interviewslist", times, "InterviewsAddresslist", places);
        });
        b.action("AppZhiwei", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> p = position(r, r.str("Pid"));
            if (needsInfo(u)) throw new Backend.Refused("完善你的个人信息后才能申请工作哦~");
            if (applied(r, u, p)) throw new Backend.Refused("您已报名该职位");
            List<String> dates = dates(p);
            String time = r.str("Date").isEmpty() && !dates.isEmpty() ? dates.get(0) : r.str("Date");
            if (!time.isEmpty() && !dates.contains(time)) throw new Backend.Refused("该面试时间不可选");
            Map<String, Object> place = null;
            for (Object a : list(p.get("InterviewAddresses")))
                if (place == null || s(cast(a).get("Id")).equals(r.str("addressId"))) place = cast(a);
            Map<String, Object> app = r.b.db.insert("applications", map("uid", u.get("Id"), "PositionId", p.get("Id"),
                    "InterviewTime", time, "Address", place == null ? p.get("Address") : place.get("Interview"), "State", 0,
                    "Date", StartActions.now()));
            return Backend.answer("1", "报名成功", map("Id", app.get("Id")));
        });
        b.action("ApplyPositionAdviser", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> p = position(r, r.str("pid"));
            if (list(p.get("Advisers")).isEmpty()) throw new Backend.Refused("该职位暂无求职顾问");
            if (adviserApplied(r, u, p)) throw new Backend.Refused("您已申请过求职顾问");
            r.b.db.insert("adviser_applies", map("uid", u.get("Id"), "PositionId", p.get("Id"), "Date", StartActions.now()));
            return Backend.answer("1", "申请成功", map());
        });
        b.action("W_Set", r -> {
            List<Map<String, Object>> t = r.b.db.table("settings");
            return map("Info", t.isEmpty() ? map() : copy(t.get(0)));
        });
        b.action("Action_InviteFriendsList", r -> {
            Map<String, Object> u = r.needUser("uid");
            boolean done = r.num("States", 0) == 1;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : r.b.db.where("invites", m -> s(m.get("uid")).equals(s(u.get("Id")))
                    && i(m.get("Type")) == r.num("Type", 0) && (i(m.get("States")) == 2) == done))
                out.add(copy(m, "Name", "ToTel", "States", "Mony", "Date"));
            return out;
        });
        b.action("Action_InviteFriends", r -> {
            invite(r, r.needUser("uid"), r.str("Tel"), r.str("Name"), 0);
            return Backend.answer("1", "推荐成功", map());
        });
        b.url("Invite", r -> {
            Map<String, Object> u = r.needUser("UId");
            double income = 0;
            int ok = 0, fail = 0;
            for (Map<String, Object> m : r.b.db.where("invites", m -> s(m.get("uid")).equals(s(u.get("Id"))) && i(m.get("Type")) == 1)) {
                if (i(m.get("States")) == 2) {
                    ok++;
                    income += Double.parseDouble(s(m.get("Mony")).isEmpty() ? "0" : s(m.get("Mony")));
                } else fail++;
            }
            return map("Income", income, "InviateSuccess", ok, "InviateFail", fail);
        });
        b.url("SaveInvite", r -> {
            invite(r, r.needUser("UId"), r.str("Telphone"), r.str("Name"), 1);
            return map();
        });
    }

    /** Action_PositionList: filters by city, area, tags, sex, reward, interview day and keyword, sorts by OrderBy, pages by 10. */
    static Object positionList(Req r) {
        String city = r.str("cityId"), area = r.str("Area"), sex = r.str("Sex"), kw = r.str("keyworld").trim();
        Set<String> tags = new HashSet<>(Arrays.asList(r.str("PositionTags").split(",")));
        tags.remove("");
        tags.remove("0");
        int interview = r.num("Interview", 0);
        List<Map<String, Object>> rows = r.b.db.where("positions", p ->
                (city.isEmpty() || city.equals("0") || city.equals(s(p.get("CityId"))))
                && (area.isEmpty() || area.equals("0") || area.equals(s(p.get("AreaId"))))
                && (tags.isEmpty() || list(p.get("Tags")).stream().anyMatch(t -> tags.contains(s(t))))
                && (!sex.equals("1") && !sex.equals("2") || s(p.get("Sex")).equals("0") || s(p.get("Sex")).equals(sex))
                && (r.num("IsReward", 0) != 1 || i(p.get("IsReward")) == 1)
                && (interview == 0 || list(p.get("InterviewDays")).stream().anyMatch(d -> i(d) == interview - 1))
                && (kw.isEmpty() || (s(p.get("PositionName")) + s(p.get("ShortName")) + s(company(r, p).get("CName"))).contains(kw)));
        double lat = r.dbl("lat", 0), lng = r.dbl("lng", 0);
        if (r.num("OrderBy", 0) == 1 && (lat != 0 || lng != 0))
            rows.sort(Comparator.comparingDouble(p -> Math.hypot(num(p.get("lat")) - lat, num(p.get("lng")) - lng)));
        else if (r.num("OrderBy", 0) == 2)
            rows.sort(Comparator.comparingInt((Map<String, Object> p) -> i(p.get("Max_wage"))).reversed());
        boolean todayOpen = r.b.db.table("positions").stream().anyMatch(p -> (city.isEmpty() || city.equals("0") || city.equals(s(p.get("CityId"))))
                && list(p.get("InterviewDays")).stream().anyMatch(d -> i(d) == 0));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : Db.page(rows, r.num("index", 1), 10)) {
            Map<String, Object> c = company(r, p);
            out.add(map("Scan", i(p.get("Scan")), "WageTypeDesc", p.get("WageTypeDesc"), "PositionId", p.get("Id"),
                    "CompanyId", p.get("CompanyId"), "CompanyName", c.get("CName"), "CompanyLogo", url(r, c.get("CLogo")),
                    "PositionName", p.get("PositionName"), "PositionCity", name(r, "cities", p.get("CityId")),
                    "PositionXian", name(r, "areas", p.get("AreaId")), "Min_wage", p.get("Min_wage"), "Max_wage", p.get("Max_wage"),
                    "Reward_man", p.get("Reward_man"), "Reward_woman", p.get("Reward_woman"),
                    "Basic_situation", p.get("Basic_situation"), "ShortName", p.get("ShortName"), "TagList", tagNames(r, p)));
        }
        return map("InterviewIsEnd", todayOpen ? 1 : 0, "PositionList", out);
    }

    private static Object positionInfo(Req r) {
        Map<String, Object> p = position(r, r.str("PositionId"));
        Map<String, Object> u = r.user("uid");
        Map<String, Object> c = company(r, p);
        p.put("Scan", i(p.get("Scan")) + 1);
        List<Object> imgs = new ArrayList<>();
        for (Object o : list(p.get("ImgsList"))) imgs.add(url(r, o));
        List<Object> days = new ArrayList<>();
        for (String d : dates(p)) days.add(map("InterviewDate", d));
        Map<String, Object> m = copy(p, "WageTypeDesc", "CompanyId", "PositionName", "Min_wage", "Max_wage", "Wage_show", "ReWage_Day",
                "ReWage_show", "Reward_man", "Reward_woman", "Basic_situation", "Tel", "CanApply", "Address", "lng", "lat",
                "Introduction", "SharInfo", "Job_description", "Job_requirements");
        m.put("CompanyName", c.get("CName"));
        m.put("CompanyLogo", url(r, c.get("CLogo")));
        m.put("PositionCity", name(r, "cities", p.get("CityId")));
        m.put("PositionXian", name(r, "areas", p.get("AreaId")));
        m.put("Sex", SEX[Math.min(2, Math.max(0, i(p.get("Sex"))))]);
        m.put("IsCollection", u != null && collect(r, u, p) != null ? 1 : 0);
        m.put("isNeed", u == null || needsInfo(u) ? "1" : "0");
        m.put("IsApply", u != null && applied(r, u, p) ? 1 : 0);
        m.put("TagList", tagNames(r, p));
        m.put("ImgsList", imgs);
        m.put("Token", "");
        m.put("isAdviser", list(p.get("Advisers")).isEmpty() ? 0 : 1);
        m.put("hasApplyAdviser", u != null && adviserApplied(r, u, p) ? 1 : 0);
        m.put("interviewslist", days);
        return m;
    }

    private static final String[] EDITABLE = {"Nick", "Signature", "TrueName", "IdCard", "ExpectedSalary", "Sex", "Education",
            "JobStatus", "Birthday", "Hometown", "Nowin", "ExpectedCity", "Experiences"};

    private static Object editUserInfo(Req r) throws Exception {
        Map<String, Object> u = r.needUser("uid");
        for (String k : EDITABLE) if (r.p.containsKey(k)) u.put(k, r.str(k));
        if (r.p.containsKey("Experiences")) u.put("Experiences", experienceIds(r, r.str("Experiences")));
        for (String k : new String[]{"Head", "IdcardFront", "IdcardReverse"})
            if (!r.str(k).isEmpty()) u.put(k, "/files/" + r.b.store(r.str(k), "jpg").replaceAll(".*/files/", ""));
        // Real-name check: once the true name, ID number and both ID photos are stored, state 0 (未认证) goes to 1 (认证中).
        if (i(u.get("RenZhengStates")) == 0 && Arrays.stream(new String[]{"TrueName", "IdCard", "IdcardFront", "IdcardReverse"})
                .noneMatch(k -> s(u.get(k)).isEmpty())) u.put("RenZhengStates", 1);
        return Backend.answer("1", "修改成功", map());
    }

    /** The Experiences list as sent, each new entry (UEId 0) given an id of its own from the Db, none that the list holds. */
    private static String experienceIds(Req r, String json) {
        com.google.gson.JsonArray l = com.google.gson.JsonParser.parseString(json.isEmpty() ? "[]" : json).getAsJsonArray();
        Set<Integer> held = new HashSet<>();
        for (com.google.gson.JsonElement e : l) held.add(i(String.valueOf(e.getAsJsonObject().get("UEId"))));
        for (com.google.gson.JsonElement e : l) {
            if (i(String.valueOf(e.getAsJsonObject().get("UEId"))) != 0) continue;
            int id;
            do id = r.b.db.nextId("experiences"); while (held.contains(id));
            e.getAsJsonObject().addProperty("UEId", id);
        }
        return Backend.GSON.toJson(l);
    }

    /** 1 while the profile lacks what MyInfoActivity asks for. */
    static boolean needsInfo(Map<String, Object> u) {
        for (String k : new String[]{"TrueName", "Sex", "Education", "Birthday", "IdCard"}) if (s(u.get(k)).isEmpty()) return true;
        return false;
    }

    private static void invite(Req r, Map<String, Object> u, String tel, String name, int type) {
        if (tel.isEmpty()) throw new Backend.Refused("请填写好友手机号码");
        if (name.isEmpty()) throw new Backend.Refused("请输入好友姓名");
        if (r.b.db.first("invites", m -> tel.equals(m.get("ToTel")) && i(m.get("Type")) == type) != null)
            throw new Backend.Refused("该好友已被邀请");
        r.b.db.insert("invites", map("uid", u.get("Id"), "Name", name, "ToTel", tel, "States", 0, "Mony", "0",
                "Date", StartActions.now(), "Type", type));
    }

    static Map<String, Object> position(Req r, String id) {
        Map<String, Object> p = r.b.db.byId("positions", id);
        if (p == null) throw new Backend.Refused("该职位不存在");
        return p;
    }

    static Map<String, Object> company(Req r, Map<String, Object> p) {
        Map<String, Object> c = r.b.db.byId("companies", p.get("CompanyId"));
        return c == null ? map() : c;
    }

    private static Map<String, Object> collect(Req r, Map<String, Object> u, Map<String, Object> p) {
        return r.b.db.first("position_collects", m -> s(m.get("uid")).equals(s(u.get("Id"))) && s(m.get("PositionId")).equals(s(p.get("Id"))));
    }

    private static boolean applied(Req r, Map<String, Object> u, Map<String, Object> p) {
        return r.b.db.first("applications", m -> s(m.get("uid")).equals(s(u.get("Id"))) && s(m.get("PositionId")).equals(s(p.get("Id")))) != null;
    }

    private static boolean adviserApplied(Req r, Map<String, Object> u, Map<String, Object> p) {
        return r.b.db.first("adviser_applies", m -> s(m.get("uid")).equals(s(u.get("Id"))) && s(m.get("PositionId")).equals(s(p.get("Id")))) != null;
    }

    /** The position's interview dates (its InterviewDays counted from today). */
    static List<String> dates(Map<String, Object> p) {
        List<String> out = new ArrayList<>();
        for (Object d : list(p.get("InterviewDays"))) out.add(StartActions.day(i(d)));
        return out;
    }

    private static List<String> tagNames(Req r, Map<String, Object> p) {
        List<String> out = new ArrayList<>();
        for (Object t : list(p.get("Tags"))) out.add(name(r, "position_tags", t));
        return out;
    }

    /** The Name (or Wname) of a row of the table, "" when there is none. */
    static String name(Req r, String table, Object id) {
        Map<String, Object> m = r.b.db.byId(table, id);
        return m == null ? "" : s(m.containsKey("Name") ? m.get("Name") : m.get("Wname"));
    }

    static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(s(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
