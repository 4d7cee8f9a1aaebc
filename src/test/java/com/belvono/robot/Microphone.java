package com.belvono.robot;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The phone's microphone for tests that record (add it with {@code @Config(shadows = Microphone.class)}):
 * Robolectric's recorder writes nothing, so a stopped recording here leaves in its output file
 * what the user said, {@link #voice}.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    public static byte[] voice = "hello robot".getBytes(StandardCharsets.UTF_8);

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try {
            Files.write(new File(getOutputPath()).toPath(), voice);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
