// Stand-in for the QQ SDK's Tencent: QQ cannot be reached here, so a login answers as a signed-in user (an openid made once
// per install) and a share goes to the system share sheet, whose answer comes back through onActivityResult (10103 QQ,
// 10104 Qzone) to onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";
    private final Context context;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences sp = context.getSharedPreferences("tencent_standin", Context.MODE_PRIVATE);
        String id = sp.getString("openid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("openid", id).apply();
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            json.put("openid", id);
            json.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            json.put("expires_in", EXPIRES_IN);
        } catch (JSONException ignored) {
        }
        complete(listener, json);
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, 10103);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, 10104);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, 10104);
    }

    private static void share(Activity activity, Bundle params, int requestCode) {
        String text = params.getString("targetUrl", params.getString("summary", params.getString("imageLocalUrl")));
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString("title")).putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(Intent.createChooser(send, params.getString("title")), requestCode);
    }

    /** A share's answer (10103/10104) as it comes back to the activity: OK completes, anything else cancels. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if ((requestCode != 10103 && requestCode != 10104) || listener == null) return false;
        if (resultCode == Activity.RESULT_OK) listener.onComplete(new JSONObject());
        else listener.onCancel();
        return true;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void complete(final IUiListener listener, final Object response) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
