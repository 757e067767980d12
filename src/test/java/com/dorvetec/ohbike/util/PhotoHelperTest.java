/*
 * Runs the camera flow with DeviceCamera standing in for the device: open the camera for a page
 * command, answer with a picture, then sign. The test then checks where the result went. After the
 * profile page, the photo reaches the fake server as an avatar file. After the report page, its
 * path is handed back to the page for the named upload slot. When the media store refuses the
 * path, the user sees a toast as soon as the camera is opened.
 */
package com.dorvetec.ohbike.util;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.dorvetec.ohbike.GUI.CameraPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import robocamera.DeviceCamera;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageShadow.class, DeviceCamera.class})
public class PhotoHelperTest {
    private Activity main;

    @Before
    public void start() throws Exception {
        main = CameraPage.start();
    }

    @Test
    public void aGalleryPictureIsTurnedUprightShrunkAndUploadedAsTheAvatar() throws Exception {
        Host.call("redicttoprofilepage");
        CameraPage.openCamera(main, "changeAvatarFromPhoto", true);
        assertTrue(DeviceCamera.answerPicture(main));
        CameraPage.sign();

        // Finds the first update request sent to the server and follows its file id to the bytes
        // the server stored for it.
        String id = Host.server.requests.stream().filter(r -> "update".equals(r.optString("t"))).findFirst().get()
                .getJSONObject("files").getString("file");
        byte[] sent = Host.server.files.get(id);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image size is read, which is all this check needs.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(sent, 0, sent.length, size);
        // Taller than wide shows the picture was turned upright, and a height of at most 900
        // pixels shows it was shrunk; the message prints the size on failure.
        assertTrue(size.outWidth + "x" + size.outHeight, size.outHeight > size.outWidth && size.outHeight <= 900);
        assertTrue(PageShadow.calls.contains("javascript:userChangeAvatarCompleted()"));
    }

    @Test
    public void aCameraPhotoOnTheReportPageBecomesASupportAttachment() throws Exception {
        Host.call("callSystemFunction joinReportPage []");
        CameraPage.openCamera(main, "callSystemFunction getUploadImageUrl [\"img1\"]", true);
        assertTrue(DeviceCamera.answerPicture(main));
        CameraPage.sign();

        // img1 is the slot the page named, and it comes back next to the photo path so the page
        // knows which image it fills.
        assertTrue(PageShadow.calls.toString(), PageShadow.calls.stream().anyMatch(c ->
                c.startsWith("javascript:callH5Function('setUploadImageUrl','" + PhotoHelper.photoPath + "','img1'")));
    }

    @Test
    public void aMediaStoreThatRefusesThePhotoPathIsToldToTheUser() throws Exception {
        // Makes the media store refuse the photo path, so the failure happens while the camera is
        // being opened, before any picture exists.
        DeviceCamera.scopedStorage();
        Host.call("callSystemFunction joinReportPage []");
        CameraPage.openCamera(main, "callSystemFunction getUploadImageUrl [\"img1\"]", true);
        assertEquals("pls check sd card", ShadowToast.getTextOfLatestToast());
    }
}
