/*
 * Shows a list of image paths as a full-screen, swipeable gallery inside a dialog. The constructor
 * stores the paths and the starting index. onCreate builds one PhotoView page per path, loads each
 * with Glide, and gives the pages to the inner PagerAdapter before jumping to the starting index.
 * A page-change listener keeps the title and counter at the current index plus one over the path
 * count. Tapping a photo, the pager or the back icon dismisses the dialog.
 */
package com.selnolin.newstar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnolin.newstar.R;
import com.selnolin.newstar.ui.views.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPhotoDialog extends Dialog {

    Context context;
    ImageView common_iv_back;
    FrameLayout fl_root;
    TextView tv_common_title_name;
    PhotoViewPager vp_photo_preview;
    TextView tv_common_count;
    private DialogViewListener listener;
    /**
     * Pages built in onCreate, one per pathList entry and in the same order. The adapter reads
     * this same list, so a pager index always matches the pathList index.
     */
    private List<View> views = new ArrayList<>();
    List<String> pathList;
    /**
     * Zero-based index of the first page shown; the counters display it plus one, so position 0
     * with 5 paths reads 1/5. Only the four-argument constructor sets it; the one-argument
     * constructor leaves it 0 with an empty pathList.
     */
    int position;

    public PreviewPhotoDialog(Context context) {
        super(context);
        this.context = context;
        pathList = new ArrayList<>();
    }

    /**
     * The list reference is stored as given, so entries the caller adds or removes before onCreate
     * change which pages get built.
     */
    public PreviewPhotoDialog(Context context, int themeResId, List<String> path, int position) {
        super(context, themeResId);
        this.context = context;
        pathList = path;
        this.position = position;
    }


    public void setDialogViewListener(DialogViewListener listener) {
        this.listener = listener;
    }

    public interface DialogViewListener {
        void onListItemClick(View view, int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_preview_photo2, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        setCanceledOnTouchOutside(true);
        // MATCH_PARENT in both directions, together with zero decor padding, makes the dialog fill
        // the window instead of taking the theme's default size.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        fl_root = contentView.findViewById(R.id.fl_root);
        tv_common_title_name = contentView.findViewById(R.id.tv_common_title_name);
        vp_photo_preview = contentView.findViewById(R.id.vp_photo_preview);
        vp_photo_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        common_iv_back = contentView.findViewById(R.id.common_iv_back);
        tv_common_count = contentView.findViewById(R.id.tv_common_count);
        tv_common_title_name.setText("图片预览");
        tv_common_title_name.setText("图片预览(" + (position + 1) + "/" + pathList.size() + ")");
        tv_common_count.setText(position+1+"/"+pathList.size());

        common_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Every page is inflated and starts its Glide load here, so all images are requested when
        // the dialog is created, not as the user swipes to them.
        for (int i = 0; i < pathList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_photo_preview, null);
            PhotoView iv_photo = view.findViewById(R.id.iv_photo);
            Glide.with(context).load(pathList.get(i)).into(iv_photo);
            views.add(view);
            // A single tap inside any photo closes the dialog, the same as the back icon.
            iv_photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    dismiss();
                }
            });
        }
        MyImageAdapter adapter = new MyImageAdapter(views);
        vp_photo_preview.setAdapter(adapter);
        // This must follow setAdapter, because the pager has no pages to select until an adapter
        // is set.
        vp_photo_preview.setCurrentItem(position);
        // The listener is registered after setCurrentItem, so the initial jump does not reach
        // onPageSelected. The first page's counters come from the text set above.
        vp_photo_preview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tv_common_title_name.setText("图片预览(" + (i + 1) + "/" + pathList.size() + ")");
                tv_common_count.setText((i+1)+"/"+pathList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Serves prebuilt views. instantiateItem attaches the view at the index and returns the view
     * itself as the page key, which is why isViewFromObject compares by identity. destroyItem only
     * detaches the view, so it stays in the list and is reattached when the user swipes back to
     * it.
     */
    class MyImageAdapter extends PagerAdapter {

        List<View> views;

        public MyImageAdapter(List<View> view) {
            views = view;

        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
