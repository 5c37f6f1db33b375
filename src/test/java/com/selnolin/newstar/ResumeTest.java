package com.selnolin.newstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.ui.activity.my.EditDescriptionActivity;
import com.selnolin.newstar.ui.activity.my.TiXianActivity;
import com.selnolin.newstar.ui.activity.resume.ApplicationListActivity;
import com.selnolin.newstar.ui.activity.resume.CompanyIntroductionActivity;
import com.selnolin.newstar.ui.activity.resume.CreateResumeActivity;
import com.selnolin.newstar.ui.activity.resume.EditEducationActivity;
import com.selnolin.newstar.ui.activity.resume.HistoryRecordActivity;
import com.selnolin.newstar.ui.activity.resume.MyCollectionActivity;
import com.selnolin.newstar.ui.activity.resume.MyPurseActivity;
import com.selnolin.newstar.ui.activity.resume.MyResumeActivity;
import com.selnolin.newstar.ui.activity.resume.PurchaseHistoryActivity;
import com.selnolin.newstar.ui.activity.work.CityActivity;
import com.selnolin.newstar.ui.dialog.ImproveResumeDialog;
import com.selnolin.newstar.ui.dialog.ShareDialog;
import com.selnolin.newstar.ui.fragment.ResumeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResumeTest extends AppTestBase {

    @Test
    public void r1_resumeCentreShowsCountsAndStatus() {
        login();
        MainActivity main = openResumeTab();
        until("centre", () -> "张伟".equals(text(main, R.id.tv_name)));
        assertEquals("100.0%", text(main, R.id.tv_perfect));
        assertEquals("在职-考虑机会", text(main, R.id.tv_work_status));
        assertEquals("3", text(main, R.id.tv_waithandle));
        assertEquals("5.0", text(main, R.id.tv_active));
        assertEquals("0", text(main, R.id.tv_buytotal));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_all_top).getVisibility());
        assertEquals(4, ResumeFragment.categoryList.size());
    }

    @Test
    public void r2_createResumeInThreeSteps() {
        login("13900000000", "123456");
        MainActivity main = openResumeTab();
        until("improve dialog", () -> ShadowDialog.getLatestDialog() instanceof ImproveResumeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        CreateResumeActivity c = (CreateResumeActivity) follow(main);
        click(c, R.id.tv_name);
        EditDescriptionActivity name = (EditDescriptionActivity) follow(c);
        type(name, R.id.ed_description, "李四");
        click(name, R.id.ll_title_right);
        back(c, name);
        click(c, R.id.ll_woman);
        click(c, R.id.ll_city);
        answer(c, CityActivity.class, new Intent().putExtra("city", "无锡市").putExtra("localId", "1"));
        choose(c, R.id.ll_birthy, 1996, 3, 5);
        choose(c, R.id.ll_startwork, 2016, 7, 1);
        click(c, R.id.ll_phone);
        answer(c, EditDescriptionActivity.class, new Intent().putExtra("parameter", "13900000000"));
        choose(c, R.id.ll_edu, 4);
        click(c, R.id.tv_next);
        until("step 2", () -> "第2步".equals(text(c, R.id.tv_step)));
        Map<String, Object> basic = backend.db.first("resumes", m -> Db.s(m.get("UId")).equals("2"));
        assertEquals("李四|0|1|4|1996-03-05", basic.get("Name") + "|" + basic.get("Sex") + "|" + basic.get("LocalId")
                + "|" + basic.get("Level") + "|" + basic.get("Birth"));

        choose(c, R.id.ll_expect_industry, 1);
        click(c, R.id.ll_expectation_function);
        Activity pos = follow(c);
        ListView lv = pos.findViewById(R.id.lv_listview);
        until("functions", () -> lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, 0, 0);
        until("sub functions", () -> lv.getAdapter().getCount() > 0 && !texts(row(lv, 0)).contains("生产制造"));
        lv.performItemClick(null, 0, 0);
        back(c, pos);
        click(c, R.id.ll_expectation_address);
        answer(c, CityActivity.class, new Intent().putExtra("city", "无锡市").putExtra("localId", "1"));
        choose(c, R.id.ll_expectation_area, 1);
        choose(c, R.id.ll_expectation_street, 0);
        type(c, R.id.ed_amount, "6000");
        type(c, R.id.ed_month, "13");
        assertEquals("78000", text(c, R.id.tv_total));
        click(c, R.id.tv_next);
        until("step 3", () -> "第3步".equals(text(c, R.id.tv_step)));
        Map<String, Object> e = backend.db.first("resume_expects", m -> Db.s(m.get("UId")).equals("2"));
        assertEquals("2|1|2|3|78000", e.get("CategoryId") + "|" + e.get("CityId") + "|" + e.get("AreaId") + "|"
                + e.get("StreetId") + "|" + e.get("YearSalary"));

        type(c, R.id.ed_company, "远航精密");
        choose(c, R.id.ll_startcompany, 2016, 7, 1);
        choose(c, R.id.ll_endcompany, 2019, 1, 1);
        click(c, R.id.tv_next);
        until("wizard closes", c::isFinishing);
        Map<String, Object> x = backend.db.first("resume_experiences", m -> Db.s(m.get("UId")).equals("2"));
        assertEquals("远航精密|2016-07-01|2019-01-01", x.get("Company") + "|" + x.get("Start") + "|" + x.get("End"));
    }

    @Test
    public void r3_myResumeShowsTheSavedResume() {
        MyResumeActivity r = myResume();
        assertEquals("已验证", text(r, R.id.tv_status));
        assertEquals("13800000000", text(r, R.id.tv_phone));
        assertEquals("在职-考虑机会", text(r, R.id.tv_work_status));
        assertEquals("新吴区", text(r, R.id.tv_expectation_area));
        assertEquals("旺庄街道", text(r, R.id.tv_expectation_street));
        assertEquals(1, ((ListView) r.findViewById(R.id.lv_work)).getAdapter().getCount());
        assertEquals(1, ((ListView) r.findViewById(R.id.lv_education)).getAdapter().getCount());
    }

    @Test
    public void r4_setJobSeekingStatus() {
        MyResumeActivity r = myResume();
        choose(r, R.id.ll_work_status, 0);
        until("status saved", () -> Db.i(resume1().get("Status")) == 0);
        assertEquals("离职-随时到岗", text(r, R.id.tv_work_status));
    }

    @Test
    public void r5_editBasicInfoKeepsCityStatusAndEducation() {
        MyResumeActivity r = myResume();
        click(r, R.id.img_edit_myinfo);
        Activity e = follow(r);
        click(e, R.id.ll_name);
        answer(e, EditDescriptionActivity.class, new Intent().putExtra("parameter", "张伟伟"));
        click(e, R.id.ll_title_right);
        until("saved", e::isFinishing);
        Map<String, Object> b = resume1();
        assertEquals("张伟伟|1|2|3", b.get("Name") + "|" + b.get("LocalId") + "|" + b.get("Status") + "|" + b.get("Level"));
    }

    @Test
    public void r6_editJobExpectationNeedsAnArea() {
        MyResumeActivity r = myResume();
        click(r, R.id.img_edit_work);
        Activity e = follow(r);
        assertEquals("新吴区", text(e, R.id.tv_expectation_area));
        click(e, R.id.ll_expectation_address);
        answer(e, CityActivity.class, new Intent().putExtra("city", "苏州市").putExtra("localId", "2"));
        click(e, R.id.ll_title_right);
        untilToast("期望区域必选的哦！");
        choose(e, R.id.ll_expectation_area, 1);
        click(e, R.id.ll_title_right);
        until("saved", e::isFinishing);
        Map<String, Object> x = backend.db.byId("resume_expects", 1);
        assertEquals("2|5|0", x.get("CityId") + "|" + x.get("AreaId") + "|" + x.get("StreetId"));
    }

    @Test
    public void r7_addWorkExperience() {
        MyResumeActivity r = myResume();
        ListView works = r.findViewById(R.id.lv_work);
        until("work", () -> works.getAdapter() != null && works.getAdapter().getCount() == 1);
        row(works, 0).findViewById(R.id.img_edit).performClick();
        Activity w = follow(r);
        type(w, R.id.ed_month, "13");
        click(w, R.id.ll_title_right);
        until("edited", w::isFinishing);
        Map<String, Object> old = backend.db.byId("resume_experiences", 1);
        assertEquals("13|负责流水线生产", old.get("Month") + "|" + old.get("Description"));
        click(r, R.id.ll_add_work);
        Activity e = follow(r);
        click(e, R.id.ll_company_name);
        answer(e, EditDescriptionActivity.class, new Intent().putExtra("parameter", "远航精密"));
        choose(e, R.id.ll_industry, 1);
        choose(e, R.id.ll_start_time, 2012, 1, 1);
        choose(e, R.id.ll_end_time, 2015, 6, 1);
        type(e, R.id.ed_amount, "4000");
        type(e, R.id.ed_month, "12");
        click(e, R.id.ll_title_right);
        until("saved", e::isFinishing);
        Map<String, Object> x = backend.db.first("resume_experiences", m -> "远航精密".equals(m.get("Company")));
        assertEquals("1|2|2012-01-01|2015-06-01|48000", x.get("UId") + "|" + x.get("CategoryId") + "|" + x.get("Start")
                + "|" + x.get("End") + "|" + x.get("YearSalary"));
    }

    @Test
    public void r8_addEducation() {
        MyResumeActivity r = myResume();
        click(r, R.id.ll_add_education);
        Activity e = follow(r);
        click(e, R.id.ll_university);
        answer(e, EditDescriptionActivity.class, new Intent().putExtra("parameter", "江南大学"));
        click(e, R.id.ll_profession);
        answer(e, EditDescriptionActivity.class, new Intent().putExtra("parameter", "机械"));
        choose(e, R.id.ll_start_time, 2015, 9, 1);
        choose(e, R.id.ll_end_time, 2019, 6, 30);
        choose(e, R.id.ll_xueli, 4);
        click(e, R.id.ll_title_right);
        until("saved", e::isFinishing);
        Map<String, Object> x = backend.db.first("resume_educations", m -> "江南大学".equals(m.get("School")));
        assertEquals("1|机械|2015-09-01|2019-06-30|4", x.get("UId") + "|" + x.get("Major") + "|" + x.get("Start") + "|"
                + x.get("End") + "|" + x.get("Level"));
    }

    @Test
    public void r9_acceptAndRefusePurchaseRequests() {
        login();
        MainActivity main = openResumeTab();
        click(main, R.id.ll_application_list);
        Activity a = follow(main);
        assertEquals(ApplicationListActivity.class, a.getClass());
        ListView lv = a.findViewById(R.id.application_list_listview);
        until("requests", () -> lv.getAdapter().getCount() == 4);
        row(lv, 0).findViewById(R.id.tv_status_ok).performClick();
        until("accepted", () -> lv.getAdapter().getCount() == 3);
        assertEquals(20.0, wallet(), 0.001);
        row(lv, 0).findViewById(R.id.tv_status_no).performClick();
        until("refused", () -> lv.getAdapter().getCount() == 2);
        assertEquals(20.0, wallet(), 0.001);
        assertEquals(1, backend.db.where("resume_buys", k -> Db.i(k.get("Status")) == 1).size());
        assertEquals(2, backend.db.table("resume_buys").size());

        backend.db.insert("resumes", Db.map("UId", 2, "Name", "李娜"));
        backend.db.insert("purchase_offers", Db.map("UId", 2, "CId", 1, "BPrice", 15.0, "BuyTime", "2024-06-20 15:30:00"));
        login("13900000000", "123456");
        ListView other = open(ApplicationListActivity.class).findViewById(R.id.application_list_listview);
        until("the second user's request", () -> other.getAdapter().getCount() > 0);
        assertEquals(2, other.getAdapter().getCount());
        assertTrue(texts(row(other, 0)).containsAll(Arrays.asList("无锡星辰电子有限公司", "2024.06.20")));
    }

    @Test
    public void r10_companyIntroductionAndCollect() {
        login();
        CompanyIntroductionActivity c = open(CompanyIntroductionActivity.class, cid(1));
        until("company", () -> "无锡星辰电子有限公司".equals(text(c, R.id.tv_company_name)));
        assertEquals("无锡市新吴区旺庄路88号", text(c, R.id.tv_address));
        click(c, R.id.img_collection);
        untilToast("收藏成功");
        assertEquals(1, backend.db.table("company_collects").size());
        click(c, R.id.img_collection);
        untilToast("取消收藏");
        assertEquals(0, backend.db.table("company_collects").size());
    }

    @Test
    public void r11_whoViewedMe() {
        login();
        HistoryRecordActivity h = open(HistoryRecordActivity.class);
        ListView lv = h.findViewById(R.id.history_record_listview);
        until("views", () -> lv.getAdapter().getCount() == 6);
        lv.performItemClick(null, 1, 0);
        assertEquals(2, shadowOf(h).getNextStartedActivity().getExtras().getInt("CId"));
    }

    @Test
    public void r12_collectedCompanies() {
        login();
        backend.db.insert("company_collects", Db.map("uid", 1, "CId", 3, "Time", "2026-01-01 10:00:00"));
        MyCollectionActivity m = open(MyCollectionActivity.class);
        ListView lv = m.findViewById(R.id.my_collection_listview);
        until("collects", () -> lv.getAdapter().getCount() >= 1);
        lv.performItemClick(null, 0, 0);
        assertEquals(3, shadowOf(m).getNextStartedActivity().getExtras().getInt("CId"));
    }

    @Test
    public void r13_walletReloadsOnReturnAndWithdraws() {
        login();
        backend.db.byId("users", 1).put("ResumeWallet", 50.0);
        buy(1, 50.0, "2026-01-01 10:00:00");
        ActivityController<MyPurseActivity> pc = Robolectric.buildActivity(MyPurseActivity.class).setup();
        MyPurseActivity p = pc.get();
        ListView lv = p.findViewById(R.id.my_purse_listview);
        until("wallet", () -> "50.0".equals(text(p, R.id.tv_amount)) && lv.getAdapter().getCount() == 2);
        click(p, R.id.ll_withdraw);
        TiXianActivity t = (TiXianActivity) follow(p);
        until("bank card", () -> text(t, R.id.tv_bank_card).contains("6222"));
        type(t, R.id.et_money, "20");
        click(t, R.id.btn_sure);
        untilToast("提交已申请，请等待审核");
        assertEquals(30.0, wallet(), 0.001);
        buy(2, 35.5, "2026-01-02 10:00:00");
        pc.pause().resume();
        until("reloaded", () -> "30.0".equals(text(p, R.id.tv_amount)) && lv.getAdapter().getCount() == 3);
    }

    @Test
    public void r14_purchaseHistory() {
        login();
        buy(2, 35.5, "2026-01-02 10:00:00");
        PurchaseHistoryActivity h = open(PurchaseHistoryActivity.class);
        ListView lv = h.findViewById(R.id.purchase_history_listview);
        until("purchases", () -> lv.getAdapter().getCount() >= 1);
        View row = row(lv, 0);
        assertTrue(texts(row).contains("苏州远航精密机械有限公司"));
        lv.performItemClick(null, 0, 0);
        assertEquals(2, shadowOf(h).getNextStartedActivity().getExtras().getInt("CId"));
    }

    @Test
    public void r15_shareMyResume() {
        MyResumeActivity r = myResume();
        click(r, R.id.img_right_one);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void r16_shareAndJobStatusWithoutAResume() {
        login("13900000000", "123456");
        MyResumeActivity r = open(MyResumeActivity.class);
        settle();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(r, R.id.img_right_one);
        click(r, R.id.ll_work_status);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertTrue(backend.db.table("resumes").stream().noneMatch(m -> Db.i(m.get("UId")) == 2));
    }

    @Test
    public void wizardRefusesMissingRequiredFields() {
        login("13900000000", "123456");
        CreateResumeActivity c = open(CreateResumeActivity.class);
        click(c, R.id.tv_next);
        assertEquals("注意: 带*为必填项", ShadowToast.getTextOfLatestToast());
        assertEquals("第1步", text(c, R.id.tv_step));
        assertTrue(backend.db.table("resumes").stream().noneMatch(m -> Db.i(m.get("UId")) == 2));

        CreateResumeActivity s = open(CreateResumeActivity.class, new Intent().putExtra("step", 2));
        click(s, R.id.ll_expectation_area);
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        click(s, R.id.ll_expectation_address);
        answer(s, CityActivity.class, new Intent().putExtra("city", "无锡市").putExtra("localId", "1"));
        click(s, R.id.ll_expectation_street);
        assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());
        click(s, R.id.tv_next);
        assertEquals("注意: 带*为必填项", ShadowToast.getTextOfLatestToast());
        assertEquals("第2步", text(s, R.id.tv_step));
    }

    @Test
    public void datePickersKeepStartBeforeEnd() {
        login();
        EditEducationActivity e = open(EditEducationActivity.class);
        choose(e, R.id.ll_start_time, 2015, 9, 1);
        choose(e, R.id.ll_end_time, 2014, 6, 30);
        assertEquals("结束时间不能小于开始时间~", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(e, R.id.tv_end_time));
        choose(e, R.id.ll_end_time, 2019, 6, 30);
        choose(e, R.id.ll_start_time, 2019, 6, 30);
        assertEquals("开始时间不能大于结束时间~", ShadowToast.getTextOfLatestToast());
        assertEquals("2015-09-01|2019-06-30", text(e, R.id.tv_start_time) + "|" + text(e, R.id.tv_end_time));
    }

    @Test
    public void withdrawalAboveTheWalletIsRefused() {
        login();
        backend.db.byId("users", 1).put("ResumeWallet", 10.0);
        Bundle b = new Bundle();
        b.putBoolean("flag", true);
        b.putDouble("amount", 10.0);
        TiXianActivity t = open(TiXianActivity.class, new Intent().putExtras(b));
        until("bank card", () -> text(t, R.id.tv_bank_card).contains("6222"));
        type(t, R.id.et_money, "10.01");
        click(t, R.id.btn_sure);
        assertEquals("输入金额大于总金额", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, wallet(), 0.001);
        assertTrue(backend.db.table("cash_outs").isEmpty());
    }

    private MainActivity openResumeTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_resume);
        return main;
    }

    /** Logs in as the seeded user with a resume and opens it from the resume tab. */
    private MyResumeActivity myResume() {
        login();
        MainActivity main = openResumeTab();
        until("centre", () -> "张伟".equals(text(main, R.id.tv_name)));
        click(main, R.id.ll_my_resume);
        MyResumeActivity r = (MyResumeActivity) follow(main);
        until("resume", () -> "张伟".equals(text(r, R.id.tv_name)));
        return r;
    }

    private static Map<String, Object> resume1() {
        return backend.db.byId("resumes", 1);
    }

    private static double wallet() {
        return Double.parseDouble(Db.s(backend.db.byId("users", 1).get("ResumeWallet")));
    }

    private static void buy(int cid, double price, String time) {
        backend.db.insert("resume_buys", Db.map("uid", 1, "OfferId", 0, "CId", cid, "Price", price, "Status", 1, "Time", time));
    }

    private static Intent cid(int cid) {
        Bundle b = new Bundle();
        b.putInt("CId", cid);
        return new Intent().putExtras(b);
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Answers the screen the activity started for a result (by class) as that screen would. */
    private static void answer(Activity a, Class<? extends Activity> cls, Intent data) {
        shadowOf(a).receiveResult(new Intent(a, cls), 200, data);
    }

    /** Hands a finished child's result back to the activity that started it. */
    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
