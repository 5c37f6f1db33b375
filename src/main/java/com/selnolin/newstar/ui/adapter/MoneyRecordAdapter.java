/*
 * Shows MoneyRecordBean.DataBean entries as rows of description, amount and date text.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MoneyRecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoneyRecordAdapter extends CommonAdapter<MoneyRecordBean.DataBean> {

    private List<MoneyRecordBean.DataBean> mList = new ArrayList<>();

    public MoneyRecordAdapter(Context context, int layoutId, List<MoneyRecordBean.DataBean> datas) {
        super(context, layoutId, datas);
        // This class declares no mContext, so this assigns the field inherited from CommonAdapter.
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Skips the copy when data is mDatas itself, since clearing would then empty the source. The
     * caller notifies the view.
     */
    public void setData(List<MoneyRecordBean.DataBean> data){
        this.mList = data;
        if (mDatas != data) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    protected void convert(ViewHolder holder, MoneyRecordBean.DataBean dataBean, int position) {
        holder.setText(R.id.tv_title, dataBean.getM_desc());
        // Appending "" hands setText the string form of the amount and date, whatever their
        // declared types.
        holder.setText(R.id.tv_money_detail, dataBean.getM_momey() + "");
        holder.setText(R.id.tv_time, dataBean.getM_date() + "");
    }
}
