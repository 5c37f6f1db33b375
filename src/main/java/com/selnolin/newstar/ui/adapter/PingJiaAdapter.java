/*
 * Adapts a list of strings for a RecyclerView. convert leaves each inflated row as the layout
 * defines it. setData refreshes the list in place.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PingJiaAdapter extends CommonAdapter<String> {
    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public PingJiaAdapter(Context mContext, int layoutId, List<String> list) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Copies into mDatas only when list is a different object, since clearing mDatas when it is
     * list would empty both.
     */
    public void setData(List<String> list) {
        mList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }


    @Override
    protected void convert(ViewHolder viewHolder, final String item, final int position) {

    }
}
