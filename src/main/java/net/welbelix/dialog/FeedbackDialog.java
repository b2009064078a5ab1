/*
 * Collects a feedback message and a category from 1 to 4 and sends them to the server. The radio
 * group's listener keeps type in step with the checked button, and type starts at 1. Pressing
 * submmit runs doSubmmit, which rejects empty content and otherwise sends content and type in a
 * GET request behind a progress dialog. Success thanks the user and closes the dialog, while an
 * error shows the server's text and keeps the dialog open.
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
import android.widget.RadioGroup;

import base.dialog.BaseDialog;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.Constant;
import base.util.HttpUtil;
import base.util.MyLogger;

import cn.njzx.app.R;

import java.util.HashMap;

public class FeedbackDialog extends BaseDialog implements
		android.view.View.OnClickListener {

	Button bt_type1, bt_type2, bt_type3, bt_type4;

	/**
	 * Category sent with the feedback; it stays 1 unless another radio button is checked.
	 */
	private int type = 1;
	RadioGroup rg;

	private Button submmit;
	private EditText content;

	Context context;

	public FeedbackDialog(Context context) {
		super(context, R.style.mydialog);
		this.context = context;
	}

	WindowManager.LayoutParams p;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.feedback_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		p = getWindow().getAttributes();
		// Full display width in pixels and parent height, so the dialog fills the screen.
		p.width = width;
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rg = (RadioGroup) findViewById(R.id.rg);

		bt_type1 = (Button) findViewById(R.id.bt_type1);

		bt_type2 = (Button) findViewById(R.id.bt_type2);

		bt_type3 = (Button) findViewById(R.id.bt_type3);

		bt_type4 = (Button) findViewById(R.id.bt_type4);

		setHeadText("给我们提意见");

		head_goback.setImageResource(R.drawable.btn_back);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Reads the checked id from the group; an id outside the four cases leaves type at
				// its previous value.
				int id = group.getCheckedRadioButtonId();

				switch (id) {
				case R.id.bt_type1:
					type = 1;
					break;

				case R.id.bt_type2:
					type = 2;
					break;

				case R.id.bt_type3:
					type = 3;
					break;

				case R.id.bt_type4:
					type = 4;
					break;

				}
				MyLogger.d("FeedbackDialog", type + "");

			}
		});
		content = (EditText) findViewById(R.id.content);
		submmit = (Button) findViewById(R.id.submmit);
		submmit.setOnClickListener(this);
		// The type buttons also route to onClick, but its switch handles only submmit, so their
		// clicks change type only through the radio group.
		bt_type1.setOnClickListener(this);
		bt_type2.setOnClickListener(this);
		bt_type3.setOnClickListener(this);
		bt_type4.setOnClickListener(this);

	}

	private void doSubmmit() {

		// Only an exactly empty string is rejected; content made only of spaces is still sent.
		if (content.getText().toString().equals("")) {
			showToastMsg("意见内容不能为空");
		} else {
			String url = Constant.Yjfk;
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("content", content.getText().toString());
			post.put("type", type + "");
			showProgressDialog(false);
			HttpUtil.get(post, url, new BaseParser<String>() {

				@Override
				public void pareserError(CoreDomain coreDomain, String result) {

					closeProgressDialog();
					// Concatenating with an empty string turns a null result into the text null
					// instead of failing.
					showToastMsg(result + "");

				}

				@Override
				public void pareserAll(CoreDomain coreDomain, String list) {

					closeProgressDialog();
					showToastMsg("感谢您的反馈");

					FeedbackDialog.this.dismiss();

				}
			});
		}

	}

	public interface OnLoginSuccess {
		public void succress();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.submmit:
			doSubmmit();
			break;

		}
	}
}
