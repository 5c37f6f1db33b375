// Part of the backend stand-in (see Backend): the "me" tab: work experience, bank card, wallet and withdrawals, wages,
// points, rewards, resume-review approvals, weekly pay, mall orders and reviews, my jobs, cooperation and feedback.
// Wages, rewards, weekly pay and points that an employer or the platform grants come from the seed data.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Db.i;
import static backend.Db.map;
import static backend.Db.s;
import static backend.StartActions.now;
import static backend.StartActions.url;

final class MeActions {
    private MeActions() {
    }

    static void register(Backend b) {
        b.action("DeleteUserResume", r -> {
            Map<String, Object> u = r.needUser("uid");
            com.google.gson.JsonArray l = com.google.gson.JsonParser.parseString(s(u.get("Experiences")).isEmpty() ? "[]" : s(u.get("Experiences"))).getAsJsonArray();
            int n = l.size();
            for (int k = n - 1; k >= 0; k--) if (i(String.valueOf(l.get(k).getAsJsonObject().get("UEId"))) == r.num("eid", -1)) l.remove(k);
            if (l.size() == n) throw new Backend.Refused("该经历不存在");
            u.put("Experiences", Backend.GSON.toJson(l));
            return Backend.answer("1", "删除成功", map());
        });
        b.action("MyBrank", r -> {
            Map<String, Object> c = card(r, r.needUser("uid"));
            if (c == null) throw new Backend.Refused("暂未绑定银行卡");
            return map("BrankName", c.get("BrankName"), "BrankNum", c.get("BrankNum"));
        });
        b.action("AddMyBrank", r -> {
            Map<String, Object> u = r.needUser("uid");
            String[][] need = {{"Name", "请输入姓名"}, {"BrankName", "请选择银行"}, {"BrankNum", "请输入银行卡号"},
                    {"BrankKaiHuHang", "请输入开户行"}, {"code", "请输入验证码"}};
            for (String[] n : need) if (r.str(n[0]).trim().isEmpty()) throw new Backend.Refused(n[1]);
            Map<String, Object> code = r.b.db.first("sms_codes", m -> s(u.get("Tel")).equals(m.get("Tel")) && "reset".equals(m.get("Purpose")));
            if (code == null || !r.str("code").equals(code.get("Code"))) throw new Backend.Refused("验证码错误");
            r.b.db.table("sms_codes").remove(code);
            r.b.db.table("bank_cards").removeIf(m -> s(m.get("uid")).equals(s(u.get("Id"))));
            r.b.db.insert("bank_cards", map("uid", u.get("Id"), "Name", r.str("Name"), "BrankName", r.str("BrankName"),
                    "BrankNum", r.str("BrankNum"), "BrankKaiHuHang", r.str("BrankKaiHuHang")));
            return Backend.answer("1", "添加成功", map());
        });
        b.action("MyMonyList", r -> {
            int t = r.num("Type", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(r, mine(r, "money_records", m -> t == 0 || (num(m.get("M_momey")) > 0) == (t == 1)), "M_date"))
                out.add(map("M_desc", m.get("M_desc"), "M_momey", num(m.get("M_momey")), "M_date", m.get("M_date")));
            return out;
        });
        b.action("W_TiXian", r -> {
            Map<String, Object> u = r.needUser("uid");
            double price = r.dbl("price", 0);
            if (price <= 0) throw new Backend.Refused("请输入提现金额");
            if (card(r, u) == null) throw new Backend.Refused("请先绑定银行卡");
            if (price > num(u.get("Mony"))) throw new Backend.Refused("提现金额不能大于余额");
            u.put("Mony", Math.round((num(u.get("Mony")) - price) * 100) / 100.0);
            r.b.db.insert("money_records", map("uid", u.get("Id"), "M_desc", "提现", "M_momey", -price, "M_date", now()));
            r.b.db.insert("withdrawals", map("uid", u.get("Id"), "Price", price, "States", 0, "Date", now()));
            return Backend.answer("1", "提现申请已提交", map());
        });
        b.action("MyWage", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(r, mine(r, "wages", m -> true), "Date"))
                out.add(map("Id", m.get("Id"), "Title", m.get("Title"), "Sfgz", s(m.get("Sfgz")), "Date", m.get("Date")));
            return out;
        });
        b.action("MyWageInfo2", r -> {
            Map<String, Object> w = r.b.db.byId("wages", r.str("ID"));
            if (w == null) throw new Backend.Refused("该工资单不存在");
            List<Object> out = new ArrayList<>();
            for (Object o : WorkActions.list(w.get("Items"))) out.add(map("Name", WorkActions.cast(o).get("Name"), "Value", s(WorkActions.cast(o).get("Value"))));
            return out;
        });
        b.action("MyJiFenList", r -> {
            int t = r.num("Type", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(r, mine(r, "points_records", m -> t == 0 || (i(m.get("Count")) > 0) == (t == 1)), "M_date"))
                out.add(map("Remark", m.get("Remark"), "Count", i(m.get("Count")), "M_date", m.get("M_date")));
            return out;
        });
        b.action("BonusMony2EachCount", r -> {
            int[] n = new int[4];
            for (Map<String, Object> m : mine(r, "bonuses", m -> i(m.get("Type")) == r.num("Type", 0))) n[i(m.get("States")) & 3]++;
            return map("Dsq", n[0], "Ysq", n[1], "Yjj", n[2], "Yff", n[3]);
        });
        b.action("BonusMony2", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(r, mine(r, "bonuses", m -> i(m.get("Type")) == r.num("Type", 0)
                    && i(m.get("States")) == r.num("States", 0)), "Date"))
                out.add(map("Id", m.get("Id"), "Title", m.get("Title"), "Date", m.get("Date"), "Mony", num(m.get("Mony"))));
            return out;
        });
        b.action("ApplyBonusMony", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> m = r.b.db.byId("bonuses", r.str("id"));
            if (m == null || !s(m.get("uid")).equals(s(u.get("Id"))) || i(m.get("States")) != 0) throw new Backend.Refused("该奖励不能申请");
            if (card(r, u) == null) throw new Backend.Refused("请先绑定银行卡");
            m.put("States", 1);
            m.put("Date", now());
            return Backend.answer("1", "申请成功", map());
        });
        b.action("UserResumeCount", r -> {
            int[] n = new int[3];
            for (Map<String, Object> m : mine(r, "resume_rewards", m -> true)) n[i(m.get("Status")) + 1]++;
            return map("Agree", n[2], "WaitAgree", n[0], "Reject", n[1]);
        });
        b.action("UserResume", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(r, mine(r, "resume_rewards", m -> i(m.get("Status")) == r.num("status", -1)), "Date"))
                out.add(map("UEBId", m.get("Id"), "UEBCName", m.get("UEBCName"), "UEBCreateTime", m.get("Date"), "Amount", num(m.get("Amount"))));
            return out;
        });
        b.action("HandleApplyResume", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> m = r.b.db.byId("resume_rewards", r.str("id"));
            if (m == null || !s(m.get("uid")).equals(s(u.get("Id"))) || i(m.get("Status")) != -1) throw new Backend.Refused("该申请已处理");
            boolean agree = r.num("status", 0) == 1;
            m.put("Status", agree ? 1 : 0);
            if (agree) {
                u.put("Mony", Math.round((num(u.get("Mony")) + num(m.get("Amount"))) * 100) / 100.0);
                r.b.db.insert("money_records", map("uid", u.get("Id"), "M_desc", "简历查看：" + m.get("UEBCName"), "M_momey", num(m.get("Amount")), "M_date", now()));
            }
            return Backend.answer("1", agree ? "已同意" : "已拒绝", map());
        });
        b.action("UserWeekMonyEachCount", r -> {
            int[] n = new int[4];
            for (Map<String, Object> m : mine(r, "week_pays", m -> true)) n[i(m.get("States")) & 3]++;
            return map("Dsq", n[0], "Ysq", n[1], "Yjj", n[2], "Yff", n[3]);
        });
        b.action("WeekMony2", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(r, mine(r, "week_pays", m -> i(m.get("States")) == r.num("Type", 1)), "Date"))
                out.add(map("Id", m.get("Id"), "Title", m.get("Title"), "Remark", s(m.get("Remark")), "Date", m.get("Date"),
                        "States", i(m.get("States")), "Mony", num(m.get("Mony"))));
            return out;
        });
        b.action("ApplyWeekMony", r -> {
            Map<String, Object> u = r.needUser("uid");
            Map<String, Object> job = r.b.db.first("applications", a -> s(a.get("uid")).equals(s(u.get("Id"))) && i(a.get("State")) == 2);
            if (job == null) throw new Backend.Refused("您还没有入职的工作，不能申请周薪");
            if (!mine(r, "week_pays", m -> i(m.get("States")) == 1).isEmpty()) throw new Backend.Refused("您已申请，请等待审核");
            Map<String, Object> p = r.b.db.byId("positions", job.get("PositionId"));
            r.b.db.insert("week_pays", map("uid", u.get("Id"), "Title", (p == null ? "" : p.get("PositionName")) + "周薪",
                    "Remark", "", "States", 1, "Mony", p == null ? 0 : i(p.get("Min_wage")) / 4, "Date", now()));
            return Backend.answer("1", "申请成功", map());
        });
        b.action("MyOrder", r -> {
            Map<String, Object> u = r.signed();
            List<Map<String, Object>> l = r.b.db.where("orders", o -> s(o.get("uid")).equals(s(u.get("Id"))) && i(o.get("States")) == r.num("states", 1));
            l.sort(Comparator.comparing((Map<String, Object> o) -> s(o.get("O_add_time"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : Db.page(l, r.num("index", 1), 10)) {
                Map<String, Object> d = order(r, o);
                out.add(map("O_id", d.get("O_id"), "Order_num", d.get("Order_num"), "States", d.get("States"), "RemindFaHuo", d.get("RemindFaHuo"),
                        "Logo", d.get("Logo"), "P_title", d.get("P_title"), "Jifen", d.get("Jifen"), "Count", d.get("Count")));
            }
            return out;
        });
        // The platform ships an order when reminded (there is no shop back office here).
        b.action("remindFaHuo", r -> {
            Map<String, Object> o = myOrder(r, 1);
            o.put("RemindFaHuo", 1);
            o.put("States", 2);
            o.put("O_fahuo_time", now());
            o.put("O_fa_kdname", "顺丰速运");
            o.put("O_fa_kdnum", "SF" + (100000000 + i(o.get("Id"))));
            return Backend.answer("1", "已提醒发货", map());
        });
        b.action("ShouHuo", r -> {
            Map<String, Object> o = myOrder(r, 2);
            o.put("States", 3);
            o.put("Shouhuo_time", now());
            return Backend.answer("1", "已确认收货", map());
        });
        b.action("DelOrder", r -> {
            Map<String, Object> o = myOrder(r, 4);
            r.b.db.table("orders").remove(o);
            return Backend.answer("1", "已删除该订单", map());
        });
        b.action("OrderInfo", r -> {
            Map<String, Object> o = r.b.db.byId("orders", r.str("oid"));
            if (o == null) throw new Backend.Refused("该订单不存在");
            return order(r, o);
        });
        b.action("PJOrder", r -> {
            Map<String, Object> u = r.signed();
            if (r.str("info").trim().isEmpty()) throw new Backend.Refused("请输入内容");
            Map<String, Object> o = myOrder(r, 3);
            List<String> logo = new ArrayList<>();
            for (String k : new String[]{"img1", "img2", "img3"}) if (!r.str(k).isEmpty()) logo.add(CommunityActions.store(r, r.str(k), "jpg"));
            int stars = Math.max(1, Math.min(5, r.num("Stars", 5)));
            r.b.db.insert("product_reviews", map("ProductId", o.get("ProductId"), "uid", u.get("Id"), "OrderId", o.get("Id"),
                    "Info", r.str("info"), "Star", stars, "Logo", logo, "Date", now()));
            o.put("States", 4);
            return Backend.answer("1", "提交成功", map());
        });
        b.action("MyPinJia", r -> {
            Map<String, Object> u = r.needUser("uid");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : page(r, mine(r, "product_reviews", v -> true), "Date")) {
                Map<String, Object> p = r.b.db.byId("products", v.get("ProductId"));
                List<Object> logo = new ArrayList<>();
                for (Object o : WorkActions.list(v.get("Logo"))) logo.add(url(r, o));
                out.add(map("Plogo", p == null ? "" : url(r, p.get("P_Fengmian")), "P_title", p == null ? "" : p.get("P_title"),
                        "Jifen", p == null ? 0 : i(p.get("JiFen")), "Ulogo", url(r, u.get("Head")), "Nick", u.get("Nick"),
                        "Date", v.get("Date"), "Info", v.get("Info"), "Star", i(v.get("Star")), "Logo", logo));
            }
            return out;
        });
        b.action("MyJobEachCount", r -> {
            int[] n = new int[4];
            List<Map<String, Object>> l = mine(r, "applications", a -> true);
            for (Map<String, Object> a : l) n[i(a.get("State")) & 3]++;
            return map("All", l.size(), "Dms", n[0], "Drz", n[1], "Yrz", n[2], "Shibai", n[3]);
        });
        b.action("MyJob", r -> {
            int st = r.num("States", -1);
            return jobs(r, page(r, mine(r, "applications", a -> st < 0 || i(a.get("State")) == st), "Date"));
        });
        b.action("MyCollection", r -> jobs(r, page(r, mine(r, "position_collects", a -> true), "Date")));
        b.action("Cooperation", r -> {
            Map<String, Object> u = r.needUser("uid");
            String[][] need = {{"Name", "请输入企业名称"}, {"LinkMen", "请输入联系人"}, {"Tel", "请输入联系人手机号"}};
            for (String[] n : need) if (r.str(n[0]).trim().isEmpty()) throw new Backend.Refused(n[1]);
            if (!r.str("Tel").matches("^(1[3456789][0-9])\\d{8}$|^(5|6|8|9)\\d{7}$")) throw new Backend.Refused("手机号格式不正确");
            if (r.str("Address").trim().isEmpty()) throw new Backend.Refused("请输入企业地址");
            r.b.db.insert("cooperations", map("uid", u.get("Id"), "Name", r.str("Name"), "LinkMen", r.str("LinkMen"), "Tel", r.str("Tel"),
                    "Address", r.str("Address"), "Position", r.str("Position"), "Requirements", r.str("Requirements"), "welfare", r.str("welfare"),
                    "Date", now()));
            return Backend.answer("1", "提交成功", map());
        });
        b.action("W_Fankui", r -> {
            Map<String, Object> u = r.needUser("uid");
            if (r.str("info").isEmpty()) throw new Backend.Refused("请输入意见");
            r.b.db.insert("feedbacks", map("uid", u.get("Id"), "Info", r.str("info"), "Date", now()));
            return Backend.answer("1", "提交成功", map());
        });
    }

    /** The caller's (plain uid) rows of a table that pass the test. */
    private static List<Map<String, Object>> mine(Req r, String table, Predicate<Map<String, Object>> p) {
        String uid = s(r.needUser("uid").get("Id"));
        return r.b.db.where(table, m -> s(m.get("uid")).equals(uid) && p.test(m));
    }

    /** Newest first by the date key, one page of 10 by `index`. */
    private static List<Map<String, Object>> page(Req r, List<Map<String, Object>> l, String date) {
        l.sort(Comparator.comparing((Map<String, Object> m) -> s(m.get(date))).reversed());
        return Db.page(l, r.num("index", 1), 10);
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(s(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> card(Req r, Map<String, Object> u) {
        return r.b.db.first("bank_cards", m -> s(m.get("uid")).equals(s(u.get("Id"))));
    }

    /** The signed caller's order `Oid`, which must be in the given state. */
    private static Map<String, Object> myOrder(Req r, int state) {
        Map<String, Object> u = r.signed();
        Map<String, Object> o = r.b.db.byId("orders", r.str("Oid"));
        if (o == null || !s(o.get("uid")).equals(s(u.get("Id")))) throw new Backend.Refused("该订单不存在");
        if (i(o.get("States")) != state) throw new Backend.Refused("订单状态已变化");
        return o;
    }

    private static Map<String, Object> order(Req r, Map<String, Object> o) {
        Map<String, Object> p = r.b.db.byId("products", o.get("ProductId"));
        return map("O_id", o.get("Id"), "Order_num", s(o.get("Order_num")), "O_name", o.get("O_name"), "O_tel", o.get("O_tel"),
                "O_address", o.get("O_address"), "Remark", s(o.get("Remark")), "O_add_time", o.get("O_add_time"),
                "O_fahuo_time", s(o.get("O_fahuo_time")), "O_fa_kdname", s(o.get("O_fa_kdname")), "O_fa_kdnum", s(o.get("O_fa_kdnum")),
                "Shouhuo_time", s(o.get("Shouhuo_time")), "States", i(o.get("States")), "RemindFaHuo", i(o.get("RemindFaHuo")),
                "Logo", p == null ? "" : url(r, p.get("P_Fengmian")), "P_title", p == null ? "" : p.get("P_title"),
                "Jifen", i(o.get("Jifen")), "Count", i(o.get("Count")));
    }

    /** Rows naming a PositionId, in MyWorkBean's keys. */
    private static List<Object> jobs(Req r, List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : rows) {
            Map<String, Object> p = r.b.db.byId("positions", a.get("PositionId"));
            if (p == null) continue;
            Map<String, Object> c = WorkActions.company(r, p);
            List<String> tags = new ArrayList<>();
            for (Object t : WorkActions.list(p.get("Tags"))) tags.add(WorkActions.name(r, "position_tags", t));
            List<Object> imgs = new ArrayList<>();
            for (Object o : WorkActions.list(p.get("Imgs"))) imgs.add(url(r, o));
            out.add(map("PositionId", p.get("Id"), "CompanyId", i(p.get("CompanyId")), "CompanyName", s(c.get("CName")),
                    "CompanyLogo", url(r, c.get("CLogo")), "PositionName", p.get("PositionName"),
                    "PositionCity", WorkActions.name(r, "cities", p.get("CityId")), "PositionXian", WorkActions.name(r, "areas", p.get("AreaId")),
                    "Min_wage", i(p.get("Min_wage")), "Max_wage", i(p.get("Max_wage")), "Reward_man", i(p.get("Reward_man")),
                    "Reward_woman", i(p.get("Reward_woman")), "Basic_situation", s(p.get("Basic_situation")), "TagList", tags, "ImgsList", imgs));
        }
        return out;
    }
}
