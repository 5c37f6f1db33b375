// Part of the backend stand-in (see Backend): the community tab: post details, likes, comments, reports, publishing,
// topics, job tips, questions and answers, deleting one's own posts.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Db.i;
import static backend.Db.map;
import static backend.Db.s;
import static backend.StartActions.now;
import static backend.StartActions.url;

final class CommunityActions {
    private CommunityActions() {
    }

    static void register(Backend b) {
        b.action("Action_ShuoShuoInfo", CommunityActions::postInfo);
        b.action("Action_QandAInfo", CommunityActions::postInfo);
        b.action("Action_QandA", r -> {
            Db db = r.b.db;
            int tab = r.num("Type", 0);
            List<Map<String, Object>> rows = db.where("posts", p -> i(p.get("Type")) == 1 && (tab != 2 || count(db, "comments", "PostId", p) == 0));
            rows.sort(Comparator.comparing((Map<String, Object> p) -> s(p.get("Date"))).reversed());
            if (tab == 1) rows.sort(Comparator.comparingInt((Map<String, Object> p) -> count(db, "comments", "PostId", p)).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : Db.page(rows, r.num("index", 1), 10)) {
                Map<String, Object> u = user(db, p.get("uid"));
                out.add(map("Id", p.get("Id"), "Head", url(r, u.get("Head")), "Nick", u.get("Nick"), "Sex", s(u.get("Sex")),
                        "Date", p.get("Date"), "Info", p.get("Info"), "IsVoide", i(p.get("IsVoide")), "Imgs", imgs(r, p),
                        "P_Fengmian", url(r, p.get("P_Fengmian")), "CommentCount", count(db, "comments", "PostId", p),
                        "GetCommentList", comments(r, "PostId", p, 1, 3)));
            }
            return out;
        });
        b.action("Praise", r -> {
            Map<String, Object> u = r.signed();
            String key = key(r.str("type"));
            Map<String, Object> t = r.b.db.byId(key.equals("TipId") ? "tips" : key.equals("PostId") ? "posts" : "comments", r.str("id"));
            if (t == null) throw new Backend.Refused("内容不存在");
            Map<String, Object> z = r.b.db.first("praises", m -> s(m.get(key)).equals(s(t.get("Id"))) && s(m.get("uid")).equals(s(u.get("Id"))));
            if (z != null) r.b.db.table("praises").remove(z);
            else r.b.db.insert("praises", map("uid", u.get("Id"), key, t.get("Id"), "Date", now()));
            return Backend.answer("1", z != null ? "已取消点赞" : "点赞成功", map("IsZan", z != null ? 0 : 1));
        });
        b.action("Action_Reply", r -> {
            Map<String, Object> u = r.signed();
            if (r.str("info").trim().isEmpty()) throw new Backend.Refused("请输入内容");
            String key = r.str("type").equals("0") ? "TipId" : "PostId";
            Map<String, Object> t = r.b.db.byId(key.equals("TipId") ? "tips" : "posts", r.str("Id"));
            if (t == null) throw new Backend.Refused("内容不存在");
            String to = r.str("ToUid").isEmpty() ? "0" : r.str("ToUid");
            Map<String, Object> tu = r.b.db.byId("users", to);
            Map<String, Object> c = r.b.db.insert("comments", map("uid", u.get("Id"), key, t.get("Id"), "Info", r.str("info"),
                    "Touid", tu == null ? "0" : to, "Toname", tu == null ? "" : s(tu.get("Nick")), "Date", now()));
            Object owner = tu != null ? tu.get("Id") : t.get("uid");
            if (key.equals("PostId") && owner != null && !s(owner).equals(s(u.get("Id"))))
                r.b.db.insert("notices", map("uid", i(owner), "Type", 4, "Title", "新的评论", "Content",
                        u.get("Nick") + "评论了你：" + r.str("info"), "Toid", s(t.get("Id")), "IsRead", 0, "Date", now()));
            return Backend.answer("1", "评论成功", comment(r, c, s(u.get("Id"))));
        });
        b.action("Report", r -> {
            Map<String, Object> u = r.signed();
            if (r.str("info").trim().isEmpty()) throw new Backend.Refused("请选择举报类型");
            r.b.db.insert("reports", map("uid", u.get("Id"), "PostId", r.str("id"), "Info", r.str("info"), "Date", now()));
            return Backend.answer("1", "举报成功", map());
        });
        b.action("AddShuoShuo", r -> {
            Map<String, Object> u = r.signed();
            if (r.str("info").trim().isEmpty()) throw new Backend.Refused("请输入内容");
            if (!r.str("HTid").isEmpty() && r.b.db.byId("topics", r.str("HTid")) == null) throw new Backend.Refused("话题不存在");
            boolean video = r.str("isImgs").equals("1");
            List<String> files = new ArrayList<>();
            for (String part : r.str("imgs").split(";")) if (!part.trim().isEmpty()) files.add(store(r, part, video ? "mp4" : "jpg"));
            if (files.size() > (video ? 1 : 6)) throw new Backend.Refused("最多只能添加6张图片");
            String cover = r.str("VideoFengmian").isEmpty() ? "" : store(r, r.str("VideoFengmian"), "png");
            if (!r.str("lat").isEmpty() && !r.str("lat").equals("0")) {
                u.put("lat", r.str("lat"));
                u.put("lng", r.str("lng"));
            }
            Map<String, Object> p = r.b.db.insert("posts", map("uid", u.get("Id"), "Type", r.num("Type", 0), "Info", r.str("info"),
                    "Imgs", files, "IsVoide", video && !files.isEmpty() ? 1 : 0, "P_Fengmian", cover, "Date", now(),
                    "HTid", r.str("HTid"), "Looks", 0, "lat", r.str("lat"), "lng", r.str("lng")));
            return Backend.answer("1", "发布成功", map("Id", p.get("Id")));
        });
        b.action("Action_topic", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : Db.page(r.b.db.table("topics"), r.num("index", 1), 10))
                out.add(map("Id", t.get("Id"), "Title", t.get("Title"), "PesonCount", people(r.b.db, t), "Logo", url(r, t.get("Logo"))));
            return out;
        });
        b.action("topicInfo2", r -> {
            Db db = r.b.db;
            Map<String, Object> t = db.byId("topics", r.str("Id"));
            if (t == null) throw new Backend.Refused("话题不存在");
            List<Map<String, Object>> rows = db.where("posts", p -> s(p.get("HTid")).equals(s(t.get("Id"))));
            rows.sort(Comparator.comparing((Map<String, Object> p) -> s(p.get("Date"))).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : Db.page(rows, r.num("index", 1), 10)) {
                Map<String, Object> u = user(db, p.get("uid"));
                list.add(map("Id", p.get("Id"), "Uid", i(p.get("uid")), "Head", url(r, u.get("Head")), "Nick", u.get("Nick"),
                        "Sex", s(u.get("Sex")), "Info", p.get("Info"), "LooksCount", i(p.get("Looks")),
                        "Praise", count(db, "praises", "PostId", p), "CommentCount", count(db, "comments", "PostId", p),
                        "IsPraise", liked(r, "PostId", p), "IsVoide", i(p.get("IsVoide")), "Imgs", imgs(r, p),
                        "P_Fengmian", url(r, p.get("P_Fengmian")), "GetCommentList", comments(r, "PostId", p, 1, 3)));
            }
            return map("Title", t.get("Title"), "Logo", url(r, t.get("Logo")), "PesonCount", people(db, t), "List", list);
        });
        b.action("JobSecret", r -> {
            Db db = r.b.db;
            int index = r.num("Index", r.num("index", 1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : Db.page(db.table("tips"), index, 10))
                out.add(map("Id", t.get("Id"), "Img", url(r, t.get("Img")), "Title", t.get("Title"), "Describe", t.get("Summary"),
                        "LooksCount", i(t.get("Looks")), "Praise", count(db, "praises", "TipId", t),
                        "CommentCount", count(db, "comments", "TipId", t), "IsPraise", liked(r, "TipId", t)));
            return out;
        });
        b.action("JobSecretInfo", r -> {
            Map<String, Object> t = r.b.db.byId("tips", r.str("Id"));
            if (t == null) throw new Backend.Refused("内容不存在");
            if (r.num("index", 1) <= 1) t.put("Looks", i(t.get("Looks")) + 1);
            return map("Title", t.get("Title"), "Date", t.get("Date"), "Describe", t.get("Describe"), "IsPraise", liked(r, "TipId", t),
                    "GetCommentList", comments(r, "TipId", t, r.num("index", 1), 10));
        });
        b.action("DelPost", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> p = r.b.db.byId("posts", r.str("id"));
            if (p == null) throw new Backend.Refused("该说说不存在");
            if (!s(p.get("uid")).equals(s(u.get("Id")))) throw new Backend.Refused("只能删除自己的说说");
            r.b.db.table("posts").remove(p);
            r.b.db.table("comments").removeIf(c -> s(c.get("PostId")).equals(s(p.get("Id"))));
            r.b.db.table("praises").removeIf(c -> s(c.get("PostId")).equals(s(p.get("Id"))));
            return Backend.answer("1", "已删除", map());
        });
    }

    /** A post or question with its counts and a page of comments; the first page counts a view. */
    private static Object postInfo(Req r) {
        Db db = r.b.db;
        Map<String, Object> p = db.byId("posts", r.str("Id"));
        if (p == null) throw new Backend.Refused("该说说不存在");
        if (r.num("index", 1) <= 1) p.put("Looks", i(p.get("Looks")) + 1);
        Map<String, Object> u = user(db, p.get("uid"));
        return map("Id", p.get("Id"), "uid", i(p.get("uid")), "head", url(r, u.get("Head")), "Nick", u.get("Nick"), "Sex", s(u.get("Sex")),
                "Info", p.get("Info"), "Date", p.get("Date"), "Praise", count(db, "praises", "PostId", p), "IsPraise", liked(r, "PostId", p),
                "LooksCount", i(p.get("Looks")), "CommentCount", count(db, "comments", "PostId", p), "IsVoide", i(p.get("IsVoide")),
                "imgs", imgs(r, p), "p_Fengmian", url(r, p.get("P_Fengmian")), "GetCommentList", comments(r, "PostId", p, r.num("index", 1), 10));
    }

    /** Praise type: "0" a tip, "2" an answer (a comment), otherwise a post. */
    private static String key(String type) {
        return type.equals("0") ? "TipId" : type.equals("2") ? "CommentId" : "PostId";
    }

    private static List<Object> comments(Req r, String key, Map<String, Object> t, int index, int size) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Db.page(r.b.db.where("comments", c -> s(c.get(key)).equals(s(t.get("Id")))), index, size))
            out.add(comment(r, c, r.str("uid")));
        return out;
    }

    private static Map<String, Object> comment(Req r, Map<String, Object> c, String viewer) {
        Map<String, Object> u = user(r.b.db, c.get("uid"));
        return map("Id", c.get("Id"), "uid", i(c.get("uid")), "head", url(r, u.get("Head")), "Nick", u.get("Nick"), "Sex", s(u.get("Sex")),
                "Info", c.get("Info"), "Praise", count(r.b.db, "praises", "CommentId", c),
                "IsPraise", r.b.db.first("praises", z -> s(z.get("CommentId")).equals(s(c.get("Id"))) && s(z.get("uid")).equals(viewer)) == null ? 0 : 1,
                "Toname", s(c.get("Toname")), "Touid", s(c.get("Touid")).isEmpty() ? "0" : s(c.get("Touid")));
    }

    private static int liked(Req r, String key, Map<String, Object> t) {
        String viewer = r.str("uid");
        return r.b.db.first("praises", z -> s(z.get(key)).equals(s(t.get("Id"))) && s(z.get("uid")).equals(viewer)) == null ? 0 : 1;
    }

    private static int count(Db db, String table, String key, Map<String, Object> t) {
        return db.where(table, z -> s(z.get(key)).equals(s(t.get("Id")))).size();
    }

    /** Users who posted in the topic or commented on its posts. */
    private static int people(Db db, Map<String, Object> t) {
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> p : db.where("posts", p -> s(p.get("HTid")).equals(s(t.get("Id"))))) {
            ids.add(s(p.get("uid")));
            for (Map<String, Object> c : db.where("comments", c -> s(c.get("PostId")).equals(s(p.get("Id"))))) ids.add(s(c.get("uid")));
        }
        return ids.size();
    }

    static List<Object> imgs(Req r, Map<String, Object> p) {
        List<Object> out = new ArrayList<>();
        for (Object o : WorkActions.list(p.get("Imgs"))) out.add(url(r, o));
        return out;
    }

    static Map<String, Object> user(Db db, Object id) {
        Map<String, Object> u = db.byId("users", id);
        return u == null ? map("Nick", "", "Head", "", "Sex", "") : u;
    }

    /** Stores a Base64 upload and answers its path on this backend ("/files/.."). */
    static String store(Req r, String base64, String ext) throws java.io.IOException {
        return "/files/" + r.b.store(base64.trim(), ext).replaceAll(".*/files/", "");
    }
}
