/*
 * Slide helpers that each build a MyTranslateAnimation. Offsets are fractions of the view's own
 * size, the interpolator decelerates, the duration is time milliseconds, and fill-after keeps the
 * end offset drawn. Each attaches the listener only when non-null and starts the animation on the
 * view. The top variants also pass the view and its measured height to setView, in opposite order
 * for entering and leaving.
 */
package base.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * @function 动画特效类，动画滑动到指定距离后保持，但是控件还是在原来的位置
 */
public class AnimationUtil {
	public static void leftOut(View v,
			final Animation.AnimationListener listeber, int time) {
		// x goes from 0 to -1 widths, so the view slides fully out to the left while y stays
		// fixed.
		MyTranslateAnimation it = new MyTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		it.setInterpolator(new DecelerateInterpolator());
		it.setDuration(time);
		it.setFillAfter(true);
		if (listeber != null) {
			it.setAnimationListener(listeber);
		}
		v.startAnimation(it);
	}

	public static void rightIn(View v, final Animation.AnimationListener listeber,
			int time) {
		// Starts one full width to the right and ends at the view's own position.
		MyTranslateAnimation it = new MyTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		it.setInterpolator(new DecelerateInterpolator());
		it.setDuration(time);
		it.setFillAfter(true);
		if (listeber != null) {
			it.setAnimationListener(listeber);
		}
		v.startAnimation(it);
	}

	public static void topIn(View v, final Animation.AnimationListener listeber, int time) {
		// Starts one full height above and slides down into place.
		MyTranslateAnimation it = new MyTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f);
		// getMeasuredHeight is 0 if the view has not been measured yet.
		it.setView(v, 0, v.getMeasuredHeight());
		it.setInterpolator(new DecelerateInterpolator());
		it.setDuration(time);
		it.setFillAfter(true);
		if (listeber != null) {
			it.setAnimationListener(listeber);
		}
		v.startAnimation(it);
	}

	public static void topOut(View v, final Animation.AnimationListener listeber, int time) {
		// Ends one full height above, so the view slides up out of sight.
		MyTranslateAnimation it = new MyTranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f);
		it.setView(v, v.getMeasuredHeight(), 0);
		it.setInterpolator(new DecelerateInterpolator());
		it.setDuration(time);
		it.setFillAfter(true);
		if (listeber != null) {
			it.setAnimationListener(listeber);
		}
		v.startAnimation(it);
	}
}
