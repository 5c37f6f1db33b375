/*
 * Shows a paged list of question-and-answer posts, filtered by one of three types chosen with
 * radio buttons. Changing the type, pull-to-refresh, load-more, an event, and a tap on the empty
 * layout all go through httpRequestData, which posts the current type and page number. The
 * response callbacks first check that the type and page are still current, then update the shared
 * list and the adapter. They also finish the refresh/load-more state or set the empty layout. The
 * fields index, type and isRefresh are shared state and must be set before each request is sent.
 */
package com.selnolin.newstar.ui.activity.community;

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
import com.selnolin.newstar.bean.CommunityQuestionEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.ui.adapter.CommunityWendaAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WenDaActivity extends BaseActivity {
    private LinearLayout llTitle;
    private RadioGroup rgRecord;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private List<String> mList;

    /**
     * Page number sent to the server, starting at 1. Page 1 replaces the list contents, and higher
     * pages are appended to it.
     */
    private int index = 1;
    List<CommunityQuestionEntity.DataBean> dataAllList = new ArrayList<>();
    CommunityWendaAdapter dataListAdapter;
    /**
     * Filter sent as "Type". It is set to "0", "1" or "2" by rb_1, rb_2 or rb_3.
     */
    private String type = "0";
    /**
     * True only for a pull-to-refresh of page 1. In that case the refresh header shows progress
     * instead of the empty layout's loading overlay.
     */
    boolean isRefresh = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rgRecord = (RadioGroup) findViewById(R.id.rg_record);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
        rb3 = (RadioButton) findViewById(R.id.rb_3);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);

        changeTitle("问答");

        rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The switch reads the group's checked id rather than the checkedId argument. A
                // checked id that matches none of the cases leaves type unchanged but still
                // reloads.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        type = "0";
                        break;
                    case R.id.rb_2:
                        type = "1";
                        break;
                    case R.id.rb_3:
                        type = "2";
                        break;
                }

                resetData();
            }
        });

        llTitle.setOnClickListener(this);
    }

    /**
     * Starts a fresh first-page load that shows the full-screen loading state. Clearing
     * no-more-data re-enables the load-more footer after an earlier last page.
     */
    private void resetData() {
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        httpRequestData();
    }

    @Override
    public void initData() {
        emptyLayoutAdd();

        initRefresh();
    }

    /**
     * Sets up the refresh behaviour, the retry click and the adapter. The adapter must exist
     * before httpRequestData runs, because the callbacks call notifyDataSetChanged on it.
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before sending. If the request fails, refreshError
                // lowers it again so the next load-more asks for the same page.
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

        // A retry after an error or empty result reuses the current index and isRefresh.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });

        initDataAdapter();

        httpRequestData();
    }

    /**
     * Ends whichever indicator the request started. Page 1 ends either the refresh header or the
     * empty overlay, and later pages end the load-more footer.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * On page 1 the empty layout shows NODATA. On later pages the footer is switched to its
     * no-more-data state, so further load-more is blocked until resetData or onRefresh clears it.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            // Undoes the increment from onLoadMore. For example, if loading page 3 fails, index
            // goes back to 2, and the next load-more asks for page 3 again.
            index--;
        }
    }

    /**
     * Tells whether a response still matches the current request. For example, if page 2 is in
     * flight and the user pulls to refresh, index becomes 1. The page-2 reply then fails this
     * check and is dropped, so it cannot append to the new list.
     */
    private boolean isCurrent(String requestType, int requestIndex) {
        return TextUtils.equals(requestType, type) && requestIndex == index;
    }

    private void httpRequestData() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        // The type and index are captured when the request is sent. The callbacks run later, after
        // these fields may have changed.
        final String requestType = type;
        final int requestIndex = index;
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_QandA);
        mRequest.add("Type", type);
        mRequest.add("index", index);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommunityQuestionEntity>(true, CommunityQuestionEntity.class) {
            @Override
            public void doWork(CommunityQuestionEntity baseEntity, String code) {
                if (!isCurrent(requestType, requestIndex)) {
                    return;
                }
                // Page-1 loads that were not pull-to-refresh clear the loading overlay first. The
                // branches below may then show NODATA or NETWORK_ERROR instead.
                refreshHide();

                Log.e("noHttp", "请求action：" + HttpConfig.Action_QandA);
                Log.e("noHttp", "请求页数：" + index);

                // Code "1" carries data, "0" means nothing was found, and any other code is
                // handled as an error.
                if (TextUtils.equals("1", code)) {
                    refreshSuccess();
                    if (index == 1) {
                        dataAllList.clear();
                    }

                    List<CommunityQuestionEntity.DataBean> dataBeanList = baseEntity.getData();
                    // An empty page on a success code still refreshes the adapter. When index is 1
                    // the list has just been cleared, so stale rows disappear before NODATA is
                    // shown.
                    if (dataBeanList.size() > 0) {
                        dataAllList.addAll(dataBeanList);
                        dataListAdapter.notifyDataSetChanged();
                    } else {
                        dataListAdapter.notifyDataSetChanged();
                        refreshNoData();
                    }

                } else if (TextUtils.equals("0", code)) {
                    refreshNoData();
                } else {
                    refreshError();
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                if (!isCurrent(requestType, requestIndex)) {
                    return;
                }
                refreshError();
            }

            @Override
            public void onFinally(JSONObject response, String code, boolean isSuccess) {
                super.onFinally(response, code, isSuccess);
                // A "0" code also ends loading as "no data" here, so these states are set from this
                // callback as well as from doWork.
                if (code.equals("0") && isCurrent(requestType, requestIndex)) {
                    refreshNoData();
                }

            }
        }, true, false);
    }

    private void initDataAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);
        dataListAdapter = new CommunityWendaAdapter(mContext, R.layout.item_community_wenda, dataAllList);
        rcl_view.setAdapter(dataListAdapter);
        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "问答详情");
                // The position indexes dataAllList directly, so the adapter must be built on this
                // same list instance.
                bundle.putString("Id", dataAllList.get(position).getId() + "");
                startBundleActivity(WenDaDetailsActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        dataListAdapter.setViewListener(new CommunityWendaAdapter.OnClickViewListener() {
            @Override
            public void onClickVideoPlay(int position) {
                Bundle bundle = new Bundle();
                // The video player opens only when getIsVoide() is 1. The first entry of getImgs
                // is passed as the video address and getP_Fengmian as its cover image.
                if (dataAllList.get(position).getIsVoide() == 1) {
                    bundle.putString("videoUrl", dataAllList.get(position).getImgs().get(0));
                    bundle.putString("videoImageUrl", dataAllList.get(position).getP_Fengmian());
                    startBundleActivity(VideoPlayActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wenda;
    }

    /**
     * Runs on the main thread because resetData touches views. Event code 8006 reloads page 1 of
     * the current type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case 8006:
                resetData();
                break;
        }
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
        // Cancels only the request held in mRequest, which is the most recently sent one. This
        // stops its callbacks from updating views after the activity is destroyed.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
