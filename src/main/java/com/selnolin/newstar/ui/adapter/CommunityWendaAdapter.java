/*
 * Binds question-and-answer post rows: author, time, sex, text capped at three lines, either an
 * image grid or a video cover, an answer count, and a nested comment list drawn by
 * `CommentListAdapter`. Only taps on the video area are reported, through `OnClickViewListener`
 * with the row position. `setData` refills the bound list but sends no notification.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.CommunityQuestionEntity;
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommunityWendaAdapter extends CommonAdapter<CommunityQuestionEntity.DataBean> {

    private List<CommunityQuestionEntity.DataBean> mList = new ArrayList<>();
    /**
     * Hides the base class's context field; both are set from the same constructor argument.
     */
    private Context mContext;

    public CommunityWendaAdapter(Context mContext, int layoutId, List<CommunityQuestionEntity.DataBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * No notify is sent, so the caller must refresh after calling this. The guard skips copying
     * when `list` is already the bound list.
     */
    public void setData(List<CommunityQuestionEntity.DataBean> list){
        mList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final CommunityQuestionEntity.DataBean bean, final int position) {

        //头像
        GlideUtils.loadImageViewUser(mContext, bean.getHead(), ((ImageView) holder.getView(R.id.iv_head)));
        //名称
        holder.setText(R.id.tv_name, bean.getNick());
        //时间
        holder.setText(R.id.tv_time, bean.getDate());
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
        TextView tv_content=holder.getView(R.id.tv_content);
        // The content is capped at three lines, so longer questions are cut short in the list.
        tv_content.setMaxLines(3);
        holder.setText(R.id.tv_content, bean.getInfo());

        //创建九宫格
        if (bean.getIsVoide()==0){
            holder.getView(R.id.rl_video).setVisibility(View.GONE);
            NineGridView nineGridView = holder.getView(R.id.nineGrid);
            initNineGridView(nineGridView, bean.getImgs());
            nineGridView.setVisibility(View.VISIBLE);
        }else if (bean.getIsVoide()==1){
            ((NineGridView)holder.getView(R.id.nineGrid)).setVisibility(View.GONE);
            holder.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            ImageView iv_fengmian=holder.getView(R.id.iv_video_fengmian);
            GlideUtils.loadImageViewBlack(mContext,bean.getP_Fengmian(),iv_fengmian);
        }

        holder.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickViewListener != null) {
                    onClickViewListener.onClickVideoPlay(position);
                }
            }
        });

        // The count is followed by the fixed suffix "人已问答"; for example, 4 shows "4人已问答".
        holder.setText(R.id.tv_huida_count, bean.getCommentCount() + "人已问答");

        //评论列表
        RecyclerView recyclerView = holder.getView(R.id.rcl_comment);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        final List<GetCommentListBean> commentListBeen=bean.getGetCommentList();
        if(commentListBeen.size()>0){
            holder.getView(R.id.ll_comment).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.ll_comment).setVisibility(View.GONE);
        }

        // The "view all" link here depends on the embedded list length, so it appears only when
        // more than 3 comments came with the post.
        if (commentListBeen.size() > 3) {
            ((TextView) holder.getView(R.id.tv_comment_all)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tv_comment_all)).setVisibility(View.GONE);
        }
        // No listener is set on the nested adapter, so taps on comment content do nothing, while
        // taps on names still open the user screen.
        CommentListAdapter commentListAdapter=new CommentListAdapter(mContext,R.layout.item_comment_list,commentListBeen);
        recyclerView.setAdapter(commentListAdapter);
    }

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
     * Only video taps are reported; the callback receives the row position.
     */
    public interface OnClickViewListener {
        void onClickVideoPlay(int position);
    }
}
