/*
 * Horizontal title strip with a coloured bar under the selected title. setTitle adds one equally
 * weighted TextView per title; onMeasure leaves room for the bar and works out each title's width;
 * scroll() moves the bar, scrolls the strip past the visible width and recolours titles; onDraw
 * paints the bar. A title click reports its index and text, then scrolls there.
 */
package net.welbelix.gartaro;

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

/**
 * 标题栏指示器
 */
public class CultureIndicator extends LinearLayout implements View.OnClickListener
{
	public interface OntitleClickListener
	{
		public void onClick(int index,String title);
	}
	private static final String tag = "Indicator";
    // 指示条的高度
    private int mHeight = 5;
    // 指示条的颜色
    private int mColor;
    // 当前指示条左边位置
    private int mLeft = 0;
    // 总共有多少child
    private int mChildCount;
    // 每一个单元的宽度
    private int mWidth = 0;
    // 上一次left的位置（暂时未用）
    private int mOldLeft = 0;
	// 标题栏距离上面的距离
    private int mTop = 0;
    // 指示条的画笔
    private Paint mPaint;
    // 可见区域，不加pading
    private int visableWidth = 0;
    //这是总体的宽度
    private int width;
    //默认是红色
    private int defaultColor = Color.RED;
    
    private OntitleClickListener ontitleClickListener;
    
    private LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
    
    private int textColor;
    
    private Context context;

	public CultureIndicator(Context context)
	{
        this(context,null);
    }
	
	public CultureIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Setting a background, even a transparent one, makes the layout draw itself, so onDraw
		// runs and the bar appears.
		setBackgroundColor(Color.TRANSPARENT);
        setOrientation(HORIZONTAL);
        childParams.weight=1.0f;
        //指示条的画笔
        mPaint = new Paint();
        mPaint.setColor(defaultColor);
        mPaint.setAntiAlias(true);
        this.context=context;
    }
	
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	 {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        mTop = getMeasuredHeight();
	        // mTop holds the titles' own height, which is where the bar starts; the extra mHeight
	        // pixels hold the bar.
	        int height = mTop+mHeight;
	        width=getMeasuredWidth();
	        // Each title's share of the width; with no children the divisor is 1, so an empty
	        // strip avoids dividing by zero.
	        mWidth = width / (getChildCount() > 0 ? getChildCount() : 1);
	        visableWidth = MeasureSpec.getSize(widthMeasureSpec);
	        setMeasuredDimension(width, height);
	 }
	
	 /**
	  * 滚动
	  * @param position 第几页
	  * @param offset 偏移量
	  */
	 public void scroll(int position,float offset)
	 {
		 
		 // Position plus the fractional page offset gives a smooth slide: with mWidth 200,
		 // position 1 and offset 0.5, mLeft is 300.
		 mLeft = (int) ((position+offset)*mWidth);
		 invalidate();
	     MyLogger.d(tag, mLeft+";"+visableWidth+";"+width);
		 if(mLeft>=visableWidth)
		 {
			 // Scrolls so the selected cell's right edge meets the visible edge: mLeft 600,
			 // visible width 500 and mWidth 200 give scrollX 300, showing 300 to 800.
			 scrollTo(mLeft-visableWidth+mWidth, 0);
		 }
		 else
		 {
			 scrollTo(0, 0);
		 }
		 mOldLeft = mLeft;
		 // The selected title takes the bar colour. Every other title is set back to textColor.
		 for(int i=0;i<getChildCount();i++)
		 {
			if(getChildAt(i) instanceof TextView)
			{
				TextView tv=((TextView)getChildAt(i));
				tv.setTextColor(i==position?defaultColor:textColor);
			}
		 }
	 }
	 
	 /**
	  * 设置标题
	  * @param titles 标题列表
	  * @param textcolor 标题字体颜色
	  * @param textSize 标题字体大小
	  */
	 @SuppressWarnings("deprecation")
	 public void setTitle(List<String> titles,int textcolor,int textSize,OntitleClickListener ontitleClickListener)
	 {
 		 this.ontitleClickListener=ontitleClickListener;
		 textColor=textcolor;
		 int pos=0;
		 // Titles are appended after any children already present, and each tag holds its index
		 // for onClick.
		 for(String s:titles)
		 {
		    TextView tv=new TextView(context);
		    tv.setTextSize(textSize);
		    tv.setTextColor(textcolor);
		    tv.setText(titles.get(pos));
		    tv.setTag(pos);
		    tv.setPadding(15,15, 15, 5);
		    tv.setGravity(Gravity.CENTER);
		    tv.setOnClickListener(this);
		    addView(tv, childParams);
		    pos++;
		 }
		requestLayout();
		invalidate();
	 }
	 
	 @Override
	 protected void onDraw (Canvas canvas)  
	 {
		 // The bar covers the middle half of the cell: for mWidth 200 at mLeft 0 it spans x 50 to
		 // 150.
		 Rect rect=new Rect(mLeft+mWidth/4,mTop,mLeft+mWidth/4*3,mTop+mHeight);
		 canvas.drawRect(rect, mPaint);
         super.onDraw(canvas);
	 }
	 
	 @Override
	 public void onClick(View view)
	 {
		 Object val=view.getTag();
		 int pos=val==null?0:(Integer)val;
		 if(view instanceof TextView)
		 {
			 TextView tv=((TextView)view);
			 // Without a listener a click does nothing, not even moving the bar.
			 if(ontitleClickListener!=null)
			 {
				 ontitleClickListener.onClick(pos, tv.getText().toString());
				 scroll(pos,0);
			 }
		 }
		 
	 }

}
