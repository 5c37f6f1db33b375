/*
 * A CommonAdapter that shows each string of its list as the text of tv_name in the given row
 * layout.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;

import com.selnolin.newstar.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends CommonAdapter<String> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public MessageAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Refills the inherited mDatas from data. The identity check avoids clearing mDatas when data
     * is that same list, which would lose every row. The caller must notify the view.
     */
    public void setData(List<String> data){
        this.mList = data;
        if (mDatas != data) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }


    @Override
    protected void convert(ViewHolder holder, String message, int position) {
        holder.setText(R.id.tv_name,message);
    }
}
