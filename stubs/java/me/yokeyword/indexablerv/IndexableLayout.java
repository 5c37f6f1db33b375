// Stand-in for indexablerv's IndexableLayout: a RecyclerView of entities grouped under the first
// letter of their pinyin (header sections first, "#" last), with a letter bar on the right that
// scrolls to a section and an optional centre overlay showing the touched letter.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexableLayout extends FrameLayout {
    private final RecyclerView mRecy;
    private final LinearLayout mBar;
    private final TextView mOverlay;
    private boolean showOverlay;
    private IndexableAdapter mAdapter;
    private final List<SimpleHeaderAdapter> mHeaders = new ArrayList<>();
    private final List<EntityWrapper> mItems = new ArrayList<>();
    private final List<String> mIndexes = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        mRecy = new RecyclerView(context);
        mRecy.setLayoutManager(new LinearLayoutManager(context));
        mRecy.setAdapter(new RealAdapter());
        addView(mRecy, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.VERTICAL);
        mBar.setGravity(Gravity.CENTER);
        addView(mBar, new LayoutParams((int) (24 * dp), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        mOverlay = new TextView(context);
        mOverlay.setTextSize(36);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setBackgroundColor(0x99000000);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams((int) (72 * dp), (int) (72 * dp), Gravity.CENTER));
        mBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onBarTouch(event);
                return true;
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecy.setLayoutManager(layoutManager);
    }

    public void setCompareMode(int mode) {
    }

    public void setOverlayStyle_Center() {
        showOverlay = true;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        refresh();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> adapter) {
        adapter.mLayout = this;
        mHeaders.add(adapter);
        refresh();
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        mItems.clear();
        mIndexes.clear();
        for (SimpleHeaderAdapter h : mHeaders) {
            mIndexes.add(h.index);
            mItems.add(new EntityWrapper<>(h.index, h.indexTitle, null, null, -1, EntityWrapper.TYPE_TITLE));
            for (Object o : h.datas)
                mItems.add(new EntityWrapper<>(h.index, h.indexTitle, null, o, -1, EntityWrapper.TYPE_CONTENT));
        }
        List<EntityWrapper> sorted = new ArrayList<>();
        if (mAdapter != null && mAdapter.mDatas != null) {
            List<IndexableEntity> datas = mAdapter.mDatas;
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity e = datas.get(i);
                String field = e.getFieldIndexBy() == null ? "" : e.getFieldIndexBy();
                String pinyin = Pinyin.toPinyin(field, "").toUpperCase();
                e.setFieldPinyinIndexBy(pinyin);
                char c = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
                String letter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
                sorted.add(new EntityWrapper<>(letter, letter, pinyin, e, i, EntityWrapper.TYPE_CONTENT));
            }
            Collections.sort(sorted, new Comparator<EntityWrapper>() {
                @Override
                public int compare(EntityWrapper a, EntityWrapper b) {
                    boolean ah = "#".equals(a.getIndex()), bh = "#".equals(b.getIndex());
                    if (ah != bh) return ah ? 1 : -1;
                    return a.getPinyin().compareTo(b.getPinyin());
                }
            });
            String last = null;
            for (EntityWrapper w : sorted) {
                if (!w.getIndex().equals(last)) {
                    last = w.getIndex();
                    mIndexes.add(last);
                    mItems.add(new EntityWrapper<>(last, last, null, null, -1, EntityWrapper.TYPE_TITLE));
                }
                mItems.add(w);
            }
            if (mAdapter.mCallback != null) mAdapter.mCallback.onFinished(sorted);
        }
        mBar.removeAllViews();
        for (String index : mIndexes) {
            TextView tv = new TextView(getContext());
            tv.setText(index);
            tv.setTextSize(11);
            tv.setGravity(Gravity.CENTER);
            mBar.addView(tv);
        }
        mRecy.getAdapter().notifyDataSetChanged();
    }

    private void onBarTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || mBar.getChildCount() == 0) {
            mOverlay.setVisibility(GONE);
            return;
        }
        View first = mBar.getChildAt(0);
        int h = Math.max(1, first.getHeight());
        int i = Math.max(0, Math.min(mIndexes.size() - 1, (int) ((event.getY() - first.getTop()) / h)));
        String index = mIndexes.get(i);
        if (showOverlay) {
            mOverlay.setText(index);
            mOverlay.setVisibility(VISIBLE);
        }
        for (int p = 0; p < mItems.size(); p++) {
            EntityWrapper w = mItems.get(p);
            if (w.getItemType() == EntityWrapper.TYPE_TITLE && index.equals(w.getIndex())) {
                if (mRecy.getLayoutManager() instanceof LinearLayoutManager)
                    ((LinearLayoutManager) mRecy.getLayoutManager()).scrollToPositionWithOffset(p, 0);
                else mRecy.scrollToPosition(p);
                break;
            }
        }
    }

    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == EntityWrapper.TYPE_TITLE ? mAdapter.onCreateTitleViewHolder(parent)
                    : mAdapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final EntityWrapper w = mItems.get(position);
            if (w.getItemType() == EntityWrapper.TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, w.getIndexTitle());
                return;
            }
            mAdapter.onBindContentViewHolder(holder, (IndexableEntity) w.getData());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (w.getOriginalPosition() < 0) {
                        for (SimpleHeaderAdapter h : mHeaders)
                            if (h.index.equals(w.getIndex()) && h.mHeaderClickListener != null)
                                h.mHeaderClickListener.onItemClick(v, holder.getAdapterPosition(), w.getData());
                    } else if (mAdapter.mContentClickListener != null)
                        mAdapter.mContentClickListener.onItemClick(v, w.getOriginalPosition(),
                                holder.getAdapterPosition(), w.getData());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter == null ? 0 : mItems.size();
        }
    }
}
