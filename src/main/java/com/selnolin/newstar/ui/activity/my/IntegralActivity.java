/*
 * Shows the user's points records as a paged list fetched from the server, filtered by one of
 * three radio tabs, with pull-to-refresh and pull-to-load-more. The shared fields index, type and
 * isRefresh decide both what each request asks for and which indicator its answer closes. A
 * first-page load that is not a pull uses emptyLayout for loading and error states, while ll_null
 * shows an empty result and retries when tapped. Each request captures its page and type, and an
 * answer that no longer matches them is dropped after closing its header or footer.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.IntegralBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.activity.work.TextDetailsActivity;
import com.selnolin.newstar.ui.adapter.IntegralAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IntegralActivity extends BaseActivity {
    private LinearLayout llTitle;
    private RecyclerView rcl_view;
    private RadioGroup rg_record;
    /**
     * The adapter is built over this list, and every clear or addAll below is followed by
     * notifyDataSetChanged.
     */
    List<IntegralBean.DataBean> dataAllList = new ArrayList<>();
    private IntegralAdapter integralAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tvTitleRight;
    private LinearLayout ll_null;

    int index = 1;       // 分页
    boolean isRefresh = false;  // 是否需要刷新
    /**
     * Filter sent as "Type": 0, 1 or 2 for rb_1, rb_2 and rb_3.
     */
    int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        rg_record = (RadioGroup) findViewById(R.id.rg_record);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout)findViewById(R.id.ll_null);
        // Retries with the current index and type, so a tap after an empty first page asks for
        // page 1 again.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });

        llTitle.setOnClickListener(this);

        changeTitleRight("说明");
        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
        changeTitle("我的积分");

        rg_record.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id matching no case leaves type at its previous value, but the page still
                // resets and reloads.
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
                // Switching tabs starts over at page 1 as a non-pull load, so the loading layout
                // covers the old tab's rows.
                index = 1;
                isRefresh = false;
                // Clears a no-more-data footer left from the previous tab, which may have more
                // pages.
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

    private void initRefresh() {
        // With auto load-more off, later pages are requested only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);      //是否上拉Footer的时候向上平移列表或者内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);                      //回弹动画时长（毫秒）
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; refreshError steps it back if that page
                // fails.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                isRefresh = true;
                refreshlayout.setNoMoreData(false);
                httpRequestData();
            }
        });

        initRclAdapter();
        httpRequestData();
    }

    // 刷新成功
    private void refreshSuccess() {
        // A pull closes its header, while a first load hides the loading layout that
        // httpRequestData showed.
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

    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.GONE);
        }
    }

    // 刷新无数据
    private void refreshNoData() {
        // An empty first page empties the list and shows ll_null, which retries when tapped.
        if (index == 1) {
            dataAllList.clear();
            integralAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            // A later page with no rows leaves the list as it is and marks the footer as having no
            // more data.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    // 刷新失败
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                // A failed pull keeps the rows already shown and only closes the header as failed.
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            // For example, loading page 3 fails, index returns to 2, and the next pull asks for
            // page 3 again.
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);
        integralAdapter = new IntegralAdapter(mContext, R.layout.item_money_detail, dataAllList);
        rcl_view.setAdapter(integralAdapter);

        integralAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void httpRequestData() {
        // Pulls have their own header animation, so only a first-page non-pull load shows the full
        // loading layout.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ll_null.setVisibility(View.GONE);
        }

        // mRequest is replaced on every call, so onDestroy can cancel only the latest request.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyJiFenList);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Type", type);
        mRequest.add("index", index);
        // Captured so isStale can compare them with the fields when the answer arrives.
        final int reqIndex = index;
        final int reqType = type;
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<IntegralBean>(true, IntegralBean.class) {
            private boolean isStale() {
                // For example, page 3 is loading when the user switches tabs, setting index to 1;
                // the page-3 answer has reqIndex 3 against index 1 and is ignored.
                return reqIndex != index || reqType != type;
            }

            @Override
            public void doWork(IntegralBean baseBean, String code) {
                if (isStale()) return;
                Log.e("noHttp", "请求action：" + HttpConfig.MyJiFenList);
                Log.e("noHttp", "请求页数：" + index);
                // Code "1" is success, "0" is no data, and any other code is handled as an error.
                if (TextUtils.equals("1", code)) {  // 获取数据成功
                    refreshSuccess();
                    // Clearing on page 1 makes a refresh or tab change replace the list instead of
                    // appending to it.
                    if (index == 1) {
                        dataAllList.clear();
                    }

                    List<IntegralBean.DataBean> dataBeanList = baseBean.getData();
                    if (dataBeanList.size() > 0) {
                        dataAllList.addAll(dataBeanList);
                        integralAdapter.notifyDataSetChanged();
                    } else {
                        integralAdapter.notifyDataSetChanged();
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", code)) {  // 没有数据
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // Only a current request reports the error, so a stale failure cannot roll back
                // index.
                if (!isStale()) refreshError();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String status, boolean isSuccess) {
                super.onFinally(jsonObject, status, isSuccess);
                // A dropped answer still closes the footer or header that its request opened.
                if (isStale()) {
                    // A request above page 1 came from load-more and opened the footer; page 1
                    // came from a refresh or first load.
                    if (reqIndex > 1) refreshLayout.finishLoadMore(false);
                    else refreshLayout.finishRefresh(false);
                }
                // A status of "0" also leads to the no-data state here.
                if (!isStale() && status.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;

        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;

            // Opens the text details screen with title and text extras for the points explanation.
            case R.id.tv_title_right:
                bundle = new Bundle();
                bundle.putString("title", "说明");
                bundle.putString("text", "积分说明");
                startBundleActivity(TextDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running so its answer does not reach a destroyed screen.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
