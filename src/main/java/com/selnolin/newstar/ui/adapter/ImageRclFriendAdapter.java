package com.selnolin.newstar.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.ui.dialog.PreviewPhotoDialog;
import com.selnolin.newstar.utils.GlideUtils;

import java.util.List;

/**
 * A friend's photo strip: one cell per path, read only; a tap previews the photos.
 */
public class ImageRclFriendAdapter extends RecyclerView.Adapter<ImageRclFriendAdapter.ViewHolder> {

    private Activity context;
    private List<String> pathList;

    public ImageRclFriendAdapter(Activity context, List<String> pathList) {
        this.context = context;
        this.pathList = pathList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideUtils.loadImageView(context, pathList.get(position), holder.iv_photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreviewPhotoDialog(context, R.style.dialog, pathList, position).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
