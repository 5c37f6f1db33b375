/*
 * Binds salary records to RecyclerView rows through the CommonAdapter base, showing a title, an
 * amount prefixed with the yuan sign, and a date. setData refills the base list that convert reads
 * and also keeps a reference in mList.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MyGongziBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GongZiAdapter extends CommonAdapter<MyGongziBean.DataBean> {

    private List<MyGongziBean.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public GongZiAdapter(Context mContext, int layoutId, List<MyGongziBean.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    public void setData(List<MyGongziBean.DataBean> mList) {
        this.mList = mList;
        // The snapshot protects against the caller passing the base list itself, which the next
        // line's clear would otherwise empty before the copy.
        List<MyGongziBean.DataBean> items = new ArrayList<>(mList);
        getDatas().clear();
        getDatas().addAll(items);
    }

    @Override
    protected void convert(ViewHolder holder, MyGongziBean.DataBean employer, final int position) {
        holder.setText(R.id.tv_title, employer.getTitle());
        // The amount text is the sign followed by getSfgz as returned, with no number formatting.
        holder.setText(R.id.tv_money_detail, "￥"+employer.getSfgz());
        holder.setText(R.id.tv_time, employer.getDate());
    }

}
