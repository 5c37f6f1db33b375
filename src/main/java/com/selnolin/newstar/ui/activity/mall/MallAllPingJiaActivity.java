/*
 * Lists the reviews for one product, page by page, filtered by the tab the user picks. The fields
 * index, isRefresh and type are shared state: httpRequestData sends them, and the four refresh
 * helpers use them to choose between the full-screen emptyLayout, the ll_null placeholder and the
 * SmartRefreshLayout header or footer. A first load or a tab change shows a full-screen loading
 * state. Pull-to-refresh reloads page 1 while the list stays visible, and pull-up loads the next
 * page and appends it. Tab labels get their review counts only from responses sent for the "all"
 * filter.
 */
package com.selnolin.newstar.ui.activity.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MallAllPingjiaBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.adapter.MallAllPingJiaAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MallAllPingJiaActivity extends BaseActivity {

    private LinearLayout llTitle;
    private RadioGroup rgRecord;
    private LinearLayout ll_null;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    String ProductId;
    /**
     * A 1-based page number. Page 1 replaces the list, and higher pages are appended to it.
     */
    int index = 1;
    /**
     * True only for pull-to-refresh, which ends with the header animation. False for first loads,
     * tab changes and load-more requests, which use the full-screen overlay on page 1.
     */
    boolean isRefresh = false;
    private MallAllPingJiaAdapter allPingJiaAdapter;
    List<MallAllPingjiaBean.DataBean.ListBean> dataAllList = new ArrayList<>();
    /**
     * Filter code sent as "type": "0" for all reviews, "1" for reviews with images, "2" for
     * reviews without images.
     */
    private String type="0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_pingjia;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rgRecord = (RadioGroup) findViewById(R.id.rg_record);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
        rb3 = (RadioButton) findViewById(R.id.rb_3);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);

        changeTitle("全部评价");
        // ProductId is read here, before initData sends the first request that needs it.
        ProductId= getBundle().getString("ProductId");
        rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_1:// 全部
                        type="0";
                        break;
                    case R.id.rb_2:// 有图
                       type="1";
                        break;
                    case R.id.rb_3:// 无图
                        type="2";
                        break;
                }
                // Every tab change restarts at page 1 as a non-refresh load, so the full-screen
                // loading state appears and the current list is replaced.
                resetData();
            }
        });
        llTitle.setOnClickListener(this);
    }

    private void resetData() {
        index = 1;
        isRefresh = false;
        // Clears the no-more-data flag that finishLoadMoreWithNoMoreData may have set, so pull-up
        // works again under the new filter.
        refreshLayout.setNoMoreData(false);
        httpRequestData();
    }


    @Override
    public void initData() {
        emptyLayoutAdd();
        initRefresh();
    }

    private void initRefresh() {
        // Load-more then runs only when the user pulls up, never automatically on reaching the end
        // of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request. refreshError lowers it again if
                // the request fails, so the next pull-up asks for the same page.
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
        // The first request is sent after the adapter is attached, so doWork can notify it.
        httpRequestData();

    }

    /**
     * For a page-1 refresh it ends the header animation, and for a first load it hides both
     * overlays. For later pages it ends the footer animation.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else
            refreshLayout.finishLoadMore(true);
    }

    /**
     * Hides both overlays only for a non-refresh page-1 load. It has no effect for refreshes or
     * later pages.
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
     * For an empty page 1 it ends the refresh and shows the ll_null placeholder. For a later page
     * it marks the end of the data: for example, an empty page 3 stops further pull-ups until the
     * next refresh or tab change clears the flag.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else
            refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * For a failed page-1 refresh the header ends as failed, and for a failed first load the
     * network-error overlay is shown. For a later page the index is rolled back, for example from
     * 3 to 2, so a retry requests page 3 again.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh)
                refreshLayout.finishRefresh(false);
            else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(layoutManager);

        allPingJiaAdapter = new MallAllPingJiaAdapter(mContext, R.layout.item_mall_pingjia, dataAllList);

        rcl_view.setAdapter(allPingJiaAdapter);

        allPingJiaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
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
        // The loading overlay is shown only for non-refresh loads of page 1. Refreshes and
        // load-more requests keep the list on screen.
        if (index == 1) if (!isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ll_null.setVisibility(View.GONE);
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.pingjiaList);
        mRequest.add("type", type);
        mRequest.add("ProductId", ProductId);
        mRequest.add("index", index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MallAllPingjiaBean>(true, MallAllPingjiaBean.class) {

            @Override
            public void doWork(MallAllPingjiaBean bean, String code) {
                Log.e("noHttp","请求action："+HttpConfig.pingjiaList);
                Log.e("noHttp","请求页数："+index);
                if (TextUtils.equals("1", code)) {
                    refreshSuccess();
                    // The counts come only from responses for the "all" filter. Filtered responses
                    // leave the labels as they were last set.
                    if(type.equals("0")){
                        rb1.setText("全部("+bean.getData().getAllcount()+")");
                        rb2.setText("有图("+bean.getData().getHaveImg()+")");
                        rb3.setText("无图("+bean.getData().getNoImg()+")");
                    }

                    // Clearing on page 1 makes a refresh or tab change replace the list instead of
                    // adding duplicates to it.
                    if (index == 1) {
                        dataAllList.clear();
                        allPingJiaAdapter.notifyDataSetChanged();
                    }
                    List<MallAllPingjiaBean.DataBean.ListBean> list=bean.getData().getList();
                    // An empty page reaches here after refreshSuccess has already run. On page 1
                    // refreshNoData then shows ll_null. On later pages it marks that there is no
                    // more data.
                    if (list.size() > 0) {
                        dataAllList.addAll(list);
                        allPingJiaAdapter.notifyDataSetChanged();
                    } else
                        refreshNoData();

                }else if (TextUtils.equals("0", code)) {
                    refreshNoData();
                } else
                    refreshError();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

                // Network failures take the same path as unexpected response codes, including the
                // page rollback.
                refreshError();
            }

            @Override
            public void onFinally(JSONObject obj, String rspCode, boolean isNetLoadOK) {
                super.onFinally(obj, rspCode, isNetLoadOK);
                // Response code "0" also leads to refreshNoData here, after the base handling has
                // run.
                if (rspCode.equals("0")) {
                    refreshNoData();
                }
            }

        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the title bar closes the screen.
            case R.id.ll_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels only the latest request, because each call to httpRequestData overwrites
        // mRequest.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
