/*
 * A clickable text span drawn in the paint's link colour without an underline; onClick is empty,
 * so a tap does nothing.
 */
package com.selnolin.newstar.ui.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineCllikcSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);//去掉下划线
    }

    @Override
    public void onClick(View view) {
    }
}
