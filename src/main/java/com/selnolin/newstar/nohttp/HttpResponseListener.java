/*
 * Bridges NoHttp's queue callbacks to an HttpListener. The constructor can build a CustomProgress
 * over the calling Activity; onStart shows it, onFinish dismisses it, and success or failure is
 * passed on unchanged. Cancelling the dialog cancels the request.
 */
package com.selnolin.newstar.nohttp;

import android.app.Activity;
import android.content.DialogInterface;

import com.selnolin.newstar.R;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.lang.ref.WeakReference;

/**
 * <p>
 * Response the monitor to distribute.
 * </p>
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {

    private Activity context;
    private Request<?> mRequest;
    private HttpListener<T>  callback;
    private CustomProgress dialog;
    private boolean isLoading;

    /**
     * @param request  {@link Request}.
     * @param callback {@link HttpListener}.
     */
    public HttpResponseListener(WeakReference<Activity> context, Request<?> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        this.mRequest = request;
        // The Activity is taken out of the WeakReference once; if it is already gone, no dialog is
        // built and the request runs without one.
        this.context = context.get();
        if (this.context != null && isLoading) {
            dialog = new CustomProgress(this.context, R.style.Custom_Progress);

            dialog.setTitle("正在加载...");
            dialog.setContentView(R.layout.progress_custom);

            dialog.setCancelable(canCancel);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Clearing the field makes onFinish skip dismissing a dialog that is already
                    // cancelled.
                    mRequest.cancel();
                    HttpResponseListener.this.dialog = null;
                }
            });
        }
        this.callback = callback;
        this.isLoading = isLoading;
    }

    /**
     * Start the request, showing the Dialog.
     */
    @Override
    public void onStart(int what) {
        if (isLoading) {
            // dialog is non-null only when context was non-null at construction, so isFinishing is
            // never reached with a null context; a finishing Activity gets no dialog.
            if (dialog != null && !dialog.isShowing() && !context.isFinishing())
                dialog.show();
        }
    }

    /**
     * End the request, and close the Dialog.
     */
    @Override
    public void onFinish(int what) {
        if (isLoading) {
            if (dialog != null && dialog.isShowing() && !context.isFinishing())
                dialog.dismiss();
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // With a null callback both results are dropped without notice.
        if (callback != null)
            callback.onSucceed(what, response);
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        if (callback != null)
            callback.onFailed(what, url, tag, exception, responseCode, networkMillis);
    }
}
