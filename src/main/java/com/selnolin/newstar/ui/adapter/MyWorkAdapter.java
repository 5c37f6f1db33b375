/*
 * Binds job-posting rows showing company logo and name, position, wage range, location and the
 * item's tags in a flow layout. The per-gender reward labels appear only when their value is
 * nonzero. setData copies a new list into mDatas in place, and each bind sets or clears the tag
 * views so recycled rows never keep another posting's tags.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MyWorkBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyWorkAdapter extends CommonAdapter<MyWorkBean.DataBean> {
    private Context mContext;
    private List<MyWorkBean.DataBean> mList = new ArrayList<>();
    int type = 1;
    TagFlowLayout mFlowLayout;

    public MyWorkAdapter(Context mContext, int layoutId, List<MyWorkBean.DataBean> list, int type) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(list);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Skips the copy when list is already mDatas, because clearing first would empty both.
     */
    public void setData(List<MyWorkBean.DataBean> list) {
        mList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }


    @Override
    protected void convert(ViewHolder viewHolder, final MyWorkBean.DataBean item, final int position) {
        GlideUtils.loadImageView(mContext, item.getCompanyLogo(), (ImageView) viewHolder.getView(R.id.iv_company));
        viewHolder.setText(R.id.tv_company_name, item.getCompanyName());
        viewHolder.setText(R.id.tv_work_name, item.getPositionName());
        // Joins the minimum and maximum with a tilde. For example, 3000 and 5000 give 3000~5000元.
        viewHolder.setText(R.id.tv_money, item.getMin_wage() + "~" + item.getMax_wage() + "元");
        viewHolder.setText(R.id.tv_man_money, "男奖" + item.getReward_man());
        viewHolder.setText(R.id.tv_woman_money, "女奖" + item.getReward_woman());
        // The label stays visible only for a nonzero man reward. The else branch is needed so a
        // recycled row that showed a reward hides it again.
        if (!TextUtils.isEmpty(String.valueOf(item.getReward_man())) && item.getReward_man() != 0) {
            viewHolder.getView(R.id.tv_man_money).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.tv_man_money).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(item.getReward_woman())) && item.getReward_woman() != 0) {
            viewHolder.getView(R.id.tv_woman_money).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.tv_woman_money).setVisibility(View.GONE);
        }

        viewHolder.setText(R.id.tv_address, item.getPositionCity() + "•" + item.getPositionXian());

        // Kept in a field so the anonymous TagAdapter below can use it as the parent when
        // inflating tag views.
        mFlowLayout = (TagFlowLayout) viewHolder.getView(R.id.flowLayout);

        final List<String> mVals = item.getTagList();

        if (mVals != null && mVals.size() > 0) {

            // Each tag is inflated from item_flow_tv_selected without being attached, leaving the
            // TagFlowLayout to add and place it.
            TagAdapter<String> mAdapter = new TagAdapter<String>(mVals) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView view = (TextView) mInflater.inflate(R.layout.item_flow_tv_selected, mFlowLayout, false);
                    view.setText(o);
                    return view;
                }
            };

            mFlowLayout.setAdapter(mAdapter);
            mFlowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Marks the first tag as selected. The size check above guarantees get(0) has an
            // element.
            mAdapter.setSelected(0, mVals.get(0));
        } else {
            // With no tags, the views left from the previously bound item are removed.
            mFlowLayout.removeAllViews();
        }


    }
}
