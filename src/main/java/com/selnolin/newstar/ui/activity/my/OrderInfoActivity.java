/*
 * Shows one order's details and offers a single action button whose meaning depends on the order
 * state (1 awaiting shipment, 2 awaiting receipt, 3 awaiting review, 4 completed). initData reads
 * the order id and a state from the launching bundle, fills the header and button from that state,
 * then requests the details. setDetails fills the fields and replaces states with the server's
 * value, and onClick then acts on that value: remind to ship, confirm receipt, open the review
 * screen, or confirm and delete. The remind, receipt and delete requests each send the appid
 * header, a timestamp in seconds, and a uid encrypted from that timestamp and the stored appid and
 * appsecret. When the result is "1", each one shows a toast, posts MessageEvent(5) on the default
 * EventBus and closes the screen.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.OrderDetailsBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity {

    private LinearLayout llTitle;
    private View titleLine;
    private TextView tvOrderType;
    private LinearLayout llChooseAddress;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvIsMoren;
    private TextView tvAddress;
    private TextView tvMallName;
    private TextView tvMallIntegral;
    private TextView tvCount;
    private TextView tvYunfei;
    private TextView tvNeedIntegral;
    private TextView tvOrderRemark;
    private TextView tvOrderEncoding;
    private TextView tvOrderTime;
    private TextView tvFahuoTime;
    private TextView tvKuaidi;
    private TextView tvKuaidiEncoding;
    private LinearLayout llType;
    private TextView tvType;
    private LinearLayout ll_fahuo;
    TextView tv_fahuo;
    private TextView tv_shouhuo_time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        titleLine = (View) findViewById(R.id.title_line);
        tvOrderType = (TextView) findViewById(R.id.tv_order_type);
        llChooseAddress = (LinearLayout) findViewById(R.id.ll_choose_address);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvIsMoren = (TextView) findViewById(R.id.tv_is_moren);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvMallName = (TextView) findViewById(R.id.tv_mall_name);
        tvMallIntegral = (TextView) findViewById(R.id.tv_mall_integral);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvYunfei = (TextView) findViewById(R.id.tv_yunfei);
        tvNeedIntegral = (TextView) findViewById(R.id.tv_need_integral);
        tvOrderRemark = (TextView) findViewById(R.id.tv_order_remark);
        tvOrderEncoding = (TextView) findViewById(R.id.tv_order_encoding);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvFahuoTime = (TextView) findViewById(R.id.tv_fahuo_time);
        tvKuaidi = (TextView) findViewById(R.id.tv_kuaidi);
        tv_shouhuo_time = (TextView) findViewById(R.id.tv_shouhuo_time);
        tvKuaidiEncoding = (TextView) findViewById(R.id.tv_kuaidi_encoding);
        llType = (LinearLayout) findViewById(R.id.ll_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        ll_fahuo = (LinearLayout) findViewById(R.id.ll_fahuo);


        changeTitle("订单详情");
        titleLine.setVisibility(View.GONE);
        llTitle.setOnClickListener(this);
        tvType.setOnClickListener(this);
    }


    /**
     * oid identifies the order in every request from this screen. states holds 1 to 4; it comes
     * from the bundle at first and is then overwritten by the server's value.
     */
    String oid;
    int states;
    @Override
    public void initData() {
        oid = getBundle().getString("oid");
        // The bundle's state drives the header and button until the details response arrives.
        states = getBundle().getInt("states");//    待评价（已收货）-3     已完成-4

        // This switch is repeated in setDetails, so a change to the per-state labels or visibility
        // has to be made in both places.
        switch (states) {
            case 1://待发货
                tvOrderType.setText("待发货");
                ll_fahuo.setVisibility(View.GONE);
                tv_shouhuo_time.setVisibility(View.GONE);
                tvType.setText("提醒发货");
                break;
            case 2://待收货
                tvOrderType.setText("待收货");
                ll_fahuo.setVisibility(View.VISIBLE);
                tv_shouhuo_time.setVisibility(View.GONE);
                tvType.setText("确认收货");
                break;
            case 3://待评价
                tvOrderType.setText("待评价");
                ll_fahuo.setVisibility(View.VISIBLE);
                tv_shouhuo_time.setVisibility(View.VISIBLE);
                tvType.setText("评价");
                break;
            case 4://已完成
                tvOrderType.setText("已完成");
                ll_fahuo.setVisibility(View.VISIBLE);
                tv_shouhuo_time.setVisibility(View.VISIBLE);
                tvType.setText("删除订单");
                break;
            // An unknown state clears the header text but leaves the button as the layout defines
            // it; onClick does nothing for such a state.
            default:
                tvOrderType.setText("");
                break;
        }

        httpGetDetailsData();
    }

    /**
     * Stays null until the details request succeeds; only setDetails reads it.
     */
    OrderDetailsBean.DataBean orderDetailsBean;

    private void httpGetDetailsData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.OrderInfo);
        mRequest.add("oid", oid);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<OrderDetailsBean>(true, OrderDetailsBean.class) {
            @Override
            public void doWork(OrderDetailsBean object, String measge) {
                // Only result "1" fills the screen; any other result leaves the labels that were
                // set from the bundle.
                if (TextUtils.equals("1", measge)) {
                    orderDetailsBean = object.getData();
                    setDetails();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean isSuccess) {
                super.onFinally(jsonObject, s, isSuccess);
            }
        }, true, true);
    }

    /**
     * Copies the server fields into the views, adding a fixed label in front of the order number,
     * the times and the courier lines.
     */
    private void setDetails() {
        tvName.setText(orderDetailsBean.getO_name());
        tvPhone.setText(orderDetailsBean.getO_tel());
        tvAddress.setText(orderDetailsBean.getO_address());
        tvNeedIntegral.setText(orderDetailsBean.getJifen() + "积分");
        tvOrderRemark.setText(orderDetailsBean.getRemark());
        tvOrderEncoding.setText("订单编号 : " + orderDetailsBean.getOrder_num());
        tvOrderTime.setText("下单时间 : " + orderDetailsBean.getO_add_time());
        tvFahuoTime.setText("发货时间 : " + orderDetailsBean.getO_fahuo_time());
        tvKuaidi.setText("快递公司 : " + orderDetailsBean.getO_fa_kdname());
        tvKuaidiEncoding.setText("快递单号 : " + orderDetailsBean.getO_fa_kdnum());
        tv_shouhuo_time.setText("收货时间 : " + orderDetailsBean.getShouhuo_time());
        // The server's state replaces the bundle's, so the button action in onClick follows the
        // order's actual state.
        states = orderDetailsBean.getStates();   //    待评价（已收货）-3     已完成-4
        switch (states) {
            case 1://待发货
                tvOrderType.setText("待发货");
                ll_fahuo.setVisibility(View.GONE);
                tv_shouhuo_time.setVisibility(View.GONE);
                tvType.setText("提醒发货");
                // When the server reports that a reminder was already sent, the button shows
                // "already reminded" and is disabled, so httpFahuo cannot be triggered again from
                // this screen.
                if(orderDetailsBean.getRemindFaHuo() == 1){
                    tvType.setText("已提醒");
                    tvType.setEnabled(false);
                }
                break;
            case 2://待收货
                tvOrderType.setText("待收货");
                ll_fahuo.setVisibility(View.VISIBLE);
                tv_shouhuo_time.setVisibility(View.GONE);
                tvType.setText("确认收货");
                break;
            case 3://待评价
                tvOrderType.setText("待评价");
                ll_fahuo.setVisibility(View.VISIBLE);
                tv_shouhuo_time.setVisibility(View.VISIBLE);
                tvType.setText("评价");
                break;
            case 4://已完成
                tvOrderType.setText("已完成");
                ll_fahuo.setVisibility(View.VISIBLE);
                tv_shouhuo_time.setVisibility(View.VISIBLE);
                tvType.setText("删除订单");
                break;
            default:
                tvOrderType.setText("");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_type:
                // The action depends on the current states value, not on the button text; a state
                // outside 1 to 4 does nothing.
                switch (states) {
                    case 1://待发货
                        httpFahuo(oid);
                        break;
                    case 2://待收货
                        httpShouhuo(oid);
                        break;
                    case 3://待评价
                        // The review screen gets the same order id under the key "oid".
                        Bundle bundle = new Bundle();
                        bundle.putString("oid", oid);
                        startBundleActivity(OrderPingjiaAddActivity.class, bundle);
                        break;
                    case 4://已完成
                        new AlertView("确定删除订单？", null, "取消", new String[]{"确定"}, null, mContext, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // The dialog has only one button besides cancel, at index 0, so
                                // the delete runs only when that confirm button is picked.
                                if (position != AlertView.CANCELPOSITION && position == 0) {
                                    httpDelete(oid);
                                }
                            }
                        }).show();
                        break;
                }
                break;
        }
    }

    //提醒发货   action : remindFaHuo  参数 Oid
    private void httpFahuo(String oid) {
        // Credentials come from SpUtils storage with an empty-string default when they are
        // missing.
        String appId = SpUtils.getString(this, "appid", "");
        String appSecret = SpUtils.getString(this, "appsecret", "");
        // Milliseconds are divided down to whole seconds; for example 12345678 ms becomes 12345.
        long timestamp = new Date().getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appId);
            mRequest.add("action", HttpConfig.remindFaHuo);
            // The same timestamp value is passed to the encryption and sent as the timestamp
            // field, so the two always match.
            mRequest.add("uid", DESEncryUtil.en(timestamp, appId, appSecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", timestamp + "");
            mRequest.add("Oid", oid);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
                    @Override
                    public void doWork(CommonEntity object, String measge) {
                        // On success the button is also disabled before the screen closes,
                        // matching the already-reminded state that setDetails shows.
                        if (TextUtils.equals(measge, "1")) {
                            ToastUtil.showToast(OrderInfoActivity.this, "已提醒发货");
                            tvType.setText("已提醒");
                            tvType.setEnabled(false);
                            // The same MessageEvent(5) is posted after confirming receipt and
                            // after deleting, so one event covers all three changes to an order.
                            EventBus.getDefault().post(new MessageEvent(5));
                            finish();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonobj, String measge, boolean isSuccess) {
                        super.onFinally(jsonobj, measge, isSuccess);
                        // Any unsuccessful outcome shows a generic failure toast; a successful
                        // reply whose result is not "1" gets no message from doWork.
                        if (!isSuccess)
                            ToastUtil.showToast(OrderInfoActivity.this, "失败");
                    }
                }, true, true);

    }

    //确认收货   action : ShouHuo   参数 Oid
    private void httpShouhuo(String oid) {
        // Same signing scheme as httpFahuo, using the ShouHuo action.
        String appId = SpUtils.getString(this, "appid", "");
        String appSecret = SpUtils.getString(this, "appsecret", "");
        long timestamp = new Date().getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appId);
            mRequest.add("action", HttpConfig.ShouHuo);
            mRequest.add("uid", DESEncryUtil.en(timestamp, appId, appSecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", timestamp + "");
            mRequest.add("Oid", oid);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
                    @Override
                    public void doWork(CommonEntity object, String measge) {
                        // After receipt is confirmed the screen closes instead of updating, so the
                        // new state is not shown here.
                        if (TextUtils.equals(measge, "1")) {
                            ToastUtil.showToast(OrderInfoActivity.this, "已确认收货");
                            EventBus.getDefault().post(new MessageEvent(5));
                            finish();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonobj, String measge, boolean isSuccess) {
                        super.onFinally(jsonobj, measge, isSuccess);
                        if (!isSuccess)
                            ToastUtil.showToast(OrderInfoActivity.this, "失败");
                    }
                }, true, true);
    }

    //删除订单   action : DelOrder  参数 Oid
    private void httpDelete(String oid) {
        // Same signing scheme as httpFahuo, using the DelOrder action; it is reached only through
        // the confirmation dialog in onClick.
        String appId = SpUtils.getString(this, "appid", "");
        String appSecret = SpUtils.getString(this, "appsecret", "");
        long timestamp = new Date().getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appId);
            mRequest.add("action", HttpConfig.DelOrder);
            mRequest.add("uid", DESEncryUtil.en(timestamp, appId, appSecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", timestamp + "");
            mRequest.add("Oid", oid);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }
        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
                    @Override
                    public void doWork(CommonEntity object, String measge) {
                        // The screen closes right after the delete, since the order it shows no
                        // longer exists.
                        if (TextUtils.equals(measge, "1")) {
                            ToastUtil.showToast(OrderInfoActivity.this, "已删除该订单");
                            EventBus.getDefault().post(new MessageEvent(5));
                            finish();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonobj, String measge, boolean isSuccess) {
                        super.onFinally(jsonobj, measge, isSuccess);
                        if (!isSuccess)
                            ToastUtil.showToast(OrderInfoActivity.this, "失败");
                    }
                }, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request reassigns mRequest, so only the most recently created request is cancelled
        // here.
        if(mRequest!=null)
            mRequest.cancel();
    }
}
