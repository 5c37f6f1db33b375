/*
 * Shows a paged, filterable list of positions requested with IsReward fixed at "1", and opens a
 * detail screen when an item is tapped. Loading starts in initData: the stored city name is
 * resolved to a city id by httpCidyId, and only on success are the first page (httpWorkData) and
 * the city's areas (httpCidyArea) requested; position categories are fetched alongside, and the
 * sex and sort options come from string arrays. Four filter bars share one popup, and any applied
 * choice restarts from page 1. The fields index and isRefresh decide whether each outcome goes to
 * the pull-to-refresh header or footer, or to the full-screen empty layout, through the
 * refreshSuccess, refreshNoData, refreshError and refreshHide helpers.
 */
package com.selnolin.newstar.ui.activity.work;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.ChooseAeraBean;
import com.selnolin.newstar.bean.ChooseSexBean;
import com.selnolin.newstar.bean.ChooseSortBean;
import com.selnolin.newstar.bean.ChooseZhiweiBean;
import com.selnolin.newstar.bean.CityIdEntity;
import com.selnolin.newstar.bean.WorkEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.WorkInfoAdapter;
import com.selnolin.newstar.ui.dialog.PopupWindowWorkType;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.NetworkUtil;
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

//入职奖励
public class RuZhiActivity extends BaseActivity {

    private LinearLayout ll_root;
    private LinearLayout llTitle;
    private LinearLayout llArea;
    private TextView tvArea;
    private ImageView ivArea;
    private LinearLayout llZhiwei;
    private TextView tvZhiwei;
    private ImageView ivZhiwei;
    private LinearLayout llSex;
    private TextView tvSex;
    private ImageView ivSex;
    private LinearLayout llPaixu;
    private TextView tvPaixu;
    private ImageView ivPaixu;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcl_view;
    /**
     * Backing list handed by reference to the adapter, so changes here show after
     * notifyDataSetChanged; it is cleared on page 1, appended on later pages, and item clicks read
     * from it by position.
     */
    private List<WorkEntity.DataBean.PositionListBean> dataAllList = new ArrayList<>();
    private WorkInfoAdapter workInfoAdapter; // 适配器
    /**
     * Filled by httpCidyArea with a synthetic first entry (id 0, "全市", checked), followed by the
     * server's areas; the area popup picks a single item from it.
     */
    private List<ChooseAeraBean.DataBean> areaList = new ArrayList<>();
    /**
     * Filled by httpCidyWork with "全部职位" (id 0) at index 0; unlike the other lists it allows
     * several checked items, applied only on the sure button.
     */
    private List<ChooseZhiweiBean.DataBean> zhiweiList = new ArrayList<>();
    /**
     * Sex options built in initChooseData from a string array; each id is the array position as a
     * string.
     */
    private List<ChooseSexBean> sexList = new ArrayList<>();
    /**
     * Sort options built the same way as sexList; the chosen id becomes OrderBy.
     */
    private List<ChooseSortBean> sortList = new ArrayList<>();
    /**
     * Set in onClick before calling choose, which works from its own parameter.
     */
    private int type = 1; //1-地域 2-职位 3-性别 4-排序

    /**
     * Page number sent as "index", starting at 1; load-more increments it, and failure paths
     * decrement it so the next load-more asks for the same page again.
     */
    private int index = 1;
    /**
     * Read once when the activity object is constructed; httpCidyId sends it as "Name" to look up
     * cityId.
     */
    String cityName = PropertyUtil.getPropertyUtil().getProperty("cityName");
    /**
     * Created lazily on the first filter tap and reused by all four filters; every choose call
     * replaces its listeners and list data.
     */
    PopupWindowWorkType popupWindowWorkType;
    /**
     * Stays "0" until httpCidyId succeeds, then holds the server's city id as text.
     */
    private String cityId = "0"; //城市id
    /**
     * Area id sent to the list request; choosing the prepended "全市" entry sets it back to "0".
     */
    private String Area = "0"; //地区id
    /**
     * Holds "0", "" or a comma-terminated list of ids such as "3,7,"; httpWorkData strips the
     * trailing comma before sending.
     */
    private String PositionTags = "0"; //职位ID
    private String Sex = "0"; //性别
    /**
     * Never changed in this class, so every list request asks for rewarded positions.
     */
    private String IsReward = "1"; //是否奖励
    private String Interview = "0"; //是否面试
    private String OrderBy = "0"; //排序
    /**
     * Overwritten in initData from stored preferences, defaulting to "0".
     */
    private String lat = ""; //纬度
    private String lng = ""; //经度
    private String keyworld = ""; //关键字
    private LinearLayout llChoose;
    /**
     * True only while a page-1 load started from pull-to-refresh, so its result finishes the
     * refresh header instead of switching the empty layout.
     */
    boolean isRefresh = false; //是否是下拉刷新了

    @Override
    public int getLayoutId() {

        return R.layout.activity_ruzhi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Root view taps are used to dismiss the filter popup, as wired below.
        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        llChoose = (LinearLayout) findViewById(R.id.llChoose);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        llArea = (LinearLayout) findViewById(R.id.ll_area);
        tvArea = (TextView) findViewById(R.id.tv_area);
        ivArea = (ImageView) findViewById(R.id.iv_area);
        llZhiwei = (LinearLayout) findViewById(R.id.ll_zhiwei);
        tvZhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        ivZhiwei = (ImageView) findViewById(R.id.iv_zhiwei);
        llSex = (LinearLayout) findViewById(R.id.ll_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        llPaixu = (LinearLayout) findViewById(R.id.ll_paixu);
        tvPaixu = (TextView) findViewById(R.id.tv_paixu);
        ivPaixu = (ImageView) findViewById(R.id.iv_paixu);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);

        changeTitle("入职奖励");
        // Tapping outside the list area closes the shared popup if it is open.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popupWindowWorkType!=null&&popupWindowWorkType.isShowing()){
                    popupWindowWorkType.dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {
        // These views route to this activity's onClick, where the title bar closes the screen and
        // each filter bar opens its popup.
        llTitle.setOnClickListener(this);
        llArea.setOnClickListener(this);
        llZhiwei.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llPaixu.setOnClickListener(this);

        // Saved coordinates are sent with every list request; "0" is used when none were stored.
        lat = SpUtils.getString(mContext, "latitude", "0");
        lng = SpUtils.getString(mContext, "longitude", "0");


        // Runs before initRefresh, which registers a click listener on emptyLayout.
        emptyLayoutAdd();
        initRefresh();
        // The adapter is set up before any request is made, because the list callbacks notify it.
        initWorkInofAdapter();
        httpCidyId();
        httpCidyZhiwei();
        // The sex and sort lists are only read when a popup opens, so filling them after the
        // requests are queued is enough.
        initChooseData();
    }

    // 初始化刷新
    private void initRefresh() {

        refreshLayout.setEnableAutoLoadMore(false); //关闭自动加载
        refreshLayout.setEnableOverScrollBounce(false); //是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true); //是否上拉Footer的时候向上平移列表或者内容
        refreshLayout.setEnableScrollContentWhenLoaded(true); //是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300); //回弹动画时长
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true); //是否在全部加载结束之后Footer跟随内容

        // Load-more moves to the next page with the current filters; pull-to-refresh goes back to
        // page 1 and re-resolves the city id, which in turn reloads the list and areas, and also
        // refetches the categories.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                index++;
                httpWorkData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                index = 1;
                isRefresh = true;
                // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, so load-more
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
                httpCidyId();
                httpCidyZhiwei();
            }
        });

        // 轮廓图点击
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry from the empty layout uses isRefresh false, so loading and error states
                // show in the empty layout rather than in the refresh header.
                index = 1;
                isRefresh = false;
                refreshLayout.setNoMoreData(false);
                httpCidyId();
                httpCidyZhiwei();
            }
        });
    }


    // 刷新状态
    private void refreshSuccess() {
        // Page 1 either ends the pull animation or hides the empty layout, depending on how it
        // started; any later page ends the load-more footer.
        if (index == 1) {
            if (isRefresh)
                refreshLayout.finishRefresh(true); // 成功
            else
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT); // 隐藏缺省界面
        } else {
            refreshLayout.finishLoadMore(true); // 成功
        }
    }

    // 刷新状态
    private void refreshHide() {
        // Used after an HTTP failure on the list request: ends both animations and hides the empty
        // layout whatever the page, so the current list stays visible.
        refreshLayout.finishRefresh();
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT); // 隐藏缺省界面
        refreshLayout.finishLoadMore(false);
    }

    // 刷新状态
    private void refreshNoData() {
        // An empty page 1 shows the NODATA layout; an empty later page marks the end, which blocks
        // load-more until setNoMoreData(false) is called by a refresh, retry or filter reset.
        if (index == 1) {

            refreshLayout.finishRefresh(true); // 成功
            emptyLayout.setErrorType(EmptyLayout.NODATA); // 无数据
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData(); // 没有更多数据
        }
    }

    // 刷新状态
    private void refreshError() {
        // For later pages the index is stepped back: if loading page 3 fails, index returns to 2
        // and the next load-more asks for page 3 again.
        if (index == 1) {
            if (isRefresh)
                refreshLayout.finishRefresh(false); // 失败
            else
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR); // 错误界面
        } else {
            index--;
            refreshLayout.finishLoadMore(false); // 失败
        }
    }

    //根据城市名获取城市id
    private void httpCidyId() {

        // With no network, refreshError reports it; on an initial page-1 load this shows the
        // NETWORK_ERROR layout.
        if (NetworkUtil.isNetworkAvailable() == false) {
            refreshError();
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.GetCityIdByName);
        mRequest.add("Name", cityName);
        // A code of "1" means success; the city id must arrive before the list can be requested,
        // since httpWorkData sends it as cityId.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CityIdEntity>(true, CityIdEntity.class) {
            @Override
            public void doWork(CityIdEntity response, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.GetCityIdByName);
                if (TextUtils.equals("1", code)) {
                    CityIdEntity.DataBean info = response.getData();
                    cityId = info.getCity_id() + "";
                    // Both the page-1 list and the area list are requested only after cityId has
                    // been set.
                    httpWorkData();
                    httpCidyArea(cityId);
                } else {
                    ToastUtil.showToast(RuZhiActivity.this, response.getMsg());
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
                // Transport errors are shown as a toast and routed through refreshError, like a
                // server-side failure.
                ToastUtil.showToast(RuZhiActivity.this, e.getMessage());
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSucceed) {
                super.onFinally(jsonObject, code, isSucceed);
                // A "0" answer never reaches doWork.
                if (code.equals("0")) refreshError();
            }
        }, true, false);
    }

    //获取服务范围地区
    private void httpCidyArea(String cityId) {

        // The loading layout appears only for a page-1 load that did not start from
        // pull-to-refresh.
        if (index == 1) {
            if (isRefresh == false) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING); // 加载中
            }
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.county);
        mRequest.add("id", cityId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<ChooseAeraBean>(true, ChooseAeraBean.class) {
            @Override
            public void doWork(ChooseAeraBean response, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                if (TextUtils.equals("1", code)) {

                    areaList.clear();
                    // The list is rebuilt on each success, with the whole-city entry first and
                    // checked, so stale areas never stay.
                    areaList.add(new ChooseAeraBean.DataBean(0, "全市", true));
                    areaList.addAll(response.getData());
                } else {
                    ToastUtil.showToast(RuZhiActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
                ToastUtil.showToast(RuZhiActivity.this, e.getMessage());
            }
        }, true, false);
    }

    //职位类别
    private void httpCidyZhiwei() {

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.PostionTigs);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<ChooseZhiweiBean>(true, ChooseZhiweiBean.class) {
            @Override
            public void doWork(ChooseZhiweiBean response, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                if (TextUtils.equals("1", code)) {

                    // Rebuilt on each success with "全部职位" at index 0 and checked, which the
                    // multi-select logic in choose relies on.
                    zhiweiList.clear();
                    zhiweiList.add(new ChooseZhiweiBean.DataBean(0, "全部职位", true));
                    zhiweiList.addAll(response.getData());
                } else {
                    ToastUtil.showToast(RuZhiActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                // A failed category fetch shows nothing beyond the base listener's handling and
                // leaves the previous list as it was.
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, false);
    }

    //初始化 workInfoAdapter
    private void initWorkInofAdapter() {
        // Vertical linear list; the adapter draws from dataAllList, so later changes to that list
        // only need notifyDataSetChanged.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(linearLayoutManager);
        workInfoAdapter = new WorkInfoAdapter(mContext, R.layout.item_work_info, dataAllList);
        rcl_view.setAdapter(workInfoAdapter);
        workInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The tapped item's id is passed as a string extra named "PositionId" to
                // WorkInfoActivity.
                bundle.putString("PositionId", dataAllList.get(position).getPositionId() + "");
                startBundleActivity(WorkInfoActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    //加载数据
    private void httpWorkData() {

        // Same network gate as httpCidyId; load-more without network steps index back through
        // refreshError.
        if (NetworkUtil.isNetworkAvailable() == false) {
            refreshError();
            return;
        }

        if (index == 1) {
            if (isRefresh == false) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING); // 加载中
            }
        }

        // 去掉末尾的逗号，没有选中职位时传 0
        String mPositionTags;
        // For example "3,7," becomes "3,7"; both "0" and the empty string, which the sure button
        // leaves when nothing is checked, are sent as "0".
        if (PositionTags.endsWith(",")) {
            mPositionTags = PositionTags.substring(0, PositionTags.length() - 1);
        } else {
            mPositionTags = "0";
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_PositionList);
        mRequest.add("Area", Area); //地区
        mRequest.add("PositionTags", mPositionTags); //职位ID
        mRequest.add("Sex", Sex); //性别
        mRequest.add("lat", lat); //纬度
        mRequest.add("lng", lng);   //经度
        mRequest.add("IsReward", IsReward); //是否奖励
        mRequest.add("Interview", Interview); //是否面试
        // Page number; page 1 replaces the list in doWork, while higher pages append to it.
        mRequest.add("index", index); //加载页
        mRequest.add("OrderBy", OrderBy); //排序
        mRequest.add("keyworld", keyworld); //关键字
        // cityId comes from the last successful httpCidyId call, or "0" before one.
        mRequest.add("cityId", cityId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<WorkEntity>(true, WorkEntity.class) {
            @Override
            public void doWork(WorkEntity response, String code) {

                Log.e("noHttp", "请求action：" + HttpConfig.Action_PositionList);
                Log.e("noHttp", "请求页数：" + index);
                // Only code "1" fills the list; "0" means no further data, and any other code is
                // treated as an error.
                if (TextUtils.equals("1", code)) {
                    refreshSuccess();

                    if (TextUtils.equals("1", code)) {
                        refreshSuccess();
                        //刷新成功
                        if (index == 1) {
                            // A new page 1, after a refresh or a filter change, replaces the old
                            // results instead of adding to them.
                            dataAllList.clear(); //清空集合
                        }
                        List<WorkEntity.DataBean.PositionListBean> data = response.getData().getPositionList();
                        // An empty result ends loading: an empty page 1 shows NODATA, and an empty
                        // later page disables further load-more.
                        if (data.size() > 0) {
                            dataAllList.addAll(data);
                            workInfoAdapter.notifyDataSetChanged();
                        } else {
                            workInfoAdapter.notifyDataSetChanged();
                            refreshNoData();
                        }
                    } else if (TextUtils.equals("0", code)) {
                        //没有新的数据啦
                        refreshNoData();
                    } else {
                        refreshError();
                    }

                } else if (TextUtils.equals("0", code)) {
                    //没有新的数据啦
                    refreshNoData();
                } else {
                    // Any code other than "1" or "0" is reported through refreshError, which also
                    // steps back the page index for later pages.
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
                // On transport failure the page is stepped back only above 1, and refreshHide then
                // hides every indicator instead of showing the error layout.
                if (index > 1) index--;
                refreshHide();
            }

            @Override
            protected boolean workOnZero() {
                // A "0" answer (no more data) is handled in doWork.
                return true;
            }

        }, true, false);
    }

    // 弹框选择选项
    private void choose(int type) {
        // Each case makes sure the shared popup exists, installs this filter's item listener, and
        // loads this filter's list into the popup before it is shown.
        switch (type) {
            case 1:
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(this);
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int position) {

                        // Single choice: clear every item, then check the tapped one, so exactly
                        // one area stays checked.
                        for (int i = 0; i < areaList.size(); i++) {
                            areaList.get(i).isCheck = false;
                        }
                        areaList.get(position).isCheck = true;
                        popupWindowWorkType.setListDataArea(areaList);
                        popupWindowWorkType.chooseAreaAdapter.notifyDataSetChanged();

                        // Choosing "全市" sends "0"; other entries send their county id.
                        Area = areaList.get(position).getCounty_id() + ""; //地区

                        tvArea.setText(areaList.get(position).getCounty_name());
                        // An area choice is applied at once, reloading from page 1 without waiting
                        // for a confirm button.
                        resetWorkData();
                    }
                });
                popupWindowWorkType.setListDataArea(areaList);
                break;
            case 2:
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(this);
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int position) {

                        //选“全部职位”时清空其他选项，否则取消“全部职位”
                        if (position == 0) {
                            for (int i = 0; i < zhiweiList.size(); i++) {
                                zhiweiList.get(i).setCheck(false);
                            }
                        } else {
                            zhiweiList.get(0).isCheck = false;
                        }

                        // Taps toggle. Starting from [全部✓, A, B], tapping A unchecks 全部 and checks
                        // A; tapping index 0 clears everything and then checks 全部. Nothing is sent
                        // until the sure button is pressed.
                        if(zhiweiList.get(position).isCheck){
                            zhiweiList.get(position).isCheck = false;
                        }else {
                            zhiweiList.get(position).isCheck = true;
                        }
                        popupWindowWorkType.setListDataZhiwei(zhiweiList);
                        popupWindowWorkType.chooseZhiweiAdapter.notifyDataSetChanged();
                    }
                });

                popupWindowWorkType.setIPopuWindowSettingListener(new PopupWindowWorkType.IPopuWindowSettingListener() {
                    @Override
                    public void onResetClick() {
                        // Reset clears every check, "全部职位" included, sets PositionTags to "0" and
                        // reloads from page 1.
                        popupWindowWorkType.dismiss();
                        PositionTags = "0";
                        for (int i = 0; i < zhiweiList.size(); i++) {
                            zhiweiList.get(i).isCheck = false;
                        }
                        popupWindowWorkType.setListDataZhiwei(zhiweiList);
                        popupWindowWorkType.chooseZhiweiAdapter.notifyDataSetChanged();
                        resetWorkData();
                    }

                    @Override
                    public void onSureClick() {
                        popupWindowWorkType.dismiss();
                        // Builds the tag string: if "全部职位" is checked the result is "0"; otherwise
                        // it adds each checked wid plus a comma, so wids 3 and 7 give "3,7,". If
                        // nothing is checked it stays "".
                        PositionTags = "";
                        for (ChooseZhiweiBean.DataBean zhiwei : zhiweiList) {

                            if(zhiweiList.get(0).isCheck){
                                PositionTags="0";
                            }else {
                                if (zhiwei.isCheck) {
                                    PositionTags += zhiwei.getWid() + ",";
                                }
                            }
                        }
                        resetWorkData();
                    }
                });
                popupWindowWorkType.setListDataZhiwei(zhiweiList);

                break;
            case 3:
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(this);
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int position) {

                        for (int i = 0; i < sexList.size(); i++) {
                            sexList.get(i).isCheck = false;
                        }
                        sexList.get(position).isCheck = true;
                        popupWindowWorkType.setListDataSex(sexList);
                        popupWindowWorkType.chooseSexAdapter.notifyDataSetChanged();

                        // The sex id is the position in the work_sex array, so "0" is the first,
                        // default entry.
                        Sex = sexList.get(position).getSex_id();
                        tvSex.setText(sexList.get(position).getSex_string());
                        resetWorkData();
                    }
                });
                popupWindowWorkType.setListDataSex(sexList);
                break;
            case 4:
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(this);
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int position) {

                        for (int i = 0; i < sortList.size(); i++) {
                            sortList.get(i).isCheck = false;
                        }
                        sortList.get(position).isCheck = true;
                        popupWindowWorkType.setListDataSort(sortList);
                        popupWindowWorkType.chooseSortAdapter.notifyDataSetChanged();

                        // The sort id is likewise the position in the shaixuan array.
                        OrderBy = sortList.get(position).getSort_id();
                        tvPaixu.setText(sortList.get(position).getSort_string());
                        resetWorkData();
                    }
                });
                popupWindowWorkType.setListDataSort(sortList);
                break;
        }


        // Already showing for another filter, the popup is not shown again, but its content has
        // still been swapped; the showAsDropDown overload with a gravity needs API 19 (KITKAT), so
        // on older versions nothing is shown.
        if (!popupWindowWorkType.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupWindowWorkType.showAsDropDown(llChoose, 0, 0, Gravity.CENTER);
            }
        }
    }

    //重置加载
    private void resetWorkData() {

        // Every filter change returns to page 1 with the empty layout as the loading indicator and
        // with load-more enabled again.
        index = 1;
        isRefresh = false;
        workInfoAdapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(false);
        httpWorkData();
    }

    //初始化选项数据
    private void initChooseData() {

        // The first option is pre-checked to match the default Sex "0".
        String workSex[] = getResources().getStringArray(R.array.work_sex);
        for (int i = 0; i < workSex.length; i++) {
            sexList.add(new ChooseSexBean(i + "", workSex[i], false));
        }
        sexList.get(0).isCheck = true;
        // The first sort option is pre-checked to match the default OrderBy "0".
        String shaixuan[] = getResources().getStringArray(R.array.shaixuan);
        for (int i = 0; i < shaixuan.length; i++) {
            sortList.add(new ChooseSortBean(i + "", shaixuan[i], false));
        }
        sortList.get(0).isCheck = true;
    }


    @Override
    public void onClick(View v) {
        // The title bar closes the screen; each filter bar records its type and opens the shared
        // popup for it.
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_area:
                type = 1;
                choose(type);
                break;
            case R.id.ll_zhiwei:
                type = 2;
                choose(type);
                break;
            case R.id.ll_sex:
                type = 3;
                choose(type);
                break;
            case R.id.ll_paixu:
                type = 4;
                choose(type);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request most recently stored in mRequest when the screen is destroyed.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
