/*
 * Asks the user to confirm signing out, in a centred window 80 percent of the screen wide.
 * Confirming calls AppContext's loginOut, then the OnSuccess listener's success, then closes the
 * dialog; cancelling only closes it. The class carries its own progress dialog helpers, and
 * showing a new progress dialog first closes any earlier one.
 */
package net.welbelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.AppContext;
import base.activity.BaseActivity;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.Constant;
import base.util.HttpUtil;

import cn.njzx.app.R;

import java.util.HashMap;
import java.util.List;

import gartaro.MyProgressDialog;

public class LoginOutDialog extends Dialog implements View.OnClickListener {
	private TextView cancle, submmit;

	Context context;

	/**
	 * May be null; confirming still logs out and closes the dialog.
	 */
	private OnSuccess listener;
	/**
	 * Set by casting the constructor's context, so the dialog must be created from a BaseActivity
	 * or the constructor throws ClassCastException.
	 */
	private BaseActivity activity;
	private MyProgressDialog progressDialog;

	public LoginOutDialog(Context context, OnSuccess listener) {
		super(context, R.style.mydialog2);
		this.context = context;
		this.listener = listener;
		activity = (BaseActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.login_out);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		p = getWindow().getAttributes();
		// On a display 1080 pixels wide this gives 864 pixels; the int cast drops any fraction.
		p.width = (int) (width * 0.8);
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.gravity = Gravity.CENTER;

		getWindow().setAttributes(p);
		initView();
	}

	WindowManager.LayoutParams p;

	/**
	 * 初始化控件
	 */
	private void initView() {
		cancle = (TextView) findViewById(R.id.cancle);
		submmit = (TextView) findViewById(R.id.submmit);
		cancle.setOnClickListener(this);
		submmit.setOnClickListener(this);
	}

	private void doSubmmit() {
		String url = Constant.register_phone;
		HashMap<String, String> post = new HashMap<String, String>();
		showProgressDialog("正在注册", false);
		HttpUtil.post(post, url, new BaseParser<String>() {

			@Override
			public void pareserError(CoreDomain coreDomain, String result) {

				closeProgressDialog();
			}

			@Override
			public void pareserAll(CoreDomain coreDomain, List<String> list) {

				closeProgressDialog();
				if (coreDomain.getStatus() == 1) { // 注册成功

					activity.showToastMsg(coreDomain.getMsg());
					dismiss();

				}
				// 注册失败
				else {

					activity.showToastMsg(coreDomain.getMsg());

				}

			}
		});
	}

	public interface OnSuccess {
		public void success();

		public void error();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancle:
			// Cancel closes the dialog without calling either listener method.
			LoginOutDialog.this.dismiss();
			break;
		case R.id.submmit:
			// Logout runs before the listener is called, and it runs even when no listener was
			// given.
			AppContext.getInstance().loginOut();
			if (listener != null) {
				listener.success();
			}
			LoginOutDialog.this.dismiss();
			break;

		}

	}

	/**
	 * 
	 * 进度条显示
	 */
	protected void showProgressDialog(String tips, boolean isAllowBack) {
		// Closing the previous progress dialog first keeps at most one open when this is called
		// repeatedly.
		closeProgressDialog();
		progressDialog = new MyProgressDialog(getContext());
		progressDialog.show();
		progressDialog.setMessage(tips);
		if (isAllowBack) {
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// swallow the back key
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * progressDialog 取消
	 */
	protected void closeProgressDialog() {
		// No progress dialog exists until showProgressDialog has run, hence the null check.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

}
