package com.selnolin.newstar.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.newstar.R;

public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Avatar: the default head while loading or when missing.
     */
    public static void loadImageViewUser(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.head).error(R.mipmap.head)).into(imageView);
    }

    /**
     * Video cover on black.
     */
    public static void loadImageViewBlack(Context context, String url, ImageView imageView) {
        ColorDrawable black = new ColorDrawable(Color.BLACK);
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(black).error(black)).into(imageView);
    }

    /**
     * Full-screen background (ads): cropped to fill.
     */
    public static void loadImageViewBg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void loadImageViewIdcardFront(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageViewIdcardReverse(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
