/*
 * Shows the user's jobs in two tabs, paged by a pull-to-refresh layout: type 0 uses the MyJob
 * action and shows the row of five radio-button filters, and type 1 uses the MyCollection action
 * and hides that row. Every page load goes through httpRequestData, which reads the shared fields
 * type, states, index and isRefresh. Tab clicks, filter clicks, pull-down and pull-up only set
 * those fields and then call it. Each reply goes to refreshSuccess, refreshNoData or refreshError,
 * which use index and isRefresh to choose between the loading view, the empty view, the header and
 * the footer. A separate count request fills in the numbers shown on the filter buttons.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MyWorkBean;
import com.selnolin.newstar.bean.MyWorkCountBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.activity.work.WorkInfoActivity;
import com.selnolin.newstar.ui.adapter.MyWorkAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private TextView tv_shenqing, tv_collect;
    private RadioButton rb_1, rb_2, rb_3, rb_4, rb_5;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tv_shenqing = (TextView) findViewById(R.id.tv_shenqing);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_4 = (RadioButton) findViewById(R.id.rb_4);
        rb_5 = (RadioButton) findViewById(R.id.rb_5);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

        // Tapping the empty view retries with whatever type, states and index are current.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });

        changeTitle("我的工作");

        tv_shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs leaves states as it was, so the last chosen filter still applies,
                // and the same States value is sent with type 1 as well.
                type = 0;

                horizontalScrollView.setVisibility(View.VISIBLE);
                tv_shenqing.setBackgroundResource(R.drawable.bg_theme_30);
                tv_collect.setBackgroundResource(R.drawable.bg_gray_30);
                resetData();
            }
        });

        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;

                horizontalScrollView.setVisibility(View.GONE);
                tv_shenqing.setBackgroundResource(R.drawable.bg_gray_30);
                tv_collect.setBackgroundResource(R.drawable.bg_theme_30);
                resetData();
            }
        });
    }

    /**
     * Clears all five filters so the caller can check exactly one; every filter case in onClick
     * calls this before checking the tapped button.
     */
    private void resetRadioButton() {
        rb_1.setChecked(false);
        rb_2.setChecked(false);
        rb_3.setChecked(false);
        rb_4.setChecked(false);
        rb_5.setChecked(false);
    }

    /**
     * Restarts at page 1 with isRefresh false so the loading state is shown, and clears the
     * no-more-data flag set by an earlier empty page. The adapter gets the current type before
     * the reload.
     */
    private void resetData() {
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        workInfoAdapter.setType(type);
        httpRequestData();
    }

    @Override
    public void initData() {
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);

        rb_1.setOnClickListener(this);
        rb_2.setOnClickListener(this);
        rb_3.setOnClickListener(this);
        rb_4.setOnClickListener(this);
        rb_5.setOnClickListener(this);

        // The counts load once here and again on each pull-down; the first page of data is
        // requested from initRefresh.
        httpGetOrderCount();

        // Kept before initRefresh, since the first page request sent there already puts
        // emptyLayout into its loading state.
        emptyLayoutAdd();
        initRefresh();
    }

    private void httpGetOrderCount(){
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyJobEachCount);//行为
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyWorkCountBean>(true, MyWorkCountBean.class) {
            @Override
            public void doWork(MyWorkCountBean result, String code) {
                // Only code "1" updates the labels, and each label gets its count appended in
                // parentheses, so an all count of 7 shows the first label followed by "(7)". Any
                // other code leaves the labels as they were.
                if (TextUtils.equals("1", code)) {
                    rb_1.setText("全部(" +result.getData().getAll()+ ")");
                    rb_2.setText("待面试(" +result.getData().getDms()+ ")");
                    rb_3.setText("待入职(" +result.getData().getDrz()+ ")");
                    rb_4.setText("已入职(" +result.getData().getYrz()+ ")");
                    rb_5.setText("申请失败(" +result.getData().getShibai()+ ")");
                }
            }

            @Override
            public void onFinally(JSONObject bean, String code, boolean isSuccess) {
                super.onFinally(bean, code, isSuccess);
            }
        }, true, true);
    }

    private void initRefresh() {
        // Load-more runs only on an explicit pull-up, not on its own when the list reaches its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page; isRefresh false with index above 1 makes the result
                // handlers close the footer rather than the header.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts at page 1, refreshes the counts too, and clears a
                // no-more-data footer left by an earlier last page. With isRefresh true the
                // full-screen loading view stays hidden, so the old rows remain until the reply
                // replaces them.
                httpGetOrderCount();
                index = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        });

        // The adapter must exist before the first request, because doWork calls
        // notifyDataSetChanged on it.
        initRclAdapter();
        httpRequestData();
    }

    /**
     * Runs for any code "1" reply, even an empty page, before rows are merged. On page 1 a refresh
     * closes the header, while a first load hides the loading view and the empty view. On later
     * pages it closes the footer as successful.
     */
    private void refreshSuccess(){
        if (index == 1){
            if (isRefresh){//刷新
                refreshLayout.finishRefresh(true);
            }else{//首次加载
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        }else{
            refreshLayout.finishLoadMore(true);
        }
    }

    private void refreshHide(){
        if (index == 1) {
            if (!isRefresh) {//首次加载
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On page 1 this closes the header and shows ll_null in place of the list. On later pages it
     * marks the footer as having no more data, and that mark stays until resetData or a pull-down
     * clears it.
     */
    private void refreshNoData(){
        if (index == 1){
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        }else{
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * On page 1 a pull-down only closes the header as failed and keeps the old rows, while a first
     * load shows the network-error state. On later pages index steps back so the next pull-up asks
     * for the same page again: a failure on page 3 leaves index at 2, and the retry increments it
     * back to 3.
     */
    private void refreshError(){
        if (index == 1){
            if (isRefresh){//刷新
                refreshLayout.finishRefresh(false);
            }else{//首次加载
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        }else{
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }


    /**
     * Built over dataAllList in initRclAdapter; resetData passes it the current type so rows match
     * the selected tab.
     */
    MyWorkAdapter workInfoAdapter;

    private void initRclAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);

        workInfoAdapter = new MyWorkAdapter(mContext, R.layout.item_work_info, dataAllList, type);
        rcl_view.setAdapter(workInfoAdapter);
        workInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataAllList, the list the adapter was built with; the id is
                // sent as a string.
                bundle.putString("PositionId", dataAllList.get(position).getPositionId()+"");
                startBundleActivity(WorkInfoActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Shared request state: type picks the action, states is sent as States, index is the 1-based
     * page, and isRefresh tells whether page 1 comes from a pull-down (header) or from a first
     * load (full-screen loading view).
     */
    int type = 0;
    private int states = 0;
    List<MyWorkBean.DataBean> dataAllList = new ArrayList<>();
    int index = 1;
    boolean isRefresh = false;
    private void httpRequestData() {
        // Only a page-1 load that is not a pull-down covers the screen with the loading view; a
        // refresh or a load-more relies on the layout's own header or footer.
        if (index == 1) {
            if (!isRefresh) {//首次加载
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ll_null.setVisibility(View.GONE);
            }
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", type == 0 ? HttpConfig.MyJob : HttpConfig.MyCollection);//行为
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("States", states);
        mRequest.add("index", index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyWorkBean>(true, MyWorkBean.class) {
            @Override
            public void doWork(MyWorkBean result, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.MyJob);
                Log.e("noHttp", "请求页数：" + index);
                if (TextUtils.equals("1", code)) {

                    refreshSuccess();

                    // Page 1 replaces the list, so a refresh, a tab change or a filter change
                    // drops the old rows; later pages append to them.
                    if (index == 1){
                        dataAllList.clear();
                        workInfoAdapter.notifyDataSetChanged();
                    }
                    List<MyWorkBean.DataBean> dataList = result.getData();
                    if (dataList.size() > 0) {
                        dataAllList.addAll(dataList);
                        workInfoAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }

                } else if (TextUtils.equals("0", code)) {
                    // Code "0" counts as no data and any other code as an error.
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // A transport failure takes the same path as an error code, including the page
                // step-back.
                refreshError();
            }

            @Override
            public void onFinally(JSONObject bean, String code, boolean isSuccess) {
                super.onFinally(bean, code, isSuccess);
                if (code.equals("0")) {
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
            // Each filter clears the others, checks itself, sets states (rb_1 gives -1, rb_2 0,
            // rb_3 1, rb_4 2, rb_5 3) and reloads from page 1 through resetData.
            case R.id.rb_1:
                resetRadioButton();

                rb_1.setChecked(true);
                states = -1;
                resetData();
                break;
            case R.id.rb_2:
                resetRadioButton();

                rb_2.setChecked(true);
                states = 0;
                resetData();
                break;
            case R.id.rb_3:
                resetRadioButton();

                rb_3.setChecked(true);
                states = 1;
                resetData();
                break;
            case R.id.rb_4:
                resetRadioButton();

                rb_4.setChecked(true);
                states = 2;
                resetData();
                break;
            case R.id.rb_5:
                resetRadioButton();

                rb_5.setChecked(true);
                states = 3;
                resetData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest is reassigned by every request, so only the most recent one is cancelled when
        // the screen closes.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

}
