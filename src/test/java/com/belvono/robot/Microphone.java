package com.belvono.robot;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The phone's microphone for tests (use with @Config(shadows = Microphone.class)): Robolectric's
 * MediaRecorder, which while recording hears {@link #sound} and writes it to its output file when
 * stopped.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    public static byte[] sound = new byte[0];

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try {
            Files.write(Paths.get(getOutputPath()), sound);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
