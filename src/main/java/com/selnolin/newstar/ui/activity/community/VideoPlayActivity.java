/*
 * Plays a single video whose URL and cover image come from the launching bundle, and shows the
 * cover as the player thumbnail. Before starting, it checks the active network. Wi-Fi plays at
 * once, mobile data asks for confirmation first, and no connection only shows a toast. The
 * lifecycle callbacks forward pause, resume, back and destroy to the static Jzvd player controls.
 */
package com.selnolin.newstar.ui.activity.community;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.ui.dialog.DialogHelp;
import com.selnolin.newstar.ui.views.JzvdStdAutoCompleteAfterFullscreen;

public class VideoPlayActivity extends BaseActivity {


    private LinearLayout llTitle;
    JzvdStdAutoCompleteAfterFullscreen jzvdStdAutoCompleteAfterFullscreen;
    String videoUrl;
    String videoImageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView(Bundle bundle) {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        jzvdStdAutoCompleteAfterFullscreen = (JzvdStdAutoCompleteAfterFullscreen) findViewById(R.id.videoplayer);
        
        changeTitle("播放视频");

        llTitle.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Assumes a bundle was passed; ReYiActivity supplies both keys when it launches this
        // screen.
        videoUrl = getBundle().getString("videoUrl");
        videoImageUrl = getBundle().getString("videoImageUrl");
        initVideoPlay();
    }

    private void initVideoPlay() {

        jzvdStdAutoCompleteAfterFullscreen.setUp(videoUrl
                , "", 0);

        // The cover is center-cropped without a fade so it fills the thumbnail view right away.
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.dontAnimate();
        Glide.with(this)
                .load(videoImageUrl)
                .apply(options)
                .into(jzvdStdAutoCompleteAfterFullscreen.thumbImageView);

        //判断网络情况，移动网络提示是否视频会消耗流量或者联网使用次视频
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        // Playback starts automatically only for the two network types handled below. Any other
        // available type leaves the player idle until the user starts it.
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            switch (mNetworkInfo.getType()) { //网络状态
                case ConnectivityManager.TYPE_MOBILE:  //如果是2G,3G,4G网络状态
                    DialogHelp.getConfirmDialog(this, "提示", "你当前正在使用移动网络，" +
                            "继续播放将消耗流量，是否继续？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //开始播放视频
                            if(jzvdStdAutoCompleteAfterFullscreen != null){
                                jzvdStdAutoCompleteAfterFullscreen.startVideo();
                            }
                            dialogInterface.cancel();//销毁对话框
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();//销毁对话框
                        }
                    }).create().show();

                    break;
                case ConnectivityManager.TYPE_WIFI:    //WIFI状态下直接开始播放视频
                    jzvdStdAutoCompleteAfterFullscreen.startVideo();
                    break;
            }
        } else {
            Toast.makeText(this, "当前无网络连接", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title: //返回
                this.finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself, for example by leaving fullscreen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();//重新唤醒视频播放
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player before the request cleanup, so playback does not continue
        // after this screen is destroyed.
        Jzvd.releaseAllVideos();//释放jzvd的方法
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
