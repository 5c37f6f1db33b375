/*
 * Submits a withdrawal of the amount typed in. Each time the screen resumes it reloads the bound
 * bank card into brank, and both submit paths refuse to send while brank is empty. The boolean
 * flag from the launching bundle decides which endpoint the confirm button uses. With the flag
 * set, the amount is checked against the bundle's amount and sent to the CashOut URL. Otherwise it
 * goes to the W_TiXian action on the main host. onDestroy cancels only the request last stored in
 * mRequest.
 */
package com.selnolin.newstar.ui.activity.my;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.bean.MyBrankBean;
import com.selnolin.newstar.bean.MyInviteFriendsBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.work.TextDetailsActivity;
import com.selnolin.newstar.utils.CashierInputFilter;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TiXianActivity extends BaseActivity {
    private LinearLayout llTitle;
    private TextView tvTitleRight;
    private TextView tv_bank_card;
    private EditText et_money;
    private Button btnSure;
    /**
     * An empty value means no card is bound. It is filled by httpMyBrank.
     */
    String brank = "";
    /**
     * Chooses the submit path: true uses httpCashOut, false uses httpTixian.
     */
    private boolean flag = false;
    /**
     * Upper limit for the amount on the httpCashOut path. No other code reads it.
     */
    private double amount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tv_bank_card = (TextView) findViewById(R.id.tv_bank_card);
        et_money = (EditText) findViewById(R.id.et_money);
        btnSure = (Button) findViewById(R.id.btn_sure);

        InputFilter[] filter = {new CashierInputFilter()};
        et_money.setFilters(filter);
        changeTitle("申请提现");
        tvTitleRight.setText("提现说明");
        tvTitleRight.setTextColor(getResources().getColor(R.color.theme));

        llTitle.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        tv_bank_card.setOnClickListener(this);


    }

    @Override
    public void initData() {
        try {
            // If reading the bundle throws, flag stays false and amount stays 0.
            flag = getBundle().getBoolean("flag", false);
            amount = getBundle().getDouble("amount", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_title://返回
                finish();
                break;
            case R.id.tv_title_right://提现说明
                bundle.putString("title", "说明");
                bundle.putString("text", "提现说明");
                startBundleActivity(TextDetailsActivity.class, bundle);
                break;
            case R.id.tv_bank_card://提现银行卡
                // When the user comes back from the card screen, onResume reloads the card, so a
                // newly bound card shows up.
                startActivity(BankCardActivity.class);
                break;
            case R.id.btn_sure://确认提交
                // Both branches check for an empty amount and a missing card. Only httpCashOut
                // also checks the amount against the limit.
                if (flag) {
                    httpCashOut();
                } else {
                    httpTixian();
                }
                break;
        }
    }

    private void httpMyBrank() {

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.MyBrank);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<MyBrankBean>(true, MyBrankBean.class) {
                    @Override
                    public void doWork(MyBrankBean response, String mess) {

                        if (TextUtils.equals("1", mess)) {
                            // brank becomes non-empty only on mess "1". Both submit paths use it
                            // as the "card is bound" check. On "0" it is cleared.
                            brank = response.getData().getBrankName() + "  " + response.getData().getBrankNum();
                            tv_bank_card.setText(brank);
                        } else if (TextUtils.equals("0", mess)) {
                            brank = "";
                            tv_bank_card.setText("请先绑定银行卡");
                        }
                    }

                    @Override
                    protected boolean workOnZero() {
                        return true;
                    }

                    @Override
                    public void onFinally(JSONObject object, String mess, boolean isSuccess) {
                        super.onFinally(object, mess, isSuccess);
                    }
                }, true, true);
    }

    private void httpTixian() {

        String trim = et_money.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showToast(this, "请输入提现金额");
            return;
        }
        // The amount is checked before the card, so an empty field gets the amount toast first.
        if (TextUtils.isEmpty(brank)) {
            ToastUtil.showToast(this, "请先绑定银行卡");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.W_TiXian);
        mRequest.add("uid", HttpConfig.getUserId());
        mRequest.add("price", trim);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest,
                new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
                    @Override
                    public void doWork(CommonEntity response, String mess) {
                        if (TextUtils.equals("1", mess)) {
                            ToastUtil.showToast(TiXianActivity.this, response.getMsg());
                            // Broadcasts MessageEvent 0 and sets result 200 so listeners and the
                            // calling screen can refresh.
                            EventBus.getDefault().post(new MessageEvent<>(0));
                            setResult(200);
                            finish();
                        } else if (TextUtils.equals("0", mess)) {
                            ToastUtil.showToast(TiXianActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onFinally(JSONObject object, String mess, boolean isSuccess) {
                        super.onFinally(object, mess, isSuccess);
                        // Any failed request shows this generic failure toast in addition to
                        // whatever doWork showed.
                        if (!isSuccess) {
                            ToastUtil.showToast(TiXianActivity.this, "提现失败");
                        }
                    }
                }, true, true);
    }

    /***
     * 校验不超过总金额后提现*/
    private void httpCashOut() {

        String trim = et_money.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showToast(this, "请输入提现金额");
            return;
        }
        // Example: amount 50.0 and input "60" gives 60 > 50, so the request is refused. Input "50"
        // is equal to the limit and passes.
        if (Double.parseDouble(trim) > amount){
            ToastUtil.showToast(this, "输入金额大于总金额");
            return;
        }
        if (TextUtils.isEmpty(brank)) {
            ToastUtil.showToast(this, "请先绑定银行卡");
            return;
        }

        // Uses a separate URL with its own parameter names, UId and Amount, instead of the action,
        // uid and price fields used in httpTixian.
        mRequest = NoHttp.createStringRequest(HttpConfig.CashOut, RequestMethod.POST);
        mRequest.add("UId", HttpConfig.getUserId());
        mRequest.add("Amount", trim);
        CallServer.getRequestInstance().add(weakReference, 0,
                mRequest, new CustomHttpListener<MyInviteFriendsBean>(true, MyInviteFriendsBean.class) {
                    @Override
                    public void doWork(MyInviteFriendsBean response, String mess) {
                        // Shows the pending-review message and closes the screen.
                        ToastUtil.showToast(TiXianActivity.this, "提交已申请，请等待审核");
                        finish();
                    }

                    @Override
                    public void onFinally(JSONObject object, String mess, boolean isSuccess) {
                        super.onFinally(object, mess, isSuccess);
                        if (!isSuccess) {
                            ToastUtil.showToast(TiXianActivity.this, "提现失败");
                        }
                    }
                }, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here rather than in initView, so the card label and brank are refreshed every
        // time the screen comes back to the front.
        httpMyBrank();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the request last stored in mRequest is cancelled.
        if (mRequest != null) {
            mRequest.cancel();
        }

    }

}
