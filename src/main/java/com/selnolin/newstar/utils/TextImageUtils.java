/*
 * Appends an image to the end of a TextView's text, sized to the text's line height, by turning a
 * trailing space into an ImageSpan; dip2px converts dp to pixels with rounding.
 */
package com.selnolin.newstar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class TextImageUtils {
    /**
     * A null drawable returns at once and leaves the TextView's text as it was.
     */
    public static void addDrawableInEnd(TextView textView, Activity context, Drawable drawable, String content) {
        if (drawable == null) return;
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        // Line height runs from the font's top to its descent, rounded up, plus 2 px of padding.
        int lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
        // 获得drawable宽度
        int lineWidth = drawable.getIntrinsicWidth() * lineHeight / drawable.getIntrinsicHeight();
        // Width keeps the drawable's aspect ratio: intrinsic 40×20 with lineHeight 30 gives
        // 40*30/20 = 60. An intrinsic height of 0 makes this integer division throw. The top
        // starts 1 dp down.
        drawable.setBounds(0, dip2px(context, 1), lineWidth, lineHeight);
        // 在文字末尾追加一个空格，用图片替换
        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The added space is the character the span covers, so the image replaces it instead of
        // hiding the last character of content.
        content = content + " ";
        int len = content.length();
        SpannableString sp = new SpannableString(content);
        sp.setSpan(imgSpan, len - 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(sp.subSequence(0, len));
    }

    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before the cast truncates: 1 dp at density 2.75
        // gives 3.25 and returns 3.
        return (int) (dip * scale + 0.5f);
    }
}
