/*
 * Wallet screen that shows the balance passed in under "Mony" and links to the detail list, the
 * withdraw screen and three JiangLiActivity views. The withdraw button is enabled or disabled both
 * from the balance in initData and from the MyBrank reply, and whichever of them runs last decides
 * its state. When the withdraw screen returns result code 200 for request code 1, a signed
 * user-center request fetches fresh user info and updates the shown balance.
 */
package com.selnolin.newstar.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MyBrankBean;
import com.selnolin.newstar.bean.UserInfo;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONObject;

public class MoneyPackActivity extends BaseActivity {

    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private TextView tvMoney;
    private TextView tvTixian;
    private RadioGroup rgRecord;
    private RelativeLayout rlRuzhi;
    private RelativeLayout rlTuijian;
    private RadioGroup rgRecord1;
    private RelativeLayout rlFencheng;
    
    /**
     * Balance shown on screen: it comes from the launch bundle first and is replaced by the
     * user-center reply after a withdrawal.
     */
    double Mony;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_pack;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvTixian = (TextView) findViewById(R.id.tv_tixian);
        rlRuzhi = (RelativeLayout) findViewById(R.id.rl_ruzhi);
        rlTuijian = (RelativeLayout) findViewById(R.id.rl_tuijian);
        rlFencheng = (RelativeLayout) findViewById(R.id.rl_fencheng);
        changeTitle("我的钱包");
        tvTitleRight.setText("账户明细");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));
        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        tvTixian.setOnClickListener(this);
        rlRuzhi.setOnClickListener(this);
        rlTuijian.setOnClickListener(this);
        rlFencheng.setOnClickListener(this);

        httpMyBrank();
    }

    @Override
    public void initData() {
        // If the bundle has no "Mony" double, Bundle.getDouble yields 0.0, which disables the
        // withdraw button below.
        Mony = getBundle().getDouble("Mony");

        // The "0.00" pattern always shows two decimals: 12.5 becomes "12.50" and 3.456 becomes
        // "3.46".
        DecimalFormat df = new DecimalFormat("0.00");
        tvMoney.setText(df.format(Mony));

        if (Mony <= 0) {
            tvTixian.setEnabled(false);
            tvTixian.setBackgroundResource(R.drawable.bg_gray_bg_10);
        } else {
            tvTixian.setEnabled(true);
            tvTixian.setBackgroundResource(R.drawable.bg_theme_10);
        }
    }

    /**
     * 提现
     */
    private void httpMyBrank() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyBrank);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<MyBrankBean>(true, MyBrankBean.class) {
            @Override
            public void doWork(MyBrankBean bean, String result) {
                // Only "1" and "0" change the button; any other result leaves the state set by
                // initData.
                if (TextUtils.equals("1", result)) {
                    tvTixian.setEnabled(true);
                    tvTixian.setBackgroundResource(R.drawable.bg_theme_10);
                } else if (TextUtils.equals("0", result)) {
                    tvTixian.setEnabled(false);
                    tvTixian.setBackgroundResource(R.drawable.bg_gray_bg_10);
                }
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
            }
        }, true, true);
    }

    /**
     * 获取用户信息
     * 需要appid作为请求头，并以appsecret加密uid加以验证
     */
    private void httpUserCenter() {
        // appid is sent as a request header and, together with appsecret, is passed to
        // DESEncryUtil.en to encrypt the uid.
        final String appid = SpUtils.getString(MoneyPackActivity.this, "appid", "");
        final String appsecret = SpUtils.getString(MoneyPackActivity.this, "appsecret", "");

        Date date = new Date();
        // Seconds since the epoch; the same value is passed to the encryption and sent as
        // "timestamp", so both must come from this one variable.
        final long timestamp = date.getTime() / 1000;
        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.UserCenter);
            mRequest.add("uid", DESEncryUtil.en(timestamp, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", timestamp + "");
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
            return;
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<UserInfo>(true, UserInfo.class) {
            @Override
            public void doWork(UserInfo info, String result) {
                if (TextUtils.equals("1", result)) {
                    // The fetched user data is saved first, then the balance field and text are
                    // updated; the withdraw button state is not recomputed here.
                    PropertyUtil.getPropertyUtil().saveUserInfo(info.getData());

                    Mony = info.getData().getMony();

                    DecimalFormat df = new DecimalFormat("0.00");
                    tvMoney.setText(df.format(Mony));
                }
            }

            @Override
            public void onFinally(JSONObject object, String result, boolean isSuccess) {
                super.onFinally(object, result, isSuccess);
            }
        }, true, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_title_right:
                startActivity(MoneyDetailActivity.class);
                break;
            case R.id.tv_tixian:
                // Request code 1 is the one onActivityResult checks before refreshing the balance.
                startActivityForResult(new Intent(MoneyPackActivity.this, TiXianActivity.class), 1);
                break;
            case R.id.rl_ruzhi:
                // The three rows open the same screen and differ only in the "type" extra: 0, 1 or
                // 2.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                startBundleActivity(JiangLiActivity.class, bundle);
                break;
            case R.id.rl_tuijian:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                startBundleActivity(JiangLiActivity.class, bundle2);
                break;
            case R.id.rl_fencheng:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 2);
                startBundleActivity(JiangLiActivity.class, bundle3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result code 200 and request code 1 must match; returning any other way leaves the
        // balance unrefreshed.
        if (resultCode == 200 && requestCode == 1) {
            httpUserCenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request last stored in mRequest is cancelled.
        if (mRequest != null) mRequest.cancel();
    }
}
