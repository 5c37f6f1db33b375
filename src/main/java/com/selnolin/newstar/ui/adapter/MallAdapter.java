/*
 * Binds each MallBean.DataBean as a goods row. The value of getP_Fengmian() and the iv_pic view go
 * to GlideUtils.loadImageView, and title, points and stock become text.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MallBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends CommonAdapter<MallBean.DataBean> {

    private Context mContext;
    private List<MallBean.DataBean> mList = new ArrayList<>();

    public MallAdapter(Context context, int layoutId, List<MallBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Refills the inherited mDatas unless data is that same list, which clearing first would
     * empty. The caller notifies the view.
     */
    public void setData(List<MallBean.DataBean> data){
        this.mList = data;
        if (mDatas != data) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    protected void convert(ViewHolder holder, MallBean.DataBean personCompanyDatum, int position) {
        GlideUtils.loadImageView(mContext,personCompanyDatum.getP_Fengmian(),(ImageView)holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title, personCompanyDatum.getP_title());
        // The points value is followed by the suffix 积分, so 500 shows as "500积分".
        holder.setText(R.id.tv_integral, personCompanyDatum.getJiFen()+"积分");
        // The stock value is preceded by 库存, so 12 shows as "库存12".
        holder.setText(R.id.tv_count, "库存"+personCompanyDatum.getP_kucun());
    }
}
