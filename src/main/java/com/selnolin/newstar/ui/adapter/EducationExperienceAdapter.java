/*
 * Binds a list of resume education entries to ListView rows, each showing school, major and a
 * start-to-end period, plus an edit icon that passes the row position to an optional
 * EducationOnItemClick callback. getView reuses row views through a ViewHolder stored in the
 * view's tag, so the view lookups run only when a row is first inflated. The adapter holds the
 * caller's list by reference, so changes to it appear only after the host refreshes the adapter.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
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

public class EducationExperienceAdapter extends BaseAdapter {
    /**
     * Optional callback. The row listener reads this field at click time, so it can be set or
     * replaced after rows are bound; while it is null, edit taps do nothing.
     */
    private EducationOnItemClick click;
    public void setEducationOnItemClick(EducationOnItemClick click ){
        this.click = click;
    }
    private List<MyResumeBean.ResultDataBean.EducationsBean> list;
    private Context context;
    /**
     * The list must not be null, because getCount and getItem read it directly on every call.
     */
    public EducationExperienceAdapter(Context context, List<MyResumeBean.ResultDataBean.EducationsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyResumeBean.ResultDataBean.EducationsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resume_education_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyResumeBean.ResultDataBean.EducationsBean educationsBean = this.getItem(position);
        holder.tvUniversity.setText(educationsBean.getSchool());
        holder.tvProfession.setText(educationsBean.getMajor());
        // The period is the two formatted dates joined by a single hyphen, start first.
        holder.tvTime.setText(CommonUtil.getStringYearMonth(educationsBean.getStart()) + "-" + CommonUtil.getStringYearMonth(educationsBean.getEnd()));
        // A fresh listener is attached on every bind, replacing the one left from the view's
        // previous row, so a recycled row reports its current position.
        holder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click!=null){
                    click.onEducationEdit(position);
                }
            }
        });
        // Both branches must be set because a recycled view may carry the other state; INVISIBLE
        // hides the top view on the first row but keeps its space.
        holder.vTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        private View vTop;
        private ImageView imgEdit;
        private TextView tvUniversity;
        private TextView tvProfession;
        private TextView tvTime;

        public ViewHolder(View rootView) {
            this.vTop = rootView.findViewById(R.id.v_top);
            this.imgEdit = (ImageView) rootView.findViewById(R.id.img_edit);
            this.tvUniversity = (TextView) rootView.findViewById(R.id.tv_university);
            this.tvProfession = (TextView) rootView.findViewById(R.id.tv_profession);
            this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        }

    }

    public interface EducationOnItemClick{
        void onEducationEdit(int position);
    }
}
