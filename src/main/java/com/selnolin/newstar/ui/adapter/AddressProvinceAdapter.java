/*
 * Binds a list of province entries to a RecyclerView, one province name per row in tv_text.
 * setData refills the library's mDatas from a new list, and the rows are drawn from mDatas.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.AddressProvinceBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份 适配器
 */
public class AddressProvinceAdapter extends CommonAdapter<AddressProvinceBean.DataBean> {
    private Context mContext;
    private List<AddressProvinceBean.DataBean> mList = new ArrayList<>();

    public AddressProvinceAdapter(Context context, int layoutId, List<AddressProvinceBean.DataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;

        mList.clear();
        mList.addAll(datas);
    }

    public void setData(List<AddressProvinceBean.DataBean> list) {
        this.mList = list;
        // Passing mDatas itself leaves it untouched, since clearing it first would lose every
        // entry; refresh the adapter after calling this.
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final AddressProvinceBean.DataBean item, final int position) {
        // The province name is the only field shown per row.
        holder.setText(R.id.tv_text, item.getProvince_name());
    }
}
