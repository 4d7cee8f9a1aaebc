package com.belvono.robot;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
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

    /** As on a phone, a recorder whose output file cannot be opened for writing fails to prepare. */
    @Implementation
    @Override
    protected void prepare() {
        try {
            new RandomAccessFile(getOutputPath(), "rw").close();
        } catch (IOException e) {
            Microphone.<RuntimeException>rethrow(e);
        }
        super.prepare();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable e) throws E {
        throw (E) e;
    }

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
