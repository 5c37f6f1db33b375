/*
 * Binds topic posts to RecyclerView rows through the CommonAdapter base: author avatar, nickname
 * and sex icon, text, view/praise/comment counts, either an image grid or a video cover, a praise
 * toggle, and a nested list of comments. Taps on praise, video and avatar are forwarded as row
 * positions to an optional OnClickViewListener, which the host uses to act on the item. Each bind
 * builds a new layout manager and CommentListAdapter for the nested comment list. setData refills
 * the base list that convert reads and also keeps a reference in mList.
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
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.bean.HuatiDetailsListEntity;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HuatiDetailsListAdapter extends CommonAdapter<HuatiDetailsListEntity.DataBean.ListBean> {

    /**
     * Optional; each click handler checks it at tap time, so it can be set after binding.
     */
    OnClickViewListener onClickViewListener;
    private List<HuatiDetailsListEntity.DataBean.ListBean> mList = new ArrayList<>();
    private Context mContext;

    public HuatiDetailsListAdapter(Context mContext, int layoutId, List<HuatiDetailsListEntity.DataBean.ListBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public void setData(List<HuatiDetailsListEntity.DataBean.ListBean> mList) {
        this.mList = mList;
        // The identity check avoids clearing the source list when the caller passes mDatas itself.
        if (mDatas != mList) {
            mDatas.clear();
            mDatas.addAll(mList);
        }
    }

    @Override
    protected void convert(ViewHolder holder, HuatiDetailsListEntity.DataBean.ListBean bean, final int position) {

        GlideUtils.loadImageViewUser(mContext, bean.getHead(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, bean.getNick());
        // sex must not be null; any value other than the two matched strings gets the same icon as
        // the first branch.
        String sexy = bean.getSex();
        if (sexy.equals("男")) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.man);
        } else if (sexy.equals("女")) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.woman);
        } else {
            holder.setImageResource(R.id.iv_sex, R.mipmap.man);
        }

        holder.setText(R.id.tv_content, bean.getInfo());
        // The three counts are turned into text by appending an empty string, so they show as
        // plain numbers.
        holder.setText(R.id.tv_look_count, bean.getLooksCount() + "");
        holder.setText(R.id.tv_praise_count, bean.getPraise() + "");
        holder.setText(R.id.tv_comment_count, bean.getCommentCount() + "");
        // getIsVoide 0 shows the image grid and hides the video area, 1 does the opposite. Any
        // other value leaves both views as an earlier bind left them.
        if (bean.getIsVoide() == 0) {
            holder.getView(R.id.rl_video).setVisibility(View.GONE);
            NineGridView nineGridView = holder.getView(R.id.nineGrid);
            List<String> imgsList = bean.getImgs();
            // getImgs must not be null here; an empty list hides the grid.
            if (imgsList.size() > 0){
                initNineGridView(nineGridView, imgsList);
                nineGridView.setVisibility(View.VISIBLE);
            } else {
                nineGridView.setVisibility(View.GONE);
            }
        } else if (bean.getIsVoide() == 1) {
            NineGridView nineGridView = holder.getView(R.id.nineGrid);
            nineGridView.setVisibility(View.GONE);
            holder.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            String fenmiu = bean.getP_Fengmian();
            // The video branch loads only the cover image into iv_video_fengmian; playback is left
            // to the listener on rl_video.
            GlideUtils.loadImageViewBlack(mContext, fenmiu, (ImageView) holder.getView(R.id.iv_video_fengmian));

        }

        // Praise state 0 shows the empty icon and keeps the text enabled; 1 shows the filled icon
        // and disables it, and a disabled view does not deliver clicks, so a praised post cannot
        // be praised again. Other values leave the view as previously bound.
        int isPraise = bean.getIsPraise();
        if (isPraise == 0) {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.dianzan_no);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first; without this the icon would have empty bounds.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            ((TextView) holder.getView(R.id.tv_praise_count)).setCompoundDrawables(drawableLeft, null, null, null);
            ((TextView) holder.getView(R.id.tv_praise_count)).setEnabled(true);
        } else if (isPraise == 1) {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.dianzan);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            ((TextView) holder.getView(R.id.tv_praise_count)).setCompoundDrawables(drawableLeft, null, null, null);
            ((TextView) holder.getView(R.id.tv_praise_count)).setEnabled(false);
        }

        // Every bind replaces the three click listeners so recycled rows report their current
        // position.
        holder.getView(R.id.tv_praise_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickViewListener != null)
                    onClickViewListener.onClickPriase(position);

            }
        });

        holder.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickViewListener != null)
                    onClickViewListener.onClickVideoPlay(position);

            }
        });

        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickViewListener != null)
                    onClickViewListener.onClickImage(position);

            }
        });

        // The nested list gets a new vertical layout manager on each bind, replacing any from the
        // view's previous row.
        RecyclerView recyclerView = holder.getView(R.id.rcl_comment);
        LinearLayoutManager mLinearLayout = new LinearLayoutManager(mContext);
        mLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayout);
        // The comment list must not be null; its size drives two visibility rules below.
        List<GetCommentListBean> getCommentList = bean.getGetCommentList();
        // An empty comment list hides the whole comment area.
        if (getCommentList.size() > 0) {
            holder.getView(R.id.ll_comment).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_comment).setVisibility(View.GONE);
        }
        // The "all comments" view shows only for more than three comments: four show it, three do
        // not.
        if (getCommentList.size() > 3) {
            (((TextView) holder.getView(R.id.tv_comment_all))).setVisibility(View.VISIBLE);
        } else {
            (((TextView) holder.getView(R.id.tv_comment_all))).setVisibility(View.GONE);
        }
        // The full comment list is handed to a new adapter each bind.
        CommentListAdapter adapter = new CommentListAdapter(mContext, R.layout.item_comment_list, getCommentList);
        recyclerView.setAdapter(adapter);


    }

    public interface OnClickViewListener {
        void onClickPriase(int position);

        void onClickVideoPlay(int position);

        void onClickImage(int position);
    }

    /**
     * Builds one ImageInfo per URL, using the same URL for thumbnail and full image. A null list
     * gives the grid an empty adapter.
     */
    private void initNineGridView(NineGridView nineGridView, List<String> pics) {
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        if (pics != null)
            for (String url : pics) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }

        NineGridViewClickAdapter nineClickAdapter = new NineGridViewClickAdapter(mContext,imageInfo);
        nineGridView.setAdapter(nineClickAdapter);
    }
}
