/*
 * A shop product list screen with a search box, a category picker and a points sort toggle, all
 * feeding one paged request. initData hooks up the clicks, loads the categories, configures the
 * refresh layout and builds the adapter, then asks for page 1. Every filter change goes through
 * resetData, which puts the paging back to page 1 and fetches again. The server reply is routed by
 * the current index and isRefresh flag to refreshSuccess, refreshNoData or refreshError. Those
 * helpers decide whether the pull-down spinner, the load-more footer or the full-screen empty
 * layout reports the outcome.
 */
package com.selnolin.newstar.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MallBean;
import com.selnolin.newstar.bean.MallTypeBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.mall.MallInfoActivity;
import com.selnolin.newstar.ui.adapter.MallAdapter;
import com.selnolin.newstar.ui.dialog.PopupWindowShopType;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MallActivity extends BaseActivity {

    private EditText etSearchContent;
    private TextView tvSearch;
    private LinearLayout llMallType;
    private ImageView ivMallType;
    private LinearLayout ll_mall_classification;
    private LinearLayout llIntegral;
    private ImageView ivIntegral;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;

    private MallAdapter mallAdapter;

    /**
     * Category list in server order with a synthetic "全部" entry of id 0 at the front, so popup
     * position N maps straight to element N here.
     */
    List<MallTypeBean.DataBean> typeListString = new ArrayList<>();

    /**
     * Backing list that is shared with mallAdapter; it is cleared and appended in place, so the
     * adapter always sees the same instance.
     */
    private List<MallBean.DataBean> dataAllList = new ArrayList<>();

    /**
     * One-based page number sent as "index"; it is raised before a load-more request and lowered
     * again if that page fails.
     */
    private int index = 1;
    private boolean isLoadMore = false;
    /**
     * True only while a pull-down refresh is in flight; it makes page-1 results finish the refresh
     * spinner instead of touching the empty layout.
     */
    boolean isRefresh = false;

    private int classType = 0;//分类id--》0全部
    private int OrderBy = 0;//积分排序0默认 1升序 2降序
    String keyWord = "";//关键字

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etSearchContent = (EditText) findViewById(R.id.et_search_content);
        tvSearch = (TextView)  findViewById(R.id.tv_search);
        llMallType = (LinearLayout)  findViewById(R.id.ll_mall_type);
        ivMallType = (ImageView)  findViewById(R.id.iv_mall_type);
        ll_mall_classification = (LinearLayout)  findViewById(R.id.ll_mall_classification);
        llIntegral = (LinearLayout)  findViewById(R.id.ll_integral);
        ivIntegral = (ImageView)  findViewById(R.id.iv_integral);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);

        // emptyLayoutAdd is called first so that emptyLayout exists before the retry click
        // listener is attached; tapping it re-requests the current page with the current filters.
        emptyLayoutAdd();
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpMallData();
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search box drops the keyword and reloads page 1 unfiltered, without
                // needing the search button.
                if (TextUtils.isEmpty(s.toString())) {
                    keyWord = "";
                    resetData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        tvSearch.setOnClickListener(this);
        llMallType.setOnClickListener(this);
        llIntegral.setOnClickListener(this);

        httpMallType();

        initRefresh();
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // Auto load-more is off, so a new page is fetched only when the user drags the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // A load-more request runs with isRefresh false and index already advanced, e.g. 1
                // becomes 2; refreshError puts it back to 1 if that request fails.
                index += 1;
                isRefresh = false;
                httpMallData();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull-down also refetches the categories, so the popup reflects server changes;
                // the product list restarts at page 1 with the no-more-data flag cleared.
                httpMallType();

                index = 1;
                isRefresh = true;
                layout.setNoMoreData(false);
                httpMallData();
            }
        });

        // The adapter must exist before httpMallData, because the response handler calls
        // mallAdapter.notifyDataSetChanged.
        initDataAdapter();

        httpMallData();
    }

    /**
     * 获取分类
     */
    private void httpMallType() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.ProBrand);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MallTypeBean>(true, MallTypeBean.class) {
            @Override
            public void doWork(MallTypeBean bean, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.ProBrand);

                // On code "1" the list is rebuilt from scratch, so repeated fetches do not stack
                // duplicate "全部" entries.
                if (TextUtils.equals("1", code)) {
                    typeListString.clear();
                    typeListString.add(new MallTypeBean.DataBean(0, "全部"));
                    typeListString.addAll(bean.getData());
                } else {
                    ToastUtil.showToast(MallActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(MallActivity.this, exception.getMessage());
            }

            @Override
            public void onFinally(JSONObject resultObj, String code, boolean isSuccess) {
                super.onFinally(resultObj, code, isSuccess);
            }
        }, true, false);
    }

    /**
     * Common restart used by search, category and sort changes: page 1, not a pull-down (so the
     * loading view shows), footer re-enabled, then one request.
     */
    private void resetData() {
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        httpMallData();
    }

    /**
     * Page 1 success finishes either the pull-down or the full-screen loading view, depending on
     * how it was started; later pages only finish the footer.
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

    /**
     * 成功之后情况
     */
    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * 如果没有数据
     */
    private void refreshNoData() {
        // On page 1 an empty result shows the NODATA view; on later pages it only marks the footer
        // as exhausted, so items already loaded stay visible.
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 加载失败
     */
    private void refreshError() {
        // A failed first page shows NETWORK_ERROR only when it was not a pull-down; a failed
        // pull-down keeps the old list and just stops the spinner.
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            // Steps back so the next load-more asks for the same page again; e.g. page 3 fails,
            // index goes back to 2, the next drag requests 3.
            index -= 1;
        }
    }

    /*
    * 获取商品列表
    */
    private void httpMallData() {
        // The full-screen loading view is shown only for a non-pull-down first page; pull-downs
        // and load-more use their own indicators.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Shop);
        // The filter state is sent as is: classType 0 means every category, OrderBy 0/1/2 is
        // default/ascending/descending points, and an empty keyWord means no search.
        mRequest.add("Class", classType);
        mRequest.add("index", index);
        mRequest.add("OrderBy", OrderBy);
        mRequest.add("keyWord", keyWord);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MallBean>(true, MallBean.class) {
            @Override
            public void doWork(MallBean bean, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.Shop);
                Log.e("noHttp", "请求页数：" + index);

                if (TextUtils.equals("1", code)) {
                    refreshSuccess();

                    // On page 1 the old items are dropped before the new ones are added, so a
                    // filter change replaces the list rather than appending to it.
                    if (index == 1) {
                        dataAllList.clear();
                        mallAdapter.notifyDataSetChanged();
                    }

                    List<MallBean.DataBean> data = bean.getData();
                    // A successful page with zero items is treated like the end of data;
                    // refreshSuccess has already run for it just above.
                    if (data.size() > 0) {
                        dataAllList.addAll(data);
                        mallAdapter.notifyDataSetChanged();
                    } else {
                        refreshNoData();
                    }
                } else if (TextUtils.equals("0", code)) {
                    // A "0" code is treated as an empty result, not an error.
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
            public void onFinally(JSONObject resultObj, String code, boolean isSuccess) {
                super.onFinally(resultObj, code, isSuccess);
                // A "0" code reaches refreshNoData here as well as in doWork.
                if (code.equals("0"))
                    refreshNoData();
            }
        }, true, false);
    }

    private void initDataAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(manager);
        mallAdapter = new MallAdapter(mContext, R.layout.item_mall, dataAllList);
        rcl_view.setAdapter(mallAdapter);
        mallAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The product id is passed as a string under the key "Pid"; position indexes
                // dataAllList, the same list the adapter renders.
                bundle.putString("Pid", "" + dataAllList.get(position).getP_id());
                startBundleActivity(MallInfoActivity.class, bundle);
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
            case R.id.tv_search://搜索
                // The keyword is read only when the button is pressed, so text typed without
                // pressing search does not filter anything.
                keyWord = etSearchContent.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showToast(this, "请输入关键字");
                    return;
                }
                resetData();
                break;

            case R.id.ll_mall_type://分类选择
                List<String> list = new ArrayList<>();
                // Names are copied in the same order as typeListString, which keeps popup
                // positions and category ids aligned. If the categories have not loaded yet, the
                // popup opens with an empty list.
                if (typeListString.size() > 0) {
                    for (MallTypeBean.DataBean i : typeListString) {
                        list.add(i.getName());
                    }
                }
                PopupWindowShopType popupWindowType = new PopupWindowShopType(MallActivity.this);
                popupWindowType.setListData(list);
                popupWindowType.showAsDropDown(ll_mall_classification, -40, 20, Gravity.CENTER);
                popupWindowType.setPopuWindowListener(new PopupWindowShopType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int pos, String str) {
                        // Picking a category also resets the sort to default, in both the icon and
                        // OrderBy, before reloading.
                        ivIntegral.setImageResource(R.mipmap.sort_default);
                        OrderBy = 0;
                        // Position 0 is the synthetic "全部" entry, so classType becomes 0 and all
                        // categories are requested.
                        classType = typeListString.get(pos).getId();
                        resetData();
                    }
                });
                break;

            case R.id.ll_integral://排序
                // The sort cycles 0 → 1 → 2 → 1 → 2…; the default state 0 comes back only when a
                // category is picked.
                if (OrderBy == 0) {
                    ivIntegral.setImageResource(R.mipmap.shengxu);
                    OrderBy = 1;
                } else if (OrderBy == 1) {
                    ivIntegral.setImageResource(R.mipmap.jiangxu);
                    OrderBy = 2;
                } else if (OrderBy == 2) {
                    ivIntegral.setImageResource(R.mipmap.shengxu);
                    OrderBy = 1;
                }
                resetData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is reported on resume and ended on pause, so each visible period is
        // counted as one visit.
        MobclickAgent.onPageStart("商城");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商城");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mRequest holds whichever request was built last, either the category request or the
        // product request, and only that one is cancelled here.
        if (mRequest != null) mRequest.cancel();
    }
}
