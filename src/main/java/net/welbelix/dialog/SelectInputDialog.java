/*
 * Prompts for one line of text in a dialog 95% of the screen wide and returns non-empty input
 * through OnSelectSuccess. One constructor sets custom button labels with an empty field; the
 * other keeps the default labels and pre-fills the field. onCreate sizes the window, then initView
 * applies the hint, text, cursor position and labels. When acceptedChars is not blank, initView
 * also installs a key listener that limits typing to those characters and picks a number or text
 * keyboard from them. The positive button validates and delivers the text; the negative button
 * only dismisses.
 */
package net.welbelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.adapter.ArrayWapperAdapter;
import base.util.CommonUtil;

import cn.njzx.app.R;

import java.util.List;
import java.util.regex.Pattern;

import net.welbelix.table.EntityBase;

public class SelectInputDialog extends Dialog {
	WindowManager.LayoutParams p;
	Context context;
	private EditText message;
	Button positiveButton;
	Button negativeButton;
	private String positive="确定";
	private String negative="取消";
	private String acceptedChars;
	private String defaultString="";
	private OnSelectSuccess listener;
	private String hint;
	/**
	 * Sets custom button labels and uses the mydialog style; defaultString stays "" so the field
	 * starts blank.
	 */
	public SelectInputDialog(Context context,String acceptedChars,String hint,String positive,String negative,OnSelectSuccess listener) {
		super(context, R.style.mydialog);
		this.context=context;
		this.positive=positive;
		this.negative=negative;
		this.acceptedChars=acceptedChars;
		this.listener=listener;
		this.hint=hint;
	}
	
	/**
	 * Keeps the default 确定/取消 labels, uses mydialog2 and pre-fills the field with defaultString,
	 * which must not be null because initView reads its length.
	 */
	public SelectInputDialog(Context context,String acceptedChars,String hint,String defaultString,OnSelectSuccess listener) {
		super(context, R.style.mydialog2);
		this.context=context;
		this.acceptedChars=acceptedChars;
		this.listener=listener;
		this.hint=hint;
		this.defaultString=defaultString;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题 
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.customer_dialog_layout);
		//获得屏幕宽度和高度
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int width=dm.widthPixels;
		p = this.getWindow().getAttributes(); //获取对话框当前的参数值
		// Truncated to an int, so a 1080-pixel-wide screen gives int(1026.0) = 1026 pixels.
		p.width=(int)(width*0.95); //宽度为屏幕宽度*0.95
		p.height=WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
		this.getWindow().setAttributes(p); //设置生效
		initView();
	}
	
	private void initView() {
		positiveButton=(Button) findViewById(R.id.positiveButton);
		negativeButton=(Button) findViewById(R.id.negativeButton);
		message=(EditText) findViewById(R.id.message);
		message.setHint(hint);
		message.setText(defaultString);
		// Puts the cursor after the pre-filled text, e.g. at offset 3 for "abc".
		message.setSelection(defaultString.length());
		positiveButton.setText(positive);
		negativeButton.setText(negative);
	    // Blank or whitespace-only acceptedChars leaves input unrestricted; a null value would
	    // fail here.
	    if(acceptedChars.trim().length()>0){
	    	
	    	message.setKeyListener(new NumberKeyListener() {  
	            
	            @Override  
	            protected char[] getAcceptedChars() {  
	                return acceptedChars.toCharArray();  
	            }  
	             
	            @Override  
	            public int getInputType() {  
	                // 只含数字和小数点时使用数字键盘
	                boolean ismath=Pattern.matches("[0-9.]+", acceptedChars);
	                // Pattern.matches requires the whole string to match. So "0123456789." brings
	                // up the number keyboard, while "0123456789-" falls back to the text keyboard
	                // even though it still filters to those characters.
	                if(ismath){
	                	return android.text.InputType.TYPE_CLASS_NUMBER;  
	                }else{
	                	return android.text.InputType.TYPE_CLASS_TEXT;  
	                }
	            }  
	        });  
	    }
		positiveButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows a toast and keeps the dialog open. Otherwise the dialog is
				// dismissed whether or not a listener was supplied.
				if(CommonUtil.isNullOrEmpty(message)){
					CommonUtil.showToast("输入文字不能为空",context);
				}else{
					if(listener!=null){
						listener.succress(message.getText().toString());
					}
					dismiss();
				}
			}
		});
		negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	class Adapter extends ArrayWapperAdapter<EntityBase> {

		public Adapter(Context context, List<EntityBase> objects) {
			super(context, objects);
		}

		/**
		 * Inflates item_dialog_list only when no recycled row is passed in, otherwise reusing the
		 * row's tagged ViewHolder. Each row shows its item's getName text, with a null name shown
		 * as "null".
		 */
		@Override
		public View getView(int position, View recycledView, ViewGroup parent) {
			ViewHolder holder = null;
			View convertView=null;
			if (recycledView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_list, null);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
				convertView.setTag(holder);
			} else {
				convertView = recycledView;
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvTitle.setText(getItem(position).getName() + "");
			return convertView;
		}

		class ViewHolder {
			public ImageView ivIcon;
			public TextView tvTitle;

		}
	}
	/**
	 * Receives the entered text, which the positive button has checked is not empty.
	 */
	public interface OnSelectSuccess {
		public void succress(String item);
	}
}
