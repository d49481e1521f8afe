/*
 * Runs on a plain Application, so the app's own Application never starts. It checks that
 * ManifestUtil reads the host and token from the manifest meta-data, and that UrlConstants.HOST_V3
 * is that host with "/v3" added.
 */
package cn.com.calvelor.www.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.calvelor.www.data.remote.UrlConstants;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestUtilTest {

    @Test
    public void hostsComeFromTheManifestMetaData() {
        // init must come before getInstance; the values are read from this context's manifest.
        ManifestUtil.init(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:18080", ManifestUtil.getInstance().getReleaseHost());
        assertEquals("token", ManifestUtil.getInstance().getToken());
        assertEquals("http://127.0.0.1:18080/v3", UrlConstants.HOST_V3);
    }
}
