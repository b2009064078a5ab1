/*
 * Shows a centred one-line text prompt with a title, a hint, and cancel and submit buttons, and
 * hands the typed text to an OnSuccess callback. The constructor only stores its arguments.
 * onCreate sizes the window and initView binds and fills the views. When acceptedChars is not
 * blank, initView also limits typing to those characters. Submit keeps the dialog open on empty
 * input; otherwise it calls the callback and then dismisses.
 */
package net.welbelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import base.util.CommonUtil;

import cn.njzx.app.R;

public class PerfectDialog extends Dialog implements android.view.View.OnClickListener{
	WindowManager.LayoutParams p;
	private TextView title_tv;
	private TextView cancle;
	private TextView submmit;
	private EditText content;
	Context context;
	OnSuccess listener;
	private String title;
	private String hint;
	private String acceptedChars;
	public PerfectDialog(Context context,String title,String hint,String acceptedChars,OnSuccess listener) {
		super(context, R.style.mydialog2);
		this.context=context;
		this.listener=listener;
		this.title=title;
		this.hint=hint;
		this.acceptedChars=acceptedChars;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题 
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.post_referee_dialog);
		//获得屏幕宽度和高度
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int width=dm.widthPixels;
		p = this.getWindow().getAttributes(); //获取对话框当前的参数值
		// The cast truncates, so a 1080-pixel-wide screen gives int(1015.2) = 1015 pixels.
		p.width= (int)(width*0.94); //宽度为屏幕宽度*0.94
		p.height=ViewGroup.LayoutParams.WRAP_CONTENT;//高度自适应
		p.gravity=Gravity.CENTER;//弹出框居中
		this.getWindow().setAttributes(p); //设置生效
		initView();
	}
	private void initView() {
		title_tv=(TextView) findViewById(R.id.title_tv);
		cancle=(TextView) findViewById(R.id.cancle);
		submmit=(TextView) findViewById(R.id.submmit);
		content=(EditText) findViewById(R.id.content);
		content.setHint(hint);
		title_tv.setText(title);
		cancle.setOnClickListener(this);
		submmit.setOnClickListener(this);
	
	    // A blank or whitespace-only acceptedChars keeps the layout's default key listener, so any
	    // character can be typed; acceptedChars must not be null here.
	    if(acceptedChars.trim().length()>0){
	    	
	    	// NumberKeyListener drops each typed character not returned by getAcceptedChars. For
	    	// example, "0123456789" lets only digits through while the field still reports a plain
	    	// text input type.
	    	content.setKeyListener(new NumberKeyListener() {  
	            
	            @Override  
	            protected char[] getAcceptedChars() {  
	                return acceptedChars.toCharArray();  
	            }  
	             
	            @Override  
	            public int getInputType() {  
	                return android.text.InputType.TYPE_CLASS_TEXT;  
	            }  
	        });  
	    }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			dismiss();
			break;
		case R.id.submmit:
			// Empty input shows a toast and leaves the dialog open; otherwise the dialog is
			// dismissed even when no listener was given.
			if(CommonUtil.isNullOrEmpty(content)){
				CommonUtil.showToast("输入文字不能为空",context);
			}else{
				if(listener!=null){
					listener.ok(content.getText().toString());
				}
				dismiss();
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Receives the submitted, non-empty text when the submit button is pressed.
	 */
	public interface OnSuccess{
		public void ok(String msg);
	}
}
