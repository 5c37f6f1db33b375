package com.selnolin.newstar.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.selnolin.newstar.nohttp.ToastUtil;

/**
 * Weibo sign-in without an SDK: asks the Weibo app to authorise, and the uid of its answer goes to
 * the listener as the openid.
 */
public class LoginWeiboUtils {
    public static final int REQUEST_CODE_SSO = 32973;
    private Activity activity;
    private WeiboLoginListener weiboLoginListener;

    public interface WeiboLoginListener {
        void loginSuccess(String openId);
    }

    public LoginWeiboUtils(Activity activity) {
        this.activity = activity;
    }

    public void setWeiboLoginListener(WeiboLoginListener weiboLoginListener) {
        this.weiboLoginListener = weiboLoginListener;
    }

    public void weiboLogin() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));
        intent.putExtra("packagename", activity.getPackageName());
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_SSO);
        } else {
            ToastUtil.showToast(activity, "未安装微博客户端");
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO || resultCode != Activity.RESULT_OK || data == null) return;
        String uid = data.getStringExtra("uid");
        if (!TextUtils.isEmpty(uid) && weiboLoginListener != null) {
            weiboLoginListener.loginSuccess(uid);
        }
    }
}
