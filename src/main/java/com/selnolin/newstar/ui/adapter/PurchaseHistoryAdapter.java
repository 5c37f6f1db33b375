/*
 * Supplies purchase records to an AdapterView, one row per record showing the formatted purchase
 * time, company name and price followed by 元. getView reuses convertView when one is passed in,
 * and caches the three TextViews in a ViewHolder stored as the view's tag. As a result,
 * findViewById runs only when a row is first inflated.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.PurchaseHistoryBean;
import com.selnolin.newstar.utils.CommonUtil;

import java.util.List;

public class PurchaseHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference rather than copied, so the caller's later changes to this list are what
     * getCount and getItem read. If the list is null, getCount throws.
     */
    private List<PurchaseHistoryBean.ResultDataBean> purchaseHistoryBeanList;

    public PurchaseHistoryAdapter(Context context, List<PurchaseHistoryBean.ResultDataBean> purchaseHistoryBeanList){
        this.context = context;
        this.purchaseHistoryBeanList = purchaseHistoryBeanList;
    }

    @Override
    public int getCount() {
        return purchaseHistoryBeanList.size();
    }

    @Override
    public PurchaseHistoryBean.ResultDataBean getItem(int i) {
        return purchaseHistoryBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it identifies a slot rather than a particular record.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // Recycling depends on every convertView having come from this method, because only those
        // carry a ViewHolder tag.
        if (convertView == null){

            // Passing the parent with attachToRoot false lets the row's layout params be resolved
            // against the parent, while the AdapterView still adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_history, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        PurchaseHistoryBean.ResultDataBean purchaseHistoryBean = getItem(i);
        // The raw purchase time is turned into a date string by CommonUtil before display.
        holder.tvDate.setText(CommonUtil.getStringYearMonthDayX(purchaseHistoryBean.getPurchaseTime()));
        holder.tvCompanyName.setText(purchaseHistoryBean.getCName());
        holder.tvAmount.setText(purchaseHistoryBean.getPurchasePrice()+"元");
        return convertView;
    }

    class ViewHolder {

        private TextView tvDate;
        private TextView tvCompanyName;
        private TextView tvAmount;

        public ViewHolder(View convertView){
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
        }

    }
}
