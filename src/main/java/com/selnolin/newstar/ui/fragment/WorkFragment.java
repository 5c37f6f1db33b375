/*
 * Runs a job-listing home screen: it resolves the current city, loads banner ads, news and filter
 * options, and fetches a paged list of positions from the HTTP host. initData either asks for the
 * default city or, when a city name is saved, looks up its id. A successful id lookup resets the
 * list to page 1 and loads that city's areas. Area, position, sex and sort filters are picked in
 * one shared popup. Each pick rewrites a filter field and restarts the list from page 1.
 * Pull-to-refresh reloads the city, position tags and banner, load-more asks for the next page,
 * and a city change arrives as EventBus code 9000.
 */
package com.selnolin.newstar.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.banner.BannerLayout;
import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.utils.PermissionUtils;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseFragment;
import com.selnolin.newstar.bean.ChooseAeraBean;
import com.selnolin.newstar.bean.ChooseSexBean;
import com.selnolin.newstar.bean.ChooseSortBean;
import com.selnolin.newstar.bean.ChooseZhiweiBean;
import com.selnolin.newstar.bean.CityIdEntity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.IndexEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.WorkEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.browser.BrowserActivity;
import com.selnolin.newstar.ui.activity.community.CommunityDetailsActivity;
import com.selnolin.newstar.ui.activity.community.HuaTiActivity;
import com.selnolin.newstar.ui.activity.community.HuatiDetailsListActivity;
import com.selnolin.newstar.ui.activity.community.MiJiActivity;
import com.selnolin.newstar.ui.activity.community.WenDaDetailsActivity;
import com.selnolin.newstar.ui.activity.login.LoginActivity;
import com.selnolin.newstar.ui.activity.search.SearchWorkActivity;
import com.selnolin.newstar.ui.activity.work.CityActivity;
import com.selnolin.newstar.ui.activity.work.DangTianActivity;
import com.selnolin.newstar.ui.activity.work.TextDetailsActivity;
import com.selnolin.newstar.ui.activity.work.TuiJianActivity;
import com.selnolin.newstar.ui.activity.work.WorkInfoActivity;
import com.selnolin.newstar.ui.adapter.RlvBannerAdapter;
import com.selnolin.newstar.ui.adapter.WorkInfoAdapter;
import com.selnolin.newstar.ui.dialog.PopupWindowWorkType;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.LogUtils;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Relies on BaseFragment for mContext, mRequest, weakReference, emptyLayout and the
 * startActivity/startBundleActivity helpers. Every request method stores its new request in the
 * shared mRequest before sending it.
 */
public class WorkFragment extends BaseFragment {
    private TextView tvCityName;                //选择城市
    private LinearLayout rlSearch;              //搜索框
    private ImageView ivKefu;                   //客服

    //banner
    private BannerLayout rlBanner;                 //banner
    private TextView tvChangChe;                //厂车查询
    private TextView tvDangtian;                //当天面试
    private TextView tvQiuzhiguwen;             //求职顾问
    private TextView tvHeZuo;                   //合作

    //MarqueeView 公告
    private MarqueeView marqueeView;

    //选择
    private LinearLayout llChoose;              //整个选择栏
    private LinearLayout llArea;                //区域
    private TextView tvArea;                    //区域
    private ImageView ivArea;                    //区域
    private LinearLayout llZhiwei;              //职位
    private TextView tvZhiwei;                  //职位
    private ImageView ivZhiwei;                  //职位
    private LinearLayout llSex;                 //性别
    private TextView tvSex;                     //性别
    private ImageView ivSex;                     //性别
    private LinearLayout llPaixu;               //排序
    private TextView tvPaixu;                   //排序
    private ImageView ivPaixu;                   //排序


    //刷新，接口化
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView nsl;
    private RecyclerView rvInfo;
    private WorkInfoAdapter workInfoAdapter;
    /**
     * Positions from every page loaded so far. A page-1 answer clears the list and later pages
     * append to it, so its order matches the pages as they arrived.
     */
    private List<WorkEntity.DataBean.PositionListBean> dataAllList = new ArrayList<>();
    /**
     * After a successful area load, entry 0 is the local "全市" item with id 0 and the server's
     * areas follow it. Picking entry 0 sends Area "0".
     */
    private List<ChooseAeraBean.DataBean> areaList = new ArrayList<>();
    /**
     * After a successful load, entry 0 is the local "全部职位" item with id 0. The server's position
     * tags follow it, and the popup's multi-select logic treats entry 0 specially.
     */
    private List<ChooseZhiweiBean.DataBean> zhiweiList = new ArrayList<>();
    /**
     * Built once by initChooseData from R.array.work_sex. Each entry's id is its array index as a
     * string, so position 0 has id "0".
     */
    private List<ChooseSexBean> sexList = new ArrayList<>();
    /**
     * Built the same way from R.array.shaixuan, so a sort id is the option's index in that array.
     */
    private List<ChooseSortBean> sortList = new ArrayList<>();
    /**
     * The last filter menu opened, using the same 1 to 4 codes as choose.
     */
    private int type = 1;
    private int index = 1;
    private static Boolean isExit = false;
    /**
     * Replaced in initData by the saved "cityName" property. It is overwritten by the default-city
     * response or by a 9000 city-change event.
     */
    String cityName = "无锡市";          //默认城市
    /**
     * Stays "0" until httpCidyId succeeds, so any list request sent before then carries cityId
     * "0".
     */
    private String cityId = "0";                   //城市id
    private String Area = "0";                   //区域
    /**
     * Holds "0" for no position filter, or the checked tag ids each followed by a comma, e.g.
     * "3,7,". httpWorkData strips the trailing comma before sending.
     */
    private String PositionTags = "0";           //职位id传数组
    private String Sex = "0";                   //性别
    private String IsReward = "0";               //悬赏
    private String Interview = "0";              //当天面试
    private String OrderBy = "0";                //排序
    /**
     * lat and lng are read from shared preferences in initData, defaulting to "0" when nothing is
     * stored, and are sent with every list request.
     */
    private String lat = "";                    //纬度
    private String lng = "";                    //经度
    private String keyworld = "";               //标题关健字
    /**
     * Set only by pull-to-refresh and cleared in the list request's onFinally. While set,
     * first-page loads leave the list visible instead of showing the loading or network-error
     * layout.
     */
    boolean isRefresh = false;                   //是否刷新
    /**
     * Kept apart from mRequest, which other requests overwrite, so httpWorkData can still reach
     * and cancel the previous list request.
     */
    private com.yolanda.nohttp.rest.Request<String> workRequest;   //最近一次列表请求


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. Between those points onEventMessage
        // receives posted MessageEvents.
        EventBus.getDefault().register(this);
        tvCityName = view.findViewById(R.id.tv_city_name);
        rlSearch = (LinearLayout) view.findViewById(R.id.rl_search);
        ivKefu = (ImageView) view.findViewById(R.id.iv_kefu);

        rlBanner = view.findViewById(R.id.rl_banner);
        tvChangChe = view.findViewById(R.id.tv_changche);
        tvDangtian = view.findViewById(R.id.tv_dangtian);
        tvQiuzhiguwen = view.findViewById(R.id.tv_qiuzhiguwen);
        tvHeZuo = view.findViewById(R.id.tv_hezuo);

        marqueeView = view.findViewById(R.id.marqueeView);

        llChoose = view.findViewById(R.id.ll_choose);
        llArea = view.findViewById(R.id.ll_area);
        tvArea = view.findViewById(R.id.tv_area);
        ivArea = view.findViewById(R.id.iv_area);
        llZhiwei = view.findViewById(R.id.ll_zhiwei);
        tvZhiwei = view.findViewById(R.id.tv_zhiwei);
        ivZhiwei = view.findViewById(R.id.iv_zhiwei);
        llSex = view.findViewById(R.id.ll_sex);
        tvSex = view.findViewById(R.id.tv_sex);
        ivSex = view.findViewById(R.id.iv_sex);
        llPaixu = view.findViewById(R.id.ll_paixu);
        tvPaixu = view.findViewById(R.id.tv_paixu);
        ivPaixu = view.findViewById(R.id.iv_paixu);

        //刷新，接口化
        refreshLayout = view.findViewById(R.id.refreshLayout);
        nsl = (NestedScrollView) view.findViewById(R.id.nsl);
        rvInfo = view.findViewById(R.id.rv_info);

        emptyLayoutAddWrap(view);                //没有数据、网络判断
        // A tap on the empty or error layout resends the list request for the current index and
        // filters.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpWorkData();
            }
        });

        //滑动监听
        nsl.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (popupWindowWorkType != null && popupWindowWorkType.isShowing()) {
                    popupWindowWorkType.dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {

        // An empty value here triggers the default-city request below.
        cityName = PropertyUtil.getPropertyUtil().getProperty("cityName");  //获取保存的城市
        tvCityName.setText(cityName);

        tvCityName.setOnClickListener(this);
        ivKefu.setOnClickListener(this);
        tvChangChe.setOnClickListener(this);
        tvDangtian.setOnClickListener(this);
        tvQiuzhiguwen.setOnClickListener(this);
        tvHeZuo.setOnClickListener(this);

        llArea.setOnClickListener(this);
        llZhiwei.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llPaixu.setOnClickListener(this);

        rlSearch.setOnClickListener(this);

        // The "0" default means a device with no stored location sends lat and lng of "0".
        lat = SpUtils.getString(mContext, "latitude", "0");
        lng = SpUtils.getString(mContext, "longitude", "0");

        // Both branches end in httpCidyId: directly here, or after the default city returns. Its
        // success then reloads page 1 with the resolved cityId.
        if (TextUtils.isEmpty(PropertyUtil.getPropertyUtil().getProperty("cityName"))) {      //没有保存城市名时，先获取默认城市
            httpDefaultCity();
        } else {
            httpCidyId();
        }

        httpIndexBannerData();
        httpCidyZhiwei();

        // Order matters: the sex and sort lists must exist before a filter popup opens, and the
        // adapter must be attached before any list response notifies it.
        initChooseData();
        initWorkInofAdapter();
        initRefresh();
        // This first request goes out while cityId may still be "0". When httpCidyId later calls
        // resetData, the new list request cancels this one if it is still pending.
        httpWorkData();
    }

    private void initRefresh() {
        // With auto load-more off, the next page is fetched only when the user pulls up the
        // footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // index is the 1-based page number sent with each list request; 1 means the first
                // page everywhere in this class. A failed page is stepped back in refreshError.
                index++;
                httpWorkData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh does not call httpWorkData itself. Page 1 is reloaded by
                // resetData once httpCidyId succeeds, so the list waits for the city id.
                index = 1;
                isRefresh = true;
                // Clears a prior "no more data" footer state so load-more works again after the
                // refresh.
                refreshlayout.setNoMoreData(false);
                if (TextUtils.isEmpty(PropertyUtil.getPropertyUtil().getProperty("cityName"))) {      //没有保存城市名时，先获取默认城市
                    httpDefaultCity();
                } else {
                    httpCidyId();
                }
                httpCidyZhiwei();
                httpIndexBannerData();
            }
        });
    }

    /**
     * Every filter change uses this path: back to page 1, footer re-enabled, and one new list
     * request built from the current filter fields.
     */
    private void resetData() {
        index = 1;
        refreshLayout.setNoMoreData(false);
        httpWorkData();
    }

    /**
     * A page-1 success ends the refresh spinner and hides the empty layout, and a later page ends
     * the load-more spinner. Which one depends only on index at the time the response arrives.
     */
    private void refreshSuccess() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Ends both spinners and hides the empty layout whatever the page. The city requests use it so
     * a refresh that never reaches the list request still stops spinning.
     */
    private void refreshHide() {
        refreshLayout.finishRefresh();
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        refreshLayout.finishLoadMore();
    }

    /**
     * On page 1 the NODATA layout covers the list. On a later page the footer switches to its
     * no-more-data state, which blocks further load-more until resetData or a refresh clears it.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A page-1 failure during pull-to-refresh only marks the refresh failed and keeps the current
     * list. Otherwise the NETWORK_ERROR layout is shown, and tapping it retries.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            // Example: loading page 3 fails, so index goes from 3 back to 2, and the next pull-up
            // asks for page 3 again instead of skipping it.
            index--;
        }
    }

    private void httpDefaultCity() {
        // Asks the server for a default city. It is used only when no city name has been saved.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.mCityDefault);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
                    @Override
                    public void doWork(CommonEntity entity, String resultInfo) {
                        // Only result "1" is handled. Any other result leaves cityName unchanged
                        // and sends no id lookup.
                        if (TextUtils.equals("1", resultInfo)) {
                            cityName = entity.getData().getmCity();
                            tvCityName.setText(cityName);
                            // The id lookup reads the cityName field, which is already set, so
                            // saving the property after it makes no difference to the request.
                            httpCidyId();
                            PropertyUtil.getPropertyUtil().setProperty("cityName", cityName);
                        }
                    }

                    @Override
                    public void onFinally(JSONObject resultObject, String resultInfo, boolean isSuccess) {
                        super.onFinally(resultObject, resultInfo, isSuccess);
                        refreshHide();
                    }
                }, true, true);
    }

    private void httpCidyId() {
        // Resolves cityName to the numeric city id that list and area requests need. Success
        // starts both of them.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.GetCityIdByName);
        mRequest.add("Name", cityName);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CityIdEntity>(true, CityIdEntity.class) {
                    @Override
                    public void doWork(CityIdEntity entity, String resultInfo) {
                        Log.e("noHttp", "请求action：" + HttpConfig.GetCityIdByName);

                        if (TextUtils.equals("1", resultInfo)) {
                            CityIdEntity.DataBean data = entity.getData();
                            // The id is turned into a string so it can be sent as a form value
                            // like the other filter fields.
                            cityId = data.getCity_id() + "";
                            // The list reload must follow the id update, because httpWorkData
                            // reads cityId when it builds its request.
                            resetData();
                            httpCidyArea(cityId);
                        } else {
                            ToastUtil.showToast(getActivity(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        // Network failures are shown to the user as the exception's message text.
                        ToastUtil.showToast(getActivity(), exception.getMessage());
                    }

                    @Override
                    public void onFinally(JSONObject resultObject, String resultInfo, boolean isSuccess) {
                        super.onFinally(resultObject, resultInfo, isSuccess);
                        refreshHide();
                    }
                }, true, false);
    }

    //城市区域
    private void httpCidyArea(String cityId) {
        // Loads the selectable areas for the given city id. Only areaList is updated, and the
        // popup shows it the next time the area menu opens.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.county);
        mRequest.add("id", cityId);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<ChooseAeraBean>(true, ChooseAeraBean.class) {
                    @Override
                    public void doWork(ChooseAeraBean entity, String resultInfo) {
                        Log.e("noHttp", "请求action：" + HttpConfig.county);

                        if (TextUtils.equals("1", resultInfo)) {
                            areaList.clear();
                            // The local "全市" entry is added checked and with id 0, so the default
                            // selection matches Area's initial "0".
                            areaList.add(new ChooseAeraBean.DataBean(0, "全市", true));
                            areaList.addAll(entity.getData());

                        } else {
                            ToastUtil.showToast(getActivity(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        ToastUtil.showToast(getActivity(), exception.getMessage());
                    }

                    @Override
                    public void onFinally(JSONObject resultObject, String resultInfo, boolean isSuccess) {
                        super.onFinally(resultObject, resultInfo, isSuccess);
                    }
                }, true, false);
    }

    //城市职位
    private void httpCidyZhiwei() {
        // Loads the position tags for the position filter. It takes no city parameter.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.PostionTigs);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<ChooseZhiweiBean>(true, ChooseZhiweiBean.class) {
                    @Override
                    public void doWork(ChooseZhiweiBean entity, String resultInfo) {
                        Log.e("noHttp", "请求action：" + HttpConfig.county);

                        if (TextUtils.equals("1", resultInfo)) {
                            zhiweiList.clear();
                            // The "全部职位" entry starts checked, matching PositionTags' initial "0".
                            zhiweiList.add(new ChooseZhiweiBean.DataBean(0, "全部职位", true));
                            zhiweiList.addAll(entity.getData());

                        } else {
                            ToastUtil.showToast(getActivity(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        ToastUtil.showToast(getActivity(), exception.getMessage());
                    }

                    @Override
                    public void onFinally(JSONObject resultObject, String resultInfo, boolean isSuccess) {
                        super.onFinally(resultObject, resultInfo, isSuccess);
                    }
                }, true, false);
    }

    //广告图 信息
    List<IndexEntity.DataBean.AdListBean> adListBeans;

    private void httpIndexBannerData() {
        // Loads the index data: the ad list for the banner and the news items for the marquee.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_W_Index);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<IndexEntity>(true, IndexEntity.class) {
                    @Override
                    public void doWork(IndexEntity entity, String resultInfo) {
                        Log.e("noHttp", "请求action：" + HttpConfig.Action_W_Index);

                        if (TextUtils.equals("1", resultInfo)) {
                            IndexEntity.DataBean data = entity.getData();
                            adListBeans = data.getAdList();
                            // An empty or missing list leaves the banner or marquee as it was, so
                            // a refresh never blanks an existing banner.
                            if (adListBeans != null && adListBeans.size() > 0) {
                                initBanner();
                            }
                            List<IndexEntity.DataBean.NewsBean> newsBeanList = data.getNews();
                            if (newsBeanList != null && newsBeanList.size() > 0) {
                                initMarqueeView(newsBeanList);
                            }
                        }
                    }

                    @Override
                    public void onFinally(JSONObject resultObject, String resultInfo, boolean isSuccess) {
                        super.onFinally(resultObject, resultInfo, isSuccess);
                    }
                }, true, true);
    }

    //筛选條件，需要获取职位id
    private void httpWorkData() {
        // The loading layout is shown only for a first page that is not a pull-to-refresh.
        // Load-more and refresh keep the current list on screen.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        // 去掉末尾的逗号，未选职位时传 "0"
        String positionTagsParam;
        // Examples: "3,7," is sent as "3,7". "0" does not end in a comma and is sent as "0". An
        // empty string, which a confirm with nothing checked produces, is also sent as "0".
        if (PositionTags.endsWith(",")) {
            positionTagsParam = PositionTags.substring(0, PositionTags.length() - 1);
        } else {
            positionTagsParam = "0";
        }

        // An earlier list request still on its way is cancelled, so its answer cannot replace this one's.
        if (workRequest != null) workRequest.cancel();
        // Both fields point to the new request. mRequest is what onDestroy cancels, and
        // workRequest is what the next list request cancels.
        mRequest = workRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_PositionList);
        mRequest.add("Area", Area);                                 //区域
        mRequest.add("PositionTags", positionTagsParam);            //职位ID
        mRequest.add("Sex", Sex);                                   //性别
        mRequest.add("lat", lat);                                   //纬度
        mRequest.add("lng", lng);                                   //经度
        mRequest.add("IsReward", IsReward);                         //悬赏
        mRequest.add("Interview", Interview);                       //当天面试
        // The page number sent to the server, and the value all refresh helpers check when the
        // response arrives.
        mRequest.add("index", index);
        mRequest.add("OrderBy", OrderBy);                           //排序
        mRequest.add("keyworld", keyworld);                         //标题关键字
        mRequest.add("cityId", cityId);                         //城市id
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<WorkEntity>(true, WorkEntity.class) {
                    @Override
                    public void doWork(WorkEntity entity, String resultInfo) {
                        Log.e("noHttp", "请求action：" + HttpConfig.Action_PositionList);
                        Log.e("noHttp", "请求页数：" + index);
                        if (TextUtils.equals("1", resultInfo)) {
                            // Clearing only for page 1 makes a refresh or filter change replace
                            // the list, while later pages append.
                            if (index == 1) {
                                dataAllList.clear();
                            }
                            // Called before the emptiness check. For an empty first page the
                            // layout is first hidden and then replaced by NODATA.
                            refreshSuccess();

                            List<WorkEntity.DataBean.PositionListBean> positionListBeanList = entity.getData().getPositionList();
                            // An empty page, even the first, goes to refreshNoData. The adapter is
                            // notified either way, as a first page has cleared the list.
                            if (positionListBeanList.size() > 0) {
                                dataAllList.addAll(positionListBeanList);
                                workInfoAdapter.notifyDataSetChanged();
                            } else {
                                workInfoAdapter.notifyDataSetChanged();
                                refreshNoData();
                            }
                        } else if (TextUtils.equals("0", resultInfo)) {
                            // A result of "0" is handled as an empty result, not as an error. Any
                            // other non-"1" result goes to refreshError.
                            refreshNoData();
                        } else {
                            refreshError();
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        // Before super, whose onFinally clears isRefresh.
                        refreshError();
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }

                    @Override
                    public void onFinally(JSONObject resultObject, String resultInfo, boolean isSuccess) {
                        super.onFinally(resultObject, resultInfo, isSuccess);
                        // Both spinners are finished whatever the outcome, as a backstop after the
                        // page-specific handling in doWork and onFailed.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        isRefresh = false;
                        // Only the spinners are finished here, so the empty layout state set in
                        // doWork stays. The no-data state for a "0" result is applied once more.
                        if (resultInfo.equals("0")) refreshNoData();
                    }

                }, true, false);
    }

    //圖片輪播Banner
    private void initBanner() {
        // Image URLs are collected in ad-list order, so a banner click position is also an index
        // into adListBeans.
        List<String> images = new ArrayList<>();
        for (IndexEntity.DataBean.AdListBean mBean : adListBeans) {
            images.add(mBean.getAd_logo());
        }
        RlvBannerAdapter indexPagerAdapter = new RlvBannerAdapter(mContext, images);
        indexPagerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // adListBeans is read when the click happens, so a click always uses the most
                // recently loaded ad list.
                int bannerType = adListBeans.get(position).getAd_link_type();
                String linkId = adListBeans.get(position).getAd_link_id();

                bannerLink(bannerType, linkId);
            }
        });
        rlBanner.setAdapter(indexPagerAdapter);
        rlBanner.setAutoPlaying(true);
    }

    /**
     * Reused by every bannerLink call and replaced with a new Bundle or Intent each time. They
     * hold only the last link opened.
     */
    Bundle bundleLink;
    Intent intentLink;
    /**
     * Maps a banner's link type to a destination and uses linkId as the page URL for 1, the
     * position id for 2, the Id for 3 and 5, and the topic id for 9. Types 4, 6 and 7 ignore
     * linkId, and type 6 sends users who are not logged in to login first. Any type outside 1 to
     * 10 does nothing.
     */
    public void bannerLink(int bannerType, String linkId) {
        switch (bannerType) {                                //1网页 2职位 3说说 4话题 5问答 6推荐
            case 1:
                intentLink = new Intent(getActivity(), BrowserActivity.class);
                intentLink.putExtra("title", "详情");
                intentLink.putExtra("url", linkId);
                startActivity(intentLink);
                break;
            case 2:
                bundleLink = new Bundle();
                bundleLink.putString("PositionId", linkId);
                startBundleActivity(WorkInfoActivity.class, bundleLink);
                break;
            case 3:
                bundleLink = new Bundle();
                bundleLink.putString("titleType", "社区");
                bundleLink.putString("title", "说说详情");
                bundleLink.putString("Id", linkId);
                startBundleActivity(CommunityDetailsActivity.class, bundleLink);
                break;
            case 4:
                startActivity(HuaTiActivity.class);
                break;
            case 5:
                bundleLink = new Bundle();
                bundleLink.putString("title", "问答详情");
                bundleLink.putString("Id", linkId);
                startBundleActivity(WenDaDetailsActivity.class, bundleLink);
                break;
            case 6:
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(TuiJianActivity.class);
                }
                break;
            case 7:
                startActivity(MiJiActivity.class);
                break;
            case 8:
                // No screen is opened here. An event with code 9 is posted for some other EventBus
                // subscriber to act on.
                EventBus.getDefault().post(new MessageEvent(9));
                break;
            //跳转到话题列表界面
            case 9:
                bundleLink = new Bundle();
                bundleLink.putString("id", linkId);
                startBundleActivity(HuatiDetailsListActivity.class, bundleLink);
                break;
            case 10:
                // As with type 8, this only posts an event, here with code 10.
                EventBus.getDefault().post(new MessageEvent(10));
                break;
        }
    }

    //滚动资讯
    private void initMarqueeView(List<IndexEntity.DataBean.NewsBean> newsBeanList) {
        // News texts become the marquee items in order, so a marquee position normally indexes
        // newsBeanList directly.
        List<String> info = new ArrayList<>();
        for (IndexEntity.DataBean.NewsBean bean : newsBeanList) {
            info.add(bean.getText());
        }
        // A single news item is shown as two identical entries. The click handler below maps
        // either entry back to item 0.
        if (info.size() == 1) {
            info.add(newsBeanList.get(0).getText());
        }
        marqueeView.startWithList(info);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intentNews = new Intent(getActivity(), TextDetailsActivity.class);
                // 只有一条资讯时列表被复制成两条，都对应第一条
                int newsPosition = newsBeanList.size() == 1 ? 0 : position;
                intentNews.putExtra("title", newsBeanList.get(newsPosition).getText());
                intentNews.putExtra("text", newsBeanList.get(newsPosition).content);
                startActivity(intentNews);
            }
        });
    }

    /**
     * Fills the sex and sort option lists once per initData call. A second call would append a
     * duplicate set.
     */
    private void initChooseData() {
        String[] strSex = getResources().getStringArray(R.array.work_sex);
        for (int i = 0; i < strSex.length; i++) {
            sexList.add(new ChooseSexBean(i + "", strSex[i], false));
        }
        // The first option of each list starts checked, matching the "0" defaults of Sex and
        // OrderBy.
        sexList.get(0).isCheck = true;

        String[] strSort = getResources().getStringArray(R.array.shaixuan);
        for (int i = 0; i < strSort.length; i++) {
            sortList.add(new ChooseSortBean(i + "", strSort[i], false));
        }
        sortList.get(0).isCheck = true;
    }

    /**
     * Sets up a vertical list whose adapter gets dataAllList. That list is only changed in place
     * (clear and addAll), followed by notifyDataSetChanged.
     */
    private void initWorkInofAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInfo.setLayoutManager(linearLayoutManager);
        workInfoAdapter = new WorkInfoAdapter(mContext, R.layout.item_work_info, dataAllList);
        rvInfo.setAdapter(workInfoAdapter);

        workInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The clicked row's position id is sent as a string under "PositionId", the same
                // key that banner type 2 uses.
                bundle.putString("PositionId", dataAllList.get(position).getPositionId() + "");
                startBundleActivity(WorkInfoActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    //点击事件
    private void choose(int typeMenu) {
        // Each menu reuses one popup instance and replaces its item listener and list data before
        // showing it. Area, sex and sort picks reload at once, and position picks wait for the
        // confirm button.
        switch (typeMenu) {
            case 1:                                         //区域
                // The popup is created on first use and then shared by all four menus, which is
                // why each case sets its own listener again.
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(getActivity());
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int postion) {
                        for (int i = 0; i < areaList.size(); i++) {
                            areaList.get(i).isCheck = false;
                        }
                        areaList.get(postion).isCheck = true;
                        popupWindowWorkType.setListDataArea(areaList);
                        popupWindowWorkType.chooseAreaAdapter.notifyDataSetChanged();
                        // The county id of the picked row becomes the Area filter, and picking row
                        // 0 ("全市") sends "0".
                        Area = areaList.get(postion).getCounty_id() + "";//区域
                        tvArea.setText(areaList.get(postion).getCounty_name());
                        resetData();
                    }
                });
                popupWindowWorkType.setListDataArea(areaList);
                break;
            case 2:                                         //职位
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(getActivity());
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int postion) {
                        // Tapping row 0 clears every check, and the toggle below then checks row
                        // 0. Tapping any other row unchecks row 0 and toggles only that row.
                        // Example: with "all" checked, tapping row 2 leaves only row 2 checked.
                        if (postion == 0) {
                            for (int i = 0; i < zhiweiList.size(); i++) {
                                zhiweiList.get(i).setCheck(false);
                            }
                        } else {
                            zhiweiList.get(0).isCheck = false;
                        }
                        if (zhiweiList.get(postion).isCheck) {
                            zhiweiList.get(postion).isCheck = false;
                        } else {
                            zhiweiList.get(postion).isCheck = true;
                        }
                        popupWindowWorkType.setListDataZhiwei(zhiweiList);
                        popupWindowWorkType.chooseZhiweiAdapter.notifyDataSetChanged();
                    }
                });
                // Reset clears every check, including row 0, sets PositionTags back to "0" and
                // reloads. Confirm turns the current checks into PositionTags.
                popupWindowWorkType.setIPopuWindowSettingListener(new PopupWindowWorkType.IPopuWindowSettingListener() {
                    @Override
                    public void onResetClick() {
                        popupWindowWorkType.dismiss();
                        PositionTags = "0";
                        for (int i = 0; i < zhiweiList.size(); i++) {
                            zhiweiList.get(i).isCheck = false;
                        }
                        popupWindowWorkType.setListDataZhiwei(zhiweiList);
                        popupWindowWorkType.chooseZhiweiAdapter.notifyDataSetChanged();
                        resetData();
                    }

                    @Override
                    public void onSureClick() {
                        popupWindowWorkType.dismiss();
                        // Starts empty so the loop can build the comma list. If no row ends up
                        // checked it stays empty, and httpWorkData sends that as "0".
                        PositionTags = "";
                        for (ChooseZhiweiBean.DataBean bean : zhiweiList) {
                            if (!zhiweiList.get(0).isCheck) {
                                if (bean.isCheck) {
                                    PositionTags += bean.getWid() + ",";
                                }
                            } else {
                                // When row 0 is checked this branch runs on every pass, so the
                                // result is "0" whatever else is checked.
                                PositionTags = "0";
                            }
                        }
                        resetData();
                    }
                });
                popupWindowWorkType.setListDataZhiwei(zhiweiList);
                break;
            case 3:                                         //性别
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(getActivity());
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int postion) {
                        for (int i = 0; i < sexList.size(); i++) {
                            sexList.get(i).isCheck = false;
                        }
                        sexList.get(postion).isCheck = true;
                        popupWindowWorkType.setListDataSex(sexList);
                        popupWindowWorkType.chooseSexAdapter.notifyDataSetChanged();
                        // Sex becomes the option's index string, e.g. the second option sends "1".
                        Sex = sexList.get(postion).getSex_id();
                        tvSex.setText(sexList.get(postion).getSex_string());
                        resetData();
                    }
                });
                popupWindowWorkType.setListDataSex(sexList);
                break;
            case 4:                                         //排序
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(getActivity());
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int postion) {
                        for (int i = 0; i < sortList.size(); i++) {
                            sortList.get(i).isCheck = false;
                        }
                        sortList.get(postion).isCheck = true;
                        popupWindowWorkType.setListDataSort(sortList);
                        popupWindowWorkType.chooseSortAdapter.notifyDataSetChanged();
                        // OrderBy becomes the picked option's index in R.array.shaixuan.
                        OrderBy = sortList.get(postion).getSort_id();       //排序
                        tvPaixu.setText(sortList.get(postion).getSort_string());
                        resetData();
                    }
                });
                popupWindowWorkType.setListDataSort(sortList);
                break;
        }
        // The popup is shown only when it is not already open and the device is on API 19 or
        // above. showAsDropDown with a gravity argument needs API 19, so older devices never see
        // it.
        if (!popupWindowWorkType.isShowing() && Build.VERSION.SDK_INT >= 19) {
            popupWindowWorkType.showAsDropDown(llChoose, 0, 0, Gravity.CENTER);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Lazily created in choose and checked by the scroll listener, which dismisses it if it is
     * open.
     */
    PopupWindowWorkType popupWindowWorkType;

    /**
     * On dismiss, restores the window alpha to fully opaque with setPopBg.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setPopBg(1.0f);
        }

    }

    /**
     * When PermissionUtils.hasAlwaysDeniedPermission reports true for the storage and phone-state
     * permissions, those two are requested with code 17. On grant, the customer-service chat
     * starts with the saved nickname and the user id from HttpConfig.
     */
    private void contantKefu() {
        if (PermissionUtils.hasAlwaysDeniedPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtils.requestPermissions(getActivity(), 17,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE}, new PermissionUtils.OnPermissionListener() {

                        @Override
                        public void onPermissionGranted() {
                            KfStartHelper helper = new KfStartHelper(getActivity());
                            String userName = HttpConfig.getUserId();
                            helper.initSdkChat("YOUR_KF_ACCESS_ID", SpUtils.getString(getActivity(), "U_nick", ""), userName);
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions) {
                            Toast.makeText(getActivity(), "权限不够", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Handles every view given this fragment as listener in initData. The three info shortcuts
     * open TextDetailsActivity with the same string as both title and text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_name:                         //城市
                Bundle bundle = new Bundle();
                bundle.putString("type", "selectCity");
                startBundleActivity(CityActivity.class, bundle);
                break;
            case R.id.rl_search:                            //搜索
                startActivity(SearchWorkActivity.class);
                break;
            case R.id.iv_kefu:                              //客服
                // Customer service and same-day interviews need a logged-in user. Otherwise the
                // login screen opens instead.
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    contantKefu();
                }
                break;

            case R.id.tv_changche:                          //厂车查询
                Bundle bundleChang = new Bundle();
                bundleChang.putString("title", "厂车查询");
                bundleChang.putString("text", "厂车查询");
                startBundleActivity(TextDetailsActivity.class, bundleChang);
                break;
            case R.id.tv_dangtian:                          //当天面试
                if (!PropertyUtil.getPropertyUtil().islogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(DangTianActivity.class);
                }
                break;
            case R.id.tv_qiuzhiguwen:                       //求职顾问
                Bundle bundleQiuzhi = new Bundle();
                bundleQiuzhi.putString("title", "求职顾问");
                bundleQiuzhi.putString("text", "求职顾问");
                startBundleActivity(TextDetailsActivity.class, bundleQiuzhi);
                break;
            case R.id.tv_hezuo:                             //合作
                Bundle bundleHezuo = new Bundle();
                bundleHezuo.putString("title", "合作");
                bundleHezuo.putString("text", "合作");
                startBundleActivity(TextDetailsActivity.class, bundleHezuo);
                break;

            case R.id.ll_area:                              //筛选——区域
                // type records the menu, and choose opens it with codes 1 area, 2 position, 3 sex
                // and 4 sort.
                type = 1;
                choose(type);
                break;
            case R.id.ll_zhiwei:                            //筛选——职位
                type = 2;
                choose(type);
                break;
            case R.id.ll_sex:                               //筛选——性别
                type = 3;
                choose(type);
                break;
            case R.id.ll_paixu:                             //筛选——排序
                type = 4;
                choose(type);
                break;


            default:
                break;
        }
    }


    /**
     * Sets the host window's alpha, 0.0 to 1.0, and turns on FLAG_DIM_BEHIND. Passing 1.0f is how
     * the dismiss listener undoes the dimming.
     */
    private void setPopBg(Float mFloat) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = mFloat; //0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Queries every phone entry in the contacts provider and logs each display name with its
     * number. The cursor is closed in finally even when reading throws.
     */
    private void readContacts() {
        Cursor cursor = null;
        try {
            // 查询联系人数据
            cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 获取联系人姓名
                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // 获取联系人手机号
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    LogUtils.e("姓名：" + displayName + ",电话：" + number);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<String> event) {
        // Runs on the main thread, so the city label can be set directly. Codes other than 9000
        // are ignored here.
        switch (event.getCode()) {
            case 9000:                                 //切换城市时，要刷新
                cityName = event.getData();
                tvCityName.setText(cityName);
                // Same chain as at startup: the id lookup reloads page 1 and the city's areas. The
                // new name is then saved so the next launch starts from it.
                httpCidyId();
                PropertyUtil.getPropertyUtil().setProperty("cityName", cityName);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking under "工作" starts here and ends in onPause, so the two calls stay paired.
        MobclickAgent.onPageStart("工作");
        MobclickAgent.onResume(getActivity());       //友盟
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("工作");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so events are no longer delivered after this
        // point.
        EventBus.getDefault().unregister(this);
        // Only the request created last is cancelled, because each request method overwrites
        // mRequest with its own new request.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

}
