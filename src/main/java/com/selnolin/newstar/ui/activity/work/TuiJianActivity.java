/*
 * Shows a bundled web page from the app's assets under a coloured status bar and lets that page's
 * scripts call into the app through an object named NativeApp. Through that object the page can
 * read the current user id. It can also ask the app to open a share dialog with an image, or with
 * an image, link and title; both dialog calls are posted to the UI thread. The back icon closes
 * the screen.
 */
package com.selnolin.newstar.ui.activity.work;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gyf.immersionbar.ImmersionBar;
import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.ui.dialog.ShareDialog;

public class TuiJianActivity extends BaseActivity {


    private WebView webView;

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersionBar.with(TuiJianActivity.this)
                .statusBarColor(R.color.color_34ad8b)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
        findViewById(R.id.iv_back).setOnClickListener(this);

        webView = (WebView) this.findViewById(R.id.web_view);
        initWebView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuijian;
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setSupportMultipleWindows(false); // 多窗口
        webSettings.setAppCacheEnabled(false); //关闭APP缓存
        webSettings.setDomStorageEnabled(true); //开启DOM缓存
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND); //支持插件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置网页缓存模式

        // The setter exists only from API 21, so the guard leaves older devices on their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // A default WebChromeClient makes the WebView handle JavaScript dialogs such as alert().
        webView.setWebChromeClient(new WebChromeClient());
        // The interface is registered before loadUrl so the page's scripts can find
        // window.NativeApp as soon as the page loads.
        webView.addJavascriptInterface(new JsInterface(), "NativeApp");
        webView.loadUrl("file:///android_asset/dist/index.html");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Page scripts call these methods on a WebView background thread; dialogs are shown on the UI thread.
     */
    public class JsInterface {

        //分享
        @JavascriptInterface
        public void shareImg(String url) {
            // The dialog must be created on the UI thread, so creation is posted there and this
            // call returns to the script at once.
            runOnUiThread(() -> new ShareDialog(TuiJianActivity.this, url).show());
        }

        //分享
        @JavascriptInterface
        public void shareImgAndUrl(String url, String share_url, String share_title) {
            // Same as shareImg, but the dialog also receives a link and a title to share alongside
            // the image.
            runOnUiThread(() -> new ShareDialog(TuiJianActivity.this, url, share_url, share_title).show());
        }

        //推荐
        @JavascriptInterface
        public String getUid() {
            // The id is handed back synchronously as the script's return value.
            return HttpConfig.getUserId();
        }


    }
}
