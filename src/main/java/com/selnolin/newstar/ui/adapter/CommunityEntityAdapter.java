/*
 * Binds community post rows: author, sex, text, either an image grid or a video cover, time,
 * praise and comment counts, a strip of likers, the praise state, and a nested list of comments
 * drawn by `CommentListAdapter`. Every tap, including taps inside the nested list, goes to one
 * `OnClickViewListener` tagged with the outer post position. Nested callbacks are translated into
 * the inner comment's uid and nick. `setData` replaces the items and calls `notifyDataSetChanged`.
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
import com.selnolin.newstar.bean.PraiseListBean;
import com.selnolin.newstar.ui.views.CircleImageView;
import com.selnolin.newstar.ui.views.LikesView;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommunityEntityAdapter extends CommonAdapter<CommunityEntity.DataBean> {

    private List<CommunityEntity.DataBean> mList = new ArrayList<>();

    /**
     * Hides the base class's context field. The constructor gives both the same context, since the
     * same object goes to `super`.
     */
    private Context mContext;

    public CommunityEntityAdapter(Context mContext, int layoutId, List<CommunityEntity.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Unlike the other adapters here, this one notifies, so callers need no extra refresh. The
     * `mDatas != list` guard prevents clearing the list before copying it into itself.
     */
    public void setData(List<CommunityEntity.DataBean> list){
        mList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final ViewHolder holder, final CommunityEntity.DataBean bean, final int position) {
        //头像
        GlideUtils.loadImageViewUser(mContext, bean.getHead(), ((CircleImageView) holder.getView(R.id.iv_head)));
        //名称
        holder.setText(R.id.tv_name, bean.getNick());
        //性别
        String sex = bean.getSex();
        if (sex.equals("男")) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.man);
        } else if (sex.equals("女")) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.woman);
        } else {
            holder.setImageResource(R.id.iv_sex, R.mipmap.man);
        }
        //内容
        holder.setText(R.id.tv_content, bean.getInfo());
        //创建九宫格
        if (bean.getIsVoide()==0){
            holder.getView(R.id.rl_video).setVisibility(View.GONE);
            NineGridView nineGridView = holder.getView(R.id.nineGrid);
            // `getImgs` must be non-null here because `size` is called before `initNineGridView`'s
            // null check; an empty list hides the grid.
            if(bean.getImgs().size()>0){
                initNineGridView(nineGridView, bean.getImgs());
                nineGridView.setVisibility(View.VISIBLE);
            }else {
                nineGridView.setVisibility(View.GONE);
            }
        }else if (bean.getIsVoide()==1){
            ((NineGridView)holder.getView(R.id.nineGrid)).setVisibility(View.GONE);
            holder.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            ImageView iv_fengmian=holder.getView(R.id.iv_video_fengmian);
            GlideUtils.loadImageViewBlack(mContext,bean.getP_Fengmian(),iv_fengmian);
        }
        //时间
        holder.setText(R.id.tv_time, bean.getDate());
        //点赞个数
        holder.setText(R.id.tv_praise_count, bean.getPraise()+"");
        //评论次数
        holder.setText(R.id.tv_comment_count, bean.getCommentCount() + "");
        //点赞
        LikesView likesView = holder.getView(R.id.likes);
        // The liker strip is shown only when the post has likers. A tap on any liker reports
        // `onClickImage` with the post position, not the tapped liker.
        if (bean.getPraiseList().isEmpty()) {
            likesView.setVisibility(View.GONE);
        } else {
            likesView.setVisibility(View.VISIBLE);
            likesView.setList(bean.getPraiseList());
            likesView.notifyDataSetChanged();
            likesView.setListener(new LikesView.onItemClickListener() {
                @Override
                public void onItemClick(PraiseListBean praiseBean) {
                    if (onClickViewListener != null) {
                        onClickViewListener.onClickImage(position);
                    }
                }
            });
        }

        //点赞状态
        int isPraise = bean.getIsPraise();
        // Only 0 and 1 are handled. For any other value the icon and enabled state stay as the
        // recycled row left them. 1 disables the count so it can't be liked twice through this
        // listener.
        if (isPraise==0){
            Drawable drawable_xingxing= mContext.getResources().getDrawable(R.mipmap.dianzan_no);
            // Bounds are required because `setCompoundDrawables`, unlike its intrinsic-bounds
            // variant, uses the drawable's current bounds.
            drawable_xingxing.setBounds(0, 0, drawable_xingxing.getIntrinsicWidth(),
                    drawable_xingxing.getIntrinsicHeight());
            ((TextView) holder.getView(R.id.tv_praise_count)).setCompoundDrawables(drawable_xingxing, null, null, null);
            ((TextView) holder.getView(R.id.tv_praise_count)).setEnabled(true);
        }else if (isPraise==1){
            Drawable drawable_xingxing= mContext.getResources().getDrawable(R.mipmap.dianzan);
            drawable_xingxing.setBounds(0, 0, drawable_xingxing.getIntrinsicWidth(),
                    drawable_xingxing.getIntrinsicHeight());
            ((TextView) holder.getView(R.id.tv_praise_count)).setCompoundDrawables(drawable_xingxing, null, null, null);
            ((TextView) holder.getView(R.id.tv_praise_count)).setEnabled(false);
        }
        holder.getView(R.id.tv_praise_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickPriase(position);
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

        // Avatar taps share `onClickImage` with liker taps, so the listener can't tell the two
        // apart.
        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickImage(position);
                }
            }
        });

        //点击评论
        holder.getView(R.id.tv_comment_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickComment(position);
                }
            }
        });

        //评论列表
        RecyclerView recyclerView = holder.getView(R.id.rcl_comment);
        // A fresh layout manager is built on every bind, because a recycled row's `RecyclerView`
        // may still hold one from an earlier post.
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // `getGetCommentList` must be non-null, since `size` is called on it and it is handed to
        // the nested adapter.
        final List<GetCommentListBean> communityEntityList=bean.getGetCommentList();
        if(communityEntityList.size()>0){
            holder.getView(R.id.ll_comment).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.ll_comment).setVisibility(View.GONE);
        }
        // The "view all" link depends on the server's `commentCount`, not on how many comments
        // came embedded. For example, `commentCount` 5 with 3 embedded shows it, and
        // `commentCount` 3 hides it.
        if (bean.getCommentCount() > 3) {
            ((TextView) holder.getView(R.id.tv_comment_all)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tv_comment_all)).setVisibility(View.GONE);
        }

        // A new nested adapter is created on every bind, so the embedded comments always match the
        // post now bound to this row.
        CommentListAdapter commentListAdapter=new CommentListAdapter(mContext,R.layout.item_comment_list,communityEntityList);
        recyclerView.setAdapter(commentListAdapter);
        commentListAdapter.setViewListener(new CommentListAdapter.OnClickViewListener() {
            @Override
            public void onClickVideoUserinfo(int p) {
                if (onClickViewListener != null) {
                    String uid= communityEntityList.get(p).getUid()+"";
                    String name=communityEntityList.get(p).getNick();
                    onClickViewListener.onClickChildUserInfo(uid,name,position);
                }
            }

            @Override
            public void onClickChildComment(int p) {
                if (onClickViewListener != null) {
                    String uid= communityEntityList.get(p).getUid()+"";
                    String name=communityEntityList.get(p).getNick();
                    onClickViewListener.onClickChildComment(uid,name,position);
                }
            }
        });

    }

    /**
     * Each URL serves as both thumbnail and full-size image. A null list yields an empty grid.
     */
    private void initNineGridView(NineGridView nineGridView, List<String> imageList) {
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        if (imageList != null) {
            for (String url : imageList) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
        }

        NineGridViewClickAdapter mAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
        nineGridView.setAdapter(mAdapter);
    }

    OnClickViewListener onClickViewListener;

    public void setViewListener(OnClickViewListener l) {
        this.onClickViewListener = l;
    }

    /**
     * Methods taking one int get the outer post position. The two child methods also carry the
     * tapped comment's uid and nick.
     */
    public interface OnClickViewListener {
        void onClickImage(int position);
        void onClickVideoPlay(int position);
        void onClickPriase(int position);
        void onClickComment(int p);
        void onClickChildComment(String uid,String name,int p);
        void onClickChildUserInfo(String uid,String name,int p);

    }
}
