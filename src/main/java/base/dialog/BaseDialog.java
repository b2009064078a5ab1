/*
 * Base dialog that gives subclasses a shared header, pull-to-refresh styling, centered toasts, a
 * progress overlay and login-state handling. The setHeadText variants look header views up by id,
 * so the content layout holding them must already be set. After registerEventBus, CheckLoginEvent
 * messages arrive in onEventMainThread. That method updates the static login flag and calls the
 * onNoLoginInEvent or onLoginInEvent hook. dismiss unregisters first, so a closed dialog stops
 * receiving events.
 */
package base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.AppContext;
import base.event.CheckLoginEvent;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;
import cn.njzx.app.R;

import com.loadview.LoadViewHelper;

import de.greenrobot.event.EventBus;

import gartaro.MyProgressDialog;

abstract public class BaseDialog extends Dialog {

	/**
	 * Holds at most one progress dialog; each show call dismisses the previous one and replaces
	 * it.
	 */
	private MyProgressDialog progressDialog;
	protected ImageView head_goback;
	protected ImageView head_operate;
	protected TextView head_title;
	protected ImageView head_title1;
	private static final String TAG = "BaseDialog";
	protected LoadViewHelper helper;


	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Text header: shows the text title, hides the image title and the operate icon, and makes the
	 * back icon dismiss this dialog.
	 */
	protected void setHeadText(String headText) {
		this.head_goback = (ImageView) findViewById(R.id.head_goback);
		this.head_title = (TextView) findViewById(R.id.head_title);
		this.head_title1 = (ImageView) findViewById(R.id.head_title1);
		this.head_operate = (ImageView) findViewById(R.id.head_operate);
		this.head_operate.setVisibility(View.INVISIBLE);
		this.head_title1.setVisibility(View.GONE);
		this.head_title.setVisibility(View.VISIBLE);
		this.head_title.setText(headText);
		this.head_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseDialog.this.dismiss();
			}
		});
		// A new Typeface is created from the asset on every call.
		Typeface fontFace = Typeface.createFromAsset(
				AppContext.getInstance().getAssets(), "STXingKai.ttf");
		this.head_title.setTypeface(fontFace);
	}

	/**
	 * Image header: same lookups as the text variant, but the image title is shown and the text
	 * title hidden.
	 */
	protected void setHeadText(int resid) {
		this.head_goback = (ImageView) findViewById(R.id.head_goback);
		this.head_title = (TextView) findViewById(R.id.head_title);
		this.head_title1 = (ImageView) findViewById(R.id.head_title1);
		this.head_operate = (ImageView) findViewById(R.id.head_operate);
		this.head_operate.setVisibility(View.INVISIBLE);
		this.head_title.setVisibility(View.GONE);
		this.head_title1.setVisibility(View.VISIBLE);
		this.head_title1.setImageResource(resid);
		this.head_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseDialog.this.dismiss();
			}
		});
	}

	
	protected void intRefreshLayOut(BGARefreshLayout mRefreshLayout) {
		// 设置下拉刷新和上拉加载更多的风格
		BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(
				this.getContext(), true);
		// 设置下拉刷新和上拉加载更多的风格
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		refreshViewHolder.setLoadingMoreText("加载更多");
	}

	protected void registerEventBus() {
		// The check matters because EventBus refuses to register the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {// 注册应用内消息
			EventBus.getDefault().register(this);
		}
	}

	public void intLoadViewHelper(View view) {
		// helper stays null until this is called.
		helper = new LoadViewHelper(view);
	}

	public void showToastMsg(String msg) {
		Toast t = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
		// Toast is centered vertically instead of the default bottom position.
		t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		t.show();
	}

	/**
	 * 显示,并设定进度样式信息
	 * 
	 * @param tips
	 *            提示语
	 * @param isAllowBack
	 *            为true时设为不可取消并屏蔽返回键
	 */
	protected void showProgressDialog(String tips, boolean isAllowBack) {

		// Each call dismisses the dialog shown before and creates a new one.
		closeProgressDialog();
		progressDialog = new MyProgressDialog(this.getContext());
		progressDialog.show();
		progressDialog.setMessage(tips);
		if(isAllowBack){
			// 设置强制为不可取消
			progressDialog.setCancelable(false);
			// 设置触摸对话框意外的地方不取消对话框
			progressDialog.setCanceledOnTouchOutside(false);
			// 处理返回键事件
			progressDialog.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean result = false;
					// 继续设置按返回键处理事件
					switch (keyCode) {
					// Returning true consumes the back key so it cannot close the progress dialog;
					// every other key is passed on.
					case KeyEvent.KEYCODE_BACK:

						result = true;
						break;
					default:
						result = false;
						break;
					}
					return result;
				}
			});
		}
	}

	/**
	 * 显示,并设定进度样式信息
	 * 
	 * @param isAllowBack
	 *            为true时设为不可取消并屏蔽返回键
	 */
	protected void showProgressDialog(boolean isAllowBack) {
		closeProgressDialog();
		progressDialog = new MyProgressDialog(this.getContext());
		progressDialog.show();
		// Same as the variant above but with an empty message.
		progressDialog.setMessage("");
		if(isAllowBack){
			// 设置强制为不可取消
			progressDialog.setCancelable(false);
			// 设置触摸对话框意外的地方不取消对话框
			progressDialog.setCanceledOnTouchOutside(false);
			// 处理返回键事件
			progressDialog.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean result = false;
					// 继续设置按返回键处理事件
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:

						result = true;
						break;
					default:
						result = false;
						break;
					}
					return result;
				}
			});
		}
	}

	protected void closeProgressDialog() {
		if (progressDialog != null) {
			// The field keeps its reference after dismissal; the next show call replaces it.
			progressDialog.dismiss();

		}
	}

	public void onEventMainThread(CheckLoginEvent event) {
		Log.d(TAG, "onEventMainThread收到了消息：" + event.getMessage());
		// Code -1 means logged out, so the flag is cleared and stored cookies are wiped; any
		// positive code means logged in. Code 0 or other negatives change nothing.
		if (event.getCode() == -1) {
			AppContext.isLogin = false;
			AppContext.preferencesCookieStore.clear();
			onNoLoginInEvent();
		} else if (event.getCode() > 0) {
			AppContext.isLogin = true;
			onLoginInEvent();
		}

	}

	/**
	 * 重写了此方法就在每个界面处理未登录消息的事件
	 */
	protected void onNoLoginInEvent() {

	}

	/**
	 * 重写了此方法就在每个界面处理已经登录的消息事件
	 */
	protected void onLoginInEvent() {

	}

	@Override
	public void dismiss() {
		// The check skips dialogs that never registered; unregistering before closing stops events
		// reaching a dismissed dialog.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		super.dismiss();
	}
}
