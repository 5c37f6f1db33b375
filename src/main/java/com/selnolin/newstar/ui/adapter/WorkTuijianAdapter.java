/*
 * Lists referred friends with their name, their phone number and a status label derived from a
 * numeric state code. The constructor also records a type string, which defaults to "0". setData
 * copies new entries into the backing list and sends no change notification.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.WorkTuijianEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkTuijianAdapter extends CommonAdapter<WorkTuijianEntity.DataBean> {
    private List<WorkTuijianEntity.DataBean> mList = new ArrayList<>();
    String type = "0";
    private Context mContext;
    public WorkTuijianAdapter(Context context, int layoutId, List<WorkTuijianEntity.DataBean> datas, String type1) {
        super(context, layoutId, datas);
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
        type = type1;
    }

    /**
     * The identity check keeps a call that passes the backing list itself from clearing it before
     * the copy.
     */
    public void setData(List<WorkTuijianEntity.DataBean> list1) {
        this.mList = list1;
        if (mDatas != list1) {
            mDatas.clear();
            mDatas.addAll(list1);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final WorkTuijianEntity.DataBean s, final int position) {
        holder.setText(R.id.tv_name, s.getName());
        holder.setText(R.id.tv_phone, s.getToTel());
        String tv_type = "";
        // Maps the state to a label: 1 is platform review, 0 and 3 both mean the friend has not
        // started the job, and 2 is success. Any other value, for example 4, leaves the label as
        // an empty string.
        switch (s.getStates()) {
            case 1:
                tv_type = "平台审核";
                break;
            case 0:
                tv_type = "好友未入职";
                break;
            case 3:
                tv_type = "好友未入职";
                break;
            case 2:
                tv_type = "推荐成功";
                break;
        }
        holder.setText(R.id.tv_type, tv_type);
    }
}
