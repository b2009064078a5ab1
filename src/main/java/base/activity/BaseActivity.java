/*
 * Base for screens: fixes portrait orientation and no title bar, keeps the AppContext and this
 * activity as fields, and reacts to login-state events by updating AppContext's static login
 * fields before calling overridable hooks. It also offers a progress dialog that is dismissed in
 * onDestroy, along with toast, view-lookup-by-name and text helpers; findView and initData are
 * left to subclasses.
 */
package base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.AppContext;
import base.event.CheckLoginEvent;
import base.util.CommonUtil;

import com.slideactivity.SlidingActivity;

import gartaro.MyProgressDialog;

public abstract class BaseActivity extends SlidingActivity {
	private static final String TAG = "BaseActivity";
	public AppContext appContext;
	protected MyProgressDialog progressDialog;
	protected Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		appContext = (AppContext) getApplication();
		context = this;

	}

	/**
	 * Called by EventBus on the main thread once the activity is registered. Code -1 clears the
	 * login flag and cookie store, code 0 sets the flag and stores the uid as text, and any other
	 * code changes nothing.
	 */
	public void onEventMainThread(CheckLoginEvent event) {
		Log.d(TAG, "onEventMainThread收到了消息：" + CommonUtil.ObjectToString(event));
		if (event.getCode() == -1) {// 未登录
			AppContext.isLogin = false;
			AppContext.preferencesCookieStore.clear();
			onNoLoginInEvent();
		} else if (event.getCode() == 0) {// 已登录
			AppContext.isLogin = true;
			AppContext.uid = String.valueOf(event.getUid());
			onLoginInEvent();
		}

	}

	protected void onNoLoginInEvent() {

	}

	protected void onLoginInEvent() {

	}

	protected View findViewByName(String viewName) {
		// getIdentifier returns 0 when no id resource has this name.
		int resID = getResources().getIdentifier(viewName, "id", getPackageName());
		return findViewById(resID);
	}

	protected void showProgressDialog(String msg, boolean isAllowBack) {
		// Dismisses any dialog already showing before the field is replaced, so an earlier one is
		// not left on screen.
		closeProgressDialog();
		progressDialog = new MyProgressDialog(this);
		progressDialog.show();
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		// When the flag is set, the dialog cannot be cancelled and the key listener consumes the
		// back key, so the dialog stays until it is closed in code.
		if (isAllowBack) {
			progressDialog.setCancelable(false);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						return true;
					default:
						return false;
					}
				}
			});
		}
	}

	protected void showProgressDialog(boolean isAllowBack) {
		// Unlike the overload above, this does not dismiss a dialog already held in the field.
		progressDialog = new MyProgressDialog(this);
		progressDialog.show();
		progressDialog.setMessage("");
		progressDialog.setCanceledOnTouchOutside(false);
		if (isAllowBack) {
			progressDialog.setCancelable(false);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						return true;
					default:
						return false;
					}
				}
			});
		}
	}

	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	protected abstract void findView();

	protected abstract void initData();

	public void showToastMsg(String str) {
		Toast t = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		t.show();
	}

	public void startActivity(@SuppressWarnings("rawtypes") Class clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	@SuppressLint("NewApi")
	protected void hideSoftInput() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving its window; nulling the field lets later
		// checks see that it is gone.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		appContext.finishActivity(this);
	}

	/**
	 * Returns the view's text for any TextView, EditText included, and an empty string for other
	 * views or null.
	 */
	public String textOf(View view) {
		String viewText = "";
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			viewText = tv.getText().toString();
		}
		if (view instanceof EditText) {
			EditText ed = (EditText) view;
			viewText = ed.getText().toString();
		}
		return viewText;
	}

}
