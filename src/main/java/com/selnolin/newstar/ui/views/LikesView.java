package com.selnolin.newstar.ui.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selnolin.newstar.bean.PraiseListBean;

import java.util.List;

/**
 * The names of the people who liked a post, each one clickable. setList, then notifyDataSetChanged
 * to show them.
 */
public class LikesView extends TextView {

    private List<PraiseListBean> list;
    private onItemClickListener listener;

    public LikesView(Context context) {
        super(context);
    }

    public LikesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(List<PraiseListBean> list) {
        this.list = list;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); i++) {
            final PraiseListBean bean = list.get(i);
            if (i > 0) {
                builder.append("，");
            }
            int start = builder.length();
            builder.append(bean.getFriendname());
            builder.setSpan(new NoLineCllikcSpan() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface onItemClickListener {
        void onItemClick(PraiseListBean bean);
    }
}
