/*
 * Shows the current user's reviews as a paged list with pull-to-refresh and drag-to-load-more.
 * initData sets up the refresh layout and adapter, then asks for page 1. Each request posts the
 * MyPinJia action with the user id and the page index. The reply goes to refreshSuccess,
 * refreshNoData or refreshError, which use the shared index and isRefresh fields to pick what to
 * update: the full-screen empty layout on the first load, the refresh header on a pull, or the
 * footer on a load-more. dataAllList is the list the adapter draws from; it is cleared whenever
 * page 1 arrives.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MyPingjiaBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.MyPingJiaAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//我的评价
public class MyPingJiaActivity extends BaseActivity {

    private LinearLayout llTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;

    private MyPingJiaAdapter myPingJiaAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rv_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpRequestData();
            }
        });

        llTitle.setOnClickListener(this);
        changeTitle("我的评价");
    }

    @Override
    public void initData() {
        emptyLayoutAdd();
        initRefresh();
    }

    private void initRefresh() {
        // With auto load-more off, the next page is requested only when the user drags the footer.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者Content。
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//设置回弹动画时长
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在加载完成Footer跟随内容

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number moves forward before the request; refreshError steps it back if
                // that page fails, so the next drag asks for the same page again.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always restarts at page 1, and isRefresh sends the result to the refresh
                // header instead of the full-screen loading layout.
                index = 1;
                isRefresh = true;
                // Clears the no-more-data state that finishLoadMoreWithNoMoreData sets, so
                // load-more works again after a refresh.
                refreshlayout.setNoMoreData(false);//恢复没有更多数据的原始状态
                httpRequestData();
            }

        });
        // The adapter must exist before the first request, because the response callback calls
        // notifyDataSetChanged on it.
        initRclAdapter();

        httpRequestData();
    }

    /**
     * Runs before the list is updated and only closes the loading UI: page 1 from a pull closes
     * the header, page 1 from the first load hides the empty layout, and any later page closes the
     * footer.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
                ll_null.setVisibility(View.GONE);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Only the first load of page 1 is affected; it hides the loading layout and the no-data view
     * without changing the list.
     */
    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.GONE);
        }
    }

    /**
     * On page 1 the old items are dropped and the no-data view is shown. On a later page the
     * footer is marked as having no more data, which blocks further load-more until a pull refresh
     * resets it.
     */
    private void refreshNoData() {
        if (index == 1) {
            dataAllList.clear();
            myPingJiaAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A first load shows the network-error layout, and a failed pull keeps the items already
     * shown. A failed load-more undoes the increment from onLoadMore, so a failed request for page
     * 3 leaves index at 2.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            index--;
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rcl_view.setLayoutManager(manager);

        // The adapter holds this same dataAllList object, so the list must be changed in place and
        // never reassigned, or the screen stops following it.
        myPingJiaAdapter = new MyPingJiaAdapter(mContext, R.layout.item_my_pingjia, dataAllList);
        rcl_view.setAdapter(myPingJiaAdapter);

        myPingJiaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Page state shared by the refresh listener, the request and the refresh* helpers; index
     * starts at 1 and isRefresh is false for the first load.
     */
    List<MyPingjiaBean.DataBean> dataAllList = new ArrayList<>();
    int index = 1;
    boolean isRefresh = false;

    private void httpRequestData() {
        // The full-screen loading state is used only for the first load; pulls and load-mores use
        // the header and footer animations instead.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ll_null.setVisibility(View.GONE);
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyPinJia);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("index", index);

        Log.e("noHttp", "uid：" + HttpConfig.getUserId());
        Log.e("noHttp", "请求action：" + HttpConfig.MyPinJia);
        Log.e("noHttp", "请求页数：" + index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyPingjiaBean>(true, MyPingjiaBean.class) {
            @Override
            public void doWork(MyPingjiaBean entity, String measge) {
                // measge "1" means data came back, "0" means nothing to show, and any other value
                // is treated as an error.
                if (TextUtils.equals("1", measge)) {
                    refreshSuccess();
                    // Page 1 replaces the list instead of appending to it. For example, after
                    // pulling with 20 items loaded, the old 20 are dropped before the new page is
                    // added.
                    if (index == 1) {
                        dataAllList.clear();
                        myPingJiaAdapter.notifyDataSetChanged();
                    }
                    List<MyPingjiaBean.DataBean> data = entity.getData();
                    // An empty page 1 shows the no-data view; an empty later page marks the end of
                    // the list.
                    if (data.size() > 0) {
                        dataAllList.addAll(data);
                        myPingJiaAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", measge)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // A network-level failure goes through the same error handling as a bad result
                // code.
                refreshError();
            }

            @Override
            public void onFinally(JSONObject object, String measge, boolean isSuccess) {
                super.onFinally(object, measge, isSuccess);
                // A "0" result also reaches this callback, so refreshNoData runs here as well.
                if (measge.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request still in flight so its callback does not touch views after the
        // screen is gone.
        if(mRequest!=null)
            mRequest.cancel();
    }
}
