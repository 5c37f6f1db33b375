/*
 * Binds pending friend entries to RecyclerView rows through the CommonAdapter base, showing
 * avatar, nickname and a sex icon, with an add button that reports the row position to an optional
 * OnClickViewListener. The constructor copies the initial items into mList, while convert reads
 * the base class's mDatas, which setData refills. Click handling lives in the host: the adapter
 * only forwards positions.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.FriendYanzhengBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendsYanzhengAdapter extends CommonAdapter<FriendYanzhengBean.DataBean> {

    private List<FriendYanzhengBean.DataBean> mList = new ArrayList<>();
    /**
     * Optional. It is read when the add button is tapped, so it can be set after rows are bound.
     */
    OnClickViewListener onClickViewListener;


    public FriendsYanzhengAdapter(Context mContext, int layoutId, List<FriendYanzhengBean.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * Replaces mList by reference and copies its items into the bound list. Rows are not
     * rebound until the adapter is refreshed.
     */
    public void setData(List<FriendYanzhengBean.DataBean> mList) {
        this.mList = mList;
        // Copying first keeps the items when the caller passes mDatas itself; otherwise the clear
        // on the next line would also empty the source.
        List<FriendYanzhengBean.DataBean> items = new ArrayList<>(mList);
        mDatas.clear();
        mDatas.addAll(items);
    }

    @Override
    protected void convert(ViewHolder holder, FriendYanzhengBean.DataBean bean, final int position) {

        GlideUtils.loadImageViewUser(mContext, bean.getHead(), (ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_name, bean.getNick());
        // sex must not be null; unknown values fall back to the same icon as the first branch.
        String sex = bean.getSex();
        if (sex.equals("男")){
            holder.setImageResource(R.id.iv_sex,R.mipmap.man);
        }else if (sex.equals("女")){
            holder.setImageResource(R.id.iv_sex,R.mipmap.woman);
        }else {
            holder.setImageResource(R.id.iv_sex,R.mipmap.man);
        }

        // Each bind replaces the button's listener, so a recycled row reports its new position
        // instead of the old one.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are silently ignored.
                if(onClickViewListener!=null)
                onClickViewListener.onClickYanzheng(position);

            }
        });

    }

    public interface OnClickViewListener{
        void onClickYanzheng(int position);
    }
}
