/*
 * Shows a full-screen form that changes the signed-in user's password on the server. The add
 * button's click runs onClick, which checks that both the old and the new password fields are
 * filled before submmit sends them with AppContext.uid. A successful reply shows the server's
 * message, calls the OnChangeSuccess callback and closes the dialog. A failed reply shows the
 * error text and leaves the form open so the user can try again.
 */
package net.welbelix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.AppContext;
import base.dialog.BaseDialog;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.CommonUtil;
import base.util.Constant;
import base.util.HttpUtil;

import cn.njzx.app.R;

import java.util.HashMap;
import java.util.List;

public class ChangePasswordDialog extends BaseDialog implements
		android.view.View.OnClickListener {

	private ImageView head_goback;
	private TextView head_title;
	private ImageView head_operate;
	private EditText password;
	private EditText newpassword;

	private Button add;
	WindowManager.LayoutParams p;
	Context context;
	/**
	 * Optional; when it is null, a successful change only shows the message and closes the dialog.
	 */
	private OnChangeSuccess linstener;

	public ChangePasswordDialog(Context context, OnChangeSuccess linstener) {
		super(context, R.style.mydialog);
		this.context = context;
		this.linstener = linstener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or the framework rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.change_password);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		p = getWindow().getAttributes();
		// Width is the display's pixel width and height fills the parent, so the dialog covers the
		// whole screen.
		p.width = width;
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
		initView();
	}

	/**
	 * Sends the two field values as oldpsw and newpsw; the progress dialog stays up until one of
	 * the parser callbacks closes it.
	 */
	private void submmit() {

		String url = Constant.ChangePWD;
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("oldpsw", password.getText().toString());
		post.put("newpsw", newpassword.getText().toString());
		post.put("uid", AppContext.uid);
		showProgressDialog("正在提交数据", false);
		HttpUtil.post(post, url, new BaseParser<String>() {

			@Override
			public void pareserError(CoreDomain coreDomain, String result) {
				closeProgressDialog();
				showToastMsg(result);
			}

			@Override
			public void pareserAll(CoreDomain coreDomain, List<String> list) {
				closeProgressDialog();
				CommonUtil.showToast(coreDomain.getMsg(), context);
				if (linstener != null) {
					linstener.succress();
				}
				// The dialog is dismissed only on success, after the listener has run.
				ChangePasswordDialog.this.dismiss();
			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		head_goback = (ImageView) findViewById(R.id.head_goback);
		head_title = (TextView) findViewById(R.id.head_title);
		head_operate = (ImageView) findViewById(R.id.head_operate);

		head_title.setText("修改帐号密码");

		head_goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		head_operate.setVisibility(View.INVISIBLE);

		password = (EditText) findViewById(R.id.password);
		newpassword = (EditText) findViewById(R.id.newpassword);

		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
	}

	public interface OnChangeSuccess {
		public void succress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:

			// The old password is checked first, so when both fields are empty only its message is
			// shown and nothing is sent.
			if (CommonUtil.isNullOrEmpty(password)) {
				CommonUtil.showToast("旧密码不能为空", context);

			} else if (CommonUtil.isNullOrEmpty(newpassword)) {
				CommonUtil.showToast("新密码不能为空", context);
			} else {
				submmit();
			}

			break;

		}
	}
}
