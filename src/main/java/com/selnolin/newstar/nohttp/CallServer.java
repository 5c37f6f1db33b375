package com.selnolin.newstar.nohttp;

import android.app.Activity;

import com.google.gson.Gson;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.lang.ref.WeakReference;

import javax.net.ssl.SSLContext;

public class CallServer {
    private static CallServer callServer;
    private static DownloadQueue downloadQueue;
    private static SSLContext sslContext;
    private RequestQueue requestQueue;

    /**
     * Get Request Instance.
     */
    public static synchronized CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
            sslContext = SSLContextUtil.getDefaultSSLContext();
        }
        return callServer;
    }

    /**
     * Get Download Request Instance.
     */
    public static DownloadQueue getDownloadInstance() {
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        return downloadQueue;
    }

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Add a request to the queue.
     *
     * @param context   context.
     * @param request   request.
     * @param callback  callback.
     * @param isLoading whether the loading dialog is shown.
     */
    public <T> void add(WeakReference<Activity> context, Request<T> request, HttpListener<T> callback, boolean isLoading) {
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
            request.setHostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);
        }

        requestQueue.add(0, request, new HttpResponseListener<>(context, request, callback, true, isLoading));
    }

    /**
     * Add a request to the queue.
     *
     * @param context   context.
     * @param what      what.
     * @param request   request.
     * @param callback  callback.
     * @param canCancel whether the request can be cancelled.
     * @param isLoading is show loading.
     */
    public <T> void add(WeakReference<Activity> context, int what, Request<T> request, HttpListener<T> callback,
                        boolean canCancel, boolean isLoading) {
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
            request.setHostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);
        }

        requestQueue.add(what, request, new HttpResponseListener<>(context, request, callback, canCancel, isLoading));
        Gson gson = new Gson();
        Logger.e("Request=== \n" + "请求url：\n" + request.url() + "\n" + "请求参数：" + gson.toJson(request.getParamKeyValues()));
    }

    /**
     * cancel by the sign.
     *
     * @param sign the sign of the requests to cancel.
     */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    /**
     * cancel all request.
     */
    public void cancelAll() {
        requestQueue.cancelAll();
    }

    /**
     * stop all request.
     */
    public void stopAll() {
        requestQueue.stop();
    }
}
