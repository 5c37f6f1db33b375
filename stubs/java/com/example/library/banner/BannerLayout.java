// Stand-in for the RecyclerView banner's BannerLayout: a horizontal, page-snapping RecyclerView that can turn its pages by itself.
package com.example.library.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerLayout extends FrameLayout {
    private static final int INTERVAL = 4000;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlaying;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (autoPlaying && adapter != null && adapter.getItemCount() > 1) {
                int current = layoutManager.findFirstVisibleItemPosition();
                recyclerView.smoothScrollToPosition((Math.max(current, 0) + 1) % adapter.getItemCount());
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        setAutoPlaying(autoPlaying);
    }

    public void setAutoPlaying(boolean isAutoPlaying) {
        autoPlaying = isAutoPlaying;
        handler.removeCallbacks(next);
        if (autoPlaying) handler.postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
