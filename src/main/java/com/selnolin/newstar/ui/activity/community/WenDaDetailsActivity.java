/*
 * Shows one question-and-answer post: the author header, the text, an image grid or a video cover,
 * and a paged list of replies, with a bottom input bar for posting new replies. initView binds the
 * views and keyboard listeners; initData reads the post Id from the launch bundle and calls
 * initRefresh, which builds the reply adapter and fires the first load. httpGetDetailsData sends
 * the current page index; page 1 redraws the header and replaces the list, while later pages
 * append to it. The index field is shared by the refresh listener, the response handler and the
 * three finish helpers, which choose between ending the pull-down refresh and ending the load-more
 * by checking whether index is 1. Sending a reply posts it, broadcasts an EventBus message and
 * reloads from page 1; praising a reply toggles it locally after the server accepts.
 */
package com.selnolin.newstar.ui.activity.community;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.CommunityDetailsEntity;
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.adapter.CommentListDetailsAdapter;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.PropertyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Screen for one post, opened with a bundle that must carry the post id under key "Id".
 */
public class WenDaDetailsActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tv_title_right;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_time, tv_huida_count;
    private ImageView iv_sex;
    private TextView tv_content;
    private NineGridView nineGridLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private RelativeLayout rl_video;
    private LinearLayout ll_root, ll_null;
    private ImageView iv_video_fengmian;
    private ChatKeyboardLayout keyboardLayout;
    private LinearLayout ll_keybord_change;
    /**
     * Page number sent as "index". It starts at 1, is incremented on pull-up, and is reset to 1 on
     * pull-down and after a reply; page 1 means the header is redrawn and the list replaced.
     */
    private int index = 1;
    CommentListDetailsAdapter dataListAdapter;
    /**
     * Rows shown by the reply list, handed to the adapter in initDataAdapter; the code edits this
     * list and then calls the adapter's notify methods.
     */
    List<GetCommentListBean> dataAllList = new ArrayList<>();
    /**
     * Post id from the launch bundle, sent with the detail and reply requests and passed to the
     * report screen.
     */
    String Id;
    /**
     * Data from the latest successful detail response; it stays null until the first load
     * succeeds.
     */
    CommunityDetailsEntity.DataBean communityDetailsDataBean;
    boolean isRefresh = false;
    /**
     * Reply target sent with each reply; it defaults to "0" and is set back to "0" after every
     * reply response.
     */
    String ToUid = "0";
    String name = "";//发送评论时切换回复人的名字
    String content = "";//发送的评论内容

    @Override
    public int getLayoutId() {
        return R.layout.activity_wenda_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_comment);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_huida_count = (TextView) findViewById(R.id.tv_huida_count);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_video_fengmian = (ImageView) findViewById(R.id.iv_video_fengmian);
        nineGridLayout = (NineGridView) findViewById(R.id.nineGrid);
        keyboardLayout = (ChatKeyboardLayout) findViewById(R.id.kv_bar);
        ll_keybord_change = (LinearLayout) findViewById(R.id.ll_keybord_change);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        initKeyBoard();
        changeTitle("问答详情");
        changeTitleRight("举报");

        // Collapses the input panel as soon as the reply list moves while the keyboard is up.
        rcl_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (keyboardLayout.isKeyboardPopped()) {
                    hideKeyboard();
                }
            }
        });
    }

    private void initKeyBoard() {
        keyboardLayout.setKeyboardStyle(2);
        keyboardLayout.setOnChatKeyBoardListener(new ChatKeyboardLayout.OnChatKeyBoardListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                Log.e("KeyboardHeight", "height = " + height);
            }

            @Override
            public boolean onLeftIconClicked(View view) {
                return false;
            }

            @Override
            public void onInputTextChanged(String text) {
            }

            @Override
            public boolean onRightIconClicked(View view) {
                return false;
            }

            @Override
            public void onSendButtonClicked(String text) {
                // The login check comes before any text handling, so a logged-out user is sent to
                // login and the typed text is not sent.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // The text is stored in the content field before the empty check, so an empty
                // attempt still overwrites the previous value.
                content = text;
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(WenDaDetailsActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                httpSendDataComment(content);
            }

            @Override
            public void onRecordingAction(ChatKeyboardLayout.RecordingAction action) {
            }

            @Override
            public void onUserDefEmoticonClicked(String title, String resPath) {
            }
        });

        // Touching this container collapses the input panel; returning false lets the touch still
        // reach the views underneath.
        ll_keybord_change.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // Unlike the listener in initView, this one hides the panel on every scroll-state change
        // and every scroll step, whether or not the keyboard is up.
        rcl_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                hideKeyboard();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                hideKeyboard();
            }
        });
    }

    /**
     * Restores the default hint before collapsing, so any reply prompt set in the hint does not
     * survive a hide; the null check covers calls made before the layout is bound.
     */
    private void hideKeyboard() {
        if (keyboardLayout != null) {
            keyboardLayout.etInputArea.setHint("说点什么吧..");
            keyboardLayout.hideKeyboard();
        }
    }

    @Override
    public void initData() {
        Id = getBundle().getString("Id");
        llTitle.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        rl_video.setOnClickListener(this);
        initRefresh();
    }

    private void initRefresh() {
        // With auto load-more off, the next page is fetched only by an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);//是否在列表快要滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//设置SmartRefreshLayout 的反弹动画时长
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//没有更多数据时Footer跟随内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // index is incremented before the request, so the request asks for the next page; if
            // it fails, refreshError moves index back.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载时会触发此方法
                index++;
                isRefresh = false;
                refreshlayout.setNoMoreData(false);//恢复上拉状态

                httpGetDetailsData();
            }

            // Resetting index to 1 makes the response handler clear the list and redraw the
            // header.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新时触发此方法
                index = 1;
                isRefresh = true;
                refreshlayout.setNoMoreData(false);//恢复上拉状态

                httpGetDetailsData();
            }
        });

        // The adapter must exist before the first request, because the response handler calls
        // dataListAdapter.notifyDataSetChanged.
        initDataAdapter();

        httpGetDetailsData();
    }

    /**
     * index tells which gesture is pending: at 1 the pull-down header is finished, otherwise the
     * pull-up footer.
     */
    private void refreshSuccess() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * On later pages this switches the footer to its no-more-data state, which blocks further
     * pull-ups until setNoMoreData(false) runs on the next refresh or load.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A failed later page decrements index so the next pull-up asks for the same page again: page
     * 3 fails, index drops to 2, and the next pull-up raises it back to 3.
     */
    private void refreshError() {
        if (index == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            index--;
        }
    }

    private void httpGetDetailsData() {
        // A plain string POST to HttpConfig.HOST, whereas the praise and reply requests are built
        // with HttpConfig.noHttpRequestEncryption.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_QandAInfo);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Id", Id);
        mRequest.add("index", index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityDetailsEntity>(true, CommunityDetailsEntity.class) {
            @Override
            public void doWork(CommunityDetailsEntity response, String code) {
                // Code "1" means data arrived, "0" is treated as an empty result, and any other
                // code as an error.
                if (TextUtils.equals("1", code)) {
                    communityDetailsDataBean = response.getData();
                    // On page 1 the list is cleared and the header redrawn before appending, so a
                    // refresh replaces the rows instead of duplicating them.
                    if (index == 1) {
                        dataAllList.clear();
                        dataListAdapter.notifyDataSetChanged();
                        setDataDetails();
                    }
                    // refreshSuccess runs first; when the page holds no replies, refreshNoData
                    // follows, and on a later page that turns the footer into its no-more-data
                    // state.
                    refreshSuccess();
                    List<GetCommentListBean> getCommentList = communityDetailsDataBean.getGetCommentList();
                    if (getCommentList.size() > 0) {
                        dataAllList.addAll(getCommentList);
                        dataListAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", code)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // A network failure rolls back the page index in the same way as an error code.
                refreshError();
            }
        }, true, false);
    }

    private void setDataDetails() {
        GlideUtils.loadImageViewUser(mContext, communityDetailsDataBean.getHead(), iv_head);
        tv_name.setText(communityDetailsDataBean.getNick());
        tv_time.setText(communityDetailsDataBean.getDate());
        String sex = communityDetailsDataBean.getSex();
        // Only "男" and "女" are matched; any other value shows the man icon.
        if (sex.equals("男")) {
            iv_sex.setImageResource(R.mipmap.man);
        } else if (sex.equals("女")) {
            iv_sex.setImageResource(R.mipmap.woman);
        } else {
            iv_sex.setImageResource(R.mipmap.man);
        }
        tv_content.setText(communityDetailsDataBean.getInfo());
        // The reply count from the server is shown with the suffix "人已问答" appended.
        tv_huida_count.setText(communityDetailsDataBean.getCommentCount() + "人已问答");

        // 0 shows the image grid and 1 shows the video cover; any other value leaves both views as
        // they were.
        int isVoide = communityDetailsDataBean.getIsVoide();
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
     * 加载动态图片
     *
     * @param nineGridView
     * @param imgs
     */
    private void initNineGridView(NineGridView nineGridView, List<String> imgs) {
        // Each URL is used for both the thumbnail and the full-size preview; a null list gives an
        // empty grid.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        if (imgs != null) {
            for (String img : imgs) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(img);
                info.setBigImageUrl(img);
                imageInfo.add(info);
            }
        }
        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
        nineGridView.setAdapter(adapter);
    }

    private void initDataAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(llm);
        dataListAdapter = new CommentListDetailsAdapter(mContext, R.layout.item_comment_list_details, dataAllList);
        dataListAdapter.setType(1);
        rcl_view.setAdapter(dataListAdapter);
        // The list does not take part in nested scrolling with its parent.
        rcl_view.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider_thin));
        rcl_view.addItemDecoration(divider);

        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // A praise tap sends the id of the reply at the tapped adapter position.
        dataListAdapter.setViewListener(new CommentListDetailsAdapter.OnClickViewListener() {
            @Override
            public void onClickpriase(final int position) {
                httpPriase(dataAllList.get(position).getId() + "", position);
            }
        });
    }

    /**
     * Sends the reply id with type "2"; on code "1" the row is toggled locally instead of
     * reloaded, e.g. isPraise 0 and praise 4 become 1 and 5, and a second success turns them back
     * into 0 and 4.
     */
    private void httpPriase(String id, final int position) {
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Praise);
        mRequest.add("id", id);
        mRequest.add("type", "2");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity response, String code) {
                if (TextUtils.equals("1", code)) {
                    int isPraise = dataAllList.get(position).getIsPraise();//点赞(0未赞  1已赞)
                    if (isPraise == 0) {
                        dataAllList.get(position).setIsPraise(1);
                        dataAllList.get(position).setPraise(dataAllList.get(position).getPraise() + 1);//点赞数
                    } else if (isPraise == 1) {
                        dataAllList.get(position).setIsPraise(0);
                        dataAllList.get(position).setPraise(dataAllList.get(position).getPraise() - 1);//点赞数
                    }
                    // Only the changed row is redrawn.
                    dataListAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFinally(JSONObject response, String resultCode, boolean isSuccess) {
                super.onFinally(response, resultCode, isSuccess);
                // A failed result shows the praise-failed toast.
                if (!isSuccess)
                    ToastUtil.showToast(WenDaDetailsActivity.this, "点赞失败");
            }
        }, true, true);
    }

    /**
     * Handles the three views registered as click targets in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right://举报
                // Reporting requires login; the post id goes to the report screen under the
                // lowercase key "id".
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", Id);
                startBundleActivity(JuBaoActivity.class, bundle);
                break;
            case R.id.rl_video:
                // The first imgs entry is passed as the video URL, together with the cover image
                // URL.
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
     * 发送回复
     *
     * @param info
     */
    private void httpSendDataComment(String info) {
        // Sends the reply text with the current ToUid, the post Id and type "1".
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Action_Reply);
        mRequest.add("ToUid", ToUid);
        mRequest.add("Id", Id);
        mRequest.add("info", info);
        mRequest.add("type", "1");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityDetailsEntity>(true, CommunityDetailsEntity.class) {
            @Override
            public void doWork(CommunityDetailsEntity response, String code) {
                if (TextUtils.equals("1", code)) {
                    // On success the input is cleared, ToUid is reset, message 8006 is posted on
                    // the default EventBus for subscribers elsewhere, and the list reloads from
                    // page 1 so the new reply appears.
                    keyboardLayout.clearInputContent();
                    ToUid = "0";

                    EventBus.getDefault().post(new MessageEvent<>(8006));
                    resetHttpData();
                }
            }

            @Override
            public void onFinally(JSONObject response, String resultCode, boolean isSuccess) {
                super.onFinally(response, resultCode, isSuccess);
                // ToUid is reset again and the server's "msg" field is shown as a toast, on
                // success and failure alike.
                ToUid = "0";
                ToastUtil.showToast(mContext, response.optString("msg"));
            }
        }, true, false);
    }

    /**
     * Repeats the setup of a pull-down refresh without the gesture: page 1, no-more-data cleared,
     * keyboard hidden, then a fresh detail request.
     */
    private void resetHttpData() {
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);//恢复上拉状态

        hideKeyboard();

        httpGetDetailsData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest is overwritten by each new request, so only the most recently built one is
        // cancelled here.
        if (mRequest != null)
            mRequest.cancel();
    }

}
