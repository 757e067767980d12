// Stand-in for the page's script engine (Robolectric's web view runs no script): records every call the app makes into the page.
package robohost;

import android.webkit.WebView;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static PrintStream echo;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // A real WebView runs a javascript: URL in the page. Robolectric's web view runs no
        // script, so this shadow only stores the URL in calls and echoes it.
        if (url != null && url.startsWith("javascript:")) {
            calls.add(url);
            if (echo != null) {
                echo.println(url);
            }
        }
    }
}
