/*
 * Robolectric tests that drive the app through Host.call, the string commands the web page would
 * send, and check how support work reaches the Zendesk SDK's configuration. The report button
 * fills custom fields and an anonymous identity before it opens the help centre. The report form
 * uploads pictures and files a ticket. Stored ak and uk values become a push identifier.
 * PageShadow.calls records every javascript call the app makes back into the page, and clear()
 * empties it before each test so one test's calls never leak into the next.
 */
package com.dorvetec.ohbike.model.zendesk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.util.PhotoHelper;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.support.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class SupportTest {
    @Before
    public void clear() {
        PageShadow.calls.clear();
    }

    /**
     * The result has no line breaks (NO_WRAP), which matters because the encoded text is placed
     * inside the quoted JSON array given to Host.call, where a newline would break the command.
     */
    static String b64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void reportButtonOpensHelpCentreWithFieldsAndIdentityAndContactFormOpens() throws Exception {
        Activity main = Host.start();
        // These user fields are set after start and before the click, so the click reads them. The
        // identity check below then shows userId as the name and account as the email, joined by a
        // space.
        Globals.user.userId = 17;
        Globals.user.account = "ann@mail.test";
        Host.call("callSystemFunction clickReportButton []");
        assertEquals(SupportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        List<String> fields = new ArrayList<>();
        // Fields are flattened to id=value strings so that a failed assertion prints the whole
        // list.
        for (CustomField field : ZendeskConfig.INSTANCE.getCustomFields()) {
            fields.add(field.getId() + "=" + field.getValue());
        }
        assertTrue(fields.toString(), fields.contains(ZendeskFieldIds.userIdField + "=17"));
        AnonymousIdentity identity = (AnonymousIdentity) ZendeskConfig.INSTANCE.getIdentity();
        assertEquals("17 ann@mail.test", identity.getName() + " " + identity.getEmail());
        // getNextStartedActivity takes the next queued start, so this read sees only the activity
        // that submitIssueContent opened, not the SupportActivity already checked.
        Host.call("callSystemFunction submitIssueContent []");
        assertEquals(ContactZendeskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportFormSendsUploadedPicturesInATicketAndAMissingFieldResetsThePage() throws Exception {
        Activity main = Host.start();
        // The camera's picture (its path stays in PhotoHelper.photoPath).
        File picture = new File(main.getCacheDir(), "brake.jpg");
        // A small real JPEG is written so the upload step has real file bytes to send.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoHelper.photoPath = picture.getPath();
        // getBikeId with img1 names the page's image slot, and the setUploadImageUrl call expected
        // below echoes it back together with the picture path.
        Host.call("callSystemFunction getBikeId [\"img1\"]");
        // This signed upload request makes the app upload the picture at photoPath. It produces
        // the enableApp 1, setUploadImageUrl, enableApp 0 calls at the head of the expected list.
        Host.call("callSystemFunction setSignature [\"" + b64("{\"t\":\"upload\"}") + "\",\"uploadNormalImage\"]");
        // The provider's own list is kept, so its size after the submit shows whether a ticket was
        // added without fetching the list again.
        List<CreateRequest> tickets = ZendeskConfig.INSTANCE.provider().getRequests();
        int before = tickets.size();
        // Traced through the asserts: errorList becomes the lowercased tags brakes and bell and
        // the ReportContent line Brakes,Bell; regionName New York becomes the tag region_new_york;
        // remark becomes Description; qrCode becomes the BikeId line.
        String form = "{\"urlList\":[\"" + picture.getPath() + "\"],\"qrCode\":\"100001\",\"regionName\":\"New York\",\"plateNo\":\"P1\","
                + "\"remark\":\"brakes squeak\",\"type\":\"bike\",\"errorList\":[\"Brakes\",\"Bell\"],\"errorListNumber\":[10,8],"
                + "\"firstName\":\"ann@mail.test\",\"lastName\":\"555\"}";
        Host.call("callSystemFunction reportBikeIssueSubmit [\"" + b64(form) + "\"]");
        assertEquals(before + 1, tickets.size());
        CreateRequest ticket = tickets.get(before);
        String uploaded = ticket.getAttachments().get(0);
        // The attachment is the key under which the provider stored an upload, so the ticket
        // points at a picture that was actually sent.
        assertTrue(ZendeskConfig.INSTANCE.provider().getUploads().containsKey(uploaded));
        assertEquals("[brakes, bell, region_new_york]", ticket.getTags().toString());
        assertTrue(ticket.getDescription(), ticket.getDescription().startsWith("Type:bike\nReportContent:Brakes,Bell\nDescription:brakes squeak\nBikeId:100001\n"));
        // The second enableApp 1/0 pair brackets the submit itself, which ends with showReportTips
        // once the ticket is made.
        assertEquals("[javascript:callH5Function('enableApp','1'), "
                + "javascript:callH5Function('setUploadImageUrl','" + picture.getPath() + "','img1'), "
                + "javascript:callH5Function('enableApp','0'), javascript:callH5Function('enableApp','1'), "
                + "javascript:callH5Function('enableApp','0'), javascript:callH5Function('showReportTips')]", PageShadow.calls.toString());
        PageShadow.calls.clear();
        // Removing qrCode must make the submit fail before any ticket is made. The count stays the
        // same, a toast reports the failure, and only the enable/disable pair reaches the page,
        // with no showReportTips.
        Host.call("callSystemFunction reportBikeIssueSubmit [\"" + b64(form.replace("\"qrCode\":\"100001\",", "")) + "\"]");
        assertEquals(before + 1, tickets.size());
        assertEquals("Upload failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("[javascript:callH5Function('enableApp','1'), javascript:callH5Function('enableApp','0')]", PageShadow.calls.toString());
    }

    @Test
    public void akAndUkAreStoredAndEnablePush() throws Exception {
        Activity main = Host.start();
        // Both values are expected as one JSON object under zendeskJwtIdentity and, as that same
        // text, among the push identifiers, so key order and spacing must match exactly.
        Host.call("callSystemFunction setAkAndUkToNative [\"ak-1\",\"uk-2\"]");
        String identity = "{\"ak\":\"ak-1\",\"uk\":\"uk-2\"}";
        assertEquals(identity, PreferenceStore.get(main, "zendeskJwtIdentity", ""));
        assertTrue(ZendeskConfig.INSTANCE.getPushIdentifiers().contains(identity));
    }
}
