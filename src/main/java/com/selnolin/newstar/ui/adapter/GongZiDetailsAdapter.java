/*
 * Binds salary detail items to RecyclerView rows through the CommonAdapter base, each showing a
 * name and a value. setData refills the base list that convert reads and also keeps a reference in
 * mList.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.GongziDetailsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GongZiDetailsAdapter extends CommonAdapter<GongziDetailsBean.DataBean> {

    private List<GongziDetailsBean.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public GongZiDetailsAdapter(Context mContext, int layoutId, List<GongziDetailsBean.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    public void setData(List<GongziDetailsBean.DataBean> mList) {
        this.mList = mList;
        // Copying into a new list first keeps the items when mList is mDatas itself, since mDatas
        // is cleared next.
        List<GongziDetailsBean.DataBean> items = new ArrayList<>(mList);
        mDatas.clear();
        mDatas.addAll(items);
    }

    @Override
    protected void convert(ViewHolder holder, GongziDetailsBean.DataBean employer, final int position) {
        holder.setText(R.id.tv_name, employer.getName());
        // Appending an empty string turns whatever getValue returns into the text that setText
        // takes; a null value would show as "null".
        holder.setText(R.id.tv_value, employer.getValue()+"");
    }

}
