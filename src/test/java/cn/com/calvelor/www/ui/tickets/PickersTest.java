/*
 * Covers two pickers that depend on device hardware, under Robolectric with a StubServer running.
 * For the camera, the test answers the capture intent itself by writing a file at the path the
 * picker asked for, then checks the path and type that the picker returns. For the scanner, it
 * calls the scanner's decode callback directly and checks the text in the result intent.
 */
package cn.com.calvelor.www.ui.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.activitys.CaptureQRCodeActivity;
import cn.com.calvelor.www.ui.common.activitys.ImgSelecterActivity;

/** A photo from the camera, a scanned code's text. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cameraPhotoIsHandedBackByItsPath() throws Exception {
        // Both permissions are granted beforehand, so the picker goes straight on to the camera
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity edit = TicketsFlow.open(server, "layout_edit_user_info");
        // The avatar row of the profile edit screen opens the image picker.
        AppFlow.tap(edit, "layout_avatar");
        Activity picker = AppFlow.next(edit);
        assertTrue(String.valueOf(picker), picker instanceof ImgSelecterActivity);
        AppFlow.tap(picker, "common_img_select_phtograph_btn");

        // the camera, a device: its stand-in writes the photo that the test gives it where the picker asked
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        // The picker must have started an image-capture intent for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The file goes where the picker's EXTRA_OUTPUT URI points, so the picker can find it.
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent directory may not exist yet in the test file system.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few bytes are written so that a file exists at that path.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // Delivers RESULT_OK to the picker, as the camera app would.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(photo.getAbsolutePath(), result.getStringExtra("img_path"));
        // img_type tells the caller that the image came from the camera.
        assertEquals(ImgSelecterActivity.REQUEST_CAMERA, result.getIntExtra("img_type", 0));
    }

    @Test
    public void scannedCodeTextIsReturned() throws Exception {
        TicketsFlow.signIn(server);
        Activity home = AppFlow.launch();
        // 7 is passed to start as its int argument.
        CaptureQRCodeActivity.start(home, 7);
        Activity scanner = AppFlow.next(home);
        // The flashlight button's label changes once it is tapped.
        AppFlow.tap(scanner, "capture_flashlight_btn");
        assertEquals(scanner.getString(R.string.common_capture_text_4), ((TextView) AppFlow.view(scanner, "capture_flashlight_btn")).getText().toString());

        // the camera, a device: its stand-in hands the scanner the decoded text
        Method decoded = com.znq.zbarcode.CaptureActivity.class.getDeclaredMethod("onCodeScanned", String.class);
        // onCodeScanned is declared on CaptureActivity and is not public, so reflection opens it
        // first.
        decoded.setAccessible(true);
        decoded.invoke(scanner, "https://calvelor.com.cn/bus/A01");

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The decoded text comes back unchanged under "result".
        assertEquals("https://calvelor.com.cn/bus/A01", shadowOf(scanner).getResultIntent().getStringExtra("result"));
        // The scanner finishes after it returns its result.
        assertTrue(scanner.isFinishing());
    }
}
