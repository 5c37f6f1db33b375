/*
 * Shows one topic's header (logo, title and participant count) and a paged list of its posts,
 * loaded from the server by the topic id in the launching bundle. initData reads that id, and
 * initRefresh then wires pull-to-refresh and load-more, builds the adapter and sends the first
 * request. The fields index and isRefresh are shared state: every list request sends index, and
 * the refresh helpers read both fields to choose between ending a pull-refresh, ending a
 * load-more, or switching the full-screen empty layout. Like toggles and event-bus messages change
 * entries of dataAllList in place and then notify the adapter for that row.
 */
package com.selnolin.newstar.ui.activity.community;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.HuatiDetailsListEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.message.FriendDetailsActivity;
import com.selnolin.newstar.ui.adapter.HuatiDetailsListAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.PropertyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuatiDetailsListActivity extends BaseActivity {
    private LinearLayout llTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private ImageView iv_logo;
    private TextView tv_title_text;
    private TextView tv_count;
    private LinearLayout ll_null;
    private ImageView iv_fabu;
    private FrameLayout ll_huati_bg;
    /**
     * Page number sent as "index" with each list request. A value of 1 means the first page, which
     * replaces the list; higher values append to it. A failed load-more rolls it back.
     */
    private int index = 1;//获取的页数
    String huatiId, huatiTitle;

    /**
     * The same list object is handed to the adapter in initDataAdapter, and this class changes it
     * only through clear, addAll and setters on its entries.
     */
    List<HuatiDetailsListEntity.DataBean.ListBean> dataAllList = new ArrayList<>();
    HuatiDetailsListAdapter dataListAdapter;
    /**
     * True only for a pull-down refresh. The first load, a retry tap, a load-more and an
     * event-driven reload all leave it false, so page 1 with false means the full-screen loading
     * and error layouts are in use.
     */
    boolean isRefresh = false;
    /**
     * The event-bus like message carries no row position, so the row last opened from this list is
     * the one it updates.
     */
    int clickPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_huati_details_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_count = (TextView) findViewById(R.id.tv_count);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        iv_fabu = (ImageView) findViewById(R.id.iv_fabu);
        ll_huati_bg = (FrameLayout) findViewById(R.id.ll_huati_bg);

        // The retry view resends the request with the current index and isRefresh. After a
        // first-page no-data result, that is page 1 again.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });


        changeTitle("话题详情");
        ll_huati_bg.setAlpha(0.5f);

        llTitle.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The id must be read before initRefresh, because initRefresh sends the first request and
        // that request includes huatiId.
        huatiId = getBundle().getString("id");
        emptyLayoutAdd();
        initRefresh();
    }

    //刷新、加载更多设置
    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. If page 3 fails, refreshError drops
                // index back to 2, so the next load-more asks for page 3 again.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                isRefresh = true;
                // Clears the no-more-data footer state that finishLoadMoreWithNoMoreData may have
                // set, so load-more works again after a refresh.
                refreshlayout.setNoMoreData(false);
                httpRequestData();

            }

        });

        // The adapter has to exist before the first request, because doWork calls
        // notifyDataSetChanged on dataListAdapter.
        initDataAdapter();
        httpRequestData();
    }

    //设置刷新状态成功与失败
    private void refreshSuccess() {
        // Page 1 from a pull-refresh ends the header animation. Page 1 from a normal load hides
        // the loading overlay and the empty view. Any later page ends the footer animation.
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

    private void refreshHide() {
        // Runs at the start of every response, so the first-load overlay is cleared before any
        // branch decides what to show next.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.GONE);
        }
    }

    private void refreshNoData() {
        // An empty first page ends any refresh and shows the tappable empty view. An empty later
        // page marks the end of the data, so the footer stops offering load-more.
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);

        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void refreshError() {
        if (index == 1) {//刷新
            if (isRefresh) {//下拉刷新
                refreshLayout.finishRefresh(false);
            } else {//正常刷新
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {//加载更多
            // Undoes the increment from onLoadMore, so the failed page is requested again on the
            // next pull-up.
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void httpRequestData() {
        // Only a non-pull first page shows the full-screen loading state. Pull-refresh and
        // load-more show their own header or footer instead.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        // mRequest is shared with httpPriase. Each request overwrites it, so onDestroy cancels
        // only the most recent one.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.topicInfo2);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Id", huatiId);
        mRequest.add("index", index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<HuatiDetailsListEntity>(true, HuatiDetailsListEntity.class) {

            @Override
            public void doWork(HuatiDetailsListEntity bean, String code) {
                // Clears the first-load overlay before any branch runs, so the loading state never
                // stays up whatever code is.
                refreshHide();
                Log.e("noHttp", "请求action：" + HttpConfig.topicInfo2);
                Log.e("noHttp", "请求页数：" + index);

                // A code of "1" means data arrived, "0" means nothing to show, and any other code
                // is handled like a network failure.
                if (TextUtils.equals("1", code)) {
                    refreshSuccess();
                    if (index == 1) {
                        // The list is cleared only for page 1. A refresh therefore replaces the
                        // rows, while later pages append to them.
                        dataAllList.clear();

                        HuatiDetailsListEntity.DataBean data = bean.getData();
                        if (data != null) {
                            huatiTitle = data.getTitle();
                            GlideUtils.loadImageView(HuatiDetailsListActivity.this, data.getLogo(), iv_logo);
                            tv_title_text.setText("#" + huatiTitle + "#");
                            tv_count.setText(data.getPesonCount() + "人参与评论");
                        }
                    }

                    // A null data object is treated the same as an empty list.
                    List<HuatiDetailsListEntity.DataBean.ListBean> list = bean.getData() == null ? null : bean.getData().getList();
                    if (list != null && list.size() > 0) {
                        dataAllList.addAll(list);
                        dataListAdapter.notifyDataSetChanged();
                    } else {
                        // The adapter is notified even when nothing was added, so a first page
                        // that was just cleared is redrawn as empty.
                        dataListAdapter.notifyDataSetChanged();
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
                // A transport failure takes the same rollback and error path as an unknown result
                // code.
                refreshError();
            }
        }, true, false);
    }

    private void initDataAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcl_view.setLayoutManager(layoutManager);
        dataListAdapter = new HuatiDetailsListAdapter(mContext, R.layout.item_huati_details_list, dataAllList);
        rcl_view.setAdapter(dataListAdapter);
        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider10_white));
        rcl_view.addItemDecoration(mDivider);
        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clickPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("titleType", "话题");
                bundle.putString("title", "话题详情");
                // The numeric post id is turned into a string, because the details screen reads
                // "Id" from the bundle as a string.
                bundle.putString("Id", dataAllList.get(position).getId() + "");
                startBundleActivity(CommunityDetailsActivity.class, bundle);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        dataListAdapter.setViewListener(new HuatiDetailsListAdapter.OnClickViewListener() {
            @Override
            public void onClickPriase(int position) {
                // A user who is not logged in is sent to the login screen, and no like request is
                // made.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    httpPriase(dataAllList.get(position).getId() + "", position);
                }

            }

            @Override
            public void onClickVideoPlay(int position) {
                Bundle bundle = new Bundle();
                // A video is opened only when getIsVoide() is 1. The first entry of getImgs is
                // then used as the video URL and P_Fengmian as its cover.
                if (dataAllList.get(position).getIsVoide() == 1) {
                    bundle.putString("videoUrl", dataAllList.get(position).getImgs().get(0));
                    bundle.putString("videoImageUrl", dataAllList.get(position).getP_Fengmian());
                    startBundleActivity(VideoPlayActivity.class, bundle);
                }
            }

            @Override
            public void onClickImage(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("FriendId", dataAllList.get(position).getUid() + "");
                startBundleActivity(FriendDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * The like state changes locally only after the server answers "1". isPraise flips between 0
     * and 1, and praise moves with it: 0 with 5 likes becomes 1 with 6, and 1 with 6 becomes 0
     * with 5. Any other isPraise value leaves the row unchanged.
     */
    private void httpPriase(String id, final int positon) {
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Praise);
        mRequest.add("id", id);
        mRequest.add("type", "1");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity bean, String code) {
                if (TextUtils.equals("1", code)) {
                    int isPraise = dataAllList.get(positon).getIsPraise();//当前的点赞状态
                    if (isPraise == 0) {
                        dataAllList.get(positon).setIsPraise(1);
                        dataAllList.get(positon).setPraise(dataAllList.get(positon).getPraise() + 1);//+1
                    } else if (isPraise == 1) {
                        dataAllList.get(positon).setIsPraise(0);
                        dataAllList.get(positon).setPraise(dataAllList.get(positon).getPraise() - 1);//-1
                    }

                    // Only the changed row is rebound, so the rest of the list keeps its scroll
                    // position and views.
                    dataListAdapter.notifyItemChanged(positon);
                }
            }
        }, true, true);
    }

    /**
     * Code 8005 carries the new like state for the row at clickPosition. Data 1 sets isPraise to 1
     * and adds one like, and data 0 does the reverse. Code 2 reloads from page 1 with the
     * full-screen loading state and clears the no-more-data mark first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventMainThread(MessageEvent<Integer> event) {
        int code = event.getCode();

        if (code == 8005) {
            int isPraise = event.getData();
            if (isPraise == 0) {
                dataAllList.get(clickPosition).setIsPraise(0);
                dataAllList.get(clickPosition).setPraise(dataAllList.get(clickPosition).getPraise() - 1);//-1
            } else if (isPraise == 1) {
                dataAllList.get(clickPosition).setIsPraise(1);
                dataAllList.get(clickPosition).setPraise(dataAllList.get(clickPosition).getPraise() + 1);//+1
            }

            dataListAdapter.notifyItemChanged(clickPosition);

        } else if (code == 2) {
            index = 1;
            isRefresh = false;
            refreshLayout.setNoMoreData(false);
            httpRequestData();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the title bar closes this screen.
            case R.id.ll_title://返回
                finish();
                break;

            case R.id.iv_fabu://发布话题
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // huatiTitle is set only once a first page with data has arrived, so before
                    // that it is null in the bundle.
                    bundle.putString("HTid", huatiId);
                    bundle.putString("HTTitle", huatiTitle);
                    startBundleActivity(HuatiFaBuActivity.class, bundle);
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last request so that its callback does not touch views after the activity is
        // gone.
        if (mRequest != null) mRequest.cancel();
    }

}
