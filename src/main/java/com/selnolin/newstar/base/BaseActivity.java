package com.selnolin.newstar.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.nohttp.WaitDialog;
import com.selnolin.newstar.ui.dialog.DialogControl;
import com.selnolin.newstar.ui.views.EmptyLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import com.yolanda.nohttp.rest.Request;

/**
 * Parent of the screens: layout from getLayoutId(), then initView and initData; keeps the screen on
 * ActivityStack and on EventBus (only when it has an @Subscribe method).
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, DialogControl {
    protected Context mContext = this;
    protected Activity mActivity;
    protected WeakReference<Activity> weakReference;
    protected Request<String> mRequest;
    protected EmptyLayout emptyLayout;
    private WaitDialog waitDialog;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mActivity = this;
        weakReference = new WeakReference<Activity>(this);
        ActivityStack.getScreenManager().pushActivity(this);
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View back = findViewById(R.id.ll_title);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initView(savedInstanceState);
        initData();
    }

    private boolean hasSubscriber() {
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideWaitDialog();
        ActivityStack.getScreenManager().popActivity(this);
    }

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startBundleActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void changeTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void changeTitleRight(String text) {
        TextView tvRight = findViewById(R.id.tv_title_right);
        if (tvRight != null) {
            tvRight.setText(text);
            tvRight.setVisibility(View.VISIBLE);
        }
        View llRight = findViewById(R.id.ll_title_right);
        if (llRight != null) llRight.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the empty-state overlay (hidden at first) over the content below the title bar.
     */
    public void emptyLayoutAdd() {
        if (emptyLayout != null) return;
        final FrameLayout content = findViewById(android.R.id.content);
        emptyLayout = new EmptyLayout(this);
        content.addView(emptyLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int top = titleBottom(content);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) emptyLayout.getLayoutParams();
            if (lp.topMargin != top) {
                lp.topMargin = top;
                emptyLayout.setLayoutParams(lp);
            }
        });
    }

    private int titleBottom(View content) {
        View bar = findViewById(R.id.title_line);
        if (bar == null) {
            View title = findViewById(R.id.tv_title);
            bar = title == null ? null : (View) title.getParent();
        }
        if (bar == null) return 0;
        int[] a = new int[2];
        int[] b = new int[2];
        bar.getLocationInWindow(a);
        content.getLocationInWindow(b);
        return Math.max(0, a[1] - b[1] + bar.getHeight());
    }

    @Override
    public ProgressDialog showWaitDialog() {
        if (waitDialog == null) waitDialog = new WaitDialog(this);
        if (!isFinishing() && !waitDialog.isShowing()) waitDialog.show();
        return waitDialog;
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String text) {
        ProgressDialog dialog = showWaitDialog();
        dialog.setMessage(text);
        return dialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) waitDialog.dismiss();
    }

    public void hideSoftKeyBoard() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
