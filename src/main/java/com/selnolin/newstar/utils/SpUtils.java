/*
 * Wraps one private SharedPreferences file with typed put and get helpers and key constants. The
 * preferences object is opened once and cached statically, so every later call reuses it whatever
 * context it gets. Writes pass through SharedPreferencesCompat, which uses apply when reflection
 * finds it and falls back to commit otherwise.
 */
package com.selnolin.newstar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class SpUtils {
    public final static String FILE_NAME = "sputils_newstar_fileneme";
    /**
     * Cached from the first context passed in; later contexts only matter if this is still null.
     */
    private static SharedPreferences sharedPreferences;

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Chooses the typed put from the value's runtime class; any other object is stored as its
     * toString text, and a null object throws NullPointerException there.
     */
    public static void putData(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context)
                .edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            editor.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            editor.putLong(key, ((Long) object).longValue());
        } else {
            editor.putString(key, object.toString());
        }
        // Writes through the compat helper rather than editor.commit directly.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The type of defaultObject picks which getter runs, and the value comes back boxed in that
     * type. A null default, or one of any other type, returns null without reading the file.
     */
    public static Object getData(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(context);
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultObject).intValue()));
        } else if (defaultObject instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        } else if (defaultObject instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultObject).floatValue()));
        } else if (defaultObject instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultObject).longValue()));
        }
        return null;
    }

    /****
     * getString 一个方法获得String
     *****/
    public static String getString(Context context, String key, String defaultObject) {
        // Android's getString throws ClassCastException if this key holds a non-String value, for
        // example an Integer stored by putData.
        SharedPreferences sharedPreferences = getDefaultSharedPreferences(context);
        return sharedPreferences.getString(key, defaultObject);
    }

    public static void clearData(Context context) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }


    public static void removeValue(Context context, String key) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean containsKey(Context context, String key) {
        return getDefaultSharedPreferences(context).contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        return getDefaultSharedPreferences(context).getAll();
    }

    /**
     * Decides once, at class load, whether apply can be called on editors.
     */
    private static class SharedPreferencesCompat {

        /**
         * Null when the Editor class has no public apply method, which switches every write to
         * commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        /**
         * Tries apply, which writes in the background. If the method is missing or invoking it
         * throws one of the caught exceptions, it falls through to commit, which writes
         * synchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }

    public static final String appid = "appid";
    public static final String appsecret = "appsecret";
    /**
     * The stored key is the string "1", which is also the default value ShareUtils reads for it.
     */
    public static final String Share_type = "1";   // 分享类型
    public static final String U_token = "U_token";
    public static final String U_head = "U_head";
    public static final String U_nick = "U_nick";
    public static final String U_sign = "U_sign";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String isFirst = "isFirst";
    public static final String LOCATIONG_CITY = "location_city";    // 定位城市
    public static final String SEARCH_HISTORY = "search_history";    // 搜索历史
}
