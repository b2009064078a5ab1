/*
 * Drives the app's Me tab, its two magazine screens and the push receiver under Robolectric, and
 * checks what each click stores, shows or starts. meTab builds the tab screen, and clicked pops
 * the intent a click started from the shadow application, so each navigation is read exactly once.
 * loadedList and firstPage poll until a RecyclerView filled from AppTestRunner's local server is
 * on screen; item, tapFirst and status then read it, tap it and fetch its cover.
 * AppTestRunner.server is shared across tests, so its request and feedback logs are measured
 * before an action and compared after it.
 */
package cn.njzx.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.PushDemoReceiver;
import base.util.Constant;
import base.view.ProgressWebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import net.welbelix.activity.ChannelActivity;
import net.welbelix.activity.FontListActivity;
import net.welbelix.activity.MagazineActivity;
import net.welbelix.activity.MagazineActivity1;
import net.welbelix.activity.MagazineListActivity;
import net.welbelix.activity.MycollectListActivity;
import net.welbelix.activity.NewsDetailsActivity;
import net.welbelix.activity.TabActivity;
import net.welbelix.activity.WelcomeActivity;
import net.welbelix.dialog.FeedbackDialog;
import net.welbelix.dialog.Webdialog;
import net.welbelix.fragment.MagazineFragment;
import net.welbelix.table.NewsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.njzx.app.ArticleJobsTest.layout;
import static cn.njzx.app.ArticleJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, the magazines and the push message. */
@RunWith(AppTestRunner.class)
public class MoreJobsTest {

	private static TabActivity meTab() {
		// The "tabpos" extra of 2 opens the tab screen on its Me page; setup() runs create, start
		// and resume so the views exist before findViewById.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabActivity.class).putExtra("tabpos", 2);
		return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
	}

	private static Intent clicked(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Each call takes one intent off the shadow queue, so calls in sequence see only their own
		// click; a click that starts nothing returns null and the caller's getComponent() throws.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void meTabSwitchesAndRows() {
		TabActivity tab = meTab();
		// The first start stores both switches on.
		ImageView push = tab.findViewById(R.id.notice_volice);
		ImageView sound = tab.findViewById(R.id.sound_switch);
		assertEquals(R.drawable.check_btn_open, shadowOf(push.getDrawable()).getCreatedFromResId());
		// Each click flips the switch and swaps its drawable; the second tab screen built below
		// reads the stored state, which shows the change was persisted and not only drawn.
		push.performClick();
		sound.performClick();
		assertEquals(R.drawable.check_btn_close, shadowOf(push.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.check_btn_close, shadowOf(sound.getDrawable()).getCreatedFromResId());
		ImageView pushAgain = meTab().findViewById(R.id.notice_volice);
		assertEquals(R.drawable.check_btn_close, shadowOf(pushAgain.getDrawable()).getCreatedFromResId());
		// The sound switch goes back on while push stays off. Each getBoolean default is the
		// opposite of the expected value, so a missing key fails the assertion instead of passing
		// by default.
		sound.performClick();
		SharedPreferences message = tab.getSharedPreferences("message", Context.MODE_PRIVATE);
		assertFalse(message.getBoolean("notice_volice_on", true));
		assertTrue(message.getBoolean("sound_switch_on", false));

		// Each row is checked by the screen class named in the intent it starts: font list,
		// channel reset and collect list.
		assertEquals(FontListActivity.class.getName(), clicked(tab, R.id.select_font).getComponent().getClassName());
		assertEquals(ChannelActivity.class.getName(), clicked(tab, R.id.channel_reset).getComponent().getClassName());
		assertEquals(MycollectListActivity.class.getName(), clicked(tab, R.id.collect_lay).getComponent().getClassName());
	}

	@Test
	public void cacheSizeShownAndCleared() throws Exception {
		// setLength makes a file of 3 * 1024 * 1024 = 3145728 bytes without writing them, and the
		// size label shows exactly "3M" for it.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
		try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
			file.setLength(3 * 1024 * 1024);
		}
		// The tab is built after the file exists so the size shown when the screen starts already
		// counts it.
		TabActivity tab = meTab();
		TextView size = tab.findViewById(R.id.cache_size);
		assertEquals("3M", size.getText().toString());
		tab.findViewById(R.id.clear_cache).performClick();
		// The clear row first asks for confirmation; only the positive button starts the deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The clearing finishes in work posted to the main looper, so idling it must come before
		// the file and label checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cached.exists());
		assertEquals("0M", size.getText().toString());
	}

	@Test
	public void feedbackReachesServerAndAboutShowsPage() throws Exception {
		TabActivity tab = meTab();
		tab.findViewById(R.id.feedback).performClick();
		FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
		// The server's feedback log is shared with other tests, so its size is taken now and only
		// growth by one is asserted.
		int before = AppTestRunner.server.feedback().size();
		// With an empty content field, submmit only shows a toast and sends nothing.
		feedback.findViewById(R.id.submmit).performClick();
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		// The nanoTime suffix makes the text unique, so contains() below finds this run's entry
		// and not one left by an earlier run.
		String text = "希望增加夜间模式 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.content)).setText(text);
		// Choosing bt_type2 is what makes the request carry type=2.
		feedback.findViewById(R.id.bt_type2).performClick();
		feedback.findViewById(R.id.submmit).performClick();
		// The request runs off the main thread; the dialog closing itself is the signal that the
		// reply arrived.
		TestSupport.waitFor(() -> !feedback.isShowing());
		List<String> sent = AppTestRunner.server.requests();
		// The newest request the server logged must be this submission carrying type=2.
		assertTrue(sent.get(sent.size() - 1).contains("type=2"));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, AppTestRunner.server.feedback().size());
		assertTrue(AppTestRunner.server.feedback().contains(text));

		// About opens a Webdialog titled with the about heading, and its web view loads
		// Constant.aboutUsUrl.
		tab.findViewById(R.id.about).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof Webdialog);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.head_title)).getText().toString());
		ProgressWebView web = about.findViewById(R.id.webview);
		assertEquals(Constant.aboutUsUrl, shadowOf(web.getWebView()).getLastLoadedUrl());
	}

	/** The list under root once it holds items and has taken back its loading view's place. */
	private static RecyclerView loadedList(Activity activity, Callable<View> root) throws Exception {
		// Each poll lays out the activity first, so views created since the last pass are attached
		// and sized. root may give null while a fragment has no view yet, and the list counts only
		// once its adapter holds at least one item.
		TestSupport.waitFor(() -> {
			layout(activity);
			RecyclerView list = root.call() == null ? null : root.call().findViewById(R.id.listView);
			return list != null && list.getAdapter().getItemCount() > 0;
		});
		// root is asked again here, so the returned list is the one the last successful poll
		// found.
		return root.call().findViewById(R.id.listView);
	}

	/** The list on the magazine pager's first page. */
	private static RecyclerView firstPage(Activity activity) throws Exception {
		// The pager has no adapter until the screen's first load sets one, hence the null check;
		// the lambda reads the view of whatever fragment the adapter returns for position 0.
		ViewPager pager = activity.findViewById(R.id.pager);
		return loadedList(activity, () -> pager.getAdapter() == null ? null
				: ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView());
	}

	private static Intent tapFirst(RecyclerView list) {
		// Taps the first row with ArticleJobsTest.tap, then returns the intent that tap started.
		tap(list, 0);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static NewsList item(RecyclerView list, int position) {
		// The app's adapter is cast to read the raw NewsList behind a row rather than its bound
		// views.
		return (NewsList) ((base.adapter.ArrayWapperRecycleAdapter) list.getAdapter()).getItem(position);
	}

	private static int status(String url) throws Exception {
		// Opens a real HTTP connection to the URL and returns only the response code; 200 means
		// the image is actually served.
		return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
	}

	@Test
	public void councilMagazineYearsIssuesSectionsArticle() throws Exception {
		// Magazine id 35548 with its title opens the council magazine, whose pages are years of
		// issues.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MagazineActivity.class)
				.putExtra("id", "35548").putExtra("title", "《南京政协》会刊");
		MagazineActivity magazine = Robolectric.buildActivity(MagazineActivity.class, open).setup().visible().get();
		RecyclerView issues = firstPage(magazine);
		ViewPager years = magazine.findViewById(R.id.pager);
		// Two year pages, the first titled "2016年", and two issues on the first page.
		assertEquals(2, years.getAdapter().getCount());
		assertEquals("2016年", years.getAdapter().getPageTitle(0));
		assertEquals(2, issues.getAdapter().getItemCount());
		assertTrue(item(issues, 0).getImg().endsWith("/webutf8/upload/zxapp/zxapp/Image/njzx35611.jpg"));
		assertEquals(200, status(item(issues, 0).getImg()));
		// A next page that fails is asked for again by the next load-more.
		MagazineFragment year = (MagazineFragment) ((FragmentPagerAdapter) years.getAdapter()).getItem(0);
		// refresh is the list's parent layout; whileListsFail makes load-more fail until that
		// layout is detached, which shows the error view replaced it.
		View refresh = (View) issues.getParent();
		TestSupport.whileListsFail(() -> year.onBGARefreshLayoutBeginLoadingMore(null), () -> refresh.getParent() == null);
		// Counting requests first lets listRequestAfter see only what the next load-more sends,
		// which must again be pagenum=2, so a failed page is not skipped.
		int sent = AppTestRunner.server.requests().size();
		year.onBGARefreshLayoutBeginLoadingMore(null);
		assertTrue(TestSupport.listRequestAfter(sent).contains("pagenum=2&"));
		// The refresh layout is attached again once the retried page succeeds.
		TestSupport.waitFor(() -> refresh.getParent() != null);
		// Layout again before tapping, since the list was re-attached and its rows are not yet
		// sized.
		layout(magazine);

		Intent issue = tapFirst(issues);
		assertEquals(MagazineActivity1.class.getName(), issue.getComponent().getClassName());
		// An issue of this magazine opens MagazineActivity1, whose pager tabs are the issue's
		// sections.
		MagazineActivity1 sections = Robolectric.buildActivity(MagazineActivity1.class, issue).setup().visible().get();
		RecyclerView articles = firstPage(sections);
		ViewPager pager = sections.findViewById(R.id.pager);
		assertEquals("特别报道", pager.getAdapter().getPageTitle(0));
		assertEquals("委员履职", pager.getAdapter().getPageTitle(1));
		assertEquals(2, articles.getAdapter().getItemCount());
		Intent article = tapFirst(articles);
		assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
		// The article intent carries the whole row as a serializable NewsList, identified here by
		// its id.
		assertEquals("3562101", ((NewsList) article.getSerializableExtra("NewsList")).getId());

		// 下一个 on the last tab goes back to the first
		for (Activity screen : new Activity[] { magazine, sections }) {
			ViewPager tabs = screen.findViewById(R.id.pager);
			tabs.setCurrentItem(1);
			screen.findViewById(R.id.right).performClick();
			assertEquals(0, tabs.getCurrentItem());
		}
	}

	@Test
	public void proposalMagazineIssueListsArticles() throws Exception {
		// Magazine id 51063 with its title opens the proposal magazine, whose issues open a plain
		// list instead of a sectioned pager.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MagazineActivity.class)
				.putExtra("id", "51063").putExtra("title", "《建言》");
		MagazineActivity magazine = Robolectric.buildActivity(MagazineActivity.class, open).setup().visible().get();
		RecyclerView issues = firstPage(magazine);
		assertEquals(200, status(item(issues, 0).getImg()));
		assertTrue(item(issues, 0).getImg().endsWith("/Image/jy51081.jpg"));
		Intent issue = tapFirst(issues);
		assertEquals(MagazineListActivity.class.getName(), issue.getComponent().getClassName());

		MagazineListActivity list = Robolectric.buildActivity(MagazineListActivity.class, issue).setup().visible().get();
		// MagazineListActivity has no pager, so the decor view is the root searched for the list.
		RecyclerView articles = loadedList(list, () -> list.getWindow().getDecorView());
		assertEquals(2, articles.getAdapter().getItemCount());
		Intent article = tapFirst(articles);
		// The first article row's NewsList id, carried in the intent, is "5108101".
		assertEquals("5108101", ((NewsList) article.getSerializableExtra("NewsList")).getId());
	}

	private static void push(String payload) {
		Bundle extras = new Bundle();
		// The receiver reads the action code from "action" and the message from "payload" as UTF-8
		// bytes; onReceive is called directly, without any broadcast.
		extras.putInt("action", 10001);
		extras.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
		new PushDemoReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtras(extras));
	}

	@Test
	public void pushPayloadBecomesNotificationOpeningWelcome() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The payload is cut at its first full-width comma: "开会通知" becomes the title and the rest
		// the text.
		push("开会通知，明天上午九点召开常委会");
		assertEquals(1, shadowOf(manager).size());
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("开会通知", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("明天上午九点召开常委会", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's content intent opens WelcomeActivity, read from the pending intent's
		// saved intents.
		Intent target = shadowOf(shown.contentIntent).getSavedIntents()[0];
		assertEquals(WelcomeActivity.class.getName(), target.getComponent().getClassName());

		// Without the comma the whole text is the message; the new notice takes the old one's place.
		push("无标题消息");
		assertEquals(1, shadowOf(manager).size());
		Notification second = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("无标题消息", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
