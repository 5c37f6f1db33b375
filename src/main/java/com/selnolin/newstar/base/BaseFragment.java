package com.selnolin.newstar.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnolin.newstar.nohttp.ToastUtil;
import com.selnolin.newstar.ui.views.EmptyLayout;
import com.yolanda.nohttp.rest.Request;

import java.lang.ref.WeakReference;

/**
 * Parent of the tab fragments: view from getLayoutId(), then initView and initData; lazyLoad runs
 * each time the fragment is shown. No EventBus registration here.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected WeakReference<Activity> weakReference;
    protected Request<String> mRequest;
    protected EmptyLayout emptyLayout;

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initData();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mContext = getActivity();
        weakReference = new WeakReference<Activity>(getActivity());
        initView(view, savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) lazyLoad();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startBundleActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * Adds the empty-state view (hidden at first) to the fragment's root: over it in a frame or
     * relative layout, after its content otherwise.
     */
    public void emptyLayoutAddWrap(View view) {
        if (emptyLayout != null || !(view instanceof ViewGroup)) return;
        emptyLayout = new EmptyLayout(getActivity());
        ViewGroup root = (ViewGroup) view;
        if (root instanceof FrameLayout || root instanceof RelativeLayout) {
            root.addView(emptyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            root.addView(emptyLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
