/*
 * Binds WorkMijiEntity.DataBean items as rows with an image, title, description, and view, like
 * and comment counts. convert also picks the like icon from getIsPraise() and enables or disables
 * the like count to match. A tap on the like count only reports the row's position to an optional
 * OnClickViewListener; the adapter changes nothing itself.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.WorkMijiEntity;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MiJiAdapter extends CommonAdapter<WorkMijiEntity.DataBean> {

    private Context mContext;
    private List<WorkMijiEntity.DataBean> mList = new ArrayList<>();

    public MiJiAdapter(Context context, int layoutId, List<WorkMijiEntity.DataBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
    }

    OnClickViewListener onClickViewListener;

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * Copying data into rows first lets the clear work even when data is the same list as
     * getDatas(). Without the copy, clearing would empty the source before addAll. The view is not
     * notified here.
     */
    public void setData(List<WorkMijiEntity.DataBean> data){
        this.mList = data;
        List<WorkMijiEntity.DataBean> rows = new ArrayList<>(data);
        getDatas().clear();
        getDatas().addAll(rows);
    }

    @Override
    protected void convert(ViewHolder holder, WorkMijiEntity.DataBean workMijiEntity, final int position) {
        GlideUtils.loadImageView(mContext, workMijiEntity.getImg(), (ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title, workMijiEntity.getTitle());
        holder.setText(R.id.tv_content,workMijiEntity.getDescribe());
        // Adding "" converts each count to a String for setText, so a count of 0 shows as "0".
        holder.setText(R.id.tv_look_count, workMijiEntity.getLooksCount() + "");
        holder.setText(R.id.tv_zan_count, workMijiEntity.getPraise() + "");
        holder.setText(R.id.tv_pinglun_count, workMijiEntity.getCommentCount() + "");

        int isPraise=workMijiEntity.getIsPraise();
        // A value of 0 shows the dianzan_no icon and keeps the count enabled. A value of 1 shows
        // dianzan and disables the count; a disabled view performs no click, so an already-liked
        // row cannot fire the listener.
        if (isPraise==0){
            Drawable drawable =mContext.getResources().getDrawable(R.mipmap.dianzan_no);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first; with empty bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((TextView)holder.getView(R.id.tv_zan_count)).setCompoundDrawables(drawable,null,null,null);
            ((TextView)holder.getView(R.id.tv_zan_count)).setEnabled(true);
        }else if (isPraise==1){
            Drawable drawable =mContext.getResources().getDrawable(R.mipmap.dianzan);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((TextView)holder.getView(R.id.tv_zan_count)).setCompoundDrawables(drawable,null,null,null);
            ((TextView)holder.getView(R.id.tv_zan_count)).setEnabled(false);
        }
        // A new listener is set on every bind, and it captures the position this row was bound at.
        holder.getView(R.id.tv_zan_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickPriase(position);
                }
            }
        });

    }


    /**
     * Receives the adapter position of the row whose like count was tapped.
     */
    public interface OnClickViewListener {
        void onClickPriase(int position);
    }
}
