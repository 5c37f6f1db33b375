/*
 * Binds points records to RecyclerView rows through the CommonAdapter base, showing remark, count
 * and date. setData refills the base list that convert reads and also keeps a reference in mList.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.IntegralBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends CommonAdapter<IntegralBean.DataBean> {

    private List<IntegralBean.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public IntegralAdapter(Context mContext, int layoutId, List<IntegralBean.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    public void setData(List<IntegralBean.DataBean> mList) {
        this.mList = mList;
        // Skipping the copy when the caller passes mDatas itself avoids clearing the source before
        // copying it.
        if (mDatas != mList) {
            mDatas.clear();
            mDatas.addAll(mList);
        }
    }

    @Override
    protected void convert(ViewHolder holder, IntegralBean.DataBean employer, final int position) {
        holder.setText(R.id.tv_title, employer.getRemark());
        // Appending an empty string turns the count into the text that setText takes.
        holder.setText(R.id.tv_money_detail, employer.getCount()+"");
        // The date is shown exactly as getM_date returns it, with no formatting.
        holder.setText(R.id.tv_time, employer.getM_date());
    }

}
