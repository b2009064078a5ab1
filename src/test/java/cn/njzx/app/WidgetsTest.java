/*
 * Exercises the app's custom views, adapters and utilities directly, each hosted in a bare
 * FragmentActivity, with native graphics so drawing and bitmaps are real. Each test builds its
 * widgets, lays them out at fixed sizes with layout, and advances the main looper's clock with
 * idle to run timed scrolling. Tests that load pictures or fonts in the background poll with
 * waitFor. got collects callback arguments in firing order, so one assertion checks both which
 * callbacks ran and in what order.
 */
package cn.njzx.app;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import base.AppContext;
import base.annotation.BeanInject;
import base.autoscrollviewpager.AutoSlidePicView;
import base.autoscrollviewpager.AutoSlideView;
import base.util.*;
import base.view.ExpandableLayout;
import base.view.SlideView;
import base.view.SlidingDeleteMenu;
import base.view.SrcLocalImageview;
import com.lidroid.xutils.view.annotation.ViewInject;
import gartaro.AutoLoadCircleImageView;
import gartaro.AutoLoadImageView;
import net.welbelix.adapter.DateSelectAdapter;
import net.welbelix.adapter.FontListAdapterBk;
import net.welbelix.adapter.ImageAdapter;
import net.welbelix.adapter.NewsTextAdapter;
import net.welbelix.bean.FontList;
import net.welbelix.gartaro.CultureIndicator;
import net.welbelix.table.NewsList;
import net.welbelix.view.Indicator;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static cn.njzx.app.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The widgets and helpers the app does not open itself. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
	/**
	 * JUnit creates a new instance for each test method, so this list starts empty in every test.
	 */
	private final List<Object> got = new ArrayList<>();
	private FragmentActivity activity;

	@Before
	public void setUp() {
		// setup takes the activity through create, start and resume, so it can serve as a context
		// and resource source.
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/**
	 * Measures exactly w by h and places the view at the origin without attaching it to a window.
	 */
	private static void layout(View v, int w, int h) {
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	/**
	 * Moves the looper's clock forward by ms and runs every task that falls due on the way,
	 * including ones those tasks post.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * n is appended to a fixed digit run, so image(1) ends in "3539201.jpg"; the font test checks
	 * for that file name.
	 */
	static String image(int n) {
		return Constant.host + "webutf8/upload/zxapp/img/353920" + n + ".jpg";
	}

	/** The dot that shows the selected page, by its position in the row. */
	private int selectedDot(LinearLayout dots) {
		// Compares ConstantState by identity, relying on drawables loaded from one resource
		// sharing a single state.
		Drawable.ConstantState selected = activity.getResources().getDrawable(R.drawable.slide_adv_selected).getConstantState();
		int found = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (dots.getChildAt(i).getBackground().getConstantState() == selected) {
				// Fails if two dots look selected; when none does, -1 is returned.
				assertEquals(-1, found);
				found = i;
			}
		}
		return found;
	}

	/**
	 * The pages' content does not matter; only their count does.
	 */
	private List<View> pages(int n) {
		List<View> views = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			views.add(new TextView(activity));
		}
		return views;
	}

	@Test
	public void slideViewsPageThroughTheirItems() {
		AutoSlidePicView pic = new AutoSlidePicView(activity);
		layout(pic, 480, 200);
		// The click listener records the picture position it is given.
		pic.intGalleryData(Arrays.asList(image(1), image(2), image(3)), (view, position) -> got.add(position));
		ViewPager pager = pic.findViewById(R.id.viewpage);
		LinearLayout dots = pic.findViewById(R.id.slide);
		assertEquals(3, dots.getChildCount());
		assertEquals(0, selectedDot(dots));
		// With three pictures, pager item 4 selects dot 1, so pager items repeat the pictures
		// modulo the count: 4 mod 3 = 1.
		pager.setCurrentItem(4);
		assertEquals(1, selectedDot(dots));
		((View) pager.getAdapter().instantiateItem(pager, 4)).performClick();
		assertEquals(Arrays.asList(1), got);
		// 6000 ms of auto-scrolling advances exactly one page, 4 to 5, and 5 mod 3 = 2 selects the
		// third dot.
		idle(6000);
		assertEquals(5, pager.getCurrentItem());
		assertEquals(2, selectedDot(dots));
		// new, shorter data: just its pages and dots, still scrolling
		pic.intGalleryData(Arrays.asList(image(1), image(2)), null);
		assertEquals(2, dots.getChildCount());
		idle(6000);
		// After another step, the selected dot and the current page's URL both point at the second
		// picture.
		assertEquals(1, selectedDot(dots));
		assertEquals(image(2), ((AutoLoadImageView) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getImageUrl());

		AutoSlideView auto = new AutoSlideView(activity);
		layout(auto, 480, 200);
		// AutoSlideView takes ready-made views instead of URLs; 6000 ms moves it from page 0 to
		// page 1.
		auto.intGalleryData(pages(2));
		ViewPager autoPager = auto.findViewById(R.id.viewpage);
		idle(6000);
		assertEquals(1, autoPager.getCurrentItem());
		// After pause, another 6000 ms leaves the pager on page 1.
		auto.pause();
		idle(6000);
		assertEquals(1, autoPager.getCurrentItem());

		SlideView slide = new SlideView(activity);
		// SlideView is never laid out or idled here; only setCurrentItem moves it, and the dot row
		// must follow. After reloading with two pages, dot 1 matches item 1.
		slide.intGalleryData(pages(3));
		ViewPager slidePager = slide.findViewById(R.id.viewpage);
		slidePager.setCurrentItem(2);
		assertEquals(2, selectedDot((LinearLayout) slide.findViewById(R.id.slide)));
		slide.intGalleryData(pages(2));
		slidePager.setCurrentItem(1);
		assertEquals(1, selectedDot((LinearLayout) slide.findViewById(R.id.slide)));
	}

	@Test
	public void expandableLayoutOpensAndClosesItsContent() throws Exception {
		FrameLayout content = new FrameLayout(activity);
		content.addView(new View(activity), new FrameLayout.LayoutParams(100, 120));
		// The content starts GONE until the handle is clicked.
		ExpandableLayout layout = ExpandableLayout.attatchView(activity, new TextView(activity), content);
		View group = layout.getmContentView();
		assertEquals(View.GONE, group.getVisibility());
		layout(layout, 480, 800);
		// The click starts an animation on the layout itself, which runAnimation drives to its
		// end.
		layout.getmHandleView().performClick();
		runAnimation(layout);
		assertEquals(View.VISIBLE, group.getVisibility());
		// Fully open, the content's height equals its child's fixed 120 px.
		assertEquals(120, group.getLayoutParams().height);
		layout.getmHandleView().performClick();
		runAnimation(layout);
		// The second click animates the content back to 0 px.
		assertEquals(0, group.getLayoutParams().height);
	}

	/**
	 * Drives a view's current animation by hand: initialize with the view's size and a 480x800
	 * parent, then take one transformation at the start and one at start plus duration so the end
	 * state is applied. Returns that last transformation.
	 */
	private static Transformation runAnimation(View v) {
		Animation a = v.getAnimation();
		Transformation t = new Transformation();
		a.initialize(v.getWidth(), v.getHeight(), 480, 800);
		long now = SystemClock.uptimeMillis();
		a.getTransformation(now, t);
		a.getTransformation(now + a.getDuration(), t);
		return t;
	}

	@Test
	public void slidingDeleteMenuSlidesItsMenuInAndOut() {
		// The listener records the open flag of each change.
		SlidingDeleteMenu row = SlidingDeleteMenu.attatchView(activity, new TextView(activity), (view, open) -> got.add(open));
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		layout(row, width, 60);
		// After layout the row sits scrolled 100 px, with the menu out of view.
		assertEquals(100, row.getScrollX());
		row.openMenu();
		// openMenu starts a smooth scroll; idling lets its time pass, and computeScroll applies
		// the scroller's final position, 0.
		idle(1000);
		row.computeScroll();
		assertEquals(0, row.getScrollX());
		// toggle closes it again, back to 100.
		row.toggle();
		idle(1000);
		row.computeScroll();
		assertEquals(100, row.getScrollX());
		// Releasing at scrollX 30 opens the menu, and releasing at 80 closes it, so the cutoff
		// lies between them. Together with openMenu and toggle, this gives the listener true,
		// false, true, false.
		row.scrollTo(30, 0);
		row.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		row.scrollTo(80, 0);
		row.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(Arrays.asList(true, false, true, false), got);
		// A touch is checked against where the row is on the screen, here 100 px down.
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		column.addView(new View(activity), new LinearLayout.LayoutParams(width, 100));
		column.addView(row, new LinearLayout.LayoutParams(width, 60));
		layout(column, width, 160);
		// The down event is at y 130 in the column. offsetLocation makes its local y 30 but leaves
		// the raw y at 130, inside the row's 100 to 160 band.
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 130, 0);
		touch.offsetLocation(0, -100);
		assertTrue(row.touchScrollLayout(touch));
	}

	@Test
	public void indicatorsMarkTheTitleOfThePage() {
		// Four titles; the last one's index is 3.
		List<String> titles = Arrays.asList("要闻", "视点", "履职", "文史");
		Indicator indicator = new Indicator(activity);
		indicator.setTitle(titles, Color.BLACK, 14, (position, title) -> got.add(position));
		CultureIndicator culture = new CultureIndicator(activity);
		culture.setTitle(titles, Color.BLACK, 14, (position, title) -> got.add(title));
		for (LinearLayout strip : new LinearLayout[] { indicator, culture }) {
			layout(strip, 120, 60);
			// Clicking the last cell colours it red and scrolls the strip so its right edge shows:
			// measured width minus 120, or 0 if the strip fits.
			TextView last = (TextView) strip.getChildAt(3);
			last.performClick();
			assertEquals(Color.RED, last.getCurrentTextColor());
			assertEquals(Math.max(0, strip.getMeasuredWidth() - 120), strip.getScrollX());
			if (strip == indicator) {
				// scroll(1, 0) selects page 1, turns every other title black and returns the
				// scroll to 0, without calling the listener.
				indicator.scroll(1, 0);
			} else {
				culture.scroll(1, 0);
			}
			assertEquals(Color.RED, ((TextView) strip.getChildAt(1)).getCurrentTextColor());
			assertEquals(Color.BLACK, ((TextView) strip.getChildAt(0)).getCurrentTextColor());
			assertEquals(Color.BLACK, last.getCurrentTextColor());
			assertEquals(0, strip.getScrollX());
		}
		// Indicator cells take the widest title, so four of them overflow 120 px; CultureIndicator shares the width.
		assertTrue(indicator.getMeasuredWidth() > 120 && indicator.getMeasuredWidth() < 1000);
		assertEquals(120, culture.getMeasuredWidth());
		// Each listener fired once, for the click only: Indicator passes the position and
		// CultureIndicator passes the title.
		assertEquals(Arrays.asList(3, "文史"), got);
	}

	@Test
	public void imageViewsShowTheirPictures() throws Exception {
		AutoLoadCircleImageView circle = new AutoLoadCircleImageView(activity);
		// load fetches in the background, so the test polls the drawable below.
		circle.load(image(3));
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		list.setAdapter(new ImageAdapter(activity, Arrays.asList(image(2))));
		layout(list, 480, 800);
		View row = list.getChildAt(0);
		// The adapter tags each row with its picture URL.
		assertEquals(image(2), row.getTag());
		for (View v : new View[] { circle, row }) {
			// width returns -1 for anything that is not a bitmap, so waiting continues until the
			// downloaded 320 px picture is in place, or waitFor times out.
			waitFor(() -> width(((android.widget.ImageView) v).getDrawable()) == 320);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void localImageViewShrinksItsPicture() throws Exception {
		File file = new File(activity.getCacheDir(), "photo.png");
		// Writes a 1000x500 picture with the JVM's own image library.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1000, 500, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
		SrcLocalImageview local = new SrcLocalImageview(activity);
		local.setLocalPath(file.getPath());
		// The view shows it 450 px wide, and decoding the file again also gives 450, so
		// setLocalPath also rewrites the file at the shrunk size.
		assertEquals(450, width(local.getDrawable()));
		assertEquals(450, BitmapFactory.decodeFile(file.getPath()).getWidth());
	}

	private static int width(Drawable d) {
		// Gives -1 for null and for any drawable that is not a BitmapDrawable.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	@Test
	public void fontAdapterDownloadsAFontBeforeUsingIt() throws Exception {
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		FontListAdapterBk fonts = new FontListAdapterBk(activity, Arrays.asList(new FontList("行楷", "", image(1)), new FontList("隶书", "", image(2))));
		list.setAdapter(fonts);
		layout(list, 480, 800);
		// A download that cannot reach the font folder is not offered for use.
		File folder = new File(AppContext.getCacheDirPath() + "/font");
		// A plain file where the font folder belongs makes the second row's download fail and end
		// with the label 重试.
		assertTrue(folder.createNewFile());
		TextView second = list.getChildAt(1).findViewById(R.id.download);
		second.performClick();
		waitFor(() -> "重试".equals(second.getText().toString()));
		// Removed so that the first row's download can create the folder and succeed.
		folder.delete();
		TextView button = list.getChildAt(0).findViewById(R.id.download);
		assertEquals("下载", button.getText().toString());
		button.performClick();
		waitFor(() -> "使用".equals(button.getText().toString()));
		// The font is saved under the last path segment of its URL.
		assertTrue(new File(AppContext.getCacheDirPath() + "/font/3539201.jpg").isFile());
		// A click on a downloaded font uses it, storing its file name under "fontName" in the
		// "font" preferences.
		button.performClick();
		assertEquals("3539201.jpg", activity.getSharedPreferences("font", 0).getString("fontName", ""));
		layout(list, 480, 800);
		assertEquals("已使用", ((TextView) list.getChildAt(0).findViewById(R.id.download)).getText().toString());
		// Its row bound again to a font not downloaded offers the download.
		fonts.onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
		assertEquals("下载", ((TextView) list.getChildAt(0).findViewById(R.id.download)).getText().toString());
	}

	@Test
	public void textRowsHideTheWriterOnlyInTheListedChannels() {
		// With a null channel the writer stays visible; with the listed channel it is hidden.
		for (String channel : new String[] { null, "文史资料" }) {
			NewsList item = new NewsList();
			item.setTitle("标题");
			item.setWriter("作者");
			RecyclerView list = new RecyclerView(activity);
			list.setLayoutManager(new LinearLayoutManager(activity));
			list.setAdapter(new NewsTextAdapter(activity, new ArrayList<>(Arrays.asList(item)), channel));
			layout(list, 480, 800);
			assertEquals(channel == null ? View.VISIBLE : View.GONE, list.getChildAt(0).findViewById(R.id.writer).getVisibility());
		}
	}

	@Test
	public void dateAdapterGreysTheDaysOutsideTheRange() {
		// Calendar months are zero-based, and the same value is passed to both DateUtil and the
		// adapter.
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		Date lastDay = DateUtil.getLastDayOfMonth(next.get(Calendar.YEAR), next.get(Calendar.MONTH));
		long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
		// The five entries are null, yesterday, today, tomorrow and one ms past the end of next
		// month. day is 86,400,000 ms.
		DateSelectAdapter adapter = new DateSelectAdapter(activity,
				Arrays.asList(null, new Date(now - day), new Date(now), new Date(now + day), new Date(lastDay.getTime() + 1)),
				next.get(Calendar.YEAR), next.get(Calendar.MONTH));
		String[] texts = new String[5];
		int[] colors = new int[5];
		for (int i = 0; i < 5; i++) {
			TextView title = adapter.getView(i, null, null).findViewById(R.id.title);
			texts[i] = title.getText().toString();
			colors[i] = title.getCurrentTextColor();
		}
		// A null date gives an empty cell.
		assertEquals("", texts[0]);
		assertEquals("今", texts[2]);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.setTimeInMillis(now + day);
		assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)), texts[3]);
		// colors[0] is compared with itself, so the empty cell may have any colour. Yesterday and
		// the day after the range are grey, while today and tomorrow are black.
		assertArrayEquals(new int[] { colors[0], Color.GRAY, Color.BLACK, Color.BLACK, Color.GRAY }, colors);
	}

	/** A form whose fields name the bean's properties. */
	static class Form {
		/**
		 * name is bound through its own field name, while label names the "title" property
		 * explicitly. Ids 1 and 2 match the TextViews the test creates.
		 */
		@ViewInject(1) @BeanInject TextView name;
		@ViewInject(2) @BeanInject("title") TextView label;
	}

	public static class Member {
		String name = "张委员";
		String title = "常委";

		public String getName() {
			return name;
		}

		public String getTitle() {
			return title;
		}
	}

	@Test
	public void injectUtilCopiesBetweenBeanAndViews() {
		LinearLayout root = new LinearLayout(activity);
		for (int id = 1; id <= 2; id++) {
			TextView tv = new TextView(activity);
			tv.setId(id);
			root.addView(tv);
		}
		Member member = new Member();
		// With false, values flow from the bean into the views.
		InjectUtil.inject(new Form(), root, member, false);
		assertEquals("张委员", ((TextView) root.findViewById(1)).getText().toString());
		assertEquals("常委", ((TextView) root.findViewById(2)).getText().toString());
		((TextView) root.findViewById(1)).setText("李委员");
		((TextView) root.findViewById(2)).setText("委员");
		// With true, they flow back. Member has getters only, yet its fields change.
		InjectUtil.inject(new Form(), root, member, true);
		assertEquals("李委员", member.name);
		assertEquals("委员", member.title);
	}

	@Test
	public void preferencesKeepValuesAndObjects() {
		// A serializable ArrayList round-trips as an equal list, and after clearObject reading
		// gives null.
		ShareprefenceUtil.saveObject(activity, "channels", new ArrayList<>(Arrays.asList("要闻", "视点")));
		assertEquals(Arrays.asList("要闻", "视点"), ShareprefenceUtil.readObject(activity, "channels"));
		ShareprefenceUtil.clearObject(activity, "channels");
		assertNull(ShareprefenceUtil.readObject(activity, "channels"));
		// Before any save, the given default 3 comes back.
		assertEquals(3, ShareprefenceUtil.getDataInt(activity, "textSize", 3));
		ShareprefenceUtil.saveDataInt(activity, "textSize", 5);
		assertEquals(5, ShareprefenceUtil.getDataInt(activity, "textSize", 3));
		ShareprefenceUtil.saveData(activity, "city", "南京");
		assertEquals("南京", ShareprefenceUtil.getData(activity, "city"));
		ShareprefenceUtil.clearData(activity, "city");
		// After clearData, getData gives an empty string rather than null.
		assertEquals("", ShareprefenceUtil.getData(activity, "city"));
		// saveDataLong takes no key; the value is read back under "lastUdateTime".
		ShareprefenceUtil.saveDataLong(activity, 42L);
		assertEquals(42L, (long) ShareprefenceUtil.getDataLong(activity, "lastUdateTime", 0L));
		// AppConfig writes into the default shared preferences, as the two reads below confirm.
		assertTrue(AppConfig.setSharedPreferencesEdit(activity, "push", false));
		assertTrue(AppConfig.setSharedPreferencesEdit(activity, "name", "njzx"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("push", true));
		assertEquals("njzx", PreferenceManager.getDefaultSharedPreferences(activity).getString("name", ""));
	}

	@Test
	public void cookieUtilKeepsTheClientsCookies() {
		BaseProtocol protocol = new BaseProtocol();
		// saveCookie copies the client's cookies into preferences, so a new PreferencesCookieStore
		// reads them back.
		protocol.getClient().getCookieStore().addCookie(new BasicClientCookie("ASP.NET_SessionId", "s1"));
		CookieUtil.saveCookie(activity, protocol);
		assertEquals("s1", new PreferencesCookieStore(activity).getCookies().get(0).getValue());
	}

	@Test
	public void animationsSlideTheViewAndResizeItsParent() {
		FrameLayout parent = new FrameLayout(activity);
		View v = new View(activity);
		parent.addView(v, new FrameLayout.LayoutParams(300, 100));
		parent.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		layout(parent, 300, 100);
		// leftOut ends translated by the view's full width: -300 px for a 300 px view.
		AnimationUtil.leftOut(v, null, 200);
		Matrix m = runAnimation(v).getMatrix();
		float[] values = new float[9];
		m.getValues(values);
		assertEquals(-300f, values[Matrix.MTRANS_X], 0.01);

		v.clearAnimation();
		// topIn changes the parent's layout height as the animation runs, not just the drawing
		// matrix.
		AnimationUtil.topIn(v, null, 200);
		Animation a = v.getAnimation();
		a.initialize(300, 100, 300, 100);
		long now = SystemClock.uptimeMillis();
		a.getTransformation(now, new Transformation());
		// 100 ms is half of the 200 ms duration.
		a.getTransformation(now + 100, new Transformation());
		// Half the time, decelerated: three quarters of the view's height.
		assertEquals(75, parent.getLayoutParams().height);
	}
}
