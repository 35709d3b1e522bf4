/*
 * Shows an HTML fragment in a WebView and routes its links and image taps. loadHtmlContent
 * disables long-press and focus, enables JavaScript with an img bridge, rewrites image tags to
 * call that bridge, and wraps the fragment in a page linking css/fc.css loaded against the asset
 * folder. It also installs a WebViewClient that sends link clicks to handleUrl. handleUrl opens
 * MoleculeDetailActivity for links under a fixed deep-link prefix and passes other links to
 * DeviceUtil.openUrl.
 */
package app.support;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.activity.FullScreenImageActivity;
import com.rentavik.idi.ui.molecule.moleculeDetail.MoleculeDetailActivity;

import app.ui.util.DeviceUtil;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewUtilsKt {

    public static final WebView loadHtmlContent(WebView webView, String htmlBody) {
        Intrinsics.checkNotNullParameter(webView, "<this>");
        Intrinsics.checkNotNullParameter(htmlBody, "htmlBody");
        // Returning true from consumeLongClick marks long presses as handled, so the WebView's
        // default long-press handling does not run; cancelLongPress and setLongClickable(false) at
        // the end back this up.
        webView.setOnLongClickListener(v -> consumeLongClick(v));
        webView.setHapticFeedbackEnabled(false);
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts see this object as img; performClick receives an image's src and opens it
        // in FullScreenImageActivity.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick(String strImg) {
                webView.getContext().startActivity(FullScreenImageActivity.createIntentForUrl(webView.getContext(), strImg));
            }
        }, "img");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The replace is case-sensitive, so "<img src=a.png>" gains
        // onclick="img.performClick(this.src);" while an uppercase <IMG tag gets no tap handler.
        final String commentContent = "<HTML><HEAD><LINK href=\"css/fc.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD>" +
                "<body>" + StringUtilsKt.nullToEmpty(StringsKt.replace(htmlBody, "<img ", "<img onclick=\"img.performClick(this.src);\" ", false)) + "</body></HTML>";
        Intrinsics.checkNotNullExpressionValue(commentContent, "sb.toString()");

        // The asset base URL lets the relative css/fc.css link load from the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", commentContent, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // linkUrl is null here, so the clicked url is used; returning true keeps the
                // WebView from loading it itself.
                return handleUrl(view, url, null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // Redraw shortly after the page has loaded
                view.postInvalidateDelayed(300);
                super.onPageFinished(view, url);
            }
        });
        webView.cancelLongPress();
        webView.setLongClickable(false);
return webView;
    }

    private static final boolean consumeLongClick(View it) {
        return true;
    }

    public static final boolean handleUrl(final WebView webview, String url, String linkUrl) {
        Intrinsics.checkNotNullParameter(webview, "webview");
        // A non-null linkUrl takes precedence over url; if both are null, checkNotNull below
        // throws.
        String url2 = linkUrl != null ? linkUrl : url;

        String deepLinkScheme = webview.getContext().getString(R.string.webview_deeplink) + "://";
        String deepLinkPrefix = deepLinkScheme + "pharma/580afbc4bcc43410b037252c";
        Intrinsics.checkNotNull(url2);
        if (StringsKt.startsWith(url2, deepLinkPrefix, false)) {
            String pathSuffix = url2.substring(deepLinkPrefix.length());
            Intrinsics.checkNotNullExpressionValue(pathSuffix, "this as java.lang.String).substring(startIndex)");
            if (!TextUtils.isEmpty(pathSuffix)) {
                Intrinsics.checkNotNullExpressionValue(pathSuffix.substring(1), "this as java.lang.String).substring(startIndex)");
                Intent intent = new Intent(webview.getContext(), MoleculeDetailActivity.class);
                intent.putExtra("id", "580afbc4bcc43410b037252c");
                webview.getContext().startActivity(intent);
                return true;
            }
        }

        // The boolean from DeviceUtil.openUrl becomes the override decision for every link not
        // handled above.
        return DeviceUtil.openUrl(webview.getContext(), url2);
    }
}
