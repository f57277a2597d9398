/*
 * Shows a bundled HTML about page in a WebView and sends the user to an external site in a
 * browser, either from the chat text or once a second page load finishes; it returns the about
 * title string to BaseActivity.
 */
package com.lanvelin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvelin.BaseActivity;
import com.lanvelin.R;

public class AboutActivity extends BaseActivity {
	/**
	 * The first onPageFinished only arms this flag for the bundled page; every later finish opens
	 * the external link.
	 */
	boolean redirect = false;

	@Override
	public String setupView() {
		setContentView(R.layout.about_view);

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl("file:///android_asset/html/about-itf.html");
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (redirect) {
					openAppLink();
				} else {
					redirect = true;
				}
			}
		});
		findViewById(R.id.txtChat).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAppLink();
			}
		});

		return getString(R.string.lbl_about_itf_trust);
	}

	private void openAppLink() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.charity.example"));
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides BaseActivity's more button on this screen.
		btnMore.setVisibility(View.GONE);
	}
}
