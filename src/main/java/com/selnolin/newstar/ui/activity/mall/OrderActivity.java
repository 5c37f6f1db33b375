/*
 * Confirms an exchange order for one product. initView reads the id, title, cover, unit points and
 * quantity from the bundle sent by MallInfoActivity and shows the totals; initData then fetches
 * the user's default address. A different address can be chosen in AddressManagerActivity; it
 * comes back through onActivityResult and is shown by the same setAddress path as the fetched one.
 * Both requests send the user id encrypted with the appid, appsecret and a timestamp in seconds.
 * Placing the order needs an address id, and on success both the product page and this screen are
 * closed.
 */
package com.selnolin.newstar.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.ActivityStack;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.AddressEditBean;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MyAddressBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.setting.AddressManagerActivity;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.Date;

import org.json.JSONObject;

public class OrderActivity extends BaseActivity {

    private LinearLayout llTitle;
    private View titleLine;
    private LinearLayout llChooseAddress;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvIsMoren;
    private TextView tvAddress;
    private ImageView iv_head;
    private TextView tvMallName;
    private TextView tvMallIntegral;
    private TextView tvCount;
    private TextView tvNeedIntegral;
    private EditText et_remark;
    private TextView tvMallCount;
    private TextView tv_heji_integral;
    private TextView tvXiadan;
    private View rl_address_no;

    /**
     * Product values from the bundle; set once in initView and sent unchanged with the order.
     */
    String pid, P_title, p_Fengmian;
    int JiFen, count;
    /**
     * addresId stays null until setAddress receives an address, and httpOrder will not submit
     * while it is empty; Remark is read from the input at submit time.
     */
    String addresId, Remark;   //提交地址

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = findViewById(R.id.ll_title);
        titleLine = findViewById(R.id.title_line);
        llChooseAddress = findViewById(R.id.ll_choose_address);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvIsMoren = findViewById(R.id.tv_is_moren);
        tvAddress = findViewById(R.id.tv_address);
        iv_head = findViewById(R.id.iv_head);
        tvMallName = findViewById(R.id.tv_mall_name);
        tvMallIntegral = findViewById(R.id.tv_mall_integral);
        tvCount = findViewById(R.id.tv_count);
        tvNeedIntegral = findViewById(R.id.tv_need_integral);
        et_remark = findViewById(R.id.et_remark);
        tvMallCount = findViewById(R.id.tv_mall_count);
        tv_heji_integral = findViewById(R.id.tv_heji_integral);
        tvXiadan = findViewById(R.id.tv_xiadan);
        rl_address_no = findViewById(R.id.rl_address_no);

        changeTitle("确认订单");
        titleLine.setVisibility(View.GONE);

        Bundle bundle = getBundle();
        pid = bundle.getString("pid");
        P_title = bundle.getString("P_title");
        JiFen = bundle.getInt("JiFen");
        p_Fengmian = bundle.getString("p_Fengmian");
        // A missing "count" extra gives 0, so every total then shows 0 points.
        count = getBundle().getInt("count", 0);

        GlideUtils.loadImageView(this, p_Fengmian, iv_head);
        tvMallName.setText(P_title);
        tvMallIntegral.setText(JiFen + "积分");
        tvCount.setText("x" + count);
        // Total points are unit points times quantity; for example, 50 × 3 is shown as "150积分".
        tvNeedIntegral.setText(JiFen * count + "积分");
        tvMallCount.setText(count + "");
        tv_heji_integral.setText(JiFen * count + "积分");
    }

    @Override
    public void initData() {
        llTitle.setOnClickListener(this);
        llChooseAddress.setOnClickListener(this);
        tvXiadan.setOnClickListener(this);
        rl_address_no.setOnClickListener(this);
        httpRequestData();
    }

    private void httpRequestData() {
        String appid = SpUtils.getString(this, "appid", "");
        String appsecret = SpUtils.getString(this, "appsecret", "");
        // Seconds since the epoch: milliseconds divided by 1000, with integer division dropping
        // the remainder.
        long timestamp = new Date().getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.My_Address_moren);
            // The encryption and the "timestamp" field both use this single timestamp value.
            mRequest.add("uid", DESEncryUtil.en(timestamp, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", "" + timestamp);
        } catch (Exception e) {
            // If building or encrypting the request fails, the error is logged and nothing is
            // sent, so the address panels keep their layout state.
            Logger.d(e, e.getMessage());
            return;
        }
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<AddressEditBean>(true, AddressEditBean.class) {
            @Override
            public void doWork(AddressEditBean responseBean, String code) {
                if (TextUtils.equals("1", code)) {
                    addressBean = responseBean.getData();
                    setAddress();
                } else if (TextUtils.equals("0", code)) {
                    rl_address_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected boolean workOnZero() {
                return true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

            @Override
            public void onFinally(JSONObject object, String code, boolean isSucceed) {
                super.onFinally(object, code, isSucceed);
                switch (code) {
                    case "0":

                        break;
                }
            }
        }, true, true);
    }

    /**
     * Current shipping address, either from the default-address request or copied from the address
     * picker.
     */
    AddressEditBean.DataBean addressBean;

    private void setAddress() {
        // A null bean, such as a success response without data, shows the no-address panel and
        // leaves addresId unchanged.
        if (addressBean != null) {
            // The numeric id becomes a string; this is the value httpOrder checks and sends.
            addresId = addressBean.getId() + "";
            tvName.setText(addressBean.getPerson());
            tvPhone.setText(addressBean.getTel());
            tvAddress.setText(addressBean.getAddress());
            rl_address_no.setVisibility(View.GONE);
        } else {
            rl_address_no.setVisibility(View.VISIBLE);
        }
    }

    private void httpOrder() {
        // With no address the order is not sent and the user is asked to choose one.
        if (TextUtils.isEmpty(addresId)) {
            ToastUtil.showToast(OrderActivity.this, "请选择收货地址");
            return;
        }
        Remark = et_remark.getText().toString();

        String appid = SpUtils.getString(this, "appid", "");
        String appsecret = SpUtils.getString(this, "appsecret", "");
        long timestamp = new Date().getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.DownOrder);
            mRequest.add("uid", DESEncryUtil.en(timestamp, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", "" + timestamp);
            mRequest.add("pid", pid);
            // pid and count are the values passed in from the product page.
            mRequest.add("count", count);
            mRequest.add("addresId", addresId);
            mRequest.add("Remark", Remark);
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity responseBean, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(OrderActivity.this, "下单成功");
                    // Removes the product page from the activity stack, then closes this screen,
                    // so the user returns past both.
                    ActivityStack.getScreenManager().popOneActivity(MallInfoActivity.class);
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject object, String code, boolean isSucceed) {
                super.onFinally(object, code, isSucceed);
                // The failure toast depends only on isSucceed and is separate from the success
                // handling in doWork.
                if (!isSucceed) {
                    ToastUtil.showToast(OrderActivity.this, "下单失败");
                }
            }
        }, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_address:
                toAddressmanagerActivity();
                break;
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_xiadan:
                httpOrder();
                break;
            // Both the address row and the empty-address panel open the same picker.
            case R.id.rl_address_no:
                toAddressmanagerActivity();
                break;
        }

    }

    private void toAddressmanagerActivity() {
        Intent intent = new Intent(OrderActivity.this, AddressManagerActivity.class);
        // The "type" extra of "selectAddress" tells the picker to return a choice; request code 1
        // is matched in onActivityResult.
        intent.putExtra("type", "selectAddress");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with request code 1 is handled; any other result, including a
        // cancel, leaves the address unchanged.
        if (resultCode == 200 && requestCode == 1) {
            MyAddressBean.DataBean myaddressBean = (MyAddressBean.DataBean) data.getSerializableExtra("address");
            // Copies the chosen entry into a new AddressEditBean so setAddress shows it the same
            // way as the fetched default.
            addressBean = new AddressEditBean.DataBean();
            addressBean.setId(myaddressBean.getId());
            addressBean.setPerson(myaddressBean.getPerson());
            addressBean.setTel(myaddressBean.getTel());
            addressBean.setAddress(myaddressBean.getAddress());
            addressBean.setIsmoren(myaddressBean.getIsmoren());
            // The default badge is set only here: an ismoren of 1 shows it and any other value
            // hides it.
            if (myaddressBean.getIsmoren() == 1) {
                tvIsMoren.setVisibility(View.VISIBLE);
            } else {
                tvIsMoren.setVisibility(View.GONE);
            }
            setAddress();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the most recent request if it is still pending when the screen closes.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

}
