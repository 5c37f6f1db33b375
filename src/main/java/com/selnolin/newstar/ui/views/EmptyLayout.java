package com.selnolin.newstar.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnolin.newstar.R;

/**
 * Empty-state overlay: 1 network error, 2 loading, 3 no data, 4 hidden. Taps on 1 and 3 go to the
 * layout click listener.
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar pbLoading;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private int errorType = HIDE_LAYOUT;
    private OnClickListener listener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        pbLoading = findViewById(R.id.pb_empty_loading);
        ivEmpty = findViewById(R.id.iv_empty);
        tvEmpty = findViewById(R.id.tv_empty);
        setClickable(true);
        setOnClickListener(this);
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        errorType = type;
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        pbLoading.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        ivEmpty.setVisibility(type == NETWORK_ERROR || type == NODATA ? VISIBLE : GONE);
        tvEmpty.setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        if (type == NETWORK_ERROR) {
            tvEmpty.setText("网络异常，点击重试");
        } else if (type == NETWORK_LOADING) {
            tvEmpty.setText("加载中…");
        } else if (type == NODATA) {
            tvEmpty.setText("暂无数据");
        }
    }

    public int getErrorType() {
        return errorType;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if ((errorType == NETWORK_ERROR || errorType == NODATA) && listener != null) {
            listener.onClick(v);
        }
    }
}
