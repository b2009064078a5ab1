/*
 * A two-button confirmation dialog whose body text is the string passed as title. Each button
 * first notifies OnResult through Submmit or Cancle and then closes the dialog, so the caller's
 * callback runs while the dialog is still showing. The window is centred, 80 percent of the screen
 * wide, and as tall as its content.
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

import cn.njzx.app.R;

import gartaro.MyProgressDialog;

public class MyArterDialog extends Dialog implements View.OnClickListener {
	private TextView message, cancle, submmit;

	Context context;

	private String title;
	/**
	 * Optional; when it is null, either button only closes the dialog.
	 */
	private OnResult linstener;
	private MyProgressDialog progressDialog;

	public MyArterDialog(Context context, String title, OnResult linstener) {
		super(context, R.style.mydialog2);
		this.context = context;
		this.linstener = linstener;
		this.title=title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.my_alert_dialog);
		DisplayMetrics dm = new DisplayMetrics();

		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;

		p = getWindow().getAttributes();
		// On a display 720 pixels wide this gives a 576-pixel window; the int cast drops any
		// fraction.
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
		message = (TextView) findViewById(R.id.message);
		cancle = (TextView) findViewById(R.id.cancle);
		submmit = (TextView) findViewById(R.id.submmit);
		cancle.setOnClickListener(this);
		submmit.setOnClickListener(this);
		// The title text goes into the message view, since FEATURE_NO_TITLE removed the window's
		// own title bar.
		message.setText(title);
	}

	public interface OnResult {
		public void Submmit();
		public void Cancle();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancle:

			if (linstener != null) {
				linstener.Cancle();
			}
			MyArterDialog.this.dismiss();
			break;
		case R.id.submmit:
			if (linstener != null) {
				linstener.Submmit();
			}
			MyArterDialog.this.dismiss();

			break;

		}
	}

	/**
	 * 
	 * 进度条显示
	 */
	protected void showProgressDialog(String tips, boolean isAllowBack) {
		// Closing the previous progress dialog first means repeated calls never stack them.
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
		// The field stays null until showProgressDialog has created a progress dialog, so calling
		// this earlier does nothing.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

}
