/*
 * Shows a paged list of friends the current user has invited, split into two tabs that send States
 * "0" or "1" to the server. The list supports pull-to-refresh and load-more, with a full-screen
 * loading/error layout and a separate empty view. The tab listener, refresh listener, retry click
 * and result handler all set index, isRefresh and type, then call httpRequestData. Its callbacks
 * read those same fields to decide which indicator to close. Items open TuiJianInfoActivity, the
 * title's right text opens TextDetailsActivity with the recommendation key, and the image opens
 * YouJiangTuiJianActivity, whose 200 result reloads the first tab.
 */
package com.selnolin.newstar.ui.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.WorkTuijianEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.adapter.WorkTuijianAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推荐列表
 */
public class TuiJianActivityBak extends BaseActivity {


    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private ImageView ivTuiJian;
    private RadioGroup rgRecord;
    private RadioButton rb1, rb2;
    private RecyclerView rcl_view;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llNull;
    /**
     * Server filter for the list, sent as the States parameter: "0" for the first tab, "1" for the
     * second.
     */
    private String type = "0";

    @Override
    public void initData() {
        // initRefresh attaches a retry listener to emptyLayout and starts the first request, so it
        // runs after emptyLayoutAdd.
        emptyLayoutAdd();
        initRefresh();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = this.findViewById(R.id.ll_title);
        tvTitleRight = this.findViewById(R.id.tv_title_right);
        ivTuiJian = this.findViewById(R.id.iv_tuijian);
        rgRecord = this.findViewById(R.id.rg_record);
        rb1 = this.findViewById(R.id.rb_1);
        rb2 = this.findViewById(R.id.rb_2);
        refreshLayout = this.findViewById(R.id.refreshLayout);
        rcl_view = this.findViewById(R.id.rcl_view);
        llNull = this.findViewById(R.id.ll_null);
        changeTitle("有奖推荐");
        changeTitleRight("说明");
        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_1: //未入职
                        type = "0";
                        break;
                    case R.id.rb_2: //已入职
                        type = "1";
                        break;
                }

                // A tab switch restarts at page 1 with isRefresh false. The full-screen loading
                // layout is shown, and the old list is cleared when the new page arrives.
                // setNoMoreData(false) reopens load-more if the other tab had reached its end.
                index = 1;
                isRefresh = false;
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        });


        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        ivTuiJian.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuijian;
    }

    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者Content
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page: from page 2 it requests index 3, and a
                // successful result is appended to dataAllList.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull restarts at page 1 with isRefresh true, so the result closes the pull
                // header instead of using the full-screen layout.
                index = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                httpRequestData();
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error layout reuses the current index, type and isRefresh.
                httpRequestData();
            }
        });

        initRclAdapter();
        httpRequestData();
    }

    /**
     * Closes whichever indicator started the request: the pull header for a page-1 pull, the
     * full-screen layout for a first load or tab switch, and the footer for later pages.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                llNull.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }


    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            llNull.setVisibility(View.GONE);
        }
    }

    /**
     * On page 1 this shows llNull as the empty-list view; on later pages it stops load-more, so
     * the footer marks the end of the list.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            llNull.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Same three cases as refreshSuccess, but a failed first load that was not a pull shows the
     * network-error layout, whose click retries.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                llNull.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }


    WorkTuijianAdapter workTuijianAdapter;
    /**
     * Backing list shared with the adapter; a page-1 result replaces its contents and later pages
     * append to it.
     */
    List<WorkTuijianEntity.DataBean> dataAllList = new ArrayList<>();
    /**
     * 1-based page number sent as index; tabs, pulls and the returned-result reload reset it to 1.
     */
    int index = 1;
    /**
     * Set true by a pull or the returned-result reload and false by tab switches and load-more; it
     * decides which indicator the callbacks close.
     */
    boolean isRefresh = false;

    private void initRclAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);

        workTuijianAdapter = new WorkTuijianAdapter(mContext, R.layout.item_tuijian_info, dataAllList, type);
        rcl_view.setAdapter(workTuijianAdapter);

        workTuijianAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The row is passed as a Serializable under the same key that TuiJianInfoActivity
                // reads back.
                bundle.putSerializable("workTuijianEntity", dataAllList.get(position));
                startBundleActivity(TuiJianInfoActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void httpRequestData() {
        // Without a network, no request is made and the error state for the current mode is shown
        // at once.
        if (!NetworkUtil.isNetworkAvailable()) {
            refreshError();
            return;
        }

        // The full-screen loading layout covers only first loads that are not pulls; pulls and
        // load-more use their own indicators.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_InviteFriendsList);
        mRequest.add("index", index);
        mRequest.add("States", type);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkTuijianEntity>(true, WorkTuijianEntity.class) {

            @Override
            public void doWork(WorkTuijianEntity mWorkTuijianEntity, String ret_code) {
                Log.e("noHttp", "请求action：" + HttpConfig.Action_InviteFriendsList);
                Log.e("noHttp", "请求页数：" + index);
                // ret_code "1" is success, "0" means no records, and any other code is handled as
                // an error.
                if (TextUtils.equals("1", ret_code)) {
                    refreshSuccess();
                    // Page 1 clears the old rows first, so a refresh or tab switch replaces the
                    // list instead of adding to it.
                    if (index == 1) {
                        dataAllList.clear();
                        workTuijianAdapter.notifyDataSetChanged();
                    }

                    List<WorkTuijianEntity.DataBean> listData = mWorkTuijianEntity.getData();
                    // An empty page after success falls to refreshNoData. On a first tab load,
                    // refreshSuccess hides llNull and this branch shows it again, so the screen
                    // ends on the empty view.
                    if (listData.size() > 0) {
                        dataAllList.addAll(listData);
                        workTuijianAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", ret_code)) {
                    refreshNoData();
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                refreshError();
            }

            @Override
            public void onFinally(JSONObject requestJson, String what, boolean isSuccess) {
                super.onFinally(requestJson, what, isSuccess);
                if (what.equals("0")) {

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
            case R.id.tv_title_right:
                Bundle bundle = new Bundle();
                bundle.putString("title", "说明");
                // TextDetailsActivity maps this key to the recommendation text field of the record
                // it fetches.
                bundle.putString("text", "推荐说明");
                startBundleActivity(TextDetailsActivity.class, bundle);
                break;
            case R.id.iv_tuijian:
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(new Intent(TuiJianActivityBak.this, YouJiangTuiJianActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when YouJiangTuiJianActivity returns 200. It switches back to the "0" tab and
        // reloads page 1.
        if (resultCode == 200 && requestCode == 0) {
            if (!rb1.isChecked()) {
                // Checking the first tab reloads page 1 through the tab listener.
                rb1.setChecked(true);
                return;
            }
            // On the first tab already, so no listener fires and the reload is done here.
            // isRefresh true makes a page-1 success close through the pull-header path instead of
            // the full-screen layout.
            type = "0";
            index = 1;
            isRefresh = true;
            refreshLayout.setNoMoreData(false);
            httpRequestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest holds only the latest request, because each httpRequestData call replaces it.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

}
