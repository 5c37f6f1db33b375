package com.selnolin.newstar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class CommonUtil {

    /**
     * A server date as yyyy-MM-dd (or yyyy-MM as given); the open end 9999-12-31 reads "至今".
     */
    public static String getStringAll(String date) {
        if (date == null) return "";
        if (date.startsWith("9999")) return "至今";
        String s = date.replace("/", "-").replace("T", " ").split(" ")[0];
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    /**
     * yyyy.MM of a server date; the open end reads "至今".
     */
    public static String getStringYearMonth(String date) {
        String s = getStringAll(date);
        if (s.length() < 7 || s.equals("至今")) return s;
        return s.substring(0, 7).replace("-", ".");
    }

    /**
     * yyyy.MM.dd of a server date.
     */
    public static String getStringYearMonthDayX(String date) {
        return getStringAll(date).replace("-", ".");
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0.0";
        }
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) return false;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) return "0K";
        double mb = kb / 1024;
        if (mb < 1) return String.format("%.2fKB", kb);
        double gb = mb / 1024;
        if (gb < 1) return String.format("%.2fMB", mb);
        return String.format("%.2fGB", gb);
    }

    public static void closeSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && (mobiles.matches("^(1[3456789][0-9])\\d{8}$") || mobiles.matches("^(5|6|8|9)\\d{7}$"));
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
