/*
 * Lays out a contacts list in the indexed RecyclerView of the indexablerv library, with header
 * rows for index titles and contact rows showing avatar, nickname, sex icon and a checkbox. The
 * isCheckhow flag switches rows into a selection mode, and checkbox taps are handed, together with
 * the contact itself, to an OnClickViewListener.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.FriendsLaoxiangBean;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.utils.GlideUtils;

import me.yokeyword.indexablerv.IndexableAdapter;

public class TongxunluAdapter extends IndexableAdapter<FriendsLaoxiangBean.DataBean> {
    Context mcontex;
    private LayoutInflater mInflater;
    OnClickViewListener onClickViewListener;

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }


    /**
     * Read on every bind; after changing it, rows already on screen keep their old look until they
     * are bound again.
     */
    private boolean isCheckhow = false;

    public boolean isCheckhow() {
        return isCheckhow;
    }

    public void setCheckhow(boolean checkhow) {
        isCheckhow = checkhow;
    }

    public TongxunluAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mcontex = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_tongxunlu, null);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final FriendsLaoxiangBean.DataBean entity) {
        ContentVH vh = (ContentVH) holder;

        GlideUtils.loadImageViewUser(mcontex, entity.getHead(), vh.iv_image);
        vh.tv_name.setText(entity.getNick());

        String sex = entity.getSex();
        // Any sex value other than the two checked strings falls back to the man icon.
        if (sex.equals("男")) {
            vh.iv_sex.setImageResource(R.mipmap.man);
        } else if (sex.equals("女")) {
            vh.iv_sex.setImageResource(R.mipmap.woman);
        } else {
            vh.iv_sex.setImageResource(R.mipmap.man);
        }


        // In selection mode the row itself is disabled and the checkbox shown; otherwise the row
        // is enabled and the checkbox hidden.
        if (isCheckhow) {
            holder.itemView.setEnabled(false);
            vh.cb_notice.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setEnabled(true);
            vh.cb_notice.setVisibility(View.GONE);
        }

        // The box is reset from the entity on every bind, so a recycled row never keeps the
        // previous contact's tick.
        vh.cb_notice.setChecked(entity.isCheck());

        // The adapter never writes the tick back to the entity; the listener gets the box and the
        // entity and must store the state, or the next bind resets it.
        vh.cb_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onCbClick((CheckBox) view,entity);
                }
            }
        });



    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView iv_image;
        ImageView iv_sex;
        CheckBox cb_notice;

        public ContentVH(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_image = (CircleImageView) itemView.findViewById(R.id.iv_image);
            iv_sex = (ImageView) itemView.findViewById(R.id.iv_sex);
            cb_notice = (CheckBox) itemView.findViewById(R.id.cb_notice);
        }
    }

    public interface OnClickViewListener {
        /**
         * Receives the clicked checkbox, whose checked state has already toggled by the time
         * onClick runs, and the contact bound to that row.
         */
        void onCbClick(CheckBox checkBox, FriendsLaoxiangBean.DataBean entity);
    }
}
