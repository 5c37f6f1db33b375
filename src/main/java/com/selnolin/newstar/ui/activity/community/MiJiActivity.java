/*
 * Shows a paged, pull-to-refresh list of items loaded from the server with the JobSecret action,
 * and lets the user toggle a praise on each row. initData sets up the refresh layout and the
 * adapter, then requests page 1. Each response goes through refreshSuccess, refreshNoData or
 * refreshError, which use index and isRefresh to decide whether to change the full-screen empty
 * layout or to finish the pull-down or load-more gesture. dataAllList is the list the adapter
 * reads, so every change to it is followed by a notify call. Praise state changes either from
 * httpPriase or from EventBus messages, which apply to the row last opened (clickPosition).
 */
package com.selnolin.newstar.ui.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.WorkMijiEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.adapter.MiJiAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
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

public class MiJiActivity extends BaseActivity {

    /**
     * title
     */
    private LinearLayout llTitle;
    private View titleLine;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;
    private MiJiAdapter miJiAdapter;
    private boolean isLoadMore = false;
    /**
     * The adapter is built on this same instance, so the list must be cleared and appended in
     * place, never reassigned.
     */
    List<WorkMijiEntity.DataBean> dataAllList = new ArrayList<>();
    /**
     * 1-based page number sent as "Index": onLoadMore increments it, onRefresh resets it to 1, and
     * refreshError rolls back a failed load-more.
     */
    int index = 1;
    /**
     * True when page 1 was requested by pulling down, so the handlers finish the refresh gesture
     * instead of toggling the full-screen loading and error layout.
     */
    boolean isRefresh = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = findViewById(R.id.ll_title);
        titleLine = findViewById(R.id.title_line);
        refreshLayout = findViewById(R.id.refreshLayout);
        rcl_view = findViewById(R.id.rcl_view);
        ll_null = findViewById(R.id.ll_null);
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current index and isRefresh, so a tap after an empty first load
                // asks for page 1 again.
                httpRequestData();
            }
        });
        changeTitle("秘笈");
        titleLine.setVisibility(View.GONE);
        llTitle.setOnClickListener(this);

    }

    @Override
    public void initData() {
        emptyLayoutAdd();
        initRefresh();
    }


    /**
     * 初始化刷新
     */

    private void initRefresh() {

        refreshLayout.setEnableAutoLoadMore(false);//设置是否开启自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//设置是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//设置上拉Footer时是否向上平移内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);//设置加载完成时是否滚动内容显示新数据
        refreshLayout.setReboundDuration(300);//设置回弹动画时长
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; if it fails, refreshError steps
                // it back, e.g. a failed page 3 returns index to 2, so the next pull asks for page
                // 3 again.
                index++;
                isRefresh = false;
                httpRequestData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                isRefresh = true;
                // Clears the no-more-data state that refreshNoData may have set on the footer, so
                // load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });
        // The adapter must exist before the first request, because the response callback calls
        // notify methods on miJiAdapter.
        initRclAdapter();
        httpRequestData();
    }

    /**
     * 刷新成功时的操作
     */
    private void refreshSuccess() {
        // Page 1 from a pull finishes the refresh gesture, page 1 from the first load hides the
        // loading layout, and any later page finishes the load-more gesture.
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
     * 刷新和加载都隐藏
     */
    private void refreshHide() {
        // Only the first, non-pull load of page 1 uses the full-screen layout, so only that case
        // needs hiding here.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.GONE);
        }
    }

    /**
     * 全部的网络请求结果无数据的处理
     */
    private void refreshNoData() {
        // An empty page 1 clears the old rows and shows ll_null. An empty later page marks the
        // footer as having no more data, which blocks load-more until onRefresh resets it; index
        // stays on the empty page.
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
            dataAllList.clear();
            miJiAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 刷新和加载失败的情况
     */
    private void refreshError() {
        // A failed pull-down keeps the current rows and only ends the gesture with failure; a
        // failed first load shows the network error layout instead.
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            // Undoes the increment from onLoadMore, so a retry asks for the same page.
            index--;
        }
    }


    /**
     * 初始化列表和适配器
     */

    private void initRclAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(linearLayoutManager);
        miJiAdapter = new MiJiAdapter(mContext, R.layout.item_miji, dataAllList);
        rcl_view.setAdapter(miJiAdapter);
        miJiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Records the opened row so praise changes received later through EventBus are
                // applied to it.
                clickPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("Id", dataAllList.get(position).getId() + "");
                startBundleActivity(MijiDetailsActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        miJiAdapter.setViewListener(new MiJiAdapter.OnClickViewListener() {
            @Override
            public void onClickPriase(int position) {
                // Without login the user is sent to LoginActivity and no praise request is made.
                if (!PropertyUtil.getPropertyUtil().islogin()){
                    startActivity(LoginActivity.class);
                }else {
                    httpPriase(dataAllList.get(position).getId()+"",position);
                }
            }
        });

    }

    int clickPosition = 0;

    /**
     * Sends the Praise action with type "0" and, on result "1", flips the row locally instead of
     * reloading: isPraise 0 with praise 5 becomes isPraise 1 with praise 6, and the reverse
     * subtracts one. An isPraise other than 0 or 1 is left as is, but the row is still redrawn.
     */
    private void httpPriase(String id, int position) {
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Praise);
        mRequest.add("id", id);
        mRequest.add("type", "0");
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity data, String result) {
                if (TextUtils.equals("1", result)) {
                    int isPraise = dataAllList.get(position).getIsPraise();
                    if (isPraise == 0) {
                        dataAllList.get(position).setIsPraise(1);
                        dataAllList.get(position).setPraise(dataAllList.get(position).getPraise()+1);

                    }else if (isPraise==1){
                        dataAllList.get(position).setIsPraise(0);
                        dataAllList.get(position).setPraise(dataAllList.get(position).getPraise()-1);

                    }
                    miJiAdapter.notifyItemChanged(position);

                }
            }

        }, true, true);
    }


    //网络请求数据
    private void httpRequestData() {
        //最开始的时候是加载界面，以后就是刷新和加载
        if (index == 1 && !isRefresh) {
            // Only the first load shows the full loading layout; pull-down and load-more rely on
            // the refresh layout's own indicators.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.JobSecret);
        mRequest.add("Index", index);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkMijiEntity>(true, WorkMijiEntity.class) {
            @Override
            public void doWork(WorkMijiEntity data, String result) {
                Log.e("noHttp", "请求action：" + HttpConfig.JobSecret);
                Log.e("noHttp", "请求页数：" + index);
                // Result "1" with rows appends them, while "1" with an empty list or "0" counts as
                // no data; any other result is handled like a network failure.
                if (TextUtils.equals("1", result)) {
                    refreshSuccess();
                    if (index == 1) {
                        // Page 1 replaces the list rather than appending, so a pull-down does not
                        // duplicate rows that are already shown.
                        dataAllList.clear();
                    }
                    List<WorkMijiEntity.DataBean> list1 = data.getData();
                    if (list1.size() > 0) {
                        dataAllList.addAll(list1);
                        miJiAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0",result)){
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // After the listener's base handling, a network failure goes through the same
                // rollback and error display as an unknown result code.
                refreshError();
            }
        }, true, false);
    }

    /**
     * eventbus接收点赞状态变化的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventMainThread(MessageEvent<Integer> event){
        // Only events with code 8005 are handled: data 0 removes the praise and decrements the
        // count at clickPosition, data 1 adds it and increments the count, and any other value
        // only redraws the row.
        if (event.getCode() == 8005){
            int data = event.getData();
            if (data==0){
                dataAllList.get(clickPosition).setIsPraise(0);
                dataAllList.get(clickPosition).setPraise(dataAllList.get(clickPosition).getPraise()-1);
            }else if (data==1){
                dataAllList.get(clickPosition).setIsPraise(1);
                dataAllList.get(clickPosition).setPraise(dataAllList.get(clickPosition).getPraise()+1);
            }
            miJiAdapter.notifyItemChanged(clickPosition);

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_miji;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title bar closes the screen.
            case R.id.ll_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request last stored in mRequest, whether it was a list request or a
        // praise request.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
