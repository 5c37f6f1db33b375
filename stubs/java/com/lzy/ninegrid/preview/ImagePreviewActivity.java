// Stand-in for NineGridView's ImagePreviewActivity: pages through the large pictures given in
// IMAGE_INFO, starting at CURRENT_ITEM; a tap closes it.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(IMAGE_INFO);
        final List<ImageInfo> infos = extra instanceof List ? (List<ImageInfo>) extra : new ArrayList<ImageInfo>();
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 40, 0, 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePreviewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                if (NineGridView.getImageLoader() != null)
                    NineGridView.getImageLoader().onDisplayImage(ImagePreviewActivity.this, iv, infos.get(position).getBigImageUrl());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + infos.size());
            }
        });
        pager.setCurrentItem(current, false);
        indicator.setText((current + 1) + "/" + infos.size());
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        setContentView(root);
    }
}
