package com.selnolin.newstar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selnolin.newstar.ui.activity.mall.OrderActivity;
import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.ui.activity.my.*;
import com.selnolin.newstar.ui.activity.work.TuiJianActivity;
import com.selnolin.newstar.ui.activity.work.WorkInfoActivity;

import backend.Db;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestBase {

    private static Map<String, Object> row(String table, Object id) {
        return backend.db.byId(table, id);
    }

    /** The "我的" tab of the main screen, after logging in. */
    private static MainActivity person() {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_person);
        until("the dashboard", () -> text(main, R.id.tv_integral).endsWith("积分") && !text(main, R.id.tv_number).isEmpty());
        return main;
    }

    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static void untilRows(Activity a, int id, int n) {
        until(n + " rows", () -> count(a, id) == n);
    }

    /** Row `pos` of a list, laid out as the screen would show it. */
    private static View item(Activity a, int id, int pos) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static boolean shows(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) if (shows(((ViewGroup) v).getChildAt(k), s)) return true;
        return false;
    }

    private static void tapRow(Activity a, int list, int pos, int button) {
        item(a, list, pos).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the opened screen set back to the screen that started it. */
    private static void giveBack(Activity from, Activity child) {
        Intent started = shadowOf(from).peekNextStartedActivityForResult() != null
                ? shadowOf(from).getNextStartedActivityForResult().intent : child.getIntent();
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String picture() throws Exception {
        return picture("card.jpg");
    }

    private static String picture(String name) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f.getPath();
    }

    /** What the gallery answers when the user picks these files. */
    private static Intent picked(String... paths) {
        ArrayList<String> p = new ArrayList<>(), t = new ArrayList<>();
        for (String s : paths) {
            p.add(s);
            t.add("image/jpeg");
        }
        return new Intent().putStringArrayListExtra("picture_paths", p).putStringArrayListExtra("picture_types", t);
    }

    @Test
    public void p1_dashboardShowsProfileBadgesBalancePointsAndRealNameState() {
        MainActivity main = person();
        View pf = main.getSupportFragmentManager().findFragmentByTag("person").getView();
        until("the profile", () -> ((TextView) pf.findViewById(R.id.tv_user_name)).getText().toString().equals("小星"));
        until("the balance", () -> ((TextView) pf.findViewById(R.id.tv_money)).getText().toString().equals("￥88.50"));
        for (String s : new String[]{"职择号：13800000000", "120积分", "已认证", "评论量 "}) assertTrue(s, shows(pf, s));
        until("the badges", () -> pf.findViewById(R.id.tv_count2).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) pf.findViewById(R.id.tv_count2)).getText().toString());
        assertEquals(View.GONE, pf.findViewById(R.id.tv_count1).getVisibility());
        pf.findViewById(R.id.tv_shouhuo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("states", 0));
    }

    @Test
    public void p2_profileShowsAndSavesTheNick() {
        MainActivity main = person();
        click(main, R.id.civ_head);
        Activity info = follow(main);
        until("the profile", () -> text(info, R.id.tv_nick_name).equals("小星"));
        click(info, R.id.rl_nick_name);
        Activity edit = follow(info);
        type(edit, R.id.et_content, "阿星");
        click(edit, R.id.tv_title_right);
        untilToast("修改成功");
        assertEquals("阿星", user(1).get("Nick"));
        giveBack(info, edit);
        until("the new nick", () -> text(info, R.id.tv_nick_name).equals("阿星"));
    }

    /** From the real-name screen: opens the ID photos, picks a picture for one side and saves it. */
    private static void giveIdPhoto(Activity realName, int side) throws Exception {
        click(realName, R.id.rl_id_photo);
        MyIDCardPictureActivity photos = (MyIDCardPictureActivity) follow(realName);
        click(photos, side);
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(picture()));
        afterToast();
        click(photos, R.id.btn_sure);
        untilToast("修改成功");
    }

    @Test
    public void p3_realNameNeedsTheDataAndIdPhotosAreStored() throws Exception {
        login("13900000000", "123456");
        RealNameAuthenticationActivity empty = open(RealNameAuthenticationActivity.class);
        settle();
        until("the check", () -> {
            click(empty, R.id.btn_sure);
            return "请输入姓名".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        giveIdPhoto(empty, R.id.iv_IdcardFront);
        assertTrue(String.valueOf(user(2).get("IdcardFront")).startsWith("/files/"));
        assertEquals("", user(2).get("IdcardReverse"));
        for (int row : new int[]{R.id.rl_real_name, R.id.rl_id_card}) {
            click(empty, row);
            Activity edit = follow(empty);
            type(edit, R.id.et_content, row == R.id.rl_real_name ? "李娜" : "320201199801010021");
            afterToast();
            click(edit, R.id.tv_title_right);
            untilToast("修改成功");
        }
        assertEquals(0, user(2).get("RenZhengStates"));
        giveIdPhoto(empty, R.id.iv_IdcardReverse);
        assertEquals(1, user(2).get("RenZhengStates"));

        login();
        RealNameAuthenticationActivity full = open(RealNameAuthenticationActivity.class);
        until("the name", () -> text(full, R.id.tv_real_name).equals("张伟"));
        click(full, R.id.btn_sure);
        until("submitted", full::isFinishing);
    }

    @Test
    public void p4_workExperienceIsEditedAndDeleted() {
        user(1).put("Experiences", "[{\"UEId\":7,\"UEUId\":\"1\",\"UECompany\":\"星辰电子\",\"UEStart\":\"2020-01\",\"UEEnd\":\"2021-01\","
                + "\"UERole\":\"操作工\",\"UEDescription\":\"装配\",\"UESalary\":5000}]");
        login();
        WorkExperienceListActivity list = open(WorkExperienceListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        until("the experience", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View r = lv.getAdapter().getView(0, null, lv);
        assertTrue(shows(r, "星辰电子"));
        r.findViewById(R.id.rl_update).performClick();
        AddExperienceActivity edit = (AddExperienceActivity) follow(list);
        type(edit, R.id.ed_company, "远航机械");
        click(edit, R.id.ll_title_right);
        until("saved", edit::isFinishing);
        assertTrue(String.valueOf(user(1).get("Experiences")).contains("远航机械"));

        WorkExperienceListActivity again = open(WorkExperienceListActivity.class);
        ListView lv2 = again.findViewById(R.id.listview);
        until("the experience", () -> lv2.getAdapter() != null && lv2.getAdapter().getCount() == 1);
        lv2.getOnItemLongClickListener().onItemLongClick(lv2, lv2.getAdapter().getView(0, null, lv2), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        until("deleted", () -> "[]".equals(user(1).get("Experiences")));
        until("the empty list", () -> lv2.getAdapter().getCount() == 0);

        for (String company : new String[]{"远航机械", "星辰电子"}) {
            click(again, R.id.ll_title_right);
            AddExperienceActivity add = (AddExperienceActivity) follow(again);
            type(add, R.id.ed_company, company);
            type(add, R.id.ed_role, "操作工");
            type(add, R.id.ed_salay, "5000");
            choose(add, R.id.ll_start_time, 2019, 3);
            choose(add, R.id.ll_end_time, 2020, 5);
            click(add, R.id.ll_des_num);
            Activity des = follow(add);
            type(des, R.id.ed_description, "装配");
            click(des, R.id.ll_title_right);
            giveBack(add, des);
            if (company.equals("远航机械")) {
                type(add, R.id.ed_salay, "3000000000");
                click(add, R.id.ll_title_right);
                untilToast("请填写正确的薪资~");
                type(add, R.id.ed_salay, "5000");
            }
            click(add, R.id.ll_title_right);
            until("saved", add::isFinishing);
        }
        WorkExperienceListActivity two = open(WorkExperienceListActivity.class);
        ListView lv3 = two.findViewById(R.id.listview);
        until("two experiences", () -> lv3.getAdapter() != null && lv3.getAdapter().getCount() == 2);
        assertTrue(shows(lv3.getAdapter().getView(1, null, lv3), "星辰电子"));
        assertTrue(shows(lv3.getAdapter().getView(1, null, lv3), "2019-03-2020-05"));
        lv3.getOnItemLongClickListener().onItemLongClick(lv3, lv3.getAdapter().getView(0, null, lv3), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        until("the other experience", () -> String.valueOf(user(1).get("Experiences")).contains("星辰电子") && lv3.getAdapter().getCount() == 1);
    }

    @Test
    public void p5_bankCardIsShownAndReplacedWithAnSmsCode() {
        person();
        BankCardActivity card = open(BankCardActivity.class);
        until("the card", () -> text(card, R.id.tv_bank).equals("中国工商银行"));
        assertEquals("6222020000001234", text(card, R.id.tv_card_num));
        click(card, R.id.tv_title_right);
        AddBankCardActivity add = (AddBankCardActivity) follow(card);
        click(add, R.id.btn_sure);
        untilToast("请输入姓名");
        type(add, R.id.et_name, "张伟");
        click(add, R.id.btn_sure);
        untilToast("请选择银行");
        settle();
        until("the banks", () -> {
            click(add, R.id.tv_bank);
            tapInDialog("确定");
            return !text(add, R.id.tv_bank).isEmpty() && !text(add, R.id.tv_bank).startsWith("请");
        });
        String bank = text(add, R.id.tv_bank);
        click(add, R.id.btn_sure);
        untilToast("请输入银行卡号");
        type(add, R.id.et_card_num, "6228480000005678");
        click(add, R.id.btn_sure);
        untilToast("请输入开户行");
        type(add, R.id.et_bank_name, "无锡分行");
        type(add, R.id.et_code, "000000");
        click(add, R.id.btn_sure);
        untilToast("验证码错误");
        click(add, R.id.tv_get_code);
        until("the sms", () -> !backend.db.table("sms_codes").isEmpty());
        type(add, R.id.et_code, String.valueOf(backend.db.table("sms_codes").get(0).get("Code")));
        click(add, R.id.btn_sure);
        untilToast("添加成功");
        assertEquals(1, backend.db.table("bank_cards").size());
        assertEquals(bank, backend.db.table("bank_cards").get(0).get("BrankName"));
        assertEquals("6228480000005678", backend.db.table("bank_cards").get(0).get("BrankNum"));
    }

    @Test
    public void p6_walletShowsBalanceAndAccountRecords() {
        login();
        MoneyPackActivity pack = open(MoneyPackActivity.class, new Intent().putExtra("Mony", 88.5));
        assertEquals("88.50", text(pack, R.id.tv_money));
        until("withdraw enabled", () -> pack.findViewById(R.id.tv_tixian).isEnabled());
        click(pack, R.id.tv_title_right);
        Activity detail = follow(pack);
        untilRows(detail, R.id.rcl_view, 3);
        assertTrue(shows(item(detail, R.id.rcl_view, 0), "推荐奖励"));
    }

    @Test
    public void p7_withdrawalChecksTheAmountAndTheBalance() {
        login();
        TiXianActivity a = open(TiXianActivity.class);
        until("the card", () -> text(a, R.id.tv_bank_card).contains("中国工商银行"));
        click(a, R.id.btn_sure);
        untilToast("请输入提现金额");
        type(a, R.id.et_money, "100");
        click(a, R.id.btn_sure);
        untilToast("提现金额不能大于余额");
        type(a, R.id.et_money, "50");
        click(a, R.id.btn_sure);
        untilToast("提现申请已提交");
        assertEquals(38.5, ((Number) user(1).get("Mony")).doubleValue(), 0.001);
        assertEquals(1, backend.db.table("withdrawals").size());
    }

    @Test
    public void p8_wagesAndTheirDetail() {
        login();
        GongZiActivity a = open(GongZiActivity.class, new Intent().putExtra("Mony", 88.5));
        untilRows(a, R.id.rcl_view, 2);
        View first = item(a, R.id.rcl_view, 0);
        assertTrue(shows(first, "2024年5月"));
        first.performClick();
        Activity detail = follow(a);
        assertEquals("2024年5月工资合计", text(detail, R.id.tv_time));
        untilRows(detail, R.id.rcl_view, 4);
    }

    @Test
    public void p9_pointsHistoryByType() {
        login();
        IntegralActivity a = open(IntegralActivity.class);
        untilRows(a, R.id.rcl_view, 4);
        click(a, R.id.rb_3);
        untilRows(a, R.id.rcl_view, 2);
        assertTrue(shows(item(a, R.id.rcl_view, 0), "兑换商品"));
    }

    @Test
    public void p10_rewardsAreAppliedForAndResumeViewsApproved() {
        login();
        JiangLiActivity a = open(JiangLiActivity.class);
        until("the counts", () -> text(a, R.id.rb_1).equals("待申请(1)"));
        untilRows(a, R.id.rcl_view, 1);
        settle(); // the bank card check, without which the tap opens the card screen
        tapRow(a, R.id.rcl_view, 0, R.id.tv_shenqing);
        untilToast("申请成功");
        assertEquals(1, ((Number) row("bonuses", 1).get("States")).intValue());

        click(a, R.id.tv_fencheng);
        until("resume counts", () -> text(a, R.id.rb_6).contains("1") && text(a, R.id.rb_5).contains("1"));
        click(a, R.id.rb_6);
        until("the waiting approval", () -> count(a, R.id.rcl_view) == 1 && shows(item(a, R.id.rcl_view, 0), "无锡星辰电子"));
        tapRow(a, R.id.rcl_view, 0, R.id.tv_shenqing_1);
        until("agreed", () -> ((Number) row("resume_rewards", 1).get("Status")).intValue() == 1);
        assertEquals(108.5, ((Number) user(1).get("Mony")).doubleValue(), 0.001);
        settle(); // the reload the agreement starts, before the next resume changes behind it
        row("resume_rewards", 3).put("Status", 1);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        until("refreshed resume counts", () -> text(a, R.id.rb_5).contains("3"));
    }

    @Test
    public void p11_weeklyPayHistoryAndApply() {
        login();
        ZhouxinActivity a = open(ZhouxinActivity.class);
        settle();
        click(a, R.id.rb_4);
        untilRows(a, R.id.rcl_view, 1);
        assertTrue(shows(item(a, R.id.rcl_view, 0), "第1周"));
        click(a, R.id.rb_1);
        click(a, R.id.tv_shenqing);
        untilToast("申请成功");
        assertEquals(3, backend.db.table("week_pays").size());
    }

    /** Places an order in the mall as MallInfoActivity hands it on; answers its id. */
    private static Object order() {
        Intent i = new Intent().putExtra("count", 1).putExtra("pid", "2").putExtra("JiFen", 20).putExtra("P_title", "毛巾两条装");
        OrderActivity o = open(OrderActivity.class, i);
        until("the address", () -> !text(o, R.id.tv_name).isEmpty());
        click(o, R.id.tv_xiadan);
        untilToast("下单成功");
        List<Map<String, Object>> t = backend.db.table("orders");
        return t.get(t.size() - 1).get("Id");
    }

    @Test
    public void p12_ordersMoveFromWaitingToReceivedToEvaluated() {
        login();
        Object id = order();
        MyOrderActivity a = open(MyOrderActivity.class, new Intent().putExtra("states", 1));
        until("the counts", () -> text(a, R.id.rb_1).equals("待发货(1)"));
        untilRows(a, R.id.rcl_view, 1);
        tapRow(a, R.id.rcl_view, 0, R.id.tv_fahuo);
        tapInDialog("确认");
        untilToast("已提醒发货");
        assertEquals(2, ((Number) row("orders", id).get("States")).intValue());

        click(a, R.id.rb_2);
        untilRows(a, R.id.rcl_view, 2);
        tapRow(a, R.id.rcl_view, 0, R.id.tv_shouhuo);
        tapInDialog("确认");
        untilToast("已确认收货");
        assertEquals(3, ((Number) row("orders", id).get("States")).intValue());

        click(a, R.id.rb_3);
        until("the received order", () -> count(a, R.id.rcl_view) == 1 && shows(item(a, R.id.rcl_view, 0), "待评价"));
        tapRow(a, R.id.rcl_view, 0, R.id.tv_pingjia);
        OrderPingjiaAddActivity pj = (OrderPingjiaAddActivity) follow(a);
        assertEquals(String.valueOf(id), pj.getIntent().getStringExtra("oid"));
        until("the product", () -> text(pj, R.id.tv_mall_name).equals("毛巾两条装"));
        type(pj, R.id.et_content, "很好");
        click(pj, R.id.tv_sure);
        untilToast("提交成功");
        assertEquals(4, ((Number) row("orders", id).get("States")).intValue());
        until("the list follows", () -> count(a, R.id.rcl_view) == 0);

        click(a, R.id.rb_4);
        untilRows(a, R.id.rcl_view, 2);
        int before = backend.db.table("orders").size();
        tapRow(a, R.id.rcl_view, 1, R.id.tv_delete);
        tapInDialog("确认");
        untilToast("已删除该订单");
        assertEquals(before - 1, backend.db.table("orders").size());
        assertEquals("signed calls send the appid, never the secret", new ArrayList<String>(), secretSentBy);
    }

    @Test
    public void p13_orderDetailReceivesTheOrder() {
        login();
        OrderInfoActivity a = open(OrderInfoActivity.class, new Intent().putExtra("oid", "1").putExtra("states", 2));
        until("the order", () -> text(a, R.id.tv_order_encoding).contains("JF20240601001"));
        assertTrue(text(a, R.id.tv_kuaidi).length() > 0);
        click(a, R.id.tv_type);
        untilToast("已确认收货");
        assertTrue(a.isFinishing());
        assertEquals(3, ((Number) row("orders", 1).get("States")).intValue());
    }

    @Test
    public void p14_evaluationNeedsTextAndJoinsTheProductsReviews() throws Exception {
        login();
        row("orders", 1).put("States", 3);
        OrderPingjiaAddActivity a = open(OrderPingjiaAddActivity.class, new Intent().putExtra("oid", "1"));
        until("the product", () -> text(a, R.id.tv_mall_name).equals(row("products", 2).get("P_title")));
        click(a, R.id.tv_sure);
        untilToast("请输入内容");
        ((me.zhanghai.android.materialratingbar.MaterialRatingBar) a.findViewById(R.id.mrb)).setProgress(4);
        type(a, R.id.et_content, "毛巾很软");
        // Four pictures picked in two goes: only the first three of the cap are kept and sent.
        tapRow(a, R.id.rcl_images, 0, R.id.imageviewadd);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(picture("a.jpg"), picture("b.jpg")));
        tapRow(a, R.id.rcl_images, 2, R.id.imageviewadd);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(picture("c.jpg"), picture("d.jpg")));
        click(a, R.id.tv_sure);
        untilToast("提交成功");
        Map<String, Object> v = backend.db.first("product_reviews", m -> "毛巾很软".equals(m.get("Info")));
        assertEquals(2, ((Number) v.get("ProductId")).intValue());
        assertEquals(4, ((Number) v.get("Star")).intValue());
        assertEquals(3, ((List<?>) v.get("Logo")).size());
        assertEquals(4, ((Number) row("orders", 1).get("States")).intValue());
    }

    @Test
    public void p15_myEvaluationsList() {
        login();
        backend.db.insert("product_reviews", Db.map("ProductId", 1, "uid", 1, "OrderId", 2, "Info", "水杯不错", "Star", 4,
                "Logo", new ArrayList<>(), "Date", "2024-06-10 10:00:00"));
        MyPingJiaActivity a = open(MyPingJiaActivity.class);
        untilRows(a, R.id.rcl_view, 1);
        assertTrue(shows(item(a, R.id.rcl_view, 0), "水杯不错"));
        assertEquals(4f, ((RatingBar) item(a, R.id.rcl_view, 0).findViewById(R.id.mrb)).getRating(), 0f);
    }

    @Test
    public void p16_myJobsAppliedAndCollected() {
        login();
        WorkActivity a = open(WorkActivity.class);
        settle();
        click(a, R.id.rb_1);
        untilRows(a, R.id.rcl_view, 2);
        click(a, R.id.tv_collect);
        untilRows(a, R.id.rcl_view, 1);
        item(a, R.id.rcl_view, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", String.valueOf(next.getExtras().get("PositionId")));
    }

    @Test
    public void p17_cooperationFormChecksAndSends() {
        login();
        ZhaoPinHeZuoActivity a = open(ZhaoPinHeZuoActivity.class);
        click(a, R.id.btn_sure);
        untilToast("请输入企业名称");
        type(a, R.id.et_company_name, "星辰电子");
        click(a, R.id.btn_sure);
        untilToast("请输入联系人");
        type(a, R.id.et_lianxi, "王经理");
        click(a, R.id.btn_sure);
        untilToast("请输入联系人手机号");
        type(a, R.id.et_phone, "12345");
        click(a, R.id.btn_sure);
        untilToast("手机号格式不正确");
        type(a, R.id.et_phone, "13912345678");
        click(a, R.id.btn_sure);
        untilToast("请输入企业地址");
        type(a, R.id.et_company_address, "新吴区旺庄路1号");
        click(a, R.id.rl_zhiwei);
        Activity zw = follow(a);
        type(zw, R.id.et_content, "普工20名");
        click(zw, R.id.tv_title_right);
        giveBack(a, zw);
        assertEquals("普工20名", text(a, R.id.tv_zhiwei));
        click(a, R.id.btn_sure);
        untilToast("提交成功");
        Map<String, Object> c = backend.db.table("cooperations").get(0);
        assertEquals("星辰电子", c.get("Name"));
        assertEquals("普工20名", c.get("Position"));
    }

    @Test
    public void p18_feedbackNeedsText() {
        login();
        FeedBackActivity a = open(FeedBackActivity.class);
        click(a, R.id.btn_commit);
        untilToast("请输入意见");
        type(a, R.id.et_content, "希望多些夜班岗位");
        click(a, R.id.btn_commit);
        untilToast("提交成功");
        assertEquals("希望多些夜班岗位", backend.db.table("feedbacks").get(0).get("Info"));
    }

    @Test
    public void p19_settingsCallAndUpdateDownloadsAndInstalls() throws Exception {
        login();
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo self = shadowOf(pm).getInternalMutablePackageInfo("com.selnolin.newstar");
        self.versionName = "1.0.0";
        self.signatures = new Signature[]{new Signature("0102")};
        SettingActivity a = open(SettingActivity.class);
        settle();
        until("the service phone", () -> {
            click(a, R.id.rl_phone_me);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        tapInDialog("呼叫");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0510-88880000", dial.getDataString());

        click(a, R.id.rl_update_version);
        untilToast("当前已是最新版本！");

        Map<String, Object> set = backend.db.table("settings").get(0);
        set.put("S_verson", "1.0.1");
        set.put("S_link", backend.store(java.util.Base64.getEncoder().encodeToString("new package".getBytes()), "apk"));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "zhize.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.selnolin.newstar";
        archive.signatures = new Signature[]{new Signature("0102")};
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        shadowOf(pm).setCanRequestPackageInstalls(false);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.yanzhenjie.permission.Permission.Group.STORAGE);
        while (shadowOf(a).getNextStartedActivityForResult() != null) shadowOf(a).getNextStartedActivity();
        click(a, R.id.rl_update_version);
        until("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        Intent[] started = new Intent[1];
        until("the install permission page", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult n = shadowOf(a).getNextStartedActivityForResult();
            if (n != null && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(n.intent.getAction())) started[0] = n.intent;
            return started[0] != null;
        });
        Intent perm = started[0];
        assertEquals("new package", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
        shadowOf(pm).setCanRequestPackageInstalls(true);
        shadowOf(a).receiveResult(perm, Activity.RESULT_OK, null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void p20_realNameEntryAndInvitationRewardPage() {
        RealNameActivity a = open(RealNameActivity.class);
        type(a, R.id.et_real_name, " 张伟 ");
        click(a, R.id.tv_title_right);
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("张伟", shadowOf(a).getResultIntent().getStringExtra("realName"));

        SendRewardMoneyActivity s = open(SendRewardMoneyActivity.class);
        click(s, R.id.btn);
        assertEquals(TuiJianActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertFalse(s.isFinishing());
    }
}
