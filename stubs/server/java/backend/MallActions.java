// Part of the backend stand-in (see Backend): the points mall (categories, products, reviews, redeeming with points)
// and the user's delivery addresses with the province-city-district tree.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Db.i;
import static backend.Db.map;
import static backend.Db.s;
import static backend.StartActions.now;
import static backend.StartActions.url;

final class MallActions {
    private MallActions() {
    }

    static void register(Backend b) {
        b.action("ProBrand", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.b.db.table("mall_categories")) out.add(map("Id", c.get("Id"), "Name", c.get("Name")));
            return out;
        });
        b.action("Shop", r -> {
            int cls = r.num("Class", 0);
            String kw = r.str("keyWord").trim();
            List<Map<String, Object>> rows = r.b.db.where("products", p -> (cls == 0 || i(p.get("CategoryId")) == cls)
                    && (kw.isEmpty() || s(p.get("P_title")).contains(kw)));
            if (r.num("OrderBy", 0) == 1) rows.sort(Comparator.comparingInt(p -> i(p.get("JiFen"))));
            if (r.num("OrderBy", 0) == 2) rows.sort(Comparator.comparingInt((Map<String, Object> p) -> i(p.get("JiFen"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : Db.page(rows, r.num("index", 1), 10))
                out.add(map("P_id", p.get("Id"), "P_Fengmian", url(r, p.get("P_Fengmian")), "P_title", p.get("P_title"),
                        "JiFen", i(p.get("JiFen")), "P_kucun", i(p.get("P_kucun"))));
            return out;
        });
        b.action("ProductInfo", r -> {
            Map<String, Object> p = product(r, r.str("pid"));
            List<Object> imgs = new ArrayList<>();
            for (Object o : WorkActions.list(p.get("Imgs"))) imgs.add(url(r, o));
            return map("P_id", p.get("Id"), "P_title", p.get("P_title"), "P_Fengmian", url(r, p.get("P_Fengmian")), "P_detile", p.get("P_detile"),
                    "JiFen", i(p.get("JiFen")), "P_kucun", i(p.get("P_kucun")), "Allcount", reviews(r, p, 0).size(), "ImgList", imgs,
                    "List", reviewRows(r, Db.page(reviews(r, p, 0), r.num("index", 1), 10)));
        });
        b.action("pingjiaList", r -> {
            Map<String, Object> p = product(r, r.str("ProductId"));
            return map("Allcount", reviews(r, p, 0).size(), "HaveImg", reviews(r, p, 1).size(), "NoImg", reviews(r, p, 2).size(),
                    "List", reviewRows(r, Db.page(reviews(r, p, r.num("type", 0)), r.num("index", 1), 10)));
        });
        b.action("Ssx", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pr : r.b.db.table("provinces")) {
                List<Object> cities = new ArrayList<>();
                for (Map<String, Object> c : r.b.db.where("region_cities", c -> s(c.get("ProvinceId")).equals(s(pr.get("Id"))))) {
                    List<Object> xian = new ArrayList<>();
                    for (Map<String, Object> d : r.b.db.where("districts", d -> s(d.get("CityId")).equals(s(c.get("Id")))))
                        xian.add(map("Xianname", d.get("Name")));
                    cities.add(map("Cityname", c.get("Name"), "Xian", xian));
                }
                out.add(map("Shengname", pr.get("Name"), "Citys", cities));
            }
            return out;
        });
        b.action("province", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pr : r.b.db.table("provinces")) out.add(map("Province_id", pr.get("Id"), "Province_name", pr.get("Name")));
            return out;
        });
        b.action("city", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.b.db.where("region_cities", c -> s(c.get("ProvinceId")).equals(r.str("id"))))
                out.add(map("City_id", c.get("Id"), "City_name", c.get("Name")));
            return out;
        });
        b.action("countyaa", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : r.b.db.where("districts", d -> s(d.get("CityId")).equals(r.str("id"))))
                out.add(map("County_name", d.get("Name")));
            return out;
        });
        b.action("Edit_address_show", r -> {
            Map<String, Object> a = r.b.db.byId("addresses", r.str("id"));
            if (a == null) throw new Backend.Refused("该地址不存在");
            return map("Id", a.get("Id"), "Person", a.get("Person"), "Tel", a.get("Tel"), "Address", a.get("Address"),
                    "Ismoren", i(a.get("Ismoren")), "Ssx", a.get("Ssx"));
        });
        b.action("My_Address", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : Db.page(addresses(r, r.signed()), r.num("index", 1), 10)) out.add(address(a));
            return out;
        });
        b.action("my_address_add", r -> saveAddress(r, map("uid", r.signed().get("Id"))));
        b.action("my_address_update", r -> saveAddress(r, own(r, r.signed())));
        b.action("my_address_del", r -> {
            Map<String, Object> u = r.signed();
            Map<String, Object> a = own(r, u);
            r.b.db.table("addresses").remove(a);
            List<Map<String, Object>> left = addresses(r, u);
            if (i(a.get("Ismoren")) == 1 && !left.isEmpty()) left.get(0).put("Ismoren", 1);
            return Backend.answer("1", "删除成功", map());
        });
        b.action("my_address_moren", r -> {
            Map<String, Object> u = r.signed();
            Map<String, Object> a = own(r, u);
            for (Map<String, Object> o : addresses(r, u)) o.put("Ismoren", o == a ? 1 : 0);
            return Backend.answer("1", "设置成功", map());
        });
        b.action("My_Address_moren", r -> {
            Map<String, Object> u = r.signed();
            for (Map<String, Object> a : addresses(r, u)) if (i(a.get("Ismoren")) == 1) return address(a);
            throw new Backend.Refused("暂无默认地址");
        });
        b.action("DownOrder", r -> {
            Map<String, Object> u = r.signed();
            Map<String, Object> p = product(r, r.str("pid"));
            int count = r.num("count", 0);
            if (count < 1) throw new Backend.Refused("请选择数量");
            Map<String, Object> a = r.b.db.byId("addresses", r.str("addresId"));
            if (a == null || !s(a.get("uid")).equals(s(u.get("Id")))) throw new Backend.Refused("请选择收货地址");
            if (count > i(p.get("P_kucun"))) throw new Backend.Refused("已超库存");
            int cost = count * i(p.get("JiFen"));
            if (cost > i(u.get("JfCount"))) throw new Backend.Refused("积分不足");
            p.put("P_kucun", i(p.get("P_kucun")) - count);
            u.put("JfCount", String.valueOf(i(u.get("JfCount")) - cost));
            r.b.db.insert("points_records", map("uid", u.get("Id"), "Remark", "兑换商品：" + p.get("P_title"), "Count", -cost, "M_date", now()));
            Map<String, Object> o = r.b.db.insert("orders", map("uid", u.get("Id"), "ProductId", p.get("Id"), "Count", count, "Jifen", i(p.get("JiFen")),
                    "States", 1, "RemindFaHuo", 0, "O_name", a.get("Person"), "O_tel", a.get("Tel"), "O_address", s(a.get("Ssx")) + " " + a.get("Address"),
                    "Remark", r.str("Remark"), "O_add_time", now(), "O_fahuo_time", "", "O_fa_kdname", "", "O_fa_kdnum", "", "Shouhuo_time", ""));
            o.put("Order_num", "JF" + System.currentTimeMillis() + o.get("Id"));
            return Backend.answer("1", "下单成功", map("Id", o.get("Id")));
        });
    }

    static Map<String, Object> product(Req r, String id) {
        Map<String, Object> p = r.b.db.byId("products", id);
        if (p == null) throw new Backend.Refused("该商品不存在");
        return p;
    }

    /** A product's reviews, newest first: type 0 all, 1 with pictures, 2 without. */
    private static List<Map<String, Object>> reviews(Req r, Map<String, Object> p, int type) {
        List<Map<String, Object>> l = r.b.db.where("product_reviews", v -> s(v.get("ProductId")).equals(s(p.get("Id")))
                && (type == 0 || WorkActions.list(v.get("Logo")).isEmpty() == (type == 2)));
        l.sort(Comparator.comparing((Map<String, Object> v) -> s(v.get("Date"))).reversed());
        return l;
    }

    private static List<Object> reviewRows(Req r, List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : rows) {
            Map<String, Object> u = CommunityActions.user(r.b.db, v.get("uid"));
            List<Object> logo = new ArrayList<>();
            for (Object o : WorkActions.list(v.get("Logo"))) logo.add(url(r, o));
            out.add(map("Ulogo", url(r, u.get("Head")), "Nick", u.get("Nick"), "Info", v.get("Info"), "Date", v.get("Date"),
                    "Star", i(v.get("Star")), "Logo", logo));
        }
        return out;
    }

    private static List<Map<String, Object>> addresses(Req r, Map<String, Object> u) {
        return r.b.db.where("addresses", a -> s(a.get("uid")).equals(s(u.get("Id"))));
    }

    private static Map<String, Object> address(Map<String, Object> a) {
        return map("Id", a.get("Id"), "Person", a.get("Person"), "Tel", a.get("Tel"), "Address", s(a.get("Ssx")) + " " + a.get("Address"),
                "Ismoren", i(a.get("Ismoren")));
    }

    private static Map<String, Object> own(Req r, Map<String, Object> u) {
        Map<String, Object> a = r.b.db.byId("addresses", r.str("id"));
        if (a == null || !s(a.get("uid")).equals(s(u.get("Id")))) throw new Backend.Refused("该地址不存在");
        return a;
    }

    /** Fills an address from the form; a default one (or the user's first) clears the others' default. */
    private static Object saveAddress(Req r, Map<String, Object> a) {
        String[][] need = {{"person", "请输入姓名"}, {"tel", "请输入手机号"}, {"ssx", "请选择地区"}, {"address", "请输入详细地址"}};
        for (String[] n : need) if (r.str(n[0]).trim().isEmpty()) throw new Backend.Refused(n[1]);
        if (!r.str("tel").matches("1[3-9]\\d{9}")) throw new Backend.Refused("手机号格式不正确");
        boolean added = a.get("Id") == null;
        List<Map<String, Object>> mine = r.b.db.where("addresses", o -> s(o.get("uid")).equals(s(a.get("uid"))));
        a.put("Person", r.str("person"));
        a.put("Tel", r.str("tel"));
        a.put("Ssx", r.str("ssx"));
        a.put("Address", r.str("address"));
        boolean moren = r.num("ismoren", 0) == 1 || mine.isEmpty();
        if (moren) for (Map<String, Object> o : mine) o.put("Ismoren", 0);
        a.put("Ismoren", moren ? 1 : i(a.get("Ismoren")));
        if (added) r.b.db.insert("addresses", a);
        return Backend.answer("1", added ? "添加成功" : "修改成功", map("Id", a.get("Id")));
    }
}
