/*
 * Robolectric tests of the article screen against the local ApiServer. They cover a font chosen in
 * FontListActivity reaching the article HTML, a like counted only once, a favourite added and then
 * removed across two favourites screens, and the text zoom carried over between articles. open()
 * builds NewsDetailsActivity from an intent and waits for both its HTML and the server's like
 * count. layout() measures the window at 480x800, and row() and tap() use that layout to reach
 * list rows.
 */
package cn.njzx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import base.AppContext;
import base.Myapplication;
import base.util.Constant;
import base.view.ProgressWebView;

import net.welbelix.activity.FontListActivity;
import net.welbelix.activity.MycollectListActivity;
import net.welbelix.activity.NewsDetailsActivity;
import net.welbelix.table.NewsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article view, favourites and the font list. */
@RunWith(AppTestRunner.class)
public class ArticleJobsTest {

	@Test
	public void fontChosenInListIsInjectedIntoArticle() throws Exception {
		FontListActivity fonts = Robolectric.buildActivity(FontListActivity.class).setup().visible().get();
		RecyclerView list = fonts.findViewById(R.id.listView);
		// Lays out the window so the rows used below exist.
		layout(fonts);
		assertEquals(3, list.getAdapter().getItemCount());
		// The list has three rows; tapping row 1's button picks STWaWa.ttf and moves the 已使用 label
		// from row 0 to row 1.
		row(list, 1, R.id.download).performClick();
		layout(fonts);
		assertEquals("STWaWa.ttf", AppContext.fontName);
		assertEquals("使用", ((TextView) row(list, 0, R.id.download)).getText().toString());
		assertEquals("已使用", ((TextView) row(list, 1, R.id.download)).getText().toString());

		NewsDetailsActivity details = open(article("3539201"));
		String html = html(details);
		// The chosen font reaches the page as an @font-face rule on the asset file and a body rule
		// using it.
		assertTrue(html, html.contains("<style>@font-face {font-family: MyFont; src: url('file:///android_asset/STWaWa.ttf');}body{font-family:MyFont}"));
		assertTrue(html, html.contains("市政协召开常委会议审议年度工作要点"));
	}

	@Test
	public void likeRaisesServerCountAndShownCountOnce() throws Exception {
		NewsDetailsActivity first = open(article("3539202"));
		TextView count = zanCount(first);
		// The count as the server reported it, before any like.
		int before = Integer.parseInt(count.getText().toString());
		first.findViewById(R.id.head_operate).performClick();
		// The like goes to the server in the background, so this waits until the shown count
		// reaches before + 1.
		TestSupport.waitFor(() -> count.getText().toString().equals(String.valueOf(before + 1)));
		// A second tap on the same screen only shows a toast; the unchanged counts checked below
		// prove nothing was sent.
		first.findViewById(R.id.head_operate).performClick();
		assertEquals("您已经点赞", ShadowToast.getTextOfLatestToast());
		// A fresh view reads the count from the server (type 2).
		TextView again = zanCount(open(article("3539202")));
		assertEquals(String.valueOf(before + 1), again.getText().toString());
		assertEquals(String.valueOf(before + 1), count.getText().toString());
	}

	@Test
	public void favouriteStoredAndListedThenRemoved() throws Exception {
		ActivityController<MycollectListActivity> mine = Robolectric.buildActivity(MycollectListActivity.class).setup();
		RecyclerView list = mine.get().findViewById(R.id.listView);
		assertEquals(0, list.getAdapter().getItemCount());
		NewsDetailsActivity details = open(article("3539203"));
		ImageView icon = details.findViewById(R.id.collect_img);
		details.findViewById(R.id.collect).performClick();
		// The icon is checked by the drawable resource id it was created from.
		assertEquals(R.drawable.icon_collect_red, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The favourites screen built before the click shows the new entry without being rebuilt.
		assertEquals(1, list.getAdapter().getItemCount());
		// The favourite is stored as a row of the NewsList table.
		assertEquals(1, Myapplication.getApp().getDb().findAll(NewsList.class).size());

		// A new favourites screen lists the stored article and opens it on a tap.
		ActivityController<MycollectListActivity> fresh = Robolectric.buildActivity(MycollectListActivity.class).setup().visible();
		RecyclerView stored = fresh.get().findViewById(R.id.listView);
		layout(fresh.get());
		assertEquals(1, stored.getAdapter().getItemCount());
		tap(stored, 0);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The tapped row opens the article with the stored NewsList under the "NewsList" key.
		assertEquals("3539203", ((NewsList) opened.getSerializableExtra("NewsList")).getId());
		NewsDetailsActivity again = Robolectric.buildActivity(NewsDetailsActivity.class, opened).setup().get();
		ImageView againIcon = again.findViewById(R.id.collect_img);
		assertEquals(R.drawable.icon_collect_red, shadowOf(againIcon.getDrawable()).getCreatedFromResId());

		again.findViewById(R.id.collect).performClick();
		assertEquals(R.drawable.icon_collect, shadowOf(againIcon.getDrawable()).getCreatedFromResId());
		// Removing the favourite from the reopened article empties both screens and the table.
		assertEquals(0, list.getAdapter().getItemCount());
		assertEquals(0, stored.getAdapter().getItemCount());
		assertEquals(0, Myapplication.getApp().getDb().findAll(NewsList.class).size());
		mine.destroy();
		fresh.destroy();
	}

	@Test
	public void textSizeKeptAndBounded() throws Exception {
		NewsDetailsActivity details = open(article("3539204"));
		// Three size_add clicks end at 200 and five size_dec clicks end at 50; each new article
		// starts from the last zoom set.
		assertEquals(100, zoom(details));
		for (int i = 0; i < 3; i++) {
			details.findViewById(R.id.size_add).performClick();
		}
		assertEquals(200, zoom(details));
		NewsDetailsActivity next = open(article("3539205"));
		assertEquals(200, zoom(next));
		for (int i = 0; i < 5; i++) {
			next.findViewById(R.id.size_dec).performClick();
		}
		assertEquals(50, zoom(next));
		assertEquals(50, zoom(open(article("3539206"))));
	}

	/** An article as the lists hand it over. */
	private static NewsList article(String id) {
		NewsList item = new NewsList();
		item.setId(id);
		item.setTitle("t" + id);
		// Constant.host is the local server's address, as AppTestRunner sets it.
		item.setLink(Constant.host + "webutf8/art/" + id + ".html");
		// A count no server has, so the shown count tells when the server's (type 2) arrived.
		item.setZan("-1");
		item.setChannelName("政协要闻");
		return item;
	}

	/** Opens the article, waits for its page and its like count, and lets the page load as a WebView would. */
	private static NewsDetailsActivity open(NewsList item) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("NewsList", item);
		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
		// Shown in place of its loading view only once the page is under way, as below.
		WebView web = ((ProgressWebView) ReflectionHelpers.getField(details, "webView")).getWebView();
		// Waits until the activity has loaded its HTML into the WebView.
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// Robolectric's WebView runs no page, so full progress is reported to the chrome client by
		// hand.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		// article() sets the count to "-1", so any other text means the server's count has
		// arrived.
		TestSupport.waitFor(() -> !zanCount(details).getText().toString().equals("-1"));
		return details;
	}

	private static String html(Activity details) {
		WebView web = ((ProgressWebView) details.findViewById(R.id.webview)).getWebView();
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** The count the head shows beside the like icon. */
	private static TextView zanCount(Activity details) {
		ViewGroup group = details.findViewById(R.id.parentGroup);
		// Relies on the count being the last child of parentGroup.
		return (TextView) group.getChildAt(group.getChildCount() - 1);
	}

	private static int zoom(Activity details) {
		return ((ProgressWebView) details.findViewById(R.id.webview)).getWebView().getSettings().getTextZoom();
	}

	static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	static View row(RecyclerView list, int position, int id) {
		// findViewHolderForAdapterPosition gives null for a row that is not laid out, so layout()
		// must run first.
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}

	/** A finger tap on the list's row, as RecyclerItemClickListener sees it. */
	static void tap(RecyclerView list, int position) {
		View item = list.findViewHolderForAdapterPosition(position).itemView;
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// DOWN and UP at the same instant, at the row's centre in the list's coordinates.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
