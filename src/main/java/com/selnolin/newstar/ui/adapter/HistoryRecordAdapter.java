package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.ViewCompanyBean;
import com.selnolin.newstar.utils.GlideUtils;

import java.util.List;

/**
 * 历史记录列表: companies that viewed the resume, with the view time.
 */
public class HistoryRecordAdapter extends BaseAdapter {

    private Context context;
    private List<ViewCompanyBean.ResultDataBean> list;

    public HistoryRecordAdapter(Context context, List<ViewCompanyBean.ResultDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ViewCompanyBean.ResultDataBean getItem(int i) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_history_record, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        ViewCompanyBean.ResultDataBean bean = getItem(i);
        GlideUtils.loadImageViewUser(context, bean.getCLogo(), vh.imgLogo);
        vh.tvName.setText(bean.getCName());
        vh.tvTime.setText(bean.getViewTime());
        return view;
    }

    class ViewHolder {
        private ImageView imgLogo;
        private TextView tvName;
        private TextView tvTime;

        public ViewHolder(View view) {
            imgLogo = (ImageView) view.findViewById(R.id.img_logo);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
