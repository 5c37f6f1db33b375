/*
 * Binds address rows (person, phone, address and a default-address checkbox) in a RecyclerView.
 * Taps on edit, delete or the checkbox are passed to a single optional listener as the row
 * position, leaving the work to the listener. setData copies a new list into the library's mDatas,
 * which the rows are drawn from.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MyAddressBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址 适配器
 */
public class AddressAdapter extends CommonAdapter<MyAddressBean.DataBean> {

    private Context mContext;

    /**
     * Optional; while it is null, taps on a row's edit, delete and checkbox views do nothing.
     */
    OnClickViewListener onClickViewListener;

    public interface OnClickViewListener {
        void onClickEdit(int position);

        void onClickDelete(int position);

        void onClickDefault(int position);
    }

    /**
     * Filled with a copy of the constructor list, then replaced by the caller's own list object in
     * setData; convert draws from mDatas instead.
     */
    private List<MyAddressBean.DataBean> mList = new ArrayList<>();

    public void setViewListener(OnClickViewListener v) {
        this.onClickViewListener = v;
    }

    public AddressAdapter(Context context, int layoutId, List<MyAddressBean.DataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;

        mList.clear();
        mList.addAll(datas);
    }

    public void setData(List<MyAddressBean.DataBean> list) {
        this.mList = list;
        // The identity check keeps mDatas from being cleared and then refilled from itself, which
        // would leave it empty; no notify is sent, so the caller must refresh the view.
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, MyAddressBean.DataBean item, final int position) {
        holder.setText(R.id.tv_name, item.getPerson());
        holder.setText(R.id.tv_phone, item.getTel());
        holder.setText(R.id.tv_address, item.getAddress());
        // Only an ismoren value of 1 shows as default; both branches are needed because recycled
        // holders keep the state of their last row.
        if (item.getIsmoren() == 1) {
            holder.setChecked(R.id.cb_tongyi, true);
        } else {
            holder.setChecked(R.id.cb_tongyi, false);
        }

        // The position is fixed when the row is bound, so it stays accurate only as long as the
        // list is rebound after items are inserted or removed.
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickEdit(position);
                }
            }
        });

        holder.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickDelete(position);
                }
            }
        });

        // The checkbox toggles itself on click whatever the listener does, and the next bind
        // resets it from getIsmoren.
        holder.getView(R.id.cb_tongyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickDefault(position);
                }
            }
        });
    }

}
