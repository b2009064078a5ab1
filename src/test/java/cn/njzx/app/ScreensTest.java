/*
 * Tests channel management and the home tabs that follow it, the hot tab, failed first loads with
 * their retry button, the left menu, search, and leaving with the back key. The shared helpers
 * next, idle, names and article come from HomeJobsTest. The class runs under ExitRunner, whose
 * ExitInterceptor turns any System.exit in the instrumented TabActivity into a SecurityException
 * carrying the exit status, so the back test can catch it and the JVM keeps running.
 */
package cn.njzx.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import base.adapter.ArrayWapperRecycleAdapter;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.greenrobot.event.EventBus;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.welbelix.activity.ChannelActivity;
import net.welbelix.activity.MagazineActivity;
import net.welbelix.activity.SearchListActivity;
import net.welbelix.activity.TabActivity;
import net.welbelix.adapter.PagerAdapter1;
import net.welbelix.event.ResetTabEvent;
import net.welbelix.fragment.HotFragment;
import net.welbelix.fragment.IndexFragment;
import net.welbelix.fragment.NewsFragment;
import net.welbelix.table.ChannelManage;
import net.welbelix.table.NewsList;
import net.welbelix.view.SlidingMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.Function;

import static cn.njzx.app.HomeJobsTest.article;
import static cn.njzx.app.HomeJobsTest.idle;
import static cn.njzx.app.HomeJobsTest.names;
import static cn.njzx.app.HomeJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Channel management, the hot tab, the left menu, search, leaving. */
@RunWith(ScreensTest.ExitRunner.class)
@Config(instrumentedPackages = "net.welbelix.activity.TabActivity")
public class ScreensTest {

	@Test
	public void channelManagementMovesChannelsAndHomeTabsFollow() {
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().visible().get();
		ViewPager pager = tab.findViewById(R.id.pager);
		ActivityController<ChannelActivity> controller = Robolectric.buildActivity(ChannelActivity.class).setup();
		ChannelActivity channels = controller.get();
		GridView user = channels.findViewById(R.id.userGridView);
		GridView other = channels.findViewById(R.id.otherGridView);
		// A tap in the user grid moves that channel to the other grid; the tap in the other grid
		// moves one back, and it ends last in the order below.
		click(user, 0);
		click(user, 4);
		click(other, 0);
		List<String> order = Arrays.asList("南京要闻", "专委会工作", "理论研究", "文史资料", "民生资讯", "政协要闻");
		assertEquals(order, names(ChannelManage.getUserChannel()));
		assertEquals(Arrays.asList("委员风采"), names(ChannelManage.getOtherChannel()));

		// closed with the back key
		channels.onBackPressed();
		assertTrue(channels.isFinishing());
		controller.pause().stop().destroy();
		idle(100);
		assertEquals(order, HomeJobsTest.titles(pager.getAdapter()));
		// Page 5, the last one, is the channel with id 35392, which was first before the moves.
		assertEquals(35392, ((NewsFragment) ((PagerAdapter1) pager.getAdapter()).getItem(5)).getChannelId());
		// The indicator's first child holds one TextView per tab, so its labels must match the
		// pager's titles.
		ViewGroup indicator = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.indicator)).getChildAt(0);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < indicator.getChildCount(); i++) {
			shown.add(((TextView) indicator.getChildAt(i)).getText().toString());
		}
		assertEquals(order, shown);

		// A channel added ahead of the others takes the first tab.
		ChannelManage.updateChannel(ChannelManage.getOtherChannel().get(0), 1, 0);
		EventBus.getDefault().post(new ResetTabEvent());
		idle(100);
		List<String> ahead = new ArrayList<>(Arrays.asList("委员风采"));
		ahead.addAll(order);
		assertEquals(ahead, HomeJobsTest.titles(pager.getAdapter()));
		// A page taken out of the pager is taken down.
		PagerAdapter1 pages = (PagerAdapter1) pager.getAdapter();
		Fragment first = pages.getItem(0);
		assertTrue(first.isAdded());
		// Removing a page by its title also takes its fragment out of the fragment manager.
		pages.remove("委员风采");
		assertFalse(first.isAdded());
		assertEquals(order, HomeJobsTest.titles(pager.getAdapter()));
	}

	@Test
	public void hotTabListsHotArticlesAndOpensOne() throws Exception {
		// The "tabpos" extra of 1 opens the hot tab.
		TabActivity tab = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("tabpos", 1)).setup().visible().get();
		Fragment page = fragment(tab, HotFragment.class);
		RecyclerView hot = page.getView().findViewById(R.id.listView);
		TestSupport.waitFor(() -> hot.getAdapter().getItemCount() == 10);
		// Layout makes the list's rows sized so the tap lands on the first row.
		HomeJobsTest.layout(tab.getWindow().getDecorView());
		HomeJobsTest.tap(hot, 0);
		// The article opened by the tap is the first row's item, matched by title.
		assertEquals(((NewsList) ((ArrayWapperRecycleAdapter) hot.getAdapter()).getItem(0)).getTitle(), article(next()).getTitle());

		// A page whose view is built again loads its list again.
		int sent = AppTestRunner.server.requests().size();
		// Detaching and attaching the fragment rebuilds its view, and that must send a new list
		// request with type=5.
		tab.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
		tab.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
		assertTrue(TestSupport.listRequestAfter(sent).contains("type=5"));
	}

	@Test
	public void listsWhoseFirstLoadFailsShowTheErrorAndLoadOnRetry() throws Exception {
		// A one-element array lets the lambda store the activity it builds.
		TabActivity[] tab = new TabActivity[1];
		// Building runs while list requests fail, until both the hot and the index fragments show
		// a retry button.
		TestSupport.whileListsFail(() -> tab[0] = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("tabpos", 1)).setup().visible().get(),
				() -> retry(fragment(tab[0], HotFragment.class)) != null && retry(fragment(tab[0], IndexFragment.class)) != null);
		Fragment hot = fragment(tab[0], HotFragment.class);
		// By now requests succeed again, so the retry click must fill the hot list with ten items.
		retry(hot).performClick();
		TestSupport.waitFor(() -> {
			RecyclerView list = hot.getView().findViewById(R.id.listView);
			return list != null && list.getAdapter().getItemCount() == 10;
		});
	}

	static Fragment fragment(TabActivity tab, Class<?> type) {
		// Returns the first fragment of the given type held by the tab's fragment manager, or null
		// if none is present.
		for (Fragment fragment : tab.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}

	/** The retry button of an error view shown in the fragment, or in a page of the fragment's pager. */
	static Button retry(Fragment fragment) {
		ArrayList<View> found = new ArrayList<>();
		// Searches the fragment's whole view tree by the button's text, so a button inside a pager
		// page is found too.
		fragment.getView().findViewsWithText(found, "重试", View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : (Button) found.get(0);
	}

	@Test
	public void leftMenuOpensSearchClosesAndOpensTheMagazines() {
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().visible().get();
		// The menu is read from the shared SlidingMenuView instance; toggle() opens it before each
		// click.
		SlidingMenu menu = SlidingMenuView.instance().slidingMenu;
		menu.toggle();
		tab.findViewById(R.id.search_lay).performClick();
		assertEquals(SearchListActivity.class.getName(), next().getComponent().getClassName());
		assertFalse(menu.isMenuShowing());
		menu.toggle();
		// menu1 is checked only for closing the menu; no started screen is read for it.
		tab.findViewById(R.id.menu1).performClick();
		assertFalse(menu.isMenuShowing());
		int[] items = { R.id.menu2, R.id.menu3, R.id.menu4 };
		// Each magazine item opens MagazineActivity with its matching id, then closes the menu.
		String[] ids = { "35548", "51063", "35549" };
		for (int i = 0; i < 3; i++) {
			menu.toggle();
			tab.findViewById(items[i]).performClick();
			Intent magazine = next();
			assertEquals(MagazineActivity.class.getName(), magazine.getComponent().getClassName());
			assertEquals(ids[i], magazine.getStringExtra("id"));
			assertFalse(menu.isMenuShowing());
		}
	}

	@Test
	public void searchListsMatchingTitlesAndAnEmptyKeywordOnlyWarns() throws Exception {
		SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class).setup().visible().get();
		RecyclerView list = search.findViewById(R.id.listView);
		// An empty keyword only shows a toast; no search is sent and the list stays empty.
		search.findViewById(R.id.search_icon).performClick();
		idle(100);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getItemCount());

		((EditText) search.findViewById(R.id.search_key)).setText("委员");
		search.findViewById(R.id.search_icon).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
		for (NewsList item : ((ArrayWapperRecycleAdapter<NewsList>) list.getAdapter()).getmObjects()) {
			assertTrue(item.getTitle(), item.getTitle().contains("委员"));
		}
		// The toast count is still one, so a search with a keyword shows no toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		tab.dispatchKeyEvent(back);
		assertEquals("确定退出？", ShadowToast.getTextOfLatestToast());
		// Once the two seconds have passed, the next back counts as a first press again and shows
		// a second toast.
		idle(2000);
		tab.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		try {
			// A third press inside the window leaves the app; ExitInterceptor turns its
			// System.exit(0) into a SecurityException.
			tab.dispatchKeyEvent(back);
			fail("no exit");
		} catch (SecurityException exit) {
			assertEquals("System.exit(0)", exit.getMessage());
		}
		// A home-screen intent is started before the exit, and no third toast is shown.
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/** A tap on the grid's cell i. */
	static void click(GridView grid, int i) {
		// The adapter builds the cell with no view to reuse, and position i doubles as the item
		// id.
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
	}

	/** AppTestRunner whose sandbox turns the app's System.exit into a SecurityException, so the JVM lives on. */
	public static class ExitRunner extends AppTestRunner {
		public ExitRunner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected Collection<Interceptor> findInterceptors() {
			// Copies the parent runner's interceptors and adds the exit one, so the sandbox keeps
			// all the others.
			List<Interceptor> all = new ArrayList<>(super.findInterceptors());
			all.add(new ExitInterceptor());
			return all;
		}
	}

	/** Made again inside the sandbox from its class, hence public with no arguments. */
	public static class ExitInterceptor extends Interceptor {
		public ExitInterceptor() {
			// Targets System.exit, so calls to it from instrumented classes are routed here.
			super(new MethodRef(System.class, "exit"));
		}

		@Override
		public Function<Object, Object> handle(MethodSignature signature) {
			// Receives the call's arguments and passes the status in params[0] to exit, which
			// throws instead of returning.
			return (type, self, params) -> {
				exit((Integer) params[0]);
				return null;
			};
		}

		@Override
		public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
			// Binds the call site straight to the static exit below, looked up with the method
			// type it is given.
			return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit", type);
		}

		public static void exit(int status) {
			// Status 0 gives the message "System.exit(0)", which the back test compares.
			throw new SecurityException("System.exit(" + status + ")");
		}
	}
}
