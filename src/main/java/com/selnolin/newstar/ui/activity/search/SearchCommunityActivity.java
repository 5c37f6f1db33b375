/*
 * Runs a keyword search over community posts and shows the results as a paged list with
 * pull-to-refresh and load-more. Tapping the title-bar right text reads the keyword, resets paging
 * and sends the list query. Each response is appended to dataAllList, which is the list the
 * adapter displays. Refresh, load-more and search all go through httpWorkData with the shared
 * index and isRefresh fields, and the refreshSuccess, refreshNoData and refreshError helpers use
 * those two fields to settle the header/footer animations, emptyLayout and ll_null. initData must
 * run initRefresh before any request, because the response handlers use dataListAdapter.
 */
package com.selnolin.newstar.ui.activity.search;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.CommunityEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.community.CommunityDetailsActivity;
import com.selnolin.newstar.ui.activity.community.VideoPlayActivity;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.message.FriendDetailsActivity;
import com.selnolin.newstar.ui.adapter.ReyiEntityAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索广场
 */
public class SearchCommunityActivity extends BaseActivity {

    private LinearLayout llTitle; // 上方的标题控件布局
    private View titleLine; // 标题下方的横线
    private TextView tv_righttext; // 标题右侧的文字控件
    /**
     * 顶部下拉的刷新容器和无数据时
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view; // 中间的滚动页面
    private LinearLayout ll_null; // 数据为空时
    /**
     * True only for a pull-down refresh. A search-triggered first page and load-more set it false.
     * It decides whether a first-page result is reported by finishing the refresh header or
     * through emptyLayout and ll_null.
     */
    boolean isRefresh = false;

    /**
     * type and IsHot are sent unchanged as "Type" and "IsHot" on every list request; nothing in
     * this class reassigns them.
     */
    private int type = -1;
    /**
     * Page number sent as "index", starting at 1. onLoadMore increments it, refreshError moves it
     * back after a failed later page, and refresh or search resets it to 1.
     */
    private int index = 1;
    /**
     * lat and lng are read from preferences once, when the activity object is constructed,
     * defaulting to "0", and are sent with every page request.
     */
    private String lat = SpUtils.getString(mContext, "latitude", "0");
    private String lng = SpUtils.getString(mContext, "longitude", "0");
    private int IsHot = 0;
    private EditText et_content;

    /**
     * Only search() assigns this, so refresh and load-more repeat the last submitted keyword.
     * Before any search it stays empty.
     */
    String keyword = ""; //搜索关键字
    // 存放页面数据
    List<CommunityEntity.DataBean> dataAllList = new ArrayList<CommunityEntity.DataBean>();
    ReyiEntityAdapter dataListAdapter; // RecyclerView数据的适配器
    int clickPosition = 0; // 点击位置

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        titleLine = findViewById(R.id.title_line);
        tv_righttext = (TextView) findViewById(R.id.tv_righttext);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        et_content = (EditText) findViewById(R.id.et_content);

        titleLine.setVisibility(View.GONE);
        llTitle.setOnClickListener(this);
        tv_righttext.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_community;
    }

    @Override
    public void initData() {
        emptyLayoutAdd();

        // Hides emptyLayout so no loading or error view shows before the user has searched; the
        // list starts empty.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Also creates dataListAdapter, which the response handlers call, so it has to run before
        // any request is made.
        initRefresh();
    }

    /**
     * 搜索
     */
    private void search() {
        keyword = et_content.getText().toString();
        // An empty keyword stops here: paging, the list and the no-more-data flag stay as they
        // were and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(this, "请输入搜索关键字");
            return;
        }

        resetData();
    }

    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false); // 是否在列表滚动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false); // 是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true); // 上拉时内容是否跟随 Footer 平移
        refreshLayout.setEnableScrollContentWhenLoaded(true); //是否在刷新完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300); // 设置回弹动画时长
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true); // 配置 Footer 跟随内容

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                index++;
                isRefresh = false;
                httpWorkData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh goes back to page 1 and clears the no-more-data flag set by
                // finishLoadMoreWithNoMoreData. Without clearing it, load-more would stay blocked
                // after a list had once reached its end.
                index = 1;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                httpWorkData();
            }
        });

        initDataAdapter();
    }

    /**
     * 重置页数并重新请求数据
     */
    private void resetData() {
        // Same reset as onRefresh but with isRefresh false, so the first-page result is shown
        // through emptyLayout and ll_null rather than the header animation. Old results are
        // cleared only when the page-1 response arrives.
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        httpWorkData();
    }

    /**
     * 根据页数显示或隐藏数据，或刷新相关空布局
     */
    private void refreshSuccess() {
        // Page 1 finishes either the pull-down header or the emptyLayout state, depending on how
        // it was started. Later pages only close the load-more footer.
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
                ll_null.setVisibility(View.GONE);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true); // 第一个参数表示更新数据是否成功
        }
    }

    /**
     * 有错误或没数据时，隐藏数据显示
     */
    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT); // middle结束显示加载页面之后，显示其他的效果
            ll_null.setVisibility(View.GONE);
        }
    }

    /**
     * 无数据时，隐藏中间布局，显示空布局
     */
    private void refreshNoData() {
        // On page 1 the list is cleared, so results from an earlier keyword don't remain beside
        // the "no data" view. On later pages the loaded items stay and the footer is marked as
        // finished.
        if (index == 1) { // 如果是第一页数据就显示 无列表数据
            refreshLayout.finishRefresh(true); // 第一个参数表示更新数据是否成功
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
            dataAllList.clear();
            dataListAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData(); // 完成加载并标记没有更多数据
        }
    }

    /**
     * 失败访问接口时，结束刷新动画，并更新相关空布局
     */
    private void refreshError() {
        // A failed first page shows the network-error layout unless it came from a pull-down,
        // which just ends the header as failed.
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            // Rolls the page back so the next load-more asks for the same page again: if page 3
            // fails, index returns to 2 and the next load-more requests 3.
            index--;
        }
    }

    private void httpWorkData() {
        // Each call builds a new request and stores it in mRequest, replacing the reference to any
        // earlier one.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_SheQuIndex);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("Type", type);
        mRequest.add("index",index);
        mRequest.add("lat", lat);
        mRequest.add("lng", lng);
        mRequest.add("IsHot", IsHot);
        mRequest.add("keyword", keyword);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommunityEntity>(true, CommunityEntity.class) {

                    @Override
                    public void doWork(CommunityEntity bean, String code) {
                        Log.e("noHttp", "请求action：" + HttpConfig.Action_SheQuIndex);
                        Log.e("noHttp", "请求页数：" + index);

                        // Code "1" means success, "0" means no data, and any other code is handled
                        // as an error.
                        if (TextUtils.equals("1", code)) {
                            refreshSuccess();

                            // Page 1 replaces the list while later pages append to it: page 1 with
                            // 10 posts and then page 2 with 10 posts gives 20 rows.
                            if (index == 1){
                                dataAllList.clear(); // 重新查询后，需要清空列表，再添加数据
                            }

                            List<CommunityEntity.DataBean> dataList = bean.getData();
                            // A "1" response with an empty data list is handled the same way as
                            // code "0".
                            if (dataList.size() > 0) {
                                dataAllList.addAll(dataList);
                                dataListAdapter.notifyDataSetChanged();
                            } else {
                                refreshNoData();
                            }
                        } else if (TextUtils.equals("0", code)) { // 没有数据
                            refreshNoData();
                        } else {
                            refreshError();
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        // Transport failures go through the same error path as an unrecognised
                        // code, including the page rollback.
                        refreshError();
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                        super.onFinally(jsonObject, code, isSuccess);
                        // A "0" code also triggers refreshNoData from this callback.
                        if (code.equals("0")) { // 没有数据
                            refreshNoData();
                        }
                    }
                }, true, false);
    }

    /**
     * 数据listrecyclerview配器的设置
     */
    private void initDataAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(linearLayoutManager);
        // The adapter is given the dataAllList instance itself, so the clear and addAll calls on
        // the field, followed by a notify, update what is shown. Assigning a new list to the field
        // would not reach the adapter.
        dataListAdapter = new ReyiEntityAdapter(mContext, R.layout.item_community, dataAllList);
        rcl_view.setAdapter(dataListAdapter);

        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider10_white));
        rcl_view.addItemDecoration(divider);

        dataListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 点击事件
                clickPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("title", "详情");
                bundle.putString("titleType", "搜索");
                // The detail screen receives the post id as a string, taken from the row at the
                // tapped position.
                bundle.putString("Id", dataAllList.get(position).getId() + "");
                startBundleActivity(CommunityDetailsActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 长按事件
                return false;
            }
        });

        dataListAdapter.setViewListener(new ReyiEntityAdapter.OnClickViewListener() {
            @Override
            public void onClickImage(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("FriendId", dataAllList.get(position).getUid() + "");
                startBundleActivity(FriendDetailsActivity.class, bundle);
            }

            @Override
            public void onClickPriase(int position) {
                // Praising requires a login: a logged-out user is sent to LoginActivity and no
                // request is made.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                    return;
                } else {
                    httpPriase(dataAllList.get(position).getId() + "", position);
                }
            }

            @Override
            public void onClickDelete(int position) {

            }

            @Override
            public void onClickVideoPlay(int position) {
                Bundle bundle = new Bundle();
                // Only rows with getIsVoide() equal to 1 open the player. The first entry of
                // getImgs() is passed as the video URL and getP_Fengmian() as the cover image.
                if (dataAllList.get(position).getIsVoide() == 1) {
                    bundle.putString("videoUrl", dataAllList.get(position).getImgs().get(0));
                    bundle.putString("videoImageUrl", dataAllList.get(position).getP_Fengmian());
                    startBundleActivity(VideoPlayActivity.class, bundle);
                }
            }
        });
    }

    private void httpPriase(String id, int position) {
        // Unlike the list query, this request is built by noHttpRequestEncryption. The "type"
        // value "1" is sent as a fixed value.
        mRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.Praise);
        mRequest.add("id", id);
        mRequest.add("type", "1");
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {

                    @Override
                    public void doWork(CommonEntity entity, String code) {
                        if (TextUtils.equals("1", code)) {
                            // The local state is flipped only after the server returns "1". For
                            // example, isPraise 0 with praise 5 becomes 1 and 6, and isPraise 1
                            // with praise 6 goes back to 0 and 5. Any other isPraise value leaves
                            // the row unchanged.
                            int praiseBefor = dataAllList.get(position).getIsPraise(); // 点赞前的状态
                            if (praiseBefor == 0) {
                                dataAllList.get(position).setIsPraise(1);
                                dataAllList.get(position).setPraise(dataAllList.get(position).getPraise() + 1);
                            } else if (praiseBefor == 1) {
                                dataAllList.get(position).setIsPraise(0);
                                dataAllList.get(position).setPraise(dataAllList.get(position).getPraise() - 1);
                            }
                            // Rebinds only the affected row instead of the whole list.
                            dataListAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                        super.onFinally(jsonObject, code, isSuccess);
                        // Shows the failure toast whenever isSuccess is false, whatever code was
                        // returned.
                        if (!isSuccess) {
                            ToastUtil.showToast(SearchCommunityActivity.this, "点赞失败");
                        }
                    }
                }, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title area closes the screen.
            case R.id.ll_title: // 标题栏左上角回退按钮
                finish();
                break;
            // The right-hand title text starts the search.
            case R.id.tv_righttext: // 标题栏右侧搜索
                search();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest holds only the most recently created request, so this cancels that request
        // alone.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
