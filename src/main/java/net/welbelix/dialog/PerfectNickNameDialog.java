/*
 * Full-screen form for entering a nickname, which it saves on the server under the current uid and
 * then returns through OnResult. After onCreate sizes the window to the whole screen,
 * ViewUtils.inject binds the annotated fields and the onclick handler from the decor view;
 * initView then sets the header and the hint. A non-empty submission goes to updateNickname, which
 * blocks with a progress dialog until the HTTP callback. Success dismisses the dialog; an error
 * keeps it open.
 */
package net.welbelix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.AppContext;
import base.dialog.BaseDialog;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.Constant;
import base.util.HttpUtil;
import base.util.MyLogger;

import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welbelix.bean.AhuiyuanSignlist;

public class PerfectNickNameDialog extends BaseDialog{
	@ViewInject(R.id.head_title)
	TextView head_title;
	@ViewInject(R.id.head_goback)
	ImageView head_goback;
	@ViewInject(R.id.head_operate)
	ImageView head_operate;
	@ViewInject(R.id.info)
	TextInputLayout info;
	@ViewInject(R.id.submmit)
	Button submmit;
	private Context context;
	private OnResult listener;
	public PerfectNickNameDialog(Context context,OnResult listener) {
		super(context, R.style.mydialog);
		this.context=context;
		this.listener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyLogger.d("LoginDialog",""+context);
		// A null context skips all setup including super.onCreate, leaving every injected field
		// null.
		if(context!=null){
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题 
			this.requestWindowFeature(Window.FEATURE_PROGRESS);
			this.setContentView(R.layout.perfect_fields);
			//获得屏幕宽度和高度
			DisplayMetrics dm = new DisplayMetrics(); 
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm); 
			int width=dm.widthPixels;
			int height=dm.heightPixels;
			WindowManager.LayoutParams p = this.getWindow().getAttributes(); //获取对话框当前的参数值
			p.width=width; //宽度为屏幕宽度
			p.height=height;//高度为屏幕高度
			this.getWindow().setAttributes(p); //设置生效
			// Injection needs the content view already set, and initView needs the injected
			// fields, so this step sits between them.
			ViewUtils.inject(this, this.getWindow().getDecorView());  
			initView();
		}
	}

	private void initView() {
		head_title.setText("完善昵称");
		head_operate.setVisibility(View.INVISIBLE);
		info.setHint("请输入您的昵称");
	}
	@OnClick({R.id.submmit,R.id.head_goback})
	void onclick(View v){
		switch (v.getId()) {
		case R.id.head_goback:
			dismiss();
			break;
		case R.id.submmit:
			// Compares against "" exactly, so a nickname of only spaces is accepted and sent.
			if(info.getEditText().getText().toString().equals("")){
				info.setError("昵称不能为空");
				info.setErrorEnabled(true);
			}else{
				info.setErrorEnabled(false);
				updateNickname(info.getEditText().getText().toString());}
			break;
		}
	}
	private void  updateNickname(final String nickname){
		String url=Constant.ahuiyuaneditname;
		final Map<String,String> post=new HashMap<String,String>();
		post.put("uid", AppContext.uid+"");
		// The nickname goes under the key userName; appending "" yields "null" for a null value
		// instead of a null parameter.
		post.put("userName", nickname+"");
		showProgressDialog(false);
		HttpUtil.get(post, url, new BaseParser<AhuiyuanSignlist>() {
			// Closes the progress dialog, shows the server message, gives the listener the
			// nickname that was submitted, and dismisses.
			@Override
			public void pareserAll(CoreDomain obj,
					List<AhuiyuanSignlist> data) {
				closeProgressDialog();
				showToastMsg(obj.getMsg()+"");
				if(listener!=null){
					listener.succress(nickname);
				}
				dismiss();
			}

			@Override
			public void pareserError(CoreDomain obj, String errormsg) {
				showToastMsg(errormsg+"");
				closeProgressDialog();
			}
			
		});
	}
	public interface OnResult{
		public void succress(String  item);
	}
}
