package com.selnolin.newstar.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in: the openid of the answer goes to the listener.
 */
public class LoginQQUtils {
    private Activity activity;
    private Tencent mTencent;
    private QQLoginListener qqLoginListener;

    public interface QQLoginListener {
        void loginSuccess(String openId);

        void loginonError();
    }

    private IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            String openId = response instanceof JSONObject ? ((JSONObject) response).optString("openid") : "";
            if (qqLoginListener == null) return;
            if (openId.length() > 0) {
                qqLoginListener.loginSuccess(openId);
            } else {
                qqLoginListener.loginonError();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (qqLoginListener != null) qqLoginListener.loginonError();
        }

        @Override
        public void onCancel() {
        }
    };

    public LoginQQUtils(Activity activity) {
        this.activity = activity;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    }

    public void setQqLoginListener(QQLoginListener qqLoginListener) {
        this.qqLoginListener = qqLoginListener;
    }

    public void qqLogin() {
        mTencent.login(activity, "all", loginListener);
    }

    public void handleResultData(Intent data) {
        Tencent.handleResultData(data, loginListener);
    }

    public void qqLogout() {
        mTencent.logout(activity);
    }
}
