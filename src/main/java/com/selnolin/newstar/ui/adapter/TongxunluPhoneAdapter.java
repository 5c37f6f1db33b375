/*
 * Lists phone contacts with nickname and number, plus a button whose label and background show
 * whether each contact is already a friend. Button taps go with the row position to an
 * OnClickViewListener.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.FriendsLaoxiangBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TongxunluPhoneAdapter extends CommonAdapter<FriendsLaoxiangBean.DataBean> {
    private List<FriendsLaoxiangBean.DataBean> mList = new ArrayList<>();
    OnClickViewListener onClickViewListener;

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }


    public TongxunluPhoneAdapter(Context mContext, int layoutId, List<FriendsLaoxiangBean.DataBean> mList) {
        super(mContext, layoutId, mList);
        // mContext is the base CommonAdapter's field, used later to load the button backgrounds.
        this.mContext = mContext;
        this.mList.clear();
        this.mList.addAll(mList);
    }

    /**
     * Refills the base list in place unless the caller passed that same list, which clearing would
     * empty; mList keeps the caller's reference, and nothing is notified.
     */
    public void setData(List<FriendsLaoxiangBean.DataBean> list) {
        this.mList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }

    @Override
    protected void convert(ViewHolder holder, final FriendsLaoxiangBean.DataBean bean, final int position) {

        holder.setText(R.id.tv_name, bean.getNick());
        holder.setText(R.id.tv_phone, bean.getTel());

        // A getIsHaoyou of 0 gets the first label with the theme background; any other value gets
        // the second label with the gray background.
        if (bean.getIsHaoyou() == 0) {
            ((TextView) holder.getView(R.id.tv_add)).setText("添加");
            holder.getView(R.id.tv_add).setBackground(mContext.getResources().getDrawable(R.drawable.bg_theme_5));
        } else {
            ((TextView) holder.getView(R.id.tv_add)).setText("已是好友");
            holder.getView(R.id.tv_add).setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_bg_5));
        }

        // The button stays clickable in both states, so the listener is also called for existing
        // friends.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickYanzheng(position);
                }
            }
        });

    }

    public interface OnClickViewListener {
        void onClickYanzheng(int position);
    }
}
