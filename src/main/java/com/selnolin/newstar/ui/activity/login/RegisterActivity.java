/*
 * First step of phone registration: the user requests an SMS code, then goes on to SetPwdActivity
 * with the number and the typed code. httpyanzhengma checks the number and posts
 * user_verify_smscode with type "0". On result "1" it keeps the code from the reply and starts a
 * 60-second countdown, and isWait blocks repeat requests until it ends. btn_next checks only that
 * both fields are non-empty, passes them on and closes this screen. onDestroy cancels the last
 * request and the timer.
 */
package com.selnolin.newstar.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class RegisterActivity extends BaseActivity {

    private Button btnNext;
    private EditText etCode, etPhone;

    private ImageView iv_back;
    /**
     * codeYanzhengma is first set from the code request's reply, then overwritten with the typed
     * code when btn_next is pressed, so the typed value is what gets passed on.
     */
    String codeYanzhengma, tel;
    private TextView tvGetCode;

    private boolean isWait = false;
    private CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void initData() {
        iv_back.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void httpyanzhengma() {
        //发送验证码
        tel = etPhone.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }

        // 13812345678 and 91234567 pass, while 2381234567 fails both patterns and gets the format
        // toast.
        if (!tel.matches("^(1[3456789][0-9])\\d{8}$")
                && !tel.matches("^(5|6|8|9)\\d{7}$")) {
            ToastUtil.showToast(this, "手机号格式不正确");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.user_verify_smscode);
        mRequest.add("tel", tel);//手机号
        // type is fixed at "0" here rather than read from a bundle.
        mRequest.add("type", "0");

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity commonEntity, String resultCode) {
                if (TextUtils.equals("1", resultCode)) {
                    // getData is used directly, so a result "1" reply must carry a data object.
                    codeYanzhengma = commonEntity.getData().getCode();
                    daojishi();
                } else if (TextUtils.equals("0", resultCode)) {
                    ToastUtil.showToast(RegisterActivity.this, commonEntity.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isSuccess) {
                super.onFinally(jo, resultCode, isSuccess);
                // Any unsuccessful call gets one generic toast, and the countdown does not start.
                if (!isSuccess) {
                    ToastUtil.showToast(RegisterActivity.this, "获取验证码失败");
                }
            }
        }, true, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code://获取验证码
                if (isWait)
                    return;
                httpyanzhengma();
                break;
            case R.id.btn_next:
                // Only emptiness is checked on this path. The phone is re-read from its field, so
                // the number passed on is whatever the field holds at this moment.
                codeYanzhengma = etCode.getText().toString();

                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showToast(this, "请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(codeYanzhengma)) {
                    ToastUtil.showToast(this, "请输入验证码");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("tel", etPhone.getText().toString());
                bundle.putString("code", codeYanzhengma);
                // SetPwdActivity receives tel and code, and finish removes this screen, so going
                // back from there does not return here.
                startBundleActivity(SetPwdActivity.class, bundle);
                finish();
                break;
        }
    }

    private void daojishi() {
        // 60 s in 1 s steps; 59000 ms remaining shows "59s".
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
                // The gate closes with the first tick and reopens in onFinish.
                isWait = true;
            }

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
        // Cancels the last request stored in mRequest and stops the timer so its callbacks no
        // longer touch tvGetCode.
        if (mRequest != null) {
            mRequest.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
