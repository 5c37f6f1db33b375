/*
 * Binds review rows, each pairing a product (image, title, points) with its reviewer (avatar,
 * nick, date, text), a star rating and a grid of attached photos. setData refreshes the backing
 * list in place. Each bind builds a fresh grid adapter from the item's photo URLs, so a recycled
 * row shows only the current item's pictures.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MyPingjiaBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MyPingJiaAdapter extends CommonAdapter<MyPingjiaBean.DataBean> {
    private List<MyPingjiaBean.DataBean> mList = new ArrayList<>();

    public MyPingJiaAdapter(Context mContext, int layoutId, List<MyPingjiaBean.DataBean> list) {
        super(mContext, layoutId, list);
        this.mContext = mContext;
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Clears and copies only when list is a different object from mDatas. Clearing mDatas when
     * both are the same list would empty the data about to be copied.
     */
    public void setData(List<MyPingjiaBean.DataBean> list) {
        mList = list;
        if (mDatas != list) {
            mDatas.clear();
            mDatas.addAll(list);
        }
    }


    @Override
    protected void convert(ViewHolder viewHolder, final MyPingjiaBean.DataBean item, final int position) {
        //商品
        GlideUtils.loadImageView(mContext, item.getPlogo(), (ImageView) viewHolder.getView(R.id.iv_pic));
        viewHolder.setText(R.id.tv_title, item.getP_title());
        viewHolder.setText(R.id.tv_integral, item.getJifen() + "积分");

        //用户
        GlideUtils.loadImageViewUser(mContext, item.getUlogo(), (ImageView) viewHolder.getView(R.id.iv_head));
        viewHolder.setText(R.id.tv_name, item.getNick());
        viewHolder.setText(R.id.tv_time, item.getDate());
        viewHolder.setText(R.id.tv_content, item.getInfo());

        MaterialRatingBar mrb = viewHolder.getView(R.id.mrb);
        // The star value is passed straight to setProgress, so how many stars it fills depends on
        // the rating bar's own max and step.
        mrb.setProgress(item.getStar());

        NineGridView nineGrid = viewHolder.getView(R.id.nineGrid);
        initNineGridView(nineGrid, item.getLogo());
    }

    /**
     * Each URL serves as both the thumbnail and the full-size image. A null list gives an empty
     * grid, which also clears photos left over from a recycled row.
     */
    private void initNineGridView(NineGridView nineGrid, List<String> urls) {
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
        }
        nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
    }
}
