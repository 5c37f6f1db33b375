/*
 * Shows the topic list in a two-column grid, loading it page by page from the server with the
 * topic action. index is the current page and starts at 1. A pull-to-refresh resets it to 1, and
 * the list is replaced when page 1 arrives; a load-more increments it. The refresh* helpers choose
 * between the pull animations, the empty view and the error layout, based on index and isRefresh.
 * Tapping a topic opens HuatiDetailsListActivity with that topic's id.
 */
package com.selnolin.newstar.ui.activity.community;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommunityHuatiEntiy;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.adapter.HuaTiAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class HuaTiActivity extends BaseActivity {

    private LinearLayout llTitle;
    private View titleLine;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;

    HuaTiAdapter dataListAdapter;
    /**
     * Tells a pull-to-refresh of page 1 apart from the first automatic load, which uses overlays
     * instead of the refresh animation.
     */
    boolean isRefresh = false;
    private int type = 0, index = 1;

    /**
     * Shared with the adapter; it is cleared only when page 1 succeeds, and other pages are
     * appended to it.
     */
    List<CommunityHuatiEntiy.DataBean> dataAllList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_huati;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = findViewById(R.id.ll_title);
        titleLine = findViewById(R.id.title_line);
        refreshLayout = findViewById(R.id.refreshLayout);
        rcl_view = findViewById(R.id.rcl_view);
        ll_null = findViewById(R.id.ll_null);

        // Retrying from the empty view requests the current index again.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpWorkData();
            }
        });

        changeTitle("话题");
        titleLine.setVisibility(View.GONE);

        llTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        emptyLayoutAdd();
        initRefresh();
    }

    private void initRefresh() {
        // Auto load-more is off, so later pages load only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true); //是否在加载完成时刷新列表的高度改变的动画
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // index is advanced before the request, and refreshError steps it back if the
                // request fails.
                index++;
                isRefresh = false;
                httpWorkData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                isRefresh = true;
                // Re-enables load-more in case an earlier empty page had marked the list as
                // finished.
                refreshlayout.setNoMoreData(false);
                //添加刷新网络请求数据
                httpWorkData();
            }
        });
        // 初始化数据Adapter
        initDataAdapter();
        // 网络请求数据
        httpWorkData();
    }

    /**
     * For page 1, a pull-to-refresh just ends the animation, while the first load hides the error
     * and empty overlays; later pages end the load-more animation.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT); // 隐藏
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Hides the overlays only for the first, non-refresh load of page 1.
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
     * An empty page 1 shows the empty view ll_null; an empty later page marks the list as having
     * no more data.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A failed later page steps index back, e.g. a failure on page 3 leaves index at 2, so the
     * next load-more asks for page 3 again.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR); // 网络错误
                ll_null.setVisibility(View.GONE);
            }
        } else {
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }


    private void httpWorkData() {
        // Every call builds a new POST request carrying the current index.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_topic);
        mRequest.add("index", index); //分页加载

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityHuatiEntiy>(true, CommunityHuatiEntiy.class) {
            @Override
            public void doWork(CommunityHuatiEntiy huatiEntiy, String resultCode) {
                Log.e("noHttp", "请求action：" + HttpConfig.Action_topic);
                Log.e("noHttp", "请求页数：" + index);
                if (TextUtils.equals("1", resultCode)) {
                    // Page 1 clears the list first, so a refresh replaces the content instead of
                    // adding to it.
                    refreshSuccess();

                    if (index == 1)
                        dataAllList.clear();

                    List<CommunityHuatiEntiy.DataBean> list = huatiEntiy.getData();
                    if (list.size() > 0) {
                        dataAllList.addAll(list);
                        dataListAdapter.notifyDataSetChanged();
                    } else {
                        // The adapter is notified even on an empty page, so a list cleared for
                        // page 1 is redrawn empty before the no-data state is shown.
                        dataListAdapter.notifyDataSetChanged();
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
                // Network failures get the same page rollback and error display as an unexpected
                // result code.
                refreshError();
            }
        }, true, false);
    }

    private void initDataAdapter() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);

        dataListAdapter = new HuaTiAdapter(this, R.layout.item_huati, dataAllList);
        rcl_view.setAdapter(dataListAdapter);

        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The topic id is converted to a string and passed under the key "id".
                bundle.putString("id", dataAllList.get(position).getId()+"");
                startBundleActivity(HuatiDetailsListActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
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

        // Cancels the pending page request so its callbacks do not update a destroyed screen.
        if (mRequest != null) mRequest.cancel();
    }
}
