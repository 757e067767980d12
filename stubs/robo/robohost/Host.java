// Stand-in for the device that hosts the app: starts it from the manifest's launcher and plays the page's part under Robolectric.
package robohost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

public class Host {
    private static final Pattern SIGN = Pattern.compile("javascript:callH5Function\\('createSignature(Base64)?','(.*)','(\\w+)'\\)");
    public static Activity main;
    /** The stand-in server every start points the app at (setting "bike.server"); one per class loader. */
    public static ApiServer server;

    /** Starts the launcher activity and follows the activities it opens until the page is loaded. */
    public static Activity start() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
        System.setProperty("bike.server", server.base());
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what an earlier start left behind
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        for (int i = 0; i < 400 && Shadows.shadowOf(app).peekNextStartedActivity() == null; i++) {
            settle(50);
        }
        // Robolectric only records startActivity and runs nothing, so the host launches by hand
        // just the first activity opened during the wait. A device would run every activity the
        // app starts.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next != null) {
            activity = launch(next);
        }
        main = activity;
        settle(200);
        return activity;
    }

    /**
     * Robolectric keeps the app's classes (and their statics) from one start to the next; a device starts a new process.
     * Clears the singletons that hold the previous start's activity and the flags that outlive it.
     */
    static void freshProcess() throws Exception {
        String[][] singletons = {{"com.dorvetec.ohbike.ohbikewebview.JsBridge", "instance"},
                {"com.dorvetec.ohbike.map.BikeMapManager", "instance"}, {"com.dorvetec.ohbike.map.MapManager", "instance"},
                {"com.dorvetec.ohbike.config.Session", "instance"}, {"com.dorvetec.ohbike.login.GoogleLogin", "instance"},
                {"com.zbar.lib.camera.CameraManager", "instance"}, {"com.dorvetec.ohbike.dialog.ApiRequester", "motorDataSent"},
                {"com.dorvetec.ohbike.config.AppState", "flagA"}, {"com.dorvetec.ohbike.config.AppState", "flagB"},
                {"com.dorvetec.ohbike.config.AppState", "flagC"}, {"com.dorvetec.ohbike.config.AppState", "flagD"},
                {"com.dorvetec.ohbike.config.AppState", "isScooter"},
                {"com.dorvetec.ohbike.map.callback.MapListenerHolder", "listener"},
                {"com.dorvetec.ohbike.util.PermissionHelper", "rationaleDialog"}};
        for (String[] singleton : singletons) {
            java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // A new process would reset every static to its initializer; here only the listed
            // fields are reset, to null or false rather than to what they are declared with, and
            // every other static keeps the previous start's value.
            field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
        }
        Class.forName("com.dorvetec.ohbike.config.AppState").getField("enabled").set(null, true);
        PageShadow.calls.clear();
    }

    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The phone's GPS is on and its last known location is this fix. */
    public static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ShadowLocationManager gps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return fix;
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

    /** What index.html does for each request the app asked it to sign: hands it back unchanged to the follow-up. */
    public static void sign() throws Exception {
        for (String call : PageShadow.calls) {
            Matcher asked = SIGN.matcher(call);
            if (asked.matches()) {
                PageShadow.calls.remove(call);
                String json = asked.group(2).replace("\\n", "").replace("\\'", "'").replace("\\\\", "\\");
                if (asked.group(1) != null) {
                    json = new String(Base64.decode(json, Base64.DEFAULT), StandardCharsets.UTF_8);
                }
                call("callSystemFunction setSignature " + new JSONArray()
                        .put(Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).put(asked.group(3)));
                settle(500);
            }
        }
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
