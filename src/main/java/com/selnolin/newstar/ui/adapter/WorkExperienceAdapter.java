/*
 * Shows work-experience entries in a ListView, each row holding the company and a start-to-end
 * period, and opens AddExperienceActivity for an entry when its update area is tapped.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.WorkExperienceEntity;
import com.selnolin.newstar.ui.activity.my.AddExperienceActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkExperienceAdapter extends BaseAdapter {
    private Context mContext;
    private List<WorkExperienceEntity> list = new ArrayList<>();

    public WorkExperienceAdapter(Context mContext, List<WorkExperienceEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WorkExperienceEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up on every call; convertView is not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_experiece, parent, false);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvTime = (TextView) view.findViewById(R.id.tv_time);
        RelativeLayout mRlUpdate = (RelativeLayout) view.findViewById(R.id.rl_update);
        final WorkExperienceEntity entity = getItem(position);
        mTvTitle.setText(entity.getUECompany());
        // Start and end are joined with a dash exactly as the entity returns them, so 2019 and
        // 2021 give 2019-2021.
        mTvTime.setText(entity.getUEStart() + "-" + entity.getUEEnd());

        mRlUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped entry is passed as the data extra along with flag set to true, and
                // the activity is started from the adapter's context.
                Intent intent = new Intent(mContext, AddExperienceActivity.class);
                intent.putExtra("data", entity);
                intent.putExtra("flag", true);
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
