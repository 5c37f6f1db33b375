/*
 * Binds job-position rows for a RecyclerView list. Each row shows the company logo and name, the
 * position title, a view count, an HTML description, wage text, rewards for men and women, city
 * and district, and a row of tags. setData copies a new list into the adapter's backing list, and
 * convert fills one row from the single entry passed to it. setData sends no change notification,
 * so callers refresh the list afterwards.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.WorkEntity;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkInfoAdapter extends CommonAdapter<WorkEntity.DataBean.PositionListBean> {
    private List<WorkEntity.DataBean.PositionListBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Holds the tag layout of the row bound most recently; convert overwrites it for each row
     * before building that row's tag adapter.
     */
    TagFlowLayout mFlowLayout;

    public WorkInfoAdapter(Context context, int layoutId, List<WorkEntity.DataBean.PositionListBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        // mList holds a copy of the first list. convert receives its rows from the list given to
        // super, which setData refills.
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Replaces the rows shown. The identity check matters: if list1 is the backing list itself,
     * clearing it first would leave nothing to copy back and would empty the list.
     */
    public void setData(List<WorkEntity.DataBean.PositionListBean> list1) {
        this.mList = list1;
        if (mDatas != list1) {
            mDatas.clear();
            mDatas.addAll(list1);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final WorkEntity.DataBean.PositionListBean s, final int position) {
        ImageView iv_company = holder.getView(R.id.iv_company);
        GlideUtils.loadImageView(mContext, s.getCompanyLogo(), iv_company);
        holder.setText(R.id.tv_company_name, s.getCompanyName());
        holder.setText(R.id.tv_work_name, s.getPositionName());
        holder.setText(R.id.tv_zhaopin_name, s.getShortName());// 职位标签
        holder.setText(R.id.tv_look_num, "浏览量：" + s.Scan);
        TextView tv_work_info = holder.getView(R.id.tv_work_info);
        // The description is stored as HTML markup, so it is parsed into styled text rather than
        // shown raw.
        tv_work_info.setText(Html.fromHtml(s.getBasic_situation()));
        // An empty short name hides the label with INVISIBLE rather than GONE, so the label keeps
        // its space and the row layout does not shift.
        if (TextUtils.isEmpty(s.getShortName())) {
            holder.getView(R.id.tv_zhaopin_name).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_zhaopin_name).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_money, s.WageTypeDesc);
        holder.setText(R.id.tv_man_money, "男奖￥" + s.getReward_man());
        holder.setText(R.id.tv_woman_money, "女奖￥" + s.getReward_woman());
        // Example: city A with district B shows "A•B"; with an empty district only "A" is shown,
        // with no trailing separator.
        if (TextUtils.isEmpty(s.getPositionXian())) {
            holder.setText(R.id.tv_address, s.getPositionCity());
        } else {
            holder.setText(R.id.tv_address, s.getPositionCity() + "•" + s.getPositionXian());
        }

        mFlowLayout = holder.getView(R.id.flowLayout);

        // A reward of 0 removes that line with GONE, so a position with only a women's reward
        // shows just the women's line.
        if (TextUtils.isEmpty(String.valueOf(s.getReward_man())) || s.getReward_man() == 0) {
            holder.getView(R.id.tv_man_money).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_man_money).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(String.valueOf(s.getReward_woman())) || s.getReward_woman() == 0) {
            holder.getView(R.id.tv_woman_money).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_woman_money).setVisibility(View.VISIBLE);
        }

        final List<String> items = s.getTagList();
        // A null or empty tag list hides the whole flow layout. Otherwise a new adapter is built
        // for this row's tags, so a recycled row does not keep the tags of an earlier entry.
        if (items != null && items.size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            final TagAdapter<String> tagAdapter = new TagAdapter<String>(items) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    // Each tag inflates its own TextView. Passing false keeps inflate from
                    // attaching it, because the flow layout adds the views itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_tv_selected, mFlowLayout, false);
                    tv.setText(item);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
            mFlowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Marks the first tag as preselected, so with tags ["x","y"] the row draws "x" in the
            // selected style.
            tagAdapter.setSelected(0, items.get(0));

        } else {
            mFlowLayout.setVisibility(View.GONE);
        }


    }


}
