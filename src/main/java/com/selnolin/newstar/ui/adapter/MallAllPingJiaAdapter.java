/*
 * Binds each review row: avatar, nickname, text, date, a star rating and an optional grid of
 * pictures. convert fills the fixed fields first. It then hands the picture URL list to
 * initNineGridView, which wraps each URL in an ImageInfo and installs a fresh
 * NineGridViewClickAdapter on the row's NineGridView. Rows without pictures hide the grid. setData
 * replaces the rows without notifying the view.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.selnolin.newstar.R;
import com.selnolin.newstar.bean.MallAllPingjiaBean;
import com.selnolin.newstar.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MallAllPingJiaAdapter extends CommonAdapter<MallAllPingjiaBean.DataBean.ListBean> {

    private Context mContext;
    private List<MallAllPingjiaBean.DataBean.ListBean> mList = new ArrayList<>();

    public MallAllPingJiaAdapter(Context context, int layoutId, List<MallAllPingjiaBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        mList.clear();
        mList.addAll(datas);
    }

    /**
     * Copies into the inherited mDatas unless data is mDatas itself, where clearing first would
     * lose every row.
     */
    public void setData(List<MallAllPingjiaBean.DataBean.ListBean> data){
        this.mList = data;
        if (mDatas != data) {
            mDatas.clear();
            mDatas.addAll(data);
        }
    }

    @Override
    protected void convert(ViewHolder holder, MallAllPingjiaBean.DataBean.ListBean listBean, int position) {
        GlideUtils.loadImageViewUser(mContext, listBean.getUlogo(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, listBean.getNick());
        holder.setText(R.id.tv_content, listBean.getInfo());
        holder.setText(R.id.tv_time, listBean.getDate());
        MaterialRatingBar materialRatingBar = holder.getView(R.id.mrb);
        // getStar() is passed straight through as the bar's progress, so how much of the bar it
        // fills depends on the bar's maximum.
        materialRatingBar.setProgress(listBean.getStar());
        holder.setText(R.id.tv_time, listBean.getDate());
        // getLogo() must not be null here, because size() is called on it. An empty list takes the
        // hidden branch.
        if (listBean.getLogo().size() > 0) {
            initNineGridView((NineGridView) holder.getView(R.id.nineGrid), listBean.getLogo());
            holder.getView(R.id.nineGrid).setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the grid's space. Setting visibility in both branches keeps a
            // recycled row from showing the previous row's pictures.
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
        // Each URL serves as both thumbnail and full image, so three URLs give three ImageInfo
        // entries. A null list gives an empty grid.
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        if (imgList != null) {
            for (String url : imgList) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfoList.add(info);
            }
        }

        nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfoList));
    }
}
