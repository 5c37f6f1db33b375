/*
 * Shows a titled HTML text page. The intent supplies a title and a lookup key, and a POST request
 * fetches a help-settings record for the current user. The key picks one text field of that
 * record, which is wrapped in a small HTML page and loaded into the WebView. initView must run
 * before the response arrives, because the callback uses the web_view it finds and the key it
 * stores in text. Links open inside the WebView, and onBackPressed walks back through them before
 * closing the screen.
 */
package com.selnolin.newstar.ui.activity.work;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.HelpBean;
import com.selnolin.newstar.common.Consts;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.nohttp.CallServer;
import com.selnolin.newstar.nohttp.CustomHttpListener;
import com.yolanda.nohttp.NoHttp;

/**
 * 文字详情
 */
public class TextDetailsActivity extends BaseActivity {


    private LinearLayout llTitle;
    /**
     * The WebView whose page is built from the fetched text; onBackPressed reads its history and
     * onDestroy destroys it.
     */
    WebView web_view;
    /**
     * text first holds the lookup key from the intent and is then overwritten with the fetched
     * HTML body.
     */
    String title, text;

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llTitle = this.findViewById(R.id.ll_title);
        web_view = this.findViewById(R.id.web_view);
        llTitle.setOnClickListener(this);

        title = getIntent().getStringExtra("title");
        text = getIntent().getStringExtra("text");

        // An empty or missing title skips changeTitle.
        if (!TextUtils.isEmpty(title)) {
            changeTitle(title);
        }

        WebSettings mWebSettings = web_view.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        web_view.setHorizontalScrollBarEnabled(false);
        web_view.setVerticalScrollBarEnabled(false);

        httpHelpData();
    }

    /**
     * Wraps a body fragment in a full page whose CSS caps images at the page width and breaks long
     * words, so server text does not scroll sideways.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><style>img{max-width: 100%; width:auto; height: auto;} body{word-wrap:break-word;\n font-family:Arial; }</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    private void setWebText(WebView web_view, String text) {
        String html = getHtmlData(text);
        // The https base URL on the configured host lets relative links and image paths in the
        // fetched HTML resolve against that server.
        web_view.loadDataWithBaseURL("https://" + HttpConfig.YUMING, html, "text/html", "utf-8", null);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every clicked link opens inside this same WebView, which builds the history that
                // onBackPressed steps through.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  //证书无效时不继续加载
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                this.finish();
                break;

        }
    }

    private void httpHelpData() {
        mRequest = NoHttp.createStringRequest(HttpConfig.HOST, Consts.POST);
        mRequest.add("action", HttpConfig.W_Set);
        mRequest.add("uid", HttpConfig.getUserId());

        CallServer.getRequestInstance().add(weakReference, 0, mRequest, new CustomHttpListener<HelpBean>(true, HelpBean.class) {

            @Override
            public void doWork(HelpBean entity, String ret_code) {
                // Only a ret_code of "1" fills the page; any other code leaves the WebView empty.
                if (TextUtils.equals("1", ret_code)) {
                    HelpBean.DataBean data = entity.getData();
                    // Each known key selects one field of the info record. A key that matches no
                    // case leaves text unchanged, so that string itself is shown as the page body.
                    // For example, TuiJianActivityBak passes "推荐说明", which shows getTuijian().
                    switch (text) {
                        case "帮助中心":
                            text = data.getInfo().getHelp();
                            break;
                        case "推荐说明":
                            text = data.getInfo().getTuijian();
                            break;
                        case "周薪说明":
                            text = data.getInfo().getZhouxin();
                            break;
                        case "奖励金说明":
                            text = data.getInfo().getJiangli();
                            break;
                        case "积分说明":
                            text = data.getInfo().getJifen();
                            break;
                        case "当天面试说明":
                            text = data.getInfo().getMianshi();
                            break;
                        case "关于我们":
                            text = data.getInfo().getS_About();
                            break;
                        case "合作":
                            text = data.getInfo().getEnterpriseCooperation();
                            break;
                        case "厂车查询":
                            text = data.getInfo().CarInfo;
                            break;
                        case "求职顾问":
                            text = data.getInfo().AdviserInfo;
                            break;
                    }

                    setWebText(web_view, text);

                }
            }

        }, true, false);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView and closes the screen only when
        // there is no page to return to.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        web_view.destroy();
        // Cancels the help request started in httpHelpData if one was created.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

}
