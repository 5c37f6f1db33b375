/*
 * Bottom share sheet with four targets, each handled by ShareUtils. The constructor used picks the
 * payload: one takes a base64 image string, the other a URL, title and summary. Each target's
 * click dismisses the sheet first. If base64str is empty it shares the link, otherwise the image.
 * A Tencent instance is created in initViews and passed to both QQ targets.
 */
package com.selnolin.newstar.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnolin.newstar.R;
import com.selnolin.newstar.common.HttpConfig;
import com.selnolin.newstar.utils.ShareUtils;
import com.tencent.tauth.Tencent;

public class ShareDialog extends Dialog {


    private Tencent mTencent;
    private Activity context;
    String shareUrl;

    String shareTitle;
    String shareContent;
    /**
     * Logo address built from HttpConfig.YUMING. Only the two QQ link shares pass it; the weixin
     * link shares do not.
     */
    String shareLogo = "http://" + HttpConfig.YUMING + "/logo.png";

    /**
     * Starts empty and only the image constructor sets it, so a dialog built with the link
     * constructor always takes the link branch. An image constructor given null or "" also falls
     * into the link branch, with null url, title and content.
     */
    String base64str = "";

    public ShareDialog(Activity context, String base64str) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.base64str = base64str;
    }

    public ShareDialog(Activity context, String shareUrl, String shareTitle, String shareContent) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initViews();
    }


    @SuppressLint({"NewApi", "NewApi"})
    @SuppressWarnings("unused")
	private void initViews() {


        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);


        // mTencent is only assigned here, so the null check keeps a single instance per dialog
        // object even if initViews runs again. It is created from the app id string and the
        // Activity.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

        }

        LinearLayout llWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
        LinearLayout llWeixinPengyouquan = (LinearLayout) findViewById(R.id.ll_weixin_pengyouquan);
        LinearLayout llQq = (LinearLayout) findViewById(R.id.ll_qq);
        LinearLayout llQqKongjian = (LinearLayout) findViewById(R.id.ll_qq_kongjian);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);//关闭



        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every target handler dismisses before making its share call, so the sheet is
                // already closing when ShareUtils runs.
                dismiss();
                if (TextUtils.isEmpty(base64str)){
                    // The last argument tells the two weixin entries apart: 0 here for ll_weixin,
                    // and 1 in the ll_weixin_pengyouquan handler, for both link and image shares.
                    ShareUtils.wxShareUrl(context, shareUrl, shareTitle, shareContent, 0);

                }else {
                    ShareUtils.wxShareImg(context, base64str, 0);
                }
            }
        });


        llWeixinPengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (TextUtils.isEmpty(base64str)){
                    ShareUtils.wxShareUrl(context, shareUrl, shareTitle, shareContent, 1);

                }else {
                    ShareUtils.wxShareImg(context, base64str, 1);
                }
            }
        });


        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (TextUtils.isEmpty(base64str)){
                    // Link shares to QQ and QQ Zone take shareTitle before shareUrl, which is the
                    // reverse of the weixin calls' argument order.
                    ShareUtils.qqShareUrl(mTencent, context, shareTitle, shareUrl, shareContent, shareLogo);

                }else {
                    ShareUtils.qqShareImg(mTencent, context, base64str);
                }

            }
        });

        llQqKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (TextUtils.isEmpty(base64str)){
                    ShareUtils.qqzonedata(mTencent, context, shareTitle, shareUrl, shareContent, shareLogo);

                }else {
                    ShareUtils.qqZoneShareImg(mTencent, context, base64str);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }
}
