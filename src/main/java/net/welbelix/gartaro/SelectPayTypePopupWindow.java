/*
 * Bottom-sheet style popup offering two pay choices and a cancel button, built entirely in the
 * constructor from an inflated layout. A pay button reports a fixed code to the OnselectResult
 * callback without closing the popup, so dismissing after a choice is left to the caller; cancel
 * and a release above the inner panel close it.
 */
package net.welbelix.gartaro;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.njzx.app.R;

/**
 * 选择支付类型
 */
public class SelectPayTypePopupWindow extends PopupWindow
{
	/**回调的上下文*/
	private Activity context;
	/**回调 1,微信；2，支付宝*/
	private OnselectResult linstener;
	private View mMenuView;
	private Button btn_weixin,btn_zhifubao,btn_cancel;
	
	public SelectPayTypePopupWindow(Activity context,OnselectResult linstener)
	{
		super(context);
		// The listener may be null; the pay buttons then do nothing.
		this.linstener=linstener;
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_paytype_pop, null);
        btn_weixin=(Button) mMenuView.findViewById(R.id.btn_weixin);
        btn_zhifubao=(Button) mMenuView.findViewById(R.id.btn_zhifubao);
        btn_cancel=(Button) mMenuView.findViewById(R.id.btn_cancel);
        //取消按钮  
        btn_cancel.setOnClickListener(new View.OnClickListener() 
        {  
            @Override
            public void onClick(View v) 
            {  
                //销毁弹出框  
                dismiss();  
            }  
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果  
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明  
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        //设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);
        
        // 点击弹出布局以外的区域时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() 
        {       
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {       
                // getY is relative to the root view, so a release above the panel's top edge, in
                // the dimmed area, closes the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();       
                int y=(int) event.getY();       
                if(event.getAction()==MotionEvent.ACTION_UP)
                {
                    if(y<height)
                    {       
                        dismiss();
                    }       
                }       
                // Returning true consumes every touch that reaches the root, including ones below
                // the panel's top, which then do nothing.
                return true;       
            }
        });
        
 
        btn_weixin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(linstener!=null)
				{
					// btn_weixin reports 1 here and btn_zhifubao reports 2 below; neither closes
					// the popup.
					linstener.onResult(1);
				}
			}
		});
        btn_zhifubao.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View view)
			{
				if(linstener!=null)
				{
					linstener.onResult(2);
				}
			}
		});
	}
	
    public interface OnselectResult
    {
    	/**
    	 * Called with the chosen pay code; cancelling or closing the popup calls nothing.
    	 */
    	public void onResult(int state);
    }
}
