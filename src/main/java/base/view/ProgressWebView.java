package base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin horizontal progress bar across its top, shown while a page loads.
 */
public class ProgressWebView extends FrameLayout {

	/** Text zoom in percent for the text size levels 1..5 (smallest, smaller, normal, larger, largest). */
	private static final int[] TEXT_ZOOMS = { 50, 75, 100, 150, 200 };

	private WebView webView;
	private ProgressBar progressBar;
	private OnProgressListener onProgressListener;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		// Links open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
				if (onProgressListener != null) {
					onProgressListener.onProgressChanged(view, newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public WebView getWebView() {
		return webView;
	}

	/**
	 * Sets the text size level, 1 (smallest) to 5 (largest); 3 is normal.
	 */
	public void setTextSize(int level) {
		webView.getSettings().setTextZoom(TEXT_ZOOMS[level - 1]);
	}

	public void setOnProgressListener(OnProgressListener onProgressListener) {
		this.onProgressListener = onProgressListener;
	}

	public interface OnProgressListener {
		void onProgressChanged(WebView view, int newProgress);
	}
}
