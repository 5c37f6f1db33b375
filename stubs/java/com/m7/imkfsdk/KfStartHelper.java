// Stand-in for 7moor's KfStartHelper: there is no customer-service service to reach here, so the chat it would open
// is a dialog that says so.
package com.m7.imkfsdk;

import android.app.Activity;
import android.app.AlertDialog;

public class KfStartHelper {
    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        new AlertDialog.Builder(activity).setTitle("在线客服")
                .setMessage("客服服务暂不可用 (" + accessId + ", " + userName + ", " + userId + ")")
                .setPositiveButton("确定", null).show();
    }
}
