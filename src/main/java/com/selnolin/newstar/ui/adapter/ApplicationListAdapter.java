/*
 * Fills a ListView with pending application rows showing a formatted purchase date, company name
 * and price followed by "元". Each row has an accept view and a reject view that report the row's
 * id and position to an optional callback. The adapter keeps the caller's list itself, so getCount
 * and getItem read it live, and changes appear after notifyDataSetChanged.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.WaitAgreeBean;
import com.selnolin.newstar.utils.CommonUtil;

import java.util.List;

/**
 * 申请列表
 */
public class ApplicationListAdapter extends BaseAdapter {

    private Context context;
    private List<WaitAgreeBean.ResultDataBean> list;
    private ApplicationListCallback callback;

    public void setApplicationListCallback(ApplicationListCallback callback) {
        this.callback = callback;
    }

    public ApplicationListAdapter(Context context, List<WaitAgreeBean.ResultDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, because its size is read on every
        // call.
        return list.size();
    }

    @Override
    public WaitAgreeBean.ResultDataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id, so ids are not stable when rows move.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle, and its holder is stored in
        // the view's tag for reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_application_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final WaitAgreeBean.ResultDataBean bean = getItem(i);
        // The purchase time is shown through CommonUtil.getStringYearMonthDayX rather than as its
        // raw value.
        holder.tvDate.setText(CommonUtil.getStringYearMonthDayX(bean.getBuyTime()));
        holder.tvCompanyName.setText(bean.getCName());
        holder.tvAmount.setText(bean.getBPrice() + "元");
        // The listeners are set again on every bind, so a recycled view reports the current row's
        // bean and position instead of those of the row it last showed.
        holder.tvStatusOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Accepting sends applyType 1 and rejecting sends 0 (below), both with the
                    // bean's BId and the row index.
                    callback.onStatus(bean.getBId(), i, 1);
                }
            }
        });
        holder.tvStatusNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onStatus(bean.getBId(), i, 0);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        private TextView tvDate, tvCompanyName, tvAmount, tvStatusOK, tvStatusNO;

        ViewHolder(View view) {
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
            tvAmount = (TextView) view.findViewById(R.id.tv_amount);
            tvStatusOK = (TextView) view.findViewById(R.id.tv_status_ok);
            tvStatusNO = (TextView) view.findViewById(R.id.tv_status_no);
        }
    }

    /**
     * bId identifies the application, pos is the list index for updating the row, and applyType is
     * 1 for accept or 0 for reject.
     */
    public interface ApplicationListCallback {
        void onStatus(int bId, int pos, int applyType);
    }

}
