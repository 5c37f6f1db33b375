/*
 * Binds community posts to RecyclerView cards showing the author's avatar, nickname and sex icon,
 * the text, either an image grid or a video cover, praise and comment counts, an optional delete
 * button and a nested comment list. Each tap is forwarded with the row position to an
 * OnClickViewListener, and the isDelete flag decides on every bind whether the delete button
 * shows. Rows are bound from the base CommonAdapter list, which setData refills in place, while
 * mList holds a separate reference.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.CommunityEntity;
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReyiEntityAdapter extends CommonAdapter<CommunityEntity.DataBean> {
    private Context mContext;
    /**
     * Starts as a private copy of the constructor's list, but setData replaces it with the
     * caller's own list.
     */
    private List<CommunityEntity.DataBean> mList = new ArrayList<>();
    OnClickViewListener onClickViewListener;
    /**
     * Read on each bind, so a change shows on rows as they are next bound.
     */
    boolean isDelete = false;

    public ReyiEntityAdapter(Context mContext, int layoutId, List<CommunityEntity.DataBean> mList) {
        super(mContext, layoutId, mList);
        this.mContext = mContext;
        this.mList.clear();
        this.mList.addAll(mList);
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * Refills the base adapter's list in place and does not notify the RecyclerView, so the caller
     * must request a redraw.
     */
    public void setData(List<CommunityEntity.DataBean> list) {
        List<CommunityEntity.DataBean> datas = getDatas();
        // If the caller passes back the base list itself, clearing it first would empty the source
        // before addAll copies it, so that case is skipped.
        if (datas != list) {
            datas.clear();
            datas.addAll(list);
        }
        this.mList = list;
    }

    @Override
    protected void convert(ViewHolder holder, final CommunityEntity.DataBean dataBean, final int position) {
        GlideUtils.loadImageViewUser(mContext, dataBean.getHead(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, dataBean.getNick());

        // Any value other than the two checked strings falls back to the man icon.
        String sex = dataBean.getSex();
        if (sex.equals("男")) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.man);
        } else if (sex.equals("女")) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.woman);
        } else {
            holder.setImageResource(R.id.iv_sex, R.mipmap.man);
        }

        holder.setText(R.id.tv_content, dataBean.getInfo());

        // A getIsVoide of 0 shows the image grid, hidden when there are no images, and hides the
        // video area; 1 does the reverse and loads the video cover.
        if (dataBean.getIsVoide() == 0) {
            holder.getView(R.id.rl_video).setVisibility(View.GONE);
            NineGridView nineGridView = (NineGridView) holder.getView(R.id.nineGrid);
            if (dataBean.getImgs().size() > 0) {
                initNineGridView(nineGridView, dataBean.getImgs());
                nineGridView.setVisibility(View.VISIBLE);
            } else {
                nineGridView.setVisibility(View.GONE);
            }
        } else if (dataBean.getIsVoide() == 1) {
            ((NineGridView) holder.getView(R.id.nineGrid)).setVisibility(View.GONE);
            holder.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            GlideUtils.loadImageViewBlack(mContext, dataBean.getP_Fengmian(), (ImageView) holder.getView(R.id.iv_video_fengmian));

        }

        holder.setText(R.id.tv_praise_count, dataBean.getPraise() + "");
        holder.setText(R.id.tv_comment_count, dataBean.getCommentCount() + "");
        int isPraise = dataBean.getIsPraise();
        // Not yet praised shows the outline icon and keeps the count clickable; already praised
        // shows the filled icon and disables the count so its listener is not called again.
        if (isPraise == 0) {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.dianzan_no);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
            // intrinsic size first; without this the icon would have zero size.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            ((TextView) holder.getView(R.id.tv_praise_count)).setCompoundDrawables(drawableLeft, null, null, null);
            ((TextView) holder.getView(R.id.tv_praise_count)).setEnabled(true);
        } else if (isPraise == 1) {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.dianzan);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            ((TextView) holder.getView(R.id.tv_praise_count)).setCompoundDrawables(drawableLeft, null, null, null);
            ((TextView) holder.getView(R.id.tv_praise_count)).setEnabled(false);

        }
        // Each click listener captures the position at bind time and is replaced on every bind, so
        // a recycled card reports its current row.
        holder.getView(R.id.tv_praise_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickPriase(position);
                }
            }
        });

        if (isDelete) {
            holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_delete).setVisibility(View.GONE);
        }
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickDelete(position);
                }
            }
        });

        holder.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickVideoPlay(position);
                }
            }
        });

        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickImage(position);
                }
            }
        });

        // A new layout manager and comment adapter are built on every bind, so the nested list
        // always shows the current post's comments.
        RecyclerView mRlvComment = (RecyclerView) holder.getView(R.id.rcl_comment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlvComment.setLayoutManager(layoutManager);
        List<GetCommentListBean> getCommentList = dataBean.getGetCommentList();
        // The comment block shows only when the post has comments, and the see-all link only when
        // there are more than three: four comments show both, three show only the block.
        if (getCommentList.size() > 0) {
            holder.getView(R.id.ll_comment).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_comment).setVisibility(View.GONE);
        }

        if (getCommentList.size() > 3) {
            ((TextView) holder.getView(R.id.tv_comment_all)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tv_comment_all)).setVisibility(View.GONE);
        }
        final CommentListAdapter commentAdapter = new CommentListAdapter(mContext, R.layout.item_comment_list, getCommentList);
        mRlvComment.setAdapter(commentAdapter);
    }

    /**
     * Each URL serves as both thumbnail and full image; a null list yields an empty grid.
     */
    private void initNineGridView(NineGridView nineGridView, List<String> imgs) {

        ArrayList<ImageInfo> imageInfo = new ArrayList<>();

        if (imgs != null) {
            for (String url : imgs) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
        }

        nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
    }

    /**
     * Every callback receives the adapter position of the tapped card.
     */
    public interface OnClickViewListener {
        void onClickPriase(int position);

        void onClickDelete(int position);

        void onClickVideoPlay(int position);

        void onClickImage(int position);
    }
}
