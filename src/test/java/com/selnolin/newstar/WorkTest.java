package com.selnolin.newstar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.newstar.bean.WorkEntity;
import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.ui.activity.resume.RecommendedPrizesActivity;
import com.selnolin.newstar.ui.activity.work.CityActivity;
import com.selnolin.newstar.ui.activity.work.MianshiSelectActivity;
import com.selnolin.newstar.ui.activity.work.MyInfoActivity;
import com.selnolin.newstar.ui.activity.work.RuZhiActivity;
import com.selnolin.newstar.ui.activity.work.TextDetailsActivity;
import com.selnolin.newstar.ui.activity.work.TuiJianActivity;
import com.selnolin.newstar.ui.activity.work.TuiJianInfoActivity;
import com.selnolin.newstar.ui.activity.work.WorkInfoActivity;
import com.selnolin.newstar.ui.activity.work.YouJiangTuiJianActivity;
import com.selnolin.newstar.ui.adapter.WorkInfoAdapter;
import com.selnolin.newstar.ui.dialog.ShareDialog;
import com.selnolin.newstar.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static backend.Db.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkTest extends AppTestBase {

    private static void tapBanner(RecyclerView banner, int pos) {
        banner.scrollToPosition(pos);
        row(banner, pos).findViewById(R.id.image).performClick();
    }

    /** The position names a job list shows. */
    private static List<String> jobs(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv.getAdapter() == null) return out;
        for (WorkEntity.DataBean.PositionListBean p : ((WorkInfoAdapter) rv.getAdapter()).getDatas()) out.add(p.getPositionName());
        return out;
    }

    private static void untilJobs(RecyclerView rv, String... names) {
        try {
            until("jobs " + Arrays.toString(names), () -> jobs(rv).equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown " + jobs(rv));
        }
    }

    /** Sets the latest picker's columns and confirms. */
    private static void pick(int... values) {
        List<NumberPicker> ps = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int k = 0; k < values.length; k++) ps.get(k).setValue(values[k]);
        tapInDialog("确定");
    }

    private static PopupWindow filter(Activity a, int id) {
        click(a, id);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapFilterRow(PopupWindow pop, int pos) {
        row(pop.getContentView().findViewById(R.id.rcl_work_type), pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity main() {
        MainActivity main = open(MainActivity.class);
        untilJobs(main.findViewById(R.id.rv_info), "电子厂普工", "质检员", "食品包装工");
        return main;
    }

    private static WorkInfoActivity job(String id) {
        WorkInfoActivity a = open(WorkInfoActivity.class, new Intent().putExtra("PositionId", id));
        until("job details", () -> !text(a, R.id.tv_work_name).isEmpty());
        return a;
    }

    @Test
    public void w1_jobListOfTheDefaultCityPagesAndARowOpensTheJob() {
        for (int k = 0; k < 10; k++) {
            Map<String, Object> p = new java.util.LinkedHashMap<>(backend.db.byId("positions", 3));
            p.put("PositionName", "包装工" + k);
            backend.db.insert("positions", p);
        }
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_info);
        until("first page", () -> rows(list) == 10 && jobs(list).get(0).equals("电子厂普工") && jobs(list).contains("包装工6"));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoLoadMore();
        until("second page", () -> rows(list) == 13 && jobs(list).get(12).equals("包装工9"));
        assertEquals("无锡市", text(main, R.id.tv_city_name));
        row(main.findViewById(R.id.rv_info), 1).performClick();
        WorkInfoActivity job = (WorkInfoActivity) follow(main);
        until("details", () -> "质检员".equals(text(job, R.id.tv_work_name)));
    }

    @Test
    public void w1_filtersNarrowTheListAndSortIt() {
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.rv_info);
        PopupWindow pop = filter(main, R.id.ll_area);
        until("areas", () -> rows(pop.getContentView().findViewById(R.id.rcl_work_type)) == 4);
        tapFilterRow(pop, 2);
        untilJobs(list, "电子厂普工", "质检员");
        assertEquals("新吴区", text(main, R.id.tv_area));

        filter(main, R.id.ll_zhiwei);
        tapFilterRow(pop, 4);
        pop.getContentView().findViewById(R.id.tv_ok).performClick();
        untilJobs(list, "质检员");

        filter(main, R.id.ll_sex);
        tapFilterRow(pop, 1);
        until("no job for men", () -> jobs(list).isEmpty() && rows(list) == 0);
        tapFilterRow(pop, 0);
        untilJobs(list, "质检员");

        filter(main, R.id.ll_zhiwei);
        pop.getContentView().findViewById(R.id.tv_reset).performClick();
        untilJobs(list, "电子厂普工", "质检员");
        filter(main, R.id.ll_paixu);
        tapFilterRow(pop, 2);
        untilJobs(list, "电子厂普工", "质检员");
        assertEquals("工资最高", text(main, R.id.tv_paixu));
    }

    @Test
    public void w2_locatedCityIsOfferedAndTheLocationSortsTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.27);
        here.setLongitude(120.62);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Robolectric's geocoder answers per instance, so the located city is stored as MyApp's geocoder would.
        SpUtils.putData(RuntimeEnvironment.getApplication(), "location_city", "苏州市");

        MainActivity main = main();
        click(main, R.id.tv_city_name);
        CityActivity city = (CityActivity) follow(main);
        assertEquals("苏州市 GPS定位", text(city, R.id.tv_checkcity));
        assertEquals("31.27", SpUtils.getString(city, "latitude", ""));
        click(city, R.id.tv_checkcity);
        assertTrue(city.isFinishing());
        untilJobs(main.findViewById(R.id.rv_info), "CNC操作工", "仓库管理员");
        assertEquals("苏州市", text(main, R.id.tv_city_name));

        // The next start (the splash clears the saved position) takes the fixes that follow.
        SpUtils.putData(main, "latitude", "0");
        SpUtils.putData(main, "longitude", "0");
        shadowOf(lm).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity again = open(MainActivity.class);
        RecyclerView list = again.findViewById(R.id.rv_info);
        untilJobs(list, "CNC操作工", "仓库管理员");
        PopupWindow pop = filter(again, R.id.ll_paixu);
        tapFilterRow(pop, 1);
        untilJobs(list, "仓库管理员", "CNC操作工");
    }

    @Test
    public void w2_aHotCityRowGoesBackToTheScreenThatAsked() {
        CityActivity city = open(CityActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) city.findViewById(R.id.indexableLayout)).getChildAt(0);
        until("hot cities", () -> rows(list) > 2 && "热门城市".equals(rowText(list, 0, R.id.tv_index)));
        assertEquals("苏州市", rowText(list, 2, R.id.tv_ter_choose));
        row(list, 2).performClick();
        assertEquals(200, shadowOf(city).getResultCode());
        assertEquals("苏州市", shadowOf(city).getResultIntent().getStringExtra("city"));
        assertEquals("2", shadowOf(city).getResultIntent().getStringExtra("localId"));
        assertTrue(city.isFinishing());
    }

    @Test
    public void w3_bannerAndNewsFollowTheirLinks() {
        MainActivity main = main();
        RecyclerView banner = (RecyclerView) ((ViewGroup) main.findViewById(R.id.rl_banner)).getChildAt(0);
        until("banner", () -> rows(banner) > 0);
        tapBanner(banner, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getExtras().getString("PositionId"));
        tapBanner(banner, 1);
        assertEquals("com.selnolin.newstar.ui.activity.community.MiJiActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ViewGroup marquee = main.findViewById(R.id.marqueeView);
        until("news", () -> marquee.getChildCount() == 2);
        marquee.getChildAt(0).performClick();
        TextDetailsActivity news = (TextDetailsActivity) follow(main);
        WebView web = news.findViewById(R.id.web_view);
        until("news text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("招聘普工100名"));
    }

    @Test
    public void w4_infoPagesShowTheirSettingText() {
        MainActivity main = main();
        click(main, R.id.tv_changche);
        TextDetailsActivity page = (TextDetailsActivity) follow(main);
        WebView web = page.findViewById(R.id.web_view);
        until("shuttle bus text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("厂车每天7:00"));
        TextDetailsActivity about = open(TextDetailsActivity.class, new Intent().putExtra("title", "关于我们").putExtra("text", "关于我们"));
        WebView web2 = about.findViewById(R.id.web_view);
        until("about text", () -> shadowOf(web2).getLastLoadDataWithBaseURL() != null
                && shadowOf(web2).getLastLoadDataWithBaseURL().data.contains("专注蓝领招聘"));
    }

    @Test
    public void w5_searchByKeywordAndHotWord() {
        MainActivity main = main();
        click(main, R.id.rl_search);
        Activity search = follow(main);
        RecyclerView list = search.findViewById(R.id.rcl_view);
        click(search, R.id.tv_righttext);
        untilToast("请输入搜索关键字");

        type(search, R.id.et_content, "质检");
        click(search, R.id.tv_righttext);
        untilJobs(list, "质检员");
        assertEquals("质检", SpUtils.getString(search, "search_history", ""));
        row(list, 0).performClick();
        assertEquals(WorkInfoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        Activity again = open(search.getClass());
        ViewGroup hot = again.findViewById(R.id.flowLayout_keywords);
        until("hot words", () -> hot.getChildCount() == 4);
        hot.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        untilJobs(again.findViewById(R.id.rcl_view), "电子厂普工");
        assertEquals("普工,质检", SpUtils.getString(again, "search_history", ""));
    }

    @Test
    public void w6_sameDayAndNextDayInterviews() {
        login();
        MainActivity main = main();
        click(main, R.id.tv_dangtian);
        Activity day = follow(main);
        RecyclerView list = day.findViewById(R.id.rcl_view);
        untilJobs(list, "电子厂普工", "食品包装工");
        click(day, R.id.rb_tomorrow);
        untilJobs(list, "电子厂普工", "质检员");
        for (Map<String, Object> p : backend.db.table("positions")) // today's interviews only in another city (苏州)
            p.put("InterviewDays", Arrays.asList(s(p.get("CityId")).equals("1") ? 1 : 0));
        click(day, R.id.rb_today);
        until("today's interviews are over", () -> day.findViewById(R.id.ll_null_jintian).getVisibility() == View.VISIBLE);
    }

    @Test
    public void w7_jobsWithAHiringReward() {
        com.selnolin.newstar.utils.PropertyUtil.getPropertyUtil().setProperty("cityName", "无锡市");
        RuZhiActivity reward = open(RuZhiActivity.class);
        untilJobs(reward.findViewById(R.id.rcl_view), "电子厂普工");
    }

    @Test
    public void w8_jobDetailsShowThePositionAndItsAdvisers() {
        login();
        WorkInfoActivity job = job("1");
        assertEquals("电子厂普工", text(job, R.id.tv_work_name));
        assertEquals("无锡星辰电子有限公司", text(job, R.id.tv_company_name));
        assertEquals("男奖￥500", text(job, R.id.tv_man_money));
        assertEquals("出勤满30天", text(job, R.id.tv_chuqin));
        assertEquals("免费报名", text(job, R.id.tv_baoming));
        assertEquals("无锡市新吴区旺庄路88号", text(job, R.id.tv_address));
        RecyclerView advisers = job.findViewById(R.id.rv_guwen);
        until("advisers", () -> rows(advisers) == 2);
        assertEquals(3, rows(job.findViewById(R.id.rcl_mianshi_time)));
        click(job, R.id.iv_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void w8_shareAndCallDoNothingForAJobThatFailedToLoad() {
        WorkInfoActivity job = open(WorkInfoActivity.class, new Intent().putExtra("PositionId", "99"));
        settle();
        Dialog before = ShadowDialog.getLatestDialog();
        click(job, R.id.iv_share);
        click(job, R.id.tv_phone);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertFalse(job.isFinishing());
    }

    @Test
    public void w9_collectAndUncollectAJob() {
        login();
        WorkInfoActivity job = job("1");
        click(job, R.id.iv_collect);
        until("collected", () -> backend.db.first("position_collects", m -> s(m.get("uid")).equals("1") && s(m.get("PositionId")).equals("1")) != null);
        click(job, R.id.iv_collect);
        until("uncollected", () -> backend.db.first("position_collects", m -> s(m.get("uid")).equals("1") && s(m.get("PositionId")).equals("1")) == null);
    }

    @Test
    public void w10_applyPicksTimeAndPlaceOnceTheProfileIsComplete() {
        login();
        WorkInfoActivity job = job("1");
        click(job, R.id.tv_baoming);
        until("interview screen", () -> shadowOf(job).peekNextStartedActivityForResult() != null);
        Intent toSelect = shadowOf(job).getNextStartedActivityForResult().intent;
        MianshiSelectActivity select = open(MianshiSelectActivity.class, toSelect);
        until("interview times", () -> {
            click(select, R.id.rl_time);
            return !views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).isEmpty()
                    && views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(0).getMaxValue() == 2;
        });
        pick(1);
        click(select, R.id.rl_address);
        pick(1);
        click(select, R.id.btn_commit);
        untilToast("报名成功");
        Map<String, Object> app = backend.db.first("applications", m -> s(m.get("uid")).equals("1") && s(m.get("PositionId")).equals("1"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), app.get("InterviewTime"));
        assertEquals("无锡市梁溪区中山路100号招聘中心", app.get("Address"));
        assertEquals(200, shadowOf(select).getResultCode());
        shadowOf(job).receiveResult(toSelect, 200, null);
        assertEquals("已报名", text(job, R.id.tv_baoming));
        WorkInfoActivity again = job("1");
        assertEquals("已报名", text(again, R.id.tv_baoming));
        assertFalse(again.findViewById(R.id.tv_baoming).isEnabled());
    }

    @Test
    public void w10_w11_incompleteProfileIsCompletedBeforeApplying() {
        login("13900000000", "123456");
        WorkInfoActivity job = job("1");
        click(job, R.id.tv_baoming);
        settle();
        until("prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapInDialog("完善你的个人信息后才能申请工作哦~");
        tapInDialog("去完善");
        MyInfoActivity info = (MyInfoActivity) follow(job);
        settle();

        click(info, R.id.btn_sure);
        untilToast("请填写真实姓名");
        click(info, R.id.rl_real_name);
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("真实姓名", edit.getStringExtra("title"));
        shadowOf(info).receiveResult(edit, 200, new Intent().putExtra("content", "李雷"));
        click(info, R.id.btn_sure);
        untilToast("请选择性别");
        click(info, R.id.rl_sex);
        pick(1);
        assertEquals("女", text(info, R.id.tv_sex));
        click(info, R.id.btn_sure);
        untilToast("请选择学历");
        click(info, R.id.rl_xueli);
        pick(3);
        assertEquals("大专", text(info, R.id.tv_xueli));
        click(info, R.id.btn_sure);
        untilToast("请选择年龄");
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        click(info, R.id.rl_age);
        pick(year, 1);
        assertEquals("30", text(info, R.id.tv_age));
        click(info, R.id.btn_sure);
        untilToast("请填写身份证号");
        click(info, R.id.rl_id_card);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 200,
                new Intent().putExtra("content", "320201199601010011"));
        click(info, R.id.btn_sure);
        untilToast("提交成功");
        assertEquals(year + "-1-12", user(2).get("Birthday"));
        assertEquals("李雷", user(2).get("TrueName"));
        assertEquals("大专", user(2).get("Education"));

        if (Calendar.getInstance().get(Calendar.MONTH) < 11) {
            MyInfoActivity later = open(MyInfoActivity.class);
            click(later, R.id.rl_age);
            pick(year, 12);
            assertEquals("29", text(later, R.id.tv_age));
        }

        click(job, R.id.tv_baoming);
        until("interview screen", () -> shadowOf(job).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void w12_applyForAnAdviser() {
        login();
        WorkInfoActivity job = job("1");
        assertEquals(View.VISIBLE, job.findViewById(R.id.tv_apply_guwen).getVisibility());
        click(job, R.id.tv_apply_guwen);
        until("applied", () -> !job.findViewById(R.id.tv_apply_guwen).isEnabled());
        assertNotNull(backend.db.first("adviser_applies", m -> s(m.get("uid")).equals("1") && s(m.get("PositionId")).equals("1")));
        assertEquals(View.GONE, job("1").findViewById(R.id.tv_apply_guwen).getVisibility());
    }

    @Test
    public void w13_allAdvisersOfAJobAndCallingOne() {
        WorkInfoActivity job = job("1");
        click(job, R.id.tv_guwen_more);
        Activity all = follow(job);
        RecyclerView list = all.findViewById(R.id.rv_guwen);
        until("advisers", () -> rows(list) == 2);
        assertEquals("陈顾问", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        row(list, 1).findViewById(R.id.iv_call).performClick();
        tapInDialog("呼叫");
        Intent dial = shadowOf(all).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13687654321", dial.getDataString());
    }

    @Test
    public void w14_customerServiceChatOpensFromTheTabAndTheJob() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        MainActivity main = main();
        click(main, R.id.iv_kefu);
        AlertDialog chat = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chat.isShowing());
        assertEquals("在线客服", shadowOf(chat).getTitle().toString());
        chat.dismiss();
        WorkInfoActivity job = job("1");
        click(job, R.id.iv_liaotian);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != chat && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void w15_recommendPageReadsTheUserAndSharesThroughTheBridge() throws Exception {
        login();
        TuiJianActivity page = open(TuiJianActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/dist/index.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(page.getAssets().open("dist/index.html"));
        TuiJianActivity.JsInterface bridge = (TuiJianActivity.JsInterface) shadowOf(web).getJavascriptInterface("NativeApp");
        assertEquals("1", bridge.getUid());
        Throwable[] failed = new Throwable[1];
        Thread js = new Thread(() -> {
            try {
                bridge.shareImgAndUrl("http://example.invalid/share?uid=1", "推荐好友", "邀请码 1");
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        js.start();
        js.join();
        assertEquals(null, failed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        java.lang.reflect.Field title = ShareDialog.class.getDeclaredField("shareTitle");
        title.setAccessible(true);
        assertEquals("推荐好友", title.get(share));
    }

    @Test
    public void w16_inviteRewardsListsAndInvitingAFriend() {
        login();
        RecommendedPrizesActivity prizes = open(RecommendedPrizesActivity.class);
        until("header", () -> "1".equals(text(prizes, R.id.tv_yaoq_ok)));
        assertEquals("200.0", text(prizes, R.id.tv_amount));
        assertEquals("1", text(prizes, R.id.tv_yaoq_no));
        ListView invited = prizes.findViewById(R.id.lv_invitefriends);
        ListView success = prizes.findViewById(R.id.lv_success);
        until("lists", () -> invited.getAdapter().getCount() == 1 && success.getAdapter().getCount() == 1);
        click(prizes, R.id.tv_invitation_success);
        assertEquals(View.VISIBLE, success.getVisibility());
        success.performItemClick(success.getAdapter().getView(0, null, success), 0, 0);
        TuiJianInfoActivity detail = (TuiJianInfoActivity) follow(prizes);
        assertEquals("李强", text(detail, R.id.tv_name));
        assertEquals("推荐成功", text(detail, R.id.tv_type));
        assertEquals("￥200", text(detail, R.id.tv_jiangli_info));

        click(prizes, R.id.tv_more);
        YouJiangTuiJianActivity invite = (YouJiangTuiJianActivity) follow(prizes);
        click(invite, R.id.btn_tuijian);
        untilToast("请填写好友手机号码");
        type(invite, R.id.et_phone, "13755556666");
        click(invite, R.id.btn_tuijian);
        untilToast("请输入好友姓名");
        type(invite, R.id.et_name, "赵敏");
        click(invite, R.id.btn_tuijian);
        untilToast("邀请成功");
        assertTrue(invite.isFinishing());
        assertNotNull(backend.db.first("invites", m -> "13755556666".equals(m.get("ToTel")) && "赵敏".equals(m.get("Name"))));
    }
}
