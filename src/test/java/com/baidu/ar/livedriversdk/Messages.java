package com.baidu.ar.livedriversdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * For the LiveDriver tests: a handler on its own thread that keeps the messages it gets, as
 * "what" or "what obj", and NV21 frames with a bright box as the face.
 */
final class Messages extends Handler {
    private final List<String> seen = new ArrayList<>();

    static Messages start() {
        HandlerThread thread = new HandlerThread("messages");
        thread.start();
        return new Messages(thread);
    }

    private Messages(HandlerThread thread) {
        super(thread.getLooper());
    }

    @Override
    public void handleMessage(Message m) {
        synchronized (seen) {
            seen.add(m.obj == null ? String.valueOf(m.what) : m.what + " " + m.obj);
        }
    }

    /** The messages so far, once `until` holds for them or 5 seconds have passed. */
    List<String> await(Predicate<List<String>> until) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            List<String> now;
            synchronized (seen) {
                // Copied under the lock so the predicate runs without blocking the handler thread.
                now = new ArrayList<>(seen);
            }
            if (until.test(now) || System.currentTimeMillis() > deadline)
                return now;
            Thread.sleep(10);
        }
    }

    /** The messages so far, once one of them is `line` (or 5 seconds have passed). */
    List<String> awaitLine(String line) throws InterruptedException {
        return await(l -> l.contains(line));
    }

    void clear() {
        synchronized (seen) {
            seen.clear();
        }
    }

    void quit() {
        // Messages already due still arrive before the looper stops.
        getLooper().quitSafely();
    }

    /** A dark NV21 frame, with a bright box of w x h pixels at (x, y) when w > 0. */
    static byte[] nv21(int width, int height, int x, int y, int w, int h) {
        // NV21 is a full Y plane then interleaved chroma at a quarter size each, so 640x480 takes
        // 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 16);
        // Neutral chroma keeps the frame grey; 16 and 235 are video-range black and white luma.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        for (int row = y; row < y + h; row++)
            Arrays.fill(frame, row * width + x, row * width + x + w, (byte) 235);
        return frame;
    }
}
