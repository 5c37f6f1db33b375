package com.selnolin.newstar.application;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lzy.ninegrid.NineGridView;
import com.selnolin.newstar.ui.activity.rongim.MyPlugin;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.Logger;
import com.selnolin.newstar.utils.SpUtils;
import com.yolanda.nohttp.NoHttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MyApp extends Application {
    private static MyApp instance;
    private LocationListener locationListener;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NoHttp.initialize(this);
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                GlideUtils.loadImageView(context, url, imageView);
            }
        });
        RongIM.init(this);
        // The chat input offers MyPlugin's entries (image, file) in place of the default ones.
        for (IExtensionModule m : new ArrayList<>(RongExtensionManager.getInstance().getExtensionModules())) {
            if (m instanceof DefaultExtensionModule) RongExtensionManager.getInstance().unregisterExtensionModule(m);
        }
        RongExtensionManager.getInstance().registerExtensionModule(new MyPlugin());
        connectIM();
        initLocationOption();
    }

    /** Connects the IM with the stored token: at start, and again after a login (MainActivity, event 0). */
    public void connectIM() {
        String token = SpUtils.getString(this, "U_token", "");
        if (!TextUtils.isEmpty(token)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    Logger.e("RongIM connected: " + userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.e("RongIM connect error: " + errorCode);
                }

                @Override
                public void onTokenIncorrect() {
                    Logger.e("RongIM token incorrect");
                }
            });
        }
    }

    /**
     * Stores the last known location (SpUtils latitude, longitude) and its city (location_city), and keeps
     * storing the fixes that follow.
     */
    public void initLocationOption() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
            if (locationListener == null) {
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location l) {
                        saveLocation(l);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                for (String provider : lm.getProviders(true)) {
                    lm.requestLocationUpdates(provider, 60000, 100, listener);
                }
                locationListener = listener;
            }
        } catch (SecurityException e) {
            Logger.e("location: " + e.getMessage());
        }
        if (location != null) saveLocation(location);
    }

    private void saveLocation(Location location) {
        SpUtils.putData(this, "latitude", String.valueOf(location.getLatitude()));
        SpUtils.putData(this, "longitude", String.valueOf(location.getLongitude()));
        try {
            List<Address> list = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0).getLocality())) {
                SpUtils.putData(this, "location_city", list.get(0).getLocality());
            }
        } catch (IOException e) {
            Logger.e("geocoder: " + e.getMessage());
        }
    }
}
