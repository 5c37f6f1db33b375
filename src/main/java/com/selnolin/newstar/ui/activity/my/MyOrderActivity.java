/*
 * Shows the user's orders in four status tabs, with paged loading, pull-to-refresh and actions on
 * each order. The checked tab's number (states) and a 1-based page index drive httpRequestData.
 * Its callback routes into refreshSuccess, refreshNoData or refreshError, which settle the refresh
 * header or footer, the full-screen loading/error overlay and the ll_null empty view.
 * httpGetOrderCount separately writes per-status counts into the tab labels. Adapter buttons open
 * confirmation dialogs that send signed remind, receive or delete requests. Receiving, deleting,
 * switching tabs and event code 5 all go through reserData, which reloads the counts and the first
 * page.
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.OrderBean;
import com.selnolin.newstar.bean.OrderCountBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.Log;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.adapter.OrderAdapter;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private LinearLayout llTitle;
    private RadioGroup rg_record;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private RadioButton rb_4;
    private RecyclerView rcl_view;
    private LinearLayout ll_null;

    /**
     * Tab filter sent as the "states" parameter: 1 to 4 match rb_1 to rb_4. It starts as whatever
     * the launching bundle supplied.
     */
    private int states = 0;
    /**
     * The same list instance is handed to OrderAdapter. Clearing or appending here and then
     * calling notify is how rows change on screen.
     */
    List<OrderBean.DataBean> dataAllList = new ArrayList<>();
    /**
     * 1-based page number of the request in flight. A value of 1 means the list is replaced; a
     * higher value means rows are appended.
     */
    int index = 1;
    /**
     * True only for a pull-to-refresh of page 1. It tells the result handlers to finish the header
     * animation instead of touching the full-screen overlay.
     */
    boolean isRefresh = false;
    OrderAdapter orderAdapter;
    private com.yolanda.nohttp.rest.Request<String> listRequest;   //最近一次列表请求

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rg_record = (RadioGroup) findViewById(R.id.rg_record);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_4 = (RadioButton) findViewById(R.id.rb_4);
        rcl_view = (RecyclerView) findViewById(R.id.rcl_view);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);

        changeTitle("我的订单");
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRequestData();
            }
        });
        llTitle.setOnClickListener(MyOrderActivity.this);


        // Selects the tab the caller asked for. A value outside 1..4 leaves every tab unchecked,
        // but states is still sent as given.
        states = getBundle().getInt("states");

        switch (states) {
            case 1:
                rg_record.check(R.id.rb_1);
                break;
            case 2:
                rg_record.check(R.id.rb_2);
                break;
            case 3:
                rg_record.check(R.id.rb_3);
                break;
            case 4:
                rg_record.check(R.id.rb_4);
                break;
        }

        // Registered after the initial check above, so preselecting a tab does not fire a request.
        // The first list load comes from initData instead.
        rg_record.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        states = 1;
                        break;
                    case R.id.rb_2:
                        states = 2;
                        break;
                    case R.id.rb_3:
                        states = 3;
                        break;
                    case R.id.rb_4:
                        states = 4;
                        break;

                }
                // Every tab change restarts paging from page 1 with the new filter and refreshes
                // the counts.
                reserData();
            }
        });

    }

    /**
     * Resets paging for a non-pull reload. Because isRefresh is false, page 1 shows the loading
     * overlay. Clearing the no-more-data flag lets the footer load again after an earlier last
     * page was reached.
     */
    private void reserData() {
        httpGetOrderCount();
        index = 1;
        isRefresh = false;
        refreshLayout.setNoMoreData(false);
        httpRequestData();
    }

    @Override
    public void initData() {
        // Order matters: initRefresh builds the adapter before its first httpRequestData. The
        // response callbacks call orderAdapter.notifyDataSetChanged and need the adapter to exist.
        httpGetOrderCount();
        emptyLayoutAdd();
        initRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_title) {
            finish();
        }
    }


    private void initRefresh() {
        // With auto load-more off, a new page is only requested when the user pulls the footer up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page. If that page fails, refreshError decrements index again,
                // so the next pull retries the same page number.
                index++;
                isRefresh = false;
                httpRequestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down behaves like reserData but keeps isRefresh true. The header spinner
                // shows progress instead of the overlay.
                httpGetOrderCount();
                index = 1;
                isRefresh = true;
                refreshlayout.setNoMoreData(false);
                httpRequestData();
            }
        });

        initRclAdapter();
        httpRequestData();
    }

    /**
     * 获取数量
     */
    private void httpGetOrderCount() {
        // Reuses the inherited mRequest field. Whichever request was assigned last is the one
        // onDestroy cancels.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyOrderCount);
        mRequest.add("uid", HttpConfig.getUserId());
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<OrderCountBean>(true, OrderCountBean.class) {
            @Override
            public void doWork(OrderCountBean bean, String code) {
                // Only code "1" updates the labels. For example, a dfh count of 3 makes the first
                // tab read "待发货(3)". Other codes leave the previous text.
                if (TextUtils.equals("1", code)) {
                    rb_1.setText("待发货(" + bean.getData().getDfhCount() + ")");
                    rb_2.setText("待收货(" + bean.getData().getDshCount() + ")");
                    rb_3.setText("待评价(" + bean.getData().getDpjCount() + ")");
                    rb_4.setText("已完成(" + bean.getData().getYwcCount() + ")");
                }
            }

            @Override
            public void onFinally(JSONObject jstr, String code, boolean isSuccess) {
                super.onFinally(jstr, code, isSuccess);
            }
        }, true, false);
    }

    /**
     * Called on code "1" before rows are merged. For page 1 it ends the pull header or hides the
     * overlay and empty view; for later pages it ends the footer.
     */
    private void refreshSuccess() {
        if (index == 1) {
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
                ll_null.setVisibility(View.GONE);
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
     * For page 1, no data means the list is emptied and ll_null is shown; tapping ll_null retries
     * the load. For a later page, the footer is marked as having no more data, so further pulls
     * stop.
     */
    private void refreshNoData() {
        if (index == 1) {
            dataAllList.clear();
            orderAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(true);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ll_null.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * For page 1 via pull, only the header shows failure and the old rows stay. For page 1
     * otherwise, the overlay switches to the network-error state.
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
            // Undoes the increment from onLoadMore, so a failed page 3 returns index to 2.
            index--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initRclAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcl_view.setLayoutManager(layoutManager);
        // Built once with the same dataAllList the request callbacks modify. The states value is
        // passed at construction.
        orderAdapter = new OrderAdapter(mContext, R.layout.item_order, dataAllList, states);
        rcl_view.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("states", states);
                // The detail screen receives the current tab number and the order id, taken from
                // the row at the clicked position.
                bundle.putString("oid", "" + dataAllList.get(position).getO_id());
                startBundleActivity(OrderInfoActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        orderAdapter.setViewListener(new OrderAdapter.OnClickViewListener() {
            @Override
            public void onClickFahuo(final int posiiton) {
                new AlertView("温馨提示", "提醒发货", "取消", new String[]{"确认"},
                        null, mContext, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The only extra button is "确认" at index 0. Cancel arrives as
                        // CANCELPOSITION, so only index 0 sends the request. The final posiiton
                        // parameter is what lets this inner callback read the row.
                        if (position != AlertView.CANCELPOSITION) {
                            if (position == 0) {
                                httpFahuo("" + dataAllList.get(posiiton).getO_id(), posiiton);
                            }
                        }
                    }
                }).show();
            }

            @Override
            public void onClickShouhuo(final int posiiton) {
                new AlertView("温馨提示", "确认收货", "取消", new String[]{"确认"},
                        null, mContext, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != AlertView.CANCELPOSITION) {
                            if (position == 0) {
                                // Unlike the remind action, the row index is not passed on. The
                                // success path reloads the list rather than editing one row.
                                httpShouhuo("" + dataAllList.get(posiiton).getO_id());
                            }
                        }
                    }
                }).show();
            }

            @Override
            public void onClickPingjia(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("oid", "" + dataAllList.get(position).getO_id());
                startBundleActivity(OrderPingjiaAddActivity.class, bundle);
            }

            @Override
            public void onClickDelete(final int posiiton) {
                new AlertView("温馨提示", "删除此订单", "取消", new String[]{"确认"},
                        null, mContext, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != AlertView.CANCELPOSITION) {
                            if (position == 0) {
                                httpDelete("" + dataAllList.get(posiiton).getO_id());
                            }
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * 提醒发货
     */
    private void httpFahuo(String oid, final int posiiton) {
        // Signed requests read the stored appid and appsecret. The header carries appid, and the
        // user id is encrypted together with a timestamp in seconds.
        String appid = SpUtils.getString(MyOrderActivity.this, "appid", "");
        String appsecret = SpUtils.getString(MyOrderActivity.this, "appsecret", "");
        long currentTime = (new Date()).getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.remindFaHuo);
            // The same currentTime is used here and in the "timestamp" field. This keeps the
            // encrypted value and the sent time matched.
            mRequest.add("uid", DESEncryUtil.en(currentTime, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", currentTime + "");
            mRequest.add("Oid", oid);
        } catch (Exception e) {
            // If building the signed request throws, the error is logged and nothing is sent or
            // shown to the user.
            Logger.d(e, e.getMessage());
            return;
        }
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(MyOrderActivity.this, "已提醒发货");
                    // The remind flag is set locally and only that row is redrawn, without
                    // reloading the page.
                    dataAllList.get(posiiton).setRemindFaHuo(1);
                    orderAdapter.notifyItemChanged(posiiton);
                }
            }

            // onFinally shows a generic failure toast whenever isSuccess is false. This is in
            // addition to whatever the base listener does.
            @Override
            public void onFinally(JSONObject jstr, String code, boolean isSuccess) {
                super.onFinally(jstr, code, isSuccess);
                if (!isSuccess) {
                    ToastUtil.showToast(MyOrderActivity.this, "失败");
                }
            }
        }, true, true);
    }

    /**
     * 确认收货
     */
    private void httpShouhuo(String oid) {
        String appid = SpUtils.getString(MyOrderActivity.this, "appid", "");
        String appsecret = SpUtils.getString(MyOrderActivity.this, "appsecret", "");
        long currentTime = (new Date()).getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.ShouHuo);
            mRequest.add("uid", DESEncryUtil.en(currentTime, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", currentTime + "");
            mRequest.add("Oid", oid);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(MyOrderActivity.this, "已确认收货");
                    // Reloads the counts and the first page of the current tab, because the
                    // order's status has changed.
                    reserData();
                }
            }

            @Override
            public void onFinally(JSONObject jstr, String code, boolean isSuccess) {
                super.onFinally(jstr, code, isSuccess);
                if (!isSuccess) {
                    ToastUtil.showToast(MyOrderActivity.this, "失败");
                }
            }
        }, true, true);
    }

    /**
     * 删除
     */
    private void httpDelete(String oid) {
        String appid = SpUtils.getString(MyOrderActivity.this, "appid", "");
        String appsecret = SpUtils.getString(MyOrderActivity.this, "appsecret", "");
        long currentTime = (new Date()).getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.DelOrder);
            mRequest.add("uid", DESEncryUtil.en(currentTime, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", currentTime + "");
            mRequest.add("Oid", oid);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(MyOrderActivity.this, "已删除该订单");
                    // After deletion, the list and counts are refetched from page 1 instead of
                    // removing the row locally.
                    reserData();
                }
            }

            @Override
            public void onFinally(JSONObject jstr, String code, boolean isSuccess) {
                super.onFinally(jstr, code, isSuccess);
                if (!isSuccess) {
                    ToastUtil.showToast(MyOrderActivity.this, "失败");
                }
            }
        }, true, true);
    }

    /**
     * 获取订单列表
     */
    private void httpRequestData() {
        // Only a non-pull load of page 1 shows the full-screen loading overlay. Pull-to-refresh
        // and load-more rely on the header or footer.
        if (index == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            ll_null.setVisibility(View.GONE);
        }
        // An earlier list request still on its way is cancelled, so its answer cannot replace this one's.
        if (listRequest != null) listRequest.cancel();
        // The request is kept in listRequest so the next call can cancel it. It is also kept in
        // mRequest so onDestroy can cancel it.
        mRequest = listRequest = HttpConfig.noHttpRequestEncryption();
        mRequest.add("action", HttpConfig.MyOrder);
        mRequest.add("states", states);
        mRequest.add("index", index);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<OrderBean>(true, OrderBean.class) {
            @Override
            public void doWork(OrderBean bean, String code) {
                Log.e("noHttp", "请求action：" + HttpConfig.MyOrder);
                Log.e("noHttp", "请求页数：" + index);
                if (TextUtils.equals("1", code)) {
                    refreshSuccess();
                    // Page 1 replaces the list. For example, a refresh returning 10 orders clears
                    // the old rows, then adds those 10.
                    if (index == 1) {
                        dataAllList.clear();
                        orderAdapter.notifyDataSetChanged();
                    }
                    List<OrderBean.DataBean> data = bean.getData();
                    // An empty page on code "1" is treated like code "0". Page 1 shows the empty
                    // view; a later page ends paging.
                    if (data.size() > 0) {
                        dataAllList.addAll(data);
                        orderAdapter.notifyDataSetChanged();
                    } else {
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
                refreshError();
            }

            @Override
            public void onFinally(JSONObject jstr, String code, boolean isSuccess) {
                super.onFinally(jstr, code, isSuccess);
                // Code "0" is also handled here, after the base class's final processing.
                if (code.equals("0")) {
                    refreshNoData();
                }
            }
        }, true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        //刷新数据
        if (event.getCode() == 5) {
            httpGetOrderCount();
            reserData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request last assigned to mRequest is cancelled here. That can be a list, count
        // or action request.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
