package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.ResumeBagBean;

import java.util.List;

/**
 * 我的钱包列表: companies that bought the resume, with the share price and time.
 */
public class MyPurseAdapter extends BaseAdapter {

    private Context context;
    private List<ResumeBagBean.ResultDataBean.DetailsBean> list;

    public MyPurseAdapter(Context context, List<ResumeBagBean.ResultDataBean.DetailsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ResumeBagBean.ResultDataBean.DetailsBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_purse, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        ResumeBagBean.ResultDataBean.DetailsBean bean = getItem(i);
        vh.tvName.setText(bean.getCName());
        vh.tvTime.setText(bean.getShareTime());
        vh.tvMoney.setText("+" + String.format("%.2f", bean.getSharePrice()));
        return view;
    }

    class ViewHolder {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvMoney;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
