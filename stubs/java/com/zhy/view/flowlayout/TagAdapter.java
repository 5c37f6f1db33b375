// Stand-in for flowlayout's TagAdapter: supplies one view per tag and remembers selected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    final Set<Integer> mSelected = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mLayout != null) mLayout.changeAdapter();
    }

    /** Marks the tag at position as selected. */
    public void setSelected(int position, T t) {
        mSelected.add(position);
        notifyDataChanged();
    }
}
