package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MessageSysBean;
import com.selnolin.newstar.utils.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * System message rows with an unread dot, date and a checkbox shown only in manage mode. mContext
 * here is the inherited field.
 */
public class MessageSysAdapter extends CommonAdapter<MessageSysBean.DataBean> {

    private List<MessageSysBean.DataBean> areaList = new ArrayList<>();

    public MessageSysAdapter(Context context, int layoutId, List<MessageSysBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        areaList.clear();
        areaList.addAll(datas);
    }

    OnClickViewListener onClickViewListener;

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * 是否进入管理状态
     */
    private boolean isCheckhow = false;

    public boolean isCheckhow() {
        return isCheckhow;
    }

    public void setCheckhow(boolean checkhow) {
        isCheckhow = checkhow;
    }

    public void setData(List<MessageSysBean.DataBean> data) {
        this.areaList = data;
        if (mDatas != data) {
            mDatas.clear();
            mDatas.addAll(data);
        }
        LogUtils.e("集合：" + areaList.toString());
    }

    @Override
    protected void convert(ViewHolder holder, final MessageSysBean.DataBean dataBean, final int position) {

        holder.setText(R.id.tv_name, dataBean.getTitle());
        //已读  未读
        int red = dataBean.getRead();
        // A value of 1 hides the unread dot and 0 shows it. Any other value leaves the dot as the
        // reused view had it.
        if (red == 1) {
            holder.getView(R.id.tv_red).setVisibility(View.GONE);
        } else if (red == 0) {
            holder.getView(R.id.tv_red).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_time, dataBean.getDate());
        // In manage mode the row itself is disabled and the checkbox appears, so taps go to
        // selection instead of opening the message.
        if (isCheckhow) {
            holder.itemView.setEnabled(false);
            holder.getView(R.id.cb_notice).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setEnabled(true);
            holder.getView(R.id.cb_notice).setVisibility(View.GONE);
        }
        ((CheckBox) holder.getView(R.id.cb_notice)).setChecked(dataBean.isCheck());
        // The click only forwards the box and bound position. This adapter never writes the new
        // state back to the bean, so the listener has to.
        holder.getView(R.id.cb_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onCbClick((CheckBox) view, position);

                }
            }
        });

    }


    public interface OnClickViewListener {
        void onCbClick(CheckBox view, int position);
    }
}
