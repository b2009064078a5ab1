/*
 * Shows a web page in a screen-wide, full-height dialog whose header carries the given title and a
 * back icon. onCreate inflates the layout and sizes the window. initView sets the header and finds
 * the ProgressWebView, and show loads the stored URL each time the dialog is shown.
 */
package net.welbelix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import base.dialog.BaseDialog;
import base.view.ProgressWebView;

import cn.njzx.app.R;

public class Webdialog  extends BaseDialog{
	private ViewGroup contentView;
	private ProgressWebView webview;
	private String title;
	private String url;
	public Webdialog(Context context,String title,String url) {
		super(context, R.style.mydialog);
		this.title=title;
		this.url=url;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		this.contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.web_dialog, null);
		this.setContentView(this.contentView);
		// 获得屏幕宽度和高度,并设置弹窗口宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = width;
		p.height =ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
		initView();
	}
	  @Override  
	public void show() {
		// The first show runs onCreate, so webview is set before loadUrl; later shows reload the
		// same URL.
		super.show();
		 loadUrl(url);
	  }
	private void initView() {
		setHeadText(title);
		head_goback.setImageResource(R.drawable.btn_back);
		webview = (ProgressWebView) findViewById(R.id.webview);
		
		
	}

	private void loadUrl(String url) {
		webview.loadUrl(url);
	}
	
}
