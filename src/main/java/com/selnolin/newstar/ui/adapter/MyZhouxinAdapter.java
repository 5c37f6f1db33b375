/*
 * Binds rows of a status list where one adapter-wide type, not a per-item field, picks the status
 * label and which of three panels is visible. Every row therefore shows the same status. Title,
 * money and date come from each item. Tapping tv_shenqing reports the row position through
 * OnClickViewListener.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MyZhouxinBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyZhouxinAdapter extends CommonAdapter<MyZhouxinBean.DataBean> {
    private Context mContext;
    private List<MyZhouxinBean.DataBean> mList = new ArrayList<>();

    OnClickViewListener onClickViewListener;

    public interface OnClickViewListener {
        void onClickShenqing(int position);
    }

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * Status code shared by all rows. Values 0 to 3 map to the four labels in convert, and any
     * other value hides every panel and leaves the label empty.
     */
    int type = 0;

    public MyZhouxinAdapter(Context mContext, int layoutId, List<MyZhouxinBean.DataBean> list, int type) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(list);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Affects only rows bound after the call. Rows already on screen change when they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<MyZhouxinBean.DataBean> list) {
        mList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }


    @Override
    protected void convert(ViewHolder viewHolder, final MyZhouxinBean.DataBean item, final int position) {
        View rl_shenqing_fafang = viewHolder.getView(R.id.rl_shenqing_fafang);
        View rl_daishenqing = viewHolder.getView(R.id.rl_daishenqing);
        View ll_refuse = viewHolder.getView(R.id.ll_refuse);

        // All panels are hidden first so a recycled row shows only the panel its status turns on.
        // For example, type 2 leaves just ll_refuse visible. Types 1 and 3 show the same panel and
        // differ only in the label.
        rl_shenqing_fafang.setVisibility(View.GONE);
        rl_daishenqing.setVisibility(View.GONE);
        ll_refuse.setVisibility(View.GONE);

        String type_states = "";

        switch (type) {
            case 0:
                rl_daishenqing.setVisibility(View.VISIBLE);
                type_states = "待申请";
                break;
            case 1:
                rl_shenqing_fafang.setVisibility(View.VISIBLE);
                type_states = "已申请";
                break;
            case 2:
                ll_refuse.setVisibility(View.VISIBLE);
                type_states = "已拒绝";
                break;
            case 3:
                rl_shenqing_fafang.setVisibility(View.VISIBLE);
                type_states = "已发放";
                break;
        }

        viewHolder.setText(R.id.tv_type, type_states);
        viewHolder.setText(R.id.tv_title, item.getTitle());
        // Always two decimals. For example, 8 becomes ￥8.00.
        viewHolder.setText(R.id.tv_money_detail, "￥" + new DecimalFormat("0.00").format(item.getMony()));
        viewHolder.setText(R.id.tv_time, item.getDate());

        // position is captured when the row is bound, so the callback gets the index this row had
        // at that binding.
        viewHolder.getView(R.id.tv_shenqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickShenqing(position);
                }
            }
        });
    }
}
