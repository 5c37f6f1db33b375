/*
 * Signs a user in either by phone and password or through QQ, Weibo or an openid delivered by an
 * EventBus event. Phone login posts the credentials to the login action. httpLoginOrther takes an
 * openid and a type code; it either logs the user in or, when the server reports an unbound
 * account, opens LoginBindActivity with the same openid and type. Both successful paths meet in
 * loginSuccess, which stores the user id and session values, sets a push alias, posts two events
 * and closes the screen. The QQ and Weibo helpers get their authorization results through
 * onActivityResult.
 */
package com.selnolin.newstar.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.LoginEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.jpush.TagAliasOperatorHelper;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.utils.LoginQQUtils;
import com.selnolin.newstar.utils.LoginWeiboUtils;
import com.selnolin.newstar.utils.LoginWxUtils;
import com.selnolin.newstar.utils.SpUtils;
import com.yolanda.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPwd;
    private TextView tv_forget_pwd;
    private TextView tvRegister;
    private Button btnLogin;
    private TextView tvLoginWeixin;
    private TextView tvLoginQq;
    private TextView tvLoginWeibo;

    /**
     * Created in initView before any click can reach them. onActivityResult and onDestroy call
     * them without a null check.
     */
    LoginQQUtils loginQQUtils;
    LoginWeiboUtils loginWeiboUtils;
    LoginWxUtils loginWxUtils;

    /**
     * Set from the response just before loginSuccess, which reads every value it stores from this
     * object.
     */
    LoginEntity.DataBean loginData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loginQQUtils = new LoginQQUtils(this);
        loginWeiboUtils = new LoginWeiboUtils(this);
        loginWxUtils = new LoginWxUtils();

        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvLoginWeixin = (TextView) findViewById(R.id.tv_login_weixin);
        tvLoginQq = (TextView) findViewById(R.id.tv_login_qq);
        tvLoginWeibo = (TextView) findViewById(R.id.tv_login_weibo);
        tv_forget_pwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvLoginWeixin.setOnClickListener(this);
        tvLoginQq.setOnClickListener(this);
        tvLoginWeibo.setOnClickListener(this);
    }

    /**
     * Left empty because all listeners are wired in initView.
     */
    @Override
    public void initData() {
    }

    private void httpLogin() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        // Uses the same phone rules as the reset screen: 11 digits starting with 1 and then 3-9,
        // or 8 digits starting with 5, 6, 8 or 9.
        if (!phone.matches("^(1[3456789][0-9])\\d{8}$") &&
                !phone.matches("^(5|6|8|9)\\d{7}$")) {
            ToastUtil.showToast(this, "手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.user_login);
        mRequest.add("tel", phone);
        mRequest.add("pwd", pwd);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<LoginEntity>(true, LoginEntity.class) {
            @Override
            public void doWork(LoginEntity responseData, String code) {
                // Code "1" carries the user data; code "0" shows the server's reason.
                if (TextUtils.equals("1", code)) {
                    loginData = responseData.getData();
                    loginSuccess();
                } else if (TextUtils.equals("0", code)) {
                    ToastUtil.showToast(LoginActivity.this, responseData.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject jo, String serverData, boolean isSuccess) {
                super.onFinally(jo, serverData, isSuccess);
                if (!isSuccess)
                    ToastUtil.showToast(LoginActivity.this, "登录失败");
            }
        }, true, true);
    }

    /**
     * type is set by this class's callers: "0" for QQ, "2" for Weibo, and "1" for the openid
     * carried by event code 4. Both parameters are final so that the listener can pass them on to
     * LoginBindActivity.
     */
    private void httpLoginOrther(final String type, final String openId) {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.other_login);
        mRequest.add("openid", openId);
        mRequest.add("type", type);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<LoginEntity>(true, LoginEntity.class) {
            @Override
            public void doWork(LoginEntity responseData, String code) {
                if (TextUtils.equals("1", code)) {
                    loginData = responseData.getData();
                    loginSuccess();
                } else if (TextUtils.equals("0", code)
                        && TextUtils.equals("还未绑定账号", responseData.getMsg())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openId);
                    bundle.putString("type", type);
                    startBundleActivity(LoginBindActivity.class, bundle);
                }
            }

            // Returns true for the base listener's handling of code "0", and the unbound-account
            // branch above relies on receiving those responses.
            @Override
            protected boolean workOnZero() {
                return true;
            }

            @Override
            public void onFinally(JSONObject jo, String serverData, boolean isSuccess) {
                super.onFinally(jo, serverData, isSuccess);
                if (!isSuccess)
                    ToastUtil.showToast(LoginActivity.this, "登录失败");
            }
        }, true, true);
    }

    private void loginSuccess() {
        // The numeric id is turned into a string, so 42 becomes "42" and the alias becomes "U_42".
        // The alias is read back from HttpConfig, so setUserId must run first.
        HttpConfig.setUserId(loginData.getId() + "");
        TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
        bean.action = TagAliasOperatorHelper.ACTION_SET;
        bean.alias = "U_" + HttpConfig.getUserId();
        bean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 0, bean);

        // Saved through SpUtils so that other screens can read the session after this activity
        // finishes.
        SpUtils.putData(mActivity, "appid", loginData.getAppid());
        SpUtils.putData(mActivity, "appsecret", loginData.getAppsecret());

        SpUtils.putData(mActivity, "U_nick", loginData.getNick());
        SpUtils.putData(mActivity, "U_head", loginData.getU_head());
        SpUtils.putData(mActivity, "U_token", loginData.getU_token());

        // Events with codes 0 and 7001 are posted before finish so that subscribers can react
        // while this screen closes.
        EventBus.getDefault().post(new MessageEvent(0));
        EventBus.getDefault().post(new MessageEvent(7001));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.btn_login:
                httpLogin();
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_login_weixin:
                loginWxUtils.wxLogin();
                break;
            case R.id.tv_login_qq:
                loginQQUtils.qqLogin();
                // The listener is attached after qqLogin is called, and again on every tap.
                // Success forwards the openid with type "0"; failure only shows a toast.
                loginQQUtils.setQqLoginListener(new LoginQQUtils.QQLoginListener() {
                    @Override
                    public void loginSuccess(String openId) {
                        httpLoginOrther("0", openId);
                    }

                    @Override
                    public void loginonError() {
                        ToastUtil.showToast(LoginActivity.this, "QQ登录失败");
                    }
                });
                break;
            case R.id.tv_login_weibo:
                loginWeiboUtils.weiboLogin();
                // Weibo gets a success callback only, and it forwards the openid with type "2".
                loginWeiboUtils.setWeiboLoginListener(new LoginWeiboUtils.WeiboLoginListener() {
                    @Override
                    public void loginSuccess(String openId) {
                        httpLoginOrther("2", openId);
                    }
                });
                break;
        }
    }

    /**
     * Runs on the main thread, so httpLoginOrther can show toasts and start activities. Only code
     * 4 is acted on, and its data is used as the openid for type "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<String> event) {
        switch (event.getCode()) {
            case 4:
                httpLoginOrther("1", event.getData());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both helpers, whatever its requestCode.
        loginQQUtils.handleResultData(data);
        loginWeiboUtils.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, such as when the register
        // or reset screen opens.
        hideSoftKeyBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the QQ session on destroy, then cancels only the latest request held in mRequest.
        loginQQUtils.qqLogout();
        if (mRequest != null)
            mRequest.cancel();
    }
}
