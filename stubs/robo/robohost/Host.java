// Stand-in for the device that hosts the app: starts it from the manifest's launcher and plays the page's part under Robolectric.
package robohost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

public class Host {
    public static Activity main;

    /** Starts the launcher activity and follows the activities it opens until the page is loaded. */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        for (int i = 0; i < 100 && Shadows.shadowOf(app).peekNextStartedActivity() == null; i++) {
            settle(50);
        }
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next != null) {
            activity = launch(next);
        }
        main = activity;
        settle(200);
        return activity;
    }

    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets background work finish and the main looper run, advancing the clock as time passes. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static WebView page() {
        return findWebView(main.getWindow().getDecorView());
    }

    static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One page call: "name arg arg", "name [json array of args]", or "callSystemFunction name [json array]". */
    public static Object call(String line) throws Exception {
        line = line.trim();
        String name = line.split("\\s+", 2)[0];
        String rest = line.length() > name.length() ? line.substring(name.length()).trim() : "";
        String[] args;
        if (name.equals("callSystemFunction")) {
            String fn = rest.split("\\s+", 2)[0];
            String array = rest.length() > fn.length() ? rest.substring(fn.length()).trim() : "[]";
            args = new String[] {fn, Base64.encodeToString(array.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)};
        } else if (rest.startsWith("[")) {
            JSONArray json = new JSONArray(rest);
            args = new String[json.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = json.getString(i);
            }
        } else {
            args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        }
        Object plugin = Shadows.shadowOf(page()).getJavascriptInterface("indexPlugin");
        for (Method method : plugin.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object result = method.invoke(plugin, (Object[]) args);
                settle(300);
                return result;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }
}
