/*
 * A TranslateAnimation that, on each frame, also resizes the height of the animated view's parent,
 * moving it linearly from a start height to a target height with the interpolated time. setView
 * must be called before the animation runs; until then parent is null and only the translation
 * happens.
 */
package base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class MyTranslateAnimation extends TranslateAnimation
{
	private View view;

	private View parent;

	private int startHeight;

	private int deltaHeight;

	public MyTranslateAnimation(float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta)
	{
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);

	}

	public MyTranslateAnimation(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	/**
	 * Example: height 100 and targetHeight 300 give deltaHeight 200, so at interpolated time 0.5
	 * the parent becomes 200. A view without a parent leaves parent null and disables resizing.
	 */
	public void setView(View v, int height, int targetHeight)
	{
		this.view = v;
		this.parent = (View) v.getParent();
		this.startHeight = height;
		MyLogger.d("startHeight", height + ";" + targetHeight + parent + ";"
				+ view);
		deltaHeight = targetHeight - height;
	}

	public MyTranslateAnimation(int fromXType, float fromXValue, int toXType,
			float toXValue, int fromYType, float fromYValue, int toYType,
			float toYValue)
	{
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue,
				toYType, toYValue);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		MyLogger.d("applyTransformation", interpolatedTime + "");
		super.applyTransformation(interpolatedTime, t);
		// The last frame sets the target height too; a frame that would not change the height
		// asks for no layout, so a finished animation kept by fillAfter stops relaying out.
		if (parent != null && view.getVisibility() != View.GONE)
		{
			ViewGroup.LayoutParams params = parent.getLayoutParams();
			// The cast truncates, so 100 + 200 * 0.333 gives 166, not 166.6.
			int height = (int) (startHeight + deltaHeight * interpolatedTime);
			// Negative heights, which an overshooting interpolator with a shrinking delta can
			// produce, are skipped.
			if (height >= 0 && height != params.height)
			{
				params.height = height;
				MyLogger.d(
						"params.height",
						height + "");
				parent.requestLayout();
			}
		}
	}

}
