/*
 * Binds user entries to RecyclerView rows through the CommonAdapter base, showing avatar,
 * nickname, a sex icon and, when enabled, a distance text. The constructor copies the initial
 * items into mList, while convert reads the base class's own list, which setData refills.
 * isShowDistance is read at bind time, so toggling it changes only rows bound afterwards.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.FriendsLaoxiangBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendsLaoxiangAdapter extends CommonAdapter<FriendsLaoxiangBean.DataBean> {

    private List<FriendsLaoxiangBean.DataBean> mList = new ArrayList<>();
    /**
     * Defaults to hidden. It is only read in convert, so the caller must refresh the adapter after
     * changing it.
     */
    boolean isShowDistance = false;

    public FriendsLaoxiangAdapter(Context mContext, int layoutId, List<FriendsLaoxiangBean.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    public boolean isShowDistance() {
        return isShowDistance;
    }

    public void setShowDistance(boolean showDistance) {
        isShowDistance = showDistance;
    }

    /**
     * Replaces mList by reference and copies its items into the bound list. Rows are not
     * rebound until the adapter is refreshed.
     */
    public void setData(List<FriendsLaoxiangBean.DataBean> mList) {
        this.mList = mList;
        List<FriendsLaoxiangBean.DataBean> datas = getDatas();
        // If the caller passes the same list the base already holds, clearing it would empty the
        // source before addAll, so the copy is skipped.
        if (datas != mList) {
            datas.clear();
            datas.addAll(mList);
        }
    }

    @Override
    protected void convert(ViewHolder holder, FriendsLaoxiangBean.DataBean bean, final int position) {

        GlideUtils.loadImageViewUser(mContext, bean.getHead(), (ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_name, bean.getNick());
        // sex must not be null because equals is called on it. Any value other than the two
        // matched strings gets the same icon as the first branch.
        String sex = bean.getSex();
        if (sex.equals("男")){
            holder.setImageResource(R.id.iv_sex,R.mipmap.man);
        }else if (sex.equals("女")){
            holder.setImageResource(R.id.iv_sex,R.mipmap.woman);
        }else {
            holder.setImageResource(R.id.iv_sex,R.mipmap.man);
        }
        // Both branches set the visibility because a recycled row may still show the distance from
        // an earlier bind.
        if(isShowDistance){
            holder.getView(R.id.tv_distance).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_distance, bean.getDistance());
        }else{
            holder.getView(R.id.tv_distance).setVisibility(View.GONE);
        }

    }

}
