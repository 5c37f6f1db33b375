/*
 * Binds reward-list rows in one of two modes chosen by adapter-wide fields set through
 * setAllStatus. When type is 2, each row shows a pair of 拒绝/同意 buttons and is filled from the UEB
 * fields. Any other type shows a single 申请 button and a status label driven by states, and the row
 * is filled from title, date and mony. Because type, states and status live on the adapter rather
 * than on each item, every row bound after a setAllStatus call shares one mode. Clicks go back
 * through OnClickViewListener, carrying either the row position or the item's UEB id plus a button
 * code.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MyJiangliBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyJIangliAdapter extends CommonAdapter<MyJiangliBean.DataBean> {
    private Context mContext;
    private List<MyJiangliBean.DataBean> mList = new ArrayList<>();

    OnClickViewListener onClickViewListener;

    /**
     * Row callbacks. onClickShenqing receives the row position and fires only outside mode 2.
     * onTwoButton receives the item's UEB id with 0 for tv_shenqing or 1 for tv_shenqing_1.
     */
    public interface OnClickViewListener {
        void onClickShenqing(int position);

        void onTwoButton(int sq_id, int type);
    }

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * type 2 selects the two-button mode. states picks the label and visible panel in the other
     * mode, where 0 to 3 are handled and any other value leaves the label empty. status -1 shows
     * the rl_daishenqing panel in mode 2.
     */
    int type = 0;
    private int states = 0;
    private int status = 1;

    public MyJIangliAdapter(Context mContext, int layoutId, List<MyJiangliBean.DataBean> list) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Only stores the three mode fields. Rows already on screen keep their old look until they are
     * bound again.
     */
    public void setAllStatus(int type, int states, int status) {
        this.type = type;
        this.states = states;
        this.status = status;
    }

    /**
     * The copy into rows happens before getDatas() is cleared. This way, if list is the same
     * object as getDatas(), clearing cannot empty the source before it is re-added.
     */
    public void setData(List<MyJiangliBean.DataBean> list) {
        mList = list;
        List<MyJiangliBean.DataBean> rows = new ArrayList<>(list);
        getDatas().clear();
        getDatas().addAll(rows);
    }


    @Override
    protected void convert(ViewHolder viewHolder, final MyJiangliBean.DataBean item, final int position) {
        View rl_shenqing_fafang = viewHolder.getView(R.id.rl_shenqing_fafang);
        RelativeLayout rl_daishenqing = viewHolder.getView(R.id.rl_daishenqing);
        TextView tv_shenqing = viewHolder.getView(R.id.tv_shenqing);
        TextView tv_shenqing_1 = viewHolder.getView(R.id.tv_shenqing_1);
        TextView tv_type = viewHolder.getView(R.id.tv_type);

        View ll_refuse = viewHolder.getView(R.id.ll_refuse);

        String title = "", date = "";
        double money = 0;
        String types = "";

        // The cast requires rl_daishenqing to sit inside a LinearLayout. These params belong to
        // the view, so margins set below persist on a recycled row until another binding changes
        // them.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_daishenqing.getLayoutParams();

        if (type == 2) {
            rl_shenqing_fafang.setVisibility(View.VISIBLE);
            ll_refuse.setVisibility(View.GONE);
            tv_shenqing.setBackgroundResource(R.drawable.bg_gray_bg_5);
            tv_type.setVisibility(View.GONE);
            tv_shenqing.setText("拒绝");
            tv_shenqing_1.setText("同意");

            title = item.getUEBCName();
            date = item.getUEBCreateTime();
            money = item.getAmount();

            // Only status -1 shows the panel and pulls it up with a negative top margin. For
            // example, -20 at density 3 gives (int)(-60 + 0.5), which is -59 px.
            if (status == -1) {
                rl_daishenqing.setVisibility(View.VISIBLE);
                tv_shenqing_1.setVisibility(View.VISIBLE);
                params.setMargins(0, dip2px(-20), 0, 0);
                rl_daishenqing.setLayoutParams(params);
            } else {
                rl_daishenqing.setVisibility(View.GONE);
            }

        } else {//奖励
            tv_shenqing.setBackgroundResource(R.drawable.bg_theme_5);
            tv_shenqing.setText("申请");
            tv_type.setVisibility(View.VISIBLE);

            // Two panels and the second button are hidden first, so each case only turns on what
            // it needs. rl_daishenqing is set only inside the switch, so an unmatched states value
            // keeps the visibility the recycled view already had.
            rl_shenqing_fafang.setVisibility(View.GONE);
            ll_refuse.setVisibility(View.GONE);
            tv_shenqing_1.setVisibility(View.GONE);

            switch (states) {
                case 0:
                    rl_daishenqing.setVisibility(View.VISIBLE);
                    ll_refuse.setVisibility(View.GONE);
                    types = "待申请";
                    break;
                case 1:
                    rl_shenqing_fafang.setVisibility(View.VISIBLE);
                    ll_refuse.setVisibility(View.GONE);
                    rl_daishenqing.setVisibility(View.GONE);
                    types = "已申请";
                    break;
                case 2:
                    ll_refuse.setVisibility(View.VISIBLE);
                    rl_daishenqing.setVisibility(View.GONE);
                    types = "已拒绝";
                    break;
                case 3:
                    rl_shenqing_fafang.setVisibility(View.VISIBLE);
                    ll_refuse.setVisibility(View.GONE);
                    rl_daishenqing.setVisibility(View.GONE);
                    types = "已发放";
                    break;
            }

            viewHolder.setText(R.id.tv_type, types);

            title = item.getTitle();
            date = item.getDate();
            money = item.getMony();

            // Resets the top margin to 10 dp, replacing the negative margin a row bound earlier in
            // mode 2 may still carry.
            params.setMargins(0, dip2px(10), 0, 0);
            rl_daishenqing.setLayoutParams(params);

        }

        viewHolder.setText(R.id.tv_title, title);
        // DecimalFormat "0.00" always shows two decimals. For example, 12.5 becomes ￥12.50 and 0
        // becomes ￥0.00.
        viewHolder.setText(R.id.tv_money_detail, "￥" + new DecimalFormat("0.00").format(money));
        viewHolder.setText(R.id.tv_time, date);

        // Listeners are set on every bind so the captured item and position match the data now
        // shown in this recycled row.
        viewHolder.getView(R.id.tv_shenqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    if(type == 2){
                        onClickViewListener.onTwoButton(item.getUEBId(),0);
                    }else{
                        onClickViewListener.onClickShenqing(position);
                    }
                }
            }
        });
        viewHolder.getView(R.id.tv_shenqing_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onTwoButton(item.getUEBId(),1);
                }
            }
        });
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast, which rounds positive results
     * to the nearest pixel. For example, 10 at density 2.75 gives (int)28.0, which is 28.
     */
    private int dip2px(float pxValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }
}
