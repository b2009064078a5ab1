/*
 * Tests the account dialogs, pickers and prompts on a MycollectListActivity host, with
 * AppContext.uid set to the member the ApiServer stores. Dialogs that talk to the server are
 * checked by reading the member's fields back through member(). The other dialogs' callbacks
 * append to got, and the asserts compare its order. waitFor polls until a background reply has
 * closed a dialog.
 */
package cn.njzx.app;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import apiserver.ApiServer;
import base.AppContext;
import base.event.CheckLoginEvent;
import base.timepicker.DatePicker;
import com.alibaba.fastjson.JSON;
import de.greenrobot.event.EventBus;
import gartaro.MyProgressDialog;
import gartaro.PicLookDialog;
import net.welbelix.activity.MycollectListActivity;
import net.welbelix.dialog.*;
import net.welbelix.gartaro.MyAlertDialogue;
import net.welbelix.gartaro.SelectPayTypePopupWindow;
import net.welbelix.table.EntityBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.njzx.app.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account dialogs against the server, and the pickers and prompts. */
@RunWith(AppTestRunner.class)
public class DialogsTest {
	/**
	 * The one server AppTestRunner started for the JVM; earlier tests may have changed the member,
	 * so each test reads current values first.
	 */
	private final ApiServer server = AppTestRunner.server;
	/**
	 * Callbacks append here; JUnit makes a new instance per test, so the list starts empty each
	 * time.
	 */
	private final List<Object> got = new ArrayList<>();
	private FragmentActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(MycollectListActivity.class).setup().get();
		// Requests made by the dialogs act for the server's stored member.
		AppContext.uid = member("uid");
	}

	/** A field of the member stored on the server (its JSONObject is of the class loader outside the sandbox). */
	private String member(String field) throws Exception {
		// Only text leaves the call: the result is turned into a string and parsed again inside
		// the sandbox.
		return JSON.parseObject(ApiServer.class.getMethod("member").invoke(server).toString()).getString(field);
	}

	private static <T extends View> T find(Dialog d, int id) {
		// Unchecked cast; a wrong type fails where the caller assigns the result.
		return (T) d.findViewById(id);
	}

	private static void type(Dialog d, int id, String text) {
		((EditText) find(d, id)).setText(text);
	}

	private static void click(Dialog d, int id) {
		// performClick returns true only when a click listener ran, so a button without one fails
		// here.
		assertTrue(find(d, id).performClick());
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changePasswordChecksTheOldOneOnTheServer() throws Exception {
		String old = member("password");
		ChangePasswordDialog d = new ChangePasswordDialog(activity, () -> got.add("ok"));
		d.show();
		// Appending "x" makes the old password wrong.
		type(d, R.id.password, old + "x");
		type(d, R.id.newpassword, "np1");
		click(d, R.id.add);
		// Submitting opens a progress dialog while the request runs.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
		// The progress dialog keeps touches and dims what lies behind.
		assertEquals(WindowManager.LayoutParams.FLAG_DIM_BEHIND, ShadowDialog.getLatestDialog().getWindow().getAttributes().flags
				& (WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
		assertEquals("正在提交数据", ((TextView) find(ShadowDialog.getLatestDialog(), R.id.message)).getText().toString());
		// After the reply closes the dialog, the toast reports the error and the stored password
		// is unchanged.
		waitFor(() -> !d.isShowing());
		assertEquals("旧密码错误", toast());
		assertEquals(old, member("password"));

		ChangePasswordDialog d2 = new ChangePasswordDialog(activity, () -> got.add("ok"));
		d2.show();
		type(d2, R.id.password, old);
		type(d2, R.id.newpassword, "np1");
		click(d2, R.id.add);
		waitFor(() -> !d2.isShowing());
		// With the right old password the server stores the new one.
		assertEquals("np1", member("password"));
	}

	@Test
	public void getPasswordSendsACodeThenSetsTheNewPassword() throws Exception {
		String phone = member("phone");
		getPasswordDialog d = new getPasswordDialog(activity);
		d.show();
		type(d, R.id.phone, phone);
		click(d, R.id.identifying_btn);
		// The code button is disabled once the code request has gone out.
		waitFor(() -> !find(d, R.id.identifying_btn).isEnabled());
		// ApiServer.codeFor gives the code the server expects for this phone.
		type(d, R.id.identifying, ApiServer.codeFor(phone));
		click(d, R.id.next);
		waitFor(() -> find(d, R.id.step2).getVisibility() == View.VISIBLE);
		type(d, R.id.password, "reset1");
		// A mismatched confirmation is caught before any request; the toast checked next shows it.
		type(d, R.id.rpassword, "reset2");
		click(d, R.id.submmit);
		assertEquals("确认密码与密码输入不一致", toast());
		type(d, R.id.rpassword, "reset1");
		click(d, R.id.submmit);
		waitFor(() -> !d.isShowing());
		assertEquals("reset1", member("password"));
		// The new password goes in the body, not in the address.
		List<String> sent = server.requests();
		// The server records each request as text starting with its method.
		String reset = sent.get(sent.size() - 1);
		assertTrue(reset, reset.startsWith("POST ") && reset.contains("ahuiyuan/repsw") && !reset.contains("reset1"));
	}

	/**
	 * EventBus of this version finds handlers by the public method name onEvent.
	 */
	public static class LoginEvents {
		public final List<Integer> codes = new ArrayList<>();

		public void onEvent(CheckLoginEvent e) {
			codes.add(e.getCode());
		}
	}

	@Test
	public void loginOutClearsTheLoginAndTellsTheScreens() {
		AppContext.isLogin = true;
		// A cookie is stored so the assertion below can show that logging out clears the store.
		AppContext.preferencesCookieStore.addCookie(new org.apache.http.impl.cookie.BasicClientCookie("sid", "1"));
		LoginEvents events = new LoginEvents();
		EventBus.getDefault().register(events);
		LoginOutDialog d = new LoginOutDialog(activity, new LoginOutDialog.OnSuccess() {
			public void success() {
				got.add(AppContext.isLogin);
			}

			public void error() {
			}
		});
		d.show();
		// Cancelling leaves the login as it was.
		click(d, R.id.cancle);
		assertTrue(AppContext.isLogin);
		d.show();
		click(d, R.id.submmit);
		// Unregistered before any assertion can throw, so the subscriber never outlives this test.
		EventBus.getDefault().unregister(events);
		assertFalse(d.isShowing());
		// The success callback already sees isLogin set to false.
		assertEquals(Arrays.asList(false), got);
		assertEquals("", AppContext.uid);
		assertTrue(AppContext.preferencesCookieStore.getCookies().isEmpty());
		// Exactly one CheckLoginEvent is posted, with code -1.
		assertEquals(Arrays.asList(-1), events.codes);
	}

	@Test
	public void perfectDialogsStoreTheFieldForTheUser() throws Exception {
		// The three dialogs share the info and submmit ids; fields[i] is the member field the i-th
		// dialog writes.
		Dialog[] dialogs = { new PerfectNickNameDialog(activity, got::add), new PerfectHomeTownDialog(activity, got::add),
				new PerfectAddressDialog(activity, got::add) };
		String[] fields = { "userName", "hometown", "address" };
		for (int i = 0; i < 3; i++) {
			Dialog d = dialogs[i];
			d.show();
			TextInputLayout info = find(d, R.id.info);
			click(d, R.id.submmit);
			// An empty submit sets the input's error text and leaves the dialog open.
			assertTrue(info.getError().toString().endsWith("不能为空"));
			// nanoTime makes the value differ from anything stored before, so the server check
			// proves this submit.
			String value = fields[i] + " " + System.nanoTime();
			info.getEditText().setText(value);
			click(d, R.id.submmit);
			waitFor(() -> !d.isShowing());
			assertEquals(value, member(fields[i]));
			// Each dialog reports one value, so got.get(i) belongs to dialog i.
			assertEquals(value, got.get(i));
		}
	}

	@Test
	public void inputPromptsReportTheTextTyped() {
		PerfectDialog p = new PerfectDialog(activity, "推荐人", "手机号", "0123456789", got::add);
		p.show();
		assertEquals("推荐人", ((TextView) find(p, R.id.title_tv)).getText().toString());
		NumberKeyListener keys = (NumberKeyListener) ((EditText) find(p, R.id.content)).getKeyListener();
		// The key listener keeps only the given characters: filtering "1a2b" leaves "12".
		assertEquals("12", keys.filter("1a2b", 0, 4, new SpannableStringBuilder(), 0, 0).toString());
		click(p, R.id.submmit);
		assertEquals("输入文字不能为空", toast());
		// Empty text keeps the prompt open.
		assertTrue(p.isShowing());
		type(p, R.id.content, "139");
		click(p, R.id.submmit);
		assertFalse(p.isShowing());

		// Submitted unchanged, this dialog reports its given text "12".
		SelectInputDialog s = new SelectInputDialog(activity, "", "金额", "12", got::add);
		s.show();
		click(s, R.id.positiveButton);
		assertFalse(s.isShowing());
		assertEquals(Arrays.asList("139", "12"), got);
	}

	@Test
	public void selectDialogReportsTheItemTapped() {
		List<EntityBase> items = new ArrayList<>();
		for (String name : new String[] { "男", "女" }) {
			EntityBase e = new EntityBase();
			e.setName(name);
			items.add(e);
		}
		SelectDialog d = new SelectDialog(activity, items, got::add);
		d.show();
		ListView list = find(d, R.id.message);
		// Measuring and laying out makes the ListView create its rows.
		list.measure(0, 0);
		list.layout(0, 0, 400, 400);
		assertEquals("女", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The callback gets the same object from the list, not a copy.
		assertSame(items.get(1), got.get(0));
		assertFalse(d.isShowing());
	}

	@Test
	public void dateDialogReportsThePickedDay() {
		Calendar start = Calendar.getInstance();
		start.set(2020, Calendar.FEBRUARY, 10);
		DateTimeSelectDialogue d = new DateTimeSelectDialogue(activity, start.getTime(), new DateTimeSelectDialogue.DialogListener() {
			public void callBackTime(String date) {
				got.add(date);
			}

			public void callBackTime(Calendar calendar) {
				got.add(calendar.get(Calendar.DAY_OF_MONTH));
			}
		});
		d.show();
		DatePicker picker = find(d, R.id.datePicker);
		// Child 2 of the picker is the day column; February 2020 has 29 days, hence the maximum.
		NumberPicker day = (NumberPicker) picker.getChildAt(2);
		assertEquals(10, day.getValue());
		assertEquals(29, day.getMaxValue());
		day.setValue(29);
		click(d, R.id.get_time_btn);
		// The text callback gives the date, then a space and more text.
		assertTrue(((String) got.get(0)).startsWith("2020-02-29 "));
		assertEquals(29, got.get(1));
		assertFalse(d.isShowing());
	}

	@Test
	public void alertsReportTheButtonChosen() {
		MyArterDialog d = new MyArterDialog(activity, "确定删除？", new MyArterDialog.OnResult() {
			public void Submmit() {
				got.add("submit");
			}

			public void Cancle() {
				got.add("cancel");
			}
		});
		d.show();
		assertEquals("确定删除？", ((TextView) find(d, R.id.message)).getText().toString());
		// The same dialog is shown again after cancel.
		click(d, R.id.cancle);
		d.show();
		click(d, R.id.submmit);
		assertEquals(Arrays.asList("cancel", "submit"), got);
		assertFalse(d.isShowing());

		// With false the face image is hidden, and 0.8f sets the window to 0.8 of the screen
		// width, as the assertions below show.
		MyAlertDialogue alert = new MyAlertDialogue(activity, "提交成功", false, 0.8f);
		alert.show();
		assertEquals("提交成功", ((TextView) find(alert, R.id.alert_content)).getText().toString());
		assertEquals(View.GONE, find(alert, R.id.face).getVisibility());
		// Runs the main looper's pending tasks so the window is laid out before its width is read;
		// a 480 px wide screen would give 384.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f), alert.getWindow().getDecorView().getWidth());
		MyProgressDialog progress = new MyProgressDialog(activity);
		progress.setMessage("正在加载");
		progress.show();
		assertEquals("正在加载", ((TextView) find(progress, R.id.message)).getText().toString());
	}

	@Test
	public void payTypePopupReportsTheTypeChosen() {
		SelectPayTypePopupWindow pop = new SelectPayTypePopupWindow(activity, got::add);
		pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		View root = pop.getContentView();
		root.findViewById(R.id.btn_weixin).performClick();
		root.findViewById(R.id.btn_zhifubao).performClick();
		// WeChat reports 1 and Alipay 2; the popup stays open until cancel.
		assertEquals(Arrays.asList(1, 2), got);
		root.findViewById(R.id.btn_cancel).performClick();
		assertFalse(pop.isShowing());
	}

	@Test
	public void picLookDialogPagesThroughThePictures() throws Exception {
		PicLookDialog d = new PicLookDialog(activity, Arrays.asList(WidgetsTest.image(1), WidgetsTest.image(2), WidgetsTest.image(3)));
		d.show();
		ViewPager pager = find(d, R.id.pic_viewpage);
		assertEquals(3, pager.getAdapter().getCount());
		// Page numbers are shown from one, so item 2 reads "3".
		assertEquals("3", ((TextView) find(d, R.id.picview_totalpage)).getText().toString());
		pager.setCurrentItem(2);
		assertEquals("3", ((TextView) find(d, R.id.picview_curpage)).getText().toString());
		ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 2);
		// The picture loads in the background; this waits for a 320 px wide bitmap on the page.
		waitFor(() -> page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 320);
	}
}
