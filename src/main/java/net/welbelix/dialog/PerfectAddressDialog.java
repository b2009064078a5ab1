/*
 * Presents a full-screen form for the user's delivery address and saves it to the server under
 * AppContext.uid. xUtils annotations declare the views and click handling, and ViewUtils.inject
 * connects them in onCreate before initView sets the header and hint. Submitting an empty field
 * shows an inline error on the TextInputLayout. Otherwise updateAddress sends the address and, on
 * success, passes that same string to OnResult and closes. A failed request shows the message and
 * leaves the form open.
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

public class PerfectAddressDialog extends BaseDialog {

	@ViewInject(R.id.head_goback)
	ImageView head_goback;
	@ViewInject(R.id.head_operate)
	ImageView head_operate;
	@ViewInject(R.id.head_title)
	TextView head_title;
	@ViewInject(R.id.info)
	TextInputLayout info;
	@ViewInject(R.id.submmit)
	Button submmit;

	private Context context;

	private OnResult listener;

	public PerfectAddressDialog(Context context, OnResult listener) {
		super(context, R.style.mydialog);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyLogger.d("LoginDialog", context + "");
		// With a null context none of the setup below runs, not even super.onCreate or
		// setContentView.
		if (context != null) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			requestWindowFeature(Window.FEATURE_PROGRESS);
			setContentView(R.layout.perfect_fields);
			DisplayMetrics dm = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			WindowManager.LayoutParams p = getWindow().getAttributes();
			p.width = width;
			// Both dimensions are the display's pixel size, so the window covers the screen.
			p.height = height;
			getWindow().setAttributes(p);

			// Injection has to follow setContentView so the annotated ids can be found in the
			// decor view. It also has to come before initView, which uses the injected fields.
			ViewUtils.inject(this, getWindow().getDecorView());
			initView();
		}
	}

	private void initView() {
		head_title.setText("完善收货地址");
		head_operate.setVisibility(View.INVISIBLE);
		info.setHint("请输入您的收货地址");
	}

	public interface OnResult {
		public void succress(String address);
	}

	/**
	 * The injection above binds this method to both the submit and back views, so no click
	 * listener is set by hand.
	 */
	@OnClick({ R.id.submmit, R.id.head_goback })
	void onclick(View v) {
		switch (v.getId()) {
		case R.id.submmit:
			if (info.getEditText().getText().toString().equals("")) {
				info.setError("收货地址不能为空");
				info.setErrorEnabled(true);
			} else {
				// Clearing the error here removes a message left over from an earlier empty
				// submission.
				info.setErrorEnabled(false);
				updateAddress(info.getEditText().getText().toString());
			}

			break;

		case R.id.head_goback:
			dismiss();
			break;
		}
	}

	private void updateAddress(final String address) {
		String url = Constant.ahuiyuaneditaddress;
		Map<String, String> post = new HashMap<String, String>();
		post.put("uid", "" + AppContext.uid);
		post.put("address", "" + address);
		showProgressDialog(false);
		HttpUtil.get(post, url, new BaseParser<AhuiyuanSignlist>() {

			@Override
			public void pareserAll(CoreDomain coreDomain,
					List<AhuiyuanSignlist> list) {
				closeProgressDialog();
				showToastMsg("" + coreDomain.getMsg());
				if (listener != null) {
					// Passes the address the user typed, captured as a final parameter, not
					// anything parsed from the reply.
					listener.succress(address);
				}
				dismiss();
			}

			@Override
			public void pareserError(CoreDomain obj, String message) {
				showToastMsg("" + message);
				closeProgressDialog();
			}
		});
	}

}
