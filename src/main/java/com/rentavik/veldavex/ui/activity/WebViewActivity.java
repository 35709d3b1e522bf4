/*
 * Loads a single URL in a WebView under a toolbar with a progress bar. The two static factories
 * put a "url" extra and an optional "title" extra into the intent. onCreate reads these,
 * preferring saved state that contains "url", then sets the toolbar title, enables JavaScript,
 * keeps link navigation inside the same WebView and loads the page. ProgressChromeClient mirrors
 * load progress on the bar and hides the bar once loading completes.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.rentavik.veldavex.R;

import analytics3.AnalyticsTracker;

/**
 * Activity to display a web page.
 * <ul>
 * <li>use {@link #createBookmarkIntent(Context, int)}</li>
 * <li>use {@link #createUrlIntent(Context, String, String)}</li>
 * </ul>
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private String url;
    /**
     * Falls back to app_name_actionbar when the chosen bundle has no title.
     */
    private String title;

    /**
     * creates Activity intent for specified Bookmark
     *
     * @param context context in which web link needs to be opened
     * @param which   flag which determines which Bookmark: 1 terms and conditions, 2 privacy policy, 3 about us
     * @return see above
     */
    public static Intent createBookmarkIntent(Context context, int which) {
        // Any value of which other than 1, 2 or 3, for example 0 or 4, throws
        // IllegalStateException before an intent is returned.
        Intent intent = new Intent(context, WebViewActivity.class);

        String url;
        String title;
        if (which == 1) {
            url = context.getString(R.string.terms_and_conditions_urls);
            title = context.getString(R.string.terms_and_conditions_action_bar_text);
        } else if (which == 2) {
            url = context.getString(R.string.privacy_policy_url);
            title = context.getString(R.string.privacy_policy_action_bar_text);
        } else if (which == 3) {
            url = context.getString(R.string.read_more_about_us);
            title = context.getString(R.string.app_name);
        } else {
            throw new IllegalStateException("undefined bookmark " + which);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        return intent;
    }

    /**
     * creates Activity for specified url
     *
     * @param context context in which web link needs to be opened
     * @param url     web url address
     * @param title   optional title
     * @return see above
     */
    public static Intent createUrlIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // A null or empty title is left out, so the app_name_actionbar default in onCreate applies
        // instead of a blank toolbar.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        return intent;
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        webView = (WebView) findViewById(R.id.free_web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The maximum matches the 0 to 100 range in which WebChromeClient reports progress.
        progressBar.setMax(100);
    }

    private void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setToolbarTitle upper-cases the title in the app font and turns an empty title into
            // blank text.
            setToolbarTitle(title, toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        bindViews();
        // Saved state is used only if it holds a "url"; otherwise the launching intent's extras
        // are read.
        if (savedInstanceState == null || !savedInstanceState.containsKey("url"))
            savedInstanceState = getIntent().getExtras();
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url", null);
            title = savedInstanceState.getString("title", getString(R.string.app_name_actionbar));
        }

        setupToolbar();

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar.setProgress(0);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same view and true is returned, so navigation stays
                // inside this activity.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen(this, "Web view");
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // At 100 the bar is set to GONE; nothing in this class makes it visible again for
            // later pages.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
