/*
 * Binds order rows showing the order number, a status label and the one action button that status
 * allows, plus product image, title, unit points, count and total points. All four buttons are
 * hidden first, then status codes 1 to 4 each reveal one of them. Each button reports the row
 * position through its matching OnClickViewListener method. setData refreshes the drawn list in
 * place from the caller's list.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.OrderBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends CommonAdapter<OrderBean.DataBean> {
    private Context mContext;
    private List<OrderBean.DataBean> mList = new ArrayList<>();
    int type = 1;

    OnClickViewListener onClickViewListener;

    public interface OnClickViewListener {
        void onClickFahuo(int position);//发货

        void onClickShouhuo(int position);//收货

        void onClickPingjia(int position);//评价

        void onClickDelete(int position);//删除
    }

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public OrderAdapter(Context mContext, int layoutId, List<OrderBean.DataBean> list, int type) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(list);
        this.type = type;
    }

    /**
     * Uses getDatas() so the copy lands in the list the adapter draws from. The identity check
     * keeps the clear from wiping the source when both are the same list.
     */
    public void setData(List<OrderBean.DataBean> list) {
        mList = list;
        List<OrderBean.DataBean> datas = getDatas();
        if (datas != list) {
            datas.clear();
            datas.addAll(list);
        }
    }


    @Override
    protected void convert(ViewHolder viewHolder, final OrderBean.DataBean item, final int position) {
        TextView tv_fahuo = viewHolder.getView(R.id.tv_fahuo);
        TextView tv_shouhuo = viewHolder.getView(R.id.tv_shouhuo);
        TextView tv_pingjia = viewHolder.getView(R.id.tv_pingjia);
        TextView tv_delete = viewHolder.getView(R.id.tv_delete);

        // Resets every button so a recycled row never keeps a previous order's action. A status
        // outside 1 to 4 shows no button and an empty label.
        tv_fahuo.setVisibility(View.GONE);
        tv_shouhuo.setVisibility(View.GONE);
        tv_pingjia.setVisibility(View.GONE);
        tv_delete.setVisibility(View.GONE);

        viewHolder.setText(R.id.tv_order_encoding, "订单编号  " + item.getOrder_num());

        String type_states = "";

        switch (item.getStates()) {
            case 1:
                tv_fahuo.setVisibility(View.VISIBLE);
                type_states = "待发货";
                // The reminder button stays usable only while remindFaHuo is 0. Any other value
                // disables it and shows 已提醒. setEnabled is set in both branches because a recycled
                // row may arrive disabled.
                if(item.getRemindFaHuo() == 0){
                    viewHolder.setText(R.id.tv_fahuo,"提醒发货");
                    viewHolder.getView(R.id.tv_fahuo).setEnabled(true);
                }else{
                    viewHolder.setText(R.id.tv_fahuo,"已提醒");
                    viewHolder.getView(R.id.tv_fahuo).setEnabled(false);
                }
                break;
            case 2:
                tv_shouhuo.setVisibility(View.VISIBLE);
                type_states = "待收货";
                break;
            case 3:
                tv_pingjia.setVisibility(View.VISIBLE);
                type_states = "待评价";
                break;
            case 4:
                tv_delete.setVisibility(View.VISIBLE);
                type_states = "已完成";
                break;
        }


        viewHolder.setText(R.id.tv_order_type, type_states);


        GlideUtils.loadImageView(mContext, item.getLogo(), (ImageView) viewHolder.getView(R.id.iv_logo));
        viewHolder.setText(R.id.tv_mall_name, item.getP_title());
        viewHolder.setText(R.id.tv_mall_integral, item.getJifen() + "积分");
        viewHolder.setText(R.id.tv_count, "x" + item.getCount());

        // The count appears twice in the row: as "x" plus the count above, and as the bare number
        // here.
        viewHolder.setText(R.id.tv_mall_count, item.getCount() + "");
        // Total points are unit points times count. For example, 150 and 3 give 450积分.
        viewHolder.setText(R.id.tv_all_integral, (item.getJifen() * item.getCount()) + "积分");

        // All four listeners are bound on every row, but only the visible button can be tapped,
        // and the fahuo button also has to be enabled. With no listener set, taps do nothing.
        viewHolder.getView(R.id.tv_fahuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickFahuo(position);
                }
            }
        });

        viewHolder.getView(R.id.tv_shouhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickShouhuo(position);
                }
            }
        });

        viewHolder.getView(R.id.tv_pingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickPingjia(position);
                }
            }
        });

        viewHolder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickDelete(position);
                }
            }
        });
    }
}
