// Stand-in for the QQ SDK's Tencent: QQ cannot be reached here, so a login answers as a signed-in user (an openid made once per install) and a share reports completion.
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
        complete(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    /** The stand-in answers its listeners itself, so no QQ result ever comes back through onActivityResult. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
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
