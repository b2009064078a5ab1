/*
 * Gives lazily loaded pages a shared base: three flags (isViewLoad, isDataLoad, isUserVisibleHint)
 * decide when the subclass's initData runs, and onActivityCreated or setUserVisibleHint, whichever
 * finds all three conditions first, makes the call. Subclasses supply setListener, initData and
 * onVisableChange, and the rest is shared tooling: title bar setup, LoadViewHelper overlays for
 * error, empty and login states, add/hide/show of other fragments, a single progress dialog, and
 * toasts. When registered, EventBus login events update the static login state in AppContext and
 * route to onNoLoginInEvent or onLoginInEvent.
 */
package base.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.AppContext;
import base.Myapplication;
import base.event.CheckLoginEvent;
import base.util.MyLogger;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;
import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.loadview.LoadViewHelper;

import de.greenrobot.event.EventBus;

import gartaro.MyProgressDialog;

/**
 * Base for pages that load lazily, as in a ViewPager. initData runs once a view, when the view exists
 * and the page is visible to the user.
 */
public abstract class BaseFragment extends Fragment {
	private static final String TAG = "BaseFragment";
	protected ImageView head_goback;
	protected TextView head_title;
	protected ImageView head_title1;
	protected ImageView head_operate;
	protected MyProgressDialog progressDialog;
	public Myapplication appContext;
	protected Activity context;
	/**
	 * 界面控件是否加载完成
	 */
	protected  Boolean isViewLoad=false;
	/**
	 * 数据是否加载完成
	 */
	protected  Boolean isDataLoad=false;
	/**
	 * 是否可见状态
	 */
	protected  Boolean isUserVisibleHint=false;//是否可见的


	/***********************************************LoadViewHelper加载效果******************************************************************/
	protected LoadViewHelper helper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLogger.d(TAG,"onCreate");
		// The cast requires the app's Application class to be Myapplication; appContext and
		// context are used later by showToastMsg, intRefreshLayOut and showProgressDialog.
		appContext = (Myapplication) getActivity().getApplication();
		context=getActivity();
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		MyLogger.d(TAG,"onViewCreated");
		// Without this flag neither onActivityCreated nor setUserVisibleHint would ever call
		// initData.
		isViewLoad=true;
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MyLogger.d(TAG,"onActivityCreated");
		if(isViewLoad){
			// Injection runs before setListener so injected view fields are already set when
			// listeners are attached to them.
			ViewUtils.inject(this, getView()); // 注入view和事件
			setListener();//需要在initData之前执行，防止刷新事件无法接收,需视具体情况而定，没必要就在initView中setLister
		}
		// This is one of two paths to initData; setUserVisibleHint is the other. Whichever sees
		// all three flags first does the load. onDestroyView clears isViewLoad and isDataLoad, so
		// these paths run initData at most once per view.
		if(isUserVisibleHint&&isViewLoad&&!isDataLoad){
			initData();
			isDataLoad=true;
		}
	}

	/**
	 * 注册EventBus
	 */
	protected void registerEventBus(){
		// The check lets subclasses call this more than once without registering twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	/**
	 * LoadView初始化
	 * 需要在 super.onViewCreated(view, savedInstanceState);之后使用
	 * @param view
	 */
	public void intLoadViewHelper(View view){
		helper = new LoadViewHelper(view);
	}

	/**
	 * 设置标题的值--如果没有icon
	 * @param headText
	 */
	protected void setHeadText(String headText) {
		// Needs getView to be non-null and the layout to contain all four header ids, otherwise a
		// NullPointerException follows.
		head_goback = (ImageView) findViewById(R.id.head_goback);
		head_title = (TextView) findViewById(R.id.head_title);
		head_title1=(ImageView) findViewById(R.id.head_title1);
		head_operate = (ImageView) findViewById(R.id.head_operate);
		head_operate.setVisibility(View.INVISIBLE);
		head_title1.setVisibility(View.GONE);
		head_title.setVisibility(View.VISIBLE);
		head_title.setText(headText);
		// The typeface is created from the asset file again on every call.
		Typeface fontFace = Typeface.createFromAsset(
				AppContext
						.getInstance().getAssets(), "STXingKai.ttf");
		head_title.setTypeface(fontFace);
	}
	/**
	 * 设置标题icon
	 * @param headIconResId
	 */
	protected void setHeadText(int headIconResId) {
		head_goback = (ImageView) findViewById(R.id.head_goback);
		head_title = (TextView) findViewById(R.id.head_title);
		head_title1=(ImageView) findViewById(R.id.head_title1);
		head_operate = (ImageView) findViewById(R.id.head_operate);
		head_operate.setVisibility(View.INVISIBLE);
		head_title.setVisibility(View.GONE);
		head_title1.setVisibility(View.VISIBLE);
		head_title1.setImageResource(headIconResId);
	}
	/**
	 * 继承GetView重写findViewById
	 * @param id
	 * @return
	 */
	private View findViewById(int id){
		// getView is null before onCreateView and after onDestroyView, so header and lookup calls
		// made then fail.
		return this.getView().findViewById(id);
	}
	/**
	 * 设置监听
	 */

	protected abstract void setListener();
	/**
	 * 初始化数据
	 */
	protected abstract void initData();
	/**
	 * model可见状态改变时
	 */
	protected abstract  void onVisableChange(boolean isVisibleToUser);
	/**ViewPage切换的时候回调
	 * setUserVisibleHint方法的触发时机：
	 *      A.在视图创建之前就会触发一次 (isVisibleHint为false)。
	 *      B.第一次显示页面的时候（不论是否预加载，只要显示了该页面就会调用）(isVisibleHint为true)。
	 *    同时满足（视图创建完成，用户可见）和 数据还未加载的时候显示界面
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The flag is stored before the check so a later onActivityCreated sees it; the call that
		// comes before the view exists only records false.
		isUserVisibleHint=isVisibleToUser;
		MyLogger.d(getClass().getSimpleName(),"setUserVisibleHint"+isVisibleToUser);
		if(isUserVisibleHint&&isViewLoad&&!isDataLoad){
			initData();
			isDataLoad=true;
		}
		// Runs on every visibility change, after initData when this same call triggered the load.
		onVisableChange(isVisibleToUser);
	}
	/**
	 * 获取 控件
	 *
	 * @param name
	 *            - 对象名称id
	 * @return
	 */
	protected View findViewByName(String name) {
		// getIdentifier returns 0 for an unknown name; the lookup searches the whole activity's
		// views, not just this fragment's.
		int resID = getResources().getIdentifier(name, "id",
				getActivity().getPackageName());
		return getActivity().findViewById(resID);
	}
	
	/**
	 * 添加Fragment到当前界面
	 * 
	 * @param newFragment
	 * @param resID
	 */
	protected void addFragment(Fragment newFragment,int resID) {
		// Uses this fragment's own FragmentManager; an already added fragment is skipped, and any
		// exception from add or commit is caught and dropped.
		FragmentTransaction trasection = getFragmentManager().beginTransaction();

		if (!newFragment.isAdded()) {
			try {
				trasection.add(resID, newFragment);
				trasection.commitAllowingStateLoss();
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * 隐藏一个Fragment
	 * 
	 * @param newFragment
	 */
	protected void hideFragment(Fragment newFragment) {
		// Hiding a fragment that is not added does nothing.
		FragmentTransaction trasection = getFragmentManager().beginTransaction();
      
		if (newFragment.isAdded()) {
			
			trasection.hide(newFragment);
			trasection.commitAllowingStateLoss();
		}
	}

	/**
	 * 显示一个Fragment
	 * 
	 * @param newFragment
	 */
	protected void showFragment(Fragment newFragment) {
		FragmentTransaction trasection = getFragmentManager().beginTransaction();
      
		if (newFragment.isAdded()) {
			
			trasection.show(newFragment);
			trasection.commitAllowingStateLoss();
		}
	}
	/**
	 * EventBus 监听登入/ 注册登入的回调
	 */
	public void onEventMainThread(CheckLoginEvent event){
		String s="onEventMainThread\u6536\u5230\u4e86\u6d88\u606f\uff1a"+getClass().getSimpleName()+event.getMessage();
		// Code -1 clears the login flag, uid and cookie store; any other code stores the uid as
		// text, e.g. uid 42 becomes "42", and marks the user logged in.
		if(event.getCode()==-1){
			AppContext.isLogin=false;
			AppContext.uid="";
			AppContext.preferencesCookieStore.clear();
			onNoLoginInEvent();
		}else{
			AppContext.uid=event.getUid()+"";
			AppContext.isLogin=true;
			onLoginInEvent();
		}
	}

	/**
	 * 数据显示错误加载效果显示
	 */
	protected void showError(){
		// Without intLoadViewHelper the helper is null and no overlay appears; restore comes first
		// so the new overlay replaces the current state, and the retry button calls initData
		// again.
		if(helper!=null) {
			helper.restore();
			helper.showError("\u8bf7\u6c42\u9519\u8bef", "\u91cd\u8bd5", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initData();
				}
			});
		}
	}
	/**
	 * 显示空数据加载效果
	 */
	protected void  showEmpty(){
		if(helper!=null) {
			helper.restore();

			helper.showEmpty("\u672a\u67e5\u8be2\u5230\u6570\u636e",  "\u91cd\u8bd5", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initData();
				}
			});
		}
	}
	protected void  showLogin() {
		if(helper!= null){
			helper.restore();
			// The button's click listener does nothing.
			helper.showError("\u8bf7\u767b\u5f55", "\u8bf7\u767b\u5f55", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
		}



	/**
	 * 初始化RefreshLayOut
	 * @param refreshLayout
	 */
	protected void intRefreshLayOut(BGARefreshLayout refreshLayout){
		// Uses context, so this must be called after onCreate.
		BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context,true);
		refreshLayout.setRefreshViewHolder(refreshViewHolder);
		refreshViewHolder.setLoadingMoreText("\u52a0\u8f7d\u66f4\u591a");
	}
	/**EventBus事件代理
	 * 在接收到没有登入消息时回调
	 */
	protected void onNoLoginInEvent(){showLogin();};
	/**EventBus事件代理
	 * 在接收到登入成功消息时回调
	 */
	protected void onLoginInEvent(){}
/**
 *
 * @param tips
 * @param isAllowBack 为true时对话框不可取消，并屏蔽返回键
 */
	protected void showProgressDialog(String tips,boolean isAllowBack){
		// Closing first keeps at most one tracked dialog; the message is set after show.
		closeProgressDialog();
		progressDialog = new MyProgressDialog(context);
		progressDialog.show();
		progressDialog.setMessage(tips);
		progressDialog.setCanceledOnTouchOutside(false);
		// When isAllowBack is true the dialog cannot be cancelled and the back key is consumed.
		if(isAllowBack){
			progressDialog.setCancelable(false);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				boolean handled = false;
				switch (keyCode) {
				// Returning true consumes the back key; other keys return false and are handled as
				// usual.
				case KeyEvent.KEYCODE_BACK:
					handled = true;
					break;
				default:
					handled = false;
					break;
				}
				return handled;
			}
		});
		}
	}
	protected void closeProgressDialog(){
		// The reference stays set after dismiss, so later calls dismiss the same dialog again.
		if(progressDialog!=null)
			progressDialog.dismiss();
	}
	public void showToastMsg(String msg) {
		// Built with the application context rather than the activity.
		Toast t= Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER_VERTICAL,0,0);
		t.show();
	}
	protected void hideSoftInput() {
        // Sets the activity window's soft input mode, which stays in effect for later focus
        // changes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	public String textOf(View view) {
		// Any view that is not a TextView, including null, yields an empty string.
		String res = "";
		if (view instanceof TextView) {
			res = ((TextView) view).getText().toString();
		}

		if (view instanceof EditText) {
			res = ((EditText) view).getText().toString();
		}

		return res;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A view built again loads its data again.
		isViewLoad=false;
		isDataLoad=false;
		// Undoes registerEventBus so a fragment with no view gets no events.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}
}
