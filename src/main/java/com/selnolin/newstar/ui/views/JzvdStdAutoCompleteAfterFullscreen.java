package com.selnolin.newstar.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * A JzvdStd player that, when playback completes in fullscreen, stays fullscreen in the completed
 * state instead of leaving it.
 */
public class JzvdStdAutoCompleteAfterFullscreen extends JzvdStd {

    public JzvdStdAutoCompleteAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdAutoCompleteAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        if (screen == SCREEN_FULLSCREEN) {
            onStateAutoComplete();
        } else {
            super.onAutoCompletion();
        }
    }
}
