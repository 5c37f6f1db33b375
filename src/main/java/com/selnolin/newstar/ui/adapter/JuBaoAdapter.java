/*
 * Lists JuBaoBean titles as rows with a check mark that a tap toggles. The state lives in each
 * bean's isCheck field. convert sets the mark's visibility from it. The row's click flips it,
 * reports the position to an optional OnClickViewListener, then rebinds every row.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.JuBaoBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JuBaoAdapter extends CommonAdapter<JuBaoBean> {
    private Context mContext;
    private List<JuBaoBean> mList = new ArrayList<>();

    public JuBaoAdapter(Context context, int layoutId, List<JuBaoBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Optional; when it is null, taps still toggle the check.
     */
    OnClickViewListener onClickViewListener;

    public void setViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * Skips the copy when data is already mDatas, since clearing mDatas would then empty the
     * source. The view is not notified here.
     */
    public void setData(List<JuBaoBean> data) {
        this.mList = data;
        if (mDatas != data) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    protected void convert(ViewHolder holder, final JuBaoBean dataBean, final int position) {
        holder.setText(R.id.tv_jubao, dataBean.title);
        final ImageView ivCheck = holder.getView(R.id.iv_check);
        // Both branches set visibility, so a recycled row never keeps the previous row's mark.
        if (dataBean.isCheck) {
            holder.setVisible(R.id.iv_check, true);
        } else {
            holder.setVisible(R.id.iv_check, false);
        }
        holder.setOnClickListener(R.id.ll_root_view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this bean is flipped, so several rows can be checked at once.
                if (dataBean.isCheck) {
                    dataBean.isCheck = false;
                } else {
                    dataBean.isCheck = true;
                }
                if (onClickViewListener != null) {
                    onClickViewListener.onClickSelect(position);
                }
                // Rebinding all rows is what makes the mark follow the new isCheck value.
                notifyDataSetChanged();
            }
        });
    }

    private void reset() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isCheck = false;
        }
    }

    /**
     * Receives the adapter position of a row just after its check state was flipped.
     */
    public interface OnClickViewListener {
        void onClickSelect(int position);
    }
}
