package com.selnolin.newstar.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selnolin.newstar.nohttp.ToastUtil;

/**
 * Navigation to a place: hands its coordinates and address to an installed map app.
 */
public class DaohangUtils {
    private Activity activity;
    private String lat;
    private String lng;
    private String address;

    public DaohangUtils(Activity activity, String lat, String lng, String address) {
        this.activity = activity;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    public void toDaohang() {
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(activity, "未安装地图应用");
        }
    }
}
