/*
 * Supplies image pages to a BannerLayout carousel from a list of URLs, loading each through
 * GlideUtils and forwarding taps to an optional OnBannerItemClickListener.
 */
package com.selnolin.newstar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.library.banner.BannerLayout;
import com.selnolin.newstar.R;
import com.selnolin.newstar.utils.GlideUtils;

import java.util.List;

public class RlvBannerAdapter extends RecyclerView.Adapter<RlvBannerAdapter.MzViewHolder> {

    private List<String> urlList;
    private Context context;

    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public RlvBannerAdapter(Context mContext, List<String> urlList) {
        context = mContext;
        this.urlList = urlList;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, int position) {
        // getItemCount reports zero for a null or empty list, so this guard also keeps the modulo
        // below from dividing by zero.
        if (urlList == null || urlList.isEmpty())
            return;

        // The modulo folds any position into the list's range, e.g. position 7 with 3 URLs gives
        // index 1, and a tap reports this folded index rather than the raw adapter position.
        final int checkPos = position % urlList.size();
        String imgUrl = urlList.get(checkPos);
        ImageView imageView = holder.imageView;
        GlideUtils.loadImageView(context, imgUrl, imageView);
        // The listener is looked up at tap time, so it may be registered after pages are bound.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(checkPos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urlList != null ? urlList.size() : 0;
    }

    class MzViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MzViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }


}
