package com.selnolin.newstar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.ui.activity.message.FriendDetailsActivity;
import com.selnolin.newstar.ui.activity.message.FriendYanzhengActivity;
import com.selnolin.newstar.ui.activity.message.MessageDetailsActivity;
import com.selnolin.newstar.ui.activity.message.MessageDetailsMianshiActivity;
import com.selnolin.newstar.ui.activity.message.SearchAddFriendActivity;
import com.selnolin.newstar.ui.activity.message.SystemMessageActivity;
import com.selnolin.newstar.ui.activity.message.TongxunluActivity;
import com.selnolin.newstar.ui.activity.message.TongxunluPhoneActivity;
import com.selnolin.newstar.ui.activity.message.TongxuluAddFriendActivity;
import com.selnolin.newstar.ui.activity.rongim.ConversationActivity;
import com.selnolin.newstar.ui.activity.work.MianshiSelectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Db;
import io.rong.imkit.fragment.ConversationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendsTest extends AppTestBase {

    private static Intent extras(Object... kv) {
        Intent i = new Intent();
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] instanceof Integer) i.putExtra((String) kv[k], (Integer) kv[k + 1]);
            else i.putExtra((String) kv[k], (String) kv[k + 1]);
        }
        return i;
    }

    /** The shown view whose text is exactly the given one, in the screen or in a given root, or null. */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                TextView t = find(((ViewGroup) v).getChildAt(k), text);
                if (t != null) return t;
            }
        return null;
    }

    private static TextView find(Activity a, String text) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 1600);
        return find(d, text);
    }

    private static void untilShown(Activity a, String text) {
        until(text, () -> find(a, text) != null);
    }

    /** The list row that shows the given text. */
    private static View row(Activity a, String text) {
        View v = find(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static void tapRow(Activity a, String text) {
        row(a, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the given button of the dialog on top. */
    private static void press(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), sb);
    }

    private static Map<String, Object> friendRow(int uid, int friendId) {
        return backend.db.first("friends", m -> String.valueOf(m.get("uid")).equals("" + uid) && String.valueOf(m.get("FriendId")).equals("" + friendId));
    }

    private static void befriend(int a, int b) {
        for (int[] p : new int[][]{{a, b}, {b, a}})
            backend.db.insert("friends", Db.map("uid", p[0], "FriendId", p[1], "State", 1, "Reason", "", "Remark", "", "Date", "2024-06-20 10:00:00"));
    }

    private static FriendDetailsActivity profile(String id) {
        FriendDetailsActivity a = open(FriendDetailsActivity.class, extras("FriendId", id));
        until("profile", () -> text(a, R.id.tv_nick_name).length() > 0);
        return a;
    }

    @Test
    public void f1_profileOfAFriendAndOfAStranger() {
        login();
        FriendDetailsActivity friend = profile("3");
        assertEquals("小丽", text(friend, R.id.tv_nick_name));
        assertEquals("每天都开心", text(friend, R.id.tv_Signature));
        assertEquals("无锡市", text(friend, R.id.tv_jiaxiang));
        assertTrue(friend.findViewById(R.id.btn_chat).isShown());
        assertFalse(friend.findViewById(R.id.btn_add).isShown());
        assertTrue(friend.findViewById(R.id.rl_remark).isShown());

        FriendDetailsActivity stranger = profile("4");
        assertEquals("阿强", text(stranger, R.id.tv_nick_name));
        assertTrue(stranger.findViewById(R.id.btn_add).isShown());
        assertFalse(stranger.findViewById(R.id.btn_chat).isShown());
        assertFalse(stranger.findViewById(R.id.tv_title_right).isShown());
    }

    @Test
    public void f1_aProfileTheServerRefusesOpensNothingWhenTapped() {
        login();
        FriendDetailsActivity a = open(FriendDetailsActivity.class, extras("FriendId", "99"));
        settle();
        for (int id : new int[]{R.id.iv_user_pic, R.id.rl_shuosuo, R.id.rl_remark, R.id.btn_add}) {
            assertTrue(a.findViewById(id).isShown());
            click(a, id);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void f2_friendRequestWithAText() {
        login();
        FriendDetailsActivity stranger = profile("2");
        click(stranger, R.id.btn_add);
        Activity add = follow(stranger);
        assertTrue(add instanceof TongxuluAddFriendActivity);
        type(add, R.id.et_content, "一起找工作吧");
        click(add, R.id.tv_title_right);
        untilToast("申请成功");
        assertTrue(add.isFinishing());
        assertEquals(0, Db.i(friendRow(1, 2).get("State")));
        Map<String, Object> n = backend.db.first("notices", m -> "2".equals(String.valueOf(m.get("uid"))));
        assertEquals(6, Db.i(n.get("Type")));
        assertEquals("一起找工作吧", n.get("Content"));
    }

    @Test
    public void f2_requestWithoutTextUsesTheUsersNick() {
        login();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_person);
        until("profile saved", () -> !com.selnolin.newstar.utils.PropertyUtil.getPropertyUtil().getProperty("Nick").isEmpty());
        Activity add = open(TongxuluAddFriendActivity.class, extras("Touid", "2"));
        click(add, R.id.tv_title_right);
        untilToast("申请成功");
        assertEquals("小星请求添加你为好友", friendRow(1, 2).get("Reason"));
    }

    @Test
    public void f3_chatOpensTheConversationWithTheImagesAndFilesPanel() {
        login();
        FriendDetailsActivity friend = profile("3");
        click(friend, R.id.btn_chat);
        Activity chat = follow(friend);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("小丽", text(chat, R.id.tv_title));
        ConversationFragment pane = (ConversationFragment) ((ConversationActivity) chat).getSupportFragmentManager().findFragmentById(R.id.conversation);
        assertEquals("3", pane.getTargetId());
        assertNotNull(find(chat, "图片"));
        assertNotNull(find(chat, "文件"));
        assertNull(find(chat, "位置"));
    }

    @Test
    public void f4_remarkIsSavedAndShown() {
        login();
        FriendDetailsActivity friend = profile("3");
        click(friend, R.id.rl_remark);
        Intent edit = shadowOf(friend).peekNextStartedActivityForResult().intent;
        Activity e = follow(friend);
        type(e, R.id.et_content, "老同学");
        click(e, R.id.tv_title_right);
        until("saved", e::isFinishing);
        assertEquals("老同学", friendRow(1, 3).get("Remark"));
        shadowOf(friend).receiveResult(edit, 200, null);
        until("remark shown", () -> "老同学".equals(text(friend, R.id.tv_remark)));
    }

    @Test
    public void f5_deleteAFriendFromTheProfile() {
        login();
        TongxunluActivity list = open(TongxunluActivity.class);
        untilShown(list, "小丽");
        tapRow(list, "小丽");
        FriendDetailsActivity friend = (FriendDetailsActivity) follow(list);
        until("profile", () -> text(friend, R.id.tv_nick_name).length() > 0);
        click(friend, R.id.tv_title_right);
        assertTrue(dialogText().contains("你将删除该好友"));
        press("确定");
        until("deleted", friend::isFinishing);
        assertNull(friendRow(1, 3));
        assertNull(friendRow(3, 1));
        until("the last friend gone from the list", () -> find(list, "小丽") == null);
    }

    @Test
    public void f5_deleteSeveralFriendsAtOnce() {
        befriend(1, 4);
        login();
        TongxunluActivity list = open(TongxunluActivity.class);
        untilShown(list, "阿强");
        click(list, R.id.tv_title_right);
        assertEquals("确定", text(list, R.id.tv_title_right));
        row(list, "小丽").findViewById(R.id.cb_notice).performClick();
        row(list, "阿强").findViewById(R.id.cb_notice).performClick();
        click(list, R.id.tv_title_right);
        assertTrue(dialogText().contains("你将删除2个好友"));
        press("确定");
        until("both deleted", () -> backend.db.where("friends", m -> "1".equals(String.valueOf(m.get("uid")))
                && "1".equals(String.valueOf(m.get("State")))).isEmpty());
        assertNull(friendRow(4, 1));
        until("list emptied", () -> find(list, "小丽") == null && find(list, "阿强") == null);
        assertEquals("删除", text(list, R.id.tv_title_right));
    }

    @Test
    public void f6_friendsListFromThePersonTabWithBadges() {
        login();
        Activity list = friendsScreen();
        assertTrue(list instanceof TongxunluActivity);
        untilShown(list, "小丽");
        until("badges", () -> list.findViewById(R.id.tv_sys_red).isShown() && list.findViewById(R.id.tv_yanzheng_red).isShown());
        tapRow(list, "小丽");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getExtras().getString("FriendId"));
    }

    @Test
    public void f7_findAUserByPhone() {
        login();
        SearchAddFriendActivity s = open(SearchAddFriendActivity.class);
        type(s, R.id.et_tel, "13700000004");
        click(s, R.id.iv_search);
        until("profile opened", () -> shadowOf(s).peekNextStartedActivity() != null);
        Activity p = follow(s);
        until("profile", () -> "阿强".equals(text(p, R.id.tv_nick_name)));
    }

    @Test
    public void f7_emptyOrUnknownPhone() {
        login();
        SearchAddFriendActivity s = open(SearchAddFriendActivity.class);
        click(s, R.id.iv_search);
        untilToast("请输入手机号");
        type(s, R.id.et_tel, "13012345678");
        click(s, R.id.iv_search);
        untilToast("无该手机号信息");
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void f8_hometownColleaguesAndNearby() {
        login();
        SearchAddFriendActivity s = open(SearchAddFriendActivity.class);
        click(s, R.id.rl_laoxaing);
        Activity home = follow(s);
        untilShown(home, "小丽");
        assertNull(find(home, "阿强"));
        click(s, R.id.rl_tongshi);
        Activity work = follow(s);
        untilShown(work, "阿强");
        assertNotNull(find(work, "小丽"));
        click(s, R.id.rl_fujin);
        Activity near = follow(s);
        untilShown(near, "小丽");
        assertTrue(((TextView) row(near, "小丽").findViewById(R.id.tv_distance)).getText().toString().matches("\\d+\\.\\dkm"));
        assertEquals("附近的人", text(near, R.id.tv_title));
        tapRow(near, "小丽");
        assertEquals("3", shadowOf(near).getNextStartedActivity().getExtras().getString("FriendId"));
    }

    @Test
    public void f9_phoneContactsAreMatched() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        contacts();
        login();
        Activity a = open(TongxunluPhoneActivity.class);
        untilShown(a, "阿强");
        assertNotNull(find(a, "已是好友"));
        find(a, "添加").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TongxuluAddFriendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getExtras().getString("Touid"));
    }

    /** The phone's contacts: a friend written with the country code, a user written with dashes, and a landline. */
    public static class Contacts extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"小丽", "+86 137 0000 0003"});
            c.addRow(new Object[]{"阿强", "137-0000-0004"});
            c.addRow(new Object[]{"座机", "051088880000"});
            return c;
        }
    }

    private static void contacts() {
        org.robolectric.Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
    }

    @Test
    public void f9_deniedContactsAreNotRead() {
        contacts();
        login();
        Activity a = open(TongxunluPhoneActivity.class);
        android.app.Fragment asker = a.getFragmentManager().findFragmentByTag("AndPermission");
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};
        asker.onRequestPermissionsResult(1, perms, new int[]{-1, -1, -1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.findViewById(R.id.ll_null).isShown());
        assertNull(find(a, "阿强"));
    }

    @Test
    public void f10_acceptingARequestMakesBothFriends() {
        login();
        FriendYanzhengActivity a = open(FriendYanzhengActivity.class);
        untilShown(a, "阿强");
        row(a, "阿强").findViewById(R.id.tv_add).performClick();
        untilToast("已添加");
        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals(1, Db.i(friendRow(4, 1).get("State")));
        assertEquals(1, Db.i(friendRow(1, 4).get("State")));
    }

    @Test
    public void f11_systemMessagesListOpenAndDeleteSeveral() {
        login();
        SystemMessageActivity a = open(SystemMessageActivity.class, extras("title", "系统消息", "type", 1));
        untilShown(a, "欢迎加入新星求职");
        tapRow(a, "好友申请");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getExtras().getString("id"));

        click(a, R.id.tv_title_right);
        row(a, "欢迎加入新星求职").findViewById(R.id.cb_notice).performClick();
        row(a, "新的评论").findViewById(R.id.cb_notice).performClick();
        click(a, R.id.tv_title_right);
        assertTrue(dialogText().contains("你将删除2条消息"));
        press("确定");
        until("deleted", () -> backend.db.where("notices", m -> "1".equals(String.valueOf(m.get("uid")))).size() == 1);
        until("list reloaded", () -> find(a, "新的评论") == null);
        assertNotNull(find(a, "好友申请"));
    }

    @Test
    public void f12_noticeDetailMarksReadAndFollowsItsLink() {
        login();
        MessageDetailsActivity a = open(MessageDetailsActivity.class, extras("id", "2"));
        untilShown(a, "阿强请求添加你为好友");
        assertEquals(1, Db.i(backend.db.byId("notices", "2").get("IsRead")));
        click(a, R.id.tv_sure);
        assertEquals(FriendYanzhengActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        MessageDetailsActivity comment = open(MessageDetailsActivity.class, extras("id", "3"));
        untilShown(comment, "小丽评论了你：恭喜恭喜！");
        click(comment, R.id.tv_sure);
        Intent post = shadowOf(comment).getNextStartedActivity();
        assertEquals("1", post.getExtras().getString("Id"));
    }

    /** 我的 -> 好友. */
    private static Activity friendsScreen() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_person);
        main.findViewById(R.id.rl_tongxun).performClick();
        return follow(main);
    }

    /** 我的 -> 好友 -> 面试通知, once the row's badge shows an unread notice. */
    private static SystemMessageActivity interviewNotices() {
        Activity friends = friendsScreen();
        until("interview badge", () -> friends.findViewById(R.id.tv_ms_red).isShown());
        click(friends, R.id.rl_mianshi);
        return (SystemMessageActivity) follow(friends);
    }

    @Test
    public void f13_interviewNoticeFromAnApplicationCallNavigateAndCancel() {
        login();
        MianshiSelectActivity apply = open(MianshiSelectActivity.class, extras("PositionId", "1"));
        click(apply, R.id.btn_commit);
        untilToast("报名成功");

        SystemMessageActivity list = interviewNotices();
        untilShown(list, "面试通知：电子厂普工");
        tapRow(list, "面试通知：电子厂普工");
        Activity n = follow(list);
        assertTrue(n instanceof MessageDetailsMianshiActivity);
        until("notice", () -> "电子厂普工".equals(text(n, R.id.tv_zhiwei)));
        assertEquals("0510-88880000", text(n, R.id.tv_tel));

        click(n, R.id.tv_zhiwei);
        Intent job = shadowOf(n).getNextStartedActivity();
        assertEquals("1", job.getExtras().getString("PositionId"));

        click(n, R.id.tv_tel);
        press("呼叫");
        Intent dial = shadowOf(n).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0510-88880000", dial.getDataString());

        click(n, R.id.tv_cancle);
        press("确定");
        untilToast("已取消");
        assertTrue(n.isFinishing());
        List<Map<String, Object>> apps = backend.db.where("applications", m -> "1".equals(String.valueOf(m.get("PositionId"))));
        assertEquals(3, Db.i(apps.get(0).get("State")));
    }

    @Test
    public void f13_deleteSeveralInterviewNotices() {
        login();
        SystemMessageActivity list = interviewNotices();
        untilShown(list, "面试通知：仓库管理员");
        click(list, R.id.tv_title_right);
        row(list, "面试通知：仓库管理员").findViewById(R.id.cb_notice).performClick();
        row(list, "面试通知：CNC操作工").findViewById(R.id.cb_notice).performClick();
        click(list, R.id.tv_title_right);
        press("确定");
        until("deleted", () -> backend.db.where("applications", m -> "1".equals(String.valueOf(m.get("MsDeleted")))).size() == 2);
    }
}
