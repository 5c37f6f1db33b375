/*
 * Binds the account named by the openid and type from the launch bundle to a phone number, using a
 * code sent by SMS. Tapping tv_get_code checks the number and posts user_other_code. On result "1"
 * a 60-second countdown starts, and isWait blocks repeat requests until it ends. Tapping btn_sure
 * checks the phone and code and posts other_login_bind. On result "1", loginSuccess records the
 * user, sets a push alias, saves session values, posts two events and closes the screen. Both
 * requests share the mRequest field, and onDestroy cancels it along with the timer.
 */
package com.selnolin.newstar.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.LoginEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.jpush.TagAliasOperatorHelper;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.yolanda.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginBind2Activity extends BaseActivity {

    private Button btnSure;
    private EditText etCode, etPhone;
    /**
     * Set only from a successful bind reply in httpLoginOrther and read right after by
     * loginSuccess, which expects it to be non-null.
     */
    LoginEntity.DataBean loginData;

    private LinearLayout llTitle;
    /**
     * type comes from the launch bundle and goes into both requests; tel and codeYanzhengma are
     * re-read from the input fields each time a request is built, not kept live.
     */
    String type, codeYanzhengma, tel;
    private TextView tvGetCode;
    String openid;

    /**
     * True from the countdown's first tick until onFinish; while true, taps on tv_get_code return
     * before any request is built.
     */
    private boolean isWait = false;
    /**
     * Kept so onDestroy can stop it; each successful code request replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_bind2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        btnSure = (Button) findViewById(R.id.btn_sure);

        changeTitle("登录绑定");
        llTitle.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        llTitle.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // Both values are forwarded unchanged into the requests, so the launching screen must put
        // "openid" and "type" into the bundle.
        openid = getBundle().getString("openid");
        type = getBundle().getString("type");
    }

    /**
     * Asks the server to send a code to the entered number; it only starts the countdown and reads
     * no code from the reply.
     */
    private void httpyanzhengma() {
        //发送验证码
        tel = etPhone.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }

        // A number passes if it fits either pattern: 11 digits starting with 1 and then 3 to 9,
        // such as 13812345678, or 8 digits starting with 5, 6, 8 or 9, such as 91234567.
        // 12345678901 fails both because its second digit is 2.
        if (!tel.matches("^(1[3456789][0-9])\\d{8}$")
                && !tel.matches("^(5|6|8|9)\\d{7}$")) {
            ToastUtil.showToast(this, "手机号格式不正确");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.user_other_code);
        mRequest.add("tel", tel);//手机号
        mRequest.add("type", type);
        // what is "0" here, while LoginBindActivity sends "1" with the same action.
        mRequest.add("what", "0");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String resultCode) {
                // Result "1" starts the countdown, "0" shows the server's message, and any other
                // code shows nothing from doWork.
                if (TextUtils.equals("1", resultCode)) {
                    daojishi();
                } else if (TextUtils.equals("0", resultCode)) {
                    ToastUtil.showToast(LoginBind2Activity.this, commonEntity.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isSuccess) {
                super.onFinally(jo, resultCode, isSuccess);
                // A failed call gets one generic toast, and the countdown is not started.
                if (!isSuccess) {
                    ToastUtil.showToast(LoginBind2Activity.this, "获取验证码失败");
                }
            }
        }, true, true);
    }

    /**
     * Checks, in order, that the phone is non-empty, in a valid format and that a code was typed.
     * Then it posts other_login_bind with openid, type, tel and code; the first failing check
     * shows a toast and nothing is sent.
     */
    private void httpLoginOrther() {
        tel = etPhone.getText().toString();
        codeYanzhengma = etCode.getText().toString();

        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }

        if (!tel.matches("^(1[3456789][0-9])\\d{8}$")
                && !tel.matches("^(5|6|8|9)\\d{7}$")) {
            ToastUtil.showToast(this, "手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(codeYanzhengma)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.other_login_bind);
        mRequest.add("openid", openid);
        mRequest.add("type", type);
        mRequest.add("tel", tel);
        mRequest.add("code", codeYanzhengma);

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<LoginEntity>(true, LoginEntity.class) {
            @Override
            public void doWork(LoginEntity loginEntity, String resultCode) {
                // Only result "1" goes on to loginSuccess; other codes get no message in doWork.
                if (TextUtils.equals("1", resultCode)) {
                    loginData = loginEntity.getData();
                    loginSuccess();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isSuccess) {
                super.onFinally(jo, resultCode, isSuccess);
                // hideWaitDialog runs on every outcome, before the failure check.
                hideWaitDialog();
                if (!isSuccess) {
                    ToastUtil.showToast(LoginBind2Activity.this, "绑定失败");
                }
            }
        }, true, true);
    }

    /**
     * Order matters: the user id is set before the alias is built from it, and finish comes last,
     * after storage and events.
     */
    private void loginSuccess() {
        HttpConfig.setUserId(loginData.getId() + "");

        TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
        bean.action = TagAliasOperatorHelper.ACTION_SET;
        // With a returned id of 42, the stored user id becomes "42" and the alias "U_42".
        bean.alias = "U_" + HttpConfig.getUserId();
        bean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(
                getApplicationContext(), 0, bean);

        // Five values from the reply are saved under fixed keys; any code that reads them back
        // must use the same keys.
        SpUtils.putData(mActivity, "appid", loginData.getAppid());
        SpUtils.putData(mActivity, "appsecret", loginData.getAppsecret());
        SpUtils.putData(mActivity, "U_nick", loginData.getNick());
        SpUtils.putData(mActivity, "U_head", loginData.getU_head());
        SpUtils.putData(mActivity, "U_token", loginData.getU_token());

        // Codes 0 and then 7001 go to the default EventBus before the screen closes.
        EventBus.getDefault().post(new MessageEvent<>(0));
        EventBus.getDefault().post(new MessageEvent<>(7001));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_get_code:
                // The gate is the isWait flag alone; the view stays clickable during the
                // countdown.
                if (isWait)
                    return;
                httpyanzhengma();
                break;
            case R.id.btn_sure:
                httpLoginOrther();
                break;
        }
    }

    private void daojishi() {
        // Runs 60 s in 1 s steps; integer division shows whole seconds left, so 45300 ms reads
        // "45s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
                // Set on every tick, so the gate closes only once the first tick has run.
                isWait = true;
            }

            // Restores the label and clears isWait, so the next tap can request a new code.
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                isWait = false;
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest holds whichever request was built last, code or bind, so only that one is
        // cancelled. Stopping the timer keeps its callbacks from writing to this screen's views.
        if (mRequest != null) {
            mRequest.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
