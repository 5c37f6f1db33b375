/*
 * Drives a photo picker grid: one row per image path plus a trailing "add" footer while the count
 * is below maxCount. Image rows delete their path on the delete icon or open a preview dialog on
 * tap; the footer forwards taps to an optional OnViewClickListener. getItemCount and
 * getItemViewType both compare pathList's size with maxCount, so the footer appears or vanishes as
 * paths are added or removed. The adapter edits the caller's list in place, so removals are
 * visible to the caller.
 */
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

import java.util.ArrayList;
import java.util.List;

public class ImageRclAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int NUM_ITEM = 6;
    private static final String TAG = "Adapter";
    /**
     * View type for the add footer, returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int ITEM_FOOTER = 0;//脚布局
    private final int ITEM_CONTENT = 1;//内容布局
    /**
     * Upper limit on images; the footer is hidden once pathList reaches this size. Changing it
     * takes effect on the next refresh.
     */
    int maxCount = 9;//最大图片数量，默认为9
    private LayoutInflater mLayoutInflater;
    private Activity context;
    /**
     * Held by reference and changed in place by the delete button; it must not be null.
     */
    private List<String> pathList;
    private OnViewClickListener onViewClickListener;

    public ImageRclAdapter(Activity context, List<String> pathList) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.pathList = pathList;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the footer inflates an image row.
        if (viewType == ITEM_FOOTER) {
            return new FootViewHolder(mLayoutInflater.inflate(R.layout.item_photo_add, parent, false));
        }
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_photo_list, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            GlideUtils.loadImageView(context, pathList.get(position), ((ViewHolder) holder).iv_photo);

            ((ViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the path at the bound position; notifyDataSetChanged then rebinds
                    // every row, so listeners that captured positions are replaced with fresh
                    // ones.
                    pathList.remove(position);
                    notifyDataSetChanged();
                }
            });
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires pathList to be an ArrayList, or this throws
                    // ClassCastException; the dialog opens at the tapped index.
                    PreviewPhotoDialog mDialog = new PreviewPhotoDialog(context, R.style.dialog, (ArrayList<String>) pathList, position);
                    mDialog.show();
                }
            });

        } else if (holder instanceof FootViewHolder) {

            // The add listener is attached only if set before the footer is bound; setting it
            // later has no effect until the footer rebinds.
            if (onViewClickListener != null) {
                ((FootViewHolder) holder).mImageAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onViewClickListener.onAddViewClick(v);
                    }
                });
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // the "add" footer follows the last image while more images can still be added
        if (pathList.size() < maxCount) {
            // With an empty list the only row, position 0, is the footer; with paths, the footer
            // sits at index size. Example with maxCount 9 and 3 paths: positions 0 to 2 are
            // images, 3 is the footer.
            if (pathList.size() == 0) {
                return ITEM_FOOTER;
            } else if (position == pathList.size()) {
                return ITEM_FOOTER;
            }
        }
        return ITEM_CONTENT;
    }

    @Override
    public int getItemCount() {
        // Below the limit one row is added for the footer, e.g. 3 paths give 4 rows; at 9 of 9
        // paths there are exactly 9 image rows.
        if (pathList.size() < maxCount) {
            return pathList.size() + 1;
        }
        return pathList.size();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onAddViewClick(View view);
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageAdd;

        public FootViewHolder(View itemView) {
            super(itemView);
            mImageAdd = (ImageView) itemView.findViewById(R.id.imageviewadd);

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
