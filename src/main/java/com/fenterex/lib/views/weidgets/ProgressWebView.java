/*
 * WebView that overlays a thin horizontal ProgressBar at its top edge and turns WebViewClient and
 * WebChromeClient callbacks into ViewVisibilityListener calls. The constructor installs its own
 * clients, so a later setWebViewClient or setWebChromeClient replaces them and silences both the
 * bar and the listener. The listener is optional: every call to it is skipped while it is null.
 */
package com.fenterex.lib.views.weidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top. Page events go to a ViewVisibilityListener.
 */
public class ProgressWebView extends WebView {

	private final ProgressBar progressBar;
	private ViewVisibilityListener listener;

	public ProgressWebView(Context context) {
		this(context, null);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// This is 3dp in pixels, rounded: density 2.0 gives 6 px and density 0.75 gives
		// round(2.25) = 2 px.
		int height = Math.round(3 * context.getResources().getDisplayMetrics().density);
		// WebView extends AbsoluteLayout, so these params pin the bar at (0,0) across the full
		// width.
		addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new Client());
		setWebChromeClient(new ChromeClient());
	}

	public void setViewVisibilty(ViewVisibilityListener listener) {
		this.listener = listener;
	}

	public void setWebViewLoadUrl(String url) {
		loadUrl(url);
	}

	/** Page events of a ProgressWebView. */
	public interface ViewVisibilityListener {
		/** The page asked to close its window. */
		void onClose();

		/** There is history to go back to. */
		void showBackButton();

		void onReceivedTitle(String title);

		/** There is no history to go back to. */
		void hideBackButton();

		void onPageFinished();
	}

	private class Client extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (listener != null) {
				// canGoBack is read after every finished load, so the listener gets show or hide
				// before onPageFinished.
				if (canGoBack()) {
					listener.showBackButton();
				} else {
					listener.hideBackButton();
				}
				listener.onPageFinished();
			}
		}
	}

	private class ChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			// At 100 the bar is hidden; any lower value, such as the first update of a new load,
			// shows it again.
			progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (listener != null) {
				listener.onReceivedTitle(title);
			}
		}

		@Override
		public void onCloseWindow(WebView window) {
			// Fires when page script closes the window; JavaScript is enabled in the constructor.
			if (listener != null) {
				listener.onClose();
			}
		}
	}
}
