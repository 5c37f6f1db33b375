/*
 * Runs a job search screen that shows server-supplied hot keywords and a locally stored search
 * history as tag lists, and turns a tapped tag or the right-hand text button into a paged search
 * for positions. A search saves a new keyword into the history, which is kept newest first and
 * stored as one comma-joined string in shared preferences. It then loads page 1 of the position
 * list, filtered by keyword, city id, coordinates and fixed filter values. The index and isRefresh
 * fields are shared by the refresh listener, resetData and the refresh helpers, and together they
 * decide whether the full-screen placeholder, the header or the footer is closed after each
 * response. The city id lookup is started once and not awaited, so list requests send "0" until it
 * answers.
 */
package com.selnolin.newstar.ui.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CityIdEntity;
import com.selnolin.newstar.bean.HotWordEntity;
import com.selnolin.newstar.bean.WorkEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.work.WorkInfoActivity;
import com.selnolin.newstar.ui.adapter.WorkInfoAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.CommonUtil;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SearchWorkActivity extends BaseActivity {

    /**
     * Page number sent with each list request, starting at 1. Load-more raises it, while
     * pull-to-refresh and a new search set it back to 1. A failed later page lowers it again, so
     * the next load-more asks for the same page.
     */
    int index = 1;
    /**
     * True only while the current request came from pull-to-refresh. Page-1 handling then closes
     * the refresh header instead of switching the full-screen placeholder.
     */
    boolean isRefresh = false;

    /**
     * Read once when the activity object is created, then sent as the Name parameter of the city
     * id lookup.
     */
    String cityName = PropertyUtil.getPropertyUtil().getProperty("cityName");
    /**
     * Stays "0" until the city lookup returns code "1", and is sent as cityId with every list
     * request.
     */
    private String cityId = "0";
    /**
     * This class never changes these filter values, so every list request sends "0" for them. Only
     * lat and lng are replaced, in initData.
     */
    private String Area = "0";// 地区id
    private String PositionTags = "0";// 标签id
    private String Sex = "0";// 性别
    private String IsReward = "0";// 推荐奖励
    private String Interview = "0";// 面试
    private String OrderBy = "0";// 排序
    private String lat = "0";// 纬度
    private String lng = "0";// 经度
    /**
     * Taken from the edit text at each search and sent under the request key "keyworld".
     */
    private String keyworld = "";// 关键词


    private LinearLayout llTitle;
    private View titleLine;
    private TextView tv_righttext;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;
    private View fl_data;
    /**
     * Panel holding the keyword and history tags. search shows fl_data and hides this panel, and
     * clearing the edit text does the reverse.
     */
    private View ll_keys;
    private TagFlowLayout flowLayout_keywords;
    private TagFlowLayout flowLayout_history;
    private EditText et_content;

    TagAdapter keywordsAdapter;
    TagAdapter historyAdapter;

    private WorkInfoAdapter workInfoAdapter;

    // RecyclerView 数据源
    private List<WorkEntity.DataBean.PositionListBean> dataAllList = new ArrayList<>();
    /**
     * Backing list of keywordsAdapter. httpHotKeysData appends to it and never clears it.
     */
    private List<String> hotKeys = new ArrayList<>();
    /**
     * Backing list of historyAdapter, newest first. Every change is written back as one
     * comma-joined preference value.
     */
    private List<String> searchHistorys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_work;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        titleLine = (View) findViewById(R.id.title_line);
        tv_righttext = (TextView) findViewById(R.id.tv_righttext);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        fl_data = findViewById(R.id.fl_data);
        ll_keys = findViewById(R.id.ll_keys);
        et_content = (EditText) findViewById(R.id.et_content);

        changeTitle("");
        titleLine.setVisibility(View.GONE);

        llTitle.setOnClickListener(this);
        tv_righttext.setOnClickListener(this);
        findViewById(R.id.iv_clear_2).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only clearing the text reacts here, by going back to the tag panel. Typing alone
                // never starts a search; that takes the button or a tag.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    fl_data.setVisibility(View.GONE);
                    ll_keys.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        flowLayout_keywords = (TagFlowLayout) findViewById(R.id.flowLayout_keywords);
        flowLayout_history = (TagFlowLayout) findViewById(R.id.flowLayout_history);
    }

    @Override
    public void initData() {
        // Coordinates come from stored preferences and fall back to "0" when nothing was saved.
        lat = SpUtils.getString(mContext, "latitude", "0");
        lng = SpUtils.getString(mContext, "longitude", "0");
        // Both tag adapters must exist before httpHotKeysData runs, because its callback calls
        // keywordsAdapter.notifyDataChanged.
        initKeywords();
        initHistory();
        httpHotKeysData();

        httpCidyId();
        emptyLayoutAdd();
        // initRefresh also creates workInfoAdapter, which every list response needs, so it has to
        // run before the first search.
        initRefresh();
    }

    private void httpHotKeysData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.HotWord);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<HotWordEntity>(true, HotWordEntity.class) {
            @Override
            public void doWork(HotWordEntity result, String resultCode) {
                // Only result code "1" adds the names, one tag per entry. Any other code leaves
                // the hot keyword panel empty.
                if (TextUtils.equals("1", resultCode)) {
                    for (HotWordEntity.DataBean key : result.getData()) {
                        hotKeys.add(key.getName());
                    }
                    keywordsAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isSuccess) {
                super.onFinally(jo, resultCode, isSuccess);
            }
        }, true, true);
    }

    private void initKeywords() {
        keywordsAdapter = new TagAdapter<String>(hotKeys) {
            @Override
            public View getView(FlowLayout parent, int position, String key) {
                TextView tv = (TextView) LayoutInflater.from(SearchWorkActivity.this).inflate(R.layout.item_flow_search_tv,
                        flowLayout_keywords, false);
                tv.setText(key);
                return tv;
            }
        };
        flowLayout_keywords.setAdapter(keywordsAdapter);

        flowLayout_keywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        flowLayout_keywords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped word is copied into the edit text, and search(true) then treats it
                // like typed input, so a new word also enters the history.
                et_content.setText(hotKeys.get(position));
                search(true);
                return true;
            }
        });
    }

    private void initHistory() {
        //获取搜索历史
        String searhHistory = SpUtils.getString(this, "search_history", "");
        if (!TextUtils.isEmpty(searhHistory)) {
            String[] split = searhHistory.split(",");
            searchHistorys.addAll(Arrays.asList(split));
        }

        historyAdapter = new TagAdapter<String>(searchHistorys) {
            @Override
            public View getView(FlowLayout parent, int position, String key) {
                TextView tv = (TextView) LayoutInflater.from(SearchWorkActivity.this).inflate(R.layout.item_flow_search_tv,
                        flowLayout_history, false);
                tv.setText(key);
                return tv;
            }
        };
        flowLayout_history.setAdapter(historyAdapter);
        flowLayout_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                et_content.setText(searchHistorys.get(position));
                // isAdd is false because the word is already in the history, so the list is
                // neither changed nor reordered.
                search(false);
                return true;
            }
        });
    }

    /**
     * The result panel is shown before the empty check. An empty query therefore ends on the
     * result panel with a toast and sends no request.
     */
    private void search(boolean isAdd) {
        keyworld = et_content.getText().toString();
        fl_data.setVisibility(View.VISIBLE);
        ll_keys.setVisibility(View.GONE);

        if (TextUtils.isEmpty(keyworld)) {
            ToastUtil.showToast(this, "请输入搜索关键字");
            return;
        }
        CommonUtil.closeSoftInput(this);

        // A new keyword goes to the front and existing ones are never moved to the front. For
        // example, history [a, b] plus a search for "c" becomes [c, a, b] and is stored as
        // "c,a,b", while a search for "b" leaves it unchanged.
        if (isAdd && !isExit(keyworld)) {
            searchHistorys.add(0, keyworld);
            historyAdapter.notifyDataChanged();
            StringBuilder sbuilder = new StringBuilder();
            for (String history : searchHistorys) {
                if (sbuilder.length() > 0) {
                    sbuilder.append(",");
                }
                sbuilder.append(history);
            }
            SpUtils.putData(this, "search_history", sbuilder.toString());
        }

        // Starts page 1 as a fresh load rather than a pull-to-refresh, so the loading placeholder
        // is shown.
        resetData();
    }

    private boolean isExit(String keyworld) {
        for (String key : searchHistorys) {
            // The match is exact and case-sensitive, so "Java" and "java" are kept as separate
            // entries.
            if (key.equals(keyworld)) {
                return true;
            }
        }
        return false;
    }

    //------------------------------------列表------------------------------------------//

    private void httpCidyId() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.GetCityIdByName);
        mRequest.add("Name", cityName);
        CustomHttpListener<CityIdEntity> listener = new CustomHttpListener<CityIdEntity>(
                true, CityIdEntity.class) {
            @Override
            public void doWork(CityIdEntity result, String resultCode) {
                Log.e("noHttp", "请求action：" + HttpConfig.GetCityIdByName);
                if (TextUtils.equals("1", resultCode)) {
                    CityIdEntity.DataBean data = result.getData();
                    // The numeric id is turned into a string, because list requests send every
                    // parameter as text.
                    cityId = data.getCity_id() + "";
                } else {
                    ToastUtil.showToast(SearchWorkActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(SearchWorkActivity.this, exception.getMessage());
            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isSuccess) {
                super.onFinally(jo, resultCode, isSuccess);
            }
        };
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, listener, true, false);
    }

    private void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载功能
        refreshLayout.setEnableOverScrollBounce(false);//关闭越界回弹功能
        refreshLayout.setEnableFooterTranslationContent(true);//加载时内容跟随Footer平移
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//弹回动画时长（毫秒）
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request is built, so the request asks for the next
                // page. If that page fails, refreshError lowers it again.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                isRefresh = true;
                // Clears the end-of-list state left by an earlier refreshNoData, so load-more
                // works again after a refresh.
                refreshlayout.setNoMoreData(false);
                httpRequestData();
            }
        });
        initRclAdapter();
    }

    private void resetData() {
        index = 1;
        // isRefresh is false here so that page-1 callbacks switch the full-screen placeholder
        // instead of waiting on a refresh header that was never pulled.
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        httpRequestData();
    }

    //加载正常 隐藏占位布局 刷新控件关闭（错误类型4：隐藏）
    private void refreshSuccess() {
        // Page 1 either closes the pulled header or hides the placeholder and the no-data view. A
        // later page only closes the footer as successful.
        if (index == 1) {
            if (isRefresh) refreshLayout.finishRefresh(true);
            else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    //首页非刷新时隐藏占位布局 刷新控件不动
    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.GONE);
        }
    }

    //空数据 显示空布局 刷新控件关闭
    private void refreshNoData() {
        // An empty page 1 shows the no-data view. An empty later page marks the list as ended, so
        // the footer stops offering more.
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    //请求异常 刷新控件关闭（错误类型1：出错）
    private void refreshError() {
        // Only a failed first load without pull-to-refresh shows the error placeholder. Other
        // failures close the header or footer as failed, and a failed later page is asked for
        // again by the next load-more.
        if (index == 1) {
            if (isRefresh) refreshLayout.finishRefresh(false);
            else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            index--;
        }
    }

    private void httpRequestData() {
        // The full-screen loading placeholder appears only for a fresh first page. Refresh and
        // load-more show their own header or footer instead.
        if (index == 1 && !isRefresh) {
            // 错误类型2：加载中
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_PositionList);
        mRequest.add("Area", Area);
        mRequest.add("PositionTags", PositionTags);
        mRequest.add("Sex", Sex);
        mRequest.add("lat", lat);
        mRequest.add("lng", lng);
        mRequest.add("IsReward", IsReward);
        mRequest.add("Interview", Interview);
        mRequest.add("index", index);
        mRequest.add("OrderBy", OrderBy);
        mRequest.add("keyworld", keyworld);
        mRequest.add("cityId", cityId);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkEntity>(true, WorkEntity.class) {
            @Override
            public void doWork(WorkEntity result, String resultCode) {
                Log.e("noHttp", "请求action：" + HttpConfig.Action_PositionList);
                Log.e("noHttp", "请求页数：" + index);

                if (TextUtils.equals("1", resultCode)) {
                    // Code "1" first closes the indicators, then for page 1 clears the old rows. A
                    // refresh or new search therefore replaces the list, while later pages append
                    // to it.
                    refreshSuccess();
                    if (index == 1) dataAllList.clear();

                    List<WorkEntity.DataBean.PositionListBean> positionList = result.getData().getPositionList();
                    if (positionList.size() > 0) {
                        dataAllList.addAll(positionList);
                        workInfoAdapter.notifyDataSetChanged();
                    } else {
                        workInfoAdapter.notifyDataSetChanged();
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
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isSuccess) {
                super.onFinally(jo, resultCode, isSuccess);
                if (resultCode.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    private void initRclAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(mLinearLayoutManager);

        // The adapter shares dataAllList, so the position passed to the click handler indexes the
        // same rows it shows.
        workInfoAdapter = new WorkInfoAdapter(mContext, R.layout.item_work_info, dataAllList);
        rcl_view.setAdapter(workInfoAdapter);
        workInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The id is sent as a string under "PositionId" for WorkInfoActivity to read.
                bundle.putString("PositionId", dataAllList.get(position).getPositionId() + "");
                startBundleActivity(WorkInfoActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_righttext:
                search(true);
                break;
            case R.id.tv_clear:
                new AlertView("确定清除历史？", null, "取消", new String[]{"确定"}, null,
                        mContext, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only position 0, the single entry in the button array, clears the
                        // history. The list, the tag view and the stored string are all reset
                        // together, so they stay in step.
                        if (position != AlertView.CANCELPOSITION && position == 0) {
                            searchHistorys.clear();
                            historyAdapter.notifyDataChanged();
                            SpUtils.putData(SearchWorkActivity.this, "search_history", "");
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest is reassigned by each request method here, so only the most recently created
        // request is cancelled.
        if (mRequest != null) mRequest.cancel();
    }
}
