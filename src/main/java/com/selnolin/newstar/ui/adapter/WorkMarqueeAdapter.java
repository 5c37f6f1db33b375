/*
 * Feeds plain strings to a list and binds each string as the title text of its row. setData
 * refreshes the backing list by copying and sends no change notification, so callers notify
 * afterwards.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkMarqueeAdapter extends CommonAdapter<String> {
    private List<String> mList = new ArrayList<>();
    private Context mContext;

    public WorkMarqueeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        // mList is a copy. Rows come from the list given to super, which setData refills.
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Skips the copy when given the backing list itself, which clearing would otherwise empty.
     */
    public void setData(List<String> list1) {
        this.mList = list1;
        if (mDatas != list1) {
            mDatas.clear();
            mDatas.addAll(list1);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final String s, final int position) {

        holder.setText(R.id.marquee_title, s);

    }

}
