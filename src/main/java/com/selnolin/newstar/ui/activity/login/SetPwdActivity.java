/*
 * Collects and posts the registration password for a phone number and code passed in by the
 * previous screen. initData copies tel and code into fields, initView wires the register button to
 * onClick, and onClick calls httpRegisterer, which checks the input before it sends anything. The
 * request is kept in the inherited mRequest field so that onDestroy can cancel it if the screen
 * closes while it is still pending.
 */
package com.selnolin.newstar.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

/**
 * Last step of registration: reads tel and code from the launching bundle, checks the two password
 * fields match and the agreement is ticked, then posts both with the password.
 */
public class SetPwdActivity extends BaseActivity{

    /**
     * Set only in initData from the launching bundle. Bundle.getString returns null for a missing
     * key, so either field can be null when the request is built.
     */
    String tel;
    String code;
    private EditText etPwd;
    private EditText etPwdAgain;
    private CheckBox cbTongyi;
    private TextView tvXieyi;
    private Button btnRegister;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwdAgain = (EditText) findViewById(R.id.et_pwd_again);
        cbTongyi = (CheckBox) findViewById(R.id.cb_tongyi);
        tvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        btnRegister = (Button) findViewById(R.id.btn_register);

        tvXieyi.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle mBundle = getBundle();
        tel = mBundle.getString("tel");
        code = mBundle.getString("code");
    }

    /**
     * Checks run in this order: empty password, empty confirmation, mismatch, agreement unchecked. Each shows one toast
     * and returns before a request is built. equals is exact, so a trailing space counts as a
     * mismatch.
     */
    private void httpRegisterer() {
        String pwdStr = etPwd.getText().toString();
        String pwdAgainStr = etPwdAgain.getText().toString();
        if(TextUtils.isEmpty(pwdStr)){
            ToastUtil.showToast(SetPwdActivity.this,"请输入密码");
            return;
        }
        if(TextUtils.isEmpty(pwdAgainStr)){
            ToastUtil.showToast(SetPwdActivity.this,"请确定密码");
            return;
        }
        if(!pwdStr.equals(pwdAgainStr)){
            ToastUtil.showToast(SetPwdActivity.this,"两次密码不一致");
            return;
        }
        if(!cbTongyi.isChecked()){
            ToastUtil.showToast(SetPwdActivity.this,"请先同意协议");
            return;
        }

        // The request is built only after every check above has passed. Each valid tap replaces
        // mRequest, so onDestroy cancels only the most recent request.
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.user_reg);
        mRequest.add("tel", tel);
        mRequest.add("pwd", pwdStr);
        mRequest.add("code", code);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class){

            @Override
            public void doWork(CommonEntity commonEntity, String rspCode) {
                // Response code "1" shows a success toast and finishes the activity, which returns
                // to the previous screen. Code "0" shows the server's message from CommonEntity.
                // Any other code produces no toast in doWork.
                if (TextUtils.equals("1", rspCode)) {
                    ToastUtil.showToast(SetPwdActivity.this,"注册成功");
                    finish();

                } else if (TextUtils.equals("0", rspCode)) {
                    ToastUtil.showToast(SetPwdActivity.this, commonEntity.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject obj, String rspCode, boolean isNetLoadOK) {
                // The base handling runs first. The failure toast depends only on isNetLoadOK, not
                // on rspCode.
                super.onFinally(obj, rspCode, isNetLoadOK);

                if (!isNetLoadOK) ToastUtil.showToast(SetPwdActivity.this, "注册失败");
            }
        }, true, true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_register:
                httpRegisterer();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses focus, for example when the activity
        // finishes after a successful registration.
        hideSoftKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest stays null if the activity closes before a valid register tap.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
