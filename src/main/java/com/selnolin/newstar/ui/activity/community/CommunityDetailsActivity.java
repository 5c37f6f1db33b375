/*
 * Shows one community post: the author header, its images or video cover, a praise counter with
 * the list of likers, and a paged list of comments that arrive in the same details response.
 * initData reads the post id, title and category from the launching bundle and wires the click
 * handlers. initRefresh then builds the adapter and fetches page one. Pull-to-refresh, load-more
 * and a successful comment post all call httpGetDetailsData, and the shared index and isRefresh
 * fields decide whether the header is redrawn and how the refresh layout is finished. Praising
 * updates counts locally and posts an EventBus message keyed by the category, and the share dialog
 * is built lazily from the loaded post.
 */
package com.selnolin.newstar.ui.activity.community;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.CommunityDetailsEntity;
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.PraiseListBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.message.FriendDetailsActivity;
import com.selnolin.newstar.ui.adapter.CommentListAdapter;
import com.selnolin.newstar.ui.dialog.CommentEditDialog;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.ui.views.LikesView;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.ShareUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区详情
 */

public class CommunityDetailsActivity extends BaseActivity {
    private static final String TAG = "CommunityDetailsActivit";
    //变量
    String Id;
    /**
     * Created at most once in initView and handed to the QQ share helpers.
     */
    private Tencent mTencent;

    private LinearLayout ll_root, llTitle;
    private TextView tv_title_right;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    //头布局
    private CircleImageView iv_head;
    private ImageView iv_video_fengmian;
    private TextView tv_name;
    private ImageView iv_sex;
    private TextView tv_content;
    private NineGridView nineGridLayout;
    private RelativeLayout rl_video;
    TextView tv_chat;
    private TextView tv_count;
    private TextView tv_praise_count, tv_comment_count;
    private ImageView iv_dianzan, iv_share;

    private LikesView likesView;
    /**
     * One-based comment page number sent with each details request. Load-more increments it,
     * refresh and a successful comment reset it to 1, and a failed later page steps it back.
     */
    private int index = 1;
    /**
     * Backing list shared with dataListAdapter; it is cleared before any reload from page one so
     * pages append in order.
     */
    List<GetCommentListBean> dataAllList = new ArrayList<>();
    CommentListAdapter dataListAdapter;

    /**
     * True only while a pull-to-refresh is running; it stops page one from redrawing the header in
     * that case.
     */
    boolean isRefresh = false;
    /**
     * Last details payload. It stays null until the first response with code "1" arrives, which is
     * why the share click checks it.
     */
    CommunityDetailsEntity.DataBean communityDetailsDataBean;
    /**
     * Held so onResume can remove the previous listener before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * "0" for a top-level comment, or the uid of the commenter being replied to;
     * httpSendDataComment reads it when the request is built.
     */
    String ToUid = "0";
    String name = "";
    String title;
    String titleType = "";

    /**
     * A new dialog is created on every tap; the field keeps the latest one so the back key, onStop
     * and the layout listener can close it.
     */
    CommentEditDialog commentEditDialog;//评论弹框
    /**
     * Seeded from the server in setDataDetails, then moved by one on each praise response; a
     * pull-to-refresh does not reseed it because the header is skipped.
     */
    int praiseCount = 0;

    /**
     * Unsent draft carried between dialog openings and passed to each new CommentEditDialog; it is
     * cleared after a successful send.
     */
    private String contentString = "";

    /**
     * Filled from the bundle's "PraiseList" at start; the praise handler only ever appends to it.
     */
    private List<PraiseListBean> praiseListBeanList = new ArrayList<>();

    //分享
    private Dialog shareDialog; //社区分享
    String shareContent;
    String shareUrl;
    String shareTitle;
    String shareLogo = "http://" + HttpConfig.YUMING + "/logo.png";

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ll_root = findViewById(R.id.ll_root);

        llTitle = findViewById(R.id.ll_title);
        tv_title_right = findViewById(R.id.tv_title_right);

        refreshLayout = findViewById(R.id.refreshLayout);
        rcl_view = findViewById(R.id.rcl_comment);

        //头布局
        iv_head = findViewById(R.id.iv_head);
        iv_video_fengmian = findViewById(R.id.iv_video_fengmian);
        tv_name = findViewById(R.id.tv_name);
        iv_sex = findViewById(R.id.iv_sex);
        tv_content = findViewById(R.id.tv_content);
        nineGridLayout = findViewById(R.id.nineGrid);
        rl_video = findViewById(R.id.rl_video);
        tv_chat = findViewById(R.id.tv_chat);
        tv_count = findViewById(R.id.tv_count);
        tv_praise_count = findViewById(R.id.tv_praise_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        iv_dianzan = findViewById(R.id.iv_dianzan);
        iv_share = findViewById(R.id.iv_share);
        likesView = findViewById(R.id.likes);
        changeTitle("说说详情");
        changeTitleRight("举报");
        // The instance is made only when absent, so repeated initView calls reuse it.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", CommunityDetailsActivity.this);
        }
    }

    @Override
    public void initData() {
        // All three values come from the bundle built by the launching screen; title also replaces
        // the text set by initView.
        Id = getBundle().getString("Id");
        title = getBundle().getString("title");
        titleType = getBundle().getString("titleType");
        changeTitle(title);
        llTitle.setOnClickListener(this);
        iv_dianzan.setOnClickListener(this);
        tv_praise_count.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        rl_video.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user id or "0" counts as logged out and opens LoginActivity instead of
                // the dialog.
                if (!TextUtils.isEmpty(HttpConfig.getUserId()) && !HttpConfig.getUserId().equals("0")) {
                    //弹出评论的弹框
                    commentEditDialog = new CommentEditDialog(CommunityDetailsActivity.this, "说点什么吧..", contentString);
                    commentEditDialog.show();
                    commentEditDialog.setDialogViewListener(new CommentEditDialog.DialogViewListener() {
                        @Override
                        public void onListSureClick(View view, String content) {
                            // Reset so a top-level comment is not sent as a reply to whoever was
                            // last tapped in the list.
                            ToUid = "0";
                            httpSendDataComment(content);
                        }

                        @Override
                        public void onSaveContent(View view, String content) {
                            contentString = content;
                            // The draft is mirrored into the input stub so the user sees unsent
                            // text after the dialog closes.
                            tv_chat.setText(content);

                        }
                    });
                } else {
                    startActivity(new Intent(CommunityDetailsActivity.this, LoginActivity.class));
                }
            }
        });

        // A missing or empty list leaves praiseListBeanList empty, and the likes strip is then
        // hidden.
        List<PraiseListBean> list = (List<PraiseListBean>) getBundle().getSerializable("PraiseList");
        if (list != null && list.size() > 0) {
            praiseListBeanList.addAll(list);
        }

        likesView.setVisibility(praiseListBeanList.isEmpty() ? View.GONE : View.VISIBLE);
        likesView.setList(praiseListBeanList);
        likesView.notifyDataSetChanged();
        likesView.setListener(new LikesView.onItemClickListener() {
            @Override
            public void onItemClick(PraiseListBean item) {
                Bundle bundle = new Bundle();
                bundle.putString("FriendId", item.getFriendid());
                startBundleActivity(FriendDetailsActivity.class, bundle);
            }
        });

        // Must come after the listeners are wired, because it starts the first request.
        initRefresh();
    }

    /**
     * Does nothing when no dialog has been made yet or it is already hidden; onStop, the layout
     * listener and the comment send path all rely on that.
     */
    private void cancleCommentEditDialog() {
        if (commentEditDialog != null && commentEditDialog.isShowing()) {
            commentEditDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment dialog and only otherwise finishes; the key is
        // consumed either way.
        if (keyCode == event.KEYCODE_BACK) {
            if (commentEditDialog != null && commentEditDialog.isShowing()) {
                commentEditDialog.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initRefresh() {
        // Load-more runs only on a user drag, never automatically at the list end.
        refreshLayout.setEnableAutoLoadMore(false);//是否开启自动加载
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is appended; isRefresh is false so the header stays as it is.
                index++;
                isRefresh = false;
                httpGetDetailsData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                isRefresh = true;
                // Clearing and notifying before the request keeps old rows from mixing with the
                // new page one, and setNoMoreData(false) re-enables load-more after an earlier "no
                // more" state.
                dataAllList.clear();
                dataListAdapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                httpGetDetailsData();
            }
        });

        // The adapter must exist before httpGetDetailsData, because doWork notifies it.
        initDataAdapter();
        httpGetDetailsData();

    }

    /**
     * index tells which gesture is in flight: 1 means refresh, anything larger means load-more.
     */
    private void refreshSuccess() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * On page one an empty result still ends as a normal refresh; only a later page marks the
     * footer as out of data.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * On a failed load-more the page number is rolled back, e.g. a failure on page 3 leaves index
     * at 2 so the next drag asks for 3 again.
     */
    private void refreshError() {
        if (index == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            index--;
        }
    }

    /**
     * 获取详情的数据
     */
    private void httpGetDetailsData() {
        // One action returns both the post fields and the comment page selected by "index".
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_ShuoShuoInfo);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Id", Id);
        mRequest.add("index", index);
        Log.e(TAG, "uid: " + HttpConfig.getUserId());


        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityDetailsEntity>(true, CommunityDetailsEntity.class) {
            @Override
            public void doWork(CommunityDetailsEntity entity, String resultCode) {
                // Always called first when a response is parsed, so the refresh or load-more
                // animation ends; refreshNoData or refreshError may then finish it again with a
                // different state.
                refreshSuccess();
                if (TextUtils.equals("1", resultCode)) {
                    communityDetailsDataBean = entity.getData();

                    // The header is drawn from page one only outside pull-to-refresh, i.e. on the
                    // first load and after a comment is sent.
                    if (index == 1 && !isRefresh) {
                        setDataDetails();
                    }

                    List<GetCommentListBean> dataList = communityDetailsDataBean.getGetCommentList();
                    // An empty comment page on a later load marks the footer as having no more
                    // data.
                    if (dataList.size() > 0) {
                        dataAllList.addAll(dataList);
                        dataListAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }

                } else if (TextUtils.equals("0", resultCode)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // A transport failure goes through the same rollback as a bad result code.
                refreshError();
            }
        }, true, false);
    }

    /**
     * Fills the header from communityDetailsDataBean, so it must only run after that field is set.
     */
    private void setDataDetails() {

        GlideUtils.loadImageViewUser(mContext, communityDetailsDataBean.getHead(), iv_head);
        tv_name.setText(communityDetailsDataBean.getNick());
        String sex = communityDetailsDataBean.getSex();
        // A value matching neither branch falls back to the same icon as the first branch.
        if (sex.equals("男")) {
            iv_sex.setImageResource(R.mipmap.man);
        } else if (sex.equals("女")) {
            iv_sex.setImageResource(R.mipmap.woman);
        } else {
            iv_sex.setImageResource(R.mipmap.man);
        }
        tv_content.setText(communityDetailsDataBean.getInfo());
        praiseCount = communityDetailsDataBean.getPraise();
        tv_count.setText(communityDetailsDataBean.getLooksCount() + "");

        tv_praise_count.setText(praiseCount + "");
        tv_comment_count.setText(communityDetailsDataBean.getCommentCount() + "");
        int isPraise = communityDetailsDataBean.getIsPraise();
        // 0 means the user has not praised and the buttons stay tappable; 1 disables them. Any
        // other value leaves both enabled state and icons as they were.
        if (isPraise == 0) {
            tv_praise_count.setEnabled(true);
            iv_dianzan.setEnabled(true);
            praiseNo();
        } else if (isPraise == 1) {
            tv_praise_count.setEnabled(false);
            iv_dianzan.setEnabled(false);
            praiseAdd();
        }
        int isVoide = communityDetailsDataBean.getIsVoide();
        // 0 shows the image grid, and 1 shows the video cover whose click later plays the first
        // imgs entry. Any other value changes neither view.
        if (isVoide == 0) {
            nineGridLayout.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            initNineGridView(nineGridLayout, communityDetailsDataBean.getImgs());
        } else if (isVoide == 1) {
            nineGridLayout.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            GlideUtils.loadImageViewBlack(this, communityDetailsDataBean.getP_Fengmian(), iv_video_fengmian);
        }

    }


    /**
     * 填充图片的适配器
     *
     * @param nineGridLayout
     * @param list
     */
    private void initNineGridView(NineGridView nineGridLayout, List<String> list) {

        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        if (list != null) {
            for (String imgUrl : list) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imgUrl);
                info.setBigImageUrl(imgUrl);
                imageInfo.add(info);
            }
        }

        nineGridLayout.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

    }

    /**
     * The adapter wraps dataAllList directly, so every later change to that list only needs a
     * notify call.
     */
    private void initDataAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);

        dataListAdapter = new CommentListAdapter(mContext, R.layout.item_comment_list, dataAllList);
        rcl_view.setAdapter(dataListAdapter);
        //关闭recyclerView的自动滑动
        rcl_view.setNestedScrollingEnabled(false);

        //子评论以及头像的接口回调
        dataListAdapter.setViewListener(new CommentListAdapter.OnClickViewListener() {
            @Override
            public void onClickChildComment(int position) {
                // The reply target is recorded on tap, even before the login check, and stays in
                // ToUid until the next tap or a top-level comment.
                ToUid = dataAllList.get(position).getUid() + "";
                name = dataAllList.get(position).getNick();

                if (!TextUtils.isEmpty(HttpConfig.getUserId()) && !HttpConfig.getUserId().equals("0")) {
                    //弹出评论的弹框
                    commentEditDialog = new CommentEditDialog(CommunityDetailsActivity.this, "回复@" + name + "：", contentString);
                    commentEditDialog.show();
                    commentEditDialog.setDialogViewListener(new CommentEditDialog.DialogViewListener() {
                        @Override
                        public void onListSureClick(View view, String content) {

                            httpSendDataComment(content);
                        }

                        @Override
                        public void onSaveContent(View view, String content) {
                            // Unlike the top-level dialog, the reply draft is kept but not copied
                            // into tv_chat.
                            contentString = content;
                        }
                    });
                } else {
                    startActivity(new Intent(CommunityDetailsActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void onClickVideoUserinfo(int position) {
                Bundle bundle = new Bundle();
                // The commenter's numeric uid is turned into a String for the friend screen.
                bundle.putString("FriendId", dataAllList.get(position).getUid() + "");
                startBundleActivity(FriendDetailsActivity.class, bundle);
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;


            case R.id.iv_dianzan:
            case R.id.tv_praise_count:
                // These branches test login through PropertyUtil, while the comment paths test
                // HttpConfig's user id.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // The same request both praises and un-praises; the response says which state
                // resulted.
                httpPriase(Id);
                break;

            case R.id.tv_title_right:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", Id);
                startBundleActivity(JuBaoActivity.class, bundle);
                break;
            case R.id.iv_share:
                // Sharing is ignored until details load, because initShareDialog reads the post
                // text.
                if (communityDetailsDataBean == null) {
                    break;
                }
                SpUtils.putData(MyApp.getInstance(), "1", "1");
                //弹框
                if (shareDialog == null) {
                    initShareDialog();
                }
                shareDialog.show();
                break;

            case R.id.rl_video:
                // Only video posts react; the video URL is the first imgs entry and the cover
                // comes from the same payload.
                if (communityDetailsDataBean.getIsVoide() == 1) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("videoUrl", communityDetailsDataBean.getImgs().get(0));
                    bundle1.putString("videoImageUrl", communityDetailsDataBean.getP_Fengmian());
                    startBundleActivity(VideoPlayActivity.class, bundle1);
                }

                break;
        }
    }

    /**
     * 点赞或取消
     *
     * @param id
     */
    private void httpPriase(String id) {
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Praise);
        mRequest.add("id", id);
        mRequest.add("type", "1");
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity entity, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    // 0 取消了赞  1 赞
                    int type = entity.getData().getIsZan();
                    // The category from the bundle picks the event code; any other category posts
                    // no event.
                    switch (titleType) {
                        case "热议":
                            EventBus.getDefault().post(new MessageEvent<>(8003, type));
                            break;
                        case "社区":
                            EventBus.getDefault().post(new MessageEvent<>(8004, type));
                            break;
                        case "话题":
                            EventBus.getDefault().post(new MessageEvent<>(8005, type));
                            break;
                    }

                    // Example: with praiseCount 5, a response of 1 gives 6 and disables both
                    // buttons, while a response of 0 gives 4 and re-enables them.
                    if (type == 0) {//取消点赞
                        tv_praise_count.setEnabled(true);
                        iv_dianzan.setEnabled(true);
                        //点赞数-1
                        praiseCount--;
                        praiseNo();

                    } else if (type == 1) {//点赞成功
                        tv_praise_count.setEnabled(false);
                        iv_dianzan.setEnabled(false);
                        //点赞数+1
                        praiseCount++;
                        praiseAdd();
                        //给下方的点赞列表添加数据源
                        PraiseListBean listBean = new PraiseListBean();
                        listBean.setFriendid(HttpConfig.getUserId());
                        listBean.setFriendname(SpUtils.getString(CommunityDetailsActivity.this, "U_nick", ""));
                        // The current user is added using the nickname stored in preferences under
                        // "U_nick", so the strip updates without a reload.
                        praiseListBeanList.add(listBean);
                        likesView.notifyDataSetChanged();
                        likesView.setVisibility(praiseListBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }, true, true);
    }

    /**
     * setBounds is needed because setCompoundDrawables draws with the drawable's own bounds, which
     * are empty until set.
     */
    private void praiseAdd() {
        iv_dianzan.setImageResource(R.mipmap.dianzan2);
        Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.dianzan);
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        tv_praise_count.setCompoundDrawables(drawableLeft, null, null, null);
        tv_praise_count.setText(praiseCount + "");
    }

    /**
     * Mirrors praiseAdd with the unfilled icons; both rewrite the count text from praiseCount.
     */
    private void praiseNo() {
        iv_dianzan.setImageResource(R.mipmap.dianzan2_no);
        Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.dianzan_no);
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        tv_praise_count.setCompoundDrawables(drawableLeft, null, null, null);
        tv_praise_count.setText(praiseCount + "");
    }

    /**
     * Posts a comment on this post, addressed to ToUid as chosen by the caller, then reloads the
     * comment list from page one.
     */
    private void httpSendDataComment(String commentContent) {
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Action_Reply);
        mRequest.add("ToUid", ToUid);
        mRequest.add("Id", Id);
        mRequest.add("info", commentContent);
        mRequest.add("type", "1");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityDetailsEntity>(true, CommunityDetailsEntity.class) {
            @Override
            public void doWork(CommunityDetailsEntity entity, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    // On success the draft is cleared and paging is reset as in a refresh, but
                    // isRefresh is false so the header, with its comment count, is redrawn as
                    // well.
                    contentString = "";
                    cancleCommentEditDialog();
                    index = 1;
                    isRefresh = false;
                    dataAllList.clear();
                    dataListAdapter.notifyDataSetChanged();
                    refreshLayout.setNoMoreData(false);
                    // Empties the text of the latest dialog so it is not shown again if the same
                    // instance is reopened.
                    commentEditDialog.clearText();
                    httpGetDetailsData();
                }


            }
        }, true, false);
    }

    /**
     * Builds a full-width dialog anchored at the bottom with four share targets and a close
     * button; all targets share the URL, title and text set here.
     */
    private void initShareDialog() {
        shareDialog = new Dialog(mContext, R.style.CustomDialog);
        View contentView = View.inflate(mContext, R.layout.dialog_share, null);
        LinearLayout llWeixin = contentView.findViewById(R.id.ll_weixin);
        LinearLayout pengyouquanLayout = contentView.findViewById(R.id.ll_weixin_pengyouquan);
        LinearLayout llQq = contentView.findViewById(R.id.ll_qq);
        LinearLayout qqKongjianLayout = contentView.findViewById(R.id.ll_qq_kongjian);
        ImageView mCancel = contentView.findViewById(R.id.iv_close);

        shareDialog.setContentView(contentView);
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;    //高度
        dialogWindow.setAttributes(p);     //设置生效

        // The share link carries the post id; the title and body are both the post text.
        shareUrl = "http://" + HttpConfig.YUMING + "/ShareJob/share1.html?id=" + Id;
        shareTitle = communityDetailsDataBean.getInfo();
        shareContent = communityDetailsDataBean.getInfo();


        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 社区分享微信
                shareDialog.dismiss();
                // The two WeChat options differ only in the final argument, 0 here and 1 below.
                ShareUtils.wxShareUrl(getApplicationContext(), shareUrl, shareTitle, shareContent, 0);
            }
        });
        pengyouquanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 社区分享朋友圈
                shareDialog.dismiss();
                ShareUtils.wxShareUrl(getApplicationContext(), shareUrl, shareTitle, shareContent, 1);
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //社区
                shareDialog.dismiss();
                // Both QQ options pass the same arguments plus the fixed logo URL.
                ShareUtils.qqShareUrl(mTencent, CommunityDetailsActivity.this, shareTitle, shareUrl, shareContent, shareLogo);

            }
        });
        qqKongjianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //社区
                shareDialog.dismiss();
                ShareUtils.qqzonedata(mTencent, CommunityDetailsActivity.this, shareTitle, shareUrl, shareContent, shareLogo);

            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing only when showing makes repeated taps harmless.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and resume, paired with the page end and pause in onPause.
        MobclickAgent.onPageStart("社区详情");
        MobclickAgent.onResume(this);

        // Each onResume replaces the listener that the one before registered.
        // Its job is to close the comment dialog once the soft keyboard has gone.
        if (globalLayoutListener != null) {
            ll_root.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                ll_root.getWindowVisibleDisplayFrame(r);
                // Example: with root height 2000 and visible frame 1500, the ratio 0.75 counts as
                // keyboard shown; at 1900 the ratio 0.95 counts as hidden and the dialog is
                // closed.
                int visibleHeight = r.bottom - r.top;
                int height = ll_root.getHeight();

                boolean isKeyboardShowing = visibleHeight / (double) height < 0.80D;
                if (!isKeyboardShowing) {
                    cancleCommentEditDialog();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("社区详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog whenever the activity leaves the screen, so no dialog remains when the
        // user returns.
        cancleCommentEditDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request most recently assigned to mRequest is cancelled.
        if (mRequest != null) mRequest.cancel();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes with RESULT_OK are forwarded to the share helper; other
        // results are left alone.
        if (requestCode == 10103 || requestCode == 10104) {//QQ分享
            if (resultCode == RESULT_OK) {
                ShareUtils.shareListener(requestCode, resultCode, data);
            }
        }

    }
}
