/*
 * Reads a content type and a string from the intent and shows them in a WebView. Type 0 loads the
 * string as a URL. Types 1 and 2 load it as HTML, and type 2 first wraps it in a page that links
 * an asset stylesheet. For HTML, two JavaScript bridges send image taps to a full-screen image
 * screen and link handling to handleUrl. The loading bar stays visible until PageLoadClient
 * reports through the LoadCallback that the page is ready. Subclasses change the layout through
 * getLayoutId, and the layout must contain both view ids.
 */
package com.rentavik.veldavex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rentavik.veldavex.R;

import app.ui.LoadCallback;
import app.ui.util.DeviceUtil;

/**
 * Common wrapper for handling WebView in activities. Override getLayoutId with a layout holding
 * {@link R.id#internal_act_web_view} and {@link R.id#internal_web_loading_bar} to use this as Web Activity.
 */

public class InternalWebActivity extends BaseActivity {

    private WebView webView;
    protected ProgressBar loadingBar;

    protected void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    public void loadContent(String content, boolean document, LoadCallback loadCallback) {
        // webView is only set in onCreate, so this must run after it; JavaScript is needed for the
        // injected onclick handlers to reach the bridges.
        webView.getSettings().setJavaScriptEnabled(true);

        // Exposed to page scripts as the global "img"; the image's src goes to
        // FullScreenImageActivity.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick(String strImg) {
                openLink(strImg);
            }
        }, "img");

        // Exposed as "a"; it returns the negation of handleUrl, whose hyperlink argument falls
        // back to the first one when null.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public boolean hyperlink(String strImg, String hyperlink) {
                return !handleUrl(strImg, hyperlink);
            }
        }, "a");

        // Only lowercase "<img " followed by a space is rewritten, so every such tag passes its
        // src to the "img" bridge when tapped.
        content = content.replace("<img ", "<img onclick=\"img.performClick(this.src);\" ");

        if (!document) {
            // The stylesheet's relative path is resolved against the asset base URL passed to
            // loadDataWithBaseURL below.
            content = String.format("<HTML><HEAD>%s</HEAD><BODY>%s</BODY></HTML>",
                    "<LINK href=\"css/fc.css\" type=\"text/css\" rel=\"stylesheet\"/>",
                    content);
        }

        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
        // The client keeps the final, rewritten content, so the callback receives the HTML that
        // was actually loaded.
        webView.setWebViewClient(new PageLoadClient(this, loadCallback, content));
    }

    private void openLink(String strImg) {
        startActivity(FullScreenImageActivity.createIntentForUrl(this, strImg));
    }

    public boolean handleUrl(String url, String hyperlink) {
        if (hyperlink == null) {
            hyperlink = url;
        }
        return DeviceUtil.handleLink(this, hyperlink);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        webView = findViewById(R.id.internal_act_web_view);
        loadingBar = findViewById(R.id.internal_web_loading_bar);

        // 0: url to load, 1: full html document, 2: html body that gets wrapped
        int type = getIntent().getIntExtra("extra_web_type", 0);
        String content = getIntent().getStringExtra("extra_web_content");

        // Every type except 3 needs non-empty content; otherwise the user sees a toast and the
        // activity closes before anything loads.
        if (type != 3 && TextUtils.isEmpty(content)) {
            showToast(getString(R.string.unknown_url), Toast.LENGTH_LONG);
            this.finish();
            return;
        }

        switch (type) {
            case 0:
                // A plain URL load shows no loading bar and sets no client here.
                webView.loadUrl(content);
                break;

            case 1:
            case 2:
                showLoading();
                //disable caching of web view
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Type 1 counts as a complete document and is loaded unwrapped; type 2 is wrapped
                // as a body.
                loadContent(content, (type == 1), new LoadCallback() {
                    @Override
                    public void onPageLoaded(String content) {
                        hideLoading();
                    }
                });
                break;
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_internal_web_view;
    }
}
