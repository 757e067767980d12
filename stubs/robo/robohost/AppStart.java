// The README's start: the app under Robolectric, with standard input playing the page (one indexPlugin call a line) and the device.
package robohost;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import bee.beeapp.android.R;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import com.dorvetec.ohbike.push.PushMessagingService;

import lock.BleLock;

import robocamera.DeviceCamera;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageShadow.class, LocationShadow.class, places.KnownPlaces.class, DeviceCamera.class})
public class AppStart {
    private final Map<String, BleLock> locks = new HashMap<>();
    private Dialog lastDialog;
    private final int[] sentCounts = new int[4];
    private String sentTopics = "[]";

    @Test
    public void run() throws Exception {
        PageShadow.echo = System.out;
        DeviceCamera.install();
        Host.start();
        System.out.println("loaded: " + Host.page().getUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                Object result = device(line.trim().split("\\s+")) ? null : Host.call(line);
                if (result != null) {
                    System.out.println("returned: " + result);
                }
                report();
            } catch (Exception e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        System.out.flush();
    }

    /** Lines that stand for the device or the user rather than the page. */
    private boolean device(String[] words) throws Exception {
        Activity main = Host.main;
        Application app = RuntimeEnvironment.getApplication();
        switch (words[0]) {
            case "back":
                // Only the key-down half of a press is sent. On a device the release follows, and
                // Activity's default handling runs onBackPressed on that release, so this line
                // reaches only code that reacts to the down event itself.
                main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case "link":
                shadowOf(Host.page()).getWebViewClient().shouldOverrideUrlLoading(Host.page(), words[1]);
                break;
            case "restart":
                Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
                // The lifecycle is stepped by hand with no onSaveInstanceState between pause and
                // resume, which a device calls when an activity stops.
                instrumentation.callActivityOnPause(main);
                instrumentation.callActivityOnStop(main);
                instrumentation.callActivityOnRestart(main);
                instrumentation.callActivityOnStart(main);
                instrumentation.callActivityOnResume(main);
                break;
            case "network":
                boolean on = words[1].equals("on");
                NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
                shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                        on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, state));
                // The broadcast carries no extras, unlike the system's, which adds
                // EXTRA_NO_CONNECTIVITY when the link drops; receivers learn the state only by
                // asking ConnectivityManager, set just above.
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            case "grant":
                shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
                ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
                if (request != null) {
                    // A new int array is all zeros, which is PERMISSION_GRANTED, so every
                    // requested permission is reported granted, even one the line above did not
                    // grant; a device reports each permission's own answer.
                    main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[request.requestedPermissions.length]);
                }
                break;
            case "allow":
            case "deny":
                DeviceCamera.answerPermissions(main, words[0].equals("allow"));
                break;
            case "camera":
                DeviceCamera.scene = words.length > 1 ? words[1] : null;
                DeviceCamera.frame();
                break;
            case "light":
                DeviceCamera.light(Float.parseFloat(words[1]));
                break;
            case "picture":
                DeviceCamera.answerPicture(main);
                break;
            case "photo":
                ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
                shadowOf(main).receiveResult(opened.intent, words[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                break;
            case "location":
                shadowOf(app.getSystemService(LocationManager.class))
                        .simulateLocation(Host.fix(Double.parseDouble(words[1]), Double.parseDouble(words[2])));
                break;
            case "touch":
                View page = (View) Host.page().getParent();
                page.setOnTouchListener((view, event) -> {
                    System.out.println("touch: the page takes it");
                    return true;
                });
                // A real tap is a down followed by an up; only ACTION_DOWN is dispatched here, so
                // click handling that waits for the up never fires.
                if (!page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                        Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0))) {
                    System.out.println("touch: falls through to the map");
                }
                break;
            case "wait":
                Host.settle(Long.parseLong(words[1]));
                break;
            case "sign":
                Host.sign();
                break;
            case "push":
                // the push server delivers a message with these data fields (key=value)
                Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
                for (int i = 1; i < words.length; i++) {
                    message.putExtra(words[i].split("=", 2)[0], words[i].split("=", 2)[1]);
                }
                Robolectric.buildService(PushMessagingService.class, message).create().startCommand(0, 1);
                break;
            case "map":
                map().getMapAsync(map -> System.out.println("map: " + map));
                break;
            case "tap":
                // a finger hits the marker drawn within about 10 m of the place, else the map itself
                LatLng place = new LatLng(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                map().getMapAsync(map -> map.getMarkers().stream()
                        .filter(m -> Math.hypot(m.getPosition().latitude - place.latitude, m.getPosition().longitude - place.longitude) < 1e-4)
                        .findFirst().ifPresentOrElse(map::performMarkerClick, () -> map.performMapClick(place)));
                break;
            case "press":
                String label = String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length));
                Dialog showing = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).reduce((a, b) -> b)
                        .orElseThrow(() -> new IllegalStateException("no dialog is showing"));
                View pressed = find(showing.getWindow().getDecorView(), label);
                if (pressed == null) {
                    throw new IllegalArgumentException("no button " + label + " on " + texts(showing.getWindow().getDecorView()));
                }
                while (!pressed.hasOnClickListeners()) {
                    pressed = (View) pressed.getParent();
                }
                pressed.performClick();
                break;
            case "sent":
                sent();
                break;
            case "bluetooth":
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(words[1].equals("on"));
                break;
            case "lock":
                BleLock lock = locks.computeIfAbsent(words[1], BleLock::new);
                lock.state = BleLock.State.valueOf(words[2].toUpperCase());
                if (words.length > 3 && words[3].equals("nobeam")) {
                    lock.beamId = null;
                }
                break;
            default:
                return false;
        }
        Host.settle(300);
        return true;
    }

    private static SupportMapFragment map() {
        return (SupportMapFragment) ((FragmentActivity) Host.main).getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /** The view that shows this text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Prints what the stand-ins of outside services have received since the last call. */
    private void sent() {
        for (JSONObject request : since(Host.server.requests, 0)) {
            System.out.println("sent: request " + request.optString("path") + " t=" + request.optString("t") + " uk=" + request.optString("header_uk")
                    + " sk=" + request.optString("header_sk") + " ver=" + request.optString("header_ver")
                    + " model=" + request.optString("header_model") + (request.optJSONObject("files").length() > 0 ? " files=" + request.optJSONObject("files") : ""));
        }
        for (JSONObject log : since(Host.server.logs, 1)) {
            System.out.println("sent: log " + log);
        }
        for (FlurryAgent.Event event : since(FlurryAgent.getEvents(), 2)) {
            System.out.println("sent: event " + event.name + " " + event.params + " user=" + event.userId);
        }
        for (CreateRequest ticket : since(ZendeskConfig.INSTANCE.provider().getRequests(), 3)) {
            System.out.println("sent: ticket subject=" + ticket.getSubject() + " description=" + ticket.getDescription()
                    + " tags=" + ticket.getTags() + " attachments=" + ticket.getAttachments());
        }
        String topics = FirebaseMessaging.getInstance().topics.toString();
        if (!topics.equals(sentTopics)) {
            sentTopics = topics;
            System.out.println("sent: topics " + topics);
        }
    }

    /** The items of a stand-in's list that the last "sent" did not print (kept as count number "which"). */
    private <T> List<T> since(List<T> all, int which) {
        List<T> copy = new ArrayList<>(all);
        List<T> fresh = copy.subList(Math.min(sentCounts[which], copy.size()), copy.size());
        sentCounts[which] = copy.size();
        return fresh;
    }

    /** Prints what the app started or showed besides its page calls. */
    private void report() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCamera.createSurfaces(Host.main);
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("started service: " + intent);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
