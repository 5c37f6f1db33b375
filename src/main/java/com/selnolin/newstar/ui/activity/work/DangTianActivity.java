/*
 * Shows a paged list of job positions whose interviews fall today or tomorrow, filtered by area,
 * position tags, sex and sort order. On start it looks up the city id for the stored city name.
 * When that succeeds it requests both the position list and that city's counties, while the
 * position-tag list is fetched alongside. Every filter change and the today/tomorrow switch goes
 * through resetWorkData, which reloads page 1. The page counter index and the isRefresh flag are
 * shared by all loads and decide whether a result updates the pull-to-refresh header, the
 * load-more footer or the full-screen empty layout.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for same-day and next-day interview listings; the request object, the weak reference and
 * emptyLayout it uses are inherited, since this class does not declare them.
 */
public class DangTianActivity extends BaseActivity {

    private LinearLayout ll_root;
    private LinearLayout llChoose;
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private RadioGroup rgRecord;
    private RadioButton rbToday;
    private RadioButton rbTomorrow;
    private LinearLayout llHave;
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
     * Backing list handed to workInfoAdapter, so it is changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<WorkEntity.DataBean.PositionListBean> dataAllList = new ArrayList<>();

    /**
     * Options for the four filter popups, each entry carrying an isCheck flag. Areas and position
     * tags come from the server with an "all" entry at index 0; sex and sort come from string
     * arrays.
     */
    private List<ChooseAeraBean.DataBean> areaList = new ArrayList<>();
    private List<ChooseZhiweiBean.DataBean> zhiweiList = new ArrayList<>();
    private List<ChooseSexBean> sexList = new ArrayList<>();
    private List<ChooseSortBean> sortList = new ArrayList<>();

    private WorkInfoAdapter workInfoAdapter;
    /**
     * Set in onClick just before choose is called with it.
     */
    private int type = 1; //  1地区   2职位    3性别   4排序
    /**
     * Page number sent as "index", starting at 1; page 1 means the list is replaced rather than
     * appended to.
     */
    private int index = 1;

    private LinearLayout ll_null;
    private RadioButton rb_today;
    private RadioButton rb_tomorrow;
    private LinearLayout ll_null_jintian;

    /**
     * Read once when the activity is constructed and sent as "Name" to resolve cityId.
     */
    String cityName = PropertyUtil.getPropertyUtil().getProperty("cityName");
    /**
     * Stays "0" until the city id lookup succeeds.
     */
    private String cityId = "0";

    /**
     * Area "0" matches the id-0 "全市" entry that httpCidyArea prepends to areaList.
     */
    private String Area = "0";
    /**
     * Either "0" or a comma-terminated list of tag ids such as "3,7,", built in onSureClick and
     * trimmed in httpWorkData.
     */
    private String PositionTags = "0";
    private String Sex = "0";
    private String IsReward = "0";
    private String Interview = "1"; // 1看今天的，2看明天的
    private String OrderBy = "0";
    private String lat = "";
    private String lng = "";
    private String keyworld = "";
    /**
     * True only while page 1 is loading because of a pull-to-refresh, so results close the refresh
     * header instead of switching the empty layout.
     */
    boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dangtian;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        llChoose = (LinearLayout) findViewById(R.id.llChoose);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        rgRecord = (RadioGroup) findViewById(R.id.rg_record);
        rbToday = (RadioButton) findViewById(R.id.rb_today);
        rbTomorrow = (RadioButton) findViewById(R.id.rb_tomorrow);
        llHave = (LinearLayout) findViewById(R.id.ll_have);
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
        // The "tomorrow" empty view, shown by refreshNoData only when tomorrow's list is empty.
        ll_null = (LinearLayout) findViewById(R.id.ll_null_mingtian);
        ll_null_jintian = (LinearLayout) findViewById(R.id.ll_null_jintian);
        // Same ids as rbToday and rbTomorrow, so these fields point to the same views.
        rb_today = (RadioButton) findViewById(R.id.rb_today);
        rb_tomorrow = (RadioButton) findViewById(R.id.rb_tomorrow);

        changeTitle("当天面试");
        changeTitleRight("说明");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //获得当前日期
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH is zero-based, hence the +1. On March 31 this gives "今天3月31日", and after
        // the add below the tomorrow label rolls over to "明天4月1日".
        String date = "今天" +(calendar.get(Calendar.MONTH) + 1) +"月"+calendar.get(Calendar.DATE)+"日";
        rb_today.setText(date);
        //将calendar向后+1天
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String date2 ="明天"+ (calendar.get(Calendar.MONTH) + 1) +"月"+calendar.get(Calendar.DATE)+"日";
        rb_tomorrow.setText(date2);

        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        // Tapping outside the popup, on the root layout, closes any open filter popup.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowWorkType != null && popupWindowWorkType.isShowing()) {
                    popupWindowWorkType.dismiss();
                }
            }
        });

        // Switching day changes only the Interview parameter; the other filters stay and page 1 is
        // reloaded.
        rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_today: // 今天
                        Interview = "1";
                        break;
                    case R.id.rb_tomorrow: // 明天
                        Interview = "2";
                        break;
                }
                resetWorkData();
            }
        });

    }

    @Override
    public void initData() {
        // All these views route to onClick below through this activity.
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        llArea.setOnClickListener(this);
        llZhiwei.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llPaixu.setOnClickListener(this);

        // Missing coordinates fall back to "0" so the request always has lat and lng values.
        lat = SpUtils.getString(mContext, "latitude", "0");
        lng = SpUtils.getString(mContext, "longitude", "0");
        emptyLayoutAdd();
        // The adapter must exist before any response arrives, since every success path of
        // httpWorkData notifies it.
        initWorkInofAdapter();
        // The position list is not requested here directly; it follows from the city id response.
        httpCidyId();
        httpCidyZhiwei();
        // Fills sexList and sortList locally; they need no request.
        initChooseData();
        initRefresh();
    }

    /**
     * Configures the refresh layout and wires pull-to-refresh, load-more and the empty layout's
     * retry tap.
     */
    private void initRefresh() {
        //禁止自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）

        //全部加载完成后Footer跟随内容
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request; if it fails, refreshError steps index
                // back, so the next load-more asks for the same page again.
                index++;

                httpWorkData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts at page 1 in refresh mode and also reloads the city id and position
                // tags, so the filter lists are rebuilt too.
                index = 1;
                isRefresh = true;

                // Clears any earlier "no more data" state so load-more works again after the
                // refresh.
                refreshlayout.setNoMoreData(false);
                httpCidyId();
                httpCidyZhiwei();
                httpWorkData();
            }
        });

        // Retry from the error screen runs as a non-refresh load, so httpWorkData shows the
        // loading state in the empty layout.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                isRefresh = false;

                refreshLayout.setNoMoreData(false);
                httpCidyId();
                httpCidyZhiwei();
                httpWorkData();
            }
        });
    }

    /**
     * Page 1 closes either the refresh header or the empty layout, depending on how the load
     * started; later pages close the load-more footer.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    private void refreshHide() {
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.GONE);
        }
    }

    /**
     * On page 1 the list is empty. The tomorrow view gets ll_null, while today's empty state is
     * shown through ll_null_jintian in httpWorkData. On later pages the footer is marked as having
     * no more data, which stops further load-more.
     */
    private void refreshNoData() {
        if (index == 1) {
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if (Interview.equals("2")) {
                ll_null.setVisibility(View.VISIBLE);
            } else {
                ll_null.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * For a failed later page, index is decremented. For example, if page 3 fails, index goes back
     * to 2, and the next load-more asks for page 3 again.
     */
    private void refreshError() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ll_null.setVisibility(View.GONE);
            }
        } else {
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    //城市id
    private void httpCidyId() {
        // With no network the request is skipped and handled as a failed load for the current
        // page.
        if (!NetworkUtil.isNetworkAvailable()) {
            refreshError();
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.GetCityIdByName);
        mRequest.add("Name", cityName);
        // The response is parsed into CityIdEntity; a status of "1" marks success.
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CityIdEntity>(true, CityIdEntity.class) {
            @Override
            public void doWork(CityIdEntity response, String status) {
                Log.e("noHttp", "请求action：" + HttpConfig.GetCityIdByName);
                if (TextUtils.equals("1", status)) {
                    CityIdEntity.DataBean idEntity = response.getData();
                    // cityId must be set before the two chained requests, since both send it.
                    cityId = idEntity.getCity_id() + "";
                    httpWorkData();
                    httpCidyArea(cityId);
                } else {
                    ToastUtil.showToast(DangTianActivity.this, response.getMsg());
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(DangTianActivity.this, exception.getMessage());
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String status, boolean isSucceed) {
                super.onFinally(jsonObject, status, isSucceed);
                // A "0" answer (e.g. a city not served) never reaches doWork.
                if (status.equals("0")) refreshError();
            }
        }, true, false);
    }

    private void httpCidyArea(String id) {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.county);
        mRequest.add("id", id);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<ChooseAeraBean>(true, ChooseAeraBean.class) {
            @Override
            public void doWork(ChooseAeraBean response, String status) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                if (TextUtils.equals("1", status)) {
                    // Cleared first so a refresh does not add duplicates. Index 0 becomes the id-0
                    // "全市" entry, pre-checked to match the default Area of "0".
                    areaList.clear();
                    areaList.add(new ChooseAeraBean.DataBean(0, "全市", true));
                    areaList.addAll(response.getData());
                } else {
                    ToastUtil.showToast(DangTianActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(DangTianActivity.this, exception.getMessage());
            }
        }, true, false);
    }

    private void httpCidyZhiwei() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.PostionTigs);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<ChooseZhiweiBean>(true, ChooseZhiweiBean.class) {
            @Override
            public void doWork(ChooseZhiweiBean response, String status) {
                Log.e("noHttp", "请求action：" + HttpConfig.county);
                if (TextUtils.equals("1", status)) {
                    // Same rebuild as the area list: a checked "全部职位" entry with id 0 sits at
                    // index 0, which the position popup and onSureClick depend on.
                    zhiweiList.clear();
                    zhiweiList.add(new ChooseZhiweiBean.DataBean(0, "全部职位", true));
                    zhiweiList.addAll(response.getData());
                } else {
                    ToastUtil.showToast(DangTianActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                ToastUtil.showToast(DangTianActivity.this, exception.getMessage());
            }
        }, true, false);
    }

    /**
     * Vertical list over dataAllList; tapping a row opens WorkInfoActivity with that row's
     * PositionId as a string.
     */
    private void initWorkInofAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(mLayoutManager);
        workInfoAdapter = new WorkInfoAdapter(mContext, R.layout.item_work_info, dataAllList);
        rcl_view.setAdapter(workInfoAdapter);
        workInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                final Bundle bundle = new Bundle();
                bundle.putString("PositionId", dataAllList.get(position).getPositionId() + "");
                startBundleActivity(WorkInfoActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Loads one page of positions with every current filter and fills the list. The outcome goes
     * to refreshSuccess, refreshNoData or refreshError.
     */
    private void httpWorkData() {
        if (!NetworkUtil.isNetworkAvailable()) {
            refreshError();
            return;
        }
        // The full-screen loading state is used only for a first page that was not started by
        // pull-to-refresh.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        // Trims the trailing comma, so "5,8," is sent as "5,8". "0" or an empty PositionTags has
        // no trailing comma and is sent as "0".
        String PositionTagsSub = "0";
        if (PositionTags.endsWith(",")) {
            PositionTagsSub = PositionTags.substring(0, PositionTags.length() - 1);
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.Action_PositionList);
        mRequest.add("Area", Area);
        mRequest.add("PositionTags", PositionTagsSub);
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
            public void doWork(WorkEntity response, String status) {
                Log.e("noHttp", "请求action：" + HttpConfig.Action_PositionList);
                Log.e("noHttp", "请求页数：" + index);
                if (TextUtils.equals("1", status)) {
                    // Runs before the list is cleared, so the header, footer or empty layout
                    // closes as soon as a valid answer arrives.
                    refreshSuccess();

                    if (index == 1) {
                        dataAllList.clear();
                    }
                    // Only today's view uses this flag: a value of 0 shows ll_null_jintian, and
                    // tomorrow's view always hides it.
                    int interviewIsEnd = response.getData().getInterviewIsEnd();
                    // 判断今天已经面试结束
                    if (Interview.equals("1")) {
                        if (interviewIsEnd == 0) {
                            ll_null_jintian.setVisibility(View.VISIBLE);
                        } else {
                            ll_null_jintian.setVisibility(View.GONE);
                        }
                    } else {
                        ll_null_jintian.setVisibility(View.GONE);
                    }

                    final List<WorkEntity.DataBean.PositionListBean> list = response.getData().getPositionList();
                    // An empty page still notifies the adapter so a cleared page 1 redraws as
                    // empty, then refreshNoData picks the right empty view or footer.
                    if (list.size() > 0) {
                        dataAllList.addAll(list);
                        workInfoAdapter.notifyDataSetChanged();
                    } else {
                        workInfoAdapter.notifyDataSetChanged();
                        refreshNoData();
                    }
                } else {
                    refreshError();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                refreshError();
            }
        }, true, false);
    }

    /**
     * One popup is shared by all four filters. Each choose call replaces its listeners and list,
     * so callbacks always act on the filter opened last.
     */
    PopupWindowWorkType popupWindowWorkType;

    /**
     * Points the shared popup at filter i (1 area, 2 positions, 3 sex, 4 sort) and shows it under
     * llChoose if it is not already showing.
     */
    private void choose(final int i) {
        switch (i) {
            case 1: // 地区
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(DangTianActivity.this);
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Single choice: everything is unchecked, the tapped entry is checked, its
                        // county id becomes Area, its name becomes the label, and page 1 reloads
                        // at once.
                        for (int j = 0; j < areaList.size(); j++) {
                            areaList.get(j).isCheck = false;
                        }
                        areaList.get(position).isCheck = true;
                        popupWindowWorkType.setListDataArea(areaList);
                        popupWindowWorkType.chooseAreaAdapter.notifyDataSetChanged();
                        Area = areaList.get(position).getCounty_id() + "";
                        tvArea.setText(areaList.get(position).getCounty_name());
                        resetWorkData();
                    }
                });
                popupWindowWorkType.setListDataArea(areaList);
                break;
            case 2: // 职位
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(DangTianActivity.this);
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Multiple choice with index 0 as "all". Tapping "all" clears every entry
                        // and then toggles it on. Tapping another entry unchecks "all" and toggles
                        // that entry. Nothing reloads until confirm.
                        if (position == 0) {
                            for (int j = 0; j < zhiweiList.size(); j++) {
                                zhiweiList.get(j).setCheck(false);
                            }
                        } else {
                            zhiweiList.get(0).isCheck = false;
                        }
                        if (zhiweiList.get(position).isCheck) {
                            zhiweiList.get(position).isCheck = false;
                        } else {
                            zhiweiList.get(position).isCheck = true;
                        }

                        popupWindowWorkType.setListDataZhiwei(zhiweiList);
                        popupWindowWorkType.chooseZhiweiAdapter.notifyDataSetChanged();
                    }
                });
                popupWindowWorkType.setIPopuWindowSettingListener(new PopupWindowWorkType.IPopuWindowSettingListener() {
                    @Override
                    public void onResetClick() {
                        popupWindowWorkType.dismiss();
                        PositionTags = "0";
                        for (int j = 0; j < zhiweiList.size(); j++) {
                            zhiweiList.get(j).isCheck = false;
                        }
                        popupWindowWorkType.setListDataZhiwei(zhiweiList);
                        popupWindowWorkType.chooseZhiweiAdapter.notifyDataSetChanged();
                        resetWorkData();
                    }

                    @Override
                    public void onSureClick() {
                        popupWindowWorkType.dismiss();
                        PositionTags = "";
                        for (ChooseZhiweiBean.DataBean bean : zhiweiList) {
                            if (!zhiweiList.get(0).isCheck) {  // 全部职位不选中
                                if (bean.isCheck) {
                                    PositionTags += (bean.getWid() + ",");
                                }
                            } else {
                                PositionTags = "0";
                            }
                        }
                        resetWorkData();
                    }
                });
                popupWindowWorkType.setListDataZhiwei(zhiweiList);
                break;
            case 3: // 性别
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(DangTianActivity.this);
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Single choice like the area filter; the sex id is the string index
                        // assigned in initChooseData.
                        for (int j = 0; j < sexList.size(); j++) {
                            sexList.get(j).isCheck = false;
                        }
                        sexList.get(position).isCheck = true;
                        popupWindowWorkType.setListDataSex(sexList);
                        popupWindowWorkType.chooseSexAdapter.notifyDataSetChanged();
                        Sex = sexList.get(position).getSex_id();
                        tvSex.setText(sexList.get(position).getSex_string());
                        resetWorkData();
                    }
                });
                popupWindowWorkType.setListDataSex(sexList);
                break;
            case 4: // 排序
                if (popupWindowWorkType == null) {
                    popupWindowWorkType = new PopupWindowWorkType(DangTianActivity.this);
                }
                popupWindowWorkType.setPopuWindowListener(new PopupWindowWorkType.IPopuWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Single choice; OrderBy becomes the sort id, which is the entry's index
                        // as a string.
                        for (int j = 0; j < sortList.size(); j++) {
                            sortList.get(j).isCheck = false;
                        }
                        sortList.get(position).isCheck = true;
                        popupWindowWorkType.setListDataSort(sortList);
                        popupWindowWorkType.chooseSortAdapter.notifyDataSetChanged();
                        OrderBy = sortList.get(position).getSort_id();
                        tvPaixu.setText(sortList.get(position).getSort_string());
                        resetWorkData();
                    }
                });
                popupWindowWorkType.setListDataSort(sortList);
                break;
        }
        // PopupWindow.showAsDropDown with a gravity argument exists only from API 19, so below
        // that version the popup is not shown.
        if (!popupWindowWorkType.isShowing() && Build.VERSION.SDK_INT >= 19) {
            popupWindowWorkType.showAsDropDown(llChoose, 0, 0, Gravity.CENTER);
        }
    }

    /**
     * Restarts at page 1 in non-refresh mode, so the empty layout shows loading. It also clears
     * any "no more data" state left by earlier paging.
     */
    private void resetWorkData() {
        index = 1;
        isRefresh = false;
        workInfoAdapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(false);
        httpWorkData();
    }

    /**
     * Ids are the array positions "0", "1" and so on, and the first entry of each list is
     * pre-checked, matching the defaults Sex "0" and OrderBy "0".
     */
    private void initChooseData() {
        String[] sexs = getResources().getStringArray(R.array.work_sex);
        for (int i = 0; i < sexs.length; i++) {
            sexList.add(new ChooseSexBean(i + "", sexs[i], false));
        }
        sexList.get(0).isCheck = true;

        String[] shaixuans = getResources().getStringArray(R.array.shaixuan);
        for (int i = 0; i < shaixuans.length; i++) {
            sortList.add(new ChooseSortBean(i + "", shaixuans[i], false));
        }
        sortList.get(0).isCheck = true;
    }

    /**
     * The title bar closes the screen, the right title opens the explanation text, and each filter
     * bar records its type and opens the shared popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                final Bundle bundles = new Bundle();
                bundles.putString("title","说明");
                bundles.putString("text","当天面试说明");
                startBundleActivity(TextDetailsActivity.class,bundles);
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

    /**
     * Cancels only the request object assigned most recently, since every request method
     * overwrites the same field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
