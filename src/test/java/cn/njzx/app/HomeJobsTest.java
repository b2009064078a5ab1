/*
 * Tests the app's start and its home tab against the ApiServer. They check the seeded channels,
 * the cached start image, WelcomeActivity opening TabActivity after its delay, and the home
 * pager's per-channel lists with paging, the header gallery and the head buttons. idle() moves the
 * paused main looper's clock, and next() reads the started intents. layout() and tap() lay out the
 * window at 480x800 and send touches; find() returns the first shown view of a type.
 */
package cn.njzx.app;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.AppContext;
import base.Myapplication;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.welbelix.activity.ChannelActivity;
import net.welbelix.activity.NewsDetailsActivity;
import net.welbelix.activity.SearchListActivity;
import net.welbelix.activity.TabActivity;
import net.welbelix.activity.WelcomeActivity;
import net.welbelix.adapter.NewsListAdapter;
import net.welbelix.adapter.NewsListNoHeaderAdapter;
import net.welbelix.adapter.NewsTextAdapter;
import net.welbelix.adapter.PagerAdapter1;
import net.welbelix.table.ChannelManage;
import net.welbelix.table.NewsList;
import net.welbelix.view.NewsHeaderItem;
import net.welbelix.view.SlidingMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the home tab. */
@RunWith(AppTestRunner.class)
public class HomeJobsTest {
	/**
	 * The seven default channels in order; both the stored user channels and the pager titles are
	 * compared with this list.
	 */
	static final List<String> CHANNELS = Arrays.asList("政协要闻", "南京要闻", "专委会工作", "理论研究", "文史资料", "委员风采", "民生资讯");

	@Test
	public void startSeedsChannelsCachesStartImageAndOpensHomeAfterSplash() throws Exception {
		Myapplication app = Myapplication.instance;
		assertEquals(CHANNELS, names(ChannelManage.getUserChannel()));
		// The "notice_volice_on" setting in the "message" preferences is on after start.
		assertTrue(app.getSharedPreferences("message", 0).getBoolean("notice_volice_on", false));

		TestSupport.connectService();
		// The start image is fetched in the background and written as welcome.png in the cache
		// directory, and its address is kept in the WelcomeActivity preferences.
		TestSupport.waitFor(() -> new File(AppContext.getCacheDirPath() + "welcome.png").exists());
		assertEquals("http://127.0.0.1:" + AppTestRunner.server.port() + "/webutf8/upload/zxapp/start/welcome.jpg",
				app.getSharedPreferences("WelcomeActivity", 0).getString("imageUrl", ""));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("tabpos", 2)).setup().get();
		// Nothing is started at 1900 ms but TabActivity is by 2100 ms, so the splash lasts between
		// those times.
		idle(1900);
		assertNull(next());
		idle(200);
		Intent home = next();
		assertEquals(TabActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		TabActivity tab = Robolectric.buildActivity(TabActivity.class, home).setup().get();
		// The tabpos extra of 2 reaches TabActivity and selects page 2.
		assertEquals(2, ((ViewPager) tab.findViewById(R.id.view_pager)).getCurrentItem());
	}

	@Test
	public void homeTabPagesChannelsOpensArticlesAndItsButtons() throws Exception {
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().visible().get();
		View root = tab.getWindow().getDecorView();
		ViewPager pager = root.findViewById(R.id.pager);
		assertEquals(CHANNELS, titles(pager.getAdapter()));
		// Channels 0, 3 and 5 each use a different adapter type.
		assertTrue(list(pager, 0).getAdapter() instanceof NewsListAdapter);
		assertTrue(list(pager, 3).getAdapter() instanceof NewsTextAdapter);
		assertTrue(list(pager, 5).getAdapter() instanceof NewsListNoHeaderAdapter);

		RecyclerView list = list(pager, 0);
		// Only loadMore below loads pages: the list's scroll to the footer would at times load one more.
		list.clearOnScrollListeners();
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
		layout(root);
		// Position 0 holds the header, so position 1 is the first article row.
		tap(list, 1);
		assertEquals("市政协召开常委会议审议年度工作要点", article(next()).getTitle());
		TestSupport.waitFor(() -> find(list, NewsHeaderItem.class) != null);
		// The gallery shows one of three articles; the title shown is the one a tap opens.
		NewsHeaderItem gallery = find(list, NewsHeaderItem.class);
		gallery.performClick();
		String title = ((TextView) gallery.findViewById(R.id.title)).getText().toString();
		assertEquals(title, article(next()).getTitle());
		assertTrue(Arrays.asList("市政协全体会议开幕", "委员视察秦淮河环境整治", "委员走进社区开展义诊").contains(title));

		// page 1 of 12 articles, then page 2, a refresh back to page 1, then status 5 ends the loading
		BGARefreshLayout refresh = (BGARefreshLayout) list.getParent();
		loadMore(refresh);
		assertEquals(13, list.getAdapter().getItemCount());
		refresh.beginRefreshing();
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
		loadMore(refresh);
		assertEquals(13, list.getAdapter().getItemCount());
		loadMore(refresh);
		assertEquals(13, list.getAdapter().getItemCount());
		// Once the server has ended paging, a further load request does not start loading.
		refresh.beginLoadingMore();
		assertFalse(refresh.isLoadingMore());

		// another channel loads when its tab is shown; rows without a header map straight to items
		RecyclerView texts = list(pager, 3);
		pager.setCurrentItem(3);
		// This channel loads only once its tab becomes current.
		TestSupport.waitFor(() -> texts.getAdapter().getItemCount() == 2);
		layout(root);
		tap(texts, 0);
		assertEquals("浅谈新时期人民政协协商民主建设", article(next()).getTitle());

		View index = (View) pager.getParent();
		index.findViewById(R.id.head_goback).performClick();
		// head_goback toggles the one shared sliding menu open and closed.
		assertTrue(SlidingMenuView.instance().slidingMenu.isMenuShowing());
		index.findViewById(R.id.head_goback).performClick();
		assertFalse(SlidingMenuView.instance().slidingMenu.isMenuShowing());
		index.findViewById(R.id.head_operate).performClick();
		assertEquals(SearchListActivity.class.getName(), next().getComponent().getClassName());
		index.findViewById(R.id.right).performClick();
		assertEquals(ChannelActivity.class.getName(), next().getComponent().getClassName());
	}

	/** Scrolling to the end: loads the next page, then the footer hides 300 ms after the reply. */
	static void loadMore(BGARefreshLayout refresh) throws Exception {
		refresh.beginLoadingMore();
		TestSupport.waitFor(() -> {
			// Each poll advances the looper by 300 ms so the delayed footer hide can run.
			idle(300);
			return !refresh.isLoadingMore();
		});
	}

	static List<String> names(List<ChannelManage> channels) {
		List<String> names = new ArrayList<>();
		for (ChannelManage channel : channels) {
			names.add(channel.getName());
		}
		return names;
	}

	static List<String> titles(PagerAdapter adapter) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(adapter.getPageTitle(i).toString());
		}
		return titles;
	}

	/** The list of the home tab's page i. */
	static RecyclerView list(ViewPager pager, int i) {
		// getItem returns the page's fragment, whose view must already be created.
		return ((PagerAdapter1) pager.getAdapter()).getItem(i).getView().findViewById(R.id.listView);
	}

	static void idle(long millis) {
		// Runs every main-looper task due within the given time, advancing the clock by that much.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Intent next() {
		// Takes the next started intent, or null if none; the splash check relies on the null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static NewsList article(Intent intent) {
		assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return (NewsList) intent.getSerializableExtra("NewsList");
	}

	static void layout(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** A finger's tap on the list's row at this adapter position. */
	static void tap(RecyclerView list, int position) {
		// findViewByPosition gives null for a row that is not laid out, so layout() must run
		// first.
		View row = list.getLayoutManager().findViewByPosition(position);
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// UP follows DOWN by 50 ms, both at the row's centre.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static <T extends View> T find(View view, Class<T> type) {
		// Depth-first: a match that is not shown is skipped but its children are still searched,
		// so among several gallery items the visible one is returned.
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
