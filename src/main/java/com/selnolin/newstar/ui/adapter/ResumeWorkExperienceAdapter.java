/*
 * Binds a résumé's work-experience entries to ListView rows, each showing department and company,
 * a start-to-end period and an edit icon. The caller's list is kept by reference and read through
 * getCount and getItem, and edit taps go to an optional WorkOnItemClick set with
 * setWorkOnItemClick.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MyResumeBean;
import com.selnolin.newstar.utils.CommonUtil;

import java.util.List;

public class ResumeWorkExperienceAdapter extends BaseAdapter {
    private Context context;
    private List<MyResumeBean.ResultDataBean.ExperiencesBean> list;
    /**
     * Optional; while null, taps on the edit icon do nothing.
     */
    private WorkOnItemClick click;

    public void setWorkOnItemClick(WorkOnItemClick click) {
        this.click = click;
    }

    public ResumeWorkExperienceAdapter(Context context, List<MyResumeBean.ResultDataBean.ExperiencesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyResumeBean.ResultDataBean.ExperiencesBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // A row is inflated only when ListView passes no view; its ViewHolder rides in the tag so
        // later binds skip the findViewById lookups.
        ViewHolder viewHolder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_resume_work_list, parent, false);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        final MyResumeBean.ResultDataBean.ExperiencesBean data = getItem(position);
        String department = data.getDepartment();
        String company = data.getCompany();
        // The bar is added only when a department is present, so department Sales and company Acme
        // give Sales|Acme, while an empty department gives just Acme.
        viewHolder.tvWork.setText((TextUtils.isEmpty(department) ? "" : department + "|") + company);
        String start = CommonUtil.getStringYearMonth(data.getStart());
        String end = CommonUtil.getStringYearMonth(data.getEnd());
        viewHolder.tvWorkTime.setText(start + "-" + end);

        // A new listener is set on every bind so a recycled row reports its current position.
        viewHolder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    click.onWrokEdit(position);
                }
            }
        });
        // Only the first row hides the top divider; INVISIBLE rather than GONE keeps its space so
        // every row keeps the same height.
        viewHolder.vTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        return v;
    }

    class ViewHolder {
        private View vTop;
        private ImageView imgEdit;
        private TextView tvWork;
        private TextView tvWorkTime;

        public ViewHolder(View view) {

            vTop = view.findViewById(R.id.v_top);
            imgEdit = (ImageView) view.findViewById(R.id.img_edit);
            tvWork = (TextView) view.findViewById(R.id.tv_work);
            tvWorkTime = (TextView) view.findViewById(R.id.tv_work_time);

        }
    }

    public interface WorkOnItemClick {
        void onWrokEdit(int position);
    }
}
