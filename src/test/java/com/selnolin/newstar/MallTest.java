package com.selnolin.newstar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.newstar.ui.activity.address.AddressProvinceActivity;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.ui.activity.mall.MallAllPingJiaActivity;
import com.selnolin.newstar.ui.activity.mall.MallInfoActivity;
import com.selnolin.newstar.ui.activity.mall.OrderActivity;
import com.selnolin.newstar.ui.activity.my.MyOrderActivity;
import com.selnolin.newstar.ui.activity.setting.AddressManagerActivity;
import com.selnolin.newstar.ui.activity.setting.NewAddressActivity;
import com.selnolin.newstar.ui.fragment.MallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Db.i;
import static backend.Db.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallTest extends AppTestBase {

    /** Opens the region picker, sets its three columns and confirms. */
    private static void pickRegion(NewAddressActivity a, int p, int c, int d) {
        click(a, R.id.tv_area);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> cols = views(root, NumberPicker.class, new ArrayList<>());
        cols.get(0).setValue(p);
        cols.get(1).setValue(c);
        cols.get(2).setValue(d);
        for (TextView t : views(root, TextView.class, new ArrayList<>())) if ("确定".equals(t.getText().toString())) t.performClick();
    }

    private static Intent productIntent(String pid) {
        return new Intent().putExtra("Pid", pid);
    }

    private static Intent orderIntent(int count, String pid, int jiFen, String title) {
        Bundle b = new Bundle();
        b.putInt("count", count);
        b.putString("pid", pid);
        b.putInt("JiFen", jiFen);
        b.putString("p_Fengmian", "http://" + backend.host() + "/logo.png");
        b.putString("P_title", title);
        return new Intent().putExtras(b);
    }

    private static List<Map<String, Object>> addressesOf(int uid) {
        return backend.db.where("addresses", a -> i(a.get("uid")) == uid);
    }

    @Test
    public void a1_browseTheMallByCategorySortKeywordAndPage() {
        for (int k = 0; k < 8; k++)
            backend.db.insert("products", map("CategoryId", 3, "P_title", "礼盒" + k, "P_Fengmian", "/logo.png", "Imgs", new ArrayList<>(),
                    "P_detile", "", "JiFen", 100, "P_kucun", 9));
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_person);
        click(main, R.id.rl_points_mall);
        MallActivity mall = (MallActivity) follow(main);
        RecyclerView list = mall.findViewById(R.id.rcl_view);
        until("first page", () -> rows(list) == 10);
        assertEquals("保温水杯", rowText(list, 0, R.id.tv_title));
        assertEquals("50积分", rowText(list, 0, R.id.tv_integral));
        assertEquals("库存20", rowText(list, 0, R.id.tv_count));
        ((SmartRefreshLayout) mall.findViewById(R.id.refreshLayout)).autoLoadMore();
        until("second page", () -> rows(list) == 13);

        click(mall, R.id.ll_integral);
        until("points ascending", () -> rows(list) == 10 && "毛巾两条装".equals(rowText(list, 0, R.id.tv_title)));
        click(mall, R.id.ll_integral);
        until("points descending", () -> "蓝牙耳机".equals(rowText(list, 0, R.id.tv_title)));

        PopupWindow[] pop = new PopupWindow[1];
        until("categories", () -> {
            click(mall, R.id.ll_mall_type);
            pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return rows(pop[0].getContentView().findViewById(R.id.rcl_shop_type)) == 4;
        });
        RecyclerView types = pop[0].getContentView().findViewById(R.id.rcl_shop_type);
        assertEquals("全部", rowText(types, 0, R.id.tv_text));
        row(types, 2).performClick();
        until("digital category", () -> rows(list) == 2 && "蓝牙耳机".equals(rowText(list, 0, R.id.tv_title)));

        click(mall, R.id.ll_integral);
        until("points ascending in category", () -> "数据线".equals(rowText(list, 0, R.id.tv_title)));
        type(mall, R.id.et_search_content, "耳机");
        click(mall, R.id.tv_search);
        until("keyword", () -> rows(list) == 1 && "蓝牙耳机".equals(rowText(list, 0, R.id.tv_title)));
        type(mall, R.id.et_search_content, "");
        until("cleared keyword", () -> rows(list) == 2);

        row(list, 0).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(MallInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("Pid"));
    }

    @Test
    public void a2_productDetailsQuantityAndRedeem() {
        MallInfoActivity info = open(MallInfoActivity.class, productIntent("1"));
        RecyclerView reviews = info.findViewById(R.id.rcl_comment);
        until("details", () -> "保温水杯".equals(text(info, R.id.tv_mall_name)) && rows(reviews) == 1);
        assertEquals("50积分", text(info, R.id.tv_mall_integral));
        assertEquals("库存20", text(info, R.id.tv_kucun));
        assertEquals("用户评价(2)", text(info, R.id.tv_pingjia_count));
        assertEquals("物流很快。", rowText(reviews, 0, R.id.tv_content));
        assertEquals(4f, ((RatingBar) row(reviews, 0).findViewById(R.id.mrb)).getRating(), 0f);

        click(info, R.id.iv_add);
        click(info, R.id.iv_add);
        click(info, R.id.iv_subtract);
        assertEquals("2", text(info, R.id.tv_choose_gift_count));
        click(info, R.id.iv_subtract);
        click(info, R.id.iv_subtract);
        assertEquals("1", text(info, R.id.tv_choose_gift_count));

        click(info, R.id.tv_duihuan);
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        login();
        click(info, R.id.iv_add);
        click(info, R.id.tv_duihuan);
        OrderActivity order = (OrderActivity) follow(info);
        assertEquals("保温水杯", text(order, R.id.tv_mall_name));
        assertEquals("x2", text(order, R.id.tv_count));
        assertEquals("100积分", text(order, R.id.tv_heji_integral));
    }

    @Test
    public void a3_allReviewsWithAndWithoutPictures() {
        MallInfoActivity info = open(MallInfoActivity.class, productIntent("1"));
        until("details", () -> "保温水杯".equals(text(info, R.id.tv_mall_name)));
        click(info, R.id.tv_pingjia_all);
        MallAllPingJiaActivity all = (MallAllPingJiaActivity) follow(info);
        RecyclerView list = all.findViewById(R.id.rcl_view);
        until("all reviews", () -> rows(list) == 2);
        assertEquals("全部(2)", text(all, R.id.rb_1));
        assertEquals("有图(1)", text(all, R.id.rb_2));
        assertEquals("无图(1)", text(all, R.id.rb_3));
        assertEquals(4f, ((RatingBar) row(list, 0).findViewById(R.id.mrb)).getRating(), 0f);
        assertEquals(5f, ((RatingBar) row(list, 1).findViewById(R.id.mrb)).getRating(), 0f);

        ((RadioButton) all.findViewById(R.id.rb_2)).setChecked(true);
        until("with pictures", () -> rows(list) == 1 && "杯子很好用，保温效果不错。".equals(rowText(list, 0, R.id.tv_content)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.nineGrid).getVisibility());
        ((RadioButton) all.findViewById(R.id.rb_3)).setChecked(true);
        until("without pictures", () -> rows(list) == 1 && "物流很快。".equals(rowText(list, 0, R.id.tv_content)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.nineGrid).getVisibility());

        backend.db.table("product_reviews").removeIf(r -> i(r.get("Id")) == 2); // its writer withdrew it
        click(all, R.id.rb_2);
        until("with pictures", () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.nineGrid).isShown());
        View picture = ((ViewGroup) list.getChildAt(0).findViewById(R.id.nineGrid)).getChildAt(0);
        click(all, R.id.rb_3);
        until("nothing without pictures", () -> all.findViewById(R.id.ll_null).isShown());
        assertFalse(seen(picture));
        tapOn(all, picture);
        assertNull(shadowOf(all).getNextStartedActivity());
    }

    @Test
    public void a4_redeemToTheDefaultAddress() {
        login();
        MallInfoActivity info = open(MallInfoActivity.class, productIntent("1"));
        until("details", () -> "保温水杯".equals(text(info, R.id.tv_mall_name)));
        click(info, R.id.iv_add);
        click(info, R.id.tv_duihuan);
        OrderActivity order = (OrderActivity) follow(info);
        until("default address", () -> "张伟".equals(text(order, R.id.tv_name)));
        assertEquals("江苏省 无锡市 新吴区 旺庄路88号星辰宿舍3栋", text(order, R.id.tv_address));
        assertEquals(View.GONE, order.findViewById(R.id.rl_address_no).getVisibility());
        type(order, R.id.et_remark, "工作日送");
        click(order, R.id.tv_xiadan);
        untilToast("下单成功");
        assertTrue(order.isFinishing() && info.isFinishing());
        assertEquals(20, i(backend.db.byId("users", 1).get("JfCount")));
        assertEquals(18, i(backend.db.byId("products", 1).get("P_kucun")));
        Map<String, Object> o = backend.db.first("orders", r -> i(r.get("Id")) == 3);
        assertEquals(1, i(o.get("States")));
        assertEquals(2, i(o.get("Count")));
        assertEquals("工作日送", o.get("Remark"));
        MyOrderActivity waiting = open(MyOrderActivity.class, new Intent().putExtra("states", 1));
        RecyclerView list = waiting.findViewById(R.id.rcl_view);
        until("waiting orders", () -> rows(list) == 1);
        assertEquals("保温水杯", rowText(list, 0, R.id.tv_mall_name));
        assertEquals("x2", rowText(list, 0, R.id.tv_count));
    }

    @Test
    public void a5_manageAddressesAndPickOneForAnOrder() {
        backend.db.insert("addresses", map("uid", 1, "Person", "李娜", "Tel", "13800000001", "Ssx", "上海市 上海市 徐汇区",
                "Address", "漕溪北路1号", "Ismoren", 0));
        backend.db.insert("addresses", map("uid", 1, "Person", "王强", "Tel", "13800000002", "Ssx", "浙江省 杭州市 西湖区",
                "Address", "文三路2号", "Ismoren", 0));
        login();
        OrderActivity order = open(OrderActivity.class, orderIntent(1, "2", 20, "毛巾两条装"));
        until("default address", () -> "张伟".equals(text(order, R.id.tv_name)));
        click(order, R.id.ll_choose_address);
        Intent pick = shadowOf(order).peekNextStartedActivity();
        AddressManagerActivity mgr = (AddressManagerActivity) follow(order);
        RecyclerView list = mgr.findViewById(R.id.rcl_view);
        until("addresses", () -> rows(list) == 3);
        assertEquals("李娜", rowText(list, 1, R.id.tv_name));

        row(list, 1).findViewById(R.id.cb_tongyi).performClick();
        until("new default", () -> ((CheckBox) row(list, 1).findViewById(R.id.cb_tongyi)).isChecked()
                && !((CheckBox) row(list, 0).findViewById(R.id.cb_tongyi)).isChecked());
        assertEquals(1, addressesOf(1).stream().filter(a -> i(a.get("Ismoren")) == 1).count());
        assertEquals("李娜", addressesOf(1).stream().filter(a -> i(a.get("Ismoren")) == 1).findFirst().get().get("Person"));

        row(list, 2).findViewById(R.id.tv_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除此地址信息", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilToast("删除成功");
        until("two left", () -> rows(list) == 2);
        assertEquals(2, addressesOf(1).size());

        row(list, 1).performClick();
        assertTrue(mgr.isFinishing());
        shadowOf(order).receiveResult(pick, shadowOf(mgr).getResultCode(), shadowOf(mgr).getResultIntent());
        assertEquals("李娜", text(order, R.id.tv_name));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_is_moren).getVisibility());
        click(order, R.id.tv_xiadan);
        untilToast("下单成功");
        assertEquals("李娜", backend.db.first("orders", r -> i(r.get("Id")) == 3).get("O_name"));

        AddressManagerActivity own = open(AddressManagerActivity.class);
        RecyclerView mine = own.findViewById(R.id.rcl_view);
        for (int n = 2; n > 0; n--) {
            int left = n - 1;
            until("the list", () -> mine.getChildCount() == left + 1);
            mine.getChildAt(0).findViewById(R.id.tv_del).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            until("deleted", () -> addressesOf(1).size() == left);
        }
        View stale = mine.getChildAt(0);
        until("no address", () -> own.findViewById(R.id.ll_null).isShown());
        assertFalse(seen(stale));
    }

    @Test
    public void a5_deletingTheOnlyAddressEmptiesTheList() {
        login();
        AddressManagerActivity mgr = open(AddressManagerActivity.class);
        RecyclerView list = mgr.findViewById(R.id.rcl_view);
        until("the address", () -> rows(list) == 1 && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilToast("删除成功");
        settle();
        assertTrue(mgr.findViewById(R.id.ll_null).isShown());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void a6_addAndEditAnAddressWithTheRegionPicker() {
        login();
        AddressManagerActivity mgr = open(AddressManagerActivity.class);
        RecyclerView list = mgr.findViewById(R.id.rcl_view);
        until("addresses", () -> rows(list) == 1);
        click(mgr, R.id.tv_title_right);
        Intent add = shadowOf(mgr).peekNextStartedActivity();
        NewAddressActivity form = (NewAddressActivity) follow(mgr);
        assertEquals("添加地址", text(form, R.id.tv_title));
        type(form, R.id.et_name, "赵敏");
        type(form, R.id.et_phone, "13700000009");
        type(form, R.id.et_address, "观前街9号");
        settle(); // the regions, which a picker opened before them shows without
        pickRegion(form, 0, 1, 1);
        assertEquals("江苏省 苏州市 吴中区", text(form, R.id.tv_area));
        click(form, R.id.tv_title_right);
        untilToast("成功");
        assertTrue(form.isFinishing());
        Map<String, Object> saved = backend.db.first("addresses", a -> "赵敏".equals(a.get("Person")));
        assertEquals("江苏省 苏州市 吴中区", saved.get("Ssx"));
        assertEquals(0, i(saved.get("Ismoren")));
        shadowOf(mgr).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        until("new row", () -> rows(list) == 2);

        row(list, 1).findViewById(R.id.tv_edit).performClick();
        NewAddressActivity edit = (NewAddressActivity) follow(mgr);
        assertEquals("编辑地址", text(edit, R.id.tv_title));
        until("loaded", () -> "观前街9号".equals(text(edit, R.id.et_address)));
        assertEquals("江苏省 苏州市 吴中区", text(edit, R.id.tv_area));
        type(edit, R.id.et_address, "观前街10号");
        afterToast();
        click(edit, R.id.tv_title_right);
        untilToast("成功");
        assertEquals("观前街10号", saved.get("Address"));
        assertEquals("江苏省 苏州市 吴中区", saved.get("Ssx"));
        assertEquals(1, addressesOf(1).stream().filter(a -> i(a.get("Ismoren")) == 1).count());
    }

    @Test
    public void a7_provinceCityDistrictPickerFillsTheAddressForm() {
        login();
        NewAddressActivity form = open(NewAddressActivity.class, new Intent().putExtra("type", 1));
        Activity step = open(AddressProvinceActivity.class);
        for (String[] s : new String[][]{{"选择省", "3", "0"}, {"选择市", "2", "1"}, {"选择区", "2", "1"}}) {
            Activity a = step;
            RecyclerView list = a.findViewById(R.id.rcl_view);
            assertEquals(s[0], text(a, R.id.tv_title));
            until(s[0], () -> rows(list) == Integer.parseInt(s[1]));
            row(list, Integer.parseInt(s[2])).performClick();
            assertTrue(a.isFinishing());
            if (!"选择区".equals(s[0])) step = follow(a);
        }
        assertEquals("江苏省;苏州市;吴中区", text(form, R.id.tv_area));
        type(form, R.id.et_name, "赵敏");
        type(form, R.id.et_phone, "13700000009");
        type(form, R.id.et_address, "观前街9号");
        click(form, R.id.tv_title_right);
        untilToast("成功");
        assertEquals("江苏省;苏州市;吴中区", backend.db.first("addresses", a -> "赵敏".equals(a.get("Person"))).get("Ssx"));
    }

    @Test
    public void mallChecks_emptyKeywordAndQuantityAboveStock() {
        login();
        MallActivity mall = open(MallActivity.class);
        RecyclerView list = mall.findViewById(R.id.rcl_view);
        until("products", () -> rows(list) == 5);
        click(mall, R.id.tv_search);
        untilToast("请输入关键字");

        MallInfoActivity info = open(MallInfoActivity.class, productIntent("4"));
        until("details", () -> "库存2".equals(text(info, R.id.tv_kucun)));
        click(info, R.id.iv_add);
        assertEquals("2", text(info, R.id.tv_choose_gift_count));
        click(info, R.id.iv_add);
        untilToast("已超库存");
        assertEquals("2", text(info, R.id.tv_choose_gift_count));
    }

    @Test
    public void orderChecks_noAddressTooFewPointsAndStock() {
        login("13900000000", "123456");
        OrderActivity order = open(OrderActivity.class, orderIntent(1, "2", 20, "毛巾两条装"));
        untilToast("暂无默认地址");
        until("no-address panel", () -> order.findViewById(R.id.rl_address_no).getVisibility() == View.VISIBLE);
        click(order, R.id.tv_xiadan);
        untilToast("请选择收货地址");
        click(order, R.id.rl_address_no);
        assertEquals(AddressManagerActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        login();
        for (Object[] c : new Object[][]{{1, "3", 300, "积分不足"}, {3, "4", 30, "已超库存"}}) {
            OrderActivity o = open(OrderActivity.class, orderIntent((int) c[0], (String) c[1], (int) c[2], ""));
            until("default address", () -> "张伟".equals(text(o, R.id.tv_name)));
            click(o, R.id.tv_xiadan);
            untilToast((String) c[3]);
            assertTrue(!o.isFinishing());
        }
        assertEquals(120, i(backend.db.byId("users", 1).get("JfCount")));
        assertEquals(2, i(backend.db.byId("products", 4).get("P_kucun")));
        assertEquals(2, backend.db.table("orders").size());
    }

    @Test
    public void addressFormChecks() {
        login();
        NewAddressActivity form = open(NewAddressActivity.class, new Intent().putExtra("type", 1));
        Object[][] steps = {{0, "", "请输入姓名"}, {R.id.et_name, "赵敏", "请输入手机号"}, {R.id.et_phone, "12345678901", "手机号格式不正确"},
                {R.id.et_phone, "13700000009", "请选择地区"}, {R.id.tv_area, "", "请输入详细地址"}};
        for (Object[] s : steps) {
            if ((int) s[0] == R.id.tv_area) until("regions", () -> {
                pickRegion(form, 0, 0, 0);
                return !text(form, R.id.tv_area).isEmpty();
            });
            else if ((int) s[0] != 0) type(form, (int) s[0], (String) s[1]);
            click(form, R.id.tv_title_right);
            untilToast((String) s[2]);
        }
        assertTrue(!form.isFinishing());
        assertEquals(1, addressesOf(1).size());
    }
}
