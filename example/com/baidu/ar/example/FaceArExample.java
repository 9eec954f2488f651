/*
 * Runs one face session under Robolectric: FaceAr gets a controller that pairs a 1280x720 source
 * with a 720x1280 target, plus a status listener, and frames go in only after the listener reports
 * the stickers loaded. The run thread and the listener share a sticker flag and a shown-frames
 * counter. After each frame the run waits for the counter, which keeps the calls in step with the
 * callbacks. The thirty frames are followed by filter and beauty adjustments, a mask set and then
 * cleared, and finally pause and release.
 */
package com.baidu.ar.example;

import android.os.Handler;
import android.os.Looper;

import com.baidu.ar.ARController;
import com.baidu.ar.DuMixSource;
import com.baidu.ar.DuMixTarget;
import com.baidu.ar.blend.blender.Blender;
import com.baidu.ar.blend.filter.BlendFilter;
import com.baidu.ar.face.FaceAr;
import com.baidu.ar.face.FaceArStatusChangeListener;
import com.baidu.ar.facear.FrameInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of this library: what an app does with a face session, run on Robolectric as the
 * Android host. It feeds synthetic camera frames, a bright rectangle on a dark background as the
 * face, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceArExample {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final File FACE_RESOURCE = new File("example/face");

    /**
     * Incremented in messages that the listener posts and read by waitFor from the run thread, so
     * it is atomic.
     */
    private final AtomicInteger framesShown = new AtomicInteger();
    private volatile boolean stickersLoaded = false;
    private ARController controller;

    @Test
    public void run() throws InterruptedException {
        // The target is WIDTH and HEIGHT swapped, so getInputRatio gives max(720/720, 1280/1280) =
        // 1.0.
        controller = new ARController(new DuMixSource(WIDTH, HEIGHT), new DuMixTarget(HEIGHT, WIDTH));
        FaceAr faceAr = new FaceAr(RuntimeEnvironment.getApplication());
        faceAr.setARController(controller);
        faceAr.setFaceARStatusChangedListener(new Listener());

        faceAr.setTrackingModel("face_tracking.model");
        faceAr.loadFaceResource(FACE_RESOURCE.getAbsolutePath());
        faceAr.onResume();
        // The session takes frames once it has started and loaded the stickers.
        waitFor(() -> stickersLoaded);

        for (int i = 0; i < 30; i++) {
            if (i == 10) {
                System.out.println("-- front camera, device turned to 90 degrees");
                faceAr.switchCamera(true);
                faceAr.onOrientationChange(90);
            }
            // Frames 20 to 23 get left -1 and so have no rectangle; every other frame has one.
            boolean face = i < 20 || i >= 24;
            // The rectangle moves 10 pixels right and 5 down per frame, from (400, 200) at frame 0
            // to (690, 345) at frame 29.
            faceAr.onPreviewFrame(frame(face ? 400 + 10 * i : -1, 200 + 5 * i), WIDTH, HEIGHT);
            // A fresh effectively final copy for the lambda; the wait needs one onFrameAvailable
            // per frame and fails after ten seconds without it.
            int shown = i + 1;
            waitFor(() -> framesShown.get() >= shown);
        }

        faceAr.changeFilters(1);
        faceAr.adjustFilter(0.4f);
        // Reads back the "intensity" uniform of mix pass 1; BaseFilter.getFloat gives null when
        // that uniform was never set.
        BlendFilter filter = controller.getBlender().getCurrentFilter();
        System.out.println("current filter " + filter.getId() + ", intensity of its mix pass 1: "
                + filter.getMixPasses().get(1).getFloat("intensity"));

        faceAr.adjustFaceWithType(FaceAr.FaceBeautyType.whiten, 0.6f);
        faceAr.adjustFaceWithType(FaceAr.FaceBeautyType.thinFace, 0.4f);
        // Waits on thinFace, the later of the two adjustments, before both values are printed.
        waitFor(() -> faceAr.getFaceArSettings().getBeautyByName("thinFace").currentValue == 0.4f);
        System.out.println("beauty values: whiten " + faceAr.getFaceArSettings().getBeautyByName("whiten").currentValue
                + ", thinFace " + faceAr.getFaceArSettings().getBeautyByName("thinFace").currentValue);

        faceAr.changeMask(new File(FACE_RESOURCE, "mask").getAbsolutePath());
        faceAr.clearMask();

        faceAr.onPause();
        faceAr.release();
        System.out.println("released");
    }

    /**
     * An NV21 frame: dark, with a bright 200x120 rectangle at (left, top) unless left is negative.
     */
    private static byte[] frame(int left, int top) {
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        // The Y plane is WIDTH*HEIGHT bytes set to 16, the dark end of video-range luma; the rest
        // is chroma at the neutral 128.
        Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 16);
        Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
        // The left >= 0 test skips the rectangle entirely; rows are filled without bounds checks,
        // so left+200 must stay within WIDTH and top+120 within HEIGHT.
        for (int y = top; left >= 0 && y < top + 120; y++) {
            Arrays.fill(nv21, y * WIDTH + left, y * WIDTH + left + 200, (byte) 235);
        }
        return nv21;
    }

    /**
     * Polls the condition every 10 ms and throws AssertionError once 10 seconds pass without it
     * holding.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer from the face session");
            }
            Thread.sleep(10);
        }
    }

    private class Listener implements FaceArStatusChangeListener {
        @Override
        public void onFaceArInited() {
            System.out.println("onFaceArInited");
        }

        @Override
        public void onFilterAvailable() {
            System.out.println("onFilterAvailable");
        }

        @Override
        public void onTriggerFired(String triggerName) {
            System.out.println("onTriggerFired " + triggerName);
        }

        @Override
        public void onStickerLoadingFinished(List<String> allStickers) {
            System.out.println("onStickerLoadingFinished, triggers " + allStickers);
            // Ends the wait at the start of run; the field is volatile because the listener's
            // callback writes it.
            stickersLoaded = true;
        }

        /**
         * Called on the face thread before the blender is updated for this frame, so the blender
         * is read in a message that runs after it.
         */
        @Override
        public void onFrameAvailable(FrameInfo frameInfo) {
            new Handler(Looper.myLooper()).post(() -> {
                Blender blender = controller.getBlender();
                System.out.println("onFrameAvailable: tracked " + frameInfo.trackingSucceeded + ", "
                        + (frameInfo.trackingPoints == null ? 0 : frameInfo.trackingPoints.size()) + " points"
                        + ", big eye radius " + blender.getBigEyeRadius()
                        + ", centres " + blender.getBigEyeCenter(true) + " " + blender.getBigEyeCenter(false));
                // Counted only after printing, so the per-frame wait in run ends once this frame's
                // line is out.
                framesShown.incrementAndGet();
            });
        }
    }
}
