/*
 * Renders the reviews of a MallDetailsBean as rows with avatar, nickname, content, date, star
 * rating and, when present, a picture grid. convert sets the plain fields first. It then either
 * passes getLogo() to initNineGridView, which turns each URL into an ImageInfo and gives the row's
 * NineGridView a new NineGridViewClickAdapter, or hides the grid. setData swaps the row list and
 * leaves notifying the view to the caller.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MallDetailsBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MallPinjiaAdapter extends CommonAdapter<MallDetailsBean.DataBean.ListBean> {

    private Context mContext;
    private List<MallDetailsBean.DataBean.ListBean> mList = new ArrayList<>();

    public MallPinjiaAdapter(Context context, int layoutId, List<MallDetailsBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * The identity check matters when data is mDatas itself: clearing would empty the list before
     * addAll could read it.
     */
    public void setData(List<MallDetailsBean.DataBean.ListBean> data){
        this.mList = data;
        if (mDatas != data) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }


    @Override
    protected void convert(ViewHolder holder, MallDetailsBean.DataBean.ListBean listBean, int position) {
        GlideUtils.loadImageViewUser(mContext, listBean.getUlogo(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, listBean.getNick());
        holder.setText(R.id.tv_content, listBean.getInfo());
        holder.setText(R.id.tv_time, listBean.getDate());
        MaterialRatingBar materialRatingBar = holder.getView(R.id.mrb);
        // The star value becomes the bar's progress unchanged, so it is read against the bar's own
        // maximum.
        materialRatingBar.setProgress(listBean.getStar());
        // Needs a non-null getLogo(). A review with zero pictures goes to the hidden branch.
        if (listBean.getLogo().size() > 0) {
            initNineGridView((NineGridView) holder.getView(R.id.nineGrid), listBean.getLogo());
            // Visibility is set on both paths because a recycled row's grid may have been hidden
            // or shown for an earlier review.
            holder.getView(R.id.nineGrid).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.nineGrid).setVisibility(View.GONE);
        }
    }

    /**
     * 每条动态的配图
     *
     * @param nineGridView 控件
     * @param imgList      图片链接集合
     */
    private void initNineGridView(NineGridView nineGridView, List<String> imgList) {
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        if (imgList != null) {
            for (String url : imgList) {
                ImageInfo info = new ImageInfo();
                // One URL fills both slots of its ImageInfo, so a two-picture review gets two
                // entries. A null list leaves the grid adapter empty.
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfoList.add(info);
            }
        }

        nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfoList));
    }

}
