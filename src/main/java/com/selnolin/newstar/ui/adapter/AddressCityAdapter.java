/*
 * Binds a list of city entries to a RecyclerView, with each row showing the city name in tv_text.
 * The rows are drawn from mDatas, which setData refills from the given list.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.AddressCityBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市 适配器
 */
public class AddressCityAdapter extends CommonAdapter<AddressCityBean.DataBean> {
    private Context mContext;
    private List<AddressCityBean.DataBean> mList = new ArrayList<>();

    public AddressCityAdapter(Context context, int layoutId, List<AddressCityBean.DataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;

        mList.clear();
        mList.addAll(datas);
    }

    public void setData(List<AddressCityBean.DataBean> list) {
        this.mList = list;
        // Clearing mDatas when it is the same object as list would also empty list before addAll,
        // so the identity check is required; no change notification is sent here.
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final AddressCityBean.DataBean item, final int position) {
        // Binds the city name alone; taps are handled elsewhere, if anywhere.
        holder.setText(R.id.tv_text, item.getCity_name());
    }
}
