/*
 * A CommonAdapter over plain strings; convert binds nothing, so each row shows the given layout
 * exactly as inflated.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JiangLiAdapter extends CommonAdapter<String> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public JiangLiAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Refills the inherited mDatas from data. The identity check skips the copy when data is
     * mDatas itself, because clearing it first would empty the source. The caller must notify the
     * view.
     */
    public void setData(List<String> data){
        this.mList = data;
        if (mDatas != data) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    protected void convert(ViewHolder holder, String personCompanyDatum, int position) {

    }

}
