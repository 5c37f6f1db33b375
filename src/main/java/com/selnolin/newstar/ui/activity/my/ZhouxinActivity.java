/*
 * Shows the user's weekly pay as a screen with an apply panel and three status-filtered, paged
 * record lists chosen by a radio group. The second to fourth buttons set states to 1, 2 or 3,
 * which is sent as Type with a page index and also handed to the adapter. Pages accumulate in
 * dataAllList, the list the adapter was built on. index and isRefresh together decide whether
 * results drive the full-screen empty layout, the pull-to-refresh header or the load-more footer.
 * requestSeq discards list responses that a newer list request has superseded.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.JianglijinCountBean;
import com.selnolin.newstar.bean.MyZhouxinBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.work.TextDetailsActivity;
import com.selnolin.newstar.ui.adapter.MyZhouxinAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhouxinActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private RadioGroup rg_record;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private RadioButton rb_4;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;

    private View ll_shenqing;
    private View ll_list;
    private TextView tv_shenqing;

    /**
     * Filter sent as Type: 0 until a status tab is picked, then 1, 2 or 3.
     */
    private int states = 0;
    /**
     * Owned here and shared by reference with the adapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    List<MyZhouxinBean.DataBean> dataAllList = new ArrayList<>();
    MyZhouxinAdapter myZhouxinAdapter;
    /**
     * Page number sent with the list request; starts at 1, and page 1 means the list is cleared
     * before new rows are added.
     */
    int index = 1;
    /**
     * True only for a pull-to-refresh, where the refresh header shows progress; false for first
     * loads and tab switches, which use the full-screen empty layout instead.
     */
    boolean isRefresh = false;
    /**
     * Incremented by every list request; each callback compares it with the value it captured and
     * returns early if a newer request has started.
     */
    int requestSeq = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhouxin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);

        rg_record = (RadioGroup) findViewById(R.id.rg_record);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_4 = (RadioButton) findViewById(R.id.rb_4);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);

        ll_shenqing = findViewById(R.id.ll_shenqing);
        ll_list = findViewById(R.id.ll_list);
        tv_shenqing = (TextView) findViewById(R.id.tv_shenqing);

        changeTitle("我的周薪");
        changeTitleRight("说明");
        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        // The no-data view doubles as a retry button that reloads the current page and filter.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });

        // The first button only swaps to the apply panel and keeps the previous states; the others
        // also pick the filter, and every change ends in a full reset.
        rg_record.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        ll_shenqing.setVisibility(View.VISIBLE);
                        ll_list.setVisibility(View.GONE);
                        break;
                    case R.id.rb_2:
                        states = 1;
                        ll_shenqing.setVisibility(View.GONE);
                        ll_list.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_3:
                        states = 2;
                        ll_shenqing.setVisibility(View.GONE);
                        ll_list.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_4:
                        states = 3;
                        ll_shenqing.setVisibility(View.GONE);
                        ll_list.setVisibility(View.VISIBLE);
                        break;
                }

                resetData();
            }
        });
    }

    /**
     * Reloads the tab counts and restarts paging at page 1 as a non-refresh load, so the
     * full-screen loading view appears. It clears the no-more-data flag a previous empty page may
     * have set. myZhouxinAdapter is only created in initRefresh, so this depends on initData
     * having run.
     */
    private void resetData() {
        httpGetCount();
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        myZhouxinAdapter.setType(states);
        httpRequestData();
    }

    @Override
    public void initData() {
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        tv_shenqing.setOnClickListener(this);

        // The counts load independently of the list, so tab labels can update before or after the
        // first page.
        httpGetCount();

        emptyLayoutAdd();
        initRefresh();
    }

    /**
     * Fetches the per-status totals and writes them into the three status buttons, for example a
     * count of 4 in the first field gives "已申请(4)". Labels change only when the code is "1". This
     * request does not use requestSeq.
     */
    private void httpGetCount() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.UserWeekMonyEachCount);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<JianglijinCountBean>(true, JianglijinCountBean.class) {
            @Override
            public void doWork(JianglijinCountBean bean, String code) {
                if (TextUtils.equals("1", code)) {
                    rb_2.setText("已申请" + "(" + bean.getData().getYsq() + ")");
                    rb_3.setText("已拒绝" + "(" + bean.getData().getYjj() + ")");
                    rb_4.setText("已发放" + "(" + bean.getData().getYff() + ")");
                }
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
            }
        }, true, false);
    }

    /**
     * Configures the refresh layout, then builds the adapter and starts the first page load. That
     * load runs with index 1 and isRefresh false.
     */
    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false); // 关闭自动加载
        refreshLayout.setEnableOverScrollBounce(false); //是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true); // 显示上拉时的剩余距离
        refreshLayout.setEnableScrollContentWhenLoaded(true); // 加载完成的显示结果效果
        refreshLayout.setReboundDuration(300); // 回弹延时
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true); // 列表联动
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page; isRefresh is cleared so a page-1 failure later
                // is not mistaken for a pull-to-refresh.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh also reloads the counts and re-enables load-more, since the last
                // load-more may have reported no more data.
                httpGetCount();
                index = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        });

        initRclAdapter();
        httpRequestData();
    }

    /**
     * Closes whichever indicator the finished request was using. A refresh closes the header. A
     * first load hides the full-screen layout and the no-data view. A later page closes the
     * footer.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true); // 传入false表示刷新失败
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true); // 传入false表示加载失败
        }
    }

    private void refreshHide() {
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For page 1 it shows the clickable no-data view. For later pages it marks the footer as
     * having no more data, which stays until a refresh or reset clears it.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true); // 传入false表示刷新失败
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * On page 1 it fails the refresh header, or for a non-refresh load it shows the network-error
     * layout. On a later page it steps index back so the next load-more asks for the same page
     * again: page 3 fails, index returns to 2, and the next pull asks for 3.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false); // 传入false表示刷新失败
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(false); // 传入false表示加载失败
            index--;
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);
        // The adapter receives the current states here and is updated through setType on each
        // reset.
        myZhouxinAdapter = new MyZhouxinAdapter(mContext, R.layout.item_zhuxin, dataAllList, states);
        rcl_view.setAdapter(myZhouxinAdapter);
        myZhouxinAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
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
     * Sends the weekly pay application. On code "1" it switches the filter to 1 and resets,
     * reloading the counts and the Type 1 list without changing which radio button is checked. On
     * code "0" it shows the server message.
     */
    private void httpShenqingZhouxin() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.ApplyWeekMony);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity bean, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(ZhouxinActivity.this, "申请成功");
                    states = 1;
                    resetData();
                } else if (TextUtils.equals("0", code)) {
                    ToastUtil.showToast(ZhouxinActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
                // onFinally reports "申请失败" whenever the request did not succeed, independently of
                // the doWork branches.
                if (!isSuccess)
                    ToastUtil.showToast(ZhouxinActivity.this, "申请失败");
            }
        }, true, true);
    }

    private void httpRequestData() {
        // Only a non-refresh first page uses the full-screen loading state; refreshes keep the
        // header and later pages keep the footer.
        if (index == 1) {
            if (!isRefresh) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ll_null.setVisibility(View.GONE);
            }
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.WeekMony2);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Type", states);
        mRequest.add("index", index);
        // Captured per request so that, for example, switching from Type 1 to Type 2 while page 2
        // loads (seq 5, then 6) makes the Type 1 response return without touching the list.
        final int seq = ++requestSeq;

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyZhouxinBean>(true, MyZhouxinBean.class) {
            @Override
            public void doWork(MyZhouxinBean bean, String code) {
                if (seq != requestSeq) return;
                Log.e("noHttp", "请求action：" + HttpConfig.MyMonyList);
                Log.e("noHttp", "请求页数：" + index);
                if (TextUtils.equals("1", code)) {
                    // Indicators are closed before the rows change, and an empty page then goes on
                    // to refreshNoData.
                    refreshSuccess();

                    // Page 1 replaces the list instead of appending, so a refresh or tab change
                    // never mixes old rows in.
                    if (index == 1)
                        dataAllList.clear();

                    List<MyZhouxinBean.DataBean> dataList = bean.getData();
                    if (dataList.size() > 0) {
                        dataAllList.addAll(dataList);
                        myZhouxinAdapter.notifyDataSetChanged();
                    } else {
                        myZhouxinAdapter.notifyDataSetChanged();
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", code)) {
                    // Code "0" is treated as an empty result: page 1 empties the list, and every
                    // page goes through refreshNoData.
                    if (index == 1) {
                        dataAllList.clear();
                        myZhouxinAdapter.notifyDataSetChanged();
                    }
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            protected boolean workOnZero() {
                return true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // Network failures of superseded requests are ignored like their successes.
                if (seq != requestSeq) return;
                refreshError();
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
                if (seq != requestSeq) return;
                // A raw result of exactly "0" also shows the no-data state for the current page.
                if (result.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    /**
     * Handles the back title, the right-side "说明" entry that opens a text page with a title and
     * text key, and the apply button.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                bundle = new Bundle();
                bundle.putString("title", "说明");
                bundle.putString("text", "周薪说明");
                startBundleActivity(TextDetailsActivity.class, bundle);
                break;
            case R.id.tv_shenqing:
                httpShenqingZhouxin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest is reassigned by every request, so only the most recently created request is
        // cancelled here.
        if (mRequest != null) mRequest.cancel();
    }

}
