// Part of the backend stand-in (see Backend): friends (profiles, requests, lists, remarks, finding people) and
// messages (system notices, and interview notices made from the user's job applications).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Db.i;
import static backend.Db.map;
import static backend.Db.s;
import static backend.StartActions.now;
import static backend.StartActions.url;

final class FriendActions {
    private FriendActions() {
    }

    static void register(Backend b) {
        b.action("FriendInfo", r -> {
            Map<String, Object> f = r.b.db.byId("users", r.str("FriendId"));
            if (f == null) throw new Backend.Refused("该用户不存在");
            Map<String, Object> link = link(r, r.str("uid"), s(f.get("Id")));
            List<Object> pics = new ArrayList<>();
            for (Map<String, Object> p : r.b.db.where("posts", p -> s(p.get("uid")).equals(s(f.get("Id")))))
                for (Object o : CommunityActions.imgs(r, p)) if (pics.size() < 4 && i(p.get("IsVoide")) == 0) pics.add(o);
            return map("Id", link == null ? 0 : link.get("Id"), "Uid", i(f.get("Id")), "Head", url(r, f.get("Head")), "Nick", f.get("Nick"),
                    "Sex", s(f.get("Sex")), "Count", link == null ? 0 : 1, "Signature", s(f.get("Signature")),
                    "Hometown", s(f.get("Hometown")), "Nowin", s(f.get("Nowin")), "Remark", link == null ? "" : s(link.get("Remark")),
                    "Imgs", pics);
        });
        b.action("AddFriends", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> to = r.b.db.byId("users", r.str("Touid"));
            if (to == null) throw new Backend.Refused("该用户不存在");
            if (to == u) throw new Backend.Refused("不能添加自己为好友");
            if (link(r, s(u.get("Id")), s(to.get("Id"))) != null) throw new Backend.Refused("你们已经是好友了");
            String reason = r.str("Reason").trim().isEmpty() ? u.get("Nick") + "请求添加你为好友" : r.str("Reason");
            r.b.db.table("friends").removeIf(m -> i(m.get("State")) == 0 && s(m.get("uid")).equals(s(u.get("Id"))) && s(m.get("FriendId")).equals(s(to.get("Id"))));
            Map<String, Object> req = r.b.db.insert("friends", map("uid", u.get("Id"), "FriendId", to.get("Id"), "State", 0, "Reason", reason,
                    "Remark", "", "Date", now()));
            r.b.db.insert("notices", map("uid", to.get("Id"), "Type", 6, "Title", "好友申请", "Content", reason, "Toid", s(req.get("Id")),
                    "IsRead", 0, "Date", now()));
            return Backend.answer("1", "申请成功", map());
        });
        b.action("MyFriendsIng", r -> {
            Map<String, Object> u = r.needUser("uid");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : r.b.db.where("friends", m -> i(m.get("State")) == 0 && s(m.get("FriendId")).equals(s(u.get("Id"))))) {
                Map<String, Object> f = CommunityActions.user(r.b.db, m.get("uid"));
                out.add(map("Id", m.get("Id"), "Head", url(r, f.get("Head")), "Nick", f.get("Nick"), "Sex", s(f.get("Sex"))));
            }
            return out;
        });
        b.action("AllowAddFriends", r -> {
            Map<String, Object> m = r.b.db.byId("friends", r.str("id"));
            if (m == null || i(m.get("State")) != 0) throw new Backend.Refused("该申请不存在");
            m.put("State", 1);
            r.b.db.table("friends").removeIf(o -> s(o.get("uid")).equals(s(m.get("FriendId"))) && s(o.get("FriendId")).equals(s(m.get("uid"))));
            r.b.db.insert("friends", map("uid", m.get("FriendId"), "FriendId", m.get("uid"), "State", 1, "Reason", "", "Remark", "", "Date", now()));
            return Backend.answer("1", "已添加", map());
        });
        b.action("MyFriends", r -> {
            Map<String, Object> u = r.needUser("uid");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : r.b.db.where("friends", m -> i(m.get("State")) == 1 && s(m.get("uid")).equals(s(u.get("Id"))))) {
                Map<String, Object> f = CommunityActions.user(r.b.db, m.get("FriendId"));
                out.add(map("Id", m.get("Id"), "Uid", i(m.get("FriendId")), "Head", url(r, f.get("Head")),
                        "Nick", s(m.get("Remark")).isEmpty() ? f.get("Nick") : m.get("Remark"), "Sex", s(f.get("Sex"))));
            }
            return out;
        });
        b.action("DelMyFriends", r -> {
            Map<String, Object> u = r.needUser("uid");
            int n = 0;
            for (String id : ids(r.str("id"))) {
                Map<String, Object> m = r.b.db.byId("friends", id);
                if (m == null || !s(m.get("uid")).equals(s(u.get("Id")))) continue;
                r.b.db.table("friends").removeIf(o -> o == m || s(o.get("uid")).equals(s(m.get("FriendId"))) && s(o.get("FriendId")).equals(s(m.get("uid"))));
                n++;
            }
            if (n == 0) throw new Backend.Refused("删除失败");
            return Backend.answer("1", "删除成功", map("Count", n));
        });
        b.action("UpdateFriendRemark", r -> {
            Map<String, Object> m = r.b.db.byId("friends", r.str("id"));
            if (m == null || !s(m.get("uid")).equals(r.str("uid")) || i(m.get("State")) != 1) throw new Backend.Refused("该好友不存在");
            m.put("Remark", r.str("remark"));
            return Backend.answer("1", "修改成功", map());
        });
        b.action("SerchFriend", r -> {
            if (r.str("tel").trim().isEmpty()) throw new Backend.Refused("请输入手机号");
            Map<String, Object> f = LoginActions.byTel(r, r.str("tel").trim());
            if (f == null) throw new Backend.Refused("无该手机号信息");
            return map("uid", s(f.get("Id")));
        });
        b.action("FindHomeFriend", r -> same(r, "Hometown"));
        b.action("Findcolleagues", r -> same(r, "Nowin"));
        b.action("NearFriend", r -> {
            Map<String, Object> u = r.needUser("uid");
            double lat = r.dbl("Lat", 0), lng = r.dbl("lng", 0);
            if (lat == 0 && lng == 0) {
                lat = Double.parseDouble(s(u.get("lat")).isEmpty() ? "0" : s(u.get("lat")));
                lng = Double.parseDouble(s(u.get("lng")).isEmpty() ? "0" : s(u.get("lng")));
            } else {
                u.put("lat", String.valueOf(lat));
                u.put("lng", String.valueOf(lng));
            }
            if (lat == 0 && lng == 0) throw new Backend.Refused("定位失败，请稍后再试");
            String sex = r.num("Sex", 0) == 1 ? "男" : r.num("Sex", 0) == 2 ? "女" : "";
            List<Object[]> found = new ArrayList<>();
            for (Map<String, Object> f : r.b.db.table("users")) {
                if (f == u || s(f.get("lat")).isEmpty() || !sex.isEmpty() && !sex.equals(s(f.get("Sex")))) continue;
                found.add(new Object[]{km(lat, lng, Double.parseDouble(s(f.get("lat"))), Double.parseDouble(s(f.get("lng")))), f});
            }
            found.sort(Comparator.comparingDouble(o -> (Double) o[0]));
            List<Object> out = new ArrayList<>();
            for (Object[] o : Db.page(found, r.num("index", 1), 10)) {
                Map<String, Object> row = person(r, WorkActions.cast(o[1]));
                row.put("Distance", String.format("%.1fkm", (Double) o[0]));
                out.add(row);
            }
            return out;
        });
        b.action("TongXunLu", r -> {
            Map<String, Object> u = r.needUser("uid");
            List<Object> out = new ArrayList<>();
            for (String tel : ids(r.str("Tels"))) {
                Map<String, Object> f = LoginActions.byTel(r, tel);
                if (f == null || f == u) continue;
                Map<String, Object> row = person(r, f);
                row.put("Tel", tel);
                row.put("IsHaoyou", link(r, s(u.get("Id")), s(f.get("Id"))) == null ? 0 : 1);
                out.add(row);
            }
            return out;
        });
        b.action("mall_noticeCounts", r -> {
            Map<String, Object> u = r.needUser("uid");
            return map("Sys", notices(r, u).stream().filter(n -> i(n.get("IsRead")) == 0).count(),
                    "DyzCount", r.b.db.where("friends", m -> i(m.get("State")) == 0 && s(m.get("FriendId")).equals(s(u.get("Id")))).size(),
                    "MsCount", interviews(r, u).stream().filter(a -> i(a.get("MsRead")) == 0).count());
        });
        b.action("mall_notice", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : Db.page(notices(r, r.needUser("uid")), r.num("index", 1), 10))
                out.add(map("Id", n.get("Id"), "Title", n.get("Title"), "Read", i(n.get("IsRead")), "Date", n.get("Date")));
            return out;
        });
        b.action("Delnotice", r -> {
            Map<String, Object> u = r.needUser("uid");
            List<String> ids = ids(r.str("ids"));
            if (!r.b.db.table("notices").removeIf(n -> s(n.get("uid")).equals(s(u.get("Id"))) && ids.contains(s(n.get("Id")))))
                throw new Backend.Refused("删除失败");
            return Backend.answer("1", "删除成功", map());
        });
        b.action("mall_notice_info", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> n = r.b.db.byId("notices", r.str("id"));
            if (n == null || !s(n.get("uid")).equals(s(u.get("Id")))) throw new Backend.Refused("该消息不存在");
            n.put("IsRead", 1);
            return map("Title", n.get("Title"), "Date", n.get("Date"), "Content", n.get("Content"), "Type", i(n.get("Type")), "Toid", s(n.get("Toid")));
        });
        b.action("MsList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : Db.page(interviews(r, r.needUser("uid")), r.num("index", 1), 10)) {
                Map<String, Object> p = r.b.db.byId("positions", a.get("PositionId"));
                out.add(map("Id", a.get("Id"), "Title", "面试通知：" + (p == null ? "" : s(p.get("PositionName"))) + (i(a.get("State")) == 3 ? "（已取消）" : ""),
                        "Read", i(a.get("MsRead")), "Date", a.get("Date")));
            }
            return out;
        });
        b.action("MsListInfo", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> a = interview(r, u, r.str("id"));
            a.put("MsRead", 1);
            Map<String, Object> p = r.b.db.byId("positions", a.get("PositionId"));
            if (p == null) p = map();
            Map<String, Object> c = r.b.db.byId("companies", p.get("CompanyId"));
            String remark = i(a.get("State")) == 3 ? "该面试已取消" : "请携带身份证准时到达面试地点。";
            return map("Msid", s(a.get("Id")), "PositionId", s(a.get("PositionId")), "UName", s(u.get("TrueName")).isEmpty() ? u.get("Nick") : u.get("TrueName"),
                    "PositionName", s(p.get("PositionName")), "MsTime", s(a.get("InterviewTime")), "MsName", c == null ? "" : s(c.get("CName")),
                    "MsAddress", s(a.get("Address")), "Remark", remark, "Tel", s(p.get("Tel")), "IsQx", i(a.get("State")) == 0 ? 1 : 0,
                    "Lat", s(p.get("lat")), "Lng", s(p.get("lng")));
        });
        b.action("DelMsnotice", r -> {
            Map<String, Object> u = r.needUser("uid");
            int n = 0;
            for (Map<String, Object> a : interviews(r, u)) if (ids(r.str("ids")).contains(s(a.get("Id")))) {
                a.put("MsDeleted", 1);
                n++;
            }
            if (n == 0) throw new Backend.Refused("删除失败");
            return Backend.answer("1", "删除成功", map());
        });
        b.action("QxMs", r -> {
            Map<String, Object> a = interview(r, r.needUser("uid"), r.str("id"));
            if (i(a.get("State")) != 0) throw new Backend.Refused("该面试不能取消");
            a.put("State", 3);
            return Backend.answer("1", "已取消", map());
        });
    }

    /** The friendship row from a to b (accepted), or null. */
    private static Map<String, Object> link(Req r, String a, String b) {
        return r.b.db.first("friends", m -> i(m.get("State")) == 1 && s(m.get("uid")).equals(a) && s(m.get("FriendId")).equals(b));
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String x : Arrays.asList(list.split("[,，]"))) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    private static Map<String, Object> person(Req r, Map<String, Object> f) {
        return map("Id", f.get("Id"), "Uid", i(f.get("Id")), "Head", url(r, f.get("Head")), "Nick", f.get("Nick"), "Sex", s(f.get("Sex")));
    }

    /** Other users whose profile field (home town, workplace) is the caller's, paged. */
    private static Object same(Req r, String field) {
        Map<String, Object> u = r.needUser("uid");
        String v = s(u.get(field));
        if (v.isEmpty()) throw new Backend.Refused(field.equals("Hometown") ? "请先完善你的家乡" : "请先完善你的现居地");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : Db.page(r.b.db.where("users", f -> f != u && v.equals(s(f.get(field)))), r.num("index", 1), 10))
            out.add(person(r, f));
        return out;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Map<String, Object>> notices(Req r, Map<String, Object> u) {
        List<Map<String, Object>> l = r.b.db.where("notices", n -> s(n.get("uid")).equals(s(u.get("Id"))));
        l.sort(Comparator.comparing((Map<String, Object> n) -> s(n.get("Date"))).reversed());
        return l;
    }

    /** The user's job applications, newest first, as interview notices. */
    private static List<Map<String, Object>> interviews(Req r, Map<String, Object> u) {
        List<Map<String, Object>> l = r.b.db.where("applications", a -> s(a.get("uid")).equals(s(u.get("Id"))) && i(a.get("MsDeleted")) == 0);
        l.sort(Comparator.comparing((Map<String, Object> a) -> s(a.get("Date"))).reversed());
        return l;
    }

    private static Map<String, Object> interview(Req r, Map<String, Object> u, String id) {
        Map<String, Object> a = r.b.db.byId("applications", id);
        if (a == null || !s(a.get("uid")).equals(s(u.get("Id"))) || i(a.get("MsDeleted")) == 1) throw new Backend.Refused("该面试通知不存在");
        return a;
    }
}
