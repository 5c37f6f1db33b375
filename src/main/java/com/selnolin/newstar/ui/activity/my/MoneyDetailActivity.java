/*
 * Shows a paged list of money records for one of three record types inside a pull-to-refresh list.
 * Every load goes through httpRequestData, which posts the current page index and type, and the
 * reply then appends to the list, replaces it, marks its end or shows an error. The fields index,
 * type and isRefresh are shared by the refresh listener, the tab listener and the answer
 * callbacks. They decide which of the refreshSuccess, refreshNoData and refreshError helpers
 * closes the header, the footer or the full-screen emptyLayout. initData runs emptyLayoutAdd
 * before initRefresh, and initRefresh builds the adapter before the first request is sent.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MoneyRecordBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.adapter.MoneyRecordAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoneyDetailActivity extends BaseActivity {
    private LinearLayout ll_null;
    private LinearLayout llTitle;
    private RadioGroup rg_record;
    private RecyclerView rcl_view;
    MoneyRecordAdapter moneyRecordAdapter;

    /**
     * type is 0, 1 or 2 depending on which radio button is checked, and it is sent as "Type";
     * index is the 1-based page number sent as "index".
     */
    int type = 0;
    int index = 1;
    /**
     * isRefresh is true only when page 1 was asked for by the pull gesture: the helpers then close
     * the header and never show the full-screen loading or error layout.
     */
    boolean isRefresh = false;
    List<MoneyRecordBean.DataBean> dataAllList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    /**
     * Sets up the list and the first load; the adapter must exist before httpRequestData runs,
     * because doWork calls notifyDataSetChanged on it.
     */
    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; refreshError steps it back on failure,
                // so a failed page 3 leaves index at 2 and the next load-more asks for page 3
                // again.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                index = 1;
                isRefresh = true;
                // Reopens the footer after an earlier finishLoadMoreWithNoMoreData, so paging
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        });

        initRclAdapter();
        httpRequestData();
    }

    /**
     * Closes whatever started the request: the header for a pull refresh, the full-screen loader
     * for a first load, or the footer for a later page.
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
     * Hides the full-screen loader and the empty view, but only for a first load of page 1; pull
     * refreshes and later pages are left as they are.
     */
    private void refreshHide() {
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On page 1 empties the list and shows ll_null, which retries on tap; on later pages marks the
     * end so load-more stops.
     */
    private void refreshNoData() {
        if (index == 1) {
            dataAllList.clear();
            moneyRecordAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * On page 1 a pull refresh keeps the shown list and only closes the header as failed, while a
     * first load shows the network-error layout.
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
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);

        // dataAllList is handed to the adapter; doWork and refreshNoData change this list and then
        // call notifyDataSetChanged.
        moneyRecordAdapter = new MoneyRecordAdapter(mContext, R.layout.item_money_detail, dataAllList);
        rcl_view.setAdapter(moneyRecordAdapter);

        moneyRecordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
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
     * A page-1 load that is not a pull refresh first shows the full-screen loading layout, so tab
     * switches and the first open get a loader instead of the header.
     */
    private void httpRequestData() {
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ll_null.setVisibility(View.GONE);
            }
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyMonyList);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Type", type);
        mRequest.add("index", index);// 请求第几页

        // These capture the page and type this request was made for; isStale compares them with
        // the fields when the answer arrives. For example, a type-0 reply that comes after the
        // user switched to type 1 is dropped.
        final int reqIndex = index;
        final int reqType = type;
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MoneyRecordBean>(true, MoneyRecordBean.class) {
            private boolean isStale() {
                return reqIndex != index || reqType != type;
            }

            @Override
            public void doWork(MoneyRecordBean bean, String result) {
                if (isStale()) return;
                Log.e("noHttp", "请求action：" + HttpConfig.MyMonyList);
                Log.e("noHttp", "请求页数：" + index);

                // "1" means data, "0" means none, and anything else is treated as an error.
                if (TextUtils.equals("1", result)) {
                    refreshSuccess();
                    // Page 1 clears the list before adding, so a refresh or tab switch replaces
                    // the old records instead of appending to them.
                    if (index == 1) {
                        dataAllList.clear();
                        moneyRecordAdapter.notifyDataSetChanged();
                    }

                    List<MoneyRecordBean.DataBean> data = bean.getData();
                    // An empty page clears the list when it is page 1 and marks the end when it is
                    // a later page.
                    if (data.size() > 0) {
                        dataAllList.addAll(data);
                        moneyRecordAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", result)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A transport failure that is not stale is handled like an error reply, which
                // rolls back index on later pages.
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                if (!isStale()) refreshError();
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
                // A dropped answer still closes the footer or header that its request opened.
                if (isStale()) {
                    if (reqIndex > 1) refreshLayout.finishLoadMore(false);
                    else refreshLayout.finishRefresh(false);
                }
                if (!isStale() && result.equals("0")) refreshNoData();
            }
        }, true, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rg_record = (RadioGroup) findViewById(R.id.rg_record);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        // Tapping the empty view reloads with the current index and isRefresh, which after
        // refreshNoData on page 1 means page 1 again.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });

        changeTitle("账户明细");

        llTitle.setOnClickListener(this);

        rg_record.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        type = 0;
                        break;
                    case R.id.rb_2:
                        type = 1;
                        break;
                    case R.id.rb_3:
                        type = 2;
                        break;
                }
                // A tab change always restarts at page 1 as a first load, so the full-screen
                // loader shows and the footer is reopened; the old records stay until the new
                // page-1 reply clears them.
                index = 1;
                isRefresh = false;
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        });
    }

    @Override
    public void initData() {
        emptyLayoutAdd();
        initRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent request is held in mRequest, so only that one is cancelled here.
        if (mRequest != null) mRequest.cancel();
    }
}
