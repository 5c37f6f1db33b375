/*
 * Shows one detail post: its title, date, HTML body, praise state and a paged comment list, and
 * lets the user comment, praise, report and share it. initData reads the post Id and wires the
 * listeners, then initRefresh builds the adapter and starts the first load. httpGetDetailsData
 * fetches details and one page of comments in a single request. The refresh helpers then settle
 * the pull-refresh and empty-state views. The fields index, isRefresh and isLoading are the shared
 * paging state. Each pull, load-more or posted comment sets them before calling
 * httpGetDetailsData, and refreshError reads index to undo a failed page.
 */
package com.selnolin.newstar.ui.activity.community;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.CommunityDetailsEntity;
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MijiDetailsEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.adapter.CommentListDetailsAdapter;
import com.selnolin.newstar.ui.dialog.CommentEditDialog;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.ShareUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.tauth.Tencent;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MijiDetailsActivity extends BaseActivity {

    private LinearLayout ll_root;
    private LinearLayout llTitle;
    private TextView tv_title_right;
    private android.widget.ImageView iv_share;
    private android.widget.ImageView iv_dianzan;
    private android.support.v7.widget.RecyclerView rcl_view;
    private android.widget.LinearLayout ll_null;
    private android.widget.TextView tv_miji_title;
    private android.widget.TextView tv_time;
    private android.webkit.WebView web_basic_situation;
    TextView tv_chat;
    private Dialog shareDialog;
    CommentEditDialog commentEditDialog;

    private SmartRefreshLayout refreshLayout;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Passed as the last argument to every details request. It is true only for the first
     * automatic load; after any pull-refresh or load-more it stays false.
     */
    private boolean isLoading = true;
    /**
     * The 1-based comment page to request; page 1 also replaces the header details and clears the
     * list.
     */
    private int index = 1;
    CommentListDetailsAdapter dataListAdapter;
    /**
     * The same list instance is handed to the adapter in initDataAdapter, so it is mutated in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    List<GetCommentListBean> dataAllList = new ArrayList<>();
    String Id;

    boolean isRefresh = false;
    /**
     * Sent as ToUid with each new comment; the comment box resets it to "0" before sending.
     */
    String ToUid = "0";

    String name = "";
    int praiseCount = 0;

    /**
     * Draft text from the comment dialog, fed back into the next dialog so an unsent comment
     * survives closing it.
     */
    private String contentString = "";
    /**
     * Null until the first successful details response; the share button checks it before building
     * the share dialog, which reads its title.
     */
    MijiDetailsEntity.DataBean mijiDetailsEntity;


    private Tencent mTencent;
    String shareContent, shareTitle, shareUrl;
    /**
     * Logo URL handed to the QQ and Qzone share calls, built from the same host as shareUrl.
     */
    String shareLogo = "http://" + HttpConfig.YUMING + "/logo.png";

    @Override
    public int getLayoutId() {
        return R.layout.activity_miji_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_comment);

        tv_miji_title = (TextView) findViewById(R.id.tv_miji_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
        web_basic_situation = (WebView) findViewById(R.id.web_basic_situation);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        // Tapping the no-comments placeholder re-requests the current page.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpGetDetailsData();
            }
        });

        changeTitle("秘籍详情");
        changeTitleRight("举报");

        // Created once per activity instance; the share callbacks and onActivityResult rely on
        // this instance.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MijiDetailsActivity.this);
        }


    }

    /**
     * 刷新无数据
     */
    private void refreshNoData() {
        // Page 1 with nothing to show ends any pull-refresh and swaps the loading view for the
        // no-comments placeholder. A later page instead marks the footer as having no more data,
        // which onRefresh and a posted comment later clear.
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 刷新成功
     */
    private void refreshSuccess() {
        // For page 1, a pull-refresh only needs its header closed, while the first load also hides
        // the full-screen loading view and the placeholder. Later pages close the load-more
        // footer.
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }


    /**
     * 刷新失败
     */
    private void refreshError() {
        // A failed first load shows the network-error layout, whose click handler retries; a
        // failed pull-refresh keeps the current content.
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }

        } else {
            // Rolls the page back so the next load-more asks for the same page again. For example,
            // page 3 fails, index returns to 2, and the next pull raises it back to 3.
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void refreshHide() {
        // Acts only on the first, non-pull load of page 1, the only case where the full-screen
        // state is showing.
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // The post id comes from the launching bundle under "Id" and is sent with every details,
        // praise and comment request.
        Id = getBundle().getString("Id");
        llTitle.setOnClickListener(this);
        iv_dianzan.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        // Hidden here after initView labelled it, so the report action starts hidden.
        tv_title_right.setVisibility(View.GONE);

        emptyLayoutAdd();

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpGetDetailsData();
            }
        });

        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user id or "0" counts as logged out and sends the user to login instead
                // of opening the box.
                if (TextUtils.isEmpty(HttpConfig.getUserId()) || HttpConfig.getUserId().equals("0")) {
                    startActivity(new Intent(MijiDetailsActivity.this, LoginActivity.class));
                } else {
                    // A new dialog is made on each tap, seeded with the saved draft in
                    // contentString.
                    commentEditDialog = new CommentEditDialog(MijiDetailsActivity.this, "说点什么吧..", contentString);
                    commentEditDialog.show();
                    commentEditDialog.setDialogViewListener(new CommentEditDialog.DialogViewListener() {
                        @Override
                        public void onListSureClick(View view, String commentinfo) {
                            ToUid = "0";
                            httpSendDataComment(commentinfo);
                        }

                        @Override
                        public void onSaveContent(View view, String content) {
                            contentString = content;
                            tv_chat.setText(content);
                        }
                    });

                }
            }
        });
        // Must run after emptyLayoutAdd, since the first load in initRefresh sets the empty layout
        // to its loading state.
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);   //是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page and marks the request as neither a pull-refresh
                // nor the first load.
                index++;
                isRefresh = false;
                isLoading = false;
                httpGetDetailsData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is replaced when page 1 arrives, so a failed refresh keeps what is shown.
                // setNoMoreData(false) turns the footer back on after an earlier "no more data".
                index = 1;
                isLoading = false;
                isRefresh = true;
                refreshlayout.setNoMoreData(false);
                httpGetDetailsData();
            }
        });
        // The adapter is created before the first request so doWork can notify it.
        initDataAdapter();
        httpGetDetailsData();
    }

    /**
     * 获取详情和评论列表
     */
    private void httpGetDetailsData() {
        // The full-screen loading view appears only for the first page when no pull-refresh header
        // is already showing.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.JobSecretInfo);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Id", Id);
        // The server pages comments by this index; details come back on every page, but they are
        // only applied to the views on page 1.
        mRequest.add("index", index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MijiDetailsEntity>(true, MijiDetailsEntity.class) {
            @Override
            public void doWork(MijiDetailsEntity jsonObject, String info) {
                // info "1" is success with data, "0" is treated as no data, and any other value as
                // an error.
                if (TextUtils.equals("1", info)) {
                    mijiDetailsEntity = jsonObject.getData();

                    // Page 1 clears the old comments and refreshes the header fields. A failed
                    // refresh never reaches this, so the old list stays on screen.
                    if (index == 1) {
                        dataAllList.clear();
                        dataListAdapter.notifyDataSetChanged();
                        setDataDetails();
                    }
                    // Called before the size check, so an empty page 1 runs refreshSuccess and
                    // then refreshNoData. The no-comments placeholder is therefore hidden and then
                    // shown again.
                    refreshSuccess();
                    List<GetCommentListBean> data = mijiDetailsEntity.getGetCommentList();
                    if (data.size() > 0) {
                        dataAllList.addAll(data);
                        dataListAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", info)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Network failures go through the shared error path, which rolls back index on a
                // load-more.
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                refreshError();
            }
        }, true, isLoading);

    }


    private void setDataDetails() {
        tv_miji_title.setText(mijiDetailsEntity.getTitle());
        tv_time.setText(mijiDetailsEntity.getDate());
        setWebText(web_basic_situation, mijiDetailsEntity.getDescribe());

        // 1 means this user already praised the post, so the button is disabled; other values than
        // 0 or 1 leave the button as it was.
        int isPraise = mijiDetailsEntity.getIsPraise();
        if (isPraise == 0){
            iv_dianzan.setEnabled(true);
            iv_dianzan.setImageResource(R.mipmap.dianzan2_no);
        } else if (isPraise == 1){
            iv_dianzan.setEnabled(false);
            iv_dianzan.setImageResource(R.mipmap.dianzan2);
        }
    }

    /**
     * 给webview设置数据
     */
    private void setWebText(WebView webView, String text) {
        // The HTML is loaded with no base URL, so relative links and images in the body have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        // Returning true after loading the URL here keeps tapped links inside this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 设置adapter
     */
    private void initDataAdapter() {
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);
        dataListAdapter = new CommentListDetailsAdapter(mContext, R.layout.item_comment_list_details, dataAllList);
        dataListAdapter.setType(0);
        rcl_view.setAdapter(dataListAdapter);
        // Nested scrolling is turned off so the list scrolls together with the surrounding layout
        // rather than on its own.
        rcl_view.setNestedScrollingEnabled(false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider_thin));
        rcl_view.addItemDecoration(decoration);
        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open comment dialog and only finishes the activity when none is
            // showing; returning true consumes the key either way.
            if (commentEditDialog != null && commentEditDialog.isShowing()) {
                commentEditDialog.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                if (PropertyUtil.getPropertyUtil().islogin()) {
                    Bundle bundle = new Bundle();
                    // The report screen receives the id under the lowercase key "id", unlike the
                    // "Id" key this screen reads.
                    bundle.putString("id", Id);
                    startBundleActivity(JuBaoActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.iv_share:
                SpUtils.putData(MyApp.getInstance(), "1", "1");
                // Share does nothing until details have loaded, because initShareDialog reads the
                // title from mijiDetailsEntity.
                if (mijiDetailsEntity == null) {
                    break;
                }
                // The dialog is built once, so its share title and content come from the details
                // present at the first tap.
                if (shareDialog == null) {
                    initShareDialog();
                }
                shareDialog.show();

                break;
            case R.id.iv_dianzan:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    httpPriase(Id);
                }
                break;
        }
    }

    private void httpPriase(String ArticleId) {
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Praise);
        mRequest.add("id", ArticleId);
        // The praise request carries only the post id and type "0"; the user is taken from the
        // request built by noHttpRequestEncryption.
        mRequest.add("type", "0");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity jsonObject, String info) {
                if (TextUtils.equals("1", info)) {
                    // The server returns the resulting state: 0 means not praised and 1 means
                    // praised. It is broadcast on the event bus with code 8005, and the button and
                    // praiseCount follow it.
                    int isZan = jsonObject.getData().getIsZan();
                    EventBus.getDefault().post(new MessageEvent<Integer>(8005, isZan));
                    if (isZan == 0){
                        iv_dianzan.setEnabled(true);
                        praiseCount--;
                        iv_dianzan.setImageResource(R.mipmap.dianzan2_no);
                    } else  if (isZan == 1){
                        // Disabling the button after a praise means this screen offers no second
                        // tap to toggle it back.
                        iv_dianzan.setEnabled(false);
                        praiseCount++;
                        iv_dianzan.setImageResource(R.mipmap.dianzan2);
                    }


                }
            }
        }, true, true);
    }

    /**
     * 取消评论对话框
     */
    private void cancleCommentEditDialog() {
        if (commentEditDialog != null && commentEditDialog.isShowing()) {
            commentEditDialog.dismiss();
        }
    }

    private void httpSendDataComment(String CommentInfo) {
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Action_Reply);
        // ToUid is "0" here because the comment box resets it just before this call.
        mRequest.add("ToUid", ToUid);
        mRequest.add("Id", Id);
        mRequest.add("info", CommentInfo);
        mRequest.add("type", "0");
        // The current page index is sent along with the comment, even though the reload that
        // follows goes back to page 1.
        mRequest.add("index", index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityDetailsEntity>(true, CommunityDetailsEntity.class) {
            @Override
            public void doWork(CommunityDetailsEntity jsonObject, String info) {
                if (TextUtils.equals("1", info)) {
                    // The box is cleared as well as dismissed, so the next dialog does not start
                    // from the posted text.
                    commentEditDialog.clearText();
                    if (commentEditDialog != null && commentEditDialog.isShowing()) {
                        commentEditDialog.dismiss();
                    }
                    // After a comment is posted, everything reloads from page 1 with the full
                    // loading state rather than the pull-refresh header. The list is replaced when
                    // page 1 arrives, as in onRefresh.
                    index = 1;
                    isRefresh = false;
                    refreshLayout.setNoMoreData(false);
                    httpGetDetailsData();
                }


            }
        }, true, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The previous listener is removed first, so repeated resumes keep only one layout
        // listener on ll_root.
        if (keyboardListener != null) {
            ll_root.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect r = new Rect();
                ll_root.getWindowVisibleDisplayFrame(r);
                //可见区域高度与根布局高度之比小于0.8时视为软键盘显示中，否则软键盘为隐藏状态。
                int heightDiff = r.bottom - r.top;//窗口可见区域高度
                int allHeight = ll_root.getHeight();//根布局高度
                // For example, a visible frame of 1200 on a 1600 root gives 0.75, so the keyboard
                // counts as shown. A frame of 1560 gives 0.975, so it counts as hidden and the
                // comment dialog is closed.
                boolean isKeyboardShowing = heightDiff / (double) allHeight < 0.8;
                if (!isKeyboardShowing) {//当键盘隐藏时
                    cancleCommentEditDialog();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed explicitly when the activity goes away.
        web_basic_situation.destroy();
        // mRequest holds only the most recently created request, so only that one is cancelled.
        if (mRequest != null) mRequest.cancel();
    }

    /*
    分享dialog
     */
    private void initShareDialog() {
        shareDialog = new Dialog(mContext, R.style.CustomDialog);
        View view = View.inflate(mContext, R.layout.dialog_share, null);

        //微信
        final LinearLayout ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        //微信朋友圈
        final LinearLayout ll_weixin_pengyouquan = (LinearLayout) view.findViewById(R.id.ll_weixin_pengyouquan);
        //QQ
        final LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        //Qq空间
        final LinearLayout ll_qq_kongjian = (LinearLayout) view.findViewById(R.id.ll_qq_kongjian);
        //取消按钮
        final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        shareDialog.setContentView(view);
        Window dialogWindow = shareDialog.getWindow();
        // Anchors the share sheet to the bottom edge at full screen width, with its height
        // following the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // The shared link points at the web page for this post id on the HttpConfig.YUMING host.
        shareUrl = "http://" + HttpConfig.YUMING + "/ShareJob/Artile.html?id=" + Id;
        shareTitle = mijiDetailsEntity.getTitle();
        shareContent = mijiDetailsEntity.getTitle();

        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // The two WeChat entries differ only in the final argument: 0 from the chat entry
                // and 1 from the moments entry.
                ShareUtils.wxShareUrl(MijiDetailsActivity.this.getApplicationContext(), shareUrl, shareTitle, shareContent, 0);
            }
        });

        ll_weixin_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                ShareUtils.wxShareUrl(MijiDetailsActivity.this.getApplicationContext(), shareUrl, shareTitle, shareContent, 1);
            }
        });

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // The QQ and Qzone entries both use the Tencent instance from initView, so their
                // results arrive through onActivityResult.
                ShareUtils.qqShareUrl(mTencent, MijiDetailsActivity.this, shareTitle, shareUrl, shareContent, shareLogo);
            }
        });

        ll_qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                ShareUtils.qqzonedata(mTencent, MijiDetailsActivity.this, shareTitle, shareUrl, shareContent, shareLogo);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Closes the comment dialog whenever the screen stops, so it is not left open behind
        // another activity.
        cancleCommentEditDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10103: QQ分享, 10104: QQ空间分享
        if (requestCode == 10103 || requestCode == 10104) {
            // Only a RESULT_OK result for these two request codes is passed on to
            // ShareUtils.shareListener; cancelled shares are ignored.
            if (resultCode == RESULT_OK) {
                ShareUtils.shareListener(requestCode, resultCode, data);
            }
        }
    }
}
