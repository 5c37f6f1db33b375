/*
 * Binds topic entries to RecyclerView rows through the CommonAdapter base, showing title,
 * participant count and logo. The first two positions also show a separator background view, which
 * every later row hides. setData refills the base list that convert reads and keeps a reference in
 * mList.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.CommunityHuatiEntiy;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HuaTiAdapter extends CommonAdapter<CommunityHuatiEntiy.DataBean> {

    private List<CommunityHuatiEntiy.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public HuaTiAdapter(Context mContext, int layoutId, List<CommunityHuatiEntiy.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    public void setData(List<CommunityHuatiEntiy.DataBean> mList) {
        this.mList = mList;
        // Skipping the copy when the caller passes mDatas itself avoids clearing the source before
        // it is copied.
        if (mDatas != mList) {
            mDatas.clear();
            mDatas.addAll(mList);
        }
    }

    @Override
    protected void convert(ViewHolder holder, CommunityHuatiEntiy.DataBean bean, final int position) {
        holder.setText(R.id.tv_title, bean.getTitle());
        // The count is shown with a fixed text suffix appended directly after the number.
        holder.setText(R.id.tv_content, bean.getPesonCount()+"人参与评论");
        GlideUtils.loadImageView(mContext, bean.getLogo(), (ImageView) holder.getView(R.id.iv_pic));
        // Only positions 0 and 1 show view_bg, e.g. position 1 shows it and position 2 hides it.
        // Both branches set background and visibility so recycled rows drop the earlier state.
        if (position == 0||position ==1) {
            holder.getView(R.id.view_bg).setBackgroundResource(R.color.background);
            holder.getView(R.id.view_bg).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_bg).setBackgroundResource(R.color.white);
            holder.getView(R.id.view_bg).setVisibility(View.GONE);
        }
    }

}
