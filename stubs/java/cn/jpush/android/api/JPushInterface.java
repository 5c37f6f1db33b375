// Stand-in for JPush's JPushInterface: no push service here, so the alias is only kept in the app's "jpush_standin" preferences.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).edit().remove("alias").apply();
    }
}
