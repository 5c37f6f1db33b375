/*
 * Shows a list of interview entries, one text line per entry holding its interview date. setData
 * replaces the rows by copying into the adapter's backing list and logs the new list; callers must
 * notify the RecyclerView afterwards.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.WorkDetailsEntity;
import com.selnolin.newstar.utils.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkInifoInterviewsAdapter extends CommonAdapter<WorkDetailsEntity.DataBean.InterviewBean> {
    private List<WorkDetailsEntity.DataBean.InterviewBean> areaList = new ArrayList<>();

    public WorkInifoInterviewsAdapter(Context context, int layoutId, List<WorkDetailsEntity.DataBean.InterviewBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        // areaList is a copy. Rows are bound from the list given to super, which setData refills
        // after it replaces and logs areaList.
        areaList.clear();
        areaList.addAll(datas);
    }

    /**
     * If list is the backing list itself the copy is skipped, because clearing first would empty
     * both.
     */
    public void setData(List<WorkDetailsEntity.DataBean.InterviewBean> list) {
        this.areaList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        LogUtils.e("集合：" + areaList.toString());
    }

    @Override
    protected void convert(final ViewHolder holder, final WorkDetailsEntity.DataBean.InterviewBean s, final int position) {
        holder.setText(R.id.tv_text, s.getInterviewDate());// 时间

    }
}
