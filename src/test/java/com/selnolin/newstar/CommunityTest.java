package com.selnolin.newstar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.ui.activity.community.CommunityDetailsActivity;
import com.selnolin.newstar.ui.activity.community.FaBuActivity;
import com.selnolin.newstar.ui.activity.community.HuaTiActivity;
import com.selnolin.newstar.ui.activity.community.HuatiDetailsListActivity;
import com.selnolin.newstar.ui.activity.community.HuatiFaBuActivity;
import com.selnolin.newstar.ui.activity.community.JuBaoActivity;
import com.selnolin.newstar.ui.activity.community.MiJiActivity;
import com.selnolin.newstar.ui.activity.community.MijiDetailsActivity;
import com.selnolin.newstar.ui.activity.community.ReYiActivity;
import com.selnolin.newstar.ui.activity.community.VideoPlayActivity;
import com.selnolin.newstar.ui.activity.community.WenDaActivity;
import com.selnolin.newstar.ui.activity.community.WenDaDetailsActivity;
import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.ui.activity.search.SearchCommunityActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import cn.hadcn.keyboard.ChatKeyboardLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityTest extends AppTestBase {

    // ---- helpers ----

    private static View communityTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_community);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("community");
        return f.getView();
    }

    private static RecyclerView list(View root, int id, int count) {
        RecyclerView rv = root.findViewById(id);
        until(count + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static RecyclerView list(Activity a, int id, int count) {
        return list(a.getWindow().getDecorView(), id, count);
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    /** Types into the open comment dialog and sends. */
    private static void sendComment(String text) {
        View d = dialogView();
        ((EditText) d.findViewById(R.id.commont_edittext)).setText(text);
        tap(d.findViewById(R.id.tv_sure));
    }

    private static List<Map<String, Object>> rows(String table, String key, Object value) {
        return backend.db.where(table, r -> String.valueOf(value).equals(Db.s(r.get(key))));
    }

    private static Intent extras(String... kv) {
        Intent i = new Intent();
        for (int k = 0; k + 1 < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    private static String nextScreen(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    // ---- one test per job ----

    @Test
    public void c1_feedFiltersByTypeAndPages() {
        for (int k = 0; k < 10; k++)
            backend.db.insert("posts", Db.map("uid", 2, "Type", 3, "Info", "综合" + k, "Imgs", new ArrayList<>(),
                    "IsVoide", 0, "P_Fengmian", "", "Date", "2024-05-0" + (k % 9 + 1) + " 08:00:00", "HTid", "", "Looks", 0));
        View tab = communityTab();
        RecyclerView rv = list(tab, R.id.rcl_view, 10);
        assertEquals("夜班补贴一般怎么算？", rowText(rv, 0, R.id.tv_content));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        list(tab, R.id.rcl_view, 17);
        tap(tab.findViewById(R.id.rb_2));
        list(tab, R.id.rcl_view, 3);
        assertEquals("夜班补贴一般怎么算？", rowText(rv, 0, R.id.tv_content));
        assertEquals("2", rowText(rv, 2, R.id.tv_praise_count));
    }

    @Test
    public void c2_bannerOpensItsLink() {
        View tab = communityTab();
        MainActivity main = (MainActivity) tab.getContext();
        RecyclerView banner = findRecycler(tab.findViewById(R.id.rl_banner));
        until("banner", () -> banner.getAdapter() != null && banner.getAdapter().getItemCount() > 0);
        tap(row(banner, 0).findViewById(R.id.image));
        assertEquals(HuaTiActivity.class.getName(), nextScreen(main));
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(k));
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void c3_likeAPostFromTheFeed() {
        View tab = communityTab();
        RecyclerView rv = list(tab, R.id.rcl_view, 7);
        int pos = 6; // post 1, liked by users 3 and 4
        tap(row(rv, pos).findViewById(R.id.tv_praise_count)); // a guest is sent to log in first
        Activity login = follow((Activity) tab.getContext());
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        until("login", login::isFinishing);
        until("the user's likes", () -> !row(rv, 4).findViewById(R.id.tv_praise_count).isEnabled()); // post 3, liked by user 1
        assertEquals("2", rowText(rv, pos, R.id.tv_praise_count));
        tap(row(rv, pos).findViewById(R.id.tv_praise_count));
        until("liked", () -> rows("praises", "PostId", 1).size() == 3);
        until("count", () -> "3".equals(rowText(rv, pos, R.id.tv_praise_count)));
        assertFalse(row(rv, pos).findViewById(R.id.tv_praise_count).isEnabled());
    }

    @Test
    public void c4_commentAndReplyFromTheFeed() {
        login();
        View tab = communityTab();
        RecyclerView rv = list(tab, R.id.rcl_view, 7);
        int pos = 5; // post 2, no comments
        tap(row(rv, pos).findViewById(R.id.tv_comment_count));
        sendComment("包吃住的很多");
        untilToast("评论成功");
        assertEquals(1, rows("comments", "PostId", 2).size());
        until("count", () -> "1".equals(rowText(rv, pos, R.id.tv_comment_count)));

        RecyclerView inline = row(rv, 6).findViewById(R.id.rcl_comment); // post 1: 小丽's "恭喜恭喜！" first
        TextView body = row(inline, 0).findViewById(R.id.tv_comment_name);
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) body.getText()).getSpans(0, body.length(), android.text.style.ClickableSpan.class);
        spans[spans.length - 1].onClick(body);
        sendComment("谢谢关心");
        until("reply", () -> rows("comments", "PostId", 1).size() == 3);
        Map<String, Object> reply = rows("comments", "PostId", 1).get(2);
        assertEquals("3", Db.s(reply.get("Touid")));
        assertEquals("小丽", reply.get("Toname"));
    }

    @Test
    public void c5_detailsShowThePostItsCommentsAndCountAView() {
        CommunityDetailsActivity d = open(CommunityDetailsActivity.class, extras("titleType", "社区", "title", "说说详情", "Id", "1"));
        until("post", () -> "今天入职星辰电子，环境不错！".equals(text(d, R.id.tv_content)));
        list(d, R.id.rcl_comment, 2);
        assertEquals("说说详情", text(d, R.id.tv_title));
        assertEquals(13, Db.i(backend.db.byId("posts", 1).get("Looks")));
    }

    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent<?> e) {
        events.add(e.getCode());
    }

    @Test
    public void c6_shareThroughWeChatAndQq() {
        CommunityDetailsActivity d = open(CommunityDetailsActivity.class, extras("titleType", "社区", "title", "说说详情", "Id", "1"));
        until("post", () -> !text(d, R.id.tv_content).isEmpty());
        click(d, R.id.iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.ll_weixin));
        assertFalse(share.isShowing());

        EventBus.getDefault().register(this);
        try {
            click(d, R.id.iv_share);
            tap(share.findViewById(R.id.ll_qq));
            org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(d).getNextStartedActivityForResult();
            assertEquals(10103, sent.requestCode);
            Intent send = sent.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/ShareJob/share1.html?id=1"));
            shadowOf(d).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
            until("share reported", () -> events.contains(6));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void c7_reportAPostWithTheCheckedReasons() {
        login();
        JuBaoActivity j = open(JuBaoActivity.class, extras("id", "3"));
        RecyclerView rv = list(j, R.id.rv_info, 4);
        tap(row(rv, 0).findViewById(R.id.ll_root_view));
        tap(row(rv, 2).findViewById(R.id.ll_root_view));
        click(j, R.id.tv_title_right);
        untilToast("举报成功");
        assertTrue(j.isFinishing());
        assertEquals("色情低俗;欺诈信息", rows("reports", "PostId", 3).get(0).get("Info"));
    }

    @Test
    public void c8_publishARecordWithPicturesShownBackFromTheServer() throws Exception {
        login();
        List<String> paths = pictures(2);
        FaBuActivity f = open(FaBuActivity.class);
        pick(f, paths);
        type(f, R.id.et_content, "宿舍照片");
        click(f, R.id.tv_title_right);
        until("posted", f::isFinishing);
        Map<String, Object> p = rows("posts", "Info", "宿舍照片").get(0);
        assertEquals(0, Db.i(p.get("Type")));
        assertEquals(2, ((List<?>) p.get("Imgs")).size());

        View tab = communityTab();
        RecyclerView rv = list(tab, R.id.rcl_view, 8);
        assertEquals("宿舍照片", rowText(rv, 0, R.id.tv_content));
        com.lzy.ninegrid.NineGridView grid = row(rv, 0).findViewById(R.id.nineGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    /** Saves n small pictures where the picker finds them. */
    private static List<String> pictures(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<String> out = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            File f = new File(dir, "p" + k + ".png");
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
            }
            out.add(f.getPath());
        }
        return out;
    }

    /** Taps the add tile, chooses the gallery and ticks every listed picture there. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult pick(Activity a, List<String> paths) {
        RecyclerView strip = a.findViewById(R.id.rcl_images);
        View tile = row(strip, strip.getAdapter().getItemCount() - 1).findViewById(R.id.imageviewadd);
        tap(tile);
        tap(dialogView().findViewById(R.id.tv_xiangce));
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, sent.intent);
        android.widget.ListView lv = findList(picker.getWindow().getDecorView());
        for (int k = 0; k < lv.getCount() && k < paths.size(); k++) lv.setItemChecked(k, true);
        tap(findText(picker.getWindow().getDecorView(), "完成"));
        shadowOf(a).receiveResult(sent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return sent;
    }

    private static android.widget.ListView findList(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                android.widget.ListView r = findList(((ViewGroup) v).getChildAt(k));
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void c9_topicListOpensATopic() {
        HuaTiActivity h = open(HuaTiActivity.class);
        RecyclerView rv = list(h, R.id.rcl_view, 3);
        tap(row(rv, 0));
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(HuatiDetailsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getExtras().get("id").toString());
    }

    @Test
    public void c10_topicShowsItsPosts() {
        HuatiDetailsListActivity h = open(HuatiDetailsListActivity.class, extras("id", "1"));
        RecyclerView rv = list(h, R.id.rcl_view, 1);
        assertEquals("#夜班生存指南#", text(h, R.id.tv_title_text));
        assertEquals("第一次上夜班，大家有什么建议吗？", rowText(rv, 0, R.id.tv_content));
    }

    @Test
    public void c11_postIntoATopic() {
        login();
        HuatiFaBuActivity f = open(HuatiFaBuActivity.class, extras("HTid", "2", "HTTitle", "我的面试故事"));
        assertEquals("#我的面试故事#", text(f, R.id.tv_huati_title));
        type(f, R.id.et_content, "面试很顺利");
        click(f, R.id.tv_title_right);
        until("posted", f::isFinishing);
        Map<String, Object> p = rows("posts", "Info", "面试很顺利").get(0);
        assertEquals("2", Db.s(p.get("HTid")));
        assertEquals(2, Db.i(p.get("Type")));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void c12_tipsListAndLikeATip() {
        login();
        MiJiActivity m = open(MiJiActivity.class);
        RecyclerView rv = list(m, R.id.rcl_view, 3);
        tap(row(rv, 1).findViewById(R.id.tv_zan_count));
        until("liked", () -> rows("praises", "TipId", 2).size() == 1);
        tap(row(rv, 0));
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(MijiDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getExtras().get("Id").toString());
    }

    @Test
    public void c13_readATipLikeAndComment() {
        login();
        MijiDetailsActivity m = open(MijiDetailsActivity.class, extras("Id", "2"));
        until("tip", () -> "如何看懂工资条".equals(text(m, R.id.tv_miji_title)));
        click(m, R.id.iv_dianzan);
        until("liked", () -> rows("praises", "TipId", 2).size() == 1);
        click(m, R.id.tv_chat);
        sendComment("学到了");
        until("comment", () -> rows("comments", "TipId", 2).size() == 1);
        list(m, R.id.rcl_comment, 1);
    }

    @Test
    public void c14_questionsListOpensAQuestion() {
        WenDaActivity w = open(WenDaActivity.class);
        RecyclerView rv = list(w, R.id.rcl_view, 3);
        tap(row(rv, 0));
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(WenDaDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getExtras().get("Id").toString());
    }

    @Test
    public void c15_answerAQuestionAndLikeAnAnswer() {
        login();
        WenDaDetailsActivity w = open(WenDaDetailsActivity.class, extras("title", "问答详情", "Id", "5"));
        RecyclerView rv = list(w, R.id.rcl_comment, 1);
        ChatKeyboardLayout kb = w.findViewById(R.id.kv_bar);
        kb.etInputArea.setText("电子厂工资高一些");
        tap(findText(kb, "发送"));
        until("answer", () -> rows("comments", "PostId", 5).size() == 2);
        list(w, R.id.rcl_comment, 2);
        tap(row(rv, 0).findViewById(R.id.tv_praise_count));
        until("answer liked", () -> rows("praises", "CommentId", 3).size() == 1);
    }

    @Test
    public void c16_hotPostsComeFirstByLikesAndComments() {
        ReYiActivity r = open(ReYiActivity.class);
        RecyclerView rv = list(r, R.id.rcl_view, 7);
        assertEquals("今天入职星辰电子，环境不错！", rowText(rv, 0, R.id.tv_content));
        tap(row(rv, 0));
        Intent next = shadowOf(r).getNextStartedActivity();
        assertEquals("热议", next.getStringExtra("titleType"));
        assertEquals("热议详情", next.getStringExtra("title"));
    }

    @Test
    public void c17_myPostsAndDeletingOne() {
        login();
        ReYiActivity r = open(ReYiActivity.class, extras("title", "我的说说", "user_id", "1"));
        RecyclerView rv = list(r, R.id.rcl_view, 2);
        tap(row(rv, 0).findViewById(R.id.tv_delete));
        tap(findText(dialogView(), "确定"));
        untilToast("已删除");
        list(r, R.id.rcl_view, 1);
        assertTrue(backend.db.byId("posts", 6) == null);

        ReYiActivity other = open(ReYiActivity.class, extras("title", "小丽的说说", "user_id", "3"));
        RecyclerView orv = list(other, R.id.rcl_view, 2);
        assertFalse(row(orv, 0).findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void c18_searchPostsAndLikeOneInItsDetails() {
        login();
        SearchCommunityActivity s = open(SearchCommunityActivity.class);
        type(s, R.id.et_content, "夜班");
        click(s, R.id.tv_righttext);
        RecyclerView rv = list(s, R.id.rcl_view, 2);
        tap(row(rv, 0));
        CommunityDetailsActivity d = (CommunityDetailsActivity) follow(s);
        until("post", () -> "夜班补贴一般怎么算？".equals(text(d, R.id.tv_content)));
        click(d, R.id.iv_dianzan);
        until("liked", () -> rows("praises", "PostId", 7).size() == 1);
        until("count", () -> "1".equals(text(d, R.id.tv_praise_count)));
    }

    @Test
    public void c19_playAVideoAsksFirstOnMobileData() {
        VideoPlayActivity v = open(VideoPlayActivity.class, extras("videoUrl", "http://" + backend.host() + "/files/v.mp4",
                "videoImageUrl", "http://" + backend.host() + "/logo.png"));
        cn.jzvd.JzvdStd player = v.findViewById(R.id.videoplayer);
        assertNotNull(player.jzDataSource);
        assertEquals("http://" + backend.host() + "/files/v.mp4", player.jzDataSource.getCurrentUrl().toString());
        assertNotNull(findText(dialogView(), "你当前正在使用移动网络，继续播放将消耗流量，是否继续？"));

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) v.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open(VideoPlayActivity.class, extras("videoUrl", "http://" + backend.host() + "/files/v.mp4"));
        untilToast("当前无网络连接");
    }

    // ---- rules and checks ----

    @Test
    public void emptyPostOrCommentIsRefused() {
        login();
        FaBuActivity f = open(FaBuActivity.class);
        click(f, R.id.tv_title_right);
        untilToast("请输入内容");
        HuatiFaBuActivity h = open(HuatiFaBuActivity.class, extras("HTid", "1", "HTTitle", "夜班生存指南"));
        afterToast();
        click(h, R.id.tv_title_right);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CommunityDetailsActivity d = open(CommunityDetailsActivity.class, extras("titleType", "社区", "title", "说说详情", "Id", "2"));
        click(d, R.id.tv_chat);
        ShadowToast.reset();
        afterToast();
        sendComment("");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(5, backend.db.table("comments").size());
        assertEquals(7, backend.db.table("posts").size());
    }

    @Test
    public void aSearchWithoutResultsClearsTheEarlierResults() {
        SearchCommunityActivity s = open(SearchCommunityActivity.class);
        type(s, R.id.et_content, "夜班");
        click(s, R.id.tv_righttext);
        RecyclerView rv = list(s, R.id.rcl_view, 2);
        type(s, R.id.et_content, "没有这样的帖子");
        click(s, R.id.tv_righttext);
        settle();
        assertEquals("rows on screen", 0, rv.getChildCount());
        assertTrue(s.findViewById(R.id.ll_null).isShown());
    }

    @Test
    public void emptySearchIsRefused() {
        SearchCommunityActivity s = open(SearchCommunityActivity.class);
        click(s, R.id.tv_righttext);
        untilToast("请输入搜索关键字");
    }

    @Test
    public void likingTwiceCountsOnceAndLikedControlsAreOff() {
        login();
        CommunityDetailsActivity d = open(CommunityDetailsActivity.class, extras("titleType", "热议", "title", "热议详情", "Id", "3"));
        until("post", () -> !text(d, R.id.tv_content).isEmpty());
        assertEquals("1", text(d, R.id.tv_praise_count));
        assertFalse(d.findViewById(R.id.iv_dianzan).isEnabled());
        CommunityDetailsActivity d2 = open(CommunityDetailsActivity.class, extras("titleType", "社区", "title", "说说详情", "Id", "2"));
        until("post", () -> !text(d2, R.id.tv_content).isEmpty());
        click(d2, R.id.iv_dianzan);
        until("liked", () -> "1".equals(text(d2, R.id.tv_praise_count)));
        assertFalse(d2.findViewById(R.id.iv_dianzan).isEnabled());
        assertFalse(d2.findViewById(R.id.tv_praise_count).isEnabled());
        CommunityDetailsActivity again = open(CommunityDetailsActivity.class, extras("titleType", "社区", "title", "说说详情", "Id", "2"));
        until("post", () -> "1".equals(text(again, R.id.tv_praise_count)));
        assertFalse(again.findViewById(R.id.iv_dianzan).isEnabled());
        assertEquals(1, rows("praises", "PostId", 2).size());
    }

    @Test
    public void reportWithNoReasonCheckedIsRefused() {
        login();
        JuBaoActivity j = open(JuBaoActivity.class, extras("id", "3"));
        RecyclerView rv = list(j, R.id.rv_info, 4);
        click(j, R.id.tv_title_right);
        untilToast("请选择举报类型");
        View r = row(rv, 1).findViewById(R.id.ll_root_view);
        tap(r);
        tap(r);
        ShadowToast.reset();
        afterToast();
        click(j, R.id.tv_title_right);
        untilToast("请选择举报类型");
        assertFalse(j.isFinishing());
        assertTrue(backend.db.table("reports").isEmpty());
    }

    @Test
    public void atMostSixPictures() throws Exception {
        login();
        List<String> paths = pictures(6);
        FaBuActivity f = open(FaBuActivity.class);
        org.robolectric.shadows.ShadowActivity.IntentForResult first = pick(f, paths);
        RecyclerView strip = f.findViewById(R.id.rcl_images);
        until("six pictures", () -> strip.getAdapter().getItemCount() == 6);
        shadowOf(f).receiveResult(first.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picture_paths", new ArrayList<>(paths.subList(0, 1)))
                        .putStringArrayListExtra("picture_types", new ArrayList<>(java.util.Collections.singletonList("image/png"))));
        untilToast("最多只能添加6张图片");
        assertEquals(6, strip.getAdapter().getItemCount());
    }
}
