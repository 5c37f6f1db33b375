/*
 * Shows the user's wage records page by page, with the current balance above them, and supports
 * pull-to-refresh and load-more. The balance "Mony" comes in the launching Bundle and is passed on
 * to MoneyPackActivity. Tapping a record opens GongZiDetailActivity with that record's id and
 * title. Every load goes through httpRequestData, which sends the page number held in index. The
 * shared fields index and isRefresh then decide whether refreshSuccess, refreshNoData or
 * refreshError updates the header, footer, emptyLayout and the ll_null placeholder. dataAllList is
 * the adapter's own list, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MyGongziBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.adapter.GongZiAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GongZiActivity extends BaseActivity {
    private LinearLayout llTitle;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;

    private GongZiAdapter gongZiAdapter;
    /**
     * The same list object is given to gongZiAdapter. Use clear and addAll on it; assigning a new
     * list would leave the adapter showing the old one.
     */
    List<MyGongziBean.DataBean> dataAllList = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. Load-more increases it, and a failed
     * load-more sets it back.
     */
    int index = 1;
    TextView tvMoney;
    /**
     * Balance received from the caller. It is shown in tvMoney and passed to MoneyPackActivity
     * under the same "Mony" key.
     */
    double Mony;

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
        tvMoney = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.tv_money_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putDouble("Mony",Mony);
                startBundleActivity(MoneyPackActivity.class,bundle);
            }
        });

        // The empty placeholder also works as a retry button: tapping it reloads using the current
        // index and isRefresh values.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });

        llTitle.setOnClickListener(this);
        changeTitle("我的工资");
    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
       // If the "Mony" key is missing, getDouble returns 0.0 and tvMoney shows "0.0".
       Mony =  bundle.getDouble("Mony");
        tvMoney.setText(""+Mony);
        // Runs before initRefresh because the first load started there sets the loading state on
        // emptyLayout.
        emptyLayoutAdd();
        initRefresh();
    }

    /**
     * Tells pull-to-refresh apart from the first load or a retry. On page 1, a pull ends the header
     * animation and hides the placeholder, while a first load drives emptyLayout and the placeholder.
     */
    boolean isRefresh = false;

    //设置刷新
    private void initRefresh() {
        // Load-more happens only on an explicit pull-up, and the footer stays attached to the
        // content once loading has ended.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull starts again at page 1 and clears the no-more-data flag, so load-more
                // works again even after an earlier empty page.
                index = 1;
                isRefresh = true;
                refreshlayout.setNoMoreData(false);
                httpRequestData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after page 2 has loaded, a pull-up asks for page 3. If that fails,
                // refreshError sets index back to 2.
                index++;
                isRefresh = false;
                httpRequestData();
            }
        });

        // The adapter has to exist before the first request, because doWork calls
        // notifyDataSetChanged on it.
        initRclAdapter();
        httpRequestData();
    }

    //刷新成功
    private void refreshSuccess() {
        // Page 1 from a pull ends the header and hides the placeholder. Page 1 from a first load
        // resets emptyLayout and hides the placeholder. Later pages end the footer.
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

    //隐藏所有视图
    private void refreshHide() {
        // Only a first load or a retry of page 1 has emptyLayout state to clear. Pulls and later
        // pages are left unchanged.
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    //刷新数据为空
    private void refreshNoData() {
        // An empty page 1 empties the list and shows the placeholder. An empty later page marks the
        // end, so the footer stops offering more.
        if (index == 1) {
            dataAllList.clear();
            gongZiAdapter.notifyDataSetChanged();
            // This runs for both a pull and a first load. emptyLayout is hidden so that only the
            // ll_null placeholder is visible.
            refreshLayout.finishRefresh(true);

            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    //刷新数据失败
    private void refreshError() {
        if (index == 1) {
            // A failed pull keeps the current list and ends the header with a failure state. A
            // failed first load or retry shows the network error in emptyLayout instead.
            if (isRefresh)
                refreshLayout.finishRefresh(false);
            else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            // Sets the page back so that the next pull-up asks for the same page again.
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(mLinearLayoutManager);
        gongZiAdapter = new GongZiAdapter(mContext, R.layout.item_gongzi, dataAllList);
        rcl_view.setAdapter(gongZiAdapter);
        gongZiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //  跳转详情页
                Bundle bundle = new Bundle();
                // The id is sent as a string. The detail screen reads "id" and "title" from its
                // Bundle.
                bundle.putString("id", dataAllList.get(position).getId()+"");
                bundle.putString("title", dataAllList.get(position).getTitle());
                startBundleActivity(GongZiDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void httpRequestData() {
        // The loading state appears only for a first load or a retry, because a pull already shows
        // the header animation.
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ll_null.setVisibility(View.GONE);
            }
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyWage);
        mRequest.add("uid", HttpConfig.getUserId());
        // The callbacks read index again when the response arrives, so it must still hold the page
        // that was requested.
        mRequest.add("index", index);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyGongziBean>(true, MyGongziBean.class) {
            @Override
            public void doWork(MyGongziBean content, String info) {
                Log.e("noHttp", "请求action：" + HttpConfig.MyWage);
                Log.e("noHttp", "请求页数：" + index);
                // An empty page 1 with status "1" goes through refreshSuccess and then
                // refreshNoData, which leaves the list empty and the placeholder visible.
                if (TextUtils.equals("1", info)) {
                    refreshSuccess();
                    // Page 1 replaces everything in the list, while later pages are added to the
                    // end.
                    if (index == 1) {
                        dataAllList.clear();
                        gongZiAdapter.notifyDataSetChanged();
                    }
                    List<MyGongziBean.DataBean> mList = content.getData();

                    if (mList.size() > 0) {
                        dataAllList.addAll(mList);
                        gongZiAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", info)) {
                    // Status "0" is treated as "no data", and any other status is treated as an
                    // error.
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // A failed network call is handled the same way as an error status, including
                // setting the page back for load-more.
                refreshError();
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);

                // A raw response of "0" is also treated as "no data", whatever doWork did with it.
                if (result.equals("0"))
                    refreshNoData();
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
        // Cancels the pending page request when the screen closes.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
