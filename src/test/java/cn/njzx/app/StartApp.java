/*
 * Runs the app from its welcome screen to the home tab inside Robolectric and draws that screen
 * into target/home.png. start first completes the service binding. It then lets the welcome
 * activity's queued work run and follows the intent it started into TabActivity. Once a visible
 * list has rows, it lays out the window at a fixed 480x800 and renders it to the file. firstList
 * is the view search that the wait relies on.
 */
package cn.njzx.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.welbelix.activity.TabActivity;
import net.welbelix.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the launcher activity in the Myapplication process, the bound
 * ServiceManager, then the home screen, saved as a PNG. Run by the README's start command only.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Hands over the binder for the connection the application already registered, so the
		// service is connected before any activity is built.
		TestSupport.connectService();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Advances the main looper's clock by 2100 ms, running every delayed task due by then; the
		// next line expects the welcome screen to have started an activity among them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// visible() attaches the window, so views can report isShown, which firstList requires.
		TabActivity tab = Robolectric.buildActivity(TabActivity.class, next).setup().visible().get();
		final View root = tab.getWindow().getDecorView();
		// List rows arrive from worker threads through the main looper, which waitFor idles until
		// the found list's adapter has at least one item.
		TestSupport.waitFor(() -> firstList(root) != null && firstList(root).getAdapter().getItemCount() > 0);
		// Exact specs give the view tree the bitmap's size, whatever the emulated display is.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/home.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen saved: " + png);
	}

	/**
	 * Searches depth-first, children in index order. It returns the first RecyclerView that is
	 * shown and has an adapter, and null if there is none. A RecyclerView that fails the test is
	 * still searched inside, because it is also a ViewGroup.
	 */
	static RecyclerView firstList(View view) {
		if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
			return (RecyclerView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
