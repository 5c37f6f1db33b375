/*
 * A themed dialog that spins its spinnerImageView at constant speed with the spinner animation
 * whenever its window focus changes.
 */
package com.selnolin.newstar.nohttp;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.selnolin.newstar.R;

public class CustomProgress extends Dialog {

	public CustomProgress(Activity context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The content view must already hold spinnerImageView, otherwise findViewById returns null
		// and the calls below fail.
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);

		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.spinner);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		imageView.setAnimation(animation);
		imageView.startAnimation(animation);

	}
}
