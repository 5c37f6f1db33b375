/*
 * Sends links and images to WeChat through the open SDK and to QQ or Qzone through the Tencent
 * SDK. WeChat messages get a 150×150 thumbnail and a transaction id made from a type prefix plus
 * the current milliseconds. QQ requests are packed into Bundles and posted to the main handler.
 * They report back through one static listener, which needs shareListener to be called with the
 * activity result. On success, that listener posts an EventBus event whose code depends on a
 * stored share type.
 */
package com.selnolin.newstar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.nohttp.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShareUtils {
    /**
     * Shared by every QQ and Qzone call here and by shareListener, so completions from all of them
     * end up in the same handlers.
     */
    public static IUiListener qqShareListener = new IUiListener() {

        @Override
        public void onComplete(Object arg0) {
            // Reads the Share_type preference with default "1": a stored "1" or no value posts
            // event 6, and any other value posts event 7.
            if (SpUtils.getString(MyApp.getInstance(), SpUtils.Share_type, "1").equals("1")) {
                EventBus.getDefault().post(new MessageEvent<>(6));
            } else {
                EventBus.getDefault().post(new MessageEvent<>(7));
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(UiError arg0) {
            // Prefixing "" turns a null errorMessage into the text "null" rather than throwing.
            Toast.makeText(MyApp.getInstance(), "" + arg0.errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /****
     * wxShareUrl 微信分享链接
     *
     *  @param  webpageUrl 链接的网址地址
     * @param  title  标题
     * @param  description 分享内容
     *****/
    public static void wxShareUrl(Context context, String webpageUrl, String title,
                                  String description, int scene) {
        // A new API object is made on every call; the app id given here must match the one
        // registered with WeChat for sendReq to succeed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER"); // context上下文对象

        WXWebpageObject webpage = new WXWebpageObject(); //初始化一个WXWebpageObject，填写url
        webpage.webpageUrl = webpageUrl;                 // 链接字符串

        WXMediaMessage msg = new WXMediaMessage(webpage); // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        msg.title = title;
        msg.description = description;

        // The logo is decoded at full size, scaled to 150×150 for the thumbnail, and the full-size
        // bitmap is recycled only after scaling, because createScaledBitmap reads from it.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = PicUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();   //构造一个Req
        // Produces "webpage" followed by the current milliseconds, so two shares in the same
        // millisecond get the same id.
        req.transaction = buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);                                       //调用api接口发送数据到微信 /SendMessageToWX.Req.WXSceneTimeline朋友圈;SendMessageToWX.Req.WXSceneSession微信
    }

    /****
     * wxShareImg 微信分享图片
     *****/
    public static void wxShareImg(Context context, String base64content, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");//context上下文对象
        // The base64 text is decoded to a bitmap here; a null result would make the following
        // bitmap calls throw.
        Bitmap bitmap = FileUtil.base64ToBitmap(base64content);
        //初始化WXImageObject,和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg2 = new WXMediaMessage();
        msg2.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // Recycled after the thumbnail is scaled from it; the scaling must stay before this call.
        bitmap.recycle();
        msg2.thumbData = PicUtils.bmpToByteArray(thumb, true);

        //构造一个Req
        SendMessageToWX.Req newReq = new SendMessageToWX.Req();
        newReq.transaction = buildTransaction("imgshareappdata");//transaction字段用于唯一标识一个请求
        newReq.message = msg2;
        newReq.scene = scene;// 调用api接口发送数据到微信 /SendMessageToWX.Req.WXSceneTimeline朋友圈;SendMessageToWX.Req.WXSceneSession微信
        api.sendReq(newReq);
    }

    /****
     * buildTransaction 唯一标识
     *****/
    private static String buildTransaction(final String type) {
        // A null type gives only the millisecond digits; otherwise the type is the prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /****
     * qqShareUrl qq分享链接
     *****/
    public static void qqShareUrl(Tencent mTencent, Activity context, String title, String url, String text, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("targetUrl", url);
        bundle.putString("summary", text);
        bundle.putString("appName", context.getString(R.string.app_name));
        bundle.putInt("req_type", 1);
        bundle.putInt("cflag", 0);
        bundle.putString("imageUrl", imgUrl);

        // The share call runs later on the main thread; a null Tencent makes it do nothing, with
        // no error reported to the user.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQQ(context, bundle, qqShareListener);
                }
            }
        });
    }

    /***
     * qqShareImg 分享本地图片
     **/
    public static void qqShareImg(Tencent mTencent, Activity context, String imagePath) {
        // The base64 image is first written to a file, because the request carries a local path; a
        // null file ends the call with a "分享失败" toast.
        File file = FileUtil.savePictureByBase64(imagePath);
        if (file == null) {
            ToastUtil.showToast(context, "分享失败");
            return;
        }

        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", file.getAbsolutePath());
        params.putString("appName", context.getString(R.string.app_name));
        params.putInt("req_type", 5);
        params.putInt("cflag", 0);

        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQQ(context, params, qqShareListener);
                }
            }
        });
    }

    /****
     * qqZoneShareImg 分享图片到qq空间
     **/
    public static void qqZoneShareImg(Tencent mTencent, Activity context, String imagePath) {

        File file = FileUtil.savePictureByBase64(imagePath);
        if (file == null) {
            ToastUtil.showToast(context, "分享失败");
            return;
        }
        // Qzone takes a list of image paths; this share sends one file, with the app name as both
        // title and summary.
        ArrayList<String> imgeUrl = new ArrayList<String>();
        imgeUrl.add(file.getAbsolutePath());
        final Bundle params = new Bundle();
        params.putString("title", context.getString(R.string.app_name));
        params.putString("summary", context.getString(R.string.app_name));
        params.putInt("req_type", 3);
        params.putStringArrayList("imageUrl", imgeUrl);

        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.publishToQzone(context, params, qqShareListener);
                }
            }
        });
    }

    /****
     * qqzonedata 分享内容到qq空间
     *****/
    public static void qqzonedata(Tencent mTencent, Activity context, String title, String url, String text, String imgUrl) {
        // Same fields as qqShareUrl except that the image URL goes in a one-element list and the
        // call is shareToQzone.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", text);
        bundle.putString("targetUrl", url);
        bundle.putString("appName", context.getString(R.string.app_name));
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imgUrl);
        bundle.putStringArrayList("imageUrl", imageUrls);

        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQzone(context, bundle, qqShareListener);
                }
            }
        });
    }

    /**
     * Must be forwarded from the activity's onActivityResult, otherwise the Tencent SDK never
     * delivers results to qqShareListener.
     */
    public static void shareListener(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }
}
