/*
 * Wraps a ProgressWebView in an inflated layout with a title, a back button and a close button,
 * and relays page events through the inner Visibility listener. The web view reports its title,
 * when a page finishes, and whether the back button should show; onClick then uses the shared
 * pageFinished flag to choose between firing onBack, walking history, or falling through to close.
 * Closing destroys the web view before the registered WebViewCallBack hears onClose.
 */
package com.fenterex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.lib.views.weidgets.ProgressWebView;

public final class WebViewLayout extends LinearLayout implements View.OnClickListener {

	private String title;
	private ProgressWebView webView;
	private TextView titleView;
	private View backButton;
	private View closeButton;
	private WebViewCallBack closeCallBack;

	private boolean pageFinished = false;

	public final ProgressWebView getProgressWebView() {
		return this.webView;
	}

	public WebViewLayout(Context context) {
		super(context);
		// The layout and ids are resolved by name, so the inflated layout must hold views with
		// these names: backButton and closeButton are dereferenced below without null checks.
		LayoutInflater.from(getContext())
				.inflate(ResourceUtils.getResourceId(getContext(), "layout", "ls_webview_common"), this);

		this.webView = this.findViewById(ResourceUtils.getResourceId(getContext(), "id", "ls_webview_common"));

		this.backButton = this.findViewById(ResourceUtils.getResourceId(getContext(), "id", "ls_img_webview_back"));
		this.closeButton = this.findViewById(ResourceUtils.getResourceId(getContext(), "id", "ls_img_webview_close"));
		this.titleView = this.findViewById(ResourceUtils.getResourceId(getContext(), "id", "ls_text_webview_title"));

		this.backButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);

		// From here on the web view drives the title text, the back button's visibility and the
		// pageFinished flag.
		this.webView.setViewVisibilty(new Visibility());
	}

	@Override
	public final void onClick(View view) {
		if (view == this.backButton) {
			// After a page finishes, the first back press only clears the flag, fires onBack and
			// hides the button; later presses walk the history.
			if (this.pageFinished) {
				this.pageFinished = false;
				if (this.closeCallBack != null) {
					this.closeCallBack.onBack();
				}
				this.backButton.setVisibility(View.GONE);
			} else if (this.webView != null && this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				// With no history left, back acts as close by reusing the close branch.
				this.closeButton.performClick();
			}
		} else if (view == this.closeButton) {
			// When webView is null, close does nothing, and onClose is not reported either.
			if (this.webView != null) {
				this.webView.destroy();
				if (this.closeCallBack != null) {
					this.closeCallBack.onClose();
				}
			}
		}
	}

	public final void setTitle(String title) {
		this.title = title;
		if (this.titleView != null) {
			this.titleView.setText(title);
		}
	}

	public final void setWebViewCloseCallBack(WebViewCallBack closeCallBack) {
		this.closeCallBack = closeCallBack;
	}

	public final void loadUrl(String url) {
		if (this.webView != null) {
			this.webView.setWebViewLoadUrl(url);
		}
	}

	public interface WebViewCallBack {
		void onClose();

		void onBack();
	}

	private class Visibility implements ProgressWebView.ViewVisibilityListener {

		@Override
		public final void onClose() {
			if (WebViewLayout.this.webView != null) {
				WebViewLayout.this.webView.destroy();
				if (WebViewLayout.this.closeCallBack != null) {
					WebViewLayout.this.closeCallBack.onClose();
				}
			}
		}

		@Override
		public final void showBackButton() {
			WebViewLayout.this.backButton.setVisibility(View.VISIBLE);
		}

		@Override
		public final void onReceivedTitle(String title) {
			WebViewLayout.this.setTitle(title);
		}

		@Override
		public final void hideBackButton() {
			WebViewLayout.this.backButton.setVisibility(View.GONE);
		}

		@Override
		public final void onPageFinished() {
			// Read and cleared by the back branch of onClick.
			WebViewLayout.this.pageFinished = true;
		}

	}
}
