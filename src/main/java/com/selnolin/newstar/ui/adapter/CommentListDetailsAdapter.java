/*
 * Binds comment rows that show avatar, nick, sex icon, content and a praise count. The praise
 * count doubles as a like button: its left icon and enabled state follow `isPraise`, and the whole
 * count is hidden when `type` is 0. Taps on the count report the row position through
 * `OnClickViewListener`. `setData` refills the bound list without notifying, so the caller must
 * trigger a refresh.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.selnolin.newstar.utils.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentListDetailsAdapter extends CommonAdapter<GetCommentListBean> {

    private List<GetCommentListBean> mList = new ArrayList<>();

    public CommentListDetailsAdapter(Context mContext, int layoutId, List<GetCommentListBean> data) {
        super(mContext, layoutId, data);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(data);
    }

    /**
     * Any value other than 0 shows the count. It is read at bind time, so a change affects only
     * rows bound afterwards.
     */
    int type = 0;//0时隐藏点赞个数

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The `mDatas != list` guard avoids clearing the base list before copying it into itself. No
     * notify is sent here.
     */
    public void setData(List<GetCommentListBean> list) {
        mList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        LogUtils.e("集合：" + mList.toString());
    }

    @Override
    protected void convert(final ViewHolder holder, GetCommentListBean bean, final int position) {
        //头像
        GlideUtils.loadImageViewUser(mContext, bean.getHead(), ((ImageView) holder.getView(R.id.iv_head)));
        //名称
        holder.setText(R.id.tv_name, bean.getNick());
        //性别
        String sex = bean.getSex();
        // `sex` must be non-null because `equals` is called on it. Any value other than "男" or "女"
        // falls back to the man icon.
        if (sex.equals("男")) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.man);
        } else if (sex.equals("女")) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.woman);
        } else {
            holder.setImageResource(R.id.iv_sex, R.mipmap.man);
        }
        //评论内容
        holder.setText(R.id.tv_content, bean.getInfo());
        //点赞个数
        holder.setText(R.id.tv_praise_count, ""+bean.getPraise());
        // With `isPraise` 0 the count shows the un-liked icon and stays enabled. Any other value
        // shows the liked icon and disables the view, so its click listener no longer fires.
        if (bean.getIsPraise()==0){
            Drawable drawable_xingxing= mContext.getResources().getDrawable(R.mipmap.dianzan_no);
            // `setCompoundDrawables` draws using the drawable's own bounds. Without `setBounds`
            // the icon would have zero size and not appear.
            drawable_xingxing.setBounds(0, 0, drawable_xingxing.getIntrinsicWidth(),
                    drawable_xingxing.getIntrinsicHeight());
            ((TextView) holder.getView(R.id.tv_praise_count)).setCompoundDrawables(drawable_xingxing, null, null, null);
            ((TextView) holder.getView(R.id.tv_praise_count)).setEnabled(true);
        }else {
            Drawable drawable_xingxing= mContext.getResources().getDrawable(R.mipmap.dianzan);
            drawable_xingxing.setBounds(0, 0, drawable_xingxing.getIntrinsicWidth(),
                    drawable_xingxing.getIntrinsicHeight());
            ((TextView) holder.getView(R.id.tv_praise_count)).setCompoundDrawables(drawable_xingxing, null, null, null);
            ((TextView) holder.getView(R.id.tv_praise_count)).setEnabled(false);
        }

        if (type==0){
            holder.getView(R.id.tv_praise_count).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.tv_praise_count).setVisibility(View.VISIBLE);
        }

        // Re-bound on every `convert`, so the captured position always matches the row currently
        // shown.
        holder.getView(R.id.tv_praise_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickpriase(position);
                }
            }
        });
    }

    OnClickViewListener onClickViewListener;

    public void setViewListener(OnClickViewListener l) {
        this.onClickViewListener = l;
    }

    public interface OnClickViewListener {
        void onClickpriase(int position);
    }

}
