// Stand-in for the Crosswalk web view: hosts an android.webkit.WebView, so loads and the script interface go to the platform view.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class XWalkView extends FrameLayout {

    private final WebView webView;
    private XWalkResourceClient resourceClient;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return resourceClient != null && resourceClient.shouldOverrideUrlLoading(XWalkView.this, url);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads url, or content with url as its base when content is given. */
    public void load(String url, String content) {
        if (content == null) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * The client is dropped in this stub, unlike Crosswalk, which sends the page's UI callbacks to
     * it.
     */
    public void setUIClient(XWalkUIClient client) {
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    /** Crosswalk's surface mode only; the platform view is always drawn in the window. */
    public void setZOrderOnTop(boolean onTop) {
    }

    public void onShow() {
        webView.onResume();
    }

    public void onHide() {
        webView.onPause();
    }

    public void onDestroy() {
        webView.destroy();
    }
}
