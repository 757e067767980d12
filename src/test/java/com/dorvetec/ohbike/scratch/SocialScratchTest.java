package com.dorvetec.ohbike.scratch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvetec.ohbike.push.PushMessagingService;
import com.facebook.AccessToken;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import robohost.Host;
import robohost.PageShadow;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class SocialScratchTest {
    void dump(String what) {
        System.out.println("=== " + what);
        for (String c : PageShadow.calls) System.out.println("  " + c);
        PageShadow.calls.clear();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  started: " + next);
        }
        while ((next = shadowOf(Host.main).getNextStartedActivity()) != null) {
            System.out.println("  started(act): " + next + " " + next.getExtras());
        }
    }

    @Test
    public void explore() throws Exception {
        Activity main = Host.start();
        dump("start");
        Host.call("indexready");
        dump("indexready");
        Host.call("callSystemFunction facebooklogin []");
        dump("fb no account");
        AccessToken.setCurrentAccessToken(new AccessToken("fb-tok"));
        Host.call("callSystemFunction facebooklogin []");
        dump("fb account");
        try { Host.call("callSystemFunction googlelogin []"); } catch (Throwable t) { t.printStackTrace(System.out); }
        dump("google");
        Host.call("callSystemFunction clickReportButton []");
        System.out.println(ZendeskConfig.INSTANCE.getIdentity() + " " + ZendeskConfig.INSTANCE.getCustomFields());
        dump("report button");
        Host.call("callSystemFunction submitIssueContent []");
        dump("contact");
        Host.call("callSystemFunction setAkAndUkToNative [\"ak1\",\"uk1\"]");
        System.out.println("push ids " + ZendeskConfig.INSTANCE.getPushIdentifiers());
        dump("ak uk");
        Host.call("callSystemFunction setSignature [\"" + android.util.Base64.encodeToString("{\"t\":\"get_account_client_and_region\"}".getBytes(), 2) + "\",\"getUserRegion\"]");
        Host.settle(1000);
        System.out.println("topics " + FirebaseMessaging.getInstance().topics);
        dump("region");
        Host.call("logoutcompelete");
        Host.settle(500);
        System.out.println("topics " + FirebaseMessaging.getInstance().topics + " fb " + AccessToken.getCurrentAccessToken());
        dump("logout");
        PushMessagingService svc = Robolectric.setupService(PushMessagingService.class);
        Bundle b = new Bundle(); b.putString("custom", "coupon-5");
        svc.onMessageReceived(new RemoteMessage(b));
        Host.settle(200);
        dump("push custom");
        b = new Bundle(); b.putString("ticket_id", "44"); b.putString("message", "New reply");
        svc.onMessageReceived(new RemoteMessage(b));
        Host.settle(200);
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        dump("push ticket");
        Host.call("callSystemFunction pushFlurryPoint [\"ev1\",\"" + android.util.Base64.encodeToString("{\"a\":\"b\"}".getBytes(), 2) + "\"]");
        for (com.flurry.android.FlurryAgent.Event e : com.flurry.android.FlurryAgent.getEvents()) System.out.println("flurry " + e.name + " " + e.params + " " + e.userId);
    }
}
