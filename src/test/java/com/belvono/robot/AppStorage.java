package com.belvono.robot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.belvono.robot.config.Config;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/** What tests of downloads to the app's storage and their install share. */
public final class AppStorage {

    private AppStorage() {
    }

    /**
     * Config.BASE_PATH and the FileProvider fix the storage root once per process, as on a phone,
     * while Robolectric gives each test its own: this test takes Config's.
     */
    public static void same() {
        ShadowEnvironment.setExternalStorageDirectory(new File(Config.BASE_PATH).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The bytes of what an installer intent hands over. */
    public static String installed(Intent install) throws Exception {
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = App.instance.getContentResolver().openInputStream(install.getData())) {
            byte[] buffer = new byte[64];
            return new String(buffer, 0, in.read(buffer), "UTF-8");
        }
    }
}
