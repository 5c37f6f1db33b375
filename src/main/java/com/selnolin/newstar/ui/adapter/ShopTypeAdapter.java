/*
 * Shows category names, one text per row, through CommonAdapter.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 店礼分类
 */

public class ShopTypeAdapter extends CommonAdapter<String> {
    private Context mContext;
    /**
     * Binding reads the base adapter's list; this field only holds a reference.
     */
    private List<String> mList = new ArrayList<>();


    public ShopTypeAdapter(Context mContext, int layoutId, List<String> mList) {
        super(mContext, layoutId, mList);
        this.mContext = mContext;
        this.mList.clear();
        this.mList.addAll(mList);
    }

    /**
     * The new list is copied before the base list is cleared, so passing the base list itself
     * keeps its contents; the RecyclerView is not notified here.
     */
    public void setData(List<String> list) {
        this.mList = list;
        List<String> copy = new ArrayList<>(list);
        mDatas.clear();
        mDatas.addAll(copy);
    }

    @Override
    protected void convert(ViewHolder holder, String s, final int position) {
        holder.setText(R.id.tv_text, s);
    }

}
