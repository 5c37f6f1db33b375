/*
 * Lists contact persons with their name and avatar and lets the user dial one. Tapping the call
 * icon opens a confirmation sheet that shows the phone number, and choosing its single call option
 * opens the system dialer with that number filled in. setData copies new entries into the backing
 * list and logs them; it sends no change notification.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.WorkGuWenEntity;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkInfoGuWenAdapter extends CommonAdapter<WorkGuWenEntity.DataBean> {
    private List<WorkGuWenEntity.DataBean> list = new ArrayList<>();

    public WorkInfoGuWenAdapter(Context context, List<WorkGuWenEntity.DataBean> datas) {
        super(context, R.layout.item_work_guwen, datas);
        this.mContext = context;
        list.clear();
        list.addAll(datas);
    }

    /**
     * The identity check stops a call that passes the backing list itself from clearing it before
     * the copy.
     */
    public void setData(List<WorkGuWenEntity.DataBean> list1) {
        this.list = list1;
        if (mDatas != list1) {
            mDatas.clear();
            mDatas.addAll(list1);
        }
        LogUtils.e("集合：" + list.toString());
    }


    @Override
    protected void convert(final ViewHolder holder, final WorkGuWenEntity.DataBean s, final int position) {
        holder.setText(R.id.tv_name, s.UName);
        GlideUtils.loadImageView(mContext, s.UHead, (ImageView) holder.getView(R.id.iv));
        // The listener captures this row's entry s and is set again on every bind, so a recycled
        // view dials the number of the row it was last bound to.
        holder.getView(R.id.iv_call).setOnClickListener(v -> {
            new AlertView("联系人", s.UTel, "取消", new String[]{"呼叫"}, null,
                    mContext, null, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position1) {
                    // The sheet has one extra button, so once cancel is filtered out, index 0 is
                    // the call option.
                    if (position1 != AlertView.CANCELPOSITION) {
                        switch (position1) {
                            case 0:
                                // ACTION_DIAL only fills in the dialer and places no call.
                                // NEW_TASK lets the start succeed when mContext is not an
                                // Activity.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s.UTel));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                }
            }).show();
        });
    }
}
