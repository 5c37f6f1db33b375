package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.WorkTuijianEntity;

import java.util.List;

/**
 * 推荐有奖列表: invited friends with phone and state (0、3：好友未入职 1：平台审核 2：推荐成功).
 */
public class RecommendedPrizesAdapter extends BaseAdapter {

    private Context context;
    private List<WorkTuijianEntity.DataBean> list;

    public RecommendedPrizesAdapter(Context context, List<WorkTuijianEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WorkTuijianEntity.DataBean getItem(int i) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_recommended_prizes, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        WorkTuijianEntity.DataBean bean = getItem(i);
        vh.tvName.setText(bean.getName());
        vh.tvPhone.setText(bean.getToTel());
        String type = "";
        switch (bean.getStates()) {
            case 0:
            case 3:
                type = "好友未入职";
                break;
            case 1:
                type = "平台审核";
                break;
            case 2:
                type = "推荐成功";
                break;
        }
        vh.tvType.setText(type);
        return view;
    }

    class ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvType;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvType = (TextView) view.findViewById(R.id.tv_type);
        }
    }
}
