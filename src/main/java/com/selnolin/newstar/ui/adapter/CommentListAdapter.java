/*
 * Renders each comment as one styled, tappable line of text in `tv_comment_name`. A top-level
 * comment reads as nick + "：" + content; a reply reads as nick + "回复" + target name + "：" +
 * content. Tapping a name opens `FriendDetailsActivity` with that user's id. Tapping the content
 * reports the row position to the listener set through `setViewListener`. The adapter keeps its
 * own copy list `mList` beside the base class's `mDatas`, and `setData` refills both without
 * notifying the view.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.GetCommentListBean;
import com.selnolin.newstar.ui.activity.message.FriendDetailsActivity;
import com.selnolin.newstar.ui.views.NoLineCllikcSpan;
import com.selnolin.newstar.utils.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends CommonAdapter<GetCommentListBean> {

    /**
     * Filled by the constructor and replaced by `setData`, but binding reads only the item the
     * base class passes to `convert`; here `mList` is only logged.
     */
    private List<GetCommentListBean> mList = new ArrayList<>();

    public CommentListAdapter(Context mContext, int layoutId, List<GetCommentListBean> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Replaces the mList reference and copies its items into the bound list. No change
     * notification is sent.
     */
    public void setData(List<GetCommentListBean> list){
        mList = list;
        // When the caller passes the base list itself, clearing `mDatas` first would empty `list`
        // too, and the following `addAll` would copy nothing, so the copy is skipped in that case.
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        LogUtils.e("集合：" + mList.toString());
    }

    @Override
    protected void convert(ViewHolder holder, final GetCommentListBean dataBean, int position) {
        // Name form used for top-level comments, with the full-width colon inside the span. The
        // click and colour spans both cover the whole string.
        SpannableString nameSpan = new SpannableString(dataBean.getNick() + "：");
        nameSpan.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到用户详细信息
                Intent intent = new Intent(mContext, FriendDetailsActivity.class);
                // The "" + prefix turns the uid into a String extra, whatever type `getUid`
                // returns.
                intent.putExtra("FriendId", "" + dataBean.getUid());
                mContext.startActivity(intent);
            }
        }, 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme)),
                0, nameSpan.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The same name without the colon, used only in the reply form, where "回复" follows it
        // directly.
        SpannableString nickSpan = new SpannableString(dataBean.getNick());
        nickSpan.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到用户详细信息
                Intent intent = new Intent(mContext, FriendDetailsActivity.class);
                intent.putExtra("FriendId", "" + dataBean.getUid());
                mContext.startActivity(intent);
            }
        }, 0, nickSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme)),
                0, nickSpan.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString replySpan = new SpannableString("回复");
        replySpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_666)),
                0, replySpan.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Name of the replied-to user. Its click uses `getTouid`, the target's id, not the
        // author's.
        SpannableString toNameSpan = new SpannableString(dataBean.getToname() + "：");
        toNameSpan.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到用户详细信息
                Intent intent = new Intent(mContext, FriendDetailsActivity.class);
                intent.putExtra("FriendId", dataBean.getTouid());
                mContext.startActivity(intent);
            }
        }, 0, toNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        toNameSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme)),
                0, toNameSpan.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString contentSpan = new SpannableString(dataBean.getInfo());
        // The content span reports only the position, so the listener must look the item up
        // itself. `onClickVideoUserinfo` is never called from this class.
        contentSpan.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                //点击跳转到二级评论
                if (onClickViewListener != null) {
                    onClickViewListener.onClickChildComment(position);
                }
            }
        }, 0, contentSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_666)),
                0, contentSpan.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // A touid of "0" selects the top-level form. For example, nick "A", info "hi", touid "0"
        // gives "A：hi", while touid "7" with toname "B" gives "A回复B：hi".
        if (dataBean.getTouid().equals("0")) {
            SpannableStringBuilder userNameBuilder = new SpannableStringBuilder();
            userNameBuilder.append(nameSpan).append(contentSpan);
            ((TextView) holder.getView(R.id.tv_comment_name)).setText(userNameBuilder);
        } else {
            SpannableStringBuilder commentContentBuilder = new SpannableStringBuilder();
            commentContentBuilder.append(nickSpan).append(replySpan).append(toNameSpan).append(contentSpan);
            ((TextView) holder.getView(R.id.tv_comment_name)).setText(commentContentBuilder);
        }
        ((TextView) holder.getView(R.id.tv_comment_name)).setMovementMethod(LinkMovementMethod.getInstance());

    }

    OnClickViewListener onClickViewListener;

    public void setViewListener(OnClickViewListener l) {
        this.onClickViewListener = l;
    }

    /**
     * `onClickChildComment` receives the row index inside this adapter's list.
     */
    public interface OnClickViewListener {
        void onClickVideoUserinfo(int position);
        void onClickChildComment(int position);
    }
}
