/*
 * Shows a paged list of advisers for the position whose id arrives in the launch bundle. initData
 * reads that id, builds an empty adapter and requests page 1. Each pull-up load-more requests the
 * next page. Each successful response is appended to the adapter's list. Pull-down refresh is
 * switched off, and the latest request is cancelled when the screen is destroyed.
 */
package com.selnolin.newstar.ui.activity.work;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.WorkGuWenEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.adapter.WorkInfoGuWenAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

/**
 * Describe :求职者顾问
 */
public class WorkGuWenActivity extends BaseActivity {

    RecyclerView rv_guwen;
    private SmartRefreshLayout refreshLayout;
    WorkInfoGuWenAdapter mAdapter;
    String PositionId;
    Request<String> mRequest;
    /**
     * Next page to request: starts at 1 and moves forward only after a full page arrives.
     */
    int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gu_wen;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_guwen = findViewById(R.id.rv_guwen);
        refreshLayout = findViewById(R.id.refreshLayout);
        changeTitle("求职顾问");
        initRefresh();
        findViewById(R.id.ll_title).setOnClickListener(v -> {finish();});
    }

    @Override
    public void initData() {
        // Must be read before the first request, which sends it as the pid parameter.
        PositionId=getBundle().getString("PositionId");
        // The adapter has to exist before any response arrives, because the handler appends to its
        // list.
        initGuWenAdapter();
        httpWorkGuWenList();
    }

    private void initRefresh() {
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者Scroll
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容

        // Only pull-up paging is used here, so the empty onRefresh callback never fires.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                httpWorkGuWenList();
            }   //上拉加载
        });
    }

    //获取职业顾问列表
    private void httpWorkGuWenList(){
        // Each call replaces mRequest, so only the latest request is kept for cancelling in
        // onDestroy.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_QueryPositionAdviser);
        mRequest.add("pid", PositionId);
        mRequest.add("limit", 10);
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkGuWenEntity>(true, WorkGuWenEntity.class) {
            @Override
            public void doWork(WorkGuWenEntity entity, String code) {
                // Stops the load-more animation for any response code, so the footer does not stay
                // spinning.
                refreshLayout.finishLoadMore();
                if (TextUtils.equals("1", code)) {
                    // With limit 10, a reply of 10 items moves page from 1 to 2. A reply of 7 is
                    // treated as the last page and turns load-more off.
                    if (entity.data.size() >= 10) {
                        page++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                    // Appends rather than replaces, so earlier pages stay in the list.
                    mAdapter.getDatas().addAll(entity.data);

                    mAdapter.notifyDataSetChanged();
                }

            }
        }, true, false);
    }

    private void initGuWenAdapter() {
        rv_guwen.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WorkInfoGuWenAdapter(mContext, new ArrayList<>());
        rv_guwen.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            mRequest.cancel();
        }

    }
}
