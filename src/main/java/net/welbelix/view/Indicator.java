/*
 * Horizontal tab strip of TextView titles with a bar drawn under the current one. setTitle adds
 * one clickable TextView per title. onMeasure gives every title the width of the widest one and
 * reserves mHeight pixels beneath them for the bar. scroll is driven by page offsets or a title
 * click; it moves the bar, scrolls the strip once the bar passes the visible width, and recolors
 * the titles. A click reports the position and text to the OntitleClickListener and then moves the
 * bar.
 */
package net.welbelix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.util.MyLogger;

import java.util.List;

public class Indicator extends LinearLayout implements View.OnClickListener {
    private final static String tag = "Indicator";

    private int mColor;
    private Paint mPaint;
    /**
     * Height of the tallest child, and the bar is drawn from here downward. onMeasure never resets
     * it, so it can only grow.
     */
    private int mTop = 0;
    /**
     * Left edge of the bar in pixels: position plus offset, times the cell width.
     */
    private int mLeft = 0;
    private int mOldLeft = 0;
    private int mWidth = 0;// 每个小块的宽度
    /**
     * Bar thickness in pixels, added below the tallest child in the measured height.
     */
    private int mHeight = 5;
    /**
     * Width offered by the parent's measure spec, which scroll uses to decide when to scroll the
     * strip.
     */
    private int visableWidth = 0;
    /**
     * Width of the whole strip: child count times the widest child.
     */
    private int width;

    private int defaultColor = Color.RED;
    private LayoutParams childParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
    private Context context;
    private OntitleClickListener ontitleClickListener;
    private int textColor;

    private int mChildCount;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.HORIZONTAL);
        childParams.weight = 1;
        mPaint = new Paint();
        mPaint.setColor(defaultColor);
        mPaint.setAntiAlias(true);
        this.context = context;
    }

    /**
     * Measures in two passes. First each child is measured unconstrained to find the tallest
     * height and the widest width. Then every child is remeasured at exactly that common cell
     * size. For example, titles 80, 120 and 100 px wide give 120 px cells and a 360 px strip,
     * whatever width the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            if (mTop < child.getMeasuredHeight()) {
                mTop = child.getMeasuredHeight();
            }
            if (maxWidth < child.getMeasuredWidth()) {
                maxWidth = child.getMeasuredWidth();
            }
        }
        mChildCount = getChildCount();
        width = mChildCount * maxWidth;
        if (mChildCount > 0) {
            // Guarded because with no children this would divide by zero. In that case mWidth
            // keeps its last value.
            mWidth = width / mChildCount;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(mTop,
                    MeasureSpec.EXACTLY);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(mWidth,
                    MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, childHeightSpec);
        }

        int height = mTop + mHeight;
        // The measured width ignores the spec's limit, so the strip can be wider than its parent
        // and then relies on scroll to bring titles into view.
        setMeasuredDimension(width, height);
        visableWidth = MeasureSpec.getSize(widthMeasureSpec);
        MyLogger.d(
                tag,
                widthMeasureSpec + ("width:" + width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar spans the middle half of the current cell. With mWidth 120 and mLeft 240 it runs
        // from 270 to 330, and from mTop down mHeight pixels.
        Rect rect = new Rect(mLeft + mWidth / 4, mTop, mLeft + mWidth / 4 * 3,
                mTop + mHeight);
        canvas.drawRect(rect, mPaint);
        super.onDraw(canvas);
    }

    public void scroll(int position, float offset) {
        // For example, position 2 with offset 0.5 and 120 px cells gives mLeft 300.
        mLeft = (int) ((position + offset) * mWidth);
        invalidate();
        MyLogger.d(tag, (mLeft
                + (";" + visableWidth + ";" + width)));

        // Once the bar's left edge reaches the visible width, the strip scrolls so that the
        // current cell's right edge lines up with the visible right edge. With visableWidth 300,
        // mLeft 300 and mWidth 120 it scrolls to 120. Before that point the strip stays at 0.
        if (mLeft >= visableWidth) {
            scrollTo(mLeft - visableWidth + mWidth, 0);
        } else {
            scrollTo(0, 0);
        }
        mOldLeft = mLeft;
        // The current title gets defaultColor and every other title is reset, so a jump of
        // several titles leaves no old highlight. getChildAt returns null out of range, and null
        // fails instanceof.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) getChildAt(i);
                tv.setTextColor(i == position ? defaultColor : textColor);
            }
        }
    }

    /**
     * Appends to any titles already present instead of replacing them. Each TextView gets weight 1
     * from childParams and its index as its tag, which onClick reads back. textColor is kept so
     * scroll can reset titles that are not selected.
     */
    public void setTitle(List<String> titles, int textColor, int size, OntitleClickListener ontitleClickListener) {
        this.ontitleClickListener = ontitleClickListener;
        this.textColor = textColor;
        int pos = 0;
        for (String s : titles) {
            TextView tv = new TextView(context);
            tv.setTextSize(size);
            tv.setTextColor(textColor);
            tv.setText(titles.get(pos));
            tv.setTag(pos);
            tv.setPadding(15, 15, 15, 5);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(this);
            addView(tv, childParams);
            pos++;
        }
        // Makes onMeasure run again so the cell width is recomputed with the new children.
        requestLayout();
    }

    public interface OntitleClickListener {
        void onClick(int position, String title);
    }

    @Override
    public void onClick(View v) {
        // A view with no tag is treated as position 0.
        Object p = v.getTag();
        int position;
        if (p == null) {
            position = 0;
        } else {
            position = (Integer) p;
        }
        if (v instanceof TextView) {
            TextView title = (TextView) v;
            // Without a listener the click is ignored entirely, including the bar move.
            if (ontitleClickListener != null) {
                ontitleClickListener.onClick(position, title.getText()
                        .toString());
                // Offset 0 places the bar exactly on the clicked title.
                scroll(position, 0);
            }
        }
    }

}
