/*
 * Shows position names from getWname as selectable grid cells, styled by each item's isCheck flag.
 * Selection is changed by the caller, which then refreshes the adapter. setData copies a new list
 * into mDatas and logs the list.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.ChooseZhiweiBean;
import com.selnolin.newstar.utils.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseZhiweiAdapter extends CommonAdapter<ChooseZhiweiBean.DataBean> {

    private List<ChooseZhiweiBean.DataBean> areaList = new ArrayList<>();

    public ChooseZhiweiAdapter(Context mContext, int layoutId, List<ChooseZhiweiBean.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;

        areaList.clear();
        areaList.addAll(datas);
    }

    public void setData(List<ChooseZhiweiBean.DataBean> list) {
        this.areaList = list;
        // Skips the clear when list is mDatas, since clearing would also empty the source before
        // addAll.
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        // Logs the full list through LogUtils.e on every call.
        LogUtils.e("集合：" + areaList.toString());
    }

    @Override
    protected void convert(ViewHolder holder, ChooseZhiweiBean.DataBean item, int position) {
        holder.setText(R.id.tv_grid, item.getWname());
        // Both styling calls depend only on isCheck and are reapplied on every bind, so recycled
        // cells match their current item.
        holder.setBackgroundRes(R.id.tv_grid, item.isCheck ? R.drawable.bg_theme_15 : R.drawable.bg_white_gray);
        holder.setTextColorRes(R.id.tv_grid, item.isCheck ? R.color.white : R.color.text_999);
    }
}
