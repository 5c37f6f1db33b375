/*
 * Lets a user reset a forgotten password by phone number. A tap on the code link checks the phone
 * number, asks the server to send a verification code and, once the server confirms, runs a
 * 60-second countdown on that link. A tap on the confirm button checks the phone number and both
 * password fields, then sends the phone, password and typed code to the reset action, closing the
 * screen on success. Both requests go through the CallServer queue using the inherited mRequest
 * field. isWait blocks repeat code requests while the countdown runs, and onDestroy cancels the
 * latest request and the timer.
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
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
    private LinearLayout llTitle;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private EditText etPwd;
    private EditText etPwdAgain;
    private Button btnSure;

    /**
     * Read from the form when a request is built. codeYanzhengma first takes the code returned by
     * the send-code response, then httpForgetPwd overwrites it with the text in the code field.
     */
    String tel;
    String pwd;
    String pwdAgain;
    String codeYanzhengma;
    /**
     * True from the first countdown tick until onFinish; onClick ignores taps on the code link
     * while it is set.
     */
    private boolean isWait = false;
    /**
     * Kept so that onDestroy can cancel a running countdown; it is replaced on each successful
     * code request.
     */
    private CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwdAgain = (EditText) findViewById(R.id.et_pwd_again);
        btnSure = (Button) findViewById(R.id.btn_sure);
        changeTitle("忘记密码");
    }

    @Override
    public void initData() {
        // The title bar works as a back control: onClick finishes the activity when it is tapped.
        llTitle.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    private void httpyanzhengma() {
        tel = etPhone.getText().toString();

        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        // Accepts 11 digits that start with 1 and a second digit of 3-9, or 8 digits that start
        // with 5, 6, 8 or 9. For example, 13812345678 passes the first pattern, 51234567 passes
        // the second, and 1234567 fails both.
        if (!tel.matches("^(1[3456789][0-9])\\d{8}$") &&
                !tel.matches("^(5|6|8|9)\\d{7}$")) {
            ToastUtil.showToast(this, "手机号格式不正确");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.user_verify_smscode);
        mRequest.add("tel", tel);
        mRequest.add("type", "1");
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity responseData, String code) {
                // The countdown starts only on code "1", so a failed request leaves the link
                // tappable. Code "0" shows the server's message.
                if (TextUtils.equals("1", code)) {
                    codeYanzhengma = responseData.getData().getCode();
                    daojishi();
                } else if (TextUtils.equals("0", code)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, responseData.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject jo, String serverData, boolean isSuccess) {
                super.onFinally(jo, serverData, isSuccess);
                // When isSuccess is false, this failure toast follows whatever handling the base
                // listener has already done.
                if (!isSuccess)
                    ToastUtil.showToast(ForgetPwdActivity.this, "获取验证码失败");
            }
        }, true, true);
    }

    private void httpForgetPwd() {
        tel = etPhone.getText().toString();
        pwd = etPwd.getText().toString();
        pwdAgain = etPwdAgain.getText().toString();
        codeYanzhengma = etCode.getText().toString();

        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (!tel.matches("^(1[3456789][0-9])\\d{8}$") &&
                !tel.matches("^(5|6|8|9)\\d{7}$")) {
            ToastUtil.showToast(this, "手机号格式不正确");
            return;
        }
        // The code field is not checked here; its content is sent as it stands.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.showToast(this, "请确定密码");
            return;
        }
        // Compared with equals, so a single extra space in one field counts as a mismatch.
        if (!pwd.equals(pwdAgain)) {
            ToastUtil.showToast(this, "两次密码不一致");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.user_forget);
        mRequest.add("tel", tel);
        mRequest.add("pwd", pwd);
        mRequest.add("code", codeYanzhengma);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity responseData, String code) {
                if (TextUtils.equals("1", code)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "重置密码成功");
                    finish();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String serverData, boolean isSuccess) {
                super.onFinally(jo, serverData, isSuccess);
                if (!isSuccess)
                    ToastUtil.showToast(ForgetPwdActivity.this, "重置密码失败");
            }
        }, true, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.tv_get_code:
                if (isWait)
                    return;
                httpyanzhengma();
                break;
            case R.id.btn_sure:
                httpForgetPwd();
                break;
        }
    }

    private void daojishi() {
        // Runs for 60000 ms in 1000 ms steps, and the label shows the whole seconds left. For
        // example, 59500 / 1000 = 59 shows "59s". onFinish restores the original label.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
                isWait = true;
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                isWait = false;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest holds only the most recent request, so only that one is cancelled. Cancelling
        // the timer stops onTick from writing to the views of a destroyed activity.
        if (mRequest != null)
            mRequest.cancel();
        if (timer != null)
            timer.cancel();
    }
}
