/*
 * Lets a logged-in user change their password from three fields: old, new, and a repeat of the new
 * one. After local checks it posts the old and new password along with an encrypted uid and a
 * timestamp. On success it closes SettingActivity, clears stored user info, sends MessageEvent
 * codes 0 and 9003 over EventBus, and finishes. Any pending request is cancelled when the screen
 * is destroyed.
 */
package com.selnolin.newstar.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.ActivityStack;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.CommonEntity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.activity.my.SettingActivity;
import com.selnolin.newstar.utils.EventBusUtil;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.Date;

import org.json.JSONObject;

public class PasswordEditActivity extends BaseActivity {

    private LinearLayout llTitle;
    private Button btnSure;

    private EditText et_old_pwd;
    private EditText et_new_pwd;
    /**
     * Confirmation field; it must equal et_new_pwd exactly.
     */
    private EditText et_new_pre;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = (LinearLayout)findViewById(R.id.ll_title);
        btnSure = (Button)findViewById(R.id.btn_sure);

        et_old_pwd = (EditText)findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText)findViewById(R.id.et_new_pwd);
        et_new_pre = (EditText)findViewById(R.id.et_new_pre);

        changeTitle("修改密码");
        llTitle.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Checks run in order, and the first failure shows a toast and returns without sending
     * anything.
     */
    private void httpEditPassword() {

        String oldPassword = et_old_pwd.getText().toString();
        String newPassword = et_new_pwd.getText().toString();
        String prePassword = et_new_pre.getText().toString();

        if (TextUtils.isEmpty(oldPassword)){
            ToastUtil.showToast(this, "请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPassword)){
            ToastUtil.showToast(this, "请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(prePassword)){
            ToastUtil.showToast(this, "请再次输入确认密码");
            return;
        }

        // Plain equals is exact, so "abc " and "abc" count as different and the request is
        // blocked.
        if (!newPassword.equals(prePassword)){
            ToastUtil.showToast(this, "两次新密码输入不一致");
            return;
        }

        String appid = SpUtils.getString(this, "appid","");
        String appsecret = SpUtils.getString(this, "appsecret","");
        // Seconds since the epoch; the same value goes into the encrypted uid and the timestamp
        // parameter.
        long ts_time = new Date().getTime() / 1000;

        try {
            mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
            mRequest.addHeader("appid", appid);
            mRequest.add("action", HttpConfig.W_Edit_pwd);
            mRequest.add("uid", DESEncryUtil.en(ts_time, appid, appsecret, HttpConfig.getUserId()));
            mRequest.add("timestamp", ts_time + "");
            mRequest.add("oldpwd", oldPassword);
            mRequest.add("newpwd",newPassword);
        } catch (Exception e) {
            // Unlike the address screen, a build failure here is only logged, so the user sees no
            // message and nothing is sent.
            Logger.d(e, e.getMessage());
            return;
        }

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<CommonEntity>(true, CommonEntity.class) {
            @Override
            public void doWork(CommonEntity info, String resultCode) {
                // Only result code "1" runs the logout sequence below; anything else leaves the
                // user on this screen.
                if (TextUtils.equals("1", resultCode)) {

                    ToastUtil.showToast(PasswordEditActivity.this, "修改成功");

                    // Removes SettingActivity from the app's activity stack, so finishing here
                    // does not return to it.
                    ActivityStack.getScreenManager().popOneActivity(SettingActivity.class);

                    //清空本地个人信息
                    PropertyUtil.getPropertyUtil().cleanUserInfo();

                    // Both events are sent after the local user info is cleared, so subscribers
                    // see the cleared state.
                    EventBusUtil.sendEvent(new MessageEvent<>(0));
                    EventBusUtil.sendEvent(new MessageEvent<>(9003));

                    finish();

                }
            }

            @Override
            public void onFinally(final JSONObject result, String resultCode, boolean isSuccess) {
                super.onFinally(result, resultCode, isSuccess);
                // Shown whenever isSuccess is false, independently of the result-code check in
                // doWork.
                if (!isSuccess) {
                    ToastUtil.showToast(PasswordEditActivity.this, "修改失败");
                }
            }
        }, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure: {
                httpEditPassword();
            }
            break;
            case R.id.ll_title: {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the pending password request if the screen closes before it returns.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
