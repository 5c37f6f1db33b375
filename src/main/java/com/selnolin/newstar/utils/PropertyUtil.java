package com.selnolin.newstar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.bean.UserInfo;

/**
 * Login and user properties in their own preferences file (separate from SpUtils).
 */
public class PropertyUtil {
    private static PropertyUtil propertyUtil;
    private static final String[] USER_KEYS = {"uid", "Nick", "Head", "Tel", "Sex", "USER_PHONE"};
    private SharedPreferences sp;

    private PropertyUtil() {
        sp = MyApp.getInstance().getSharedPreferences("newstar_property", Context.MODE_PRIVATE);
    }

    public static synchronized PropertyUtil getPropertyUtil() {
        if (propertyUtil == null) {
            propertyUtil = new PropertyUtil();
        }
        return propertyUtil;
    }

    public String getProperty(String key) {
        return sp.getString(key, "");
    }

    public void setProperty(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /**
     * Logged in when uid is neither empty nor "0".
     */
    public boolean islogin() {
        String uid = getProperty("uid");
        return uid != null && uid.length() > 0 && !"0".equals(uid);
    }

    public void saveUserInfo(UserInfo.DataBean data) {
        if (data == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Nick", data.getNick());
        editor.putString("Head", data.getHead());
        editor.putString("Tel", data.getTel());
        editor.putString("Sex", data.getSex());
        editor.commit();
    }

    public void cleanUserInfo() {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }

    public void loginOut() {
        cleanUserInfo();
        setProperty("uid", "0");
    }
}
