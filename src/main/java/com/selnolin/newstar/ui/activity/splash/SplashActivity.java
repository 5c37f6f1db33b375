/*
 * Launch screen that chooses between going straight to MainActivity and first showing a
 * server-provided ad. With a network it requests the ad list; a success code with at least one ad
 * shows the first ad's image and a skip button, and a three-second countdown (started by dealLink)
 * then leads on. Offline, a failed request or an empty list go to MainActivity through
 * startActivityThread after half a second. Tapping the ad opens MainActivity with the ad's link
 * extras and sets isToAd, which turns any later startActivityThread call into a no-op. initData
 * also seeds a few stored properties and location values.
 */
package com.selnolin.newstar.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.IndexEntity;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.utils.CountDownUtils;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.Logger;
import com.selnolin.newstar.utils.NetworkUtil;
import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;

import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    CountDownUtils countDownUtils;
    ImageView iv_splash;
    TextView tv_go;

    String pathName = "advertisingpage.png";
    /**
     * Set only when the ad image is tapped, so the plain delayed launch does not follow the ad
     * launch.
     */
    boolean isToAd = false;

    @Override
    public int getLayoutId() {
        // Requests a translucent status bar so the splash image can extend under it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        tv_go = (TextView) findViewById(R.id.tv_go);
    }

    @Override
    public void initData() {
        // The countdown is only created here; the only onStart call in this code is in dealLink's
        // delayed runnable, so it runs only when an ad is shown.
        initCountDown();

        if (NetworkUtil.isNetworkAvailable()) {
            httpIndexGuanggaoData();
        } else {
            startActivityThread();
        }

        tv_go.setOnClickListener(this);

        // Writes "true" under the key "true" only when that property is empty, so an existing
        // value is kept.
        if (TextUtils.isEmpty(PropertyUtil.getPropertyUtil().getProperty("true"))) {
            PropertyUtil.getPropertyUtil().setProperty("true", "true");
        }

        // Logged-out users are given uid "0".
        if (!PropertyUtil.getPropertyUtil().islogin()) {
            PropertyUtil.getPropertyUtil().setProperty("uid", "0");
        }

        // Latitude and longitude are reset to "0" on every launch.
        SpUtils.putData(mActivity, "latitude", "0");
        SpUtils.putData(mActivity, "longitude", "0");
    }

    private void initCountDown() {
        countDownUtils = new CountDownUtils(3);
        countDownUtils.setCountDownTimerListener(new CountDownUtils.CountDownTimerListener() {
            @Override
            public void onTick(String seconds) {
                // Each tick puts the remaining-seconds string after the skip label on the button.
                tv_go.setText("跳过 " + seconds + "S");
            }

            @Override
            public void onFinish() {
                tv_go.setText("跳过 0S");
                // When the countdown ends, the skip button is hidden and the timer stopped before
                // the move to MainActivity is scheduled.
                tv_go.setVisibility(View.GONE);
                countDownUtils.onStop();

                startActivityThread();
            }
        });
    }

    /**
     * 获取启动页广告
     */
    private void httpIndexGuanggaoData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.StarAdd);
        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<IndexEntity>(true, IndexEntity.class) {
            @Override
            public void doWork(IndexEntity indexEntity, String resultCode) {
                Logger.e("noHttp 请求action：" + HttpConfig.StarAdd);
                // Only result code "1" is treated as success; any other code falls through to the
                // plain launch.
                if (TextUtils.equals("1", resultCode)) {
                    List<IndexEntity.DataBean.AdListBean> ad_list = indexEntity.getData().getAdList();
                    if (ad_list == null || ad_list.isEmpty()) {
                        startActivityThread();
                    } else {
                        // Only the first ad is used: its logo is the image shown, and its link id
                        // and type travel with the tap.
                        String linkUrl = ad_list.get(0).getAd_logo();
                        String linkId = ad_list.get(0).getAd_link_id();
                        int linkType = ad_list.get(0).getAd_link_type();
                        dealLink(linkUrl, linkId, linkType);
                    }
                } else {
                    startActivityThread();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String resultNote, boolean isSucceed) {
                super.onFinally(jsonObject, resultNote, isSucceed);

                // A failed request still leads to MainActivity, so the splash does not stay up
                // with nothing to show.
                if (!isSucceed) {
                    startActivityThread();
                }
            }
        }, true, false);
    }

    private void dealLink(String url, final String linkId, final int linkType) {
        iv_splash.setVisibility(View.VISIBLE);
        tv_go.setVisibility(View.VISIBLE);
        iv_splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before starting MainActivity so any startActivityThread call queued after
                // this returns at once.
                isToAd = true;

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("linkId", linkId);
                intent.putExtra("linkType", linkType);
                startActivity(intent);

                finish();
            }
        });

        GlideUtils.loadImageViewBg(this, url, iv_splash);
        // The countdown starts one second after the image load is requested, so the ad is on
        // screen for about four seconds unless skipped; a page already destroyed starts none.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownUtils != null) countDownUtils.onStart();
            }
        }, 1000);
    }

    /**
     * 页面转向(0.5秒后自动转向)
     */
    private void startActivityThread() {
        // After an ad tap this returns without scheduling anything, since MainActivity was already
        // started with the ad extras.
        if (isToAd) return;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_go) {
            // Stopping the countdown first keeps onFinish from scheduling a second launch after
            // the skip.
            countDownUtils.onStop();
            startActivityThread();
        }
    }

    @Override
    public void onResume() {
        super.onResume();        //统计时长
        // Page timing for "启动" begins here and ends in onPause, with session timing paired the
        // same way.
        MobclickAgent.onPageStart("启动");
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownUtils != null) {
            // Stopping the timer keeps later ticks from writing to the views of a finished
            // activity.
            countDownUtils.onStop();
            countDownUtils = null;
        }

        if (mRequest != null) {
            // Cancels the ad request if it is still pending when the page closes.
            mRequest.cancel();
        }
    }
}
